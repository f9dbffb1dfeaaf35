/*
 * Binds one daily entry of the schedule list view. The row shows the process text, a striped
 * background chosen by na_position, and either a today marker or the month.day with the weekday.
 * bindViewHolder reads only bean.dailyInfoListBean and bean.na_position, and compares the date
 * with the device clock on each bind.
 */
package com.cydetec.jinggong.activity.main.schedule.viewstyle;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.ViewStyleListItemBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.WeekHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public class ListItemWrap extends RecyBaseViewObtion<ViewStyleListItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.schedule_viewstyle_list_item_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ViewStyleListItemBean bean, int na_position) {
        if (PatchProxy.proxy(new Object[]{holder, bean, na_position}, this, changeQuickRedirect, false, 10340, new Class[]{BaseViewHolder.class, ViewStyleListItemBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based, hence the plus one before comparing with the bean's month; the year
        // is not read here.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DATE);
        View view_listing_item_left = holder.getView(R.id.view_listing_item_left);
        TextView tv_listingview_item_date = holder.getView(R.id.tv_listingview_item_date);
        TextView tv_listingview_item_project = holder.getView(R.id.tv_listingview_item_project);
        tv_listingview_item_project.setText(bean.dailyInfoListBean.processContent);

        View view_listing_item_bg = holder.getView(R.id.view_listing_item_bg);
        // Even na_position values get the F8F8F8 background and odd ones white, so the rows
        // alternate. The today branch below replaces this color.
        if (bean.na_position % 2 == 0) {
            view_listing_item_bg.setBackgroundColor(view_listing_item_bg.getContext().getResources().getColor(R.color.color_F8F8F8));
        } else {
            view_listing_item_bg.setBackgroundColor(view_listing_item_bg.getContext().getResources().getColor(R.color.white));
        }
        // A row whose month and day equal the current ones shows the left marker and the today
        // label on a highlight background.
        if (SafeParseUtil.parseInt(bean.dailyInfoListBean.date.month) == currentMonth && SafeParseUtil.parseInt(bean.dailyInfoListBean.date.day) == currentDay) {
            view_listing_item_left.setVisibility(View.VISIBLE);
            tv_listingview_item_date.setText("今天");
            view_listing_item_bg.setBackgroundColor(view_listing_item_bg.getContext().getResources().getColor(R.color.color_e9effe));
        } else {
            // Other rows hide the marker and show month.day, a space, then the weekday text.
            view_listing_item_left.setVisibility(View.GONE);
            String date = bean.dailyInfoListBean.date.month + "." + bean.dailyInfoListBean.date.day + " " + WeekHelper.translateDayOfWeekToStr(WeekHelper.getDayOfWeek(bean.dailyInfoListBean.date));
            tv_listingview_item_date.setText(date);
        }
    }
}
