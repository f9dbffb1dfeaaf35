/*
 * A calendar day cell that shows one date's number or "today" label, a daily description, a
 * selection highlight and a coloured stage bar. The owner calls bindData with the displayed month,
 * the cell's date, the schedule data and the selected date. bindData hides cells outside the
 * month, then derives the overall stage range and runs the refresh steps, each reading the stored
 * mCurDate. Each method first hands control to PatchProxy.proxy with changeQuickRedirect and
 * returns early when that reports isSupported.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.day;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.support.net.bean.main.DateBean;
import com.ke.libcore.support.net.bean.main.ScheduleBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.MonthHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.WeekHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.month.MonthBean;
import com.cydetec.jinggong.activity.main.schedule.presenter.ScheduleItemHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DayItemView extends ConstraintLayout {
    /**
     * Read by every PatchProxy.proxy call below; when a redirect is installed here and supports a
     * method, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mDayHlight;
    private TextView mDayDate;
    private TextView mDayDesc;
    private View mDayBar;
    private View mLeftBg;
    private View mRightBg;
    private View mMidBg;
    /**
     * Date last passed to bindData, stored before any null check so getCurDate always reflects the
     * latest bind even when binding stops early.
     */
    private DateBean mCurDate;

    public DayItemView(Context context) {
        // Delegates with null attributes so both constructors reach init and the child views are
        // inflated.
        this(context, null);
    }

    public DayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout to this cell, so the returned view is
        // the cell and the lookups below search its new children.
        View view = View.inflate(getContext(), R.layout.schedule_calendar_week_item, this);
        mDayHlight = view.findViewById(R.id.day_hlight);
        mDayDate = view.findViewById(R.id.day_date);
        mDayDesc = view.findViewById(R.id.day_desc);
        mDayBar = view.findViewById(R.id.day_bar);
        mLeftBg = view.findViewById(R.id.bg_left);
        mRightBg = view.findViewById(R.id.bg_right);
        mMidBg = view.findViewById(R.id.bg_mid);
    }

    public DateBean getCurDate() {
        return mCurDate;
    }

    public void bindData(MonthBean monthDate, DateBean curDate, CalendarBean scheduleBean, DateBean selectDate) {
        if (PatchProxy.proxy(new Object[]{monthDate, curDate, scheduleBean, selectDate}, this, changeQuickRedirect, false, 10232, new Class[]{MonthBean.class, DateBean.class, CalendarBean.class, DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first so the refresh methods, which read mCurDate rather than a parameter, see
        // this call's date.
        mCurDate = curDate;
        if (monthDate == null || curDate == null || scheduleBean == null) {
            return;
        }
        // Grid cells whose date falls outside the shown month stay INVISIBLE, which keeps their
        // space in the layout, and skip all other refreshes.
        if (!MonthHelper.isSameMonth(monthDate.monthStart, curDate)) {
            setVisibility(INVISIBLE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // The start and end over the whole stage list set the range used for text colour and
        // enabled state; the stage found for this exact day only drives the bar.
        DateBean stageStart = ScheduleItemHelper.getStageListStart(scheduleBean.stageList); //阶段列表的开始时间
        DateBean stageEnd = ScheduleItemHelper.getStageListEnd(scheduleBean.stageList);
        ScheduleBean.DailyInfoListBean dailyBean = ScheduleItemHelper.getDailyInfoListBean(curDate, scheduleBean);
        refreshDayDesc(dailyBean);
        refreshDayDate(stageStart, stageEnd, selectDate);
        refreshEnable(stageStart, stageEnd);
        refreshDayHlight(selectDate);
        refreshDayBar(ScheduleItemHelper.getStageListBean(scheduleBean.stageList, mCurDate));

        refreshItemBg(stageStart, stageEnd);
    }

    private void refreshItemBg(DateBean stageStart, DateBean stageEnd) {
    }

    private void refreshEnable(DateBean start, DateBean end) {
        if (PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 10233, new Class[]{DateBean.class, DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cell is enabled only when both getDateBetween results are zero or more, so the range
        // ends themselves count as inside.
        if (DateHelper.getDateBetween(start, mCurDate) >= 0 && DateHelper.getDateBetween(mCurDate, end) >= 0) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    private void refreshDayDesc(ScheduleBean.DailyInfoListBean dailyInfoListBean) {
        if (PatchProxy.proxy(new Object[]{dailyInfoListBean}, this, changeQuickRedirect, false, 10234, new Class[]{ScheduleBean.DailyInfoListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // On today the date label already shows the "today" string, so the description is cleared
        // instead of showing the daily text.
        if (DateHelper.isToday(mCurDate)) {
            mDayDesc.setText("");
            return;
        }
        if (dailyInfoListBean != null) {
            mDayDesc.setText(dailyInfoListBean.text);
        } else {
            mDayDesc.setText("");
        }
    }

    private void refreshDayHlight(DateBean selectDate) {
        if (PatchProxy.proxy(new Object[]{selectDate}, this, changeQuickRedirect, false, 10235, new Class[]{DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The highlight drawable marks only the selected day; every other cell gets the
        // transparent drawable so a reused cell loses a former highlight.
        if (DateHelper.isSameDay(selectDate, mCurDate)) {
            mDayHlight.setBackgroundResource(R.drawable.schedule_day_hl);
        } else {
            mDayHlight.setBackgroundResource(R.drawable.transparent);
        }
    }

    private void refreshDayDate(DateBean stageStart, DateBean stageEnd, DateBean selectDate) {
        if (PatchProxy.proxy(new Object[]{stageStart, stageEnd, selectDate}, this, changeQuickRedirect, false, 10236, new Class[]{DateBean.class, DateBean.class, DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // "Today" replaces the day number whether or not the day is selected; a null date shows
        // empty text.
        if (DateHelper.isToday(mCurDate)) {
            mDayDate.setText(R.string.today);
        } else {
            if (mCurDate != null) {
                mDayDate.setText(mCurDate.day);
            } else {
                mDayDate.setText("");
            }
        }
        // Colour priority: selected day in white on the highlight, then today, then days inside
        // the stage range in dark text, and all remaining days greyed.
        if (DateHelper.isSameDay(selectDate, mCurDate)) {
            mDayDate.setTextColor(getResources().getColor(R.color.white));
            mDayDesc.setTextColor(getResources().getColor(R.color.white));
        } else {

            if (DateHelper.isToday(mCurDate)) {
                mDayDate.setTextColor(-12814356);
                mDayDesc.setTextColor(-12814356);
            } else if (DateHelper.getDateBetween(stageStart, mCurDate) >= 0 && DateHelper.getDateBetween(mCurDate, stageEnd) >= 0) {
                mDayDate.setTextColor(getResources().getColor(R.color.color_222222));
                mDayDesc.setTextColor(getResources().getColor(R.color.color_222222));
            } else {
                mDayDate.setTextColor(getResources().getColor(R.color.color_cccccc));
                mDayDesc.setTextColor(getResources().getColor(R.color.color_cccccc));
            }
        }
    }

    private void refreshDayBar(ScheduleBean.StageListBean stageBean) {
        if (PatchProxy.proxy(new Object[]{stageBean}, this, changeQuickRedirect, false, 10237, new Class[]{ScheduleBean.StageListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a stage or with an empty colour string the bar is cleared, which also keeps
        // Color.parseColor from seeing an empty value.
        if (stageBean == null || TextUtils.isEmpty(stageBean.color)) {
            setDayBarNull();
        } else if (WeekHelper.getDayOfWeek(mCurDate) == 1 && (DateHelper.isSameDay(stageBean.endDate, mCurDate) || DateHelper.isSameDay(MonthHelper.getMonthEnd(mCurDate), mCurDate))) {
            setDayBarAllCorner(stageBean.color);
        } else if (WeekHelper.getDayOfWeek(mCurDate) == 7 && (DateHelper.isSameDay(stageBean.startDate, mCurDate) || DateHelper.isSameDay(MonthHelper.getMonthStart(mCurDate), mCurDate))) {
            setDayBarAllCorner(stageBean.color);
        } else if (WeekHelper.getDayOfWeek(mCurDate) == 1 || DateHelper.isSameDay(MonthHelper.getMonthStart(mCurDate), mCurDate) || DateHelper.isSameDay(stageBean.startDate, mCurDate)) {
            setDayBarStart(stageBean.color);
        } else if (WeekHelper.getDayOfWeek(mCurDate) == 7 || DateHelper.isSameDay(MonthHelper.getMonthEnd(mCurDate), mCurDate) || DateHelper.isSameDay(stageBean.endDate, mCurDate)) {
            setDayBarEnd(stageBean.color);
        } else {
            setDayBarMid(stageBean.color);
        }
    }

    private void setDayBarStart(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 10238, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int radius = DensityUtil.dip2px(getContext(), 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setGradientType(GradientDrawable.RECTANGLE);
        // The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
        // so {r,r,0,0,0,0,r,r} rounds only the left side by 2dp converted to pixels.
        bg.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse; only null
        // and empty are filtered beforehand.
        bg.setColor(Color.parseColor(color));
        mDayBar.setBackground(bg);

        // The cast holds only while the bar's parent in the inflated layout is a ConstraintLayout,
        // because this nested LayoutParams is ConstraintLayout's.
        LayoutParams newLayoutParams = (LayoutParams) mDayBar.getLayoutParams();
        // A 1dp inset on the open side only, with no right margin, lets this piece meet the next
        // cell's bar.
        newLayoutParams.leftMargin = DensityUtil.dip2px(getContext(), 1);
        newLayoutParams.rightMargin = 0;
        mDayBar.setLayoutParams(newLayoutParams);
    }

    private void setDayBarEnd(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 10239, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int radius = DensityUtil.dip2px(getContext(), 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setGradientType(GradientDrawable.RECTANGLE);
        // Here {0,0,r,r,r,r,0,0} rounds the top-right and bottom-right corners, closing the
        // segment on the right.
        bg.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        bg.setColor(Color.parseColor(color));
        mDayBar.setBackground(bg);

        LayoutParams newLayoutParams = (LayoutParams) mDayBar.getLayoutParams();
        // The inset moves to the right and the left margin is reset to zero, because a cell can be
        // bound again after showing a different bar shape.
        newLayoutParams.rightMargin = DensityUtil.dip2px(getContext(), 1);
        newLayoutParams.leftMargin = 0;
        mDayBar.setLayoutParams(newLayoutParams);
    }

    private void setDayBarMid(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 10240, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A flat colour with no corners and zero margins on both sides makes middle pieces join
        // their neighbours into one continuous bar.
        mDayBar.setBackgroundColor(Color.parseColor(color));

        LayoutParams newLayoutParams = (LayoutParams) mDayBar.getLayoutParams();
        newLayoutParams.leftMargin = 0;
        newLayoutParams.rightMargin = 0;
        mDayBar.setLayoutParams(newLayoutParams);
    }

    private void setDayBarAllCorner(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 10241, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int radius = DensityUtil.dip2px(getContext(), 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setGradientType(GradientDrawable.RECTANGLE);
        // All eight values equal r, so every corner is rounded and the bar is inset by 1dp on both
        // sides as a standalone piece.
        bg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        bg.setColor(Color.parseColor(color));
        mDayBar.setBackground(bg);

        LayoutParams newLayoutParams = (LayoutParams) mDayBar.getLayoutParams();
        newLayoutParams.rightMargin = DensityUtil.dip2px(getContext(), 1);
        newLayoutParams.leftMargin = DensityUtil.dip2px(getContext(), 1);
        mDayBar.setLayoutParams(newLayoutParams);
    }

    private void setDayBarNull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the background is cleared; the margins set by an earlier bind stay as they were.
        mDayBar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
}
