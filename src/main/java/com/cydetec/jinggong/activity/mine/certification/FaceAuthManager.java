/*
 * Queries the current user's face verification status as a lazily created, process-wide singleton.
 * getFaceAuthInfo sends the stored ucid and phone along with the caller's isQuery flag, and
 * forwards the raw reply to the listener. Both certification screens call it and interpret the
 * reply themselves.
 */
package com.cydetec.jinggong.activity.mine.certification;

import com.ke.libcore.base.support.user.UserManager;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.user.FaceAuthBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;

public class FaceAuthManager {
    /**
     * volatile lets the unsynchronized first check in getInstance see only a fully built instance.
     */
    public volatile static FaceAuthManager mInstance;

    public interface OnGetFaceAuthListener {
        void onGetFaceAuthInfo(BaseResultDataInfo<FaceAuthBean> call);
    }

    /**
     * The lock is only taken while the instance is still null; the second check inside it ensures
     * only one instance is ever created.
     */
    public static FaceAuthManager getInstance() {
        if (mInstance == null) {
            synchronized (FaceAuthManager.class) {
                if (mInstance == null) {
                    mInstance = new FaceAuthManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 查询用户认证状态
     */
    public void getFaceAuthInfo(String isQuery,final OnGetFaceAuthListener listener) {
        // isQuery is passed as given; the reply may be null, the Throwable is not forwarded, and
        // nothing is delivered when the listener is null.
        RetrofitFactory
                .createRetrofitService(ApiService.class)
                .getFaceAuthInfo(UserManager.getInstance().getUcid(), isQuery, UserManager.getInstance().getPhone())
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FaceAuthBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<FaceAuthBean> call, Throwable t, LinkCall mLink) {
                        if (listener != null) {
                            listener.onGetFaceAuthInfo(call);
                        }
                    }
                });
    }
}
