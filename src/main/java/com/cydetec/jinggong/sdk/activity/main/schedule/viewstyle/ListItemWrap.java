/*
 * Binds one daily row in the schedule list. It shows the process content, or "/" when that is
 * empty, and stripes the background by na_position. When the row's date equals the device's
 * current date, it shows a dot, the label 今天 and a highlight color. Otherwise it shows month.day
 * plus a weekday name from WeekHelper.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.ViewStyleListItemBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.WeekHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

/**
 * function: 列表展示，ListItem
 */
public class ListItemWrap extends RecyBaseViewObtion<ViewStyleListItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.schedule_viewstyle_list_item_wrap;
    }


    @Override
    public void bindViewHolder(BaseViewHolder view, ViewStyleListItemBean item, int position) {
        if (PatchProxy.proxy(new Object[]{view, item, new Integer(position)}, this, changeQuickRedirect, false, 16486,
                new Class[]{BaseViewHolder.class, ViewStyleListItemBean.class, int.class}, void.class).isSupported) {
            return;
        }

        if (item == null)
            return;

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to compare it with the row's 1-12 month. For
        // example, March reads as 2 and becomes 3.
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        View today_round = view.getView(R.id.view_listing_item_left);
        TextView mDate = (TextView) view.getView(R.id.tv_listingview_item_date);
        TextView mProject = (TextView) view.getView(R.id.tv_listingview_item_project);

        if (TextUtils.isEmpty(item.dailyInfoListBean.processContent)) {
            mProject.setText("/");
        } else {
            mProject.setText(item.dailyInfoListBean.processContent);
        }

        View bg = view.getView(R.id.view_listing_item_bg);
        //根据position设置item背景颜色
        if (item.na_position % 2 == 0) {
            bg.setBackgroundColor(bg.getContext().getResources().getColor(R.color.color_F8F8F8));
        } else {
            bg.setBackgroundColor(bg.getContext().getResources().getColor(R.color.white));
        }

        // The row counts as today only when all three parsed parts match the current year, month
        // and day. Any part that parses to another value sends the row to the else branch.
        if (SafeParseUtil.parseInt(item.dailyInfoListBean.date.year) == nowYear
                && SafeParseUtil.parseInt(item.dailyInfoListBean.date.month) == nowMonth
                && SafeParseUtil.parseInt(item.dailyInfoListBean.date.day) == nowDay) {
            today_round.setVisibility(View.VISIBLE);
            mDate.setText("今天");
            bg.setBackgroundColor(bg.getContext().getResources().getColor(R.color.color_e9effe));
        } else {
            today_round.setVisibility(View.GONE);
            // The text is built from the raw strings, so month "3" and day "5" give "3.5 "
            // followed by the weekday text.
            mDate.setText(item.dailyInfoListBean.date.month + "."
                    + item.dailyInfoListBean.date.day + " "
                    + WeekHelper.translateDayOfWeekToStr(WeekHelper.getDayOfWeek(item.dailyInfoListBean.date)));
        }

    }
}
