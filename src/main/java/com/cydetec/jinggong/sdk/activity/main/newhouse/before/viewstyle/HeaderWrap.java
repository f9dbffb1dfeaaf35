/*
 * Binds the page header card: given a HeaderBean with a findFrameCaseCard, it sets the title and
 * subtitle and makes the search view log a click event and open the card's schema. A null bean or
 * card leaves the header unbound.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean.HeaderBean;

public class HeaderWrap extends RecyBaseViewObtion<HeaderBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.newhouse_before_header;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, HeaderBean data, int position) {
        if (data == null || data.findFrameCaseCard == null) {
            return;
        }
        holder.setText(R.id.tv_title, data.findFrameCaseCard.title);
        holder.setText(R.id.tv_sub_title, data.findFrameCaseCard.subtitle);
        holder.getView(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ModuleClickEvent("35001").uicode("home/newhome/before").post();
                // The schema is read from the bound bean when the click happens.
                RouteNavigator.openScheme(context,data.findFrameCaseCard.schema);
            }
        });
    }
}
