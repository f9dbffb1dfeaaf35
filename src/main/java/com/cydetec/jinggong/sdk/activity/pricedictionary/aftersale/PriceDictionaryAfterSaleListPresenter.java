/*
 * Loads the after-sale list for one tab code and keeps two lists in step: the left list shows one
 * row per tab, and the right list shows a title row per tab followed by its items. When a response
 * with at least one tab arrives, extractData fills both adapters and installs a right-list scroll
 * listener and a left-row click listener, which share the selected index in the tab wrap and the
 * click flag. Scrolling the right list moves the left selection and the floating title, and
 * clicking a left row scrolls the right list to that tab's title. Every request is kept so that
 * cancel can stop them.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorRecyclerview;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.bean.PriceDictionaryAfterSaleListBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.bean.PriceDictionaryAfterSaleTitleBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.wrap.PriceDictionaryAfterSaleTabWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.BasePersonalizedConstructionRightBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceDictionaryAfterSaleListPresenter extends NetStatePresenter<PriceDictionaryAfterSaleListBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both adapters are read back from the list views in extractLeftData and extractRightData, so
     * they stay null until the first response has been handled.
     */
    private RecyCommonAdapterType adapterLeft;
    private RecyCommonAdapterType adapterRight;

    private MonitorRecyclerview mLeftRecycleView;
    private MonitorRecyclerview mRightRecycleView;
    /**
     * Its selectedIndex is the shared selection: the click listener sets it directly, and the
     * scroll listener sets it from the first visible right row.
     */
    private PriceDictionaryAfterSaleTabWrap mLeftWrap;
    private LinearLayoutManager leftRecyManager;
    private LinearLayoutManager rightRecyManager;

    private View mFloatView;
    private TextView tvFloatTitle;
    private RecyclerView.OnScrollListener mRightScrollListener;
    private ActivityLaunchTracker mCostUploadHelper;
    /**
     * Holds each call that sendRequest issues so cancel can stop all of them; entries are only
     * removed by cancel.
     */
    private List<LinkCall> callList = new ArrayList<>();
    private String tabCode;
    /**
     * True from a left-row click until the right list goes idle, or cleared at once if the target
     * row already shows; while it is set, right-list scrolling leaves the left selection alone, so
     * a scroll toward a clicked tab does not move the highlight to the tabs it passes on the way.
     */
    private boolean isLeftRecycleViewClick = false;
    private int leftRecycleViewSelectedIndex;//左侧recycleview选中的index
    /**
     * Span between the last and first visible left positions, recomputed on each selection change
     * and used to center the selected tab.
     */
    private int mLeftRecycleViewVisiableItemCountPerPage;

    /**
     * Counts requests sent; the first-draw report is only registered while the count is at most 1,
     * which is the response to the first request.
     */
    protected int monitorRequestCount = 0;


    public PriceDictionaryAfterSaleListPresenter(Activity activity, String tabCode) {
        super(activity);
        this.tabCode = tabCode;
    }

    public void setCostUploadHelper(ActivityLaunchTracker costUploadHelper) {
        this.mCostUploadHelper = costUploadHelper;
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18038, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A null response or one with no tabs leaves both lists with their previous contents.
        if (mResponseData == null || CollectionUtil2.isEmpty(mResponseData.list)) {
            return;
        }

        extractData(mResponseData);
    }

    @Override
    public LinkCall<BaseResultDataInfo<PriceDictionaryAfterSaleListBean>> sendRequest(int pageNo, LinkCallbackAdapter<BaseResultDataInfo<PriceDictionaryAfterSaleListBean>> adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageNo, adapter}, this, changeQuickRedirect, false, 18039, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // The request is queued with its result going to the given adapter; the call is also
        // stored for cancel and counted for the first-draw report.
        LinkCall<BaseResultDataInfo<PriceDictionaryAfterSaleListBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).getAfterSaleListData(tabCode);
        call.enqueue(adapter);
        callList.add(call);
        monitorRequestCount ++;
        return call;
    }

    public void bindView(MonitorRecyclerview leftRecycleView, MonitorRecyclerview mRightRecycleView, View mTopFloatView) {
        if (PatchProxy.proxy(new Object[]{leftRecycleView, mRightRecycleView, mTopFloatView}, this, changeQuickRedirect, false, 18040, new Class[]{MonitorRecyclerview.class, MonitorRecyclerview.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLeftRecycleView = leftRecycleView;
        this.mRightRecycleView = mRightRecycleView;
        this.mFloatView = mTopFloatView;
        // mTopFloatView must be non-null here, since its title text view is looked up at once;
        // that view shows the section name of the first visible right row.
        tvFloatTitle = mFloatView.findViewById(R.id.tv_title);
    }


    public void bindRecycleWrap(PriceDictionaryAfterSaleTabWrap leftWrap) {
        this.mLeftWrap = leftWrap;
    }

    private void extractData(PriceDictionaryAfterSaleListBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18041, new Class[]{PriceDictionaryAfterSaleListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        extractLeftData(data);
        extractRightData(data);

        // Listeners are reinstalled on every handled response: the scroll helper removes the
        // previous listener first, and the click listener simply replaces the wrap's field.
        addRightRcycleViewScroll();
        addLeftRecycleClick();
        // The listeners read these fields only when an event arrives, and by then they have been
        // set here.
        leftRecyManager = (LinearLayoutManager) mLeftRecycleView.getLayoutManager();
        rightRecyManager = (LinearLayoutManager) mRightRecycleView.getLayoutManager();

        // Only the first request's response registers the first-draw listener, so the launch time
        // is reported once, when the left list has drawn its first data.
        if (mLeftRecycleView != null && monitorRequestCount <= 1){
            mLeftRecycleView.setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                @Override
                public void onNextDrawFinished(Long firstDrawCostTime) {
                    if (PatchProxy.proxy(new Object[]{firstDrawCostTime}, this, changeQuickRedirect, false, 18047, new Class[]{Long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mCostUploadHelper != null) {
                        mCostUploadHelper.stopAndReport();
                    }
                }
            });

        }
    }

    /**
     * Marks the first tab selected. extractRightData gives each tab the right-list position of its
     * title row.
     */
    private void extractLeftData(PriceDictionaryAfterSaleListBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18042, new Class[]{PriceDictionaryAfterSaleListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        if (!CollectionUtil2.isEmpty(data.list)) {
            data.list.get(0).selected = true;
        }
        // extractRightData sets rightStartIndex on these same tab objects after they are handed to
        // the adapter, so the click listener still reads the computed positions.
        adapterLeft = (RecyCommonAdapterType) mLeftRecycleView.getAdapter();
        if (adapterLeft != null) {
            adapterLeft.replaceData(data.list);
        }
    }

    private void extractRightData(PriceDictionaryAfterSaleListBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18043, new Class[]{PriceDictionaryAfterSaleListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // Builds the flat right-list content: for each non-null tab, a title bean and then each
        // non-null item, all tagged with the tab's title and left position so any right row maps
        // back to its tab.
        List<BasePersonalizedConstructionRightBean> newList = new ArrayList<>();
        if (!CollectionUtil2.isEmpty(data.list)) {
            for (int i = 0; i < data.list.size(); i++) {
                PriceDictionaryAfterSaleListBean.AfterSaleTabBean itemBean = data.list.get(i);
                if (itemBean == null) {
                    continue;
                }
                PriceDictionaryAfterSaleTitleBean priceDictionaryAfterSaleTitleBean  = new PriceDictionaryAfterSaleTitleBean();
                priceDictionaryAfterSaleTitleBean.titleName = itemBean.title;
                // leftIndex is the tab's position in data.list, counting any null tabs that were
                // skipped, so it matches the left adapter's positions.
                priceDictionaryAfterSaleTitleBean.leftIndex = i;
                // Each tab takes its title row plus one row per non-null entry. For example, with
                // tabs of 3 and 2 items, the starts are 0 and 4, and a third tab would start at 7.
                itemBean.rightStartIndex = newList.size();
                newList.add(priceDictionaryAfterSaleTitleBean);
                // Seeds the floating title with the first tab's name before any scroll event
                // arrives; an empty name clears it.
                if (i == 0 && tvFloatTitle != null) {
                    if (!TextUtils.isEmpty(priceDictionaryAfterSaleTitleBean.titleName)) {
                        tvFloatTitle.setText(priceDictionaryAfterSaleTitleBean.titleName);
                    } else {
                        tvFloatTitle.setText("");
                    }
                }
                for (PriceDictionaryAfterSaleListBean.AfterSaleItemBean item : itemBean.list) {
                    if (item == null) {
                        continue;
                    }
                    item.titleName = itemBean.title;
                    item.leftIndex = i;
                    newList.add(item);
                }
            }
        }
        adapterRight = (RecyCommonAdapterType) mRightRecycleView.getAdapter();
        adapterRight.replaceData(newList);
    }

    private void addRightRcycleViewScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the previous listener keeps repeated refreshes from stacking several listeners
        // on the same list.
        if (mRightScrollListener != null) {
            mRightRecycleView.removeOnScrollListener(mRightScrollListener);
        }
        mRightRecycleView.addOnScrollListener(mRightScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 18048, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Idle marks the end of any scroll started by a left-row click, so scroll-driven
                // selection is allowed again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isLeftRecycleViewClick = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 18049, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                if (rightRecyManager != null) {
                    // The first visible row decides both the floating title and the left
                    // selection; -1 comes back when nothing is laid out, and the range checks skip
                    // it.
                    int lastVisibleItem = rightRecyManager.findFirstVisibleItemPosition();
                    if (lastVisibleItem < adapterRight.getData().size() && lastVisibleItem >= 0) {
                        BasePersonalizedConstructionRightBean rightTitleBean = (BasePersonalizedConstructionRightBean) adapterRight.getData().get(lastVisibleItem);
                        if (!TextUtils.isEmpty(rightTitleBean.titleName) && tvFloatTitle != null) {
                            tvFloatTitle.setText(rightTitleBean.titleName);
                        } else if (tvFloatTitle != null) {
                            tvFloatTitle.setText("");
                        }
                    }
                    if (lastVisibleItem < adapterRight.getData().size() && lastVisibleItem >= 0) {
                        // If the row is out of range, the index from the previous scroll event is
                        // kept.
                        leftRecycleViewSelectedIndex = ((BasePersonalizedConstructionRightBean) adapterRight.getData().get(lastVisibleItem)).leftIndex;
                    }
                    // Only a change of tab triggers a refresh, and not while a click-started
                    // scroll is running.
                    if (mLeftWrap != null && mLeftWrap.selectedIndex != leftRecycleViewSelectedIndex && !isLeftRecycleViewClick) {
                        mLeftWrap.selectedIndex = leftRecycleViewSelectedIndex;
                        if (adapterLeft != null) {
                            adapterLeft.notifyDataSetChanged();
                        }

                        mLeftRecycleViewVisiableItemCountPerPage = leftRecyManager.findLastVisibleItemPosition() - leftRecyManager.findFirstVisibleItemPosition();
                        // Aims the left list at a position about half a page above the selection
                        // to keep it near the middle; for example, with positions 2 to 10 visible
                        // the span is 8, so selecting tab 7 targets max(7 - 4, 0) = 3, and tab 2
                        // targets 0.
                        mLeftRecycleView.smoothScrollToPosition(Math.max(leftRecycleViewSelectedIndex - mLeftRecycleViewVisiableItemCountPerPage / 2, 0));
                    }
                }
            }
        });
    }

    private void addLeftRecycleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLeftWrap.itemClickListener = new PriceDictionaryAfterSaleTabWrap.OnItemClickListener() {
            @Override
            public void onItemClick(int selectedIndex) {
                if (PatchProxy.proxy(new Object[]{selectedIndex}, this, changeQuickRedirect, false, 18050, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Set before the scroll starts so that the scroll events it causes do not
                // overwrite the clicked selection.
                isLeftRecycleViewClick = true;
                mLeftWrap.selectedIndex = selectedIndex;
                if (adapterLeft != null) {
                    adapterLeft.notifyDataSetChanged();
                }
                if (adapterLeft.getData() != null && adapterLeft.getData().size() > 0 && adapterLeft.getData().get(selectedIndex) != null) {
                    // Scrolls the right list to the tab's title row, using the position computed
                    // in extractRightData.
                    int rightStartIndex = ((PriceDictionaryAfterSaleListBean.AfterSaleTabBean) adapterLeft.getData().get(selectedIndex)).rightStartIndex;
                    mRightRecycleView.smoothScrollToPosition(rightStartIndex);
                    // When the title row is already laid out and reported fully visible, the flag
                    // is cleared here instead of waiting for an idle scroll state.
                    View targetView = rightRecyManager.findViewByPosition(rightStartIndex);
                    if (targetView != null && rightRecyManager.isViewPartiallyVisible(targetView, true, true)) {
                        isLeftRecycleViewClick = false;
                    }
                }
            }
        };
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels every call issued so far and empties the list; the fragment calls this from
        // onDestroy.
        for (LinkCall carimg : callList) {
            carimg.cancel();
        }
        callList.clear();
    }

}
