/*
 * Shows a project's archive entries as a three-column grid loaded from the network. onCreate reads
 * the order id and state from the launch extras, builds the grid with DecorateArchiveWrap as the
 * item binder, then hands the list and tip view to DecorateArchivePresenter and starts the first
 * load. onDestroy cancels the presenter's pending requests.
 */
package com.cydetec.jinggong.sdk.activity.decoratearchive;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.decoratearchive.decoration.GridDividerItemDecoration;
import com.cydetec.jinggong.sdk.activity.decoratearchive.wrap.DecorateArchiveWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("home/newhome/filepage")
public class DecorateArchiveActivity extends BaseActivity {
    /**
     * Checked by PatchProxy at the top of each method; when it reports a replacement as supported,
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PullRefreshRecycleView recycleView;
    private TextView tvTip;
    private DecorateArchivePresenter presenter;
    private JGTitleBar titleBar;
    private String projectOrderId = "";
    private String projectOrderState = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14387, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_archive);
        // Must run before initView and the presenter are built, because both copy projectOrderId
        // at construction (the wrap also copies projectOrderState); reading the extras later would
        // leave those copies with the defaults.
        initIntent();
        initView();
        presenter = new DecorateArchivePresenter(this, recycleView, tvTip, projectOrderId);
        presenter.refreshData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvTip = (TextView) findViewById(R.id.tv_tip);
        titleBar = (JGTitleBar) findViewById(R.id.title_bar);
        titleBar.setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);
        recycleView = (PullRefreshRecycleView) findViewById(R.id.recycler);
        // 布局管理器
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycleView.mRecyclerView.setLayoutManager(manager);
        // The divider's column count has to match the manager's span of 3, or its lines fall on
        // the wrong cells.
        recycleView.mRecyclerView.addItemDecoration(new GridDividerItemDecoration(this, 3));
        RecyCommonAdapterType recyAdapter_ = new RecyCommonAdapterType<>(new ArrayList<>());
        // Items of view type 1 are bound by DecorateArchiveWrap, which reports clicks with this
        // order's id and state.
        recyAdapter_.addViewObtains(1, new DecorateArchiveWrap(projectOrderId,projectOrderState));
        recycleView.setAdapter(recyAdapter_);
        // Each position takes one of the three columns, so seven entries give rows of 3, 3 and 1.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    private void initIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Bundle.getString returns null for a missing key, so extras without these keys replace
        // the empty defaults with null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            projectOrderId = bundle.getString("projectOrderId");
            projectOrderState = bundle.getString("projectOrderState");
        }
    }
}
