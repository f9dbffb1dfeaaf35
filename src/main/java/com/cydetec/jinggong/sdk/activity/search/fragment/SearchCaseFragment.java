/*
 * Shows keyword search results for cases in a two-column staggered grid that supports pull to
 * refresh and loading more. onCreateView inflates the layout, and initRecyclerView sets up the
 * adapter, layout manager, spacing and a SearchCasePresenter, which then requests the first page.
 * The keyword is kept in mKeyWord: setSearchKeyWord stores it, and executeSearch passes it to the
 * presenter and refreshes. executeSearch only has an effect once the view, and with it the
 * presenter, has been created.
 */
package com.cydetec.jinggong.sdk.activity.search.fragment;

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
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.search.presenter.SearchCasePresenter;
import com.cydetec.jinggong.sdk.activity.search.viewstyle.SearchCaseItemWrap;
import com.cydetec.jinggong.sdk.activity.search.viewstyle.SearchHotItemWrap;

import java.util.ArrayList;

public class SearchCaseFragment extends Fragment {

    View mRootView;
    PullRefreshRecycleView mPullRefreshRecyclerView;
    String mKeyWord;

    SearchCasePresenter mPresenter;

    /**
     * Puts the keyword in the arguments bundle under "DATA". In this class, mKeyWord itself is set
     * only through setSearchKeyWord.
     */
    public static SearchCaseFragment newInstance(String keyWord) {
        SearchCaseFragment fragment = new SearchCaseFragment();
        Bundle args = new Bundle();
        args.putString("DATA", keyWord);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.search_case_fragment, container, false);

        initRecyclerView();

        return mRootView;
    }

    private void initRecyclerView() {
        mPullRefreshRecyclerView = (PullRefreshRecycleView) mRootView.findViewById(R.id.recycleview);

        // Registers the wrap for each item view type: type 1 renders case items and type 2 renders
        // hot items.
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList());
        recyCommonAdapterType.addViewObtains(1, new SearchCaseItemWrap(MyApplication.getInstance()));
        recyCommonAdapterType.addViewObtains(2, new SearchHotItemWrap());
        mPullRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullRefreshRecyclerView.setEnableLoadMore(true);
        final StaggeredGridLayoutManager manager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout manager does not close column gaps by itself, so the
        // scroll listener below resets span assignments.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mPullRefreshRecyclerView.mRecyclerView.setItemAnimator(null);
        mPullRefreshRecyclerView.mRecyclerView.setLayoutManager(manager);

        // The sizes are given in dp and converted to pixels for the screen density, then passed
        // with a span count of 2 to the grid decoration.
        int lrSpace = DensityUtil.dip2px(getContext(), 24);
        int midSpace = DensityUtil.dip2px(getContext(), 12);
        int topSpace = DensityUtil.dip2px(getContext(), 6);
        mPullRefreshRecyclerView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, lrSpace, midSpace, topSpace));
        mPullRefreshRecyclerView.setAdapter(recyCommonAdapterType);
        // The presenter is created only here, so executeSearch does nothing before onCreateView.
        // The first page is requested with whatever keyword was set beforehand, or null if none
        // was set.
        mPresenter = new SearchCasePresenter(mPullRefreshRecyclerView);
        mPresenter.setKeyword(mKeyWord);
        mPresenter.refreshData();


        mPullRefreshRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // The array has one slot per span, matching the span count of 2. Each slot
                // receives the first fully visible position in that column.
                int[] firstVisibleItems = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);

                // When scrolling stops with position 1 fully visible at the top of either column,
                // span assignments are discarded so the columns are laid out again and any uneven
                // gap is closed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstVisibleItems[0] == 1 || firstVisibleItems[1] == 1)) {
                    manager.invalidateSpanAssignments();
                }
            }
        });
    }

    public void setSearchKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public void executeSearch() {
        if (mPresenter != null) {
            mPresenter.setKeyword(mKeyWord);
            mPresenter.refreshData();
        }
    }
}
