/*
 * Loads the price rules from the network and shows them in a PriceDictionaryHomeRuleDialog. The
 * constructor builds the dialog and a loading spinner once. show() then displays the spinner and
 * enqueues getPriceRule. The callback dismisses the spinner and routes the response: a null body
 * gets an error toast, an empty list goes to showEmptyDialog, and a non-empty list goes to
 * showDialog. showDialog wraps the rows in a vertical list and places it in the dialog's content
 * slot.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.dialog;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter.PriceDictionaryRuleDialogAdapter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceRuleResultBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PriceDictionaryRuleDialogPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    /**
     * Built in the constructor through builder(), so its frame slot already exists by the time
     * showDialog fills it.
     */
    private PriceDictionaryHomeRuleDialog dialog;
    private LoadingProgressDialog progressDialog;

    public PriceDictionaryRuleDialogPresenter(Activity activity) {
        this.activity = activity;
        this.dialog = new PriceDictionaryHomeRuleDialog(activity).builder();
        this.progressDialog = new LoadingProgressDialog(activity);
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The spinner stays up until the callback below dismisses it.
        this.progressDialog.show();
        // The request runs asynchronously, and onResponse receives either the parsed body or a
        // throwable.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getPriceRule().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<List<PriceRuleResultBean>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<List<PriceRuleResultBean>> baseResultDataInfo, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, throwable, linkCall}, this, changeQuickRedirect, false, 18281, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The adapter's base handling runs before this class's own branching.
                super.onResponse(baseResultDataInfo, throwable, linkCall);
                // Dismissed before any branching, so the spinner closes on every path that reaches
                // this point.
                PriceDictionaryRuleDialogPresenter.this.progressDialog.dismiss();
                if (baseResultDataInfo == null) {
                    ToastUtil2.show(R.string.something_wrong);
                } else if (!baseResultDataInfo.isSuccess() || baseResultDataInfo.data == null) {
                } else {
                    // A successful response with non-null but empty data counts as empty, not as
                    // an error.
                    if (CollectionUtil2.isEmpty(baseResultDataInfo.data)) {
                        PriceDictionaryRuleDialogPresenter.this.showEmptyDialog();
                    } else {
                        PriceDictionaryRuleDialogPresenter.this.showDialog(baseResultDataInfo.data);
                    }
                }
            }
        });
    }

    public void showEmptyDialog() {
    }

    /**
     * Each call builds a new list view; setContentView removes the earlier child, so repeated
     * calls do not stack lists.
     */
    public void showDialog(List<PriceRuleResultBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 18280, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoLayoutRecycleView autoLayoutRecycleView = new AutoLayoutRecycleView(this.activity);
        autoLayoutRecycleView.setLayoutManager(new LinearLayoutManager(this.activity));
        autoLayoutRecycleView.setHasFixedSize(true);
        PriceDictionaryRuleDialogAdapter priceDictionaryRuleDialogAdapter = new PriceDictionaryRuleDialogAdapter();
        // Rows are bound to the adapter before it is attached to the view.
        priceDictionaryRuleDialogAdapter.bindData(list);
        autoLayoutRecycleView.setAdapter(priceDictionaryRuleDialogAdapter);
        // The list is full width and as tall as its rows.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // setContentView returns the same dialog, so show() runs right after the slot is filled
        // and applies the now-visible state.
        this.dialog.setContentView(autoLayoutRecycleView, layoutParams).show();
    }
}
