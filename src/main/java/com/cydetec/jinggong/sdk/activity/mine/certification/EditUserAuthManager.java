/*
 * Keeps one lazily created, shared instance that fetches the certification record for the
 * logged-in user, identified by ucid and phone. getUserAuthInfo queues the request asynchronously
 * and passes the response it receives straight to the listener. It does no success or null checks
 * itself, so callers must handle failures, as CertificationResultActivity does for the face-auth
 * variant.
 */
package com.cydetec.jinggong.sdk.activity.mine.certification;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.user.CertificationBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EditUserAuthManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a thread that sees a non-null mInstance also sees a fully built object under
     * the double-checked locking below.
     */
    public static volatile EditUserAuthManager mInstance;

    public static EditUserAuthManager getInstance() {
        // A patch may supply the instance, which bypasses the singleton logic.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17088, new Class[0], EditUserAuthManager.class);
        if (proxy.isSupported) {
            return (EditUserAuthManager) proxy.result;
        }
        // Checked first without the lock to keep the common path cheap, then again inside it, so
        // two racing threads create only one instance.
        if (mInstance == null) {
            synchronized (EditUserAuthManager.class) {
                if (mInstance == null) {
                    mInstance = new EditUserAuthManager();
                }
            }
        }
        return mInstance;
    }

    /*
     * 拿到用记认证信息
     */
    public void getUserAuthInfo(final OnGetUserAuthListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17089, new Class[]{OnGetUserAuthListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // ucid and phone are read when each call is made, so a login change affects the next
        // request.
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getCertificationInfo(LoginManager.getInstance().getUcid(), LoginManager.getInstance().getPhone())
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CertificationBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onResponse(BaseResultDataInfo<CertificationBean> response, Throwable t, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 17090, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null listener is allowed, and the response is then dropped. The
                        // Throwable and call are not forwarded, so the listener sees only the
                        // response object.
                        if (listener != null) {
                            listener.onGetUserAuth(response);
                        }
                    }
                })
        ;

    }


    /**
     * Receives the response exactly as delivered, which may be null or unsuccessful.
     */
    public interface OnGetUserAuthListener {
        void onGetUserAuth(BaseResultDataInfo<CertificationBean> userAuthInfo);
    }
}
