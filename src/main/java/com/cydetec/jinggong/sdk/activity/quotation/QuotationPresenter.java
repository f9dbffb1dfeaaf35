/*
 * Loads the quotation detail for one customerCommissionCode and routes the outcome to
 * QuotationActivity: a non-null bean goes to refreshView, a null bean to the empty view, and a
 * failure to the error view. The constructor runs its setup in a fixed order. It builds the empty
 * and error layouts, sets the request parameter, registers the listener and then calls
 * refreshData, so the listener is in place before the first load. Request handling and the empty
 * and error views come from AutoQuotationDetailPresenter.
 */
package com.cydetec.jinggong.sdk.activity.quotation;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.support.net.bean.quotation.QuotationDetailBean;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QuotationPresenter extends AutoQuotationDetailPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private QuotationActivity activity;



    public QuotationPresenter(QuotationActivity view, String customerCommissionCode) {
        super(view);
        // The activity is stored before coverEmptyView and coverErrorView run, because both use it
        // for the status bar setup and for their back handlers.
        this.activity = view;
        coverEmptyView();
        coverErrorView();
        setParam_quotationDetail_customerCommissionCode(customerCommissionCode);
        initRequestListener();
        refreshData();
    }

    public void initRequestListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setListener_quotationDetail(new ListenerQuotationDetail() {
            @Override
            public void success(QuotationDetailBean quotationDetailBean) {
                if (PatchProxy.proxy(new Object[]{quotationDetailBean}, this, changeQuickRedirect, false, 18642, new Class[]{QuotationDetailBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A successful call with a null body counts as empty, not as an error.
                if (quotationDetailBean != null) {
                    activity.refreshView(quotationDetailBean);
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void fail(BaseResultDataInfo baseResultDataInfo) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo}, this, changeQuickRedirect, false, 18643, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs the failure through toString, then swaps in the error layout that
                // coverErrorView built.
                Log.d("QuotationPresenter", "baseResultDataInfo: " + baseResultDataInfo.toString());
                showErrorView();
            }
        });
    }

    /**
     * Left empty; the content is drawn by activity.refreshView from the success callback.
     */
    @Override
    public void refreshContentView() {

    }

    public void coverEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application context and no parent. setEmptyView below hands the layout
        // to the base class.
        View layout = View.inflate(EngineApplication.getInstance(), R.layout.lib_interactive_empty_with_titlebar, null);
        TextView titleText =
                (TextView) layout.findViewById(R.id.title);
        titleText.setText(R.string.lib_interactive_no_data);
        ImageView imageView =
                (ImageView) layout.findViewById(R.id.img);
        imageView.setImageResource(R.drawable.lib_interactive_no_data);
        JGTitleBar titleBar = (JGTitleBar) layout.findViewById(R.id.title_bar);
        titleBar.setupStatusBar(activity, true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);
        titleBar.setBackClickListener(new JGTitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18644, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Back finishes the activity unless it is already finishing, so repeated taps do
                // not call finish a second time.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
        setEmptyView(layout);
    }

    public void coverErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View layout = View.inflate(EngineApplication.getInstance(), R.layout.lib_interactive_empty_with_titlebar,
                null);
        TextView titleText =
                (TextView) layout.findViewById(R.id.title);
        titleText.setText(R.string.lib_interactive_no_net);
        ImageView imageView =
                (ImageView) layout.findViewById(R.id.img);
        imageView.setImageResource(R.drawable.lib_interactive_no_net);
        // Same layout as the empty view, but with no-network text and image, and with the refresh
        // button made visible.
        layout.findViewById(R.id.btn_refresh).setVisibility(View.VISIBLE);
        JGTitleBar titleBar = (JGTitleBar) layout.findViewById(R.id.title_bar);
        titleBar.setupStatusBar(activity, true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);
        titleBar.setBackClickListener(new JGTitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18645, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
        setErrorView(layout);
        // mErrorView is read after setErrorView, so the retry listener goes on the view the base
        // class holds at that point. A tap anywhere on it reloads with refreshData(false) unless
        // the analytics bridge returns 1.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18646, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                refreshData(false);
            }
        });
    }
}
