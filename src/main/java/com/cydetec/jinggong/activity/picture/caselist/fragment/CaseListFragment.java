/*
 * Hosts the case list screen. It inflates the layout, connects the filter title bar and tag view
 * to both a FilterPresenter and a CaseListPresenter, and sets up a list with load-more in which
 * view type 0 is bound by CaseItemWrap. The CaseListPresenter gets the list view and is asked for
 * its first data right away, and the FilterPresenter is then given a reference to it. While the
 * fragment is resumed, filter changes from the CaseFilterManager singleton reach the presenter
 * through onFilterUpdate. On destroy, the selection state in CaseSelectManager is cleared.
 */
package com.cydetec.jinggong.activity.picture.caselist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.caselist.header.view.FilterPresenter;
import com.cydetec.jinggong.activity.picture.caselist.header.view.FilterTitleView;
import com.cydetec.jinggong.multiunit.filter.cases.CaseFilterManager;
import com.cydetec.jinggong.multiunit.filter.cases.CaseSelectManager;
import com.cydetec.jinggong.multiunit.filter.view.FilterTagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CaseListFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreateView; the filter listener calls it, and it is set before onResume
     * registers that listener.
     */
    private CaseListPresenter mCaseListPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10906, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.caselist_fragment, container, false);
        FilterTitleView filterTitleView = view.findViewById(R.id.filtertitleview);
        FilterTagView filterTagView = view.findViewById(R.id.filtertagview);
        FilterPresenter filterPresenter = new FilterPresenter();
        filterPresenter.attatchView(filterTitleView, filterTagView);
        PullRefreshRecycleView pageRecyview = view.findViewById(R.id.recycleview);
        // Pull-to-refresh is turned off; only load-more is on.
        pageRecyview.setEnableRefresh(false);
        pageRecyview.setEnableLoadMore(true);
        pageRecyview.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(DensityUtil.dip2px(getContext(), 20), 0));
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList());
        recyCommonAdapterType.addViewObtains(0, new CaseItemWrap());
        pageRecyview.setAdapter(recyCommonAdapterType);
        mCaseListPresenter = new CaseListPresenter(pageRecyview);
        mCaseListPresenter.attatchView(filterTitleView, filterTagView);
        // The first load is requested before the FilterPresenter receives the presenter reference
        // on the next line.
        mCaseListPresenter.refreshData();
        filterPresenter.setCaseListPresenter(mCaseListPresenter);
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Because the listener is added in onResume and removed in onPause, filter changes made
        // while the fragment is paused do not reach the list through it.
        CaseFilterManager.getInstance().addListener(mFilterDataListener);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        CaseFilterManager.getInstance().removeListener(mFilterDataListener);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clears the shared selection singleton so this screen's selections do not carry over to
        // its next user.
        CaseSelectManager.getInstance().clearSelectStatus();
    }

    /**
     * Created once with the fragment, so the instance removed in onPause is the same one added in
     * onResume; a new instance would not match the registered one.
     */
    private CaseFilterManager.FilterDataListener mFilterDataListener = new CaseFilterManager.FilterDataListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDataChange() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10910, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mCaseListPresenter.onFilterUpdate();
        }
    };
}
