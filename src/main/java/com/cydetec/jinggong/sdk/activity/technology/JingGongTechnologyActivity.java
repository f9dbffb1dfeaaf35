/*
 * Screen that shows a vertical list of technology archive entries for one project order. onCreate
 * inflates the layout, reads the order id from the launch extras, and wires a pull-to-refresh
 * RecyclerView with a linear layout, a divider decoration and an adapter whose view type 1 is
 * rendered by JingGongTechnologyWrap. It then hands the list and the id to a presenter and starts
 * the first load. The presenter is kept so that onDestroy can cancel its network calls.
 */
package com.cydetec.jinggong.sdk.activity.technology;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.technology.decoration.VerticalDividerItemDecoration;
import com.cydetec.jinggong.sdk.activity.technology.wrap.JingGongTechnologyWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class JingGongTechnologyActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private JGTitleBar titleBar;
    private PullRefreshRecycleView recycleView;
    private String projectOrderId;
    private JingGongTechnologyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the PatchProxy redirect reports that it handled the call, the body is skipped; the
        // same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19484, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_gong_technology);
        // initIntent must run before the presenter is built, because the presenter captures
        // projectOrderId in its constructor. initView must also run first, because it assigns
        // recycleView.
        initIntent();
        initView();
        presenter = new JingGongTechnologyPresenter(recycleView, projectOrderId);
        presenter.refreshData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = findViewById(R.id.title_bar);
        titleBar.setupStatusBar(this, true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);

        recycleView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(layoutManager);
        // Both margins are 20dp converted to pixels, so each divider is inset 20dp inside the
        // list's padding on the left and on the right.
        recycleView.mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration(this,
                AppContextUtils.dip2px(this, 20.0f), AppContextUtils.dip2px(this, 20.0f)));
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList());
        adapterType.addViewObtains(1, new JingGongTechnologyWrap());
        recycleView.setAdapter(adapterType);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // presenter is still null if onCreate returned early through the patch guard.
        if (null != presenter) {
            presenter.cancel();
        }
    }

    private void initIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Without extras, or without this key, projectOrderId stays null and is passed on
            // unchanged to the request.
            projectOrderId = getIntent().getExtras().getString("projectOrderId");
        }
    }
}
