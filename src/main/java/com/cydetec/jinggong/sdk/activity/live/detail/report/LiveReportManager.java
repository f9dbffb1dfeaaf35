/*
 * Drives the live-detail report flow for one project order id. requestAndShowDialog fetches the
 * report reasons behind a loading dialog and opens a LiveReportDialog with them. Acting as that
 * dialog's listener, submitReport posts the chosen reason and text. A successful response closes
 * the report dialog, while failures only show a toast and leave it open for another try. The
 * mIsSendingReport flag, shared between submitReport and its callback, keeps only one submission
 * in flight.
 */
package com.cydetec.jinggong.sdk.activity.live.detail.report;

import android.app.Activity;

import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.live.ReportBean;
import com.cydetec.jinggong.sdk.base.net.bean.live.ReportListBean;
import com.cydetec.jinggong.sdk.base.net.bean.live.ReportResultBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveReportManager implements LiveReportDialog.OnSubmitReportListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mActivity;
    private String mProjectOrderId;
    /**
     * Set before a submit request is enqueued and cleared in its callback; while it is true,
     * further submit taps are ignored, so a double tap sends one request.
     */
    private boolean mIsSendingReport;
    /**
     * Kept so that a successful submit can dismiss it; replaced each time a new reason list is
     * shown.
     */
    private LiveReportDialog mReportDialog;
    private LoadingProgressDialog progressDialog;

    public LiveReportManager(Activity context, String projectOrderId) {
        mActivity = context;
        mProjectOrderId = projectOrderId;
        progressDialog = new LoadingProgressDialog(mActivity);
    }

    public void requestAndShowDialog() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15351,
                new Class[0], void.class).isSupported) {
            return;
        }

        // The loading dialog is dismissed in the callback before the response is inspected, so it
        // closes on both success and failure.
        progressDialog.show();
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getReportReason()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ReportListBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<ReportListBean> baseResultDataInfo, Throwable t, LinkCall linkCall) {

                        if (PatchProxy.proxy(new Object[]{baseResultDataInfo, t, linkCall}, this, changeQuickRedirect, false, 15355,
                                new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
                            return;
                        }

                        super.onResponse(baseResultDataInfo, t, linkCall);

                        progressDialog.dismiss();
                        // Only a successful result carrying data opens the report dialog; a null
                        // body, missing data or a failure status all fall back to a request-failed
                        // toast.
                        if (baseResultDataInfo != null
                                && baseResultDataInfo.data != null
                                && baseResultDataInfo.isSuccess()) {
                            realShowReportDialog(baseResultDataInfo.data);
                        } else {
                            ToastUtil2.toast(R.string.request_failed);
                        }
                    }
                });
    }

    private void realShowReportDialog(ReportListBean reportListBean) {

        if (PatchProxy.proxy(new Object[]{reportListBean}, this, changeQuickRedirect, false, 15352,
                new Class[]{ReportListBean.class}, void.class).isSupported) {
            return;
        }

        // The response can arrive after the activity is finishing or destroyed; in that case no
        // dialog is shown.
        if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing())
            return;

        // A null or empty reason list opens nothing and shows no message.
        if (reportListBean.list != null && !reportListBean.list.isEmpty()) {
            mReportDialog = new LiveReportDialog(mActivity, reportListBean.list, this);
            mReportDialog.show();
        }
    }

    @Override
    public void submitReport(String reason, String otherReason) {

        if (PatchProxy.proxy(new Object[]{reason, otherReason}, this, changeQuickRedirect, false, 15353,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        if (mIsSendingReport)
            return;

        mIsSendingReport = true;

        ReportBean reportBean = new ReportBean(mProjectOrderId, reason, otherReason);
        RetrofitFactory.createRetrofitService(JingGongApiService.class).submitReport(reportBean)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ReportResultBean>>() {

                    @Override
                    public void onResponse(BaseResultDataInfo<ReportResultBean> call, Throwable t, LinkCall linkCall) {

                        if (PatchProxy.proxy(new Object[]{call, t, linkCall}, this, changeQuickRedirect, false, 15356,
                                new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
                            return;
                        }

                        super.onResponse(call, t, linkCall);
                        // The flag is cleared before the result is checked, so a failed submit can
                        // be retried from the same dialog.
                        mIsSendingReport = false;
                        // Success requires data.result to be true; only then is the dialog
                        // dismissed.
                        if (call != null && call.data != null && call.data.result) {
                            if (mReportDialog != null)
                                mReportDialog.dismiss();
                            ToastUtil2.toast(R.string.live_detail_report_submit_success_tips);
                        } else {
                            ToastUtil2.toast(R.string.feedback_submit_failed);
                        }
                    }
                });

        // Logged as soon as the request is enqueued, whatever its outcome, with the chosen reason;
        // a tap ignored by the in-flight check logs nothing.
        reportClickEvent("45223", reason);
    }

    /**
     * Posts a module click event tagged with the live detail page code, action 2, the project
     * order id and the given reason.
     */
    public void reportClickEvent(String code, String reason) {
        if (PatchProxy.proxy(new Object[]{code, reason}, this, changeQuickRedirect, false, 15354,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        new ModuleClickEvent(code)
                .uicode("land/live/2Ddetail")
                .action(2)
                .put("project_order_id", mProjectOrderId)
                .put("reason", reason)
                .post();
    }
}
