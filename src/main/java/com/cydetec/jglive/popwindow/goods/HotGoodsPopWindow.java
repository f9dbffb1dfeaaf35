/*
 * A bottom pop-up that lists a room's hot goods in a load-more list, with loading, error and empty
 * states that share one error view. It owns a HotGoodsPresenter, which fetches pages and calls
 * back into the show methods and refreshPageOnDataReady. onViewCreated must run before onShow,
 * because onShow reads the adapter that setupRecyclerView creates. Showing the pop-up again with
 * rows already loaded skips the fetch, and scrolling to the end asks the presenter for the next
 * page.
 */
package com.cydetec.jglive.popwindow.goods;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydetec.jglive.R;
import com.cydetec.jglive.popwindow.bean.Goods;
import com.cydetec.jglive.popwindow.widget.BottomPopWindow;
import com.cydetec.jglive.widget.refreshrecycle.itf.IRefreshListener;
import com.cydetec.jglive.widget.refreshrecycle.refresh.PullRefreshRecycleView;

import java.util.ArrayList;
import java.util.List;

/*
 * 热点货物弹框
 * */
public class HotGoodsPopWindow extends BottomPopWindow {

    private PullRefreshRecycleView mPullRefreshRecycleView;
    private NewHotGoodsAdapter mAdapter;
    private HotGoodsPresenter mViewModel;
    private boolean mIsToConsumer;
    /**
     * This view also serves as the empty view. showErrorPage and showEmptyView swap its text and
     * image.
     */
    protected View mErrorView;
    protected View mLoadingView;
    protected TextView mErrorDescView;
    protected ImageView mErrorImageView;

    public HotGoodsPopWindow(Context context, boolean isToConsumer, String roomId, String scene) {
        super(context);
        this.mIsToConsumer = isToConsumer;
        mViewModel = new HotGoodsPresenter(HotGoodsPopWindow.this, roomId,
                scene);
    }

    @Override
    public void onViewCreated(View contentView) {
        mErrorView = contentView.findViewById(R.id.error);
        mLoadingView = contentView.findViewById(R.id.loading_view);
        mErrorDescView = contentView.findViewById(R.id.title);
        mPullRefreshRecycleView = (PullRefreshRecycleView) contentView.findViewById(R.id.list);
        mErrorImageView = contentView.findViewById(R.id.img);

        setupRecyclerView();
    }

    @Override
    public int layoutId() {
        return R.layout.hot_googs_pop_window;
    }

    @Override
    public void onShow() {
        // Reopening keeps the loaded list. Only an empty adapter triggers a first-page fetch,
        // which also acts as a retry after an error or empty result.
        if (mAdapter.getData().size() > 0) {
            return;
        }
        mViewModel.fetchData();
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Appends rows on load-more and replaces them otherwise, but a null or empty list leaves the
     * current rows unchanged. Load-more is disabled once a page fails or reports no more. For
     * example, the presenter's failure call (null, true, true, false) adds nothing and turns
     * load-more off.
     */
    public void refreshPageOnDataReady(List<Goods> listData, boolean isLoadMore, boolean loadFailed, boolean hasMore) {
        if (listData != null && listData.size() > 0) {
            if (isLoadMore) {
                mAdapter.addData(listData);
            } else {
                mAdapter.setNewData(listData);
            }
        }
        mPullRefreshRecycleView.loadMoreComplete2(loadFailed, hasMore);
        if (loadFailed || !hasMore) {
            mPullRefreshRecycleView.setEnableLoadMore(false);
        }
    }

    private void setupRecyclerView() {
        mPullRefreshRecycleView.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPullRefreshRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new NewHotGoodsAdapter(new ArrayList<Goods>());
        mPullRefreshRecycleView.mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullRefreshRecycleView.setAdapter(mAdapter);
        // Pull-to-refresh is disabled, so pages arrive only through onLoadMore.
        mPullRefreshRecycleView.setEnableRefresh(false);
        mPullRefreshRecycleView.setEnableLoadMore(true);
        mPullRefreshRecycleView.setRefreshListener(new IRefreshListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                mViewModel.loadMore();
            }
        });
    }

    void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mPullRefreshRecycleView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    void showErrorPage() {
        // Load-more is stopped and its footer finished as failed before the list is hidden, so no
        // further page is requested behind the error view.
        mPullRefreshRecycleView.setEnableLoadMore(false);
        mPullRefreshRecycleView.loadMoreComplete2(true, false);
        mErrorDescView.setText(R.string.live_lib_error);
        mErrorImageView.setImageResource(R.drawable.live_lib_interactive_no_net);
        mErrorView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mPullRefreshRecycleView.setVisibility(View.GONE);
    }

    void showContentView() {
        mPullRefreshRecycleView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    void showEmptyView() {
        mPullRefreshRecycleView.setEnableLoadMore(false);
        // Same as the error case, but the footer is finished as not failed, with no more pages.
        mPullRefreshRecycleView.loadMoreComplete2(false, false);
        mErrorDescView.setText(R.string.live_lib_empty);
        mErrorImageView.setImageResource(R.drawable.live_lib_interactive_no_data);
        mPullRefreshRecycleView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }
}
