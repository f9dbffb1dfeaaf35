/*
 * Draws one day cell of a schedule calendar grid: the day number, a short caption, a star or
 * marker view, a selection highlight, a rounded range background and a coloured stage bar.
 * bindData is the only public entry point that changes the cell. It stores the cell's date in
 * mCurDate, hides the cell when that date lies outside the shown month, and otherwise looks up the
 * day's daily info and stage through ScheduleItemHelper and runs each refresh step. All refresh
 * steps read mCurDate. The background and bar shapes depend on whether the day opens, closes or
 * sits inside a run, and runs break at day-of-week 1 and 7, at month edges and at stage edges.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.day;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.MonthHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.WeekHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.presenter.ScheduleItemHelper;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DayItemView extends ConstraintLayout {
    /**
     * Passed to every PatchProxy.proxy guard below; when a guard reports isSupported, the method
     * returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Background swapped by refreshDayHighLight when this cell's date equals the compared date.
     */
    private View mDayHlight;
    private TextView mDayDesc;
    private TextView mDayDate;
    /**
     * Stage bar whose shape and margins are set by the setDayBar helpers.
     */
    private View mDayBar;
    /**
     * Range fill behind the day whose shape and margins are set by the setBackground helpers.
     */
    private View mMidBg;
    /**
     * The date this cell shows; bindData assigns it from its selectDate argument, and every
     * refresh step reads it.
     */
    private DateBean mCurDate;
    private ImageView mStarIcon;
    /**
     * Visible only when the day's cornerType is 2 (see refreshDayIcon).
     */
    private TextView mTvStop;

    public DayItemView(Context context) {
        // Delegates with null attributes so that init runs exactly once, in the two-argument
        // constructor.
        this(context, null);
    }

    public DayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates with this view as root, so the inflated views attach under this cell. The
        // LayoutParams casts in the bar and background helpers need the parent of day_bar and
        // bg_mid to be a ConstraintLayout.
        View fromView = View.inflate(getContext(), R.layout.schedule_calendar_week_item, this);
        mDayHlight = fromView.findViewById(R.id.day_hlight);
        mMidBg = fromView.findViewById(R.id.bg_mid);
        mDayDate = fromView.findViewById(R.id.day_date);
        mDayDesc = fromView.findViewById(R.id.day_desc);
        mDayBar = fromView.findViewById(R.id.day_bar);
        mStarIcon = fromView.findViewById(R.id.img_star);
        mTvStop = fromView.findViewById(R.id.tv_stop);
    }

    /**
     * Returns the date from the most recent bindData call, even when that call returned early
     * because another argument was null.
     */
    public DateBean getCurDate() {
        return mCurDate;
    }

    public void bindData(MonthBean month, DateBean selectDate, CalendarBean item, DateBean curDate) {
        if (PatchProxy.proxy(new Object[]{month, selectDate, item, curDate}, this, changeQuickRedirect, false, 16341, new Class[]{MonthBean.class, DateBean.class, CalendarBean.class, DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned before the null check and before any refresh step, because every step reads
        // mCurDate; a bind with a null month or item still updates the value getCurDate returns.
        this.mCurDate = selectDate;
        // On null input no view is touched, so the cell keeps showing whatever the previous bind
        // drew.
        if (month == null || selectDate == null || item == null) {
            return;
        }
        if (!MonthHelper.isSameMonth(month.monthStart, selectDate)) {
            // INVISIBLE keeps the cell's slot in the grid. No other view is refreshed here, so the
            // hidden cell still holds its earlier text and backgrounds.
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            // The overall stage span is worked out once and shared by the text-colour and
            // background steps, which treat it as the in-range window.
            DateBean stageListStart = ScheduleItemHelper.getStageListStart(item.stageList);
            DateBean stageListEnd = ScheduleItemHelper.getStageListEnd(item.stageList);
            // dailyInfo may be null when no entry exists for this date; each step below handles
            // that case on its own.
            ScheduleBean.DailyInfoListBean dailyInfo = ScheduleItemHelper.getDailyInfoListBean(selectDate, item);
            refreshDayDesc(dailyInfo);
            refreshDayIcon(dailyInfo, curDate);
            refreshDayDate(stageListStart, stageListEnd, curDate, dailyInfo);
            refreshEnable(item.stageList, dailyInfo);
            refreshDayHighLight(curDate);
            // The single stage containing mCurDate (or null) drives only the bar, while the
            // background uses the overall span.
            ScheduleBean.StageListBean stageListBean = ScheduleItemHelper.getStageListBean(item.stageList, mCurDate);

            // item.bgColor is only the default fill; refreshDayBackgroundRadius replaces it with
            // the day's own bgColor whenever dailyInfo exists.
            refreshDayBackgroundRadius(stageListStart, stageListEnd, dailyInfo, item.bgColor);

            refreshDayBar(stageListBean, dailyInfo);
        }
    }

    private void refreshEnable(List<ScheduleBean.StageListBean> stageList, ScheduleBean.DailyInfoListBean info) {
        if (PatchProxy.proxy(new Object[]{stageList, info}, this, changeQuickRedirect, false, 16342, new Class[]{List.class, ScheduleBean.DailyInfoListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 此日未填写DailyInfo 且 不在施工范围内
        if (info == null && DateHelper.isNotInStage(mCurDate, stageList)) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }


    private void refreshDayDesc(ScheduleBean.DailyInfoListBean info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 16343, new Class[]{ScheduleBean.DailyInfoListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Today always shows the fixed string at 10sp and ignores info.text; every other day uses
        // 9sp. Text colour for this caption is set later, in refreshDayDate.
        if (DateHelper.isToday(mCurDate)) {
            mDayDesc.setText(R.string.today);
            mDayDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        } else {
            mDayDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            // An empty string is set, not skipped, so the caption from an earlier bind is cleared.
            if (info == null || info.text == null) {
                mDayDesc.setText("");
            } else {
                mDayDesc.setText(info.text);
            }
        }
    }

    /**
     * 点定位高亮
     */
    private void refreshDayHighLight(DateBean curDate) {
        if (PatchProxy.proxy(new Object[]{curDate}, this, changeQuickRedirect, false, 16344, new Class[]{DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches set a background, so an earlier highlight is always replaced, including
        // the transparent case.
        if (DateHelper.isSameDay(curDate, mCurDate)) {
            mDayHlight.setBackgroundResource(R.drawable.schedule_day_hl);
        } else {
            mDayHlight.setBackgroundResource(R.drawable.transparent);
        }
    }

    // 刷新日期颜色

    private void refreshDayDate(DateBean stageListStart, DateBean stageListEnd, DateBean curDate, ScheduleBean.DailyInfoListBean info) {
        if (PatchProxy.proxy(new Object[]{stageListStart, stageListEnd, curDate, info}, this, changeQuickRedirect, false, 16345, new Class[]{DateBean.class, DateBean.class, DateBean.class, ScheduleBean.DailyInfoListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches set the text, so a null date clears the number from an earlier bind.
        if (mCurDate != null) {
            mDayDate.setText(mCurDate.day);
        } else {
            mDayDate.setText("");
        }
        // Colour priority, tested top to bottom: the compared date (white), then today (fixed
        // blue), then the day's own info, then grey when there is no info. A selected day that is
        // also today therefore gets white, not blue.
        if (DateHelper.isSameDay(curDate, mCurDate)) {
            mDayDate.setTextColor(getResources().getColor(R.color.white));
            mDayDesc.setTextColor(getResources().getColor(R.color.white));
        } else if (DateHelper.isToday(mCurDate)) {
            mDayDate.setTextColor(0xff3c77ec);
            mDayDesc.setTextColor(0xff3c77ec);
        } else if (info != null) {
            // With cornerType 2, the day takes its own textColor if it has one and is otherwise
            // grey, whether or not it falls inside the stage span.
            if (info.cornerType == 2) {
                if (info.textColor != null && !TextUtils.isEmpty(info.textColor)) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so textColor must be a colour string such as "#RRGGBB" or
                    // "#AARRGGBB".
                    mDayDate.setTextColor(Color.parseColor(info.textColor));
                    mDayDesc.setTextColor(Color.parseColor(info.textColor));
                } else {
                    mDayDate.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mDayDesc.setTextColor(getResources().getColor(R.color.color_cccccc));
                }
            } else {
                if (info.textColor != null && !TextUtils.isEmpty(info.textColor)) {
                    mDayDate.setTextColor(Color.parseColor(info.textColor));
                    mDayDesc.setTextColor(Color.parseColor(info.textColor));
                } else {
                    // Inside the span means getDateBetween is non-negative from the start to this
                    // day and from this day to the end. If either test fails, the day is grey.
                    if (DateHelper.getDateBetween(stageListStart, mCurDate) >= 0 && DateHelper.getDateBetween(mCurDate, stageListEnd) >= 0) {
                        mDayDate.setTextColor(getResources().getColor(R.color.color_222222));
                        mDayDesc.setTextColor(getResources().getColor(R.color.color_222222));
                    } else {
                        mDayDate.setTextColor(getResources().getColor(R.color.color_cccccc));
                        mDayDesc.setTextColor(getResources().getColor(R.color.color_cccccc));
                    }
                }
            }
        } else {
            mDayDate.setTextColor(getResources().getColor(R.color.color_cccccc));
            mDayDesc.setTextColor(getResources().getColor(R.color.color_cccccc));
        }

        // Bolding is decided apart from the colour chain: the caption is fake-bold whenever the
        // day has a non-empty textColor and isPromiseNode is not 1, even when the selected or
        // today colour won above.
        if (info != null && info.textColor != null && !TextUtils.isEmpty(info.textColor) && info.isPromiseNode != 1) {
            mDayDesc.getPaint().setFakeBoldText(true);
        } else {
            mDayDesc.getPaint().setFakeBoldText(false);
        }
    }


    /**
     * 刷新icon
     *
     * @param info 日期详情
     * @param curDate 选中日期
     */
    private void refreshDayIcon(ScheduleBean.DailyInfoListBean info, DateBean curDate) {
        if (PatchProxy.proxy(new Object[]{info, curDate}, this, changeQuickRedirect, false, 16346, new Class[]{ScheduleBean.DailyInfoListBean.class, DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both markers are hidden whenever the day has no info.
        if (info == null) {
            mStarIcon.setVisibility(View.GONE);
            mTvStop.setVisibility(View.GONE);
        } else {
            // Today never shows a marker, whatever its cornerType.
            if (DateHelper.isToday(mCurDate)) {
                mStarIcon.setVisibility(View.GONE);
                mTvStop.setVisibility(View.GONE);
                return;
            }
            // Only cornerType values 0, 1 and 2 are handled; any other value leaves both marker
            // visibilities as the previous bind set them.
            switch (info.cornerType) {
                case 0:
                    mStarIcon.setVisibility(View.GONE);
                    mTvStop.setVisibility(View.GONE);
                    break;
                case 1:
                    mStarIcon.setVisibility(View.VISIBLE);
                    mTvStop.setVisibility(View.GONE);
                    // The compared date gets the selected star drawable. Other days load starImage
                    // from its URL; when starImage is empty, the ImageView keeps whatever image it
                    // already held.
                    if (DateHelper.isSameDay(curDate, mCurDate)) {
                        mStarIcon.setImageResource(R.drawable.schedule_calendar_star_selected);
                    } else if (DateHelper.isToday(mCurDate)) {
                        mStarIcon.setImageResource(R.drawable.schedule_calendar_star_selected);
                    } else {
                        if (info.starImage != null && !TextUtils.isEmpty(info.starImage)) {
                            LJImageLoader.with(getContext()).url(info.starImage).into(mStarIcon);
                        }
                    }
                    break;
                case 2:
                    mStarIcon.setVisibility(View.GONE);
                    mTvStop.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void refreshDayBackgroundRadius(DateBean start, DateBean end, ScheduleBean.DailyInfoListBean info, String color) {
        if (PatchProxy.proxy(new Object[]{start, end, info, color}, this, changeQuickRedirect, false, 16347, new Class[]{DateBean.class, DateBean.class, ScheduleBean.DailyInfoListBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Once info exists, its bgColor replaces the default even when null or empty. The
        // setBackground helpers then paint transparent (colour 0) for a null or empty colour.
        if (info != null) color = info.bgColor;
        if (info == null) {
            // Without info, the effective end is end when getDateBetween(end, today) is
            // non-negative, and otherwise today's date.
            DateBean stageListEnd = DateHelper.getDateBetween(end, DateHelper.getTodayDateBean()) >= 0 ? end : DateHelper.getTodayDateBean();
            // 此日未填写DailyInfo 且 不在施工范围内
            if (DateHelper.getDateBetween(mCurDate, start) > 0 || DateHelper.getDateBetween(stageListEnd, mCurDate) > 0) {
                setBackgroundNull();
                return;
            }
        }
        // Order matters: the all-corner cases come first. For example, a day whose getDayOfWeek is
        // 1 and which is also the stage end would otherwise match the next-but-one branch and get
        // only its start side rounded, instead of a single-day pill.
        if (WeekHelper.getDayOfWeek(mCurDate) == 1 && (DateHelper.isSameDay(end, mCurDate) || DateHelper.isSameDay(MonthHelper.getMonthEnd(mCurDate), mCurDate))) {
            setBackgroundAllCorner(color);
        } else if (WeekHelper.getDayOfWeek(mCurDate) == 7 && (DateHelper.isSameDay(start, mCurDate) || DateHelper.isSameDay(MonthHelper.getMonthStart(mCurDate), mCurDate))) {
            setBackgroundAllCorner(color);
        } else if (WeekHelper.getDayOfWeek(mCurDate) == 1 || DateHelper.isSameDay(MonthHelper.getMonthStart(mCurDate), mCurDate) || DateHelper.isSameDay(start, mCurDate)) {
            setBackgroundStart(color);
        } else if (WeekHelper.getDayOfWeek(mCurDate) == 7 || DateHelper.isSameDay(MonthHelper.getMonthEnd(mCurDate), mCurDate) || DateHelper.isSameDay(end, mCurDate)) {
            setBackgroundEnd(color);
        } else {
            setBackgroundMid(color);
        }
    }

    private void refreshDayBar(ScheduleBean.StageListBean stageListBean, ScheduleBean.DailyInfoListBean info) {
        if (PatchProxy.proxy(new Object[]{stageListBean, info}, this, changeQuickRedirect, false, 16348, new Class[]{ScheduleBean.StageListBean.class, ScheduleBean.DailyInfoListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A day without info but inside a coloured stage gets a plain middle bar segment, with no
        // corner rounding at all.
        if (info == null && stageListBean != null && !TextUtils.isEmpty(stageListBean.color)) {
            setDayBarMid(stageListBean.color);
        } else if (stageListBean == null || TextUtils.isEmpty(stageListBean.color)) {
            setDayBarNull();
        } else {
            // A one-element flag marks a single bar edge: value 1 draws an opening piece, any
            // other value a closing piece. Either one becomes all-corner when it also meets a row
            // or month boundary on its open side.
            if (info.flag.size() == 1) {
                if (info.flag.get(0) == 1) {
                    if (WeekHelper.getDayOfWeek(mCurDate) == 7 || DateHelper.isSameDay(MonthHelper.getMonthEnd(mCurDate), mCurDate)) {
                        setDayBarAllCorner(stageListBean.color);
                    } else {
                        setDayBarStart(stageListBean.color);
                    }
                } else {
                    if (WeekHelper.getDayOfWeek(mCurDate) == 1 || DateHelper.isSameDay(MonthHelper.getMonthStart(mCurDate), mCurDate)) {
                        setDayBarAllCorner(stageListBean.color);
                    } else {
                        setDayBarEnd(stageListBean.color);
                    }
                }
            } else if (info.flag.size() == 2) {
                setDayBarAllCorner(stageListBean.color);
            } else {
                // Any other flag count, including zero, falls back to the same position rules as
                // the range background, using this stage's own start and end dates.
                if (WeekHelper.getDayOfWeek(mCurDate) == 1 && (DateHelper.isSameDay(stageListBean.endDate, mCurDate) || DateHelper.isSameDay(MonthHelper.getMonthEnd(mCurDate), mCurDate))) {
                    setDayBarAllCorner(stageListBean.color);
                } else if (WeekHelper.getDayOfWeek(mCurDate) == 7 && (DateHelper.isSameDay(stageListBean.startDate, mCurDate) || DateHelper.isSameDay(MonthHelper.getMonthStart(mCurDate), mCurDate))) {
                    setDayBarAllCorner(stageListBean.color);
                } else if (WeekHelper.getDayOfWeek(mCurDate) == 1 || DateHelper.isSameDay(MonthHelper.getMonthStart(mCurDate), mCurDate) || DateHelper.isSameDay(stageListBean.startDate, mCurDate)) {
                    setDayBarStart(stageListBean.color);
                } else if (WeekHelper.getDayOfWeek(mCurDate) == 7 || DateHelper.isSameDay(MonthHelper.getMonthEnd(mCurDate), mCurDate) || DateHelper.isSameDay(stageListBean.endDate, mCurDate)) {
                    setDayBarEnd(stageListBean.color);
                } else {
                    setDayBarMid(stageListBean.color);
                }
            }
        }
    }


    /**
     * Used only with a colour the caller has checked as non-empty; there is no empty-colour
     * fallback here, unlike the background helpers.
     */
    private void setDayBarStart(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 16349, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int radius = DensityUtil.dip2px(getContext(), 2);
        GradientDrawable barDrawable = new GradientDrawable();
        barDrawable.setShape(GradientDrawable.RECTANGLE);
        barDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // this array rounds only the left side. For example, a 2dp radius on a 3x density screen
        // gives 6px on those two corners.
        barDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        barDrawable.setColor(Color.parseColor(color));
        mDayBar.setBackground(barDrawable);
        LayoutParams layoutParams = (LayoutParams) mDayBar.getLayoutParams();
        // The rounded end is inset by 1dp on the left, and the right margin is reset to 0 so that
        // an earlier end or all-corner margin does not remain.
        layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 1);
        layoutParams.rightMargin = 0;
        mDayBar.setLayoutParams(layoutParams);
    }

    private void setDayBarEnd(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 16350, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int radius = DensityUtil.dip2px(getContext(), 2);
        GradientDrawable barDrawable = new GradientDrawable();
        barDrawable.setShape(GradientDrawable.RECTANGLE);
        barDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Mirror of setDayBarStart: only the top-right and bottom-right corners are rounded, and
        // the 1dp inset moves to the right margin.
        barDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        barDrawable.setColor(Color.parseColor(color));
        mDayBar.setBackground(barDrawable);
        LayoutParams layoutParams = (LayoutParams) mDayBar.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 1);
        layoutParams.leftMargin = 0;
        mDayBar.setLayoutParams(layoutParams);
    }

    private void setDayBarMid(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 16351, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A plain colour has no corners, and both margins go to 0, so the bar fills the cell from
        // edge to edge.
        mDayBar.setBackgroundColor(Color.parseColor(color));
        LayoutParams layoutParams = (LayoutParams) mDayBar.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        mDayBar.setLayoutParams(layoutParams);
    }

    private void setDayBarAllCorner(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 16352, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int radius = DensityUtil.dip2px(getContext(), 2);
        GradientDrawable barDrawable = new GradientDrawable();
        barDrawable.setShape(GradientDrawable.RECTANGLE);
        barDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // All four corners are rounded and the bar is inset 1dp on both sides, for a bar that both
        // begins and ends on this day.
        barDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        barDrawable.setColor(Color.parseColor(color));
        mDayBar.setBackground(barDrawable);
        LayoutParams layoutParams = (LayoutParams) mDayBar.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 1);
        layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 1);
        mDayBar.setLayoutParams(layoutParams);
    }

    private void setDayBarNull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the colour changes; the margins from the previous bind stay as they were.
        mDayBar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }


    private void setBackgroundStart(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 16354, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int radius = DensityUtil.dip2px(getContext(), 2);
        GradientDrawable barDrawable = new GradientDrawable();
        barDrawable.setShape(GradientDrawable.RECTANGLE);
        barDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Same left-side rounding as setDayBarStart, applied to the range fill instead of the bar.
        barDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        // TextUtils.isEmpty is true for null as well as "", so a missing colour paints fully
        // transparent instead of reaching Color.parseColor.
        if (!TextUtils.isEmpty(color)) {
            barDrawable.setColor(Color.parseColor(color));
        } else {
            barDrawable.setColor(0);
        }
        mMidBg.setBackground(barDrawable);
        LayoutParams layoutParams = (LayoutParams) mMidBg.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 1);
        layoutParams.rightMargin = 0;
        mMidBg.setLayoutParams(layoutParams);
    }

    private void setBackgroundEnd(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 16355, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int radius = DensityUtil.dip2px(getContext(), 2);
        GradientDrawable barDrawable = new GradientDrawable();
        barDrawable.setShape(GradientDrawable.RECTANGLE);
        barDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Rounds the right side only and puts the 1dp inset on the right margin, clearing the left
        // one.
        barDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        if (!TextUtils.isEmpty(color)) {
            barDrawable.setColor(Color.parseColor(color));
        } else {
            barDrawable.setColor(0);
        }
        mMidBg.setBackground(barDrawable);
        LayoutParams layoutParams = (LayoutParams) mMidBg.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 1);
        layoutParams.leftMargin = 0;
        mMidBg.setLayoutParams(layoutParams);
    }

    private void setBackgroundMid(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 16356, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A middle fill has no corners and no margins, so it spans the whole cell width.
        if (!TextUtils.isEmpty(color)) {
            mMidBg.setBackgroundColor(Color.parseColor(color));
        } else {
            mMidBg.setBackgroundColor(Color.TRANSPARENT);
        }
        LayoutParams layoutParams = (LayoutParams) mMidBg.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        mMidBg.setLayoutParams(layoutParams);
    }

    private void setBackgroundAllCorner(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 16357, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int radius = DensityUtil.dip2px(getContext(), 2);
        GradientDrawable barDrawable = new GradientDrawable();
        barDrawable.setShape(GradientDrawable.RECTANGLE);
        barDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Rounds all four corners with a 1dp inset on each side, for a range that opens and closes
        // on this day.
        barDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        if (!TextUtils.isEmpty(color)) {
            barDrawable.setColor(Color.parseColor(color));
        } else {
            barDrawable.setColor(0);
        }
        mMidBg.setBackground(barDrawable);
        LayoutParams layoutParams = (LayoutParams) mMidBg.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 1);
        layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 1);
        mMidBg.setLayoutParams(layoutParams);
    }

    private void setBackgroundNull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears only the fill colour; the margins keep the values the last shape helper set.
        mMidBg.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
}
