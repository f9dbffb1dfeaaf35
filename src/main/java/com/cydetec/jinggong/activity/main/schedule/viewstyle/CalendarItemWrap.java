/*
 * Binds one day of a schedule calendar list into a recycler row. The row shows the day's date,
 * weekday, title and process text, and tints two backgrounds from the day's color. bindViewHolder
 * reads everything from bean.dailyInfoListBean and compares its year, month and day with the
 * device clock to choose today, future or past styling. It also changes the GradientDrawable
 * backgrounds of the row inflated from layout(). Each bind sets every styled view in both
 * branches, so a recycled row keeps nothing from its previous item.
 */
package com.cydetec.jinggong.activity.main.schedule.viewstyle;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.Logger;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.ViewStyleCalendarItemBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.WeekHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public class CalendarItemWrap extends RecyBaseViewObtion<ViewStyleCalendarItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.schedule_viewstyle_calendar_item_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ViewStyleCalendarItemBean bean, int na_position) {
        // When the patch redirect reports the call as handled, the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{holder, bean, na_position}, this, changeQuickRedirect, false, 10337, new Class[]{BaseViewHolder.class, ViewStyleCalendarItemBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        // Calendar.MONTH is zero-based, so one is added to line it up with the month stored on the
        // bean. The clock is read on every bind, so a row rebound after midnight moves to the new
        // day.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DATE);
        // The weekday text comes from WeekHelper for the item's date and is shown only when the
        // item is not today.
        String dayOfWeek = WeekHelper.translateDayOfWeekToStr(WeekHelper.getDayOfWeek(bean.dailyInfoListBean.date));
        TextView day_of_week = holder.getView(R.id.day_of_week);
        View divider_line = holder.getView(R.id.divider_line);
        // The date label is the month and the day joined by a dot, taken as stored without
        // parsing.
        holder.setText(R.id.date, bean.dailyInfoListBean.date.month + "." + bean.dailyInfoListBean.date.day);

        View divider_left = holder.getView(R.id.divider_left);
        // The cast requires the divider's background to be a GradientDrawable; setColor changes
        // only its fill and keeps its shape.
        GradientDrawable bgTop = (GradientDrawable) divider_left.getBackground();
        String na_color = bean.dailyInfoListBean.na_color;
        // The left bar uses the item's color as given and falls back to a fixed default when the
        // color is null or empty.
        if (!TextUtils.isEmpty(na_color)) {
            bgTop.setColor(Color.parseColor(na_color));
        } else {
            bgTop.setColor(Color.parseColor("#EAD383"));
        }

        View item_right = holder.getView(R.id.item_right);
        GradientDrawable bg = (GradientDrawable) item_right.getBackground();
        // The row body uses the same color with 1A prepended as the alpha byte, about 10% opacity,
        // so #EAD383 becomes #1AEAD383, which is also the fallback. split takes the text after the
        // first '#', so the color must contain a '#'. na_color is reassigned here, so the log
        // prints the composed value.
        if (!TextUtils.isEmpty(na_color)) {
            na_color = "#1A" + na_color.split("#")[1];
            Logger.e("拼接的颜色 = " + na_color);
            bg.setColor(Color.parseColor(na_color));
        } else {
            bg.setColor(Color.parseColor("#1AEAD383"));
        }

        // SafeParseUtil turns the string parts into ints for the comparison. Only an exact match
        // on year, month and day gets the today label, blue text and blue divider.
        if (SafeParseUtil.parseInt(bean.dailyInfoListBean.date.year) == currentYear && SafeParseUtil.parseInt(bean.dailyInfoListBean.date.month) == currentMonth && SafeParseUtil.parseInt(bean.dailyInfoListBean.date.day) == currentDay) {
            day_of_week.setText("今天");
            day_of_week.setTextColor(day_of_week.getContext().getResources().getColor(R.color.color_2563F7));
            divider_line.setBackgroundResource(R.color.color_2563F7);
        } else {
            // Otherwise the nested checks order dates by year, then month, then day: a later date
            // gets dark text and an earlier one gray. For example, the same year and a later month
            // is dark whatever the day. The same year and month with a smaller day is gray; an
            // equal day cannot reach this branch, since that case was today.
            day_of_week.setText(dayOfWeek);
            if (SafeParseUtil.parseInt(bean.dailyInfoListBean.date.year) > currentYear) {
                day_of_week.setTextColor(day_of_week.getContext().getResources().getColor(R.color.color_222222));
            } else {
                if (SafeParseUtil.parseInt(bean.dailyInfoListBean.date.year) == currentYear) {
                    if (SafeParseUtil.parseInt(bean.dailyInfoListBean.date.month) > currentMonth) {
                        day_of_week.setTextColor(day_of_week.getContext().getResources().getColor(R.color.color_222222));
                    } else {
                        if (SafeParseUtil.parseInt(bean.dailyInfoListBean.date.month) == currentMonth) {
                            if (SafeParseUtil.parseInt(bean.dailyInfoListBean.date.day) > currentDay) {
                                day_of_week.setTextColor(day_of_week.getContext().getResources().getColor(R.color.color_222222));
                            } else {
                                day_of_week.setTextColor(day_of_week.getContext().getResources().getColor(R.color.color_999999));
                            }
                        } else {
                            day_of_week.setTextColor(day_of_week.getContext().getResources().getColor(R.color.color_999999));
                        }
                    }
                } else {
                    day_of_week.setTextColor(day_of_week.getContext().getResources().getColor(R.color.color_999999));
                }
            }
            // Non-today rows always get the light divider, which replaces a blue one left over
            // from recycling.
            divider_line.setBackgroundResource(R.color.color_EEEEEE);
        }
        // An empty title clears the text view.
        if (!TextUtils.isEmpty(bean.dailyInfoListBean.title)) {
            holder.setText(R.id.project_title, bean.dailyInfoListBean.title);
        } else {
            holder.setText(R.id.project_title, "");
        }
        holder.setText(R.id.project_content, bean.dailyInfoListBean.processContent);
    }
}
