/*
 * Fetches the store home coupon list and decides whether to show it in a dialog. The fetched bean,
 * the single dialog instance and the mainIsReady flag are shared between the network callback and
 * showDialog, which may run in either order. If the data arrives first it is only stored, and
 * showDialog uses it later; if showDialog comes first, the response shows the dialog itself. A
 * dialog is built only once per presenter, for a non-empty list whose version differs from the
 * saved one. That version is saved before showing, so the same version is not offered again.
 */
package com.cydetec.jinggong.store.index;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.index.dialog.StoreIndexCouponDialog;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.index.StoreIndexCouponBean;
import com.cydetec.jinggong.store.sp.StoreSharePreference;

public class StoreIndexCouponPresenter {
    protected LinkCall mCall;
    private StoreIndexCouponBean bean;
    private StoreIndexCouponDialog storeIndexCouponDialog;
    private boolean mainIsReady = false;

    public void refreshData(FragmentManager fragmentManager, Context context, boolean reload) {
        // Each call replaces mCall, so onDestroy cancels only the latest request.
        mCall = RetrofitFactory.createRetrofitService(StoreApiService.class).getStoreIndexCouponList();
        mCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StoreIndexCouponBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<StoreIndexCouponBean> result, Throwable throwable, LinkCall call) {
                super.onResponse(result, throwable, call);
                // Failed or empty responses are ignored and keep the earlier bean.
                if (result == null || result.data == null || !result.isSuccess()) {
                    return;
                }
                bean = result.data;
                dealBean(fragmentManager, context, reload);
            }
        });
    }

    private void dealBean(FragmentManager fragmentManager, Context context, boolean loadMore) {
        // In reload mode with the dialog open, the new data is bound into it. A dialog that exists
        // but is closed matches neither branch, so nothing happens.
        if (storeIndexCouponDialog != null && loadMore && storeIndexCouponDialog.isShowing()) {
            storeIndexCouponDialog.bindData(bean, loadMore);
        } else if (bean != null && !CollectionUtil2.isEmpty(bean.list)
                && mainIsReady
                && storeIndexCouponDialog == null
                && context != null
                && fragmentManager != null) {
            int version = StoreSharePreference.getStoreIndexCouponVersion();
            // For example, saved version 3 and bean version 3 returns here; bean version 4 saves 4
            // and shows the dialog.
            if (bean.version == version) {
                return;
            }
            StoreSharePreference.setStoreIndexCouponVersion(bean.version);

            storeIndexCouponDialog = new StoreIndexCouponDialog.Builder().build(context);
            storeIndexCouponDialog.bindData(bean, loadMore);
            if (!storeIndexCouponDialog.isShowing()) {
                storeIndexCouponDialog.show(fragmentManager);
            }
        }
    }

    /**
     * Drops the dialog reference without dismissing it.
     */
    public void onDestroy() {
        if (mCall != null) {
            mCall.cancel();
        }
        if (storeIndexCouponDialog != null) {
            storeIndexCouponDialog = null;
        }
    }

    public void showDialog(FragmentManager fragmentManager, Context context) {
        // Sets the flag first so that dealBean, here or in a later response, can build the dialog.
        mainIsReady = true;
        dealBean(fragmentManager, context, false);
    }
}
