/*
 * Shows a fixed list of bill payment records for one fee order. onCreate reads decorateFundId from
 * the intent and sets up the list with pull refresh and load more both off and one item wrap for
 * type 4. It then passes the view, the id and the adapter to BillWaterPresenter and starts the
 * first load. initIntent and setupRecyclerView must run before the presenter is built, because it
 * keeps the id and adapter as they are at that moment.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill;

import android.os.Bundle;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.bill.wrap.RecordItemWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 账单流水页面
 */
public class BillWaterActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the intent has no extras or no such key, and is passed on unchanged to the
     * request.
     */
    private String decorateFundId;// 费用单id
    private PullRefreshRecycleView recycleView;
    private BillWaterPresenter presenter;
    private RecyCommonAdapterType adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16972, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
//generated
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_water);
        initIntent();
        JGTitleBar mTitleBar = findViewById(R.id.title_bar);
        recycleView = findViewById(R.id.recyclerView);
        setupRecyclerView();
        // The title bar is styled after the list is set up, and neither step depends on the other.
        mTitleBar.setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);
        presenter = new BillWaterPresenter(this, recycleView, decorateFundId, adapter);
        presenter.refreshData();
    }

    private void setupRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16973, new Class[0], Void.TYPE).isSupported) {
            return;
//generated
        }
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(false);
        adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        // Type 4 must match the item type that BillWaterPresenter sets on each record, or those
        // rows get no view.
        adapter.addViewObtains(4, new RecordItemWrap());
        recycleView.setAdapter(adapter);
    }

    private void initIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16974, new Class[0], Void.TYPE).isSupported) {
            return;
//generated
        }
        // Without extras the page still loads, with a null fee order id.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            decorateFundId = bundle.getString("decorateFundId");
        }
    }
}
