/*
 * Shows case search results in a two-column staggered grid inside a pull-to-refresh list.
 * onCreateView inflates the layout and calls initRecyclerView, which builds the adapter, layout
 * manager and spacing, then creates a SearchCasePresenter and runs a first search with whatever
 * keyword is stored at that moment. setSearchKeyWord only stores the keyword, and executeSearch
 * passes it to the presenter and reloads once the view exists. Every method except the constructor
 * and setSearchKeyWord first calls PatchProxy.proxy, and when the result isSupported it returns
 * that result and skips its own body.
 */
package com.cydetec.jinggong.activity.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.search.presenter.SearchCasePresenter;
import com.cydetec.jinggong.activity.search.viewstyle.SearchCaseItemWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class SearchCaseFragment extends Fragment {
    /**
     * Read by each PatchProxy.proxy call in this class's methods; the anonymous scroll listener
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    View mRootView;
    PullRefreshRecycleView mPullRefreshRecyclerView;
    SearchCasePresenter mPresenter;
    /**
     * Null until setSearchKeyWord runs; if it is still null at view creation, the first search in
     * initRecyclerView is given null.
     */
    String mKeyWord;

    public SearchCaseFragment() {
    }

    /**
     * Puts data under the "DATA" key of the arguments Bundle, which the framework restores when it
     * recreates the fragment.
     */
    public static SearchCaseFragment newInstance(String data) {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 11381, new Class[]{String.class}, SearchCaseFragment.class);
        if (proxyResult.isSupported) {
            return (SearchCaseFragment)proxyResult.result;
        }
        SearchCaseFragment fragment = new SearchCaseFragment();
        Bundle b = new Bundle();
        b.putString("DATA", data);
        fragment.setArguments(b);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11382, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View)proxyResult.result;
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        this.mRootView = inflater.inflate(R.layout.search_case_fragment, container, false);
        // Has to come after inflation, since initRecyclerView finds R.id.recycleview inside
        // mRootView.
        this.initRecyclerView();
        return this.mRootView;
    }

    private void initRecyclerView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11383, new Class[0], Void.TYPE).isSupported) {
            this.mPullRefreshRecyclerView = (PullRefreshRecycleView)this.mRootView.findViewById(R.id.recycleview);
            // The adapter starts empty, with the case item wrap registered under key 1; the
            // presenter fills the list later.
            RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList());
            SearchCaseItemWrap searchCaseItemWrap = new SearchCaseItemWrap(MyApplication.getInstance());
            adapter.addViewObtains(1, searchCaseItemWrap);
            this.mPullRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            this.mPullRefreshRecyclerView.setEnableLoadMore(true);
            // Two vertical spans. GAP_HANDLING_NONE turns off automatic gap handling, so the
            // scroll listener below has to reassign spans itself.
            final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            // With no item animator, list changes from refreshes are shown without animation.
            this.mPullRefreshRecyclerView.mRecyclerView.setItemAnimator(null);
            this.mPullRefreshRecyclerView.mRecyclerView.setLayoutManager(manager);
            int firstLineH = DensityUtil.dip2px(this.getContext(), 24.0F);
            int lineH = DensityUtil.dip2px(this.getContext(), 12.0F);
            int dVal = DensityUtil.dip2px(this.getContext(), 6.0F);
            // The spacing values are converted from dp to pixels for the current screen before
            // they reach the two-column decoration.
            this.mPullRefreshRecyclerView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, firstLineH, lineH, dVal));
            this.mPullRefreshRecyclerView.setAdapter(adapter);
            // Until this line runs, executeSearch has no presenter and does nothing.
            this.mPresenter = new SearchCasePresenter(this.mPullRefreshRecyclerView);
            this.mPresenter.setKeyword(this.mKeyWord);
            this.mPresenter.refreshData();
            this.mPullRefreshRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    if (!PatchProxy.proxy(new Object[]{recyclerView, state}, this, changeQuickRedirect, false, 11385, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        int[] into = new int[2];
                        // Fills one slot per column with that column's first fully visible
                        // position, e.g. {1, 2} when item 0 is partly scrolled out.
                        manager.findFirstCompletelyVisibleItemPositions(into);
                        // Re-assign spans near the top once scrolling stops, so the grid has no gaps
                        if (state == RecyclerView.SCROLL_STATE_IDLE && (into[0] == 1 || into[1] == 1)) {
                            manager.invalidateSpanAssignments();
                        }

                    }
                }
            });
        }
    }

    public void setSearchKeyWord(String data) {
        this.mKeyWord = data;
    }

    public void executeSearch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11384, new Class[0], Void.TYPE).isSupported) {
            // Before onCreateView there is no presenter, so the call only leaves the stored
            // keyword, which initRecyclerView later uses for the first search.
            if (this.mPresenter != null) {
                this.mPresenter.setKeyword(this.mKeyWord);
                this.mPresenter.refreshData();
            }

        }
    }
}
