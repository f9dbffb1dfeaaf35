/*
 * Shows the details of one contract type for a customer. onCreate reads the type, customer id and
 * title text from the intent, then sets up the title bar and a vertical pull-to-refresh list drawn
 * by MyContractDetailWrap. It then starts a load through MyContractDetailPresenter. onDestroy
 * cancels that presenter's pending calls.
 */
package com.cydetec.jinggong.sdk.activity.mycontractdetail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mycontractdetail.wrap.MyContractDetailWrap;

import java.util.ArrayList;

public class MyContractDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contract_detail);
        // This must run before initView and the presenter. initView needs contractTypeDesc for the
        // title and customerId for the wrap, and the presenter needs contractType and customerId.
        initIntent();
        initView();
        presenter = new MyContractDetailPresenter(this, recycleView, contractType, customerId);
        presenter.refreshData();
    }

    private void initView() {
        JGTitleBar titlebar = findViewById(R.id.title_bar);
        titlebar.setupStatusBar(this, true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);
        // A null or empty description, which is what MyContractWrap sends when a contract has
        // none, leaves the title bar without a set title.
        if (!TextUtils.isEmpty(contractTypeDesc)) {
            titlebar.setTitle(contractTypeDesc);
            titlebar.showTitle();
        }
        recycleView = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyContractDetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyCommonAdapterType recyAdapter = new RecyCommonAdapterType(new ArrayList<Object>());
        // Unlike the list screen, this wrap also receives the activity itself along with the
        // customer id.
        recyAdapter.addViewObtains(1, new MyContractDetailWrap(this, customerId));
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
            // getInt returns 0 when the key is absent, and the string keys return null.
            contractType = bundle.getInt("contractType");
            customerId = bundle.getString("customerId");
            contractTypeDesc = bundle.getString("contractTypeDesc");
        }
    }

    private PullRefreshRecycleView recycleView;
    private MyContractDetailPresenter presenter;
    private String customerId;
    private String contractTypeDesc;
    private int contractType;
}
