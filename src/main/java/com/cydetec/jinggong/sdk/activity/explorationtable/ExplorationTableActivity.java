/*
 * Shows the exploration table for one project order. onCreate reads projectOrderId from the
 * launching Intent and sets up the title bar. It then builds a pull-to-refresh list whose adapter
 * draws type-1 items with ExplorationTableWrap, hands the list and the id to an
 * ExplorationTablePresenter, and starts a refresh. onDestroy tells the presenter to cancel its
 * pending requests.
 */
package com.cydetec.jinggong.sdk.activity.explorationtable;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.explorationtable.wrap.ExplorationTableWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 探勘表
 */
public class ExplorationTableActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ExplorationTablePresenter presenter;
    private String projectOrderId;
    private PullRefreshRecycleView recycleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14845, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before initView looks up views. initIntent and
        // initView must both run before the presenter is built, because it takes recycleView and
        // projectOrderId as they are at that moment.
        setContentView(R.layout.activity_exploration_table);
        initIntent();
        initView();

        presenter = new ExplorationTablePresenter(recycleView,projectOrderId);
        presenter.refreshData();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JGTitleBar titleBar = (JGTitleBar) findViewById(R.id.title_bar);
        titleBar
                .setupStatusBar(this, true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);



        recycleView = (PullRefreshRecycleView) findViewById(R.id.recycler);


        LinearLayoutManager fluidLayoutManager = new LinearLayoutManager(this);
        fluidLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager goes on the inner mRecyclerView, while the adapter is set through the
        // wrapper itself.
        recycleView.mRecyclerView.setLayoutManager(fluidLayoutManager);
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(new ArrayList<>());
        // The adapter starts with an empty list; items whose view type key is 1 are drawn by
        // ExplorationTableWrap.
        adapterType.addViewObtains(1, new ExplorationTableWrap());
        recycleView.setAdapter(adapterType);


    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // presenter is null if a patch skipped the body of onCreate, hence the check.
        if (presenter != null) {
            presenter.cancel();
        }
    }


    private void initIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without extras, projectOrderId stays null and is passed to the presenter as is.
        if (getIntent() != null && getIntent().getExtras() != null) {
            projectOrderId = getIntent().getExtras().getString("projectOrderId");
        }
    }

}
