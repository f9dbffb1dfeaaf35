/*
 * Hosts the week pages in a horizontal RecyclerView that settles on one page at a time, and
 * reports changes to a single WeekChangeListener. Swipes reach the listener through the scroll
 * listener. scrollToTargetPage moves to a page itself and reports the new week directly. Day taps
 * inside a page are forwarded as onDayChange. mCurPosition holds the page last reported by either
 * path.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.week;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.ui.refreshrecycle.scroll.ScrollUtils;
import com.ke.libcore.support.net.bean.main.DateBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.pager.PagerScrollListener;

/**
 * 星期Pager
 * 1. 内容：横向翻页的RecyclerView，每页一个WeekView；
 * 2. 易漏点：日期点击监听
 */
public class WeekPage extends FrameLayout {
    private RecyclerView mRecyclerView;
    private WeekAdapter mAdapter;
    private WeekChangeListener mWeekChangeListener;
    private PagerSnapHelper mSnapHelper = new PagerSnapHelper();

    private int mCurPosition;

    /**
     * Given the same snap helper that init attaches to the RecyclerView. mAdapter is assigned in
     * init during construction, before any scroll can fire this.
     */
    private PagerScrollListener mPagerScrollListener = new PagerScrollListener(mSnapHelper) {
        @Override
        public void onPageSelected(int position) {
            mCurPosition = position;
            if (mWeekChangeListener != null) {
                mWeekChangeListener.onWeekChange(mAdapter.getItem(position));
            }
        }
    };

    private WeekView.DaySelectListener mDaySelectListener = new WeekView.DaySelectListener() {
        @Override
        public void onDaySelect(WeekBean weekBean) {
            if (mWeekChangeListener != null) {
                mWeekChangeListener.onDayChange(weekBean);
            }
        }
    };

    public WeekPage(Context context) {
        this(context, null);
    }

    public WeekPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.schedule_calendar_week_page, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_week);
        mAdapter = new WeekAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setDaySelectListener(mDaySelectListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // PagerSnapHelper makes each drag or fling come to rest on a single week page.
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(mPagerScrollListener);
    }

    public void setWeekChangeListener(WeekChangeListener weekChangeListener) {
        mWeekChangeListener = weekChangeListener;
    }

    public void bindData(CalendarBean calendarBean, DateBean curSelectDate) {
        // A null bean is ignored and the current pages stay shown.
        if (calendarBean == null) {
            return;
        }
        mAdapter.updateCalendarBean(calendarBean, curSelectDate);
    }


    public void scrollToTargetPage(DateBean targetFirstDate, DateBean curSelectDate) {
        // The position is looked up before the rebuild. The rebuild reuses the same calendar bean,
        // so week indices do not shift.
        int position = mAdapter.getPagePosition(targetFirstDate);
        mAdapter.updateSelectedBean(curSelectDate);
        // The selection is refreshed even when the target week is out of range, but then there is
        // no scroll and no callback.
        if (position >= 0 && position < mAdapter.getItemCount()) {
            ScrollUtils.moveToPosition(mRecyclerView, position);
            mCurPosition = position;
            if (mWeekChangeListener != null) {
                mWeekChangeListener.onWeekChange(mAdapter.getItem(mCurPosition));
            }
        }
    }

    public interface WeekChangeListener {
        void onWeekChange(WeekBean weekBean);

        void onDayChange(WeekBean weekBean);
    }
}
