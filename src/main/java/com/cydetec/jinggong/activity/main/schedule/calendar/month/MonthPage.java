/*
 * A horizontally paging month calendar: a RecyclerView with a PagerSnapHelper shows one MonthView
 * page per month, fed by MonthAdapter. bindData loads the calendar, scrollToTargetPage jumps to a
 * month and applies a selection, and a page chosen by swiping reaches onPageChange through
 * mPagerScrollListener. onPageChange fills in the page's selection and reports it through
 * onMonthChange, while day taps reach onDayChange through mDaySelectListener.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.month;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.ui.refreshrecycle.scroll.ScrollUtils;
import com.ke.libcore.support.net.bean.main.DateBean;
import com.ke.libcore.support.net.bean.main.ScheduleBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.pager.PagerScrollListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MonthPage extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView mRecyclerView;
    private PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private CalendarBean mCalendarBean;
    private MonthAdapter mAdapter;
    /**
     * Declared after mSnapHelper because field initialisers run in textual order and this listener
     * is built with the snap helper.
     */
    private PagerScrollListener mPagerScrollListener = new PagerScrollListener(mSnapHelper) {
        @Override
        public void onPageSelected(int page) {
            if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 10279, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            onPageChange(page);
        }
    };
    private int mCurPosition;
    /**
     * True only during the synchronous onPageChange inside scrollToTargetPage, so a target date
     * applied there is not replaced by completeSelectedBean.
     */
    private boolean mKeepSelection;

    public MonthPage(@NonNull Context context) {
        this(context, null);
    }

    private MonthPage.MonthChangeListener mMonthChangeListener;

    public MonthPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers, including mDaySelectListener declared further down, have already run
        // here, so init can hand that listener to the adapter.
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View root = View.inflate(getContext(), R.layout.schedule_calendar_month_page, this);
        mRecyclerView = root.findViewById(R.id.recycler_month);
        mAdapter = new MonthAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setDaySelectListener(mDaySelectListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(mPagerScrollListener);
    }

    /**
     * 设置月份切换监听回调
     */
    public void setMonthChangeListener(MonthChangeListener l) {
        mMonthChangeListener = l;
    }

    /**
     * A null bean is ignored and the previous data stays; mCalendarBean is kept so onPageChange
     * can read its stage list.
     */
    public void bindData(CalendarBean calendarBean, @Nullable DateBean selectedDate) {
        if (PatchProxy.proxy(new Object[]{calendarBean, selectedDate}, this, changeQuickRedirect, false, 10276, new Class[]{CalendarBean.class, DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (calendarBean == null) {
            return;
        }
        mCalendarBean = calendarBean;
        mAdapter.updateCalendarBean(calendarBean, selectedDate);
    }

    /**
     * @param curSelectedDate  用于定位需要跳转到的月页面的日期
     * @param targetInsideDate 跳转后需要选中的日期
     */
    public void scrollToTargetPage(DateBean curSelectedDate, DateBean targetInsideDate) {
        if (PatchProxy.proxy(new Object[]{curSelectedDate, targetInsideDate}, this, changeQuickRedirect, false, 10277, new Class[]{DateBean.class, DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looked up before updateSelectedBean rebuilds the list; the rebuild uses the same
        // calendar bean, so months keep their positions.
        int position = mAdapter.getPagePosition(curSelectedDate);
        mAdapter.updateSelectedBean(targetInsideDate);
        // For an unknown month the new selection is still applied to every page, but no scroll or
        // listener call follows.
        if (position < 0 || position >= mAdapter.getItemCount()) {
            return;
        }
        ScrollUtils.moveToPosition(mRecyclerView, position);
        // A null target lets onPageChange pick the default day, as after a swipe.
        mKeepSelection = targetInsideDate != null;
        onPageChange(position);
        mKeepSelection = false;
    }

    /**
     * completeSelectedBean replaces the selection on the page just reached with today, the stage
     * start or the month's first day, unless a target day was just applied by scrollToTargetPage.
     * stageList is null when nothing is bound yet. All pages
     * are redrawn afterwards.
     */
    private void onPageChange(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10278, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mCurPosition = position;
        List<ScheduleBean.StageListBean> stageList = null;
        if (mCalendarBean != null){
            stageList = mCalendarBean.stageList;
        }
        // getItem throws for a position outside the adapter's list.
        MonthBean monthBean = mAdapter.getItem(mCurPosition);
        if (!mKeepSelection) {
            MonthBeanBuilder.completeSelectedBean(monthBean, stageList);
        }
        // 更新选中日期
        mAdapter.notifyDataSetChanged();
        // The listener receives the adapter's own MonthBean instance, not a copy.
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(monthBean);
        }
    }

    /**
     * MonthView has already written the new selectedBean into the MonthBean passed here; only the
     * listener is told and no page is redrawn.
     */
    private MonthView.DaySelectListener mDaySelectListener = new MonthView.DaySelectListener() {

        @Override
        public void onDaySelect(MonthBean monthBean) {
            if (PatchProxy.proxy(new Object[]{monthBean}, this, changeQuickRedirect, false, 10280, new Class[]{MonthBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mMonthChangeListener != null) {
                mMonthChangeListener.onDayChange(monthBean);
            }
        }
    };

    /**
     * onDayChange follows a tap on a day; onMonthChange follows a swipe or a jump.
     */
    public interface MonthChangeListener {
        void onDayChange(MonthBean selectedDate);

        void onMonthChange(MonthBean selectedDate);
    }
}
