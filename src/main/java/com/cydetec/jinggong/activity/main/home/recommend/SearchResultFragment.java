/*
 * Shows search results in a two-column staggered grid inside a refresh layout, loading pages
 * through a SearchResultManager whose callback, mListener, replaces the list on a refresh and
 * appends to it on a load-more. Load-more starts either from onLoadMore or from a scroll listener
 * that prefetches near the end. Both set and check isRequesting, which the callback clears, and
 * the scroll path also stops after an empty page. onCreateView builds the adapter, then the
 * manager, then requests the first page, and registers for style-change events that refresh again
 * until onDestroy. Clicks log an event and open the item's schema.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.StyleChangeEvent;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.main.NewHomeRecommendBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.host.presenter.RefreshHelper;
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

public class SearchResultFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefetch distance: a load-more starts once a last visible position is within 8 of the item
     * count, e.g. with 20 items at position 12 or later, since 12 >= 20 - 8.
     */
    private static int LOADMORETHROLD = 8;
    private static final String TAG = "RecommendFragment";
    private RecyCommonAdapterType mAdapter;
    private LinearLayout mEmptyLayout;
    private String mKeyWord;
    private LoadingProgressDialog mProgressDialog;
    private SearchResultManager mRecommendManager;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Type filter sent with every request and handed to both card wraps when the adapter is built;
     * changing it later does not update the wraps.
     */
    private String mSelectedType;
    /**
     * The request_id of the last successful refresh; load-more pages do not change it, and click
     * events report it as feed_id.
     */
    private String requestId;
    /**
     * True while a load-more request is pending; both load-more paths set it before requesting and
     * the callback clears it whether or not the request succeeds.
     */
    private boolean isRequesting = false;
    /**
     * Set when a successful response has an empty list and reset by the next successful non-empty
     * one; only the scroll-triggered prefetch checks it.
     */
    private boolean isNoMoreData = false;
    /**
     * Single callback for every request this fragment starts without its own listener, refresh or
     * load-more, told apart by isRefresh.
     */
    private SearchResultManager.OnRecommendListener mListener = new SearchResultManager.OnRecommendListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRequestComplete(boolean isRefresh, BaseResultDataInfo<NewHomeRecommendBean> baseResultDataInfo) {
            if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), baseResultDataInfo}, this, changeQuickRedirect, false, 10045, new Class[]{Boolean.TYPE, BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Dismissed on every completion, whatever the outcome.
            if (SearchResultFragment.this.mProgressDialog != null) {
                SearchResultFragment.this.mProgressDialog.dismiss();
            }
            // Cleared before the result is checked, so a failed request does not block later
            // load-mores.
            SearchResultFragment.this.isRequesting = false;
            if (baseResultDataInfo != null && baseResultDataInfo.isSuccess() && baseResultDataInfo.data != null) {
                if (isRefresh) {
                    // Only a refresh updates requestId, so clicks on appended pages still report
                    // the id from the refresh that started the list.
                    SearchResultFragment.this.requestId = baseResultDataInfo.request_id;
                }
                if (!CollectionUtil2.isEmpty(baseResultDataInfo.data.list)) {
                    SearchResultFragment.this.mEmptyLayout.setVisibility(View.GONE);
                    if (isRefresh) {
                        SearchResultFragment.this.mAdapter.replaceData(baseResultDataInfo.data.list);
                        // Scrolls back to the top so a new result set is not shown at the old
                        // scroll offset.
                        SearchResultFragment.this.mRecyclerView.scrollToPosition(0);
                        SearchResultFragment.this.mRefreshLayout.nM();
                    } else {
                        SearchResultFragment.this.mAdapter.addData(baseResultDataInfo.data.list);
                    }
                } else if (isRefresh) {
                    SearchResultFragment.this.mAdapter.replaceData(new ArrayList());
                    SearchResultFragment.this.showEmptyView();
                }
                // Any empty successful page, from a refresh or a load-more, marks the end; the
                // same flag, inverted, is passed to RefreshHelper.finishRefresh.
                SearchResultFragment.this.isNoMoreData = CollectionUtil2.isEmpty(baseResultDataInfo.data.list);
                RefreshHelper.finishRefresh(SearchResultFragment.this.mRefreshLayout, true, !SearchResultFragment.this.isNoMoreData);
                return;
            }
            // Failure leaves the list and isNoMoreData unchanged; the toast is shown only for a
            // null result, not for an unsuccessful one or one without data.
            RefreshHelper.finishRefresh(SearchResultFragment.this.mRefreshLayout, false, false);
            if (baseResultDataInfo == null) {
                ToastUtil2.toast(-11111);
            }
        }

        @Override
        public void onLoadDiskComplete() {
        }
    };

    /**
     * Creates the fragment with the given string stored in its arguments under the key DATA.
     */
    public static SearchResultFragment newInstance(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10030, new Class[]{String.class}, SearchResultFragment.class);
        if (proxy.isSupported) {
            return (SearchResultFragment) proxy.result;
        }
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", str);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 10031, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View rootView = layoutInflater.inflate(R.layout.home_fragment_recommend, null);
        // The progress dialog needs an activity; before attachment it stays null, and the callback
        // checks for that.
        if (getActivity() != null) {
            this.mProgressDialog = new LoadingProgressDialog(getActivity());
        }
        // Order matters: initView creates mAdapter, which refreshData checks, and initManager
        // creates the manager that refreshData calls, so both must run before the first request.
        initView(rootView);
        initManager();
        refreshData(null);
        EventBusTool.register(this);
        return rootView;
    }

    /**
     * Only stores the keyword; the next refresh, search or load-more sends it.
     */
    public void setSearchKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    /**
     * Only stores the type; the card wraps see it only if it is set before the view is created.
     */
    public void setCurrentType(String type) {
        this.mSelectedType = type;
    }

    /**
     * Starts a fresh first-page search with the stored type and keyword; does nothing before the
     * manager exists.
     */
    public void executeSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mRecommendManager != null) {
            this.mRecommendManager.requestSearchResult(true, this.mSelectedType, this.mKeyWord, null);
        }
    }

    /**
     * Skips silently until initView has created the adapter; the given listener is passed to the
     * manager with the request, and both calls in this class pass null.
     */
    public void refreshData(SearchResultManager.OnRecommendListener onRecommendListener) {
        if (PatchProxy.proxy(new Object[]{onRecommendListener}, this, changeQuickRedirect, false, 10034, new Class[]{SearchResultManager.OnRecommendListener.class}, Void.TYPE).isSupported || this.mAdapter == null) {
            return;
        }
        this.mRecommendManager.requestSearchResult(true, this.mSelectedType, this.mKeyWord, onRecommendListener);
    }

    private void initManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new manager is created on each view creation and wired to mListener, so results reach
        // the callback above.
        this.mRecommendManager = new SearchResultManager();
        this.mRecommendManager.setListener(this.mListener);
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10036, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.mEmptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
        this.mRefreshLayout.al(false);
        this.mRefreshLayout.ak(true);
        this.mRefreshLayout.setOnLoadMoreListener(this);
        this.mRefreshLayout.ao(true);
        this.mRefreshLayout.aq(true);
        this.mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                if (PatchProxy.proxy(new Object[]{header, new Byte(isDragging ? (byte) 1 : (byte) 0), new Float(percent), new Integer(offset), new Integer(headerHeight), new Integer(maxDragHeight)}, this, changeQuickRedirect, false, 10042, new Class[]{RefreshHeader.class, Boolean.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (isDragging) {
                    SearchResultFragment.this.mRefreshLayout.nM();
                }
            }
        });
        // Two columns with GAP_HANDLING_NONE, so the layout manager does not move items to fill
        // gaps by itself; the scroll listener below does that by invalidating span assignments.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Item animations are off, so replaced or appended data is drawn without change
        // animations.
        this.mRecyclerView.setItemAnimator(null);
        this.mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        int dip2px = DensityUtil.dip2px(getContext(), 24.0f);
        int dip2px2 = DensityUtil.dip2px(getContext(), 12.0f);
        this.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, dip2px, dip2px2));
        this.mAdapter = new RecyCommonAdapterType(new ArrayList());
        NewRecommendWrap newRecommendWrap = new NewRecommendWrap();
        NewRecommendFilterItemWrap newRecommendFilterItemWrap = new NewRecommendFilterItemWrap();
        newRecommendFilterItemWrap.setCurrentType(this.mSelectedType);
        // NewRecommendWrap renders view type 0 and NewRecommendFilterItemWrap view type 1; both
        // receive the type selected at this moment.
        this.mAdapter.addViewObtains(0, newRecommendWrap);
        newRecommendWrap.setCurrentType(this.mSelectedType);
        this.mAdapter.addViewObtains(1, newRecommendFilterItemWrap);
        this.mAdapter.setOnItemClickListener(this);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 10043, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // One slot per span; the array size must match the two columns set above.
                int[] positions = new int[2];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(positions);
                // Re-layout the spans once scrolling stops near the top to close gaps
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (positions[0] == 1 || positions[1] == 1)) {
                    staggeredGridLayoutManager.invalidateSpanAssignments();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10044, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Passing null lets the manager allocate one entry per span, giving the last
                // visible position in each column.
                int[] findLastVisibleItemPositions = ((StaggeredGridLayoutManager) SearchResultFragment.this.mRecyclerView.getLayoutManager()).findLastVisibleItemPositions(null);
                if (findLastVisibleItemPositions == null || findLastVisibleItemPositions.length <= 0) {
                    return;
                }
                for (int position : findLastVisibleItemPositions) {
                    // Fires when a column's last visible item is within LOADMORETHROLD of the end,
                    // or when the list cannot scroll further down, as when it is shorter than the
                    // screen. isRequesting is set inside the loop, so the second column cannot
                    // start a duplicate request.
                    if (((position >= SearchResultFragment.this.mAdapter.getData().size() - SearchResultFragment.LOADMORETHROLD) || !SearchResultFragment.this.mRecyclerView.canScrollVertically(1)) && !SearchResultFragment.this.isRequesting && !SearchResultFragment.this.isNoMoreData) {
                        SearchResultFragment.this.isRequesting = true;
                        SearchResultFragment.this.mRecommendManager.requestSearchResult(false, SearchResultFragment.this.mSelectedType, SearchResultFragment.this.mKeyWord, null);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Guarded by isRequesting, so a pull-up load-more is not sent while another page request
        // is pending.
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 10037, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported || this.isRequesting) {
            return;
        }
        this.isRequesting = true;
        this.mRecommendManager.requestSearchResult(false, this.mSelectedType, this.mKeyWord, null);
    }

    /**
     * Maps a feed type string to a display label in two steps, string to code and then code to
     * label; unknown types give an empty string. str must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    private String getFeedType(String str) {
        int type;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10038, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        switch (str) {
            case "vr-case":
                type = 1;
                break;
            case "recommend-designer":
                type = 6;
                break;
            case "design-article":
                type = 3;
                break;
            case "album-case":
                type = 0;
                break;
            case "construction-site":
                type = 4;
                break;
            case "single-video":
                type = 2;
                break;
            case "filter-item":
                type = 5;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                return "案例卡片";
            case 1:
                return "VR卡片";
            case 2:
                return "视频卡片";
            case 3:
                return "文章卡片";
            case 4:
                return "在线工地卡片";
            case 5:
                return "筛选卡片";
            case 6:
                return "认证设计师榜";
            default:
                return "";
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{baseQuickAdapter, view, new Integer(position)}, this, changeQuickRedirect, false, 10039, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null items are ignored; the click proceeds only when the item's type-specific data has a
        // non-empty schema, and nothing is logged otherwise.
        NewHomeRecommendBean.RecommendItemBean recommendItemBean = (NewHomeRecommendBean.RecommendItemBean) baseQuickAdapter.getItem(position);
        if (recommendItemBean == null) {
            return;
        }
        NewHomeRecommendBean.RecommendItemBaseDataBean dataByType = recommendItemBean.getDataByType();
        if (dataByType == null || TextUtils.isEmpty(dataByType.schema)) {
            return;
        }
        // click_position is 1-based, e.g. the third card, at adapter position 2, is logged as 3.
        new ClickEvent("30667").type(5).param("feed_id", this.requestId).param("content_type", dataByType.feedType).param("content_id", dataByType.feedId).param("click_position", String.valueOf(position + 1)).param("search_source", "search/list/case").post();
        // Navigates with the application context rather than the hosting activity.
        RouteNavigator.navigate(MyApplication.getAppContext(), dataByType.schema);
    }

    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Made visible here and hidden again only when a later response brings items.
        this.mEmptyLayout.setVisibility(View.VISIBLE);
        // Inflated with the application context and no parent; layout params are supplied when it
        // is added below.
        View emptyView = View.inflate(MyApplication.getAppContext(), R.layout.lib_interactive_empty, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("抱歉，没有找到相关内容");
        ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(R.drawable.lib_interactive_no_data);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The old empty view is removed first, so repeated empty results do not stack copies.
        this.mEmptyLayout.removeAllViews();
        this.mEmptyLayout.addView(emptyView, layoutParams);
    }

    /**
     * Each style change reloads the first page with the current type and keyword; it has an effect
     * only after onCreateView, because refreshData needs the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStyleChange(StyleChangeEvent styleChangeEvent) {
        if (PatchProxy.proxy(new Object[]{styleChangeEvent}, this, changeQuickRedirect, false, 10041, new Class[]{StyleChangeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshData(null);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with the register call in onCreateView; without it the bus would keep delivering
        // style changes to a destroyed fragment.
        EventBusTool.unregister(this);
    }
}
