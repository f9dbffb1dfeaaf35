/*
 * Shows the archived contracts of one project order in a pull-to-refresh list. onCreate reads
 * projectOrderId from the intent extras, sets up the title bar and the recycler with
 * ArchiveContractListWrap as its row binder, creates the presenter and starts the first load. The
 * order matters: initIntent must run before initView because the presenter takes the id when it is
 * built, and initView must run before refreshData because it creates the presenter. onDestroy asks
 * the presenter to cancel its outstanding requests.
 */
package com.cydetec.jinggong.sdk.activity.archive.contractlist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.archive.contractlist.wrap.ArchiveContractListWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ArchiveContractListActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The list view; the presenter fills its adapter.
     */
    private PullRefreshRecycleView recycleView;

    /**
     * Created in initView, so it is null until then.
     */
    private ArchiveContractListPresenter presenter;

    // 订单id
    private String projectOrderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},
                         this, changeQuickRedirect, false, 14152,
                         new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive_contract_list);
        // Reads the id first, since initView hands it to the presenter's constructor.
        initIntent();
        initView();
        // Triggers the first request through the presenter.
        presenter.refreshData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{},
                         this, changeQuickRedirect, false, 14153,
                         new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        JGTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);

        recycleView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The layout manager is set on the inner RecyclerView that PullRefreshRecycleView exposes.
        recycleView.mRecyclerView.setLayoutManager(layoutManager);
        // Starts with an empty list; ArchiveContractListWrap is registered under view type 1 to
        // bind rows.
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList<BaseItemDto>());
        adapterType.addViewObtains(1, new ArchiveContractListWrap());
        recycleView.setAdapter(adapterType);
        // The title bar is passed in so the presenter can replace the title with one taken from
        // the response.
        presenter = new ArchiveContractListPresenter(this, recycleView, projectOrderId, titleBar);

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{},
                         this, changeQuickRedirect, false, 14154,
                         new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The null check covers the case where initView never ran and no presenter exists.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    private void initIntent() {
        if (PatchProxy.proxy(new Object[]{},
                         this, changeQuickRedirect, false, 14155,
                         new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // getExtras() is null when the activity was started without extras, and the id then stays
        // null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            projectOrderId = getIntent().getExtras().getString("projectOrderId");
        }
    }
}
