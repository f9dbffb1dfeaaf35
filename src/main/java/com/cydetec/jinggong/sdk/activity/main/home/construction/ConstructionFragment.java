/*
 * Shows a paged two-column staggered list of construction-site entries, with load-more, an empty
 * view and clicks that log, track and open a schema. onCreateView builds the views, creates a
 * ConstructionManager wired to mListener and requests the first page, and onLoadMore requests the
 * next one. The manager answers through mListener, which replaces or appends adapter data, toggles
 * the empty view and ends the refresh state through RefreshHelper. Every method first offers its
 * call to the Robust PatchProxy hook and returns the patched result when one is supported.
 */
package com.cydetec.jinggong.sdk.activity.main.home.construction;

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
import com.ke.libcore.base.support.net.bean.main.HomeConstructionBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.loadmore.MyFooterView;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.e.b.EventTracker;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.route.Router;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.home.host.presenter.RefreshHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.RefreshLayout;
import com.scwang.smartrefresh.layout.c.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.c.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.a.RefreshHeader;

import java.util.ArrayList;

public class ConstructionFragment extends Fragment implements BaseQuickAdapter.c, OnLoadMoreListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static int ITEM_NUM = 2;
    private static final String TAG = "ConstructionFragment";

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyLayout;

    private ConstructionManager mConstructionManager;
    /**
     * Raw type. Created in initView with an empty list of HomeConstructionBean.ListBean and filled
     * only by the callbacks in mListener.
     */
    private RecyCommonAdapterType mRecyCommonAdapterType;
    /**
     * Feed id of the last successful refresh. It stays null until one arrives and is sent with
     * each click log and event.
     */
    private String requestId;

    public static ConstructionFragment newInstance(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 12094, new Class[]{String.class}, ConstructionFragment.class);
        if (proxyResult.isSupported) {
            return (ConstructionFragment) proxyResult.result;
        }
        Bundle args = new Bundle();
        ConstructionFragment fragment = new ConstructionFragment();
        // Kept in the fragment arguments under the key DATA, so it survives fragment recreation.
        args.putString("DATA", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12095, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflating with a null root drops the layout params declared on the XML root element.
        View view = inflater.inflate(R.layout.home_fragment_construction, null);
        // Order matters. initView creates the adapter and views that mListener touches, and
        // initManager must run before refreshData, which dereferences mConstructionManager.
        initView(view);
        initManager();
        refreshData(null);
        return view;
    }

    /**
     * Requests a fresh first page, passing true where onLoadMore passes false, with an optional
     * callback that may be null. Only valid after onCreateView, since mConstructionManager is
     * created there.
     */
    public void refreshData(ConstructionManager.OnConstructionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12096, new Class[]{ConstructionManager.OnConstructionListener.class}, Void.TYPE).isSupported) {
            return;
        } else {
            mConstructionManager.requestHomeConstruction(true, listener);
        }
    }

    private void initManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12097, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            mConstructionManager = new ConstructionManager();
            // mListener already exists here because it is a field initialized with the fragment.
            // It reaches the adapter and views through the fragment's fields when called.
            mConstructionManager.setListener(mListener);
        }
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12098, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        MyFooterView myFooterView = (MyFooterView) view.findViewById(R.id.footerview);
        myFooterView.setEndText("");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mEmptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);

        mRefreshLayout.aL(false);
        mRefreshLayout.aK(true);
        mRefreshLayout.a(this);
        mRefreshLayout.aO(true);
        mRefreshLayout.aQ(true);
        mRefreshLayout.a(new SimpleMultiPurposeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                if (PatchProxy.proxy(new Object[]{header, new Byte(isDragging ? (byte) 1 : (byte) 0), new Float(percent), new Integer(offset), new Integer(headerHeight), new Integer(maxDragHeight)}, this, changeQuickRedirect, false, 12102, new Class[]{RefreshHeader.class, Boolean.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                } else if (isDragging) {
                    mRefreshLayout.sh();
                }
            }
        });

        /*得到布局管理器*/
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the manager from moving items to close column gaps, which is why
        // the scroll listener below reassigns spans itself.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // With no item animator, replaceData, addData and span reassignment update rows without
        // animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(manager);
        int offsetNormal = DensityUtil.dip2px(getContext(), 24);
        int offsetSmall = DensityUtil.dip2px(getContext(), 12);
        // The first argument, 2, matches the layout manager's span count, so change both together.
        // The 24dp and 12dp spacings are converted to pixels first.
        mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, offsetNormal, offsetSmall));

        mRecyCommonAdapterType = new RecyCommonAdapterType<HomeConstructionBean.ListBean>(new ArrayList<HomeConstructionBean.ListBean>());
        // View type 1 renders through ConstructionWrap and type 0 through ConstructionVideoWrap.
        // An item resolving to any other type has no wrapper registered here.
        mRecyCommonAdapterType.addViewObtains(1, new ConstructionWrap());
        mRecyCommonAdapterType.addViewObtains(0, new ConstructionVideoWrap());
        mRecyCommonAdapterType.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mRecyCommonAdapterType);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 12103, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The array needs at least one slot per span (2), or
                // findFirstCompletelyVisibleItemPositions throws IllegalArgumentException. It
                // receives one position per column.
                int[] into = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(into);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动了
                    // Example: settling at the top usually gives {0, 1}, so into[1] == 1 matches
                    // and the spans are recomputed. Deeper in the list, say {8, 9}, nothing
                    // happens.
                    if (into[0] == 1 || into[1] == 1) {//出现错位现象
                        manager.invalidateSpanAssignments();//让item重新进行布局填充
                    }
                }
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 12099, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // false is the counterpart of refreshData's true, and the result arrives through
            // mListener.
            mConstructionManager.requestHomeConstruction(false, null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 12100, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // BaseQuickAdapter.getItem returns null for an out-of-range position. Null items and
            // items without a schema get no log, no event and no navigation.
            HomeConstructionBean.ListBean item = (HomeConstructionBean.ListBean) adapter.getItem(position);
            if (item != null && !TextUtils.isEmpty(item.schema)) {
                Logger.e(TAG, "在线工地点击埋点 - feed_id = " + requestId
                                + ", content_type = 在线工地, content_id = " + item.projectOrderId + ", click_position = "
                                + position + ", feed_source = home/page"
                );
                // click_position is sent as a string, so position 4 becomes "4". feed_id is null
                // until the first successful refresh.
                new EventTracker("30670")
                        .uicode("home/page")
                        .action(5)
                        .put("feed_id", requestId)
                        .put("content_type", "在线工地")
                        .put("content_id", item.projectOrderId)
                        .put("click_position", "" + position)
                        .put("feed_source", "home/page/gongdi")
                        .post();
                Router.open(MyApplication.getInstance(), item.schema);
            }
        }
    }

    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call inflates a new empty view, and removeAllViews below keeps repeated calls from
        // stacking copies.
        mEmptyLayout.setVisibility(View.VISIBLE);
        View view = View.inflate(MyApplication.getInstance(), com.ke.libcore.R.layout.lib_interactive_empty, null);
        TextView title = (TextView) view.findViewById(com.ke.libcore.R.id.title);
        title.setText("抱歉，没有找到相关内容");
        ImageView img = (ImageView) view.findViewById(com.ke.libcore.R.id.img);
        img.setImageResource(com.ke.libcore.R.drawable.lib_interactive_no_data);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view, layoutParams);
    }

    /**
     * Created with the fragment, but its callbacks use mRecyCommonAdapterType, mRefreshLayout,
     * mEmptyLayout and mRecyclerView, so they rely on initView having run.
     */
    private ConstructionManager.OnConstructionListener mListener = new ConstructionManager.OnConstructionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoadDiskComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12104, new Class[0], Void.TYPE).isSupported) {
                return;
            } else {
                // Replaces the whole adapter list with the manager's current list, without
                // scrolling or touching the refresh state.
                mRecyCommonAdapterType.replaceData(mConstructionManager.getHomeConstructionList());
            }
        }

        @Override
        public void onRequestComplete(boolean isRefresh, BaseResultDataInfo<HomeConstructionBean> result) {
            if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 12105, new Class[]{Boolean.TYPE, BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            } else {
                // The empty view is decided before the result is checked. A failed request still
                // hides it when the manager already holds data, and shows it when it does not.
                if (mConstructionManager.isDataReady()) {
                    mEmptyLayout.setVisibility(View.GONE);
                } else {
                    showEmptyView();
                }

                // A null result, an unsuccessful one, or a success without data all end the
                // refresh with both flags false. Only a null result also shows the -11111 error
                // toast.
                if (result == null || !result.isSuccess() || result.data == null) {
                    RefreshHelper.finishRefresh(mRefreshLayout, false, false);
                    if (result == null) {
                        ToastUtil2.toastErrorCode(-11111);
                    }
                    return;
                }

                if (isRefresh) {
                    // Updated only on refresh, so clicks on appended pages keep the feed id of the
                    // refresh that started the list.
                    requestId = result.request_id;
                }

                // A refresh with data ready replaces the list and jumps to the top. Every other
                // case appends result.data.list when it is non-empty: load-more pages, and
                // refreshes where the manager reports no data ready.
                if (isRefresh && mConstructionManager.isDataReady()) {
                    mRecyCommonAdapterType.replaceData(mConstructionManager.getHomeConstructionList());
                    mRecyclerView.scrollToPosition(0);
                    mRefreshLayout.sh();
                } else {
                    if (result.data.list != null && result.data.list.size() > 0) {
                        mRecyCommonAdapterType.addData(result.data.list);
                    }
                }

                // The third argument is true only when isMore is exactly 1, so isMore 0 or 2 both
                // pass false.
                RefreshHelper.finishRefresh(mRefreshLayout, true, result.data.isMore == 1);
            }
        }
    };
}
