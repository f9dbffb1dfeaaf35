/*
 * Loads the paged coupon list for StoreCouponListDialog and claims single coupons. fetchData
 * starts over at page 1 for a sku, loadMore asks for the next page with that same sku, and receive
 * claims one coupon; each enqueues a request and reports back to the dialog from its callback. The
 * methods share mCurrentPage, mSkuId and mLinkCall, so fetchData has to run before loadMore for
 * the sku filter to be set.
 */
package com.cydetec.jinggong.store.dialog;

import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.index.CouponBean;
import com.cydetec.jinggong.store.net.bean.shopping.StoreCouponListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class StoreCouponListPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds only the most recently started call, since every request overwrites it.
     */
    private LinkCall mLinkCall;
    /**
     * Page number starting at 1. fetchData resets it and loadMore moves it.
     */
    private int mCurrentPage;
    private StoreCouponListDialog mView;
    /**
     * A value of 0 means no sku filter; it is then sent as an empty string.
     */
    private int mSkuId;

    public StoreCouponListPresenter(StoreCouponListDialog view) {
        mView = view;
        mCurrentPage = 1;
    }

    public void fetchData(int skuId) {
        // Robust patch hook: when an installed patch handles this method, isSupported is true and
        // the body below is skipped.
        if (PatchProxy.proxy(new Object[]{skuId}, this, changeQuickRedirect, false, 20161, new Class[]{int.class}, void.class).isSupported){
            return;
        }
        mSkuId = skuId;
        // Resets to page 1 so that a reload, or a new sku, does not continue from a page reached
        // by an earlier loadMore.
        mCurrentPage = 1;
        // Page size is fixed at 20. A skuId of 1234 is sent as "1234", and 0 is sent as "".
        mLinkCall = RetrofitFactory.createRetrofitService(StoreApiService.class)
                .getStoreCouponList(mCurrentPage, 20, mSkuId == 0 ? "" : String.valueOf(mSkuId));
        mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StoreCouponListBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<StoreCouponListBean> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 20164, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported){
                    return;
                }

                // Both calls run before the result is examined, so the loading state ends on
                // success and on failure alike.
                if (mView != null) {
                    mView.hideLoading();
                    mView.setLoadComplete();
                }
                if (response != null && response.isSuccess()) {
                    // A missing data body and a total of 0 are treated the same as an empty list
                    // below: the dialog is marked as having no coupons and switches to its empty
                    // dialog.
                    if (null == response.data || response.data.total == 0) {
                        mView.setHasCoupon(false);
                        mView.showEmptyCouponDialog();
                        return;
                    }
                    List<CouponBean> couponBean = response.data.list;
                    if (couponBean == null || couponBean.size() == 0) {
                        mView.setHasCoupon(false);
                        mView.showEmptyCouponDialog();
                        return;
                    }
                    mView.setHasCoupon(true);
                    // The second argument is false here and true in loadMore, and the third is
                    // true only in loadMore's failure branch. Any isMore other than 1, for example
                    // 0, tells the dialog there are no further pages.
                    mView.refreshPageOnDataReady(couponBean, false, false, response.data.isMore == 1);
                } else {
                    // On failure only a toast is shown; neither the coupon flag nor the empty
                    // dialog changes.
                    ToastUtil2.toast("网络问题");

                }
            }
        });
    }

    /**
     * Reuses the mSkuId stored by the last fetchData.
     */
    public void loadMore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20162, new Class[0], void.class).isSupported){
            return;
        }
        // The page advances before the request and steps back if the request fails, so a retry asks
        // for the same page again.
        mCurrentPage++;
        mLinkCall = RetrofitFactory.createRetrofitService(StoreApiService.class)
                .getStoreCouponList(mCurrentPage, 20, mSkuId == 0 ? "" : String.valueOf(mSkuId));
        mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StoreCouponListBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<StoreCouponListBean> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 20165, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported){
                    return;
                }
                if (null == response || !response.isSuccess()) {
                    mCurrentPage--;
                    // Reports a null list with the error flag set and no further pages.
                    mView.refreshPageOnDataReady(null, true, true, false);
                } else {
                    if (null == response.data) {
                        // A successful reply with no body keeps the advanced page and reports no
                        // further pages.
                        mView.refreshPageOnDataReady(null, true, false, false);
                        return;
                    }
                    // The list is passed on as it is, even if it is null or empty.
                    mView.refreshPageOnDataReady(response.data.list, true, false, response.data.isMore == 1);
                }
            }
        });
    }

    /**
     * couponBean must not be null, because its couponTemplateId is read directly. position is only
     * handed back to the dialog after a successful claim.
     */
    public void receive(final int position, CouponBean couponBean) {
        if (PatchProxy.proxy(new Object[]{position, couponBean}, this, changeQuickRedirect, false, 20163, new Class[]{int.class, CouponBean.class}, void.class).isSupported){
            return;
        }
        mLinkCall = RetrofitFactory.createRetrofitService(StoreApiService.class)
                .getCouponReceive(couponBean.couponTemplateId);
        mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<Boolean> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 20166, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported){
                    return;
                }
                // Only this callback calls the adapter's own onResponse; the two list callbacks do
                // not.
                super.onResponse(response, t, call);
                if (null == response || !response.isSuccess()) {
                    ToastUtil2.toast("领取失败");
                } else {
                    ToastUtil2.toast("领取成功");
                    // Only a successful claim tells the dialog which row was claimed.
                    mView.upReceivePosition(position);
                }
            }
        });
    }

    public void onDestroy() {
    }
}
