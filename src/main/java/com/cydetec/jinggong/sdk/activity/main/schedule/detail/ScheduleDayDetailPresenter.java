/*
 * Fetches one day's schedule entries for the current project and shows them in a single
 * ScheduleBottomDialog. The constructor builds that dialog once, so each show call reuses it and
 * overwrites its title and body. showDetailDialog shows a loading indicator, requests the entries
 * using the project order id and a dash-joined date, and then opens either the empty message or a
 * list built by showDialog. showEmptyDialog and showOffScheduleDialog can also be called directly
 * to show a message-only dialog titled with the dot-joined date.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleDayDetailBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ScheduleDayDetailPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ScheduleBottomDialog dialog;
    private LoadingProgressDialog progressDialog;

    public ScheduleDayDetailPresenter(Context context) {
        this.context = context;
        // builder() runs here, so the dialog's views exist before any setter in this class touches
        // them.
        this.dialog = new ScheduleBottomDialog(context).builder();
        this.progressDialog = new LoadingProgressDialog(context);
    }

    public void showDetailDialog(DateBean dateBean) {
        if (PatchProxy.proxy(new Object[]{dateBean}, this, changeQuickRedirect, false, 16410, new Class[]{DateBean.class}, void.class).isSupported) return;

        // The order id comes from the global index config, not from the DateBean.
        String orderId = IndexConfigLoader.getInstance().getCurrentProjectOrderId();
        // The request date joins year, month and day with "-", while dialog titles use "." through
        // the same helper.
        String date = convertDateToString(dateBean, "-");
        progressDialog.show();
        RetrofitFactory.createRetrofitService(JingGongApiService.class).schedulePopDetail(orderId, date).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<List<ScheduleDayDetailBean>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<List<ScheduleDayDetailBean>> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 16415, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) return;

                super.onResponse(response, error, call);
                // The loading indicator is dismissed before any result check, so it closes on
                // every path through onResponse.
                progressDialog.dismiss();
                // A null response shows a toast; a non-success response or null data falls through
                // and shows nothing.
                if (response == null) {
                    ToastUtil2.show(R.string.something_wrong);
                    return;
                }
                if (response.isSuccess() && response.data != null) {
                    // An empty list opens the message dialog; a non-empty list opens the scrolling
                    // detail list.
                    if (response.data.isEmpty()) {
                        showEmptyDialog(dateBean);
                    } else {
                        showDialog(dateBean, response.data);
                    }
                }
            }
        });
    }

    public void showEmptyDialog(DateBean dateBean) {
        if (PatchProxy.proxy(new Object[]{dateBean}, this, changeQuickRedirect, false, 16411, new Class[]{DateBean.class}, void.class).isSupported) return;

        dialog.setTitle(convertDateToString(dateBean, "."))
                .setMessage(context.getString(R.string.schedule_dialog_empty_text))
                .setEmptyContentView()
                .show();
    }

    public void showOffScheduleDialog(DateBean dateBean) {
        if (PatchProxy.proxy(new Object[]{dateBean}, this, changeQuickRedirect, false, 16412, new Class[]{DateBean.class}, void.class).isSupported) return;

        dialog.setTitle(convertDateToString(dateBean, "."))
                .setMessage(context.getString(R.string.schedule_dialog_off_schedule))
                .setEmptyContentView()
                .show();
    }


    private void showDialog(DateBean dateBean, List<ScheduleDayDetailBean> response) {
        if (PatchProxy.proxy(new Object[]{dateBean, response}, this, changeQuickRedirect, false, 16413, new Class[]{DateBean.class, List.class}, void.class).isSupported) return;

        // A new list view is built on each call, and setContentView replaces the previous one
        // inside the shared dialog.
        AutoLayoutRecycleView recyclerView = new AutoLayoutRecycleView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        ScheduleDetailAdapter adapter = new ScheduleDetailAdapter();
        adapter.bindData(response);
        recyclerView.setAdapter(adapter);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Caps the list at 60% of screen height, multiplying before dividing so integer math does
        // not truncate 6/10 to 0; for example, 2000 px gives 12000 / 10 = 1200 px.
        int formatHeight = DeviceUtil.getScreenHeight(context) * 6 / 10;
        recyclerView.setMaxHeight(formatHeight);
        dialog.setContentView(recyclerView, layoutParams)
                .setTitle(convertDateToString(dateBean, "."))
                .show();
    }


    private String convertDateToString(DateBean dateBean, String s) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{dateBean, s}, this, changeQuickRedirect, false, 16414, new Class[]{DateBean.class, String.class}, String.class);
        if (patch.isSupported) return (String) patch.result;

        // A null DateBean yields a null title, which setTitle passes straight to setText because
        // only "" is swapped for the placeholder.
        if (dateBean == null) return null;
        return dateBean.year + s + dateBean.month + s + dateBean.day;
    }
}
