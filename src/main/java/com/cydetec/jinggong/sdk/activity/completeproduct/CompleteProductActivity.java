/*
 * Builds the product screen: it inflates the layout, styles the title bar, and sets up a
 * pull-to-refresh list with a typed adapter whose four row views are keyed by the type codes in
 * CompleteProductHelper. The list, root view, title bar, price text, message text and phone row
 * are then handed to CompleteProductPresenter, and its refreshData call starts loading. The
 * adapter starts on an empty list. All row types are registered and the adapter is attached before
 * the presenter exists.
 */
package com.cydetec.jinggong.sdk.activity.completeproduct;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("beiwo/product")
public class CompleteProductActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CompleteProductPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a hot patch is installed for this method, PatchProxy reports it as supported and
        // the original body is skipped. The same guard opens every method in these files, and
        // methods that return a value return the patch's result instead.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14275, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_product_activity);
        // initView must run after setContentView because every view it looks up lives in that
        // layout.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View rootView = findViewById(R.id.root_view);
        JGTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.showShareIcon().setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);
        MonitorPullRefreshRecycleView recyclerView = (MonitorPullRefreshRecycleView) findViewById(R.id.recyclerView);
        // Each addViewObtains call ties a row type code to the wrap that inflates and binds rows
        // of that type. These codes are the ones CompleteProductHelper.extractPageList sets on the
        // rows.
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList<>());
        recyCommonAdapterType.addViewObtains(CompleteProductHelper.COMPLETE_PRODUCT_HEADER, new CompleteProductHeaderWrap(this));
        recyCommonAdapterType.addViewObtains(CompleteProductHelper.COMPLETE_PRODUCT_PACKAGE, new CompleteProductPackageWrap(this));
        recyCommonAdapterType.addViewObtains(CompleteProductHelper.COMPLETE_PRODUCT_PROCESS, new CompleteProductServiceProcessWrap(this));
        recyCommonAdapterType.addViewObtains(CompleteProductHelper.COMPLETE_PRODUCT_JINGGONG, new CompleteProductJingGongWrap(this));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(recyCommonAdapterType);
        TextView tvPrice = findViewById(R.id.tv_price);
        TextView tvIm = findViewById(R.id.tv_im);
        LinearLayout llTel = findViewById(R.id.ll_tel);
        // The presenter is created only after the adapter is attached, so refreshData works on a
        // list that is already wired.
        mPresenter = new CompleteProductPresenter(this, recyclerView, rootView, titleBar, tvPrice,tvIm,llTel);
        mPresenter.refreshData();
    }
}
