/*
 * Drives the schedule screen: it requests the schedule over the network, turns the response into
 * list rows for the current view style and the selected day, and binds the header, footer,
 * calendar title, style switch and drawer views on each refresh. Two events rebuild the list: a
 * style change reported by the shared ViewStylePresenter, and a day picked in the calendar. Both
 * clear mListItems, re-run extractData on the response or cached data, and call
 * refreshContentView. Scroll targets, the floating header and the app bar state are then found by
 * scanning the rebuilt mListItems, so those scans must run after the rebuild. Time spent in each
 * style is measured from resetTime and reported when the style changes.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.presenter;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.scroll.TopSmoothLinearLayoutManager;
import com.ke.libcore.core.ui.refreshrecycle.scroll.ScrollUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.CalendarMonthBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.HeaderBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.ViewStyleListHeaderBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.ViewStyleListItemBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.CalendarItemWrap;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.ScheduleCalendarTitleViewHolder;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthBeanBuilder;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthView;
import com.cydetec.jinggong.sdk.activity.main.schedule.change.ScheduleChangeViewHolder;
import com.cydetec.jinggong.sdk.activity.main.schedule.detail.ScheduleDayDetailPresenter;
import com.cydetec.jinggong.sdk.activity.main.schedule.drawer.DrawerWrap;
import com.cydetec.jinggong.sdk.activity.main.schedule.event.ScheduleEventHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.floating.TopFloatPresenter;
import com.cydetec.jinggong.sdk.activity.main.schedule.floating.TopFloatView;
import com.cydetec.jinggong.sdk.activity.main.schedule.footer.ScheduleFooterViewHolder;
import com.cydetec.jinggong.sdk.activity.main.schedule.header.ScheduleHeaderViewHolder;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 日程页面Presenter:
 * 1) 管理日程页面的Recyclerview
 * 2) 绑定日历相关逻辑
 * 3) 切换列表样式、日历样式
 */
public class SchedulePresenter extends CostRefreshStatePresenter<ScheduleBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MonitorPullRefreshRecycleView mRecycleView;

    private CalendarItemWrap mCalendarItemWrap; // 日历绑定类
    private TopFloatPresenter mTopFloatPresenter; // 日历浮动条绑定类
    private DrawerWrap mDrawerWrap; // 日程侧滑页

    private ScheduleHeaderViewHolder mHeaderViewHolder; // 日程头部
    private ScheduleChangeViewHolder mChangeViewHolder; // 日程切换按钮
    private ScheduleCalendarTitleViewHolder mCalendarTitleViewHolder; // 日历标题
    private ScheduleFooterViewHolder mFooterViewHolder; // 日程尾部

    private AppBarLayout mAppBarLayout; // AppBarLayout 锁定 头部

    /**
     * Starts at today and is replaced only when a calendar day is selected. extractData passes it
     * to the page helper, so it decides which day the rows are built around.
     */
    private DateBean mSelectedDay = DateHelper.getTodayDateBean(); // 当前选择日期
    /**
     * One instance is shared with TopFloatPresenter and DrawerWrap, so all three read the same
     * current style. It starts in calendar style.
     */
    private ViewStylePresenter mViewStylePresenter = new ViewStylePresenter(); // 日程样式

    /**
     * Overwritten from the data on every extractData call for the current style, and null until
     * the first extraction.
     */
    private HeaderBean mHeaderBean; // 日程第一部分数据
    /**
     * Overwritten together with mHeaderBean on every extraction. The day listener also reads it to
     * look up the selected day's daily info.
     */
    private CalendarBean mCalendarBean; // 日历第二部分数据

    private ScheduleDayDetailPresenter mScheduleDayDetailPresenter; // 日程详情逻辑绑定类

    /**
     * True until the first refreshContentView, which uses it to scroll to the selected day only
     * once.
     */
    private boolean firstIn = true;
    /**
     * Start time in milliseconds of the current style-duration measurement. It is 0 until the
     * first refresh, and it restarts in resetTime() and after each posted style event.
     */
    private long resetTime = 0L;

    /**
     * Wires the shared style presenter to the float bar, the drawer and the style listener. The
     * two listener fields are set by their initializers, which Java runs after super and before
     * this body, so they are non-null when registered here.
     */
    public SchedulePresenter(Activity activity, DrawerLayout drawerLayout,
                             MonitorPullRefreshRecycleView recycleView,
                             CalendarItemWrap calendarItemWrap,
                             TopFloatView topFloatView,
                             ScheduleHeaderViewHolder headerViewHolder,
                             ScheduleChangeViewHolder changeViewHolder,
                             ScheduleCalendarTitleViewHolder calendarTitleViewHolder,
                             ScheduleFooterViewHolder footerViewHolder,
                             AppBarLayout appBarLayout) {
        super(activity, recycleView);

        // init RecycleView
        mRecycleView = recycleView;
        mRecycleView.mRecyclerView.setLayoutManager(new TopSmoothLinearLayoutManager(mRecycleView.getContext()));

        // init CalendarWrap
        mCalendarItemWrap = calendarItemWrap;
        mCalendarItemWrap.setCalendarChangeListener(mDaySelectListener);

        // init TopFloatView
        mTopFloatPresenter = new TopFloatPresenter(mViewStylePresenter);
        mTopFloatPresenter.bind(mRecycleView, topFloatView);

        // init change style
        mViewStylePresenter.addListener(mViewStyleChangeListener);

        // init drawer
        mDrawerWrap = new DrawerWrap(drawerLayout, mViewStylePresenter);

        // init header, change view
        mHeaderViewHolder = headerViewHolder;
        mChangeViewHolder = changeViewHolder;
        mCalendarTitleViewHolder = calendarTitleViewHolder;
        mFooterViewHolder = footerViewHolder;
        mAppBarLayout = appBarLayout;

        mScheduleDayDetailPresenter = new ScheduleDayDetailPresenter(drawerLayout.getContext());

    }

    /**
     * 日程头部数据
     *
     * @return Data
     */
    public HeaderBean getHeaderBean() {
        return mHeaderBean;
    }

    /**
     * 日历数据
     *
     * @return Data
     */
    public CalendarBean getCalendarBean() {
        return mCalendarBean;
    }

    public void openDrawer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDrawerWrap.openDrawer();
    }

    public void closeDrawer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDrawerWrap.closeDrawer();
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshContentView();

        // update HeaderView
        HeaderBean headerBean = getHeaderBean();
        mHeaderViewHolder.bindData(headerBean);
        mFooterViewHolder.bindData(headerBean, mViewStylePresenter.getCurViewStyle());

        mCalendarTitleViewHolder.bindData(getCalendarBean(), mViewStylePresenter.getCurViewStyle());

        mChangeViewHolder.bindData(headerBean, mViewStylePresenter.getCurViewStyle());

        // update DrawerView
        if (getData() != null) {
            mDrawerWrap.bindData(getData().shareInfo, getData().explain);
        }

        // Only the first refresh takes this branch: it starts the style timer and scrolls to the
        // month row that holds the selected day. Later rebuilds that also call this method do not
        // scroll here.
        if (firstIn) {
            firstIn = false;
            resetTime = System.currentTimeMillis();
            // 第一次进入 Setting Current view time
            scrollToSelectCalendarItem();
        }
    }

    @Override
    public void extractData(ScheduleBean data, List<BaseItemDto> listItems) {
        if (PatchProxy.proxy(new Object[]{data, listItems}, this, changeQuickRedirect, false, 16467, new Class[]{ScheduleBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        ScheduleItemHelper.fillDailyInfoListColor(data);

        // updateListData
        List<BaseItemDto> pageList = ScheduleItemHelper.extractPageList(data, mSelectedDay, mViewStylePresenter.getCurViewStyle());

        mHeaderBean = ScheduleItemHelper.getHeaderBean(data, mViewStylePresenter.getCurViewStyle());
        mCalendarBean = ScheduleItemHelper.getCalendarBean(data, mViewStylePresenter.getCurViewStyle());

        if (!CollectionUtil2.isEmpty(pageList)) {
            listItems.addAll(pageList);
        }


    }

    /**
     * 发送网络请求
     */
    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter<BaseResultDataInfo<ScheduleBean>> adapter) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pageIndex), adapter}, this, changeQuickRedirect, false, 16468, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxy.isSupported) {
            return (LinkCall) proxy.result;
        }
        LinkCall<BaseResultDataInfo<ScheduleBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .scheduleDetailV2(IndexConfigLoader.getInstance().getCurrentProjectOrderId());
        call.enqueue(adapter);
        ++monitorRequestCount;
        return call;
    }

    /**
     * Runs after the shared presenter's style has actually changed. The rows are rebuilt first,
     * because the position and header lookups below scan mListItems and must see the rows for the
     * new style.
     */
    private ViewStylePresenter.ViewStyleChangeListener mViewStyleChangeListener = new ViewStylePresenter.ViewStyleChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 切换样式
         * */
        @Override
        public void onViewStyleChange(ViewStylePresenter.ViewStyle curViewStyle) {
            if (PatchProxy.proxy(new Object[]{curViewStyle}, this, changeQuickRedirect, false, 16477, new Class[]{ViewStylePresenter.ViewStyle.class}, Void.TYPE).isSupported) {
                return;
            }
            // update list view
            reExtractDataAndRefreshView();

            // The event reports the style being left. Switching to calendar posts LIST_STYLE with
            // the time spent in the list, and the branch below does the reverse.
            if (curViewStyle == ViewStylePresenter.ViewStyle.CALENDAR_STYLE) {
                // change to calendar view
                postStyleViewEvent(ViewStylePresenter.ViewStyle.LIST_STYLE);
                // 切换日历视图
                scrollToSelectCalendarItem();
            } else {
                // change to list view
                postStyleViewEvent(ViewStylePresenter.ViewStyle.CALENDAR_STYLE);
                // 切换列表视图
                // 1) Update TopFloatView
                ViewStyleListHeaderBean headerBean = getListHeaderBean(mSelectedDay);
                if (headerBean != null) {
                    mTopFloatPresenter.forceShowFloatView(headerBean);
                }

                // Example: the selected day's row at index 5 becomes 4 and collapses the app bar.
                // A row at index 1 becomes 0 and expands it. No match gives 0 and also expands it.
                int listItemPosition = getListItemPosition(mSelectedDay);
                if (listItemPosition >= 1) {
                    // 向下滚动1个position，使的TopFloatView
                    listItemPosition--;
                }

                if (listItemPosition >= 1) {
                    mAppBarLayout.setExpanded(false);
                } else {
                    mAppBarLayout.setExpanded(true);
                }
                // 2) Scroll to selected date position
                ScrollUtils.moveToPosition(mRecycleView.mRecyclerView, listItemPosition);
            }
        }
    };
    /**
     * Records the picked day, rebuilds the rows around it, then opens one of three dialogs based
     * on that day's daily info in the calendar data.
     */
    private MonthView.DaySelectListener mDaySelectListener = new MonthView.DaySelectListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDaySelect(MonthBean month) {
            if (PatchProxy.proxy(new Object[]{month}, this, changeQuickRedirect, false, 16478, new Class[]{MonthBean.class}, Void.TYPE).isSupported) {
                return;
            }

            // Set before the rebuild because extractData reads mSelectedDay.
            mSelectedDay = month.selectedBean;
            // update list view
            reExtractDataAndRefreshView();

            ScheduleBean.DailyInfoListBean dailyInfoListBean = ScheduleItemHelper.getDailyInfoListBean(mSelectedDay, getCalendarBean());
            // No daily info opens the off-schedule dialog, canPopup equal to 1 opens the detail
            // dialog, and any other value opens the empty dialog.
            if (dailyInfoListBean == null) {
                // 空列表数据 显示无日程
                mScheduleDayDetailPresenter.showOffScheduleDialog(mSelectedDay);
            } else if (dailyInfoListBean.canPopup == 1) {
                // 显示详情
                mScheduleDayDetailPresenter.showDetailDialog(mSelectedDay);
            } else {
                // 没有日程信息
                mScheduleDayDetailPresenter.showEmptyDialog(mSelectedDay);
            }

        }
    };

    /**
     * Rebuilds mListItems from scratch and refreshes every view. It prefers the response data and
     * falls back to the cached data, so a rebuild before the request returns still uses the cached
     * rows.
     */
    private void reExtractDataAndRefreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mListItems.clear();
        ScheduleBean data = mResponseData != null ? mResponseData : mCacheData;
        extractData(data, mListItems);
        refreshContentView();
    }

    /**
     * Returns the index of the first list-style row whose daily date is the same day as dateBean.
     * It returns 0 when dateBean is null or nothing matches, so a miss scrolls to the top. Rows
     * with a null daily info or date are skipped.
     */
    private int getListItemPosition(DateBean dateBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateBean}, this, changeQuickRedirect, false, 16470, new Class[]{DateBean.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (dateBean == null) {
            return 0;
        }
        for (int i=0;i<mListItems.size();i++) {
            BaseItemDto dto = mListItems.get(i);
            if (dto instanceof ViewStyleListItemBean) {
                ViewStyleListItemBean listItemBean = (ViewStyleListItemBean) dto;
                if (listItemBean.dailyInfoListBean != null
                        && (listItemBean.dailyInfoListBean.date != null)
                        && (DateHelper.isSameDay(dateBean, listItemBean.dailyInfoListBean.date))
                ) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the index of the first month row whose month view contains dateBean according to
     * MonthBeanBuilder.isInMonthView. It returns 0 on a null date or no match.
     */
    private int getCalendarItemPosition(DateBean dateBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateBean}, this, changeQuickRedirect, false, 16471, new Class[]{DateBean.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (dateBean == null) {
            return 0;
        }
        for (int i=0;i<mListItems.size();i++) {
            BaseItemDto dto = mListItems.get(i);
            if (dto instanceof CalendarMonthBean) {
                CalendarMonthBean monthBean = (CalendarMonthBean) dto;
                if (MonthBeanBuilder.isInMonthView(monthBean.monthBean, dateBean)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the first list header whose stage passes both DateHelper.getDateBetween checks,
     * start date to dateBean and dateBean to end date, with neither negative. It returns null when
     * dateBean is null or no stage passes. Headers without stage data are skipped.
     */
    private ViewStyleListHeaderBean getListHeaderBean(DateBean dateBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateBean}, this, changeQuickRedirect, false, 16472, new Class[]{DateBean.class}, ViewStyleListHeaderBean.class);
        if (proxy.isSupported) {
            return (ViewStyleListHeaderBean) proxy.result;
        }
        if (dateBean == null) {
            return null;
        }
        for (int i=0;i<mListItems.size();i++) {
            BaseItemDto dto = mListItems.get(i);
            if (dto instanceof ViewStyleListHeaderBean) {
                ViewStyleListHeaderBean headerBean = (ViewStyleListHeaderBean) dto;
                if ((headerBean.stageListBean != null)
                        && DateHelper.getDateBetween(headerBean.stageListBean.startDate,dateBean) >= 0
                        && DateHelper.getDateBetween(dateBean,headerBean.stageListBean.endDate) >= 0) {
                    return headerBean;
                }
            }
        }
        return null;
    }

    /**
     * Used on the first refresh and on switching to calendar style. A month row after index 0
     * collapses the app bar, while index 0, including the no-match case, expands it.
     */
    private void scrollToSelectCalendarItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int listItemPosition = getCalendarItemPosition(mSelectedDay);
        if (listItemPosition >= 1) {
            mAppBarLayout.setExpanded(false);
        } else {
            mAppBarLayout.setExpanded(true);
        }
        // 2) Scroll to selected date position
        ScrollUtils.moveToPosition(mRecycleView.mRecyclerView, listItemPosition);
    }

    /**
     * Posts a style event for the style now shown, with the time since resetTime, and restarts the
     * timer.
     */
    public void postCurrentStyleViewEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        postStyleViewEvent(mViewStylePresenter.getCurViewStyle());
    }

    /**
     * Restarts the duration timer without posting an event.
     */
    public void resetTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetTime = System.currentTimeMillis();
    }

    /**
     * Posts the milliseconds since resetTime under a label for lastStyleChange, then restarts the
     * timer. For example, resetTime 1000 and now 6000 posts "5000". LIST_STYLE keeps the default
     * list label; CALENDAR_STYLE switches to the calendar label.
     */
    private void postStyleViewEvent(ViewStylePresenter.ViewStyle lastStyleChange) {
        // 发送日程切换埋点
        if (PatchProxy.proxy(new Object[]{lastStyleChange}, this, changeQuickRedirect, false, 16476, new Class[]{ViewStylePresenter.ViewStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String format = "列表模式";
        switch (lastStyleChange) {
            case CALENDAR_STYLE:
                format = "日历模式";
                break;
        }
        ScheduleEventHelper.postStyleEvent(format, String.valueOf(currentTimeMillis - resetTime));
        resetTime = currentTimeMillis;
    }
}
