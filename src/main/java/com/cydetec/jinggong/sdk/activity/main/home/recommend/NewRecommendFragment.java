/*
 * Shows a two-column staggered feed of recommended items, filled by a NewRecommendManager that
 * first restores a cached list and then pages through the network feed. onCreateView builds the
 * views and adapter, then creates the manager, then asks for page one. The manager's callback
 * replaces the adapter data on a first page and appends the new items on later pages. Later pages
 * are asked for when scrolling nears the end or by the refresh layout's load-more. Both of those
 * paths skip while isRequesting is set, and only the completion callback clears it. A tap opens
 * the item's schema after posting click events, and a style change event reloads page one.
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
import com.ke.libcore.base.support.route.RouteUrlUtil;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.loadmore.MyFooterView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.home.host.presenter.RefreshHelper;
import com.cydetec.jinggong.sdk.base.net.bean.main.NewHomeRecommendBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewRecommendFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RecommendFragment";
    /**
     * Distance from the end of the adapter data at which scrolling asks for the next page; with 40
     * items, a last visible position of 32 or more triggers it.
     */
    private static int LOADMORETHROLD = 8;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mEmptyLayout;
    private RecyCommonAdapterType mAdapter;
    private NewRecommendManager mRecommendManager;
    private NewRecommendFilterItemWrap filterItemWrap;
    private LoadingProgressDialog mProgressDialog;
    /**
     * Set when any page is asked for and cleared only in onRequestComplete; the scroll and
     * load-more paths skip while it is true.
     */
    private boolean isRequesting = false;
    /**
     * Feed type sent with every request and used in click tracking and referrers; initView copies
     * it into both wraps, so it must be set before onCreateView to reach them.
     */
    private String mSelectedType;
    /**
     * request_id of the latest successful first page, handed to the filter wrap and sent as
     * feed_id on every click.
     */
    private String requestId;
    /**
     * Set when a successful page comes back with no items, which stops scroll-triggered loading
     * until a later successful page has items.
     */
    private boolean isNoMoreData = false;
    /**
     * Receives the manager's callbacks, which touch the adapter and views, so it relies on
     * initView having run before initManager attaches it.
     */
    private NewRecommendManager.OnRecommendListener mListener = new NewRecommendManager.OnRecommendListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoadDiskComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15604, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The cache read always reports, even when nothing was restored; replacing with the
            // manager's list shows whatever it holds at that moment, cached or already fetched.
            mAdapter.replaceData(mRecommendManager.getHomeRecommendList());
        }

        @Override
        public void onRequestComplete(boolean isFirstReq, BaseResultDataInfo<NewHomeRecommendBean> result) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFirstReq ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 15605, new Class[]{Boolean.TYPE, BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            isRequesting = false;
            // Visibility follows the manager's whole list, not this response, so a failed or empty
            // page still shows items already held.
            if (mRecommendManager.isDataReady()) {
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                showEmptyView();
            }
            if (result != null && result.isSuccess() && result.data != null) {

                if (isFirstReq) {
                    requestId = result.request_id;
                    if (filterItemWrap != null) {
                        filterItemWrap.setRequestId(requestId);
                    }
                }

                // A first page swaps the whole list and scrolls to the top. If that first page
                // came back empty, the manager did not clear its list, so the old items are shown
                // again. Later pages append only their own items.
                if (isFirstReq && mRecommendManager.isDataReady()) {
                    mAdapter.replaceData(mRecommendManager.getHomeRecommendList());
                    mRecyclerView.scrollToPosition(0);
                    mRefreshLayout.tz();
                } else {
                    if (result.data.list != null && result.data.list.size() > 0) {
                        mAdapter.addData(result.data.list);
                    }
                }

                // An empty successful page marks the end: a 0-item page leaves isNoMoreData true
                // and tells finishRefresh there is no more data.
                isNoMoreData = CollectionUtil2.isEmpty(result.data.list);
                RefreshHelper.finishRefresh(mRefreshLayout, true, !isNoMoreData);
            } else {
                // A failed or unsuccessful response ends the refresh with no more data and leaves
                // isNoMoreData as it was; the error toast appears only when no result object came
                // back at all.
                RefreshHelper.finishRefresh(mRefreshLayout, false, false);
                if (result == null) {
                    ToastUtil2.toastErrorCode(-11111);
                }
            }

        }
    };

    public static NewRecommendFragment newInstance(String constructionId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{constructionId}, null, changeQuickRedirect, true, 15591, new Class[]{String.class}, NewRecommendFragment.class);
        if (result.isSupported) {
            return (NewRecommendFragment) result.result;
        }
        // The id is stored in the arguments under the key "DATA".
        NewRecommendFragment fragment = new NewRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", constructionId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15592, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.home_fragment_recommend, null);
        if (getActivity() != null) {
            mProgressDialog = new LoadingProgressDialog(getActivity());
        }

        // Order matters. refreshData returns early while mAdapter is null and uses the manager
        // that initManager creates, so the views come first, then the manager, then page one.
        initView(view);
        initManager();
        refreshData(null);
        // The subscription feeds onStyleChange and is removed in onDestroy.
        EventBusTool.register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBusTool.unregister(this);
    }

    /**
     * After onCreateView this changes only later requests and tracking; the wraps keep the value
     * they were given in initView.
     */
    public void setCurrentType(String type) {
        mSelectedType = type;
    }

    /**
     * Asks for page one; a listener passed here is called after the fragment's own listener. Does
     * nothing before onCreateView has built the adapter.
     */
    public void refreshData(final NewRecommendManager.OnRecommendListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15594, new Class[]{NewRecommendManager.OnRecommendListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        // Page one in flight holds back the scroll listener too: a list laid out empty asked for
        // the next page, still page one, and its items were added twice.
        isRequesting = true;
        mRecommendManager.requestHomeRecommendFeed(true, mSelectedType, listener);
    }

    private void initManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Constructing the manager starts its cache read at once, so its callback can arrive
        // before or after the first response.
        mRecommendManager = new NewRecommendManager();
        mRecommendManager.setListener(mListener);
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15596, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        MyFooterView footerView = view.findViewById(R.id.footerview);
        footerView.setEndText("");
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mEmptyLayout = view.findViewById(R.id.emptyLayout);


        mRefreshLayout.aI(false);
        mRefreshLayout.aH(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.aL(true);
        mRefreshLayout.aN(true);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                if (PatchProxy.proxy(new Object[]{header, new Byte(isDragging ? (byte) 1 : (byte) 0), new Float(percent), new Integer(offset), new Integer(headerHeight), new Integer(maxDragHeight)}, this, changeQuickRedirect, false, 15601, new Class[]{RefreshHeader.class, Boolean.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (isDragging) {
                    mRefreshLayout.tz();
                }

            }
        });
        // Two vertical columns; GAP_HANDLING_NONE keeps the manager from moving items between
        // columns on its own, which the scroll-state listener below makes up for.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(manager);
        int spaceDp = DensityUtil.dip2px(getContext(), 24);
        int outSpaceDp = DensityUtil.dip2px(getContext(), 12);
        mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, spaceDp, outSpaceDp));
        mAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
        NewRecommendWrap wrap = new NewRecommendWrap();
        filterItemWrap = new NewRecommendFilterItemWrap();
        filterItemWrap.setCurrentType(mSelectedType);
        // View type 0 is served by the item wrap and type 1 by the filter wrap; filterItemWrap is
        // kept in a field so the request id can reach it later.
        mAdapter.addViewObtains(0, wrap);
        wrap.setCurrentType(mSelectedType);
        mAdapter.addViewObtains(1, filterItemWrap);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 15602, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // When scrolling stops with position 1 fully visible at the top of either column,
                // span assignments are recomputed so the columns can be laid out again near the
                // top.
                int[] first = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(first);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (first[0] == 1 || first[1] == 1)) {
                    manager.invalidateSpanAssignments();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 15603, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
                // Gives one last visible position per column. The loop checks each column, but it
                // starts at most one request because the first hit sets isRequesting.
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                if (lastPositions != null && lastPositions.length > 0) {
                    for (int lastPosition : lastPositions) {
                        // Loads when a column is within LOADMORETHROLD of the end, or when the
                        // list cannot scroll down any further, which also covers a list too short
                        // to fill the screen.
                        if ((lastPosition >= mAdapter.getData().size() - LOADMORETHROLD || !mRecyclerView.canScrollVertically(1))
                                && !isRequesting && !isNoMoreData) {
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
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 15597, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only isRequesting gates this path, so it cannot overlap a request started by scrolling
        // or refreshing.
        if (!isRequesting) {
            isRequesting = true;
            mRecommendManager.requestHomeRecommendFeed(false, mSelectedType, null);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 15598, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Items with no data for their type, or with an empty schema, are ignored: no tracking and
        // no navigation.
        NewHomeRecommendBean.RecommendItemBean item = (NewHomeRecommendBean.RecommendItemBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        NewHomeRecommendBean.RecommendItemBaseDataBean dataBean = item.getDataByType();
        if (dataBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(dataBean.schema)) {
            // Activity items post an extra click event carrying their feed id before the general
            // click event.
            if ("activity".equals(dataBean.feedType)) {
                new ModuleClickEvent("30654")
                        .uicode("home/page")
                        .action(1)
                        .put("campaign_id", dataBean.feedId)
                        .post();
            }

            // The click position is sent as a string, and feed_source joins the type into the
            // path; a null type yields home/page/null by Java string concatenation.
            new ModuleClickEvent("30670")
                    .uicode("home/page")
                    .action(5)
                    .put("feed_id", requestId)
                    .put("content_type", dataBean.feedType)
                    .put("content_id", dataBean.feedId)
                    .put("click_position", position + "")
                    .put("feed_source", "home/page/" + mSelectedType)
                    .post();

            // Web links get a page referrer chosen by type: for example "knowledge" gives
            // home/page/knowledge, and any type other than the three listed gives an empty
            // referrer. Other schemas open unchanged.
            if (dataBean.schema.contains("http")) {
                String targetPage = "";
                if (TextUtils.equals(mSelectedType,
                        "comprehensive")) {
                    targetPage = "home/page/recommend";
                } else if (TextUtils.equals(mSelectedType,
                        "constructionSite")) {
                    targetPage = "home/page/construction";
                } else if (TextUtils.equals(mSelectedType,
                        "knowledge")) {
                    targetPage = "home/page/knowledge";
                }
                String schema = RouteUrlUtil.appendPageReferrer(dataBean.schema, targetPage);
                RouteNavigator.openScheme(MyApplication.getInstance(), schema);
            } else {
                RouteNavigator.openScheme(MyApplication.getInstance(), dataBean.schema);
            }

        }

    }

    // 构建空数据视图
    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15599, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mEmptyLayout.setVisibility(View.VISIBLE);

        // A new empty view is inflated on each call; removeAllViews before adding keeps repeated
        // calls from stacking copies.
        View empty = View.inflate(MyApplication.getInstance(), com.ke.libcore.R.layout.lib_interactive_empty, null);
        TextView title = empty.findViewById(com.ke.libcore.R.id.title);
        title.setText("抱歉，没有找到相关内容");
        ImageView img = empty.findViewById(com.ke.libcore.R.id.img);
        img.setImageResource(com.ke.libcore.R.drawable.lib_interactive_no_data);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(empty, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStyleChange(StyleChangeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15600, new Class[]{StyleChangeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A style change restarts the feed from page one with the current type.
        refreshData(null);
    }
}
