/*
 * Fetches the feedback dialog's configuration from the init endpoint, then fills and opens the
 * bottom dialog. A loading indicator covers the request and is closed on every response before the
 * result is checked. Only a successful result with data reaches setData and show, in that order;
 * any other result produces a toast.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer;

import android.content.Context;

import com.ke.libcore.base.R;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.onlineworksite.net.bean.EzFeedbackBean;
import com.cydetec.jinggong.onlineworksite.net.service.SiteApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 请求initFeedback接口，并将数据传递给弹窗
 */
public class FeedbackPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Built once in the constructor, so every request fills and reopens the same dialog instance
     * and keeps its state, such as selected tags.
     */
    private FeedbackBottomDialog dialog;
    private LoadingProgressDialog progressDialog;

    public FeedbackPresenter(Context context, String cameraState, String projectOrderId, String projectOrderState) {
        this.context = context;
        dialog = new FeedbackBottomDialog(context, cameraState, projectOrderId, projectOrderState);
        progressDialog = new LoadingProgressDialog(context);
    }

    public void requestAndShowDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog is shown before the request is enqueued and dismissed first in
        // onResponse, so it closes on both success and failure.
        progressDialog.show();
        RetrofitFactory.createRetrofitService(SiteApiService.class).initFeedback()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EzFeedbackBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<EzFeedbackBean> data, Throwable t, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{data, t, call}, this, changeQuickRedirect, false, 14029, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(data, t, call);
                        progressDialog.dismiss();
                        if (data == null) {
                            ToastUtil2.show(R.string.something_wrong);
                            return;
                        }
                        // setData runs before show, so the texts and tags are in place when the
                        // dialog appears.
                        if (data.isSuccess()&&data.data != null) {
                            if (dialog != null) {
                                dialog.setData(data.data);
                                dialog.show();
                            }
                        } else {
                            // Shows the server's message for a failed result or a missing payload.
                            ToastUtil2.show(data.message);
                        }
                    }
                });
    }
}
