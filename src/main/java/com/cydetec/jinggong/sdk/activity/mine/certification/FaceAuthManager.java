/*
 * Keeps one lazily created, shared instance that asks the server for the face-auth record of the
 * logged-in user, identified by ucid and phone. getFaceAuthInfo queues the request asynchronously
 * and passes the response straight to the listener without checking it. Deciding success, showing
 * errors and hiding loading indicators is left to the caller, as CertificationResultActivity does
 * in its callback.
 */
package com.cydetec.jinggong.sdk.activity.mine.certification;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.user.FaceAuthBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FaceAuthManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a thread that sees a non-null mInstance also sees a fully built object under
     * the double-checked locking below.
     */
    public static volatile FaceAuthManager mInstance;

    public static FaceAuthManager getInstance() {
        // A patch may supply the instance, which bypasses the singleton logic.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17091, new Class[0], FaceAuthManager.class);
        if (proxy.isSupported) {
            return (FaceAuthManager) proxy.result;
        }
        // Checked first without the lock to keep the common path cheap, then again inside it, so
        // racing threads still get a single instance.
        if (mInstance == null) {
            synchronized (FaceAuthManager.class) {
                if (mInstance == null) {
                    mInstance = new FaceAuthManager();
                }
            }
        }
        return mInstance;
    }

    /*
     * 拿到认证信息
     */
    public void getFaceAuthInfo(String isQuery, final OnGetFaceAuthListener listener) {
        if (PatchProxy.proxy(new Object[]{isQuery, listener}, this, changeQuickRedirect, false, 17092, new Class[]{String.class, OnGetFaceAuthListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // isQuery is passed through as given; CertificationResultActivity sends the string true.
        // ucid and phone are read anew on each call.
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getFaceAuthInfo(LoginManager.getInstance().getUcid(), isQuery, LoginManager.getInstance().getPhone())
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FaceAuthBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onResponse(BaseResultDataInfo<FaceAuthBean> response, Throwable t, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 17093, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null listener is allowed, and the response is then discarded. The
                        // Throwable is dropped, so the listener sees only the response, possibly
                        // null.
                        if (listener != null) {
                            listener.onGetFaceAuthInfo(response);
                        }
                    }
                })
        ;


    }


    /**
     * Receives the face-auth response exactly as delivered. Callers must check for null, data and
     * isSuccess themselves.
     */
    public interface OnGetFaceAuthListener {
        void onGetFaceAuthInfo(BaseResultDataInfo<FaceAuthBean> faceAuthInfo);
    }
}
