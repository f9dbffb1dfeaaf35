/*
 * A fragment that shows store search results in a two-column staggered grid and hands loading and
 * paging to StoreSearchPresenter. A host sets the keyword through setSearchKeyWord. The first
 * request, made while the view is created, sends whatever keyword is set at that moment.
 * executeSearch clears the shown list and fetches again with the current keyword. Both calls need
 * the view to exist, because the presenter is only built in initRecyclerView.
 */
package com.cydetec.jinggong.store.search;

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
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.index.wrap.ProductWrap;
import com.cydetec.jinggong.store.search.view.StoreSearchEmptyWrap;

import java.util.ArrayList;

public class StoreFragment extends Fragment implements SearchPage {

    /**
     * Null until setSearchKeyWord is called. The constructor argument stored under "DATA" is not
     * read into it here.
     */
    String mKeyWord;
    View mRootView;
    PullRefreshRecycleView mPullRefreshRecyclerView;
    StoreSearchPresenter mPresenter;

    public static StoreFragment newInstance(String word) {

        StoreFragment storeCaseFragment = new StoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", word);
        storeCaseFragment.setArguments(bundle);
        return storeCaseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.search_case_fragment, container, false);

        initRecyclerView();
        return mRootView;
    }

    private void initRecyclerView() {
        mPullRefreshRecyclerView = mRootView.findViewById(R.id.recycleview);

        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the manager from moving items on its own to close uneven gaps.
        // The scroll listener below triggers that re-layout instead.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mPullRefreshRecyclerView.mRecyclerView.setItemAnimator(null);
        mPullRefreshRecyclerView.mRecyclerView.setLayoutManager(manager);

        // Spacing is given in dp and converted to pixels, 24 dp for the larger gap and 12 dp for
        // the smaller one, before being handed to the two-column decoration.
        int big = DensityUtil.dip2px(mRootView.getContext(), 24);
        int small = DensityUtil.dip2px(mRootView.getContext(), 12);
        mPullRefreshRecyclerView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, big, small));
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList());
        // 0: 商品, 1: 空结果, 2: 热词
        recyCommonAdapterType.addViewObtains(0, new ProductWrap());
        recyCommonAdapterType.addViewObtains(1, new StoreSearchEmptyWrap());
        recyCommonAdapterType.addViewObtains(2, new SearchStoreHotItemWrap());
        mPullRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullRefreshRecyclerView.setEnableLoadMore(true);
        mPullRefreshRecyclerView.setAdapter(recyCommonAdapterType);
        // The presenter is given the refresh view after the adapter is set, since its callbacks
        // reach the adapter through that view.
        mPresenter = new StoreSearchPresenter(mPullRefreshRecyclerView);

        // Sends the keyword held now, which is null unless setSearchKeyWord ran before
        // onCreateView.
        requestData();

        mPullRefreshRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                final int[] recyclerViewVisible = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(recyclerViewVisible);
                // After scrolling stops with position 1 first fully visible in either column, the
                // spans are reassigned so the two columns line up again near the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (recyclerViewVisible[0] == 1 || recyclerViewVisible[1] == 1)) {
                    manager.invalidateSpanAssignments();
                }
            }
        });


    }


    private void requestData() {

        // Before onCreateView the presenter is null, so this does nothing.
        if (mPresenter != null) {
            mPresenter.setKeyword(mKeyWord);
            mPresenter.refreshData();
        }
    }


    @Override
    public void setSearchKeyWord(String key) {
        mKeyWord = key;
    }

    @Override
    public void executeSearch() {
        if (mPullRefreshRecyclerView != null && mPullRefreshRecyclerView.getAdapter() != null) {
            // Old results are cleared first so they do not stay on screen while the new keyword
            // loads.
            mPullRefreshRecyclerView.getAdapter().replaceData(new ArrayList());
        }
        if (mPresenter != null) {
            // The loading state is shown before the keyword is set and the first page is fetched.
            mPresenter.showLoading();
            mPresenter.setKeyword(mKeyWord);
            mPresenter.refreshData();
        }
    }
}
