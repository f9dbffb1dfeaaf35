/*
 * Shows the home recommend feed in a two-column staggered grid with pull-to-refresh and paged
 * loading. onCreateView builds the views and adapter, creates a RecommendManager wired to
 * mListener, and requests the first page. Later pages are requested from onScrolled near the end
 * of the data or from onLoadMore. Those triggers share the isRequesting and isNoMoreData flags
 * with mListener, which updates both on each response and either replaces or appends rows. Item
 * taps post tracking events carrying the last refresh's request id and open the item's schema, and
 * a style change event reloads the first page.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.event.StyleChangeEvent;
import com.ke.libcore.base.support.net.bean.main.HomeRecommendBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.loadmore.MyFooterView;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.home.host.presenter.RefreshHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.g;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.i;

/**
 * Description:推荐Fragment
 */
public class RecommendFragment extends Fragment implements BaseQuickAdapter.c, b_2 {

    private static final String TAG = "RecommendFragment";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the feed rows; initView registers RecommendWrap under key 0 and
     * RecommendFilterItemWrap under key 1 to render them.
     */
    private RecyCommonAdapterType mAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mEmptyLayout;

    private RecommendManager mRecommendManager;
    private com.ke.libcore.core.ui.progress.LoadingProgressDialog mProgressDialog;
    /**
     * Set just before a page request is sent and cleared in onRequestComplete, so scroll events
     * and onLoadMore do not send overlapping page requests.
     */
    private boolean isRequesting = false;
    /**
     * Becomes true after a successful response whose list is null or empty, which stops onScrolled
     * from requesting pages; the next successful response with items clears it.
     */
    private boolean isNoMoreData = false;

    /**
     * 是否还有翻页的阈值,只剩下最后8个Item才去计算请求下一页.
     */
    private static int LOADMORETHROLD = 8;

    /**
     * 获取实例对象
     */
    public static RecommendFragment newInstance(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 12300, new Class[]{String.class}, RecommendFragment.class);
        if (proxyResult.isSupported) {
            return (RecommendFragment) proxyResult.result;
        }
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String requestId;//标记请求id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12301, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated without a parent, so the container does not apply the root's layout params
        // here.
        View view = inflater.inflate(R.layout.home_fragment_recommend, null);
        // The progress dialog is created only while attached to an activity; onRequestComplete
        // checks it for null before dismissing.
        if (getActivity() != null) {
            mProgressDialog = new com.ke.libcore.core.ui.progress.LoadingProgressDialog(getActivity());
        }
        // Order matters: refreshData returns early while mAdapter is null and then calls
        // mRecommendManager, so initView and initManager must both run before it.
        initView(view);
        initManager();
        refreshData(null);
        // Registered for style change events here and unregistered in onDestroy.
        EventBusTool.register(this);

        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12302, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        EventBusTool.unregister(this);
    }

    /**
     * 刷新数据
     */
    public void refreshData(RecommendManager.OnRecommendListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12303, new Class[]{RecommendManager.OnRecommendListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Until initView has built the adapter the call is ignored, so an early caller does
        // nothing.
        if (mAdapter == null) {
            return;
        }

        // true asks for the first page, while page requests elsewhere pass false; the listener
        // argument is forwarded as given and may be null.
        mRecommendManager.requestHomeRecommendFeed(true, listener);
    }

    /**
     * 初始化Manager
     */
    private void initManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecommendManager = new RecommendManager();
        // mListener is a field initializer, so it already exists when the constructor has finished
        // and this runs.
        mRecommendManager.setListener(mListener);
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12305, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        MyFooterView mFootView = view.findViewById(R.id.footerview);
        mFootView.setEndText("");

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mEmptyLayout = view.findViewById(R.id.emptyLayout);

        mRefreshLayout.aL(false);
        mRefreshLayout.aK(true);
        mRefreshLayout.a(this);
        mRefreshLayout.aO(true);
        mRefreshLayout.aQ(true);

        mRefreshLayout.a(new g() {
            @Override
            public void onHeaderMoving(com.scwang.smartrefresh.layout.a.g header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (PatchProxy.proxy(new Object[]{header, isDragging, percent, offset, headerHeight, extendHeight}, this, changeQuickRedirect, false, 12311, new Class[]{com.scwang.smartrefresh.layout.a.g.class, boolean.class, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (isDragging) {
                    mRefreshLayout.sh();
                }
            }
        });

        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // columns by itself, which is why the scroll listener below reassigns columns explicitly.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(manager);

        int mDividerHeight = DensityUtil.dip2px(getContext(), 24);
        int mCategoryWidth = DensityUtil.dip2px(getContext(), 12);
        mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, mDividerHeight, mCategoryWidth));

        // Starts empty; rows arrive only through mListener's callbacks.
        mAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
        RecommendWrap viewWrap = new RecommendWrap();
        RecommendFilterItemWrap itemWrap = new RecommendFilterItemWrap();
        mAdapter.addViewObtains(0, viewWrap);
        mAdapter.addViewObtains(1, itemWrap);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 12312, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                //滚动停止且第二项完全可见时，重新分配各项所在列
                int[] out = new int[2];
                // out receives the first fully visible position of each column. Example: scrolling
                // stops with item 1 fully visible at the top of column 0, so out[0] is 1 and the
                // span assignments are invalidated, letting the grid place the top items in
                // columns again.
                manager.findFirstCompletelyVisibleItemPositions(out);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (out[0] == 1 || out[1] == 1)) {
                    manager.invalidateSpanAssignments();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 12313, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
                // One last visible position per column. Example: with 20 rows loaded and the
                // threshold at 8, a column whose last visible position is 12 or more starts a page
                // request; reaching the bottom, where canScrollVertically(1) is false, does too.
                int[] last = layoutManager.findLastVisibleItemPositions(null);
                if (last != null && last.length > 0) {
                    for (int i : last) {
                        Logger.e(TAG, "mAdapter.getData().size() === " + mAdapter.getData().size() + "，[position] === " + i);

                        if ((i >= mAdapter.getData().size() - LOADMORETHROLD || !mRecyclerView.canScrollVertically(1)) && !isRequesting && !isNoMoreData) {
                            Logger.e(TAG, "要加载更多了...");
                            // Setting the flag before the request keeps the other column in this
                            // same loop from sending a second request.
                            isRequesting = true;
                            mRecommendManager.requestHomeRecommendFeed(false, null);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore(j refreshLayout) {
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 12306, new Class[]{j.class}, Void.TYPE).isSupported) {
            return;
        }

        // Shares the isRequesting guard with onScrolled, so a pull-up while a scroll-triggered
        // page is in flight sends nothing.
        if (!isRequesting) {
            isRequesting = true;
            mRecommendManager.requestHomeRecommendFeed(false, null);
        }
    }

    /**
     * Item点击事件回调
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, position}, this, changeQuickRedirect, false, 12307, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Items with no schema are ignored entirely, tracking included.
        HomeRecommendBean.RecommendItemBean itemBean = (HomeRecommendBean.RecommendItemBean) adapter.getItem(position);
        if (itemBean != null && !TextUtils.isEmpty(itemBean.schema)) {
            // Activity items also post a campaign event keyed by feedId, before the general click
            // event.
            if ("activity".equals(itemBean.feedType)) {
                new ModuleClickEvent("30654")
                        .uicode("home/page").action(1).put("campaign_id",itemBean.feedId)
                        .post();
            }

            String contentType = getFeedType(itemBean.feedType);
            Logger.e(TAG, "案例推荐点击埋点 - feed_id = "+requestId+", content_type = "+contentType+", content_id = "+itemBean.feedId
                    +", click_position = "+position+", feed_source = home/page");
            // feed_id carries the request id of the most recent successful refresh, or null before
            // one; position is sent as a string.
            new ModuleClickEvent("30670")
                    .uicode("home/page").action(5).put("feed_id",requestId).put("content_type",contentType)
                    .put("content_id",itemBean.feedId).put("click_position",position+"").put("feed_source","home/page/case")
                    .post();
            // Opened with the application context rather than the activity.
            RouteNavigator.openScheme(MyApplication.getInstance(), itemBean.schema);
        }
    }

    private String getFeedType(String feedType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{feedType}, this, changeQuickRedirect, false, 12308, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or unknown feed types give an empty string, which is then sent as content_type; the
        // six known types map to the content-type labels below.
        String targetType = "";
        if (feedType == null) {
            return targetType;
        }
        switch (feedType) {
            case "album-case":
                targetType = "案例";
                break;
            case "album-image":
                targetType = "图片";
                break;
            case "design-article":
                targetType = "文章";
                break;
            case "brand-package":
                targetType = "套餐";
                break;
            case "activity":
                targetType = "活动";
                break;
            case "advertising":
                targetType = "广告";
                break;
        }
        return targetType;
    }

    /**
     * 展示空数据页面
     */
    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // removeAllViews before adding keeps repeated calls from stacking empty views; the new
        // view fills the layout.
        mEmptyLayout.setVisibility(View.VISIBLE);
        View emptyView = View.inflate(MyApplication.getInstance(), com.ke.libcore.R.layout.lib_interactive_empty, null);
        ((TextView) emptyView.findViewById(com.ke.libcore.R.id.title)).setText("抱歉，没有找到相关内容");
        ((ImageView) emptyView.findViewById(com.ke.libcore.R.id.img)).setImageResource(com.ke.libcore.R.drawable.lib_interactive_no_data);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView, layoutParams);
    }

    /**
     * 切换主题
     */
    @i(BN = ThreadMode.MAIN)
    public void onStyleChange(StyleChangeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12310, new Class[]{StyleChangeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A style change reloads the first page with no extra listener.
        refreshData(null);
    }

    /* 请求结果监听 */
    private RecommendManager.OnRecommendListener mListener = new RecommendManager.OnRecommendListener() {

        @Override
        public void onLoadDiskComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12314, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // Replaces every row with the manager's full list, not just one page.
            mAdapter.replaceData(mRecommendManager.getHomeRecommendList());
        }

        @Override
        public void onRequestComplete(boolean isRefresh, BaseResultDataInfo<HomeRecommendBean> result) {
            if (PatchProxy.proxy(new Object[]{isRefresh, result}, this, changeQuickRedirect, false, 12315, new Class[]{boolean.class, BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            // The dialog is dismissed on every response, success or failure.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            isRequesting = false;
            // Empty-state visibility follows the manager's isDataReady and is set before the
            // result is checked, so it also changes for failed requests.
            if (mRecommendManager.isDataReady()) {
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                showEmptyView();
            }

            if (result != null && result.isSuccess() && result.data != null) {
                if (isRefresh) {
                    // Only a refresh updates requestId; later pages keep the id of the refresh
                    // they continue.
                    requestId = result.request_id;
                }
                // A successful refresh with ready data replaces the rows with the manager's list,
                // scrolls back to the top and calls sh(); every other success appends only this
                // response's list.
                if (isRefresh && mRecommendManager.isDataReady()) {
                    mAdapter.replaceData(mRecommendManager.getHomeRecommendList());
                    mRecyclerView.scrollToPosition(0);
                    mRefreshLayout.sh();
                } else {
                    if (result.data.list != null && result.data.list.size() > 0) {
                        mAdapter.addData(result.data.list);
                    }
                }

                // Example: a response with 10 items leaves isNoMoreData false and tells
                // finishRefresh there is more; an empty or null list sets it true, which halts
                // scroll-triggered loading.
                isNoMoreData = CollectionUtil2.isEmpty(result.data.list);
                RefreshHelper.finishRefresh(mRefreshLayout, true, !isNoMoreData);
            } else {
                // A failure finishes the refresh with both flags false; the toast with a fixed
                // error code appears only when no result object arrived, not for a result that
                // reports failure.
                RefreshHelper.finishRefresh(mRefreshLayout, false, false);
                if (result == null) {
                    ToastUtil2.toastErrorCode(-11111);
                }
            }
        }
    };
}
