/*
 * Shows a customer's contract list. onCreate reads the customer id from the launching intent and
 * builds a vertical pull-to-refresh list whose rows are drawn by MyContractWrap. It then gives
 * that list to a MyContractPresenter and starts the first load. The presenter fills the list from
 * the network, and onDestroy cancels any of its requests still pending.
 */
package com.cydetec.jinggong.sdk.activity.mycontract;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mycontract.wrap.MyContractWrap;

import java.util.ArrayList;

public class MyContractActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contract);
        // This must run before initView and the presenter, because both take customerId. If the
        // intent has no extras, customerId stays null.
        initIntent();
        initView();
        // The presenter is created after initView because it needs the recycle view that initView
        // looks up.
        presenter = new MyContractPresenter(this, recycleView, customerId);
        presenter.refreshData();
    }

    private void initView() {
        JGTitleBar titlebar = findViewById(R.id.title_bar);
        titlebar.setupStatusBar(this, true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);
        recycleView = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyContractActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyCommonAdapterType recyAdapter = new RecyCommonAdapterType(new ArrayList<Object>());
        // Rows are drawn by MyContractWrap, registered under key 1. It gets the customer id so
        // that a tap can pass it on to the detail screen.
        recyAdapter.addViewObtains(1, new MyContractWrap(customerId));
        recycleView.setAdapter(recyAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    private void initIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            customerId = bundle.getString("customerId");
        }
    }

    private PullRefreshRecycleView recycleView;
    private MyContractPresenter presenter;
    private String customerId;

}
