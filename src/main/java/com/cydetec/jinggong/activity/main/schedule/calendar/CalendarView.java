/*
 * Shows a month title, previous and next arrows and a list-style button above a MonthPage.
 * bindData passes the bean and selected date to MonthPage, which reports back through
 * mMonthChangeListener. Those callbacks update mCurMonthBean and mSelectedBean, refresh the title
 * or page, then forward to the CalendarChangeListener. Arrow visibility is checked against the
 * start and end of the stage list.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.support.net.bean.main.DateBean;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.MonthHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.month.MonthBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.month.MonthPage;
import com.cydetec.jinggong.activity.main.schedule.presenter.ScheduleItemHelper;
import com.cydetec.jinggong.activity.main.schedule.presenter.ViewStylePresenter;

public class CalendarView extends LinearLayout {
    private CalendarBean mCalendarBean;//日历数据
    private TextView mViewStyleBtn;//展示样式按钮
    private TextView mTitle;//日历title，显示日期
    private TextView mLeftArrow, mRightArrow;//日历title,左右箭头，可点击切换上个月/下个月
    private MonthPage mMonthPage;//显示月

    /**
     * Main-thread handler that defers the first scroll until bindData has returned and the page
     * has been bound.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    //选中日期
    private DateBean mSelectedBean;

    //当前月
    private MonthBean mCurMonthBean;

    //回调
    private ViewStylePresenter mViewStylePresenter;
    private CalendarChangeListener mCalendarChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        View view = View.inflate(getContext(), R.layout.schedule_calendar_view, this);
        mViewStyleBtn = view.findViewById(R.id.view_style_btn);
        // All three buttons share mOnClickListener, which tells them apart by identity.
        mViewStyleBtn.setOnClickListener(mOnClickListener);

        mLeftArrow = view.findViewById(R.id.title_left);
        mRightArrow = view.findViewById(R.id.title_right);
        mTitle = view.findViewById(R.id.title);

        mLeftArrow.setOnClickListener(mOnClickListener);
        mRightArrow.setOnClickListener(mOnClickListener);

        mMonthPage = view.findViewById(R.id.monthpage);
        // The title and arrows stay unset until MonthPage first calls onMonthChange.
        mMonthPage.setMonthChangeListener(mMonthChangeListener);
    }

    public void setViewStylePresenter(ViewStylePresenter viewStylePresenter) {
        this.mViewStylePresenter = viewStylePresenter;
    }

    public void setCalendarChangeListener(CalendarChangeListener calendarChangeListener) {
        this.mCalendarChangeListener = calendarChangeListener;
    }

    public void bindData(CalendarBean calendarBean) {
        //没发生变化，不更新UI
        if (null != mCalendarBean && ContentMd5Util.md5(JsonUtils2.toJsonStr(mCalendarBean)).equals(ContentMd5Util.md5(JsonUtils2.toJsonStr(calendarBean)))) {
            return;
        }

        this.mCalendarBean = calendarBean;
        // A default date is picked from the stage list only while none is selected; later binds
        // keep the date MonthPage last reported.
        if (null != mCalendarBean && mSelectedBean == null) {
            mSelectedBean = ScheduleItemHelper.getDefaultSelectedBean(mCalendarBean.stageList);
        }
        refreshPage();

        //滚动到选中日期所在月
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The field is read when the task runs, not when it was posted. It serves both as
                // the month to scroll to and as the selection to keep.
                mMonthPage.scrollToTargetPage(mSelectedBean, mSelectedBean);
            }
        });
    }

    /**
     * 更新月日历
     */
    private void refreshPage() {
        mMonthPage.bindData(mCalendarBean, mSelectedBean);
    }

    /**
     * 更新title部分，显示日期
     */
    private void refreshTitle() {
        // Builds year, a dot, then a zero-padded month: month 7 gives ".07" after the year. The
        // arrows are refreshed even when no month is known yet.
        if (null != mCurMonthBean) {
            StringBuffer sb = new StringBuffer();
            sb.append(mCurMonthBean.monthStart.year).append(".");
            if (SafeParseUtil.parseInt(mCurMonthBean.monthStart.month) < 10) {
                sb.append("0");
            }
            sb.append(mCurMonthBean.monthStart.month);
            mTitle.setText(sb.toString());
        }
        refreshArrow();
    }

    /**
     * 更新左右箭头
     */
    private void refreshArrow() {
        DateBean startDateBean = null, endDateBean = null;
        if (null != mCalendarBean && null != mCalendarBean.stageList) {
            startDateBean = ScheduleItemHelper.getStageListStart(mCalendarBean.stageList);
        }

        if (null != mCalendarBean && null != mCalendarBean.stageList) {
            endDateBean = ScheduleItemHelper.getStageListEnd(mCalendarBean.stageList);
        }


        DateBean leftDateBean = null;
        DateBean rightDateBean = null;
        // Both neighbours stay null until MonthPage has reported a month.
        if (mCurMonthBean != null) {
            leftDateBean = MonthHelper.addMonth(mCurMonthBean.monthStart, -1);
            rightDateBean = MonthHelper.addMonth(mCurMonthBean.monthStart, 1);
        }

        // Left shows when getMonthBetween from the previous month to the stage-list start is at
        // most zero, right when from the next month to the stage-list end is at least zero;
        // INVISIBLE keeps their space.
        if (MonthHelper.getMonthBetween(leftDateBean, startDateBean) <= 0) {
            mLeftArrow.setVisibility(VISIBLE);
        } else {
            mLeftArrow.setVisibility(INVISIBLE);
        }

        if (MonthHelper.getMonthBetween(rightDateBean, endDateBean) >= 0) {
            mRightArrow.setVisibility(VISIBLE);
        } else {
            mRightArrow.setVisibility(INVISIBLE);
        }
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Arrows only ask MonthPage to scroll one month; the title and arrows change later,
            // when onMonthChange fires. Nothing happens before a month is known.
            if(view == mLeftArrow){
                if (null != mCurMonthBean) {
                    DateBean dateBean = MonthHelper.addMonth(mCurMonthBean.monthStart, -1);
                    mMonthPage.scrollToTargetPage(dateBean, mSelectedBean);
                }
            } else if(view == mRightArrow){
                if (null != mCurMonthBean) {
                    DateBean dateBean = MonthHelper.addMonth(mCurMonthBean.monthStart, 1);
                    mMonthPage.scrollToTargetPage(dateBean, mSelectedBean);
                }
            } else if (view == mViewStyleBtn) {
                if (null != mViewStylePresenter) {
                    // Only switches to list style, and only once a presenter has been set.
                    mViewStylePresenter.setViewStyle(ViewStylePresenter.ViewStyle.LIST_STYLE);
                }
            }
        }
    };

    private MonthPage.MonthChangeListener mMonthChangeListener = new MonthPage.MonthChangeListener() {

        @Override
        public void onMonthChange(MonthBean monthBean) {
            // Takes both the month and the selection from MonthPage's bean before refreshing the
            // title and arrows.
            mCurMonthBean = monthBean;
            mSelectedBean = monthBean.selectedBean;
            refreshTitle();
            if (mCalendarChangeListener != null) {
                mCalendarChangeListener.onMonthPageChange(mCurMonthBean);
            }
        }

        @Override
        public void onDayChange(MonthBean monthBean) {
            mSelectedBean = monthBean.selectedBean;
            // A day tap rebinds the whole page so the new selection is drawn; the title is not
            // refreshed here.
            refreshPage();
            if (mCalendarChangeListener != null) {
                mCalendarChangeListener.onDayChange(monthBean.selectedBean);
            }
        }
    };

    /**
     * Outside observer of month paging and day selection; both calls come after this view has
     * updated its own state.
     */
    public interface CalendarChangeListener {
        void onMonthPageChange(MonthBean monthBean);

        void onDayChange(DateBean dateBean);
    }
}
