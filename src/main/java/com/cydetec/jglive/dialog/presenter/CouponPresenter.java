/*
 * Drives a coupon list dialog through an attached ICouponView. It loads the coupons of a live
 * session into the view and posts the ids of the ticked coupons back to the server. It also opens
 * a settings dialog to edit one coupon and refreshes the bottom button from the selection count.
 * Each network callback checks mCouponView for null, so responses that arrive before attchView or
 * after onDestroy are dropped. Both requests keep their in-flight call in linkCall, which
 * onDestroy and onCancel cancel.
 */
package com.cydetec.jglive.dialog.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.cydetec.jglive.R;
import com.cydetec.jglive.dialog.CouponSettingDialog;
import com.cydetec.jglive.dialog.view.ICouponView;
import com.cydetec.jglive.net.api.APIService;
import com.cydetec.jglive.net.api.bean.BaseResultDataInfo;
import com.cydetec.jglive.net.api.bean.CouponItemBean;
import com.cydetec.jglive.net.api.bean.ReceiveCouponListBean;
import com.cydetec.jglive.net.api.request.LinkCall;
import com.cydetec.jglive.net.api.response.LinkCallbackAdapter;
import com.cydetec.jglive.net.factory.RetrofitFactory;
import com.cydetec.jglive.utils.ToastUtils;
import com.cydetec.jglive.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponPresenter {


    /**
     * Receives results; null until attchView is called and again after onDestroy.
     */
    private ICouponView mCouponView;

    /**
     * Created on the first showModifyDialog call and reused for every later edit.
     */
    private CouponSettingDialog couponSettingDialog;

    /**
     * Only the most recently enqueued request; starting another request overwrites it.
     */
    private LinkCall linkCall;

    /**
     * Cancels the pending request and detaches the view, so any callback that still runs finds no
     * view and does nothing.
     */
    public void onDestroy() {
        if (linkCall != null) {
            linkCall.cancel();
            linkCall = null;
        }
        mCouponView = null;
    }

    /**
     * Cancels the pending request but keeps both the view and the call reference.
     */
    public void onCancel() {
        if (linkCall != null) {
            linkCall.cancel();
        }
    }

    /**
     * A null or empty liveId sends nothing. A successful response with data fills the list, and
     * every other outcome, including a null response, shows the error state.
     */
    public void requestData(String liveId) {
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        linkCall = RetrofitFactory.createRetrofitService(APIService.class).getCouponList(liveId);
        linkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ReceiveCouponListBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<ReceiveCouponListBean> response, Throwable t, LinkCall link) {
                super.onResponse(response, t, link);
                if (response != null && response.isSuccess() && response.data != null) {
                    if (mCouponView != null) {
                        mCouponView.replaceData(response.data.list);
                    }
                } else {
                    if (mCouponView != null) {
                        mCouponView.showError();
                    }
                }
            }
        });
    }

    /**
     * Works on a copy of the view's items. Selected ids 3 and 7 become "3,7", and with nothing
     * selected no request is sent. Success closes the view; failure toasts the server message, or
     * a generic error string when the response is null.
     */
    public void upCoupon(String liveId) {
        List<CouponItemBean> list = new ArrayList<>();
        if (mCouponView != null) {
            list.addAll(mCouponView.getData());
        }
        // Comma-separated ids of the selected coupons
        StringBuffer stringBuffer = new StringBuffer();
        for (CouponItemBean itemBean : list) {
            if (itemBean != null && itemBean.isSelect) {
                // A separator goes in only before the second and later ids.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(itemBean.liveCouponId);
            }
        }
        if (stringBuffer.length() == 0) {
            return;
        }
        linkCall = RetrofitFactory.createRetrofitService(APIService.class).upCoupon(liveId, stringBuffer.toString());
        linkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            @Override
            public void onResponse(BaseResultDataInfo<Void> response, Throwable t, LinkCall link) {
                super.onResponse(response, t, link);
                if (response != null && response.isSuccess()) {
                    if (mCouponView != null) {
                        mCouponView.dismiss();
                    }
                } else {
                    ToastUtils.show(response == null ? UIUtils.getString(R.string.live_lib_error) : response.message);
                }
            }
        });
    }

    /**
     * The one dialog instance is rebound to the new item, type name and listener before each show.
     */
    public void showModifyDialog(Context context, FragmentManager fragmentManager, CouponItemBean item, String typeName, CouponSettingDialog.ModifyCouponListener modifyCouponListener) {
        if (couponSettingDialog == null) {
            couponSettingDialog = new CouponSettingDialog.Builder().build(context);
        }
        couponSettingDialog.bindData(typeName, item, modifyCouponListener);
        couponSettingDialog.show(fragmentManager);
    }

    public void upBottomView(int selectType, List<CouponItemBean> list) {
        // Acts only for selectType 1 with a view attached.
        if (mCouponView != null && selectType == 1) {
            int selectSize = 0;
            for (CouponItemBean bean : list) {
                if (bean != null && bean.isSelect) {
                    selectSize++;
                }
            }
            // Two selected items give the label with "（2）" appended at full opacity, and none
            // gives the plain label at 0.5 alpha.
            String buttonStr = selectSize == 0 ? "上架" : String.format("上架（%d）", selectSize);
            mCouponView.upBottomView(buttonStr, selectSize == 0 ? 0.5F : 1F);
        }
    }

    public void attchView(ICouponView view) {
        this.mCouponView = view;
    }


}
