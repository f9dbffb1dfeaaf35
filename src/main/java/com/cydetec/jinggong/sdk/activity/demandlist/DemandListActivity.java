/*
 * Shows a pull-to-refresh list of demand items for one project order. onCreate inflates the
 * layout, reads projectOrderId from the intent extras, and builds a list whose adapter renders
 * view type 1 through DemandListWrap. It then hands the list view and the id to
 * DemandListPresenter and asks it to refresh, and onDestroy has the presenter cancel its network
 * calls. initIntent and initView must run before the presenter is built, since it takes both the
 * id and the list view.
 */
package com.cydetec.jinggong.sdk.activity.demandlist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.demandlist.wrap.DemandListWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class DemandListActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String projectOrderId;
    private PullRefreshRecycleView recycleView;
    private DemandListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When Robust's PatchProxy reports a redirect for this method, the rest of the body is
        // skipped; the same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14399, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_list);
        initIntent();
        initView();
        presenter = new DemandListPresenter(recycleView, projectOrderId);
        presenter.refreshData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JGTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar
                .setupStatusBar(this, true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);
        recycleView = findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(manager);
        // The adapter starts with an empty list, and type 1 is the only view type given a renderer
        // here.
        RecyCommonAdapterType obtains = new RecyCommonAdapterType(new ArrayList());
        obtains.addViewObtains(1, new DemandListWrap());
        recycleView.setAdapter(obtains);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // presenter stays null if onCreate returned early through its guard, so the check avoids a
        // null call.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    private void initIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without extras, projectOrderId stays null and is passed to the presenter as it is.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        projectOrderId = getIntent().getExtras().getString("projectOrderId");
    }
}
