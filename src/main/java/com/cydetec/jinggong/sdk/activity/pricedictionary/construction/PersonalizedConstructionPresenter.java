/*
 * Drives a two-pane price screen: a network request loads tabs, and each tab becomes one row in
 * the left list and a title row plus package or item rows in the right list, with scrolling in one
 * pane moving the other. bindView and bindRecycleWrap must run before a response is rendered,
 * because refreshContentView and its helpers use the lists, wrap and header views they store.
 * extractRightData records each tab's right-list start position on the tab object, which left
 * clicks use to scroll the right list. Each right row's leftIndex tells the scroll listener which
 * tab to select on the left. A shared click flag keeps the two sync directions apart, and cancel
 * stops the requests sendRequest started.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceSearchTitleBar;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.BasePersonalizedConstructionRightBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionRightItemBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionRightPackageBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionRightTitleBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.wrap.PersonalizedConstructionTabWrap;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import shell.com.performanceprofiler.core.ActivityInfoManager;

public class PersonalizedConstructionPresenter extends NetStatePresenter<PersonalizedConstructionResultBean> {
    /**
     * At the top of each method, PatchProxy.proxy may supply a replacement result; when
     * isSupported is true the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Floating header over the right list; its title and description follow the tab of the topmost
     * visible right row, and it is hidden when no row is visible.
     */
    private View mFloatView;
    private TextView tvFloatTitle;
    private TextView tvFloatDesc;
    /**
     * Kept so a repeated render can remove the previous listener before adding a new one, so two
     * listeners never drive the left list at once.
     */
    private RecyclerView.OnScrollListener mRightScrollListener;
    private PriceSearchTitleBar mPriceSearchTitleBar;
    private RecyclerView mLeftRecycleView;
    private RecyclerView mRightRecycleView;
    private RecyCommonAdapterType adapterLeft;
    private RecyCommonAdapterType adapterRight;
    /**
     * Holds the left list's selectedIndex and click listener; both sync directions read and write
     * selectedIndex.
     */
    private PersonalizedConstructionTabWrap mLeftWrap;
    //用户通过左右联动滑动，记录传递左滚动的index
    private int leftRecycleViewSelectedIndex;
    private LinearLayoutManager leftRecyManager;
    private LinearLayoutManager rightRecyManager;
    private Activity mActivity;
    //标记用户是否点击了左滚动栏
    private boolean isLeftRecycleViewClick = false;
    //左滚动栏每页可见条目的数量
    private int mLeftRecycleViewVisiableItemCountPerPage;
    /**
     * Calls started by sendRequest, kept so cancel can stop them; emptied after cancelling.
     */
    private List<LinkCall> callList = new ArrayList<>();

    /**
     * Counts requests sent; extractData registers the draw-finished listener only while this is at
     * most one.
     */
    protected int monitorRequestCount = 0;

    public PersonalizedConstructionPresenter(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public LinkCall sendRequest(int flag, LinkCallbackAdapter<BaseResultDataInfo<PersonalizedConstructionResultBean>> adapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag), adapter}, this, changeQuickRedirect, false, 18114, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // Builds the request, queues it asynchronously with the caller's adapter and records it
        // for cancel; the returned call is that same object.
        LinkCall<BaseResultDataInfo<PersonalizedConstructionResultBean>> personalizedConstruction = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getPersonalizedConstruction();
        personalizedConstruction.enqueue(adapter);
        callList.add(personalizedConstruction);
        monitorRequestCount++;
        return personalizedConstruction;
    }

    /**
     * Must be called before any response is rendered, because refreshContentView and the extract
     * methods use these views directly.
     */
    public void bindView(MonitorRecyclerview recyLeft, MonitorRecyclerview recyRight, PriceSearchTitleBar titleBar) {
        mLeftRecycleView = recyLeft;
        mRightRecycleView = recyRight;
        mPriceSearchTitleBar = titleBar;
    }

    /**
     * Stores the left wrap and the floating header, looking up the header's title and description
     * views once; addLeftRecycleClick needs mLeftWrap to be set.
     */
    public void bindRecycleWrap(PersonalizedConstructionTabWrap wrap, final View headerView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{wrap, headerView}, this, changeQuickRedirect, false, 18115, new Class[]{PersonalizedConstructionTabWrap.class, View.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        mLeftWrap = wrap;
        mFloatView = headerView;
        tvFloatTitle = mFloatView.findViewById(R.id.tv_title);
        tvFloatDesc = mFloatView.findViewById(R.id.tv_desc);
    }

    @Override
    public void refreshContentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18116, new Class[0], void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // mResponseData is the parsed result held by the NetStatePresenter base; nothing is drawn
        // while it is null.
        if (null != mResponseData) {
            // Title and search hint are set together, so an empty searchDefault also leaves the
            // title unchanged.
            if (!TextUtils.isEmpty(mResponseData.searchDefault)) {
                mPriceSearchTitleBar.setTitle(mResponseData.title).setSearchHit(mResponseData.searchDefault);
            }

            // An empty tab list leaves both lists showing their previous data.
            if (!CollectionUtil2.isEmpty(mResponseData.list)) {
                extractData(mResponseData);
            }
        }
    }

    private void extractData(PersonalizedConstructionResultBean responseData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 18117, new Class[]{PersonalizedConstructionResultBean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        //左边数据解析
        extractLeftData(responseData);
        //右边数据解析
        extractRightData(responseData);
        //右边滑动监听 推拽左边联动
        addRightRcycleViewScroll();
        //左边item点击事件，联动右边
        addLeftRecycleClick();
        // Managers are read after the listeners are attached; those listeners only run on later
        // scroll or click events, and the scroll listener skips its work while rightRecyManager is
        // null.
        leftRecyManager = (LinearLayoutManager) mLeftRecycleView.getLayoutManager();
        rightRecyManager = (LinearLayoutManager) mRightRecycleView.getLayoutManager();

        // Reports the finished draw of the loaded data to ActivityInfoManager; the cast relies on
        // the left list being the MonitorRecyclerview passed to bindView.
        if (mLeftRecycleView != null && monitorRequestCount <= 1 && mActivity != null) {
            ((MonitorRecyclerview) mLeftRecycleView).setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                @Override
                public void onNextDrawFinished(Long time) {
                    if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 18123, new Class[]{Long.class}, void.class).isSupported) {
                        return;
                    }
                    ActivityInfoManager.getInstance().recordRerenderComplete(mActivity);
                }
            });
        }
    }

    private void extractLeftData(PersonalizedConstructionResultBean responseData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 18118, new Class[]{PersonalizedConstructionResultBean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (responseData == null) {
            return;
        }
        // rightStartIndex, the right-list position of a tab's title row where left clicks scroll
        // the right list, is set by extractRightData as it adds that row.
        if (!CollectionUtil2.isEmpty(responseData.list)) {
            //左边默认选中第一个
            responseData.list.get(0).selected = true;
        }
        // The left adapter receives the same TabItem objects, so the selected flag and
        // rightStartIndex travel with them.
        adapterLeft = (RecyCommonAdapterType) mLeftRecycleView.getAdapter();
        // replaceData swaps the left adapter's data for the tab list; with no adapter set, the
        // left list stays as it was.
        if (adapterLeft != null) {
            adapterLeft.replaceData(responseData.list);
        }
    }

    private void extractRightData(PersonalizedConstructionResultBean responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 18119, new Class[]{PersonalizedConstructionResultBean.class}, void.class).isSupported) {
            return;
        }
        if (responseData == null) {
            return;
        }
        // Flat list of title, package and item rows in display order; every row carries leftIndex,
        // the position of its tab in the left list.
        List<BasePersonalizedConstructionRightBean> rightData = new ArrayList<>();
        if (!CollectionUtil2.isEmpty(responseData.list)) {
            for (int i = 0; i < responseData.list.size(); i++) {
                PersonalizedConstructionResultBean.TabItem tabItem = responseData.list.get(i);
                // A null tab adds no rows, but i still advances, so the leftIndex of later tabs
                // still matches their left-list position.
                if (tabItem != null) {
                    //组装右边标题：
                    PersonalizedConstructionRightTitleBean rightTitleBean = new PersonalizedConstructionRightTitleBean();
                    rightTitleBean.titleName = tabItem.name;
                    rightTitleBean.titleDesc = tabItem.desc;
                    rightTitleBean.leftIndex = i;
                    // Worked example: tabs with 3, 0 and 2 rows start at 0, 4 and 5.
                    tabItem.rightStartIndex = rightData.size();
                    rightData.add(rightTitleBean);
                    // The header is filled from the first tab right away, because the scroll
                    // listener only updates it once the right list scrolls.
                    if (i == 0) {
                        //设置悬浮标题
                        if (!TextUtils.isEmpty(rightTitleBean.titleName) && null != tvFloatTitle) {
                            String titleName = rightTitleBean.titleName;
                            // Line breaks are removed so the header shows the name without forced
                            // breaks.
                            if (rightTitleBean.titleName.contains("\n")) {
                                titleName = rightTitleBean.titleName.replace("\n", "");
                            }
                            tvFloatTitle.setText(titleName);
                        } else if (null != tvFloatTitle) {
                            tvFloatTitle.setText("");
                        }
                        if (!TextUtils.isEmpty(rightTitleBean.titleDesc) && null != tvFloatDesc) {
                            tvFloatDesc.setText(rightTitleBean.titleDesc);
                        } else if (null != tvFloatDesc) {
                            tvFloatDesc.setText("");
                        }
                    }
                    // Entries that are null or of a type other than package or item add no row;
                    // each added row copies the tab's name and desc, so the floating header can
                    // show the tab for any row.
                    for (int j = 0; j < tabItem.list.size(); j++) {
                        PersonalizedConstructionResultBean.TabData tabData = tabItem.list.get(j);
                        if (tabData != null) {
                            if (tabData.type.equals("package")) {
                                PersonalizedConstructionRightPackageBean packageBean = new PersonalizedConstructionRightPackageBean();
                                packageBean.title = tabData.title;
                                packageBean.desc = tabData.desc;
                                packageBean.list = tabData.list;
                                packageBean.subTitle = tabData.subTitle;
                                packageBean.titleName = tabItem.name;
                                packageBean.titleDesc = tabItem.desc;
                                packageBean.leftIndex = i;

                                // Only the tab's first entry starts expanded; if that entry is
                                // skipped, no row of this tab is expanded.
                                if (j == 0) {
                                    packageBean.expand = true;
                                } else {
                                    packageBean.expand = false;
                                }
                                rightData.add(packageBean);
                            } else if (tabData.type.equals("item")) {
                                PersonalizedConstructionRightItemBean itemBean = new PersonalizedConstructionRightItemBean();
                                itemBean.title = tabData.title;
                                itemBean.desc = tabData.desc;
                                itemBean.list = tabData.list;
                                itemBean.subTitle = tabData.subTitle;
                                itemBean.titleName = tabItem.name;
                                itemBean.titleDesc = tabItem.desc;
                                itemBean.leftIndex = i;
                                if (j == 0) {
                                    itemBean.expand = true;
                                } else {
                                    itemBean.expand = false;
                                }
                                rightData.add(itemBean);
                            }
                        }

                    }
                }
            }
        }
        //组装完毕，设置给adapter
        adapterRight = (RecyCommonAdapterType) mRightRecycleView.getAdapter();
        // The right adapter gets the whole flat list, so its positions match the rightStartIndex
        // values set above.
        adapterRight.replaceData(rightData);
    }

    //右滑动，左联动
    private void addRightRcycleViewScroll() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18120, new Class[0], void.class).isSupported) {
            return;
        }
        // Removes the listener from an earlier render before the new one is attached.
        if (mRightScrollListener != null) {
            mRightRecycleView.removeOnScrollListener(mRightScrollListener);
        }
        mRightRecycleView.addOnScrollListener(mRightScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 18124, new Class[]{RecyclerView.class, int.class}, void.class).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Idle ends any click-driven smooth scroll, so right-to-left sync resumes from
                // here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isLeftRecycleViewClick = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 18125, new Class[]{RecyclerView.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);

                if (rightRecyManager != null) {
                    // findFirstVisibleItemPosition gives NO_POSITION (-1) when no row is visible,
                    // which hides the header.
                    int rightFirstV = rightRecyManager.findFirstVisibleItemPosition();
                    //悬浮框控制显示隐藏
                    if (rightFirstV >= 0) {
                        mFloatView.setVisibility(View.VISIBLE);
                    } else {
                        mFloatView.setVisibility(View.GONE);
                    }
                    // Only positions inside the adapter data are read, for both the header text
                    // and the selected tab.
                    if (rightFirstV < adapterRight.getData().size() && rightFirstV >= 0) {
                        BasePersonalizedConstructionRightBean floatData = (BasePersonalizedConstructionRightBean) adapterRight.getData().get(rightFirstV);
                        if (!TextUtils.isEmpty(floatData.titleName) && null != tvFloatTitle) {
                            String titleName = floatData.titleName;
                            if (floatData.titleName.contains("\n")) {
                                titleName = floatData.titleName.replace("\n", "");
                            }
                            tvFloatTitle.setText(titleName);
                        } else if (null != tvFloatTitle) {
                            tvFloatTitle.setText("");
                        }
                        if (!TextUtils.isEmpty(floatData.titleDesc) && null != tvFloatDesc) {
                            tvFloatDesc.setText(floatData.titleDesc);
                        } else if (null != tvFloatDesc) {
                            tvFloatDesc.setText("");
                        }
                    }
                    if (rightFirstV < adapterRight.getData().size() && rightFirstV >= 0) {
                        // If the position is out of range, the previous selected index is kept.
                        leftRecycleViewSelectedIndex = ((BasePersonalizedConstructionRightBean) adapterRight.getData().get(rightFirstV)).leftIndex;
                    }
                    // Runs only when the tab changed and no left click started the scroll;
                    // otherwise each intermediate tab the right list passes would overwrite the
                    // clicked selection.
                    if (mLeftWrap != null && mLeftWrap.selectedIndex != leftRecycleViewSelectedIndex && !isLeftRecycleViewClick) {
                        mLeftWrap.selectedIndex = leftRecycleViewSelectedIndex;
                        if (adapterLeft != null) {
                            adapterLeft.notifyDataSetChanged();
                        }
                        // 由左侧可见的最后一个和第一个item计算每页可见数量
                        mLeftRecycleViewVisiableItemCountPerPage = leftRecyManager.findLastVisibleItemPosition() - leftRecyManager.findFirstVisibleItemPosition();
                        mLeftRecycleView.smoothScrollToPosition(Math.max(leftRecycleViewSelectedIndex - mLeftRecycleViewVisiableItemCountPerPage / 2, 0));
                    }
                }
            }
        });
    }

    //点击左边联动右边
    private void addLeftRecycleClick() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18121, new Class[0], void.class).isSupported) {
            return;
        }
        // Assigning the field replaces any earlier listener on the wrap, so rendering again does
        // not stack handlers.
        mLeftWrap.itemClickListener = new PersonalizedConstructionTabWrap.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18126, new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // Set before scrolling so onScrolled ignores the right list's movement until it
                // goes idle.
                isLeftRecycleViewClick = true;
                mLeftWrap.selectedIndex = index;
                //左侧选中变更
                if (adapterLeft != null) {
                    adapterLeft.notifyDataSetChanged();
                }
                //右侧联动滑动
                if (adapterLeft.getData() != null && adapterLeft.getData().size() > 0 && adapterLeft.getData().get(index) != null) {
                    // rightStartIndex is the position of this tab's title row in the right
                    // adapter, set by extractRightData.
                    int rightStartV = ((PersonalizedConstructionResultBean.TabItem) (adapterLeft.getData().get(index))).rightStartIndex;
                    mRightRecycleView.smoothScrollToPosition(rightStartV);
                    View targetView = rightRecyManager.findViewByPosition(rightStartV);
                    // findViewByPosition only finds rows that are laid out; with completelyVisible
                    // true, this clears the flag when the title row is already fully on screen,
                    // where the smooth scroll may not move the list and so may never reach the
                    // idle state.
                    if (targetView != null && rightRecyManager.isViewPartiallyVisible(targetView, true, true)) {
                        isLeftRecycleViewClick = false;
                    }
                }
            }
        };
    }

    /**
     * Cancels each call sent since the last cancel, then empties the list so those calls are not
     * kept or cancelled again.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18122, new Class[0], void.class).isSupported) {
            return;
        }
        for (LinkCall call : callList) {
            call.cancel();
        }
        callList.clear();
    }
}
