/*
 * Builds a package-listing screen: a pull-to-refresh list of a header row, a filter title, a
 * filter row and product rows, with a floating copy of the filter that appears once the in-list
 * filter row scrolls up to the top. onCreateView must run initFilterManager before initRv, because
 * initRv hands the FilterManager to the filter view and the filter row binder. onActivityCreated
 * then builds SetMealListPresenter over the same list view, but only if setBaseInfo supplied
 * header data first. Filter changes flow from FilterManager's listener into the presenter, and the
 * shared isRefresh flag makes the load-more footer height be resized once per refresh.
 */
package com.cydetec.jinggong.store.setmeal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageBean;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageFilterBean;
import com.cydetec.jinggong.store.setmeal.filter.FilterManager;
import com.cydetec.jinggong.store.setmeal.filter.widget.PackageFilterView;
import com.cydetec.jinggong.store.setmeal.wrap.SetMealEmptyWrap;
import com.cydetec.jinggong.store.setmeal.wrap.SetMealFilterTitleWrap;
import com.cydetec.jinggong.store.setmeal.wrap.SetMealFilterWrap;
import com.cydetec.jinggong.store.setmeal.wrap.SetMealHeaderWrap;
import com.cydetec.jinggong.store.setmeal.wrap.SetMealProductWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐列表Fragment
 */
public class SetMealListFragment extends Fragment {
    /**
     * Item view-type keys: initRv registers one binder per key, and SetMealListPresenter stamps
     * the same values on the items it emits.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_PRODUCT = 2;
    public static final int TYPE_FILTER = 3;
    public static final int TYPE_FILTER_TITLE = 4;
    public static final int TYPE_EMPTY = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    private SetMealFilterWrap setMealFilterWrap;
    private PullRefreshRecycleView pullRefreshRecyclerView;
    private SetMealListPresenter mPresenter;
    private FilterManager filterManager;
    /**
     * Header data that must be set through setBaseInfo before onActivityCreated; while it is null
     * no presenter is created and nothing is loaded.
     */
    private SetMealPageBean.Item mBaseInfo;
    private String mProductId;

    /**
     * True until the scroll listener has resized the load-more footer once; the filter listener
     * sets it back to true so the next result set is measured again.
     */
    private boolean isRefresh = true;

    public static SetMealListFragment newInstance(String productId) {
        // Every method here opens with the same PatchProxy check: when the call is reported as
        // supported, the redirected result is used and the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{productId}, null, changeQuickRedirect, true, 20654, new Class[]{String.class}, SetMealListFragment.class);
        if (proxy.isSupported) {
            return ((SetMealListFragment) proxy.result);
        }
        SetMealListFragment fragment = new SetMealListFragment();
        Bundle args = new Bundle();
        // The id is read back under the same "productId" key in onActivityCreated.
        args.putString("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setBaseInfo(SetMealPageBean.Item item) {
        mBaseInfo = item;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20655, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            mProductId = getArguments().getString("productId");
        }

        View view = getView();
        // Without a view or header info the method returns early, so mPresenter stays null and
        // filter callbacks are ignored.
        if (view == null || mBaseInfo == null) {
            return;
        }
        PullRefreshRecycleView recycleView = view.findViewById(R.id.recycleview);
        mPresenter = new SetMealListPresenter(recycleView, mBaseInfo, mProductId);
        // The package id and product id are set before the first refreshData so the first request
        // is scoped to this package and anchor product.
        mPresenter.setParam_getPackageProductList_packageId(mBaseInfo.packageId);
        mPresenter.setParam_getPackageProductList_skuId(mProductId);
        mPresenter.refreshData();
    }

    private void initRv(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20656, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup floatFilterViewContainer = view.findViewById(R.id.float_filter_container);
        PackageFilterView filterView = view.findViewById(R.id.filter_view);
        // filterManager must already exist here, which is why onCreateView calls initFilterManager
        // first.
        filterManager.setFilterView(filterView);
        pullRefreshRecyclerView = view.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getInstance());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        pullRefreshRecyclerView.mRecyclerView.setLayoutManager(manager);
        KRecyCommonAdapterType adapter = new KRecyCommonAdapterType(new ArrayList<>());
        // Tapping the in-list filter row scrolls that row to the top of the list.
        setMealFilterWrap = new SetMealFilterWrap(filterManager, v -> {
            if (PatchProxy.proxy(new Object[]{manager, adapter, v}, this, changeQuickRedirect, false, 20661, new Class[]{LinearLayoutManager.class, KRecyCommonAdapterType.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            scrollFilterViewToTop(manager, adapter);
        });
        adapter.addViewObtains(TYPE_HEADER, new SetMealHeaderWrap());
        adapter.addViewObtains(TYPE_PRODUCT, new SetMealProductWrap());
        adapter.addViewObtains(TYPE_FILTER, setMealFilterWrap);
        adapter.addViewObtains(TYPE_FILTER_TITLE, new SetMealFilterTitleWrap());
        adapter.addViewObtains(TYPE_EMPTY, new SetMealEmptyWrap());
        pullRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullRefreshRecyclerView.setEnableLoadMore(true);
        pullRefreshRecyclerView.setAdapter(adapter);
        pullRefreshRecyclerView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
        pullRefreshRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 20662, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                // When the header is present, the presenter puts the header at 0, the filter title
                // at 1 and the filter row at 2, so position 2 or later with a top at or above 0
                // means the in-list filter has reached the top. For example, position 2 with
                // getY() of 0 shows the floating copy, while position 1 hides it.
                int position = llm.findFirstVisibleItemPosition();
                View view = llm.findViewByPosition(position);
                if (position >= 2 && (view.getY() <= 0f)) {
                    floatFilterViewContainer.setVisibility(View.VISIBLE);
                } else {
                    floatFilterViewContainer.setVisibility(View.GONE);
                }
            }
        });
        pullRefreshRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept as a field but only read within the same call.
            private int lastVisibleItemPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 20663, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // 是否滑动到最底
                    boolean scrollToBottom = lastVisibleItemPosition == adapter.getItemCount() - 1;
                    // 判断最后一个item是不是loading
                    View lastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    boolean lastViewIsLoadingView = false;
                    if (lastView != null && lastView.getTag() != null && lastView.getTag().equals("loadMoreView")) {
                        lastViewIsLoadingView = true;
                    }
                    // 如果是filterview在底部，计算出loading距离顶部的距离，然后加上filterview距离顶部的距离，就是最终的loading的高度
                    // 如果是其他view在底部，loading.height = 70dp
                    View filterView = null;
                    boolean ifFindFilterView = false;
                    // Scans every attached child and keeps the last one tagged "filterView", so
                    // the filter row is found only while it is on screen.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View view = recyclerView.getChildAt(i);
                        if (view != null && view.getTag() != null && view.getTag().equals("filterView")) {
                            filterView = view;
                            ifFindFilterView = true;
                        }
                    }
                    Logger.d("kx", "lastVisibleItemPosition = " + lastVisibleItemPosition + "   adapter.getItemCount() = " + adapter.getItemCount());
                    Logger.d("kx", "isRefresh = " + isRefresh + " scrollToBottom = " + scrollToBottom + " lastViewIsLoadingView = " + lastViewIsLoadingView + "  ifFindFilterView = " + ifFindFilterView);
                    // Both branches also require isRefresh, so the footer is resized at most once
                    // per refresh.
                    if (isRefresh && scrollToBottom && lastViewIsLoadingView && ifFindFilterView) {
                        // Footer height is the filter row's distance from the top plus the space
                        // from the loading view's top to the list's bottom. For example, a filter
                        // at y = 300, a list 1000 px tall and a loading view at y = 800 give 300 +
                        // (1000 - 800) = 500.
                        int offset = (int) filterView.getY();
                        offset += (recyclerView.getHeight() - (int) lastView.getY());
                        Logger.d("kx", "offset = " + (int) filterView.getY() + "lastView.getY() = " + lastView.getY() + "  RV height = " + recyclerView.getHeight() + "  lastView = " + lastView);
                        int finalOffset = offset;
                        // Posting defers notifyDataSetChanged until after the scroll callback,
                        // since RecyclerView rejects data-change notifications while it is
                        // scrolling or computing layout.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20664, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                adapter.setLoadMoreHeight(finalOffset);
                                adapter.notifyDataSetChanged();
                                isRefresh = false;
                            }
                        });
                    } else if (isRefresh && scrollToBottom && lastViewIsLoadingView && !ifFindFilterView) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20665, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // With no filter row on screen, a fixed footer height of 70 dp is
                                // used.
                                adapter.setLoadMoreHeight(AppContextUtils.dip2px(getContext(), 70.0F));
                                adapter.notifyDataSetChanged();
                                isRefresh = false;
                            }
                        });
                    }
                }
            }
        });
    }

    private void scrollFilterViewToTop(LinearLayoutManager manager, RecyCommonAdapterType adapter) {
        // Finds the first filter item in the adapter data and smooth-scrolls to it. The method
        // returns early on empty data or when no SetMealPageFilterBean is present.
        if (PatchProxy.proxy(new Object[]{manager, adapter}, this, changeQuickRedirect, false, 20657, new Class[]{LinearLayoutManager.class, RecyCommonAdapterType.class}, Void.TYPE).isSupported) {
            return;
        }
        int position = -1;
        List data = adapter.getData();
        if (CollectionUtil2.isEmpty(data)) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof SetMealPageFilterBean) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        FragmentActivity context = getActivity();
        // The app bar is collapsed only when the host is SetMealPageActivity, so the filter row
        // can reach the very top.
        if(context instanceof SetMealPageActivity) {
            ((SetMealPageActivity)context).setAppBarLayoutExpanded(false);
        }
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(getContext()) {
                    @Override
                    public int getVerticalSnapPreference() {
                        // SNAP_TO_START aligns the target row's top edge with the list's top,
                        // rather than scrolling only until the row is visible.
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        manager.startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20658, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return ((View) proxy.result);
        }
        View view = inflater.inflate(R.layout.activity_store_setmeal_list, container, false);
        // Order matters, because initRv dereferences filterManager.
        initFilterManager();
        initRv(view);
        return view;
    }

    private void initFilterManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        filterManager = new FilterManager(getContext());
        // Filter changes arriving before the presenter exists are dropped. Otherwise the list
        // jumps back, isRefresh is re-armed so the footer is measured again, and the presenter
        // reloads with the four selected values.
        filterManager.addFilterListener((category, brand, space, sort) -> {
            if (PatchProxy.proxy(new Object[]{category, brand, space, sort}, this, changeQuickRedirect, false, 20660, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mPresenter == null) {
                return;
            }
            isRefresh = true;
            pullRefreshRecyclerView.mRecyclerView.scrollToPosition(TYPE_PRODUCT);
            mPresenter.refreshDataWithFilter(category, brand, space, sort);
        });
    }
}
