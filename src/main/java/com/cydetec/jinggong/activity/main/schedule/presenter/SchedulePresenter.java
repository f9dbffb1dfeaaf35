/*
 * Drives the schedule screen by fetching the schedule for the current project order, turning it
 * into list rows for the selected date and current view style, and redrawing the refresh list.
 * Calendar callbacks and view-style changes both go through reExtractDataAndRefreshView. That
 * method rebuilds mListItems from the last response, or the cache, without sending a new request.
 * mSelectedPage is the shared state: the calendar callbacks write it, and extraction and scrolling
 * read it. After each refresh, the share button is shown or hidden based on the header row at
 * index 0.
 */
package com.cydetec.jinggong.activity.main.schedule.presenter;

import android.text.TextUtils;
import android.view.View;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.ui.refreshrecycle.scroll.TopSmoothLinearLayoutManager;
import com.ke.libcore.core.ui.refreshrecycle.scroll.ScrollUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.main.DateBean;
import com.ke.libcore.support.net.bean.main.ScheduleBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.activity.main.schedule.bean.HeaderBean;
import com.cydetec.jinggong.activity.main.schedule.bean.ViewStyleListHeaderBean;
import com.cydetec.jinggong.activity.main.schedule.bean.ViewStyleListItemBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.CalendarView;
import com.cydetec.jinggong.activity.main.schedule.calendar.CalendarWrap;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.month.MonthBean;
import com.cydetec.jinggong.activity.main.schedule.floating.TopFloatPresenter;
import com.cydetec.jinggong.activity.main.schedule.floating.TopFloatView;
import com.cydetec.jinggong.activity.main.schedule.pop.PopWindowHelper;
import com.cydetec.jinggong.activity.main.schedule.viewstyle.ListHeaderWrap;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SchedulePresenter extends RefreshStatePresenter<ScheduleBean, BaseItemDto> {

    /**
     * Each method first passes its arguments, this field and a method number to PatchProxy.proxy.
     * If the result is marked supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewStylePresenter mViewStylePresenter;
    private TopFloatPresenter mTopFloatPresenter;

    private PullRefreshRecycleView mRecycleView;
    private ListHeaderWrap mListHeaderWrap;
    private CalendarWrap mCalendarWrap;
    private View mShareBtn;

    /**
     * Starts at today, so the first extraction, before any calendar event, builds the page for
     * today's date.
     */
    private DateBean mSelectedPage = DateHelper.getTodayDateBean(); //月历上选中的日期

    public SchedulePresenter(PullRefreshRecycleView recyclerView, CalendarWrap calendarWrap,
            ListHeaderWrap listHeaderWrap, TopFloatView topFloatView, View shareBtn) {
        super(recyclerView);

        mViewStylePresenter = new ViewStylePresenter();

        mRecycleView = recyclerView;
        // Set before anything scrolls, so the ScrollUtils.moveToPosition calls in the style
        // listener run against this layout manager.
        mRecycleView.mRecyclerView.setLayoutManager(new TopSmoothLinearLayoutManager(mRecycleView.getContext()));

        mListHeaderWrap = listHeaderWrap;
        // The header, the calendar and the floating header all get the same ViewStylePresenter, so
        // a style change made through any of them reaches the same listeners.
        mListHeaderWrap.setViewStylePresenter(mViewStylePresenter);

        mCalendarWrap = calendarWrap;
        mCalendarWrap.setViewStylePresenter(mViewStylePresenter);
        mCalendarWrap.setCalendarChangeListener(mCalendarChangeListener);

        mTopFloatPresenter = new TopFloatPresenter(mViewStylePresenter);
        mTopFloatPresenter.bind(mRecycleView, topFloatView);

        mShareBtn = shareBtn;

        // Registered last, after mRecycleView and mTopFloatPresenter exist, because the callback
        // uses both.
        mViewStylePresenter.addListener(mViewStyleChangeListener);
    }


    public HeaderBean getHeaderBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10320, new Class[]{}, HeaderBean.class);
        if (proxyResult.isSupported) {
            return (HeaderBean) proxyResult.result;
        }
        // A header is only recognised at index 0; an empty list, or any other type in the first
        // slot, gives null.
        if (mListItems.size() > 0) {
            BaseItemDto headerItem = mListItems.get(0);
            if (headerItem instanceof HeaderBean) {
                return (HeaderBean) headerItem;
            }
        }
        return null;
    }


    @Override
    public void refreshContentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10321, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The list is redrawn before the share button is decided. With no header, the method
        // returns early and leaves the button's visibility as it was.
        super.refreshContentView();
        HeaderBean headerBean = getHeaderBean();
        if (headerBean == null) {
            return;
        }
        // Hidden only when changeCount is 0 and there is no share title. For example, changeCount
        // 0 with shareBean null gives GONE, while changeCount 2 gives VISIBLE whatever shareBean
        // holds.
        if (headerBean.changeCount == 0 && (headerBean.shareBean == null || TextUtils.isEmpty(headerBean.shareBean.title))) {
            mShareBtn.setVisibility(View.GONE);
        } else {
            mShareBtn.setVisibility(View.VISIBLE);
            // Each refresh installs a new listener that captures this refresh's headerBean, so the
            // popup always shows the latest header data.
            mShareBtn.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // When the analytics bridge returns 1, the click ends here and no popup is
                    // shown.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10327, new Class[]{View.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    PopWindowHelper.showSharePopWindow(headerBean, mShareBtn);
                }
            });
        }
    }

    @Override
    public void extractData(ScheduleBean responseData, List<BaseItemDto> listData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseData, listData}, this, changeQuickRedirect, false, 10322, new Class[]{ScheduleBean.class, List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Colours are written into responseData itself, so every re-extraction repeats this on the
        // same object.
        ScheduleItemHelper.fillDailyInfoListColor(responseData);

        // The rows depend on both mSelectedPage and the current style, which is why a change to
        // either one triggers a rebuild.
        List<BaseItemDto> extractList = ScheduleItemHelper.extractPageList(responseData,
                mSelectedPage, mViewStylePresenter.getCurViewStyle());
        // A null or empty result adds nothing and leaves listData as the caller passed it.
        if (!CollectionUtil2.isEmpty(extractList)) {
            listData.addAll(extractList);
        }
    }

    @Override
    public LinkCall sendRequest(int startPage, LinkCallbackAdapter<BaseResultDataInfo<ScheduleBean>> responseCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startPage, responseCallback}, this, changeQuickRedirect, false, 10323, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // startPage is not used, so every call requests the full detail for the current project
        // order id.
        String projectOrderId = com.ke.libcore.base.support.g.b.a_2.fe().getCurrentProjectOrderId();
        LinkCall<BaseResultDataInfo<ScheduleBean>> linkCall = RetrofitFactory.createRetrofitService(ApiService.class)
                .schedulDetail(projectOrderId);
        // The request is queued asynchronously with the given callback, and the same LinkCall is
        // returned to the caller.
        linkCall.enqueue(responseCallback);
        return linkCall;
    }


    private ViewStylePresenter.ViewStyleChangeListener mViewStyleChangeListener
            = new ViewStylePresenter.ViewStyleChangeListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onViewStyleChange(ViewStylePresenter.ViewStyle curViewStyle) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curViewStyle}, this, changeQuickRedirect, false, 10328, new Class[]{ViewStylePresenter.ViewStyle.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            // The rows are rebuilt first so that the lookups below search the items of the new
            // style.
            reExtractDataAndRefreshView();

            // In calendar style the list simply returns to the top.
            if (curViewStyle == ViewStylePresenter.ViewStyle.CALENDAR_STYLE) {
                ScrollUtils.moveToPosition(mRecycleView.mRecyclerView, 0);
            } else {
                // In list style the floating header is forced to show the stage containing the
                // selected date, if one is found.
                ViewStyleListHeaderBean listHeaderBean = getListHeaderBean(mSelectedPage);
                if (listHeaderBean != null) {
                    mTopFloatPresenter.forceShowFloatView(listHeaderBean);
                }
                int position = getListItemPosition(mSelectedPage);
                // This backs up two rows so the stage header is visible. For example, a date at
                // index 7 scrolls to 5, index 1 stays at 1, and a date that is not found scrolls
                // to 0.
                if (position >= 2) {
                    position -= 2;  //移动到header第一条的位置
                }
                ScrollUtils.moveToPosition(mRecycleView.mRecyclerView, position);
            }
        }
    };


    private void reExtractDataAndRefreshView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10324, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Cleared first because extractData only appends to the list.
        mListItems.clear();
        // Prefers the latest network response and falls back to the cached data. No request is
        // sent.
        extractData(mResponseData != null ? mResponseData : mCacheData, mListItems);
        // Also re-evaluates the share button against the rebuilt header row.
        refreshContentView();
    }

    //根据传入的时间判断对应item所处的位置
    private int getListItemPosition(DateBean dateBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean}, this, changeQuickRedirect, false, 10325, new Class[]{DateBean.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Returns 0 both for null and when no match is found, so callers cannot tell either case
        // apart from a real match at index 0.
        if (dateBean == null) {
            return 0;
        }
        // A linear scan in which the first row on the same day wins. Only ViewStyleListItemBean
        // rows with a non-null date are compared.
        for (int i = 0; i < mListItems.size(); i++) {
            BaseItemDto itemDto = mListItems.get(i);
            if (itemDto instanceof ViewStyleListItemBean) {
                ViewStyleListItemBean viewStyleListItemBean = (ViewStyleListItemBean) itemDto;
                if (viewStyleListItemBean.dailyInfoListBean != null && viewStyleListItemBean.dailyInfoListBean.date != null) {
                    if (DateHelper.isSameDay(dateBean, viewStyleListItemBean.dailyInfoListBean.date)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }


    //根据传入的时间找到所在阶段的浮动头的item
    private ViewStyleListHeaderBean getListHeaderBean(DateBean dateBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean}, this, changeQuickRedirect, false, 10326, new Class[]{DateBean.class}, ViewStyleListHeaderBean.class);
        if (proxyResult.isSupported) {
            return (ViewStyleListHeaderBean) proxyResult.result;
        }
        // Null yields null, which makes the caller skip forcing the floating header.
        if (dateBean == null) {
            return null;
        }
        for (int i = 0; i < mListItems.size(); i++) {
            BaseItemDto itemDto = mListItems.get(i);
            if (itemDto instanceof ViewStyleListHeaderBean) {
                ViewStyleListHeaderBean listHeaderBean = (ViewStyleListHeaderBean) itemDto;
                if (listHeaderBean.stageListBean != null) {
                    // A stage matches when getDateBetween from startDate to the date and from the
                    // date to endDate are both non-negative. The first matching header in list
                    // order is returned.
                    if (DateHelper.getDateBetween(listHeaderBean.stageListBean.startDate, dateBean) >= 0
                            && DateHelper.getDateBetween(dateBean, listHeaderBean.stageListBean.endDate) >= 0) {
                        return listHeaderBean;
                    }
                }
            }
        }
        return null;
    }


    private CalendarView.CalendarChangeListener mCalendarChangeListener = new CalendarView.CalendarChangeListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMonthPageChange(MonthBean monthBean) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{monthBean}, this, changeQuickRedirect, false, 10329, new Class[]{MonthBean.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            // A month swipe adopts that month's selectedBean as the selected date, then rebuilds
            // the rows for it.
            mSelectedPage = monthBean.selectedBean;
            reExtractDataAndRefreshView();
        }

        @Override
        public void onDayChange(DateBean dateBean) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean}, this, changeQuickRedirect, false, 10330, new Class[]{DateBean.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            // A tapped day becomes the selected date, and the rows are rebuilt around it.
            mSelectedPage = dateBean;
            reExtractDataAndRefreshView();
        }
    };
}
