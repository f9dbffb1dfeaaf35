/*
 * Fetches the current user's real-name record as a lazily created, process-wide singleton.
 * getUserAuthInfo builds the API service, sends the stored ucid and phone, and passes the raw
 * reply straight to the caller's listener without checking it.
 */
package com.cydetec.jinggong.activity.mine.certification;

import com.ke.libcore.base.support.user.UserManager;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.user.CertificationBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;

public class EditUserAuthManager {
    /**
     * volatile lets the unsynchronized first check in getInstance see only a fully built instance.
     */
    public volatile static EditUserAuthManager mInstance;

    public interface OnGetUserAuthListener {
        void onGetUserAuth(BaseResultDataInfo<CertificationBean> call);
    }

    /**
     * Double-checked locking: the lock is only taken while the instance is still null, and the
     * inner check stops two threads from each creating one.
     */
    public static EditUserAuthManager getInstance() {
        if (mInstance == null) {
            synchronized (EditUserAuthManager.class) {
                if (mInstance == null) {
                    mInstance = new EditUserAuthManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取用户实名信息
     */
    public void getUserAuthInfo(final OnGetUserAuthListener listener) {
        // ucid and phone are read when the call is made, so a change of user affects the next
        // call. The listener may receive null, the Throwable is dropped, and a null listener
        // discards the reply.
        RetrofitFactory
                .createRetrofitService(ApiService.class)
                .getCertificationInfo(UserManager.getInstance().getUcid(), UserManager.getInstance().getPhone())
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CertificationBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<CertificationBean> call, Throwable t, LinkCall mLink) {
                        if(listener != null){
                            listener.onGetUserAuth(call);
                        }
                    }
                });
    }
}
