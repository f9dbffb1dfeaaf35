/*
 * Keeps the home index data for the home screen. The constructor reads the last saved copy as JSON
 * from the key-value store. requestHomeIndex fetches a fresh copy, keeps it and writes it back
 * under the same key. Loading happens in the constructor, before any listener can be set, so
 * setListener reports the disk load at once instead. Callers read the result through
 * getHomeIndexBean or check isHomeIndexBeanDataReady first, because the bean is null until the
 * cache or the network supplies one.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ke.libcore.base.launch.KvStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

public class HomeIndexManager {

    private HomeIndexBean mHomeIndexBean;
    private OnHomeIndexListener mListener;

    public interface OnHomeIndexListener {
        void onRequestComplete(BaseResultDataInfo<HomeIndexBean> info);

        /*** 本地缓存读取完毕*/
        void onLoadDiskComplete();
    }

    public HomeIndexManager() {
        loadData();
    }

    public void setListener(OnHomeIndexListener listener) {
        this.mListener = listener;
        // The disk cache has already been read in the constructor.
        if (listener != null) {
            listener.onLoadDiskComplete();
        }
    }

    /**
     * The request runs asynchronously, and the callback reads mListener when it completes. The
     * listener set at that time gets the result, not the one set when the call was made.
     */
    public void requestHomeIndex() {
        Log.e("被窝","requestHomeIndex: " );
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getHomeIndex()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<HomeIndexBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<HomeIndexBean> response, Throwable throwable, LinkCall call) {
                        // Only a successful response that carries data replaces the bean and the
                        // stored copy. A failed or empty response keeps whatever was loaded
                        // before.
                        if (response != null && response.isSuccess() && response.data != null) {
                            mHomeIndexBean = response.data;
                            Gson gson = new Gson();
                            String str1 = "";
                            try {
                                Log.e("被窝","requestHomeIndex1: " );
                                str1 = gson.toJson(mHomeIndexBean);
                                // This is the same key that loadData reads, so the next instance
                                // starts from this copy.
                                KvStore.getInstance().putString("key_home_index_bean_v2", str1);
                                Log.e("被窝","requestHomeIndex2: " );
                            } catch (Exception exception) {
                                Log.e("被窝","requestHomeIndex3: " );
                                exception.printStackTrace();
                            }
                        }
                        // This runs for failures too, so the listener gets a response that may be
                        // unsuccessful and must check it itself.
                        if (mListener != null) {
                            mListener.onRequestComplete(response);
                        }
                    }
                });
    }

    public HomeIndexBean getHomeIndexBean() {
        return mHomeIndexBean;
    }

    public boolean isHomeIndexBeanDataReady() {
        return mHomeIndexBean != null;
    }

    private void loadData() {
        String str1 = "";
        HomeIndexBean bean = null;
        try {
            Log.e("被窝","loadData: " );
            str1 = KvStore.getInstance().getString("key_home_index_bean_v2", "");
            // A malformed stored string throws JsonSyntaxException, which is caught below and
            // leaves bean null.
            bean = new Gson().fromJson(str1, HomeIndexBean.class);
            Log.e("被窝","loadData:1 " );
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // 已有网络数据时不用缓存覆盖
        if (mHomeIndexBean == null) {
            mHomeIndexBean = bean;
        }

        // When called from the constructor the listener is still null, so this notification is
        // skipped and setListener sends it instead.
        if (mListener != null) {
            mListener.onLoadDiskComplete();
        }
    }


}
