/*
 * Shows store product search results in a two-column staggered grid with pull to refresh and
 * loading more, driven by a StoreSearchPresenter. onCreateView inflates the layout and takes the
 * keyword from the arguments if none has been set yet. initRecyclerView then builds the list and
 * issues the first request. Later searches call setSearchKeyWord and then executeSearch, which
 * empties the list, shows loading and refreshes with the stored keyword.
 */
package com.cydetec.jinggong.sdk.activity.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.search.viewstyle.SearchStoreHotItemWrap;
import com.cydetec.jinggong.store.index.wrap.ProductWrap;
import com.cydetec.jinggong.store.search.StoreSearchPresenter;
import com.cydetec.jinggong.store.search.view.StoreSearchEmptyWrap;

import java.util.ArrayList;

public class StoreFragment extends Fragment {

    View mRootView;
    PullRefreshRecycleView mPullRefreshRecyclerView;
    String mKeyWord;

    StoreSearchPresenter mPresenter;

    public static StoreFragment newInstance(String keyWord) {
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putString("DATA", keyWord);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.search_case_fragment, container, false);
        // mKeyWord lives on the fragment instance, so if the view is created again it keeps the
        // last keyword instead of going back to the argument.
        if (mKeyWord == null && getArguments() != null) {
            mKeyWord = getArguments().getString("DATA");
        }

        initRecyclerView();

        return mRootView;
    }

    private void initRecyclerView() {
        mPullRefreshRecyclerView = (PullRefreshRecycleView) mRootView.findViewById(R.id.recycleview);


        final StaggeredGridLayoutManager manager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Without gap handling, items can leave uneven gaps between the columns, which the scroll
        // listener below corrects.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mPullRefreshRecyclerView.mRecyclerView.setItemAnimator(null);
        mPullRefreshRecyclerView.mRecyclerView.setLayoutManager(manager);
        // Uses 24dp outer spacing and 12dp middle spacing, converted to pixels. Unlike the case
        // grid, no top spacing is passed.
        int space = DensityUtil.dip2px(mRootView.getContext(), 24);
        int midSpace = DensityUtil.dip2px(mRootView.getContext(), 12);
        mPullRefreshRecyclerView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, space, midSpace));

        // View type 0 is a product card, 1 is the empty-result view and 2 is the hot-items block.
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList());
        recyCommonAdapterType.addViewObtains(0, new ProductWrap());
        recyCommonAdapterType.addViewObtains(1, new StoreSearchEmptyWrap());
        recyCommonAdapterType.addViewObtains(2, new SearchStoreHotItemWrap());
        mPullRefreshRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mPullRefreshRecyclerView.setEnableLoadMore(true);
        mPullRefreshRecyclerView.setAdapter(recyCommonAdapterType);
        mPresenter = new StoreSearchPresenter(mPullRefreshRecyclerView);
        // The first search uses the keyword set before onCreateView. If none was set, the keyword
        // from the arguments is used.
        requestData();
        mPullRefreshRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // One slot for each of the two spans, filled with the first fully visible position
                // in each column.
                int[] firstVisibleItems = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);

                // Once scrolling stops with position 1 fully visible in either column, span
                // assignments are reset so the grid is laid out again without gaps.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstVisibleItems[0] == 1 || firstVisibleItems[1] == 1)) {
                    manager.invalidateSpanAssignments();
                }
            }
        });
    }

    /**
     * Pushes the current keyword to the presenter and refreshes. The null check covers calls made
     * before initRecyclerView has created the presenter.
     */
    private void requestData() {
        if (mPresenter != null) {
            mPresenter.setKeyword(mKeyWord);
            mPresenter.refreshData();
        }
    }

    public void setSearchKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    /**
     * Clearing the adapter first removes the previous keyword's items at once, so they do not stay
     * visible while the new request runs. Both checks make this a no-op before onCreateView.
     */
    public void executeSearch() {
        if (mPullRefreshRecyclerView != null && mPullRefreshRecyclerView.getAdapter() != null) {
            mPullRefreshRecyclerView.getAdapter().replaceData(new ArrayList());
        }
        if (mPresenter != null) {
            // Loading is shown explicitly because the list was just emptied and would otherwise
            // look blank until the reply arrives.
            mPresenter.showLoading();
            mPresenter.setKeyword(mKeyWord);
            mPresenter.refreshData();
        }
    }
}
