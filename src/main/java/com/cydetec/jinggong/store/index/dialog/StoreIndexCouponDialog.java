/*
 * Shows a coupon dialog that lists each coupon of a StoreIndexCouponBean as a
 * StoreIndexCouponItemView inside a LinearLayout and lets the user claim coupons. bindView finds
 * the container, and loadItemView rebuilds the rows from the stored bean on every resume, and
 * again in bindData when it is asked to switch while showing. Tapping a row logs a click event and
 * requires login. It then sends a receive request and, on success, marks the row at the same index
 * as received. The pending request is kept in mCall so onDestroy can cancel it.
 */
package com.cydetec.jinggong.store.index.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.widget.dialog.BaseDialog;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.index.StoreIndexCouponItemView;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.index.CouponBean;
import com.cydetec.jinggong.store.net.bean.index.StoreIndexCouponBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class StoreIndexCouponDialog extends BaseDialog {
    private LinearLayout mLinearLayout;
    /**
     * Holds only the most recent claim request; each tap replaces it, so onDestroy cancels just
     * the last one.
     */
    private LinkCall mCall;
    private StoreIndexCouponBean storeIndexCouponBean;

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClickListener(View view, final int position, CouponBean bean) {
            if (bean == null) {
                return;
            }
            new ModuleClickEvent("41961")
                    .action()
                    .put("coupon_id", String.valueOf(bean.couponTemplateId))
                    .post();
            // Users who are not logged in are sent to login and must tap again after it; nothing
            // is queued.
            if (!LoginManager.getInstance().isLogin()) {
                OneLoginHelper2.startLogin(getContext());
                return;
            }
            mCall = RetrofitFactory.createRetrofitService(StoreApiService.class).getCouponReceive(bean.couponTemplateId);
            mCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                @Override
                public void onResponse(BaseResultDataInfo<Boolean> info, Throwable error, LinkCall call) {
                    super.onResponse(info, error, call);
                    // A null info or a non-success result both count as failure, and the row is
                    // then left unchanged.
                    if (info != null && info.isSuccess()) {
                        ToastUtil2.toast("领取成功");
                        upReceivePosition(position);
                    } else {
                        ToastUtil2.toast("领取失败");
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a claim still in flight so its callback cannot toast or touch views after the
        // dialog is gone.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_store_index_coupon;
    }


    public void bindData(StoreIndexCouponBean storeIndexCouponBean, boolean switchItem) {
        this.storeIndexCouponBean = storeIndexCouponBean;
        // Without switchItem, or while the dialog is hidden, only the bean is stored; onResume
        // draws it later.
        if (switchItem && isShowing()) {
            loadItemView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here means the rows always reflect the latest bean set through bindData each
        // time the dialog comes back.
        loadItemView();
    }

    private void loadItemView() {
        // Clears old rows first, so a null or empty list leaves the dialog with no coupons rather
        // than stale ones.
        mLinearLayout.removeAllViews();
        if (storeIndexCouponBean == null || CollectionUtil2.isEmpty(storeIndexCouponBean.list)) {
            return;
        }
        // Adds rows in list order and nothing else to the container, so child index i always
        // matches list index i.
        for (int position = 0; position < storeIndexCouponBean.list.size(); position++) {
            CouponBean bean = storeIndexCouponBean.list.get(position);
            StoreIndexCouponItemView itemView = new StoreIndexCouponItemView(getContext());
            itemView.bindData(bean, position);
            itemView.setOnItemClickListener(onItemClickListener);
            // Each row is tagged with its position and coupon id for the exposure event.
            ExposureTags.setExposureTag(itemView, position,
                    new ModuleViewEvent("41960")
                            .action()
                            .put("coupon_id", String.valueOf(bean.couponTemplateId))
                            .getEvent()
            );
            mLinearLayout.addView(itemView);
        }
    }

    private void upReceivePosition(int position) {
        // Guards against the list having been rebuilt shorter before the response arrived; for
        // example, with 2 rows a position of 2 is ignored.
        if (mLinearLayout.getChildCount() <= position) {
            return;
        }
        View view = mLinearLayout.getChildAt(position);
        if (view instanceof StoreIndexCouponItemView) {
            ((StoreIndexCouponItemView) view).upReceive();
        }
    }

    @Override
    public void bindView(View view) {
        // Must run before loadItemView, which uses mLinearLayout without a null check.
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_coupon_group);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the analytics bridge returns 1 the click is consumed and the dialog stays
                // open.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_coupon_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // Opening coupon details also needs login; the footer scheme is opened only when a
                // bean has been bound.
                if (!LoginManager.getInstance().isLogin()) {
                    OneLoginHelper2.startLogin(getContext());
                    return;
                }
                if (storeIndexCouponBean != null) {
                    RouteNavigator.openScheme(getContext(), storeIndexCouponBean.footerSchema);
                }
            }
        });
    }

    /**
     * Creates dialogs with a sizing handler; when no handler is passed, a default
     * StoreIndexCouponHandler is built from the context.
     */
    public static class Builder {
        public StoreIndexCouponDialog build(Context context) {
            return build(null, context);
        }

        public StoreIndexCouponDialog build(StoreIndexCouponHandler handler, Context context) {
            StoreIndexCouponHandler newHandler = handler;
            if (newHandler == null) {
                newHandler = new StoreIndexCouponHandler(context);
            }
            StoreIndexCouponDialog dialog = new StoreIndexCouponDialog();
            dialog.handler = newHandler;
            return dialog;
        }
    }

    /**
     * Sizes the dialog: full screen height, 275 dp wide, centered, and it reports false for
     * cancelling on an outside touch.
     */
    public static final class StoreIndexCouponHandler extends BaseDialog.DialogHandler {
        private Context context;

        public StoreIndexCouponHandler(Context context) {
            this.context = context;
        }

        @Override
        public int getHeight() {
            return DeviceUtil.getScreenHeight(context);
        }

        @Override
        public int getWidth() {
            return AppContextUtils.dip2px(context, 275);
        }

        @Override
        public int getGravity() {
            return Gravity.CENTER;
        }

        @Override
        public boolean isOutCancelable() {
            return false;
        }

    }


    /**
     * Callback for a coupon row tap, passing the row's list position and its coupon so the claim
     * result can be mapped back to that row.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View v, int position, CouponBean bean);
    }
}
