/*
 * Bottom sheet listing a product's coupons in pages through a presenter. showDialog stores the
 * fragment manager and sku, starts the first fetch and marks loading. refreshPageOnDataReady takes
 * each page: a non-empty first page shows the dialog and replaces the rows, and later pages are
 * appended. showEmptyCouponDialog shows the dialog without rows. setHasCoupon must be called
 * before the view is bound, because bindView chooses the empty layout or the list from it. A claim
 * goes through the presenter, and upReceivePosition then marks that row as claimed.
 */
package com.cydetec.jinggong.store.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.widget.dialog.BaseDialog;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.common.dig.refer.page.PageUICode;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.detail.view.CustomMaxHeightLayout;
import com.cydetec.jinggong.store.net.bean.index.CouponBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class StoreCouponListDialog extends BaseDialog {

    /**
     * Created in the constructor so the first page can be stored before the dialog's view exists.
     */
    private RecyCommonAdapterType mAdapter;
    private PullRefreshRecycleView mPullRefreshRecycleView;
    /**
     * True from showDialog until a page arrives or setLoadComplete is called.
     */
    private boolean isLoading = false;
    private FragmentManager mFragmentManager;
    private int skuId;//商品id
    /**
     * Field copy of the paging flag, read by onResume; refreshPageOnDataReady updates it only for
     * pages that are not the last.
     */
    private boolean hasMore = true;//优惠券是否有下一页
    private StoreCouponListPresenter mStoreCouponListPresenter;
    private View mEmptyView;//商品优惠券空视图
    /**
     * Read once in bindView; it defaults to false, which selects the empty layout.
     */
    private boolean hasCoupon;
    private BaseActivity baseActivity;

    public StoreCouponListDialog() {
        mStoreCouponListPresenter = new StoreCouponListPresenter(this);
        mAdapter = new RecyCommonAdapterType(new ArrayList());
        // Field initializers run before this constructor body, so the wrap receives a non-null
        // listener; this type key must match the one parseData sets on each coupon.
        mAdapter.addViewObtains(StoreCouponListItemHelper.TYPE_ITEM, new StoreCoupWrap(onItemClickListener));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.store_coupon_list_dialog;
    }

    @Override
    public void bindView(View view) {
        mPullRefreshRecycleView  = view.findViewById(R.id.recycle_view);
        mEmptyView  = view.findViewById(R.id.ll_empty);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                dismiss();
            }
        });

        // The empty case caps the sheet at 257dp and returns before the list is set up, so no
        // adapter or load-more listener is attached.
        if (!hasCoupon) {
            //无优惠券
            CustomMaxHeightLayout rlGroup = view.findViewById(R.id.rl_group);
            rlGroup.setmMaxHeight(DensityUtil.dip2px(getContext(), 257));
            showEmptyView();
            return;
        }

        showContentView();

        mPullRefreshRecycleView.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPullRefreshRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullRefreshRecycleView.mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullRefreshRecycleView.setAdapter(mAdapter);
        // Pull-to-refresh is off; only load-more paging is used.
        mPullRefreshRecycleView.setEnableRefresh(false);
        mPullRefreshRecycleView.setEnableLoadMore(true);

        if (mAdapter.getData() != null) {
            // The sheet shrinks to fit its rows only when they are shorter than 70% of the screen
            // height, counting 65dp fixed plus 96dp per row; e.g. 3 rows give 65 + 288 = 353dp,
            // converted to pixels, and if that is not below the 70% limit the layout's existing
            // cap stays.
            int maxHeight = DeviceUtil.getScreenHeight(getContext()) * 7 / 10;
            int contentHeight = DensityUtil.dip2px(getContext(), 65)
                    + DensityUtil.dip2px(getContext(), 96) * mAdapter.getData().size();
            if (maxHeight > contentHeight) {
                CustomMaxHeightLayout rlGroup = view.findViewById(R.id.rl_group);
                rlGroup.setmMaxHeight(contentHeight);
            }
        }
        mPullRefreshRecycleView.setRefreshListener(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                //请求接口 第二页加载
                mStoreCouponListPresenter.loadMore();
            }
        });
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClickListener(View view, int position, CouponBean data) {
            // The click event is sent only for a non-null coupon; its code depends on whether the
            // page UI code equals "material/cart", and it carries the coupon template id and the
            // sku set by showDialog or bindData.
            if (data != null) {
                new ModuleClickEvent("material/cart".equals(PageUICode.getDigUICode())
                        ? "41972" : "41966")
                        .action()
                        .put("coupon_id", String.valueOf(data.couponTemplateId))
                        .put("goods_id", String.valueOf(skuId))
                        .post();
            }
            //领取
            if (LoginManager.getInstance().isLogin()) {
                // The row position goes to the presenter along with the coupon; logged-out users
                // are sent to login instead, and the claim is not retried here.
                mStoreCouponListPresenter.receive(position, data);
            } else {
                OneLoginHelper2.startLogin(getContext());
            }
        }
    };

    /**
     * Does not show the dialog itself; it appears once a non-empty first page reaches
     * refreshPageOnDataReady or showEmptyCouponDialog is called, and both rely on the fragment
     * manager stored here.
     */
    public void showDialog(final FragmentManager fragmentManager, final int currentSkuId, BaseActivity activity) {
        mFragmentManager = fragmentManager;
        skuId = currentSkuId;
        mStoreCouponListPresenter.fetchData(skuId);
        isLoading = true;
        baseActivity = activity;

    }

    public void setLoadComplete() {
        isLoading = false;
    }

    public void showEmptyCouponDialog() {
        // Guarded so that repeated calls do not show the dialog twice.
        if (!isShowing()) {
            show(mFragmentManager);
        }
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    private void showContentView() {
        mPullRefreshRecycleView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mPullRefreshRecycleView.setVisibility(View.GONE);
    }

    public void refreshPageOnDataReady(List<CouponBean> couponList, boolean isLoadMore, boolean isLastPage, boolean hasMore) {
        // On the last page the field keeps its previous value; the checks further down read the
        // parameter, not the field.
        if (!isLastPage) {
            this.hasMore = hasMore;
        }

        isLoading = false;
        if (couponList != null && couponList.size() > 0) {
            // A non-empty first page replaces all rows, shows the dialog if needed and returns
            // early, skipping the load-more bookkeeping below.
            if (!isLoadMore) {
                if (!isShowing()) {
                    show(mFragmentManager);
                }
                mAdapter.setNewData(couponList);
                return;
            }
            mAdapter.addData(couponList);
        }

        // Reached after appending a later page and for a null or empty list; an empty first page
        // does not show the dialog.
        mPullRefreshRecycleView.loadMoreComplete2(isLastPage, hasMore);

        // Load-more is turned off when either flag says paging is over; e.g. isLastPage false with
        // hasMore false still disables it.
        if (isLastPage || !hasMore) {
            //当前已为最后一页，或者没有加载更多啦，就关闭加载控件
            mPullRefreshRecycleView.setEnableLoadMore(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mStoreCouponListPresenter != null) {
            mStoreCouponListPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Redraws rows that may have changed while paused, and sets load-more again from the
            // stored paging flag.
            mAdapter.notifyDataSetChanged();
            mPullRefreshRecycleView.setEnableLoadMore(hasMore);
        }
    }

    public void bindData(int skuId) {
        // Sets only the sku reported in click events; it does not fetch.
        this.skuId = skuId;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View itemView, int position, CouponBean item);
    }

    public static class Builder {
        public StoreCouponListDialog build(Context context) {
            // A null handler makes the other overload use the default one: full screen width,
            // bottom gravity and the common dialog theme.
            return build(null, context);
        }

        public StoreCouponListDialog build(StoreCouponHandler handler, Context context) {
            if (handler == null) {
                handler = new StoreCouponHandler(context);
            }
            StoreCouponListDialog dialog = new StoreCouponListDialog();
            dialog.handler = handler;
            return dialog;
        }
    }

    public interface DataResultListener {
        void dataResultListener();
    }

    public static class StoreCouponHandler extends BaseDialog.DialogHandler {

        private Context context;

        public StoreCouponHandler(Context context) {
            this.context = context;
        }

        @Override
        public int getWidth() {
            return DeviceUtil.getScreenWidth(context);
        }

        @Override
        public int getDialogTheme() {
            return R.style.CommonDialogParent;
        }

        @Override
        public int getGravity() {
            return Gravity.BOTTOM;
        }
    }

    public void upReceivePosition(int position) {
        // position must be a valid index into the adapter data; setting receiveStatus to 1 makes
        // StoreCoupWrap show the row as claimed and ignore further taps, and the whole list is
        // redrawn.
        Object object = mAdapter.getData().get(position);
        if (object instanceof CouponBean) {
            ((CouponBean) object).receiveStatus = 1;
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void hideLoading() {
        // Acts only after showDialog has supplied an activity; otherwise nothing happens.
        if (baseActivity != null) {
            baseActivity.hideLoading();
        }
    }
}
