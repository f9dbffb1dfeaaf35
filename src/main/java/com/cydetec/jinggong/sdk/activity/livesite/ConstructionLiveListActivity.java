/*
 * Shows the construction live-site list as a two-column staggered grid with pull-to-refresh and
 * load-more. onCreate reads the from_source extra and calls initView, which wires the adapter and
 * item binder to the grid before creating ConstructionLiveListPresenter and starting its first
 * refresh. onResume records an entry time and onPause attaches an exposure event to the list,
 * carrying that entry time, the exit time and the source.
 */
package com.cydetec.jinggong.sdk.activity.livesite;

import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.tracking.event.EventBuilder;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@PageId("land/livelist")
public class ConstructionLiveListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private JGTitleBar mTitleBar;
    private PullRefreshRecycleView recycleView;
    private ConstructionLiveListPresenter mPresenter;
    // 曝光上报数据
    private String fromSource;

    /**
     * Reset on every onResume, so each pause reports the time since the most recent resume, not
     * since the activity was created.
     */
    private long entryTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15408, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.construction_live_list_activity);

        if (getIntent() != null) {
            // Stays null when the launching intent has no from_source extra, and is then reported
            // as null.
            fromSource = getIntent().getStringExtra("from_source");
        }

        initView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        entryTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The event is built at pause time, so each resume/pause pair tags the list with its own
        // entry and exit times.
        ExposureTags.setExposureTag(recycleView, 0,
                new EventBuilder("45083").uicode("land/livelist")
                        .action(3)
                        .put("entry_time", getFormatTime(entryTime))
                        .put("exit_time", getFormatTime(System.currentTimeMillis()))
                        .put("from_source", fromSource)
                        .build());
    }

    private String getFormatTime(long timeStamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false, 15411, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The pattern has two spaces between date and time, and formatting uses the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        return sdf.format(new Date(timeStamp));
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setupStatusBar(this, true).setBarBackgroundWhite().showShareIcon().setStyle(JGTitleBar.Style.STYLE_WHITE);
        recycleView = findViewById(R.id.recycleview);
        recycleView.setEnableRefresh(true);
        recycleView.setEnableLoadMore(true);

        // GAP_HANDLING_NONE stops the staggered layout from moving items between columns to fill
        // gaps, and dropping the item animator avoids change animations when pages reload.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycleView.mRecyclerView.setItemAnimator(null);
        recycleView.mRecyclerView.setLayoutManager(layoutManager);

        RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList<BaseItemDto>());
        // Rows whose item type is 1 are bound by ConstructionLiveItemWrap.
        adapter.addViewObtains(1, new ConstructionLiveItemWrap(this));
        recycleView.setAdapter(adapter);
        // The presenter is created only after the adapter is set, because it drives the same
        // recycle view, and refreshData then loads the first page.
        mPresenter = new ConstructionLiveListPresenter(recycleView, mTitleBar, this);
        mPresenter.refreshData();
    }
}
