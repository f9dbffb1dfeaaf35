/*
 * Binds the home screen's technology card: a title, a subtitle, an optional "more" link, and up to
 * three slots with a round icon, title and subtitle. An absent or empty list hides the container.
 * Otherwise the "more" text shows only when moreText is non-empty. Each of the first three
 * non-null items fills the slot with the same index, and the rest stay GONE.
 */
package com.cydetec.jinggong.activity.main.home.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.bean.TechnologyBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class TechnologyWrap extends RecyBaseViewObtion<TechnologyBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.home_technology_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, TechnologyBean data, int index) {
        // Leaves the previous bind's content untouched when the bean or its cell is missing.
        if (data == null || data.technologyCellBean == null) {
            return;
        }

        View container = holder.dc(R.id.home_technology_container);

        final List<HomeBean.BodyBean.BodyListBean.TechnologyCellBean.ListBean> dataList = data.technologyCellBean.list;
        if (dataList == null || dataList.size() <= 0) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        TextView content = (TextView) holder.dc(R.id.home_technology_more);
        // The link's visibility depends on moreText alone. moreSchema is checked only at tap time,
        // so text without a schema is shown but does nothing when tapped.
        if (!TextUtils.isEmpty(data.technologyCellBean.moreText)) {
            content.setVisibility(View.VISIBLE);
            content.setText(data.technologyCellBean.moreText);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A result of 1 from the analytics bridge ends the click before any
                    // navigation.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    if (!TextUtils.isEmpty(data.technologyCellBean.moreSchema)) {
                        com.ke.libcore.support.g.c.n(MyApplication.getInstance(), data.technologyCellBean.moreSchema);
                    }

                }
            });
        } else {
            content.setVisibility(View.GONE);
        }

        // header
        holder.a(R.id.home_technology_header, data.technologyCellBean.title);
        holder.a(R.id.home_technology_header_sub, data.technologyCellBean.subtitle);

        // body
        int i = 0;
        // 最多只能展示三条
        int max = 3;
        // Parallel arrays: index i of each names the views of slot i.
        int[] layoutId = {R.id.home_technology_item_layout1, R.id.home_technology_item_layout2, R.id.home_technology_item_layout3};
        int[] iconId = {R.id.home_technology_item_icon1, R.id.home_technology_item_icon2, R.id.home_technology_item_icon3};
        int[] titleId = {R.id.home_technology_item_title1, R.id.home_technology_item_title2, R.id.home_technology_item_title3};
        int[] descId = {R.id.home_technology_item_desc1, R.id.home_technology_item_desc2, R.id.home_technology_item_desc3};

        // 默认状态下，所有item置为空
        for (int id : layoutId) {
            // Slots are reset to GONE, not INVISIBLE, so a list of two items collapses the layout
            // instead of leaving a blank third slot.
            View v = (View) holder.dc(id);
            v.setVisibility(View.GONE);
        }

        // Caps the loop at three: 7 items give listSize 3, and 1 item gives 1.
        int listSize = max;
        if (dataList.size() <= max) {
            listSize = dataList.size();
        }

        while (i < listSize) {
            HomeBean.BodyBean.BodyListBean.TechnologyCellBean.ListBean item = dataList.get(i);
            // A null entry leaves its own slot hidden and does not shift later entries into it.
            if (item == null) {
                i++;
                continue;
            }

            View v = (View) holder.dc(layoutId[i]);
            v.setVisibility(View.VISIBLE);

            // icon
            LJImageLoader.with(MyApplication.getInstance())
                    .url(item.icon)
                    .asCircle()
                    .into(holder.dc(iconId[i]));

            // title
            holder.a(titleId[i], item.title);

            // desc
            holder.a(descId[i], item.subtitle);

            i++;
        }
    }
}
