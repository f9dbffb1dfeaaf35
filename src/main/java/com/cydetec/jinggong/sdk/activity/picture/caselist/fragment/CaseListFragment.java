/*
 * Hosts the case list page: a filter title bar, a filter tag bar and a load-more list whose rows
 * are bound by CaseItemWrap. onCreateView builds the views, a FilterPresenter and a
 * CaseListPresenter that share the two filter views, and then starts the first load. While the
 * fragment is resumed, changes from the CaseFilterManager singleton reach the list presenter
 * through mFilterDataListener. Destroying the fragment clears CaseSelectManager's selections. A
 * launch tracker started in onCreate is handed to the list presenter.
 */
package com.cydetec.jinggong.sdk.activity.picture.caselist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.caselist.header.view.FilterPresenter;
import com.cydetec.jinggong.sdk.activity.picture.caselist.header.view.FilterTitleView;
import com.cydetec.jinggong.sdk.multiunit.filter.cases.CaseFilterManager;
import com.cydetec.jinggong.sdk.multiunit.filter.cases.CaseSelectManager;
import com.cydetec.jinggong.sdk.multiunit.filter.view.FilterTagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CaseListFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CaseListPresenter mCaseListPresenter;
    private ActivityLaunchTracker mCostUploadHelper;
    /**
     * Forwards each filter change to the list presenter. It is registered only between onResume
     * and onPause, and by then onCreateView has set mCaseListPresenter.
     */
    private CaseFilterManager.FilterDataListener mFilterDataListener = new CaseFilterManager.FilterDataListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onDataChange() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17567, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            CaseListFragment.this.mCaseListPresenter.onFilterUpdate();
        }
    };

    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17562, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Timing starts in onCreate, before any view exists; the tracker is passed on in
        // onCreateView.
        this.mCostUploadHelper = new ActivityLaunchTracker(CaseListFragment.class.getName());
        this.mCostUploadHelper.recordStart();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 17563, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View root = layoutInflater.inflate(R.layout.caselist_fragment, viewGroup, false);
        FilterTitleView filterTitleView = (FilterTitleView) root.findViewById(R.id.filtertitleview);
        FilterTagView filterTagView = (FilterTagView) root.findViewById(R.id.filtertagview);
        FilterPresenter filterPresenter = new FilterPresenter();
        filterPresenter.attatchView(filterTitleView, filterTagView);
        PullRefreshRecycleView pullRefreshRecycleView = (PullRefreshRecycleView) root.findViewById(R.id.recycleview);
        // Pull-to-refresh is off and only load-more is enabled.
        pullRefreshRecycleView.setEnableRefresh(false);
        pullRefreshRecycleView.setEnableLoadMore(true);
        pullRefreshRecycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(DensityUtil.dip2px(getContext(), 20.0f), 0));
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList());
        // View type 0 is bound by CaseItemWrap.
        recyCommonAdapterType.addViewObtains(0, new CaseItemWrap());
        pullRefreshRecycleView.setAdapter(recyCommonAdapterType);
        this.mCaseListPresenter = new CaseListPresenter(pullRefreshRecycleView);
        // The tracker is attached before refreshData, so the first load already has it.
        this.mCaseListPresenter.setCostUploadHelper(this.mCostUploadHelper);
        this.mCaseListPresenter.attatchView(filterTitleView, filterTagView);
        this.mCaseListPresenter.refreshData();
        // The filter presenter gets the list presenter only after the first load has started.
        filterPresenter.setCaseListPresenter(this.mCaseListPresenter);
        return root;
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The listener is added on resume and removed on pause, so filter changes reach the list
        // only while this page is resumed.
        CaseFilterManager.getInstance().addListener(this.mFilterDataListener);
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        CaseFilterManager.getInstance().removeListener(this.mFilterDataListener);
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clears the singleton's selections so they do not carry over once this page is destroyed.
        CaseSelectManager.getInstance().clearSelectStatus();
    }
}
