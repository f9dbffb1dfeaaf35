/*
 * Header row of the pre-renovation screen. With a house it hides the logo and shows a house
 * summary; without one it shows the logo and hides the summary. It also wires a decoration guide
 * link and an edit button. The listeners capture the bound bean and title view, so each rebind
 * replaces them.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.login.LoginNavigator;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean.NewHouseBeforeHeaderBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 新家装前-顶部标题栏
 */
public class NewHouseBeforeHeaderWrap extends RecyBaseViewObtion<NewHouseBeforeHeaderBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.home_house_before_header_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, final NewHouseBeforeHeaderBean bean, int position) {
        if (bean == null) {
            return;
        }

        final TextView tvTitle = viewHolder.getView(R.id.tv_title);

        // Same condition as the card wrap, so the header and the card agree on the house state.
        if (bean.hasHouse && bean.myHouse != null) {
            //有房子
            viewHolder.getView(R.id.iv_logo).setVisibility(View.GONE);
            tvTitle.setText(R.string.newhouse_has_house);

            viewHolder.getView(R.id.house_info_layout).setVisibility(View.VISIBLE);
            // The summary joins the community name, the area with a square-metre sign and the room
            // layout with middle dots, for example "Garden · 89㎡ · 3-room".
            String plotName = bean.myHouse.plotName;
            String area = bean.myHouse.area;
            String livingRoom = bean.myHouse.livingRoom;
            ((TextView) viewHolder.getView(R.id.tv_house_info)).setText(plotName + " \u00b7 " + area + "\u33a1 \u00b7 " + livingRoom);
        } else {
            //无房子
            viewHolder.getView(R.id.iv_logo).setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.newhouse_no_house);

            viewHolder.getView(R.id.house_info_layout).setVisibility(View.GONE);
        }

        //装修指南
        if (!TextUtils.isEmpty(bean.decorationGuideSchema)) {
            // The guide link opens only when a schema exists, routed through RouteNavigator.
            viewHolder.getView(R.id.tv_must_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(tvTitle.getContext(), bean.decorationGuideSchema);
                }
            });
        } else {
            // Clearing the listener keeps a recycled holder from opening the previous bean's
            // guide.
            viewHolder.getView(R.id.tv_must_view).setOnClickListener(null);
        }

        //编辑
        viewHolder.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Edit uses the same login-gated navigation as the empty card, with code 1.
                LoginNavigator.navigateAfterAuth(tvTitle.getContext(), 1);
            }
        });
    }
}
