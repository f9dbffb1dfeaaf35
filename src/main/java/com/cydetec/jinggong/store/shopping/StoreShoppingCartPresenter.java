/*
 * Loads the cart for the screen on top of RefreshStatePresenter. sendRequest enqueues the cart
 * detail call, and extractData turns the response into list rows through
 * StoreShoppingItemHelper.parseData, then pushes the results back to the activity's refreshView,
 * upBottomView and setupTitleSentTo. The presenter also handles switching manage mode. Entering
 * manage mode clears selections locally without a request. Leaving it sets isComplete and reloads,
 * and the next extractData then switches the bottom bar back.
 */
package com.cydetec.jinggong.store.shopping;

import android.view.View;
import android.widget.TextView;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingBusinessBean;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingCartBean;
import com.cydetec.jinggong.store.shopping.view.ShoppingCartBottomView;

import java.util.List;

public class StoreShoppingCartPresenter extends RefreshStatePresenter<StoreShoppingCartBean, BaseItemDto> {
    private ShoppingCartBottomView mShoppingCartBottomView;
    private StoreShoppingCartActivity mStoreShoppingCartActivity;
    /**
     * Set when the user leaves manage mode, so the following extractData flips the bottom bar out
     * of manage mode. It is cleared again on entering manage mode.
     */
    private boolean isComplete = false;
    private RecyCommonAdapterType mAdapterType;

    public StoreShoppingCartPresenter(PullRefreshRecycleView container, RecyCommonAdapterType adapterType, ShoppingCartBottomView shoppingCartBottomView, StoreShoppingCartActivity activity) {
        super(container);
        mStoreShoppingCartActivity = activity;
        mAdapterType = adapterType;
        mShoppingCartBottomView = shoppingCartBottomView;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<StoreShoppingCartBean> baseResultDataInfo, Throwable throwable, LinkCall linkCall) {
        // Once the base class has handled the result, the loading indicator is hidden. With no
        // response data the activity is put into its empty state, with the manage button and
        // bottom bar hidden.
        super.onRequestComplete(baseResultDataInfo, throwable, linkCall);
        if (mStoreShoppingCartActivity != null) {
            mStoreShoppingCartActivity.hideLoading();
            if (mResponseData == null) {
                mStoreShoppingCartActivity.refreshView(true, null);
            }
        }
    }

    @Override
    public void extractData(StoreShoppingCartBean storeShoppingCartBean, List<BaseItemDto> list) {
        if (mResponseData == null) {
            return;
        }
        // The bottom bar is still in manage mode during the reload that leaving manage mode
        // started; switching it here makes parseData below build rows in normal mode.
        if (mShoppingCartBottomView != null && mShoppingCartBottomView.getIsManager() && isComplete) {
            mShoppingCartBottomView.switchStatus();
        }
        // parseData receives the current manage flag, so the rows are built for whichever mode the
        // bottom bar is in after the switch above.
        list.addAll(StoreShoppingItemHelper.parseData(storeShoppingCartBean, mShoppingCartBottomView != null && mShoppingCartBottomView.getIsManager()));
        if (mStoreShoppingCartActivity != null) {
            mStoreShoppingCartActivity.refreshView(CollectionUtil2.isEmpty(list), storeShoppingCartBean);
        }
        // Totals come straight from the response's checked price, count and coupon price, so the
        // bottom bar shows server values after every load.
        upBottomView(list, storeShoppingCartBean.checkedPrice, storeShoppingCartBean.checkedNumber, storeShoppingCartBean.checkedCouponPrice);
        if (mStoreShoppingCartActivity != null) {
            mStoreShoppingCartActivity.setupTitleSentTo(storeShoppingCartBean.deliveryArea);
        }
    }

    @Override
    public LinkCall<BaseResultDataInfo<StoreShoppingCartBean>> sendRequest(int pageNo, LinkCallbackAdapter<BaseResultDataInfo<StoreShoppingCartBean>> linkCallbackAdapter) {
        LinkCall<BaseResultDataInfo<StoreShoppingCartBean>> linkCall = RetrofitFactory.createRetrofitService(StoreApiService.class).getShoppingCartDetail();
        linkCall.enqueue(linkCallbackAdapter);
        return linkCall;
    }

    @Override
    public boolean isDataReady() {
        // Data counts as present when either the valid or the invalid item list is non-empty; a
        // response with both lists empty is treated like no data.
        return mResponseData != null && (CollectionUtil2.isNotEmpty(mResponseData.items) ||
                CollectionUtil2.isNotEmpty(mResponseData.invalidItems));
    }

    private void toastMsg(BaseResultDataInfo baseResultDataInfo) {
        ToastUtil2.toast(baseResultDataInfo != null ? baseResultDataInfo.message : AppContextUtils.getString(R.string.net_error_msg));
    }

    private void upBottomView(List list, String price, int number, String discount) {
        if (mStoreShoppingCartActivity != null) {
            mStoreShoppingCartActivity.upBottomView(list, price, number, discount);
        }
    }

    public void changeSelectType() {
        if (mShoppingCartBottomView != null && mResponseData != null) {
            // The branch goes by the mode before the switch. Leaving manage mode (true here)
            // reloads from the server, so the checked states come back from the response.
            if (mShoppingCartBottomView.getIsManager()) {
                isComplete = true;
                if (mStoreShoppingCartActivity != null) {
                    mStoreShoppingCartActivity.showLoading();
                }
                refreshData();
            } else {
                isComplete = false;
                mShoppingCartBottomView.switchStatus();

                if (mAdapterType == null) {
                    return;
                }
                List data = mAdapterType.getData();
                if (CollectionUtil2.isEmpty(data)) {
                    return;
                }
                for (Object obj : data) {
                    if (obj instanceof ShoppingBusinessBean) {
                        ShoppingBusinessBean bean = (ShoppingBusinessBean) obj;
                        bean.isManager = mShoppingCartBottomView.getIsManager();
                        // Beans with showStatus 0 keep their checked state, and all others are
                        // unchecked. For example, a bean with showStatus 1 that was checked
                        // becomes unchecked when manage mode is entered.
                        if (bean.showStatus == 0) {
                            continue;
                        }
                        bean.checked = false;
                    }
                }
                mAdapterType.notifyDataSetChanged();
                // Passing null and -1 makes the activity skip the money update and only recompute
                // the select-all box.
                upBottomView(data, null, -1, null);
            }
        }
    }

    @Override
    public View createEmptyView() {
        View emptyView = super.createEmptyView();
        // This relies on the base empty view containing a view with id R.id.title.
        TextView textView = emptyView.findViewById(R.id.title);
        textView.setText("购物车还没有商品哦~");
        return emptyView;
    }
}
