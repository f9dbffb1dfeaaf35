/*
 * Loads a combo's material spec list and, depending on mType, opens one of two dialogs. For type
 * "1" it fetches detail for the first SKU and shows the spec selection dialog. For type "2" it
 * fetches detail with an empty skuId and shows the market set dialog. Later picks in the spec
 * dialog come back through onSelect, which requests detail again, and a sequence counter drops
 * stale replies. The static sCanRequestShowMaterialDialog flag closes when a request starts and
 * reopens 300 ms after the progress dialog is dismissed, or at once on cancel().
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog;

import android.app.Activity;

import com.ke.libcore.R;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.live.controller.utils.MainThreadHandler;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.PriceSpecValuesManager;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSkuSpecValuesBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialFloatBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialSpecTopBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Function: 材料规格弹窗管理
 */
public class PriceMaterialSpecManager implements PriceSpecValuesManager.OnSpecSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TYPE_SKU = "1";
    private static final String TYPE_SET = "2";
    /**
     * Static, so it is shared by every manager instance in the process. While it is false, any
     * instance's showMaterialDialog() does nothing.
     */
    private static boolean sCanRequestShowMaterialDialog = true;
    private LoadingProgressDialog mProgressDialog;
    private Activity mActivity;

    private PriceMaterialFloatBean mMaterialSpecBean;
    private PriceMaterialMarketSetDialog mMarketSetDialog;
    private PriceMaterialSpecSelectDialog mSpecSelectDialog;

    /**
     * Holds only the most recently enqueued request. Each detail request overwrites it, so
     * cancel() stops just that latest call.
     */
    private LinkCall mCall;

    private String mComboId;
    private String mTabCode;
    private String mType;
    private String mSpuCode;
    /**
     * Incremented once per SKU detail request. A reply is shown only if it still carries the
     * latest value.
     */
    private int mSkuRequestSeq;

    public PriceMaterialSpecManager(Activity activity, String comboId, String tabCode, String type, String spuCode) {
        mActivity = activity;
        mComboId = comboId;
        mTabCode = tabCode;
        mType = type;
        mSpuCode = spuCode;
    }

    /**
     * 展示材料选配弹窗，对外提供的接口
     */
    public void showMaterialDialog() {
        // Every method starts with this PatchProxy check. When the returned result reports
        // support, the method returns before its own body runs.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Repeated taps during loading, or within the 300 ms reopen delay, are ignored here.
        if (!sCanRequestShowMaterialDialog) {
            return;
        }
        sCanRequestShowMaterialDialog = false;
        // The progress dialog is shown before any network call. Every final branch below ends up
        // in dismissProgressDialog(), which also reopens the flag.
        showProgressDialog();

        LinkCall<BaseResultDataInfo<PriceMaterialFloatBean>> materialSpecLinkCall =
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .getComboMaterialSpecList(mComboId, mTabCode, mType, mSpuCode);
        materialSpecLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<PriceMaterialFloatBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<PriceMaterialFloatBean> result, Throwable t, LinkCall linkCall) {
                if(PatchProxy.proxy(new Object[]{result, t, linkCall}, this, changeQuickRedirect, false, 18389, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(result, t, linkCall);
                // An empty skuSpecValueList counts as a failure for both types. If result is null,
                // the generic error string is shown instead of a server message.
                if (result == null || !result.isSuccess() || result.data == null || CollectionUtil2.isEmpty(result.data.skuSpecValueList)) {
                    showErrorMessage(result);
                    dismissProgressDialog();
                } else {
                    // Kept so that both dialogs built later are constructed with the same list
                    // bean.
                    mMaterialSpecBean = result.data;
                    if (TYPE_SKU.equals(mType)) {
                        //选第一个SKU信息
                        PriceSkuSpecValuesBean skuBean = result.data.skuSpecValueList.get(0);
                        // The progress dialog stays up until the detail reply arrives. That
                        // reply's callback dismisses it.
                        requestMaterialSpecTopInfo(skuBean);
                    } else if (TYPE_SET.equals(mType)) {
                        //获取市场套餐弹框
                        showMarketSetDialog();
                    } else {
                        // For an unknown type nothing is shown. Dismissing still runs so the flag
                        // can reopen.
                        dismissProgressDialog();
                    }
                }
            }
        });
        mCall = materialSpecLinkCall;
    }

    private void showProgressDialog() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the activity is gone, no progress dialog is created, and mProgressDialog keeps
        // whatever value it had.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        mProgressDialog = new LoadingProgressDialog(mActivity);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so that a second dismiss does not touch the same dialog twice.
            mProgressDialog = null;
        }

        // The flag reopens only after 300 ms, so a tap landing right after the dialog appears or
        // fails is ignored. It reopens even while the spec dialog stays open.
        MainThreadHandler.postDelayed(() -> {
            sCanRequestShowMaterialDialog = true;
        }, 300);
    }

    private void showMarketSetDialog() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes an empty skuId instead of a chosen SKU. Success or failure, the progress dialog
        // is dismissed afterwards.
        requestSkuDetail("", new LinkCallbackAdapter<BaseResultDataInfo<PriceMaterialSpecTopBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<PriceMaterialSpecTopBean> result, Throwable t, LinkCall linkCall) {
                if(PatchProxy.proxy(new Object[]{result, t, linkCall}, this, changeQuickRedirect, false, 18390, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(result, t, linkCall);
                if (result != null && result.isSuccess() && result.data != null) {
                    showMarketSetDialog(result.data);
                } else {
                    showErrorMessage(result);
                }
                dismissProgressDialog();
            }
        });
    }

    private void requestMaterialSpecTopInfo(PriceSkuSpecValuesBean skuSpecValuesBean) {
        if(PatchProxy.proxy(new Object[]{skuSpecValuesBean}, this, changeQuickRedirect, false, 18382, new Class[]{PriceSkuSpecValuesBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (skuSpecValuesBean == null) {
            return;
        }
        // Example: picking SKU A sends seq 1, then picking B sends seq 2. If A's reply arrives
        // last, 1 does not equal 2, so A's data is not shown over B's.
        final int seq = ++mSkuRequestSeq;
        requestSkuDetail(skuSpecValuesBean.skuId, new LinkCallbackAdapter<BaseResultDataInfo<PriceMaterialSpecTopBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<PriceMaterialSpecTopBean> result, Throwable t, LinkCall linkCall) {
                if(PatchProxy.proxy(new Object[]{result, t, linkCall}, this, changeQuickRedirect, false, 18391, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(result, t, linkCall);
                // Errors are shown whatever the sequence, and dismissProgressDialog() runs in
                // every case. For requests from onSelect there is no progress dialog, so only the
                // delayed flag reset happens.
                if (result == null || !result.isSuccess() || result.data == null) {
                    showErrorMessage(result);
                } else if (seq == mSkuRequestSeq) {
                    showSkuDialog(result.data, skuSpecValuesBean);
                }
                dismissProgressDialog();
            }
        });
    }

    private void showErrorMessage(BaseResultDataInfo<? extends Object> info) {
        if(PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 18383, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null info shows the server's message. This includes a successful result that was
        // rejected only for an empty SKU list.
        if (info != null) {
            ToastUtil2.show(info.message);
        } else {
            ToastUtil2.show(R.string.something_wrong);
        }
    }

    private void requestSkuDetail(String skuId,
                                  LinkCallbackAdapter<BaseResultDataInfo<PriceMaterialSpecTopBean>> linkCallbackAdapter) {
        if(PatchProxy.proxy(new Object[]{skuId, linkCallbackAdapter}, this, changeQuickRedirect, false, 18384, new Class[]{String.class, LinkCallbackAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        LinkCall<BaseResultDataInfo<PriceMaterialSpecTopBean>> call =
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .getComboMaterialSkuDetail(mComboId, mTabCode, skuId, mType, mSpuCode);
        call.enqueue(linkCallbackAdapter);
        // Replaces the earlier call reference, so cancel() reaches only this request.
        mCall = call;
    }

    /**
     * 展示市场组合套餐选购弹窗
     */
    private void showMarketSetDialog(PriceMaterialSpecTopBean data) {
        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18385, new Class[]{PriceMaterialSpecTopBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the activity is not alive no dialog opens. The caller still dismisses the progress
        // dialog.
        if (!ConfirmDialog.isActivityAlive(mActivity)) {
            return;
        }
        // Any earlier set dialog is closed so that two are never stacked.
        if (mMarketSetDialog != null) {
            mMarketSetDialog.dismiss();
        }
        mMarketSetDialog = new PriceMaterialMarketSetDialog(mActivity, mMaterialSpecBean);
        mMarketSetDialog.show();
        // The detail data is pushed into the dialog after show().
        mMarketSetDialog.updateInfo(data);
    }

    private void showSkuDialog(PriceMaterialSpecTopBean data, PriceSkuSpecValuesBean skuBean) {
        if(PatchProxy.proxy(new Object[]{data, skuBean}, this, changeQuickRedirect, false, 18386, new Class[]{PriceMaterialSpecTopBean.class, PriceSkuSpecValuesBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ConfirmDialog.isActivityAlive(mActivity)) {
            return;
        }

        // A dialog that is still showing is reused, so later picks update it in place. A new one
        // is built only when none exists or the old one was closed.
        if (mSpecSelectDialog == null || !mSpecSelectDialog.isShowing()) {
            mSpecSelectDialog = new PriceMaterialSpecSelectDialog(mActivity, mMaterialSpecBean);
            // Routes spec taps in the dialog's list back to onSelect() on this manager.
            mSpecSelectDialog.OnSpecSelectListener(this);
            mSpecSelectDialog.show();
        }
        mSpecSelectDialog.updateTopInfo(data);
        mSpecSelectDialog.updateSelectSkuInfo(skuBean);
    }

    @Override
    public void onSelect(PriceSkuSpecValuesBean skuBean) {
        if(PatchProxy.proxy(new Object[]{skuBean}, this, changeQuickRedirect, false, 18387, new Class[]{PriceSkuSpecValuesBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Picks made after the dialog has closed are ignored.
        if (mSpecSelectDialog != null && mSpecSelectDialog.isShowing()) {
            // The selected-spec text updates at once. The top area updates only when the detail
            // reply arrives.
            mSpecSelectDialog.updateSelectSkuInfo(skuBean);
            requestMaterialSpecTopInfo(skuBean);
        }
    }

    /**
     * 外部调取，用于主动结束当前请求
     */
    public void cancel() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is reset right away, without the 300 ms delay used after a normal dismiss.
        if (mCall != null) {
            mCall.cancel();
        }
        sCanRequestShowMaterialDialog = true;
    }
}
