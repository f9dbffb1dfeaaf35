/*
 * Runs the confirm-order screen. sendRequest posts the cart or sku, quantity, address, activity
 * details and chosen coupons to the settle-preview endpoint. extractData turns each reply into
 * address, product, price and coupon rows, and caches the reply's prices, deductions, activity
 * details and address id in fields. submitOrder posts those cached values, the chosen coupons and
 * the sku list of the last reply to order submit, and handleResult then either starts wallet
 * payment or shows a toast and reloads the preview. Coupon choices arrive through
 * setSelectedCoupon between previews, and the amounts sent on submit stay null until a preview has
 * been extracted.
 */
package com.cydetec.jinggong.store.confirmorder;

import android.text.TextUtils;

import com.renrevio.walletsdk.common.listener.BKCompletionListener;
import com.ke.libcore.base.support.pay.WalletPayHelper;
import com.ke.libcore.base.support.event.OrderListRefreshEvent;
import com.ke.libcore.base.support.net.bean.pay.SdkPayBean;
import com.ke.libcore.base.support.net.bean.pay.SdkPayResultBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.store.confirmorder.coupon.CouponListBean;
import com.cydetec.jinggong.store.location.ReceiverAddressBean;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingBusinessBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderPresenter extends RefreshStatePresenter<ConfirmOrderBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Owning screen, used for the loading state, bottom bar updates, payment, navigation and
     * finish.
     */
    private ConfirmOrderActivity mView;

    /**
     * These identify what is being ordered, and submitOrder needs a non-empty cart id or sku id.
     * Every extracted preview overwrites mAddressId, so a value from setAddressId lasts only until
     * the next reply.
     */
    private String mAddressId;
    private String mCartId;
    private String mSkuId;
    private int mNumber;

    /**
     * extractData copies these from the latest preview, and submitOrder sends them back unchanged.
     * They stay null until the first preview has been extracted.
     */
    private String mTotalPrice;
    private String mShowTotalPrice;
    private String mCouponDeductibleAmount;
    private String mPromotionDeductibleAmount;
    private String mOrederPirce;
    private String mDeductibleAmount;

    /**
     * Coupons sent with each preview and each submit. setSelectedCoupon stores the caller's list
     * itself, and extractData clears and refills this same list when a reply names coupons, so the
     * caller's list changes too.
     */
    private List<CouponListBean.Item> mSelectedCouponList = new ArrayList<>();
    private String mCouponCodes;
    /**
     * Makes only the first preview ask for coupons, whatever the selection holds.
     */
    private boolean mIsFirstReq = true;
    /**
     * Activity details from the last reply, echoed into the next preview and into the submit.
     */
    private List<ConfirmOrderBean.SettleActivityDetailDto> mSettleActivityDetailDtos;

    public ConfirmOrderPresenter(ConfirmOrderActivity activity, PullRefreshRecycleView recyclerView, String cartId, String skuId, int number, String addressId) {
        super(recyclerView);
        this.mView = activity;
        this.mCartId = cartId;
        this.mSkuId = skuId;
        this.mNumber = number;
        this.mAddressId = addressId;
    }

    public void setAddressId(String addressId) {
        this.mAddressId = addressId;
    }

    public void setCouponCodes(String couponCodes) {
        this.mCouponCodes = couponCodes;
    }

    public void setSelectedCoupon(List<CouponListBean.Item> couponList) {
        mSelectedCouponList = couponList;
    }

    public List<CouponListBean.Item> getSelectedCoupon() {
        return mSelectedCouponList;
    }

    @Override
    public String buildCacheKey(LinkCall call) {
        return null;
    }

    /**
     * A null result drops the cached reply and the rows before the base handling runs. After that,
     * a later submitOrder builds no sku list from a stale reply.
     */
    @Override
    public void onRequestComplete(BaseResultDataInfo<ConfirmOrderBean> resultEntity, Throwable t, LinkCall call) {
        // When PatchProxy reports the call as supported, a patched body has already run, so this
        // one returns at once.
        if (PatchProxy.proxy(new Object[]{resultEntity, t, call}, this, changeQuickRedirect, false, 19942, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resultEntity == null) {
            mResponseData = null;
            mListItems.clear();
        }
        super.onRequestComplete(resultEntity, t, call);
    }

    /**
     * Handles the order-submit reply. Loading is hidden first on every path, including a null
     * reply.
     */
    private void handleResult(final BaseResultDataInfo<ConfirmOrderRespBean> entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 19943, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        mView.hideLoading();
        if (entity == null) {
            ToastUtil2.toast("操作失败 (entity == null)");
            return;
        }
        // Payment starts only when the call succeeded, data is present, result is 0 and a payVo
        // came back. Anything else goes to the toast-and-reload branch.
        if (entity.isSuccess() && entity.data != null && entity.data.result == 0 && entity.data.payVo != null) {
            // 下单成功
            SdkPayBean sdkPayBean = new SdkPayBean();
            sdkPayBean.accessToken = entity.data.payVo.accessToken;
            sdkPayBean.cashierOrderNo = entity.data.payVo.cashierOrderNo;
            WalletPayHelper.pay(mView, sdkPayBean, new BKCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void walletCompletionCallBack(String result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 19948, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The refresh event is posted for any wallet outcome, before the result is
                    // parsed.
                    EventBusTool.post(new OrderListRefreshEvent());
                    SdkPayResultBean sdkPayResultBean = JsonUtils2.getData(result, SdkPayResultBean.class);
                    // A result that fails to parse gives null and skips navigation, and a code of
                    // "1" or an empty orderDetailSchema also skips it. The screen closes in every
                    // case.
                    if (sdkPayResultBean != null && !"1".equals(sdkPayResultBean.code) && !TextUtils.isEmpty(entity.data.orderDetailSchema)) {
                        RouteNavigator.openScheme(mView, entity.data.orderDetailSchema);
                    }
                    mView.finish();
                }
            });
        } else {
            ToastUtil2.toast(entity.message);
            // Reloads the preview so the rows show the server state after a failed submit.
            refreshData();
        }
    }

    public void submitOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Either id is enough: the toast and early return happen only when both are empty.
        if (TextUtils.isEmpty(mCartId) && TextUtils.isEmpty(mSkuId)) {
            ToastUtil2.toast("cartId 和 skuId 同时为空无法提交订单");
            return;
        }
        if (TextUtils.isEmpty(mAddressId)) {
            ToastUtil2.toast("请添加收货地址");
            return;
        }

        // Paired with the hideLoading at the top of handleResult, which each reply reaches through
        // onResponse.
        mView.showLoading();
        OrderSubmitReqBean reqBean = new OrderSubmitReqBean();
        reqBean.addressId = mAddressId;
        reqBean.cartId = mCartId;
        reqBean.cashierType = 1;
        reqBean.number = mNumber;
        reqBean.skuId = mSkuId;
        reqBean.totalPrice = mTotalPrice;
        reqBean.orderPrice = mOrederPirce;
        reqBean.showTotalPrice = mShowTotalPrice;
        reqBean.couponDeductibleAmount = mCouponDeductibleAmount;
        reqBean.promotionDeductibleAmount = mPromotionDeductibleAmount;
        reqBean.deductibleAmount = mDeductibleAmount;
        reqBean.settleActivityDetailDtos = mSettleActivityDetailDtos;
        // useCoupon is true exactly when at least one coupon is selected. The coupon list is built
        // only in that case and stays unset otherwise.
        reqBean.useCoupon = !CollectionUtil2.isEmpty(mSelectedCouponList);
        if (!CollectionUtil2.isEmpty(mSelectedCouponList)) {
            List<ConfirmOrderReqBean.CouponListItem> list = new ArrayList<>();
            for (CouponListBean.Item item : mSelectedCouponList) {
                ConfirmOrderReqBean.CouponListItem couponListItem = new ConfirmOrderReqBean.CouponListItem();
                couponListItem.activityId = item.activityId;
                couponListItem.couponCode = item.couponCode;
                list.add(couponListItem);
            }
            reqBean.couponList = list;
        }

        // Every item of the last preview is sent, including items whose showStatus is not 0.
        // Without a cached reply, skuList stays unset.
        if (mResponseData != null && !CollectionUtil2.isEmpty(mResponseData.items)) {
            reqBean.skuList = new ArrayList<>();
            for (ShoppingBusinessBean bean : mResponseData.items) {
                OrderSubmitReqBean.Sku sku = new OrderSubmitReqBean.Sku();
                sku.colorCode = bean.colorCode;
                sku.customSpecValue = bean.customSpecValue;
                sku.itemId = bean.itemId;
                sku.number = bean.number;
                sku.skuId = bean.skuId;
                reqBean.skuList.add(sku);
            }
        }

        RetrofitFactory.createRetrofitService(StoreApiService.class).orderSubmit(reqBean).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ConfirmOrderRespBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<ConfirmOrderRespBean> resultDataInfo, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{resultDataInfo, t, call}, this, changeQuickRedirect, false, 19949, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failed calls come through here too, so the null check in handleResult covers a
                // missing reply.
                handleResult(resultDataInfo);
            }
        });
    }

    /**
     * Rows are appended in a fixed order: the address (type 1), each product (type 2), the price
     * (type 3), then the coupon (type 4).
     */
    @Override
    public void extractData(ConfirmOrderBean response, List<BaseItemDto> uiData) {
        if (PatchProxy.proxy(new Object[]{response, uiData}, this, changeQuickRedirect, false, 19945, new Class[]{ConfirmOrderBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A reply that names coupons replaces the selection with them, each marked selectedStatus
        // 1. A reply that names none leaves the previous selection in place. For example, with two
        // coupons chosen and a reply that lists one, one stays selected.
        if (!CollectionUtil2.isEmpty(response.couponList)) {
            mSelectedCouponList.clear();
            for (ConfirmOrderReqBean.CouponListItem item : response.couponList) {
                CouponListBean.Item listItem = new CouponListBean.Item();
                listItem.activityId = item.activityId;
                listItem.couponCode = item.couponCode;
                listItem.selectedStatus = 1;
                mSelectedCouponList.add(listItem);
            }
        }
        mCouponDeductibleAmount = response.couponDeductibleAmount;
        mPromotionDeductibleAmount = response.promotionDeductibleAmount;
        mDeductibleAmount = response.deductibleAmount;
        mSettleActivityDetailDtos = response.settleActivityDetailDtos;
        if (response != null) {
            // When the reply has no address, a placeholder flagged empty still gives the list its
            // address row, and mAddressId takes the placeholder's id.
            if (response.addressInfo == null) {
                response.addressInfo = new ReceiverAddressBean();
                response.addressInfo.empty = true;
            }
            mAddressId = response.addressInfo.id;
            response.addressInfo.setItemType(1);
            uiData.add(response.addressInfo);
            // True when at least one product has showStatus 0. The bottom view gets it together
            // with the item count and orderPrice.
            boolean hasValid = false;
            for (ShoppingBusinessBean bean : response.items) {
                if (bean.showStatus == 0) {
                    hasValid = true;
                }
                bean.setItemType(2);
                uiData.add(bean);
            }
            final PriceBean pricebean = new PriceBean();
            // The price row shows showTotalPrice while the bottom view gets orderPrice, and both
            // are kept for submit.
            pricebean.price = response.showTotalPrice;
            pricebean.setItemType(3);
            uiData.add(pricebean);

            // 优惠券UI数据
            final CouponItemBean couponBean = new CouponItemBean();
            couponBean.price = response.couponDeductibleAmount;
            // Only an int value of 1 makes the coupon row clickable in CouponItemWrap.
            couponBean.couponCanUse = response.couponCanUse == 1;
            couponBean.setItemType(4);
            uiData.add(couponBean);


            mTotalPrice = response.totalPrice;
            mOrederPirce = response.orderPrice;
            mShowTotalPrice = response.showTotalPrice;
            mView.updateBottomView(response.totalItemTypeNumber, response.orderPrice, hasValid);
        }
    }


    /**
     * Builds the preview request from the current fields, enqueues it with the given callback and
     * returns the call. currentPage has no effect on the request.
     */
    @Override
    public LinkCall sendRequest(int currentPage, LinkCallbackAdapter<BaseResultDataInfo<ConfirmOrderBean>> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(currentPage), callback}, this, changeQuickRedirect, false, 19946, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        ConfirmOrderReqBean reqBean = new ConfirmOrderReqBean();
        reqBean.cartId = mCartId;
        reqBean.skuId = mSkuId;
        reqBean.number = mNumber;
        reqBean.addressId = mAddressId;
        reqBean.settleActivityDetailDtos = mSettleActivityDetailDtos;
        reqBean.useCoupon = !CollectionUtil2.isEmpty(mSelectedCouponList);
        // On the first call useCoupon is forced true even with nothing selected, so the opening
        // preview asks for coupons without a couponList. Later calls with an empty selection send
        // false.
        if (mIsFirstReq) {
            reqBean.useCoupon = true;
            mIsFirstReq = false;
        }

        if (!CollectionUtil2.isEmpty(mSelectedCouponList)) {
            List<ConfirmOrderReqBean.CouponListItem> list = new ArrayList<>();
            for (CouponListBean.Item item : mSelectedCouponList) {
                ConfirmOrderReqBean.CouponListItem couponListItem = new ConfirmOrderReqBean.CouponListItem();
                couponListItem.activityId = item.activityId;
                couponListItem.couponCode = item.couponCode;
                list.add(couponListItem);
            }
            reqBean.couponList = list;
        }

        LinkCall<BaseResultDataInfo<ConfirmOrderBean>> prodItems = RetrofitFactory.createRetrofitService(StoreApiService.class).getSettlePreview(reqBean);
        prodItems.enqueue(callback);
        return prodItems;
    }

    /**
     * Also hides the bottom bar when the base error view is shown.
     */
    @Override
    public void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showErrorView();
        mView.hideBottomBar();
    }
}
