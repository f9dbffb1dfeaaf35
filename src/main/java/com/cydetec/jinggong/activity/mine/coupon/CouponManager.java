/*
 * Lazily created singleton that requests the coupon list through a Retrofit-created ApiService and
 * passes the response to a caller-supplied listener.
 */
package com.cydetec.jinggong.activity.mine.coupon;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.mine.CouponBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.ApiService;

public class CouponManager {
    public static volatile CouponManager mInstance = null;

    /**
     * Double-checked locking on the class object around a volatile field; only the first caller
     * that finds it null creates the instance.
     */
    public static CouponManager getInstance() {
        if (mInstance == null) {
            synchronized (CouponManager.class) {
                if (mInstance == null) {
                    mInstance = new CouponManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns at once; the request is queued and the listener is called later from onResponse. The
     * throwable and call are not forwarded, so the listener gets only the result object. With a
     * null listener the request is still sent and the response is dropped.
     */
    public void getCouponList(final OnCouponListener listener) {
        RetrofitFactory.createRetrofitService(ApiService.class)
                .getCouponList()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CouponBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<CouponBean> result, Throwable throwable, LinkCall call) {
                        if (listener != null) {
                            listener.onGetCouponList(result);
                        }
                    }
                });
    }

    public interface OnCouponListener {
        void onGetCouponList(BaseResultDataInfo<CouponBean> result);
    }

}
