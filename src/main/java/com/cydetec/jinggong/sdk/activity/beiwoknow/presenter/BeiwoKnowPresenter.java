/*
 * Loads one category tree from the network and shows it as two linked lists. The left list holds
 * the categories, and the right list holds every category's items flattened into one run. On a
 * successful response, execData fills both adapters and records cross-indexes: each category
 * stores where its items start on the right, and each item stores its category's left position. A
 * right-list scroll listener then moves the left selection, and a left-item click scrolls the
 * right list. The isLeftRecycleViewClick flag stops the two from fighting. bindView and
 * bindRecycleWrap must be called before a response arrives, and both RecyclerViews must already
 * have adapters and LinearLayoutManagers.
 */
package com.cydetec.jinggong.sdk.activity.beiwoknow.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorRecyclerview;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.beiwoknow.view.BeiwoKnowLeftCategoryWrap;
import com.cydetec.jinggong.sdk.activity.beiwoknow.view.BeiwoKnowRightCategoryWrap;
import com.cydetec.jinggong.sdk.base.net.bean.beiwokonw.BeiwoKnowBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import shell.com.performanceprofiler.core.ActivityInfoManager;

public class BeiwoKnowPresenter extends NetStatePresenter<BeiwoKnowBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 左边列表
     */
    private MonitorRecyclerview mLeftRecycleView;

    /**
     * 右边列表
     */
    private MonitorRecyclerview mRightRecycleView;

    private BeiwoKnowLeftCategoryWrap mBeiwoKnowLeftCategoryWrap;

    private BeiwoKnowRightCategoryWrap mBeiwoKnowRightCategoryWrap;

    /**
     * The last successful response body; it is replaced on every successful load.
     */
    private BeiwoKnowBean mBeiwoKnowBean;

    /**
     * 左侧定位是否是点击操作
     */
    private boolean isLeftRecycleViewClick = false;

    /**
     * Counts requests sent; onRequestComplete uses it to attach the draw-time listener only for
     * the first load.
     */
    protected int monitorRequestCount = 0;

    private Activity mActivity;

    private TextView mBeiwoKnowTitle;

    private TextView mBeiwoKnowSubTitle;

    private RelativeLayout mHeaderContent;

    private View mVerticalDivider;

    public BeiwoKnowPresenter(Activity context) {
        super(context);
        mActivity = context;
    }

    /**
     * view绑定
     *
     * @param leftRecycleView
     * @param rightRecycleView
     */
    public void bindView(MonitorRecyclerview leftRecycleView, MonitorRecyclerview rightRecycleView, TextView beiwoKnowTitle, TextView beiwoKnowSubTitle, RelativeLayout headerContent, View verticalDivider) {
        // These views are used directly in onRequestComplete, so binding must happen before the
        // first response; mHeaderContent and mVerticalDivider have no null check.
        mLeftRecycleView = leftRecycleView;
        mRightRecycleView = rightRecycleView;
        mBeiwoKnowTitle = beiwoKnowTitle;
        mBeiwoKnowSubTitle = beiwoKnowSubTitle;
        mHeaderContent = headerContent;
        mVerticalDivider = verticalDivider;
    }

    public void bindRecycleWrap(BeiwoKnowLeftCategoryWrap beiwoKnowLeftCategoryWrap, BeiwoKnowRightCategoryWrap beiwoKnowRightCategoryWrap) {
        mBeiwoKnowLeftCategoryWrap = beiwoKnowLeftCategoryWrap;
        mBeiwoKnowRightCategoryWrap = beiwoKnowRightCategoryWrap;
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<BeiwoKnowBean>> adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), adapter}, this, changeQuickRedirect, false, 14200, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }

        // The call is queued asynchronously and its result comes back through the adapter, which
        // ends in onRequestComplete. No LinkCall handle is returned.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getBeiwoKnowCategory().enqueue(adapter);
        monitorRequestCount++;
        return null;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<BeiwoKnowBean> resultDataInfo, Throwable error, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{resultDataInfo, error, call}, this, changeQuickRedirect, false, 14201, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class runs first for every response, failed ones included; the page is only
        // filled when the result reports success and carries data.
        super.onRequestComplete(resultDataInfo, error, call);
        if (resultDataInfo != null && resultDataInfo.isSuccess()) {
            mBeiwoKnowBean = resultDataInfo.data;

            if (mBeiwoKnowBean != null) {
                execData(mBeiwoKnowBean);

                // The header and divider stay in whatever state they had until the first
                // successful load shows them.
                mHeaderContent.setVisibility(View.VISIBLE);

                mVerticalDivider.setVisibility(View.VISIBLE);

                if (null != mBeiwoKnowTitle && !TextUtils.isEmpty(mBeiwoKnowBean.name)) {
                    mBeiwoKnowTitle.setText(mBeiwoKnowBean.name);
                }
                if (null != mBeiwoKnowSubTitle && !TextUtils.isEmpty(mBeiwoKnowBean.desc)) {
                    mBeiwoKnowSubTitle.setText(mBeiwoKnowBean.desc);
                }
                // With the count at 1 only the first load is measured; a later reload (count 2 or
                // more) attaches no listener.
                if (null != mLeftRecycleView && monitorRequestCount <= 1 && null != mActivity) {
                    mLeftRecycleView.setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onNextDrawFinished(Long time) {
                            if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 14206, new Class[]{Long.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Reports the activity as rendered once the left list's next draw
                            // finishes after the data was set.
                            ActivityInfoManager.getInstance().recordRerenderComplete(mActivity);
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14202, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.isDataReady();
    }

    /**
     * Intentionally empty: the views are updated in onRequestComplete instead.
     */
    @Override
    public void refreshContentView() {
    }


    /**
     * The adapters and managers below are re-read from the views on each execData and then used by
     * the scroll and click listeners.
     */
    private RecyCommonAdapterType adapterLeft; // 左侧列表的adapter

    private LinearLayoutManager leftRecyManager;

    private RecyCommonAdapterType adapterRight; // 右侧列表的adapter

    private LinearLayoutManager rightRecyManager;

    private void execData(BeiwoKnowBean beiwoKnowBean) {
        if (PatchProxy.proxy(new Object[]{beiwoKnowBean}, this, changeQuickRedirect, false, 14203, new Class[]{BeiwoKnowBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (beiwoKnowBean.list != null && beiwoKnowBean.list.size() > 0) {
            // Only the data flag is set here; the highlight the listeners track is
            // mBeiwoKnowLeftCategoryWrap.selectedIndex.
            beiwoKnowBean.list.get(0).selected = true;// 左侧第一个默认选中
        }

        // The left adapter receives the categories unchanged; the right list gets the flattened
        // items built next.
        adapterLeft = (RecyCommonAdapterType) mLeftRecycleView.getAdapter();
        if (adapterLeft != null) {
            adapterLeft.replaceData(beiwoKnowBean.list);
        }

        // Holds every category's items in left-list order, so right position n maps back to its
        // category through leftIndex.
        List<BeiwoKnowBean.BeiwoKnowCategoryItemBean> beiwoKnowCategoryItemBeans = new ArrayList<>();
        // 解析并处理右侧列表数据
        if (beiwoKnowBean.list != null && beiwoKnowBean.list.size() > 0) {
            for (int i = 0; i < beiwoKnowBean.list.size(); i++) {
                BeiwoKnowBean.BeiwoKnowCategoryBean beiwoKnowCategoryBean = beiwoKnowBean.list.get(i);
                if (beiwoKnowCategoryBean != null) {
                    // The start is the flattened size before this category's items are added.
                    // For categories with 3, 0 and 2 items, the starts are 0, 3 and 3. A
                    // category with an empty list points at where the next category's items begin.
                    beiwoKnowCategoryBean.rightStartIndex = beiwoKnowCategoryItemBeans.size(); // 确认右侧列表，应该开始的位置，方便左列表点击时候定位
                    if (beiwoKnowCategoryBean.list != null && beiwoKnowCategoryBean.list.size() > 0) {
                        for (int j = 0; j < beiwoKnowCategoryBean.list.size(); j++) {
                            BeiwoKnowBean.BeiwoKnowCategoryItemBean beiwoKnowCategoryItemBean = beiwoKnowCategoryBean.list.get(j);
                            // Null categories are skipped but still use up an index i, so
                            // leftIndex stays equal to the category's left adapter position.
                            beiwoKnowCategoryItemBean.leftIndex = i; // 标识条目在左侧的位置，方便右列表滚动时，左列表定位
                            beiwoKnowCategoryItemBeans.add(beiwoKnowCategoryItemBean);
                        }
                    }


                }
            }
        }

        // The casts need LinearLayoutManager or a subclass, and the right list must already have
        // an adapter because adapterRight is used without a check.
        leftRecyManager = (LinearLayoutManager) mLeftRecycleView.getLayoutManager();
        adapterRight = (RecyCommonAdapterType) mRightRecycleView.getAdapter();
        rightRecyManager = (LinearLayoutManager) mRightRecycleView.getLayoutManager();
        adapterRight.replaceData(beiwoKnowCategoryItemBeans);

        // Listeners are rebuilt on every successful load so they read the fresh adapters and
        // indexes.
        addRightRcycleViewScroll();

        addLeftRecycleClick();

    }

    /**
     * 右侧列表滑动时候的事件，主要用于根据右列表的位置，定位左侧列表
     */
    private void addRightRcycleViewScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRightScrollListener != null) {
            // Removes the old listener first, so repeated loads do not stack several listeners on
            // the right list.
            mRightRecycleView.removeOnScrollListener(mRightScrollListener);
        }
        mRightScrollListener = new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 14208, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);

                if (rightRecyManager != null) {
                    // 获取右侧列表第一个显示的条目，来判定左列表该定位在哪一个上面
                    int firstCompletelyVisiableItemPosition = rightRecyManager.findFirstCompletelyVisibleItemPosition();

                    if (firstCompletelyVisiableItemPosition < adapterRight.getData().size() && firstCompletelyVisiableItemPosition >= 0) {
                        leftRecycleViewSelectedIndex = ((BeiwoKnowBean.BeiwoKnowCategoryItemBean) adapterRight.getData().get(firstCompletelyVisiableItemPosition)).leftIndex;
                    }
                    // Skips the refresh when the category has not changed, and while a tap-driven
                    // scroll is in progress.
                    if (mBeiwoKnowLeftCategoryWrap != null && (mBeiwoKnowLeftCategoryWrap.selectedIndex != leftRecycleViewSelectedIndex && !isLeftRecycleViewClick)) { // 避免多次更新
                        mBeiwoKnowLeftCategoryWrap.selectedIndex = leftRecycleViewSelectedIndex;
                        if (adapterLeft != null) {
                            adapterLeft.notifyDataSetChanged();
                        }

                        // 计算列表的显示条目
                        mLeftRecycleViewVisiableItemCountPerPage = leftRecyManager.findLastVisibleItemPosition() - leftRecyManager.findFirstVisibleItemPosition();
                        // 让选中项目尽量显示在中间位置
                        mLeftRecycleView.smoothScrollToPosition(leftRecycleViewSelectedIndex - mLeftRecycleViewVisiableItemCountPerPage / 2 >= 0 ? leftRecycleViewSelectedIndex - mLeftRecycleViewVisiableItemCountPerPage / 2 : 0);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 14207, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Any settle of the right list, whether it came from a tap or a fling, hands
                    // control of the left selection back to scrolling.
                    isLeftRecycleViewClick = false;
                }
            }
        };
        mRightRecycleView.addOnScrollListener(mRightScrollListener);
    }

    private RecyclerView.OnScrollListener mRightScrollListener;

    /**
     * 左侧列表选择过程中 左列表条目的位置
     */
    private int leftRecycleViewSelectedIndex;

    /**
     * 左侧列表显示的条目
     */
    private int mLeftRecycleViewVisiableItemCountPerPage;

    /**
     * 设置左侧列表点击后的事件
     */
    private void addLeftRecycleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier listener on each load, so exactly one click handler is live.
        mBeiwoKnowLeftCategoryWrap.itemClickListener = new BeiwoKnowLeftCategoryWrap.ItemClick() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14209, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Set before the scroll starts so the onScrolled callbacks it causes leave the
                // chosen selection alone.
                isLeftRecycleViewClick = true;
                mBeiwoKnowLeftCategoryWrap.selectedIndex = position;

                if (adapterLeft != null) {
                    adapterLeft.notifyDataSetChanged();
                }
                if (adapterLeft.getData() != null && adapterLeft.getData().size() > 0) {
                    if (adapterLeft.getData().get(position) != null) {
                        // rightStartIndex was set in execData. A category without items points at
                        // the next category's first item, or at the end of the list if it is the
                        // last.
                        int rightPosition = ((BeiwoKnowBean.BeiwoKnowCategoryBean) adapterLeft.getData().get(position)).rightStartIndex;
                        mRightRecycleView.smoothScrollToPosition(rightPosition);
                    }
                }
            }
        };
    }

}
