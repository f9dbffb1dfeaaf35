/*
 * Hosts the home recommend feed as a two-column staggered grid that NewRecommendManager fills page
 * by page. onCreateView builds the views and adapter, creates the manager with mListener as its
 * callback, asks for the first page, and subscribes to style-change events, which trigger a fresh
 * refresh. Two wraps, registered under keys 0 and 1, render plain feed items and filter or
 * designer cards. More pages are requested from two places, the scroll listener and the refresh
 * layout's load-more callback, and the isRequesting flag keeps them from overlapping. mListener
 * resets that flag, swaps or appends data, updates the empty view and no-more-data state, and
 * passes the refresh request id to the filter wrap.
 */
package com.cydetec.jinggong.activity.main.home.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.loadmore.MyFooterView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.analytics.event.ClickTrackBuilder;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.StyleChangeEvent;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.main.NewHomeRecommendBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.host.presenter.RefreshHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewRecommendFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener {
    private static final String TAG = "RecommendFragment";

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyCommonAdapterType mAdapter;

    private LinearLayout mEmptyLayout;
    private LoadingProgressDialog mProgressDialog;
    private NewRecommendManager mRecommendManager;
    private static int LOADMORETHROLD = 8;
    private boolean isRequesting = false;
    private boolean isNoMoreData = false;
    private String requestId;
    private String mSelectedType;
    private NewRecommendFilterItemWrap filterItemWrap;

    /**
     * The type is stored in the arguments under the key "DATA". The selected type used for
     * requests comes from setCurrentType.
     */
    public static NewRecommendFragment newInstance(String type) {
        NewRecommendFragment fragment = new NewRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", type); //存储数据
        fragment.setArguments(bundle); //通过 setArguments()传入fragment中
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. refreshData returns early until mAdapter exists, and it needs
        // mRecommendManager, so initView and initManager must both run before it.
        View view = inflater.inflate(R.layout.home_fragment_recommend, null);
        if (getActivity() != null)
            mProgressDialog = new LoadingProgressDialog(getActivity());
        initView(view);
        initManager();
        refreshData(null);
        EventBusTool.register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusTool.unregister(this);
    }

    /**
     * Changes only the fragment's own field. The two wraps got their copy of the type in initView,
     * so it must be set before the view is created if they are to see it.
     */
    public void setCurrentType(String type) {
        mSelectedType = type;
    }

    /**
     * Sends a request with the refresh flag set to true. The listener is passed through to the
     * manager and may be null. Before initView has run, nothing happens.
     */
    public void refreshData(NewRecommendManager.OnRecommendListener listener) {
        if (mAdapter == null) {
            return;
        }
        mRecommendManager.requestHomeRecommendFeed(true, mSelectedType, listener);

    }

    //初始化Manager
    private void initManager() {
        mRecommendManager = new NewRecommendManager();
        mRecommendManager.setListener(mListener);
    }

    private void initView(View v) {
        MyFooterView footerView = v.findViewById(R.id.footerview);
        footerView.setEndText("");
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mRefreshLayout = v.findViewById(R.id.refreshLayout);
        mEmptyLayout = v.findViewById(R.id.emptyLayout);
        // These settings and the multi-purpose listener are applied before any data arrives.
        mRefreshLayout.al(false);
        mRefreshLayout.ak(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.ao(true);
        mRefreshLayout.aq(true);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                if (isDragging) {
                    mRefreshLayout.nM();
                }
            }
        });
        // GAP_HANDLING_NONE together with the null item animator keeps the layout manager from
        // moving items between spans on its own. Span fixes are done by hand in
        // onScrollStateChanged.
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(manager);
        // The grid decoration gets 2 columns, a 24 dp outer margin and a 12 dp gap, both converted
        // to pixels.
        int margin = DensityUtil.dip2px(getContext(), 24);
        int space = DensityUtil.dip2px(getContext(), 12);
        mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, margin, space));
        mAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
        NewRecommendWrap defaultWrap = new NewRecommendWrap();
        filterItemWrap = new NewRecommendFilterItemWrap();
        filterItemWrap.setCurrentType(mSelectedType);
        // The keys 0 and 1 link each wrap to an item view type in RecyCommonAdapterType.
        mAdapter.addViewObtains(0, defaultWrap);
        defaultWrap.setCurrentType(mSelectedType);
        mAdapter.addViewObtains(1, filterItemWrap);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The array is sized for the grid's two spans, so it must change along with the
                // span count above.
                int[] first = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(first);
                // Once scrolling stops with the item at adapter position 1 fully visible at the
                // top of either span, span assignments are recomputed so the top rows line up
                // again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (first[0] == 1 || first[1] == 1)) {
                    manager.invalidateSpanAssignments();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
                // Passing null lets the layout manager allocate one slot per span.
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                if (lastPositions != null && lastPositions.length > 0) {
                    for (int lastPosition : lastPositions) {
                        // Requests the next page when any span nears the end. For example, with 30
                        // items, a last visible position of 22 or more (30 minus 8) triggers a
                        // request, as does being unable to scroll further down.
                        if ((lastPosition >= mAdapter.getData().size() - LOADMORETHROLD
                                || !mRecyclerView.canScrollVertically(1))
                                && !isRequesting && !isNoMoreData) {
                            // The flag is set inside the loop, so the second span cannot fire a
                            // duplicate request in the same callback.
                            isRequesting = true;
                            mRecommendManager.requestHomeRecommendFeed(false, mSelectedType, null);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Unlike the scroll path, this checks only isRequesting and ignores isNoMoreData.
        if (!isRequesting) {
            isRequesting = true;
            mRecommendManager.requestHomeRecommendFeed(false, mSelectedType, null);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast without a type check, so every item in mAdapter is expected to be a
        // RecommendItemBean.
        NewHomeRecommendBean.RecommendItemBean recommendItemBean = (NewHomeRecommendBean.RecommendItemBean) adapter.getItem(position);
        if (recommendItemBean == null) {
            return;
        }
        final NewHomeRecommendBean.RecommendItemBaseDataBean itemBaseData = recommendItemBean.getDataByType();
        if (itemBaseData != null) {
            // An empty schema makes the tap do nothing, with no events posted.
            if (!TextUtils.isEmpty(itemBaseData.schema)) {
                //埋点
                if ("activity".equals(itemBaseData.feedType)) {
                    new ClickTrackBuilder("30654")
                            .setPage("home/page")
                            .setEventType(1).putParam("campaign_id", itemBaseData.feedId)
                            .post();
                }
                new ClickTrackBuilder("30670")
                        .setPage("home/page")
                        .setEventType(5).putParam("feed_id", requestId)
                        .putParam("content_type", itemBaseData.feedType)
                        .putParam("content_id", itemBaseData.feedId)
                        .putParam("click_position", position + "")
                        .putParam("feed_source", "home/page/" + mSelectedType)
                        .post();
                // Navigation uses the application context, not the fragment's activity.
                RouteNavigator.navigate(MyApplication.getAppContext(), itemBaseData.schema);
            }
        }
    }

    public void showEmptyView() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        // The empty view is inflated from the application context, with a fixed message and image.
        View emptyView = View.inflate(MyApplication.getAppContext(), R.layout.lib_interactive_empty, null);
        TextView title = emptyView.findViewById(R.id.title);
        title.setText("抱歉，没有找到相关内容");
        ImageView img = emptyView.findViewById(R.id.img);
        img.setImageResource(R.drawable.lib_interactive_no_data);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clearing the layout first keeps a single empty view when this runs on several failed
        // responses.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView, params);
    }

    // 监听到自定义事件，根据事件处理逻辑
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStyleChange(StyleChangeEvent event) {
        // Runs on the main thread and does the same first-page refresh as onCreateView, with no
        // listener.
        refreshData(null);
    }

    private NewRecommendManager.OnRecommendListener mListener = new NewRecommendManager.OnRecommendListener() {
        @Override
        public void onLoadDiskComplete() {
            // Shows the manager's current list as soon as its disk load finishes, before any
            // network response.
            mAdapter.replaceData(mRecommendManager.getHomeRecommendList());
        }

        @Override
        public void onRequestComplete(boolean isRefresh, BaseResultDataInfo<NewHomeRecommendBean> result) {
            // Every response, good or bad, clears isRequesting and sets the empty view from the
            // manager's readiness, not from this result.
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            isRequesting = false;
            if (mRecommendManager.isDataReady()) {
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                showEmptyView();
            }
            if (result != null && result.isSuccess() && result.data != null) {
                if (isRefresh) {
                    // Only a refresh replaces requestId, and the new id is pushed to the filter
                    // wrap so its click events report it. A load-more response keeps the earlier
                    // id.
                    requestId = result.request_id;
                    if (filterItemWrap != null)
                        filterItemWrap.setRequestId(requestId);
                }
                if (isRefresh && (mRecommendManager.isDataReady())) {
                    // On refresh, the manager's full list replaces the adapter data and the grid
                    // scrolls back to the top. A load-more response, or a refresh when the manager
                    // is not ready, appends only this page's list.
                    mAdapter.replaceData(mRecommendManager.getHomeRecommendList());
                    mRecyclerView.scrollToPosition(0);
                    mRefreshLayout.nM();
                } else {
                    if (result.data.list != null && result.data.list.size() > 0)
                        mAdapter.addData(result.data.list);
                }
                // A page with an empty list marks the feed finished. That stops the
                // scroll-triggered requests and tells the refresh layout there is nothing more to
                // load.
                isNoMoreData = CollectionUtil2.isEmpty(result.data.list);
                RefreshHelper.finishRefresh(mRefreshLayout, true, !isNoMoreData);
            } else {
                // A failure ends the refresh or load-more as unsuccessful. A fixed error-code
                // toast appears only when there is no result at all.
                RefreshHelper.finishRefresh(mRefreshLayout, false, false);
                if (result == null) {
                    ToastUtil2.toastErrorCode(-11111);
                }
            }
        }
    };
}
