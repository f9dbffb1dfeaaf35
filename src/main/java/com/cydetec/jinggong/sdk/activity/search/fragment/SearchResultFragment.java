/*
 * Shows search results for a keyword and content type in a two-column staggered grid, with pull-up
 * and scroll-ahead paging. onCreateView builds the views and adapter, creates a
 * SearchResultManager whose listener receives the responses, and then issues a first refresh. A
 * refresh response replaces the grid. It appends a hot-search entry when the response carries hot
 * data, or shows the empty layout when it has neither results nor hot data; a page response only
 * appends. The isRequesting and isNoMoreData flags are shared by the listener, the scroll listener
 * and onLoadMore, and they hold back duplicate page requests and further paging after an empty
 * page.
 */
package com.cydetec.jinggong.sdk.activity.search.fragment;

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
import com.ke.libcore.base.bizcommon.RefreshHelper2;
import com.ke.libcore.base.support.event.StyleChangeEvent;
import com.ke.libcore.base.support.route.RouteUrlUtil;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.home.recommend.NewRecommendFilterItemWrap;
import com.cydetec.jinggong.sdk.activity.main.home.recommend.NewRecommendWrap;
import com.cydetec.jinggong.sdk.activity.search.SearchResultManager;
import com.cydetec.jinggong.sdk.activity.search.bean.SearchHotResultBean;
import com.cydetec.jinggong.sdk.activity.search.viewstyle.SearchHotItemWrap;
import com.cydetec.jinggong.sdk.activity.search.viewstyle.StoreSearchEmptyWrap;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener {

    /**
     * Redirect handed to each PatchProxy.proxy guard in this class; each anonymous inner class
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "RecommendFragment";
    /**
     * Scroll-ahead distance used by onScrolled: with 30 items loaded, a last visible position of
     * 22 or more (30 - 8) requests the next page.
     */
    private static int LOADMORETHROLD = 8;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyLayout;
    private RecyCommonAdapterType mAdapter;

    private LoadingProgressDialog mProgressDialog;

    private SearchResultManager mRecommendManager;

    /**
     * Taken only from refresh responses, so every page of one search reports the same feed_id in
     * click events.
     */
    private String requestId;
    /**
     * Set true just before each page request and cleared when any response reaches mListener.
     */
    private boolean isRequesting = false;
    /**
     * True after a response whose list is empty; it stops scroll-ahead loading but is not checked
     * by onLoadMore.
     */
    private boolean isNoMoreData = false;
    /**
     * Read each time a request is made; the setters below only store values and start no request.
     */
    private String mKeyWord, mSelectedType;

    /**
     * Stores the keyword in the arguments bundle under "DATA".
     */
    public static SearchResultFragment newInstance(String keyword) {
        // When the Robust PatchProxy reports the call as supported, its result is returned in
        // place of the method body; every method here opens with this guard.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{keyword}, null, changeQuickRedirect, true, 19178, new Class[]{String.class}, SearchResultFragment.class);
        if (patchProxyResult.isSupported) {
            return (SearchResultFragment) patchProxyResult.result;
        }
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("DATA", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 19179, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        View view = inflater.inflate(R.layout.search_result_fragment, null);
        // The dialog exists only if the fragment is attached to an activity, so every use checks
        // it for null.
        if (getActivity() != null) {
            mProgressDialog = new LoadingProgressDialog(getActivity());
        }

        // Order matters: refreshData returns early while mAdapter is null, and it dereferences
        // mRecommendManager, so initView and initManager must both run first.
        initView(view);
        initManager();
        refreshData(null);
        // Registers for StyleChangeEvent; onDestroy unregisters.
        EventBusTool.register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBusTool.unregister(this);

    }

    public void setSearchKeyWord(String word) {
        mKeyWord = word;
    }

    public void setCurrentType(String selectedType) {
        mSelectedType = selectedType;
    }

    /**
     * Empties the grid at once so old results vanish, then requests page one with the current type
     * and keyword and passes no per-call listener.
     */
    public void executeSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.replaceData(new ArrayList<>());
        }

        if (mRecommendManager != null) {
            mRecommendManager.requestSearchResult(true, mSelectedType, mKeyWord, null);
        }
    }

    /**
     * 刷新
     */
    public void refreshData(SearchResultManager.OnRecommendListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19182, new Class[]{SearchResultManager.OnRecommendListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        mRecommendManager.requestSearchResult(true, mSelectedType, mKeyWord, listener);
    }

    private void initManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The single listener set here handles both refresh and page responses.
        mRecommendManager = new SearchResultManager();
        mRecommendManager.setListener(mListener);
    }


    private SearchResultManager.OnRecommendListener mListener = new SearchResultManager.OnRecommendListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoadDiskComplete() {

        }

        @Override
        public void onRequestComplete(boolean isRefresh, BaseResultDataInfo<NewHomeRecommendBean> response) {
            // Whatever the outcome, the dialog is dismissed and isRequesting is cleared, so paging
            // can resume after a failure.
            if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 19192, new Class[]{boolean.class, BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            isRequesting = false;
            if (response != null && response.isSuccess() && response.data != null) {
                if (isRefresh) {
                    requestId = response.request_id;
                }
                // The hot entry records how many result items came in the same response, e.g. 12
                // results plus hot words gives itemSize 12, and no results gives 0.
                SearchHotResultBean searchHotResultBean = null;
                // 有热搜数据时构造热搜条目
                if (CollectionUtil2.isNotEmpty(response.data.hot)) {
                    searchHotResultBean = new SearchHotResultBean();
                    searchHotResultBean.list = response.data.hot;
                    searchHotResultBean.itemSize = CollectionUtil2.isEmpty(response.data.list) ? 0 : response.data.list.size();
                }

                if (!CollectionUtil2.isEmpty(response.data.list)) {
                    // The empty layout is hidden here and on an empty refresh that shows hot
                    // entries.
                    mEmptyLayout.setVisibility(View.GONE);
                    // A refresh replaces all items, appends the hot entry after the results, and
                    // scrolls back to the top.
                    if (isRefresh) {
                        mAdapter.replaceData(response.data.list);
                        if(searchHotResultBean != null){
                            mAdapter.addData(searchHotResultBean);
                        }
                        mRecyclerView.scrollToPosition(0);
                        mRefreshLayout.tz();
                    } else {
                        // A page response only appends its items; the hot entry is added once, on
                        // refresh.
                        mAdapter.addData(response.data.list);
                    }
                } else {
                    // An empty page response changes neither the list nor the empty layout.
                    if (isRefresh) {
                        mAdapter.replaceData(new ArrayList<>());
                        if (searchHotResultBean != null) {
                            mEmptyLayout.setVisibility(View.GONE);
                            // Item type 3 is the type registered to StoreSearchEmptyWrap in
                            // initView; it is added as a placeholder, followed by the hot entry,
                            // in a single addData call.
                            BaseItemDto baseItemDto = new BaseItemDto();
                            baseItemDto.setItemType(3);
                            List baseModels = new ArrayList<>();
                            baseModels.add(baseItemDto);
                            baseModels.add(searchHotResultBean);
                            mAdapter.addData(baseModels);
                        } else {
                            //无热搜时显示空页面
                            showEmptyView();
                        }
                    }
                }
                // Any empty list ends paging: a page with 0 items sets isNoMoreData and passes
                // hasMore false to finishRefresh.
                isNoMoreData = CollectionUtil2.isEmpty(response.data.list);
                RefreshHelper2.finishRefresh(mRefreshLayout, true, !isNoMoreData);

            } else {
                // A null or unsuccessful response finishes with both flags false; the network
                // toast appears only when the response itself is null.
                RefreshHelper2.finishRefresh(mRefreshLayout, false, false);
                if (response == null) {
                    ToastUtil2.toastErrorCode(ToastUtil2.ERROR_CODE_NETWORK);
                }
            }
        }
    };

    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 19184, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The recycler, refresh layout and empty layout must all exist in search_result_fragment;
        // the listener and showEmptyView use them without null checks.
        mRecyclerView = rootView.findViewById(R.id.recyclerView);

        // SmartRefreshLayout
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mEmptyLayout = rootView.findViewById(R.id.emptyLayout);
        mRefreshLayout.aI(false);
        mRefreshLayout.aH(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.aL(true);
        mRefreshLayout.aN(true);
        // Calls tz while the header is being dragged, the same call the listener makes after a
        // refresh fills the grid.
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (PatchProxy.proxy(new Object[]{refreshHeader, new Byte(isDragging ? (byte) 1 : (byte) 0), Float.valueOf(percent), Integer.valueOf(offset), Integer.valueOf(headerHeight), Integer.valueOf(extendHeight)}, this, changeQuickRedirect, false, 19189, new Class[]{RefreshHeader.class, Boolean.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (isDragging) {
                    mRefreshLayout.tz();
                }
            }
        });

        // With GAP_HANDLING_NONE the manager does not rebalance column gaps by itself, so
        // onScrollStateChanged calls invalidateSpanAssignments.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Without an item animator, replaced or appended items show up with no change animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(manager);

        int space = DensityUtil.dip2px(getContext(), 24f);
        int space2 = DensityUtil.dip2px(getContext(), 12f);
        // Two columns, matching the span count of the layout manager, with spacings of 24dp and
        // 12dp converted to pixels.
        mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, space, space2));

        // View types map as follows: 0 to NewRecommendWrap, 1 to NewRecommendFilterItemWrap, 2 to
        // SearchHotItemWrap and 3 to StoreSearchEmptyWrap.
        mAdapter = new RecyCommonAdapterType(new ArrayList<>());

        NewRecommendWrap wrap = new NewRecommendWrap();
        // The wraps get mSelectedType as it is at view creation; later calls to setCurrentType on
        // the fragment do not reach them.
        wrap.setCurrentType(mSelectedType);
        mAdapter.addViewObtains(0, wrap);

        NewRecommendFilterItemWrap wrap2 = new NewRecommendFilterItemWrap();
        wrap2.setCurrentType(mSelectedType);
        mAdapter.addViewObtains(1, wrap2);

        //热搜文案处理
        mAdapter.addViewObtains(3, new StoreSearchEmptyWrap());
        //热搜词条处理
        mAdapter.addViewObtains(2, new SearchHotItemWrap());

        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(newState)}, this, changeQuickRedirect, false, 19190, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 停止滚动且第二项完整可见时重新分配列
                int[] firsts = new int[2];
                // The array holds one slot per column, e.g. {1, 2} when the left column's first
                // fully visible item is position 1.
                manager.findFirstCompletelyVisibleItemPositions(firsts);
                // Spans are reassigned only at rest, when either column's first fully visible item
                // is position 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (firsts[0] == 1 || firsts[1] == 1)) {
                    manager.invalidateSpanAssignments();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 19191, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads the layout manager from the view instead of the captured local; both refer
                // to the same manager set above.
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
                // Gets the last visible position of each column, e.g. {27, 28} for two columns.
                int[] lastVisibleItem = manager.findLastVisibleItemPositions(null);
                if (lastVisibleItem != null && lastVisibleItem.length > 0) {
                    // Each column is tested, but isRequesting is set inside the loop, so at most
                    // one request starts per scroll callback.
                    for (int pos : lastVisibleItem) {
                        //不能上滑的时候加载
                        if ((pos >= (mAdapter.getData().size() - LOADMORETHROLD) || !mRecyclerView.canScrollVertically(1)) && !isRequesting && !isNoMoreData) {
                            // 提前加载
                            isRequesting = true;
                            // Requests the next page with the current type and keyword; its result
                            // arrives as isRefresh false.
                            mRecommendManager.requestSearchResult(false, mSelectedType, mKeyWord, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (PatchProxy.proxy(new Object[]{refreshlayout}, this, changeQuickRedirect, false, 19185, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike scroll-ahead loading, pull-up loading checks only isRequesting and not
        // isNoMoreData.
        if (!isRequesting) {
            isRequesting = true;
            mRecommendManager.requestSearchResult(false, mSelectedType, mKeyWord, null);
        }
    }

    /**
     * 点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 19186, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only recommend items open a page; items of any other class, such as the hot entry, are
        // ignored on click.
        if (!(adapter.getItem(position) instanceof NewHomeRecommendBean.RecommendItemBean)) {
            return;
        }
        NewHomeRecommendBean.RecommendItemBean bean = (NewHomeRecommendBean.RecommendItemBean) adapter.getItem(position);
        if (bean == null) {
            return;
        }
        NewHomeRecommendBean.RecommendItemBaseDataBean dataBean = bean.getDataByType();
        // Items without a schema neither post a click event nor open anything.
        if (dataBean == null || TextUtils.isEmpty(dataBean.schema)) return;

        // click_position is 1-based: a click on adapter position 0 posts "1".
        new ModuleClickEvent("30667")
                .action(5)
                .addParam("feed_id", requestId)
                .addParam("content_type", dataBean.feedType)
                .addParam("content_id", dataBean.feedId)
                .addParam("click_position", String.valueOf(position + 1))
                .addParam("search_source", "search/list/case")//搜索-案例列表
                .post();

        //增加pageReferrer参数
        if (dataBean.schema.contains("http")) {
            // Only schemas containing "http" get the page referrer appended; others are opened
            // unchanged.
            String url = RouteUrlUtil.appendPageReferrer(dataBean.schema, "search/list/case");
            RouteNavigator.openScheme(MyApplication.getAppContext(), url);
        } else {
            RouteNavigator.openScheme(MyApplication.getAppContext(), dataBean.schema);
        }

    }

    /**
     * 显示空的view
     */
    public void showEmptyView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The content is rebuilt on each call, and removeAllViews keeps repeated calls from
        // stacking copies of the empty view.
        mEmptyLayout.setVisibility(View.VISIBLE);
        // Inflated from the application context with no parent; the layout params below make it
        // fill mEmptyLayout.
        final View empty = View.inflate(MyApplication.getAppContext(), com.ke.libcore.R.layout.lib_interactive_empty, null);

        final TextView title = (TextView) empty.findViewById(com.ke.libcore.R.id.title);
        title.setText("抱歉，没有找到相关内容");

        final ImageView img = (ImageView) empty.findViewById(com.ke.libcore.R.id.img);
        img.setImageResource(com.ke.libcore.R.drawable.lib_interactive_no_data);
        final ViewGroup.LayoutParams emptyLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(empty, emptyLayoutParams);
    }


    /**
     * Delivered on the main thread, as required for touching views; any style change reloads page
     * one with the current keyword and type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStyleChange(StyleChangeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19188, new Class[]{StyleChangeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshData(null);
    }
}
