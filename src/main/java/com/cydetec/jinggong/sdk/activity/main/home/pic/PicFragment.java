/*
 * Shows the home picture feed as a two-column staggered grid with paging. onCreateView builds the
 * views and adapter, then the PicManager, and then requests the first page. mListener receives
 * PicManager's results: a refresh swaps in the manager's list, and other pages are appended. It
 * then reports the outcome through RefreshHelper. The next page is requested from the scroll
 * listener near the end of the list or from onLoadMore, and the isRequesting flag keeps these from
 * overlapping. A tapped card opens ImgDetailActivity over the whole loaded list. Page-select
 * events tagged with this class scroll the grid to the matching picture.
 */
package com.cydetec.jinggong.sdk.activity.main.home.pic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.event.ViewPagerPageSelectEvent;
import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.loadmore.MyFooterView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.home.host.presenter.RefreshHelper;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomePicBean;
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
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PicFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PicFragment";

    private RecyclerView mRecyclerView;
    private PicAdapter mAdapter;
    private LinearLayout mEmptyLayout;

    private PicManager mPicManager;
    private SmartRefreshLayout mRefreshLayout;
    private LoadingProgressDialog mProgressDialog;

    /**
     * Set before each next-page request and cleared in onRequestComplete. This stops the scroll
     * listener and onLoadMore from starting a second page while one is pending. refreshData
     * neither sets nor reads this flag.
     */
    private boolean isRequesting = false;
    /**
     * Becomes true after a successful response with an empty or null list. Only the scroll
     * listener reads it.
     */
    private boolean isNoMoreData = false;
    /**
     * The request_id of the latest successful refresh, sent as feed_id with click events.
     */
    private String requestId;
    //这个数值代表，当final position >= ( mAdapter.getData().size() - LOADMORETHROLD) 时，表示上拉需要加载更多数据
    private static int LOADMORETHROLD = 8;

    /**
     * The string is stored in the fragment arguments under "DATA", which Android keeps across
     * fragment re-creation.
     */
    public static PicFragment newInstance(String bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 15560, new Class[]{String.class}, PicFragment.class);
        if (result.isSupported) {
            return (PicFragment) result.result;
        }
        PicFragment fragment = new PicFragment();
        Bundle args = new Bundle();
        args.putString("DATA", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15561, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.home_fragment_pic, null);

        // The dialog is only created while attached to an activity, so onRequestComplete checks it
        // for null before dismissing.
        if (getActivity() != null) {
            mProgressDialog = new LoadingProgressDialog(getActivity());
        }

        // The order matters: initView creates mAdapter, initManager creates mPicManager, and
        // refreshData needs both. Without the adapter, refreshData returns without requesting.
        initView(view);
        initManager();
        refreshData(null);
        // Registered here and unregistered in onDestroy, so page-select events are delivered for
        // the fragment's lifetime.
        EventBusTool.register(this);


        return view;
    }

    /**
     * Requests the first page again, and the given listener is passed to PicManager with that
     * request. The call does nothing until onCreateView has built the adapter.
     */
    public void refreshData(PicManager.OnRecommendListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15562, new Class[]{PicManager.OnRecommendListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mAdapter == null) {
            return;
        }
        mPicManager.requestHomePicList(true, listener);
    }

    private void initManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPicManager = new PicManager();
        // The listener is attached before refreshData runs, so the result of the first request is
        // delivered to mListener.
        mPicManager.setListener(mListener);
    }

    private void initView(View mView) {
        if (PatchProxy.proxy(new Object[]{mView}, this, changeQuickRedirect, false, 15564, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        MyFooterView footerView = mView.findViewById(R.id.footerview);
        footerView.setEndText("");

        mRecyclerView = mView.findViewById(R.id.recyclerView);
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mEmptyLayout = mView.findViewById(R.id.emptyLayout);

        mRefreshLayout.aI(false);
        mRefreshLayout.aH(true);
        // The layout's own load-more callback also reaches onLoadMore, in addition to the scroll
        // listener below.
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.aL(true);
        mRefreshLayout.aN(true);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (PatchProxy.proxy(new Object[]{header, new Byte(isDragging ? (byte) 1 : (byte) 0), new Float(percent), new Integer(offset), new Integer(headerHeight), new Integer(extendHeight)}, this, changeQuickRedirect, false, 15571, new Class[]{RefreshHeader.class, Boolean.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The call is made only while the user is dragging the header; other header
                // movement is ignored.
                if (isDragging) {
                    mRefreshLayout.tz();
                }
            }
        });

        // The two spans match the two-element arrays used in the scroll listener.
        // GAP_HANDLING_NONE stops the manager from moving items between columns by itself. A null
        // item animator keeps cells from animating when their heights change.
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(manager);
        int vMargin = DensityUtil.dip2px(getContext(), 24);
        int hMargin = DensityUtil.dip2px(getContext(), 12);
        mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, vMargin, hMargin));
        // The adapter starts empty and gets its items only through mListener.
        mAdapter = new PicAdapter(R.layout.home_pic_feed_item, new ArrayList<HomePicBean.HomePicItem>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // 加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 15572, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // When scrolling stops and position 1 is fully visible at the top of either
                // column, span assignments are recalculated so the columns line up again near the
                // top. With GAP_HANDLING_NONE the manager does not do this by itself.
                int[] mS = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(mS);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (mS[0] == 1 || mS[1] == 1)) {
                    manager.invalidateSpanAssignments();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 15573, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                //瀑布流为2列，返回各列最后可见项的位置
                int[] positions = ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPositions(null);
                if (positions == null || positions.length <= 0) {
                    return;
                }
                // Each column is checked. The first match sets isRequesting, so each scroll event
                // starts at most one page request. A list that can no longer scroll down also
                // triggers a request, even when it is shorter than the threshold.
                for (final int position : positions) {
                    Logger.e(TAG, "mAdapter.getData().size() === " + mAdapter.getData().size() + "，[position] === " + position);
                    if ((position >= mAdapter.getData().size() - LOADMORETHROLD || !mRecyclerView.canScrollVertically(1))
                            && !isRequesting && !isNoMoreData) {
                        Logger.e(TAG, "要加载更多了...");
                        isRequesting = true;
                        mPicManager.requestHomePicList(false, null);
                    }
                }
            }
        });
    }

    //上拉加载更多回调
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 15565, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only isRequesting is checked here. Passing false asks PicManager for the next page
        // without an extra listener.
        if (!isRequesting) {
            isRequesting = true;
            mPicManager.requestHomePicList(false, null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 15566, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Cards without a schema ignore taps, so no click event is sent and no viewer opens.
        HomePicBean.HomePicItem item = (HomePicBean.HomePicItem) adapter.getItem(position);
        if (item != null && !TextUtils.isEmpty(item.schema)) {

            Logger.e(TAG, "图片推荐点击埋点 - feed_id = " + requestId + ", content_type = 图片, content_id = " + item.feedId + ", click_position = " + position + ", feed_source = home/page");
            new ModuleClickEvent("30670")
                    .uicode("home/page")
                    .action(5)
                    .put("feed_id", requestId)
                    .put("content_type", "图片")
                    .put("content_id", item.feedId)
                    .put("click_position", "" + position)
                    .put("feed_source", "home/page/pic")
                    .post();

            String url = null;
            String photoId = null;
            if (item.imageCard != null) {
                if (item.imageCard.displayResources != null && item.imageCard.displayResources.medium != null) {
                    url = item.imageCard.displayResources.medium.url;
                }
            }

            Map<String, String> map = StringUtil2.parseParams(item.schema);
            if(map != null) {
                photoId = map.get("photoId");
            }

            // The pager list holds every loaded card in adapter order, so the clicked position
            // points to the same picture there. The simple class name is passed as the source tag
            // that onImageDetailActivityScrolled matches.
            ImgDetailActivity.actionStart(getContext(), getImgPagerBean(), position, false, PicFragment.class.getSimpleName(), true);
        }
    }

    private List<ImgPagerBean> getImgPagerBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15567, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // One bean is created per adapter item, in order. A card missing any part of the medium
        // image path gets an empty url rather than null.
        List<ImgPagerBean> imgPagerList = new ArrayList<>();
        for (HomePicBean.HomePicItem item : mAdapter.getData()) {
            ImgPagerBean bean = new ImgPagerBean();
            bean.albumImageId = item.feedId;
            bean.imageUrl = (item.imageCard != null && item.imageCard.displayResources != null && item.imageCard.displayResources.medium != null) ? item.imageCard.displayResources.medium.url : "";
            imgPagerList.add(bean);
        }
        return imgPagerList;
    }

    /**
     * Callbacks from PicManager. They replace or extend mAdapter, which initView has already
     * created by the time initManager attaches this listener.
     */
    private PicManager.OnRecommendListener mListener = new PicManager.OnRecommendListener() {
        @Override
        public void onLoadDiskComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15574, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Replaces all adapter contents with PicManager's current list.
            mAdapter.replaceData(mPicManager.getHomePicList());
        }

        @Override
        public void onRequestComplete(boolean isRefresh, BaseResultDataInfo<HomePicBean> dataInfo) {
            if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), dataInfo}, this, changeQuickRedirect, false, 15575, new Class[]{Boolean.TYPE, BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // Cleared before the result is checked, so a failed or empty response still allows the
            // next page to be requested.
            isRequesting = false;
            // The empty view depends on PicManager's readiness rather than this response. A failed
            // page after earlier data therefore leaves the grid visible.
            if (!mPicManager.isDataReady()) {
                showEmptyView();
            } else {
                mEmptyLayout.setVisibility(View.GONE);
            }

            if (dataInfo != null && dataInfo.isSuccess() && dataInfo.data != null) {

                // Only a refresh updates requestId; later pages keep the id from the first page
                // for click tracking.
                if (isRefresh) {
                    requestId = dataInfo.request_id;
                }

                // A refresh with data ready replaces the list and jumps to the top. Any other
                // successful response, including a refresh while PicManager reports no data,
                // appends the returned list.
                if (isRefresh && mPicManager.isDataReady()) {
                    mAdapter.replaceData(mPicManager.getHomePicList());
                    mRecyclerView.scrollToPosition(0);
                    mRefreshLayout.tz();
                } else {
                    if (dataInfo.data.list != null && dataInfo.data.list.size() > 0) {
                        mAdapter.addData(dataInfo.data.list);
                    }
                }
                // An empty or null list ends paging. For example, a page with 0 items sets
                // isNoMoreData, and finishRefresh receives enableLoadMore as false.
                isNoMoreData = CollectionUtil2.isEmpty(dataInfo.data.list);
                RefreshHelper.finishRefresh(mRefreshLayout, true, !isNoMoreData);
            } else {
                // On failure, false is passed for both flags, which takes RefreshHelper's ty()
                // branch. Only a null response shows the toast; other failures show nothing.
                RefreshHelper.finishRefresh(mRefreshLayout, false, false);

                if (dataInfo == null) {
                    ToastUtil2.toast(-11111);
                }
            }
        }
    };

    /**
     * 显示空白页
     */
    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call inflates a new empty view. removeAllViews runs first, so repeated calls do not
        // stack copies.
        mEmptyLayout.setVisibility(View.VISIBLE);
        View view = View.inflate(MyApplication.getAppContext(), com.ke.libcore.R.layout.lib_interactive_empty, null);
        TextView msgTextView = view.findViewById(com.ke.libcore.R.id.title);
        msgTextView.setText("抱歉，没有找到相关内容");
        ImageView iv = view.findViewById(com.ke.libcore.R.id.img);
        iv.setImageResource(com.ke.libcore.R.drawable.lib_interactive_no_data);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view, lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDetailActivityScrolled(ViewPagerPageSelectEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15569, new Class[]{ViewPagerPageSelectEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only events carrying this class's simple name, the tag passed in onItemClick, and a
        // non-negative index move the grid.
        if (event != null && PicFragment.class.getSimpleName().equals(event.sourcePage) && event.index >= 0) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(event.index);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering happens after super.onDestroy and pairs with the registration in
        // onCreateView.
        super.onDestroy();
        EventBusTool.unregister(this);
    }
}
