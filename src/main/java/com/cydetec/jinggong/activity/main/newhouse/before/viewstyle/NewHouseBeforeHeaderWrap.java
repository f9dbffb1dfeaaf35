/*
 * Binds the header row of the new-house tab. It uses the same house test as
 * NewHouseBeforeCardWrap, so the header and the card agree. With a house it shows a one-line
 * summary of the home; without one it shows the logo and the no-house title. It also wires a guide
 * link to a route schema and an edit icon to house editing.
 */
package com.cydetec.jinggong.activity.main.newhouse.before.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.house.HouseEditNavigator;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.newhouse.before.bean.NewHouseBeforeHeaderBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 首页<新家装前>--tab-header
 * 有无房的展示
 */
public class NewHouseBeforeHeaderWrap extends RecyBaseViewObtion<NewHouseBeforeHeaderBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.home_house_before_header_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final NewHouseBeforeHeaderBean data, int position) {
        // A null bean returns early, so the row keeps its previous state.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10152, new Class[]{BaseViewHolder.class, NewHouseBeforeHeaderBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null) {
            return;
        }

        // The title's context is used later by both click listeners.
        final TextView title = holder.getView(R.id.tv_title);

        // The house layout needs both hasHouse and a non-null myHouse; if either is missing, the
        // row falls through to the no-house layout.
        if (data.hasHouse && data.myHouse != null) {
            // 有房子，显示小区基本信息
            holder.getView(R.id.iv_logo).setVisibility(View.GONE);
            title.setText(R.string.newhouse_has_house);
            holder.getView(R.id.house_info_layout).setVisibility(View.VISIBLE);
            // Joins plot name, area in ㎡ and living room with middle dots; plot Garden, area 90
            // and living room 3 give "Garden · 90㎡ · 3".
            holder.setText(R.id.tv_house_info, (data.myHouse.plotName + " · " + data.myHouse.area + "㎡ · " + data.myHouse.livingRoom));
        } else {
            holder.getView(R.id.iv_logo).setVisibility(View.VISIBLE);
            title.setText(R.string.newhouse_no_house);
            holder.getView(R.id.house_info_layout).setVisibility(View.GONE);
        }
        // text click
        if (!TextUtils.isEmpty(data.decorationGuideSchema)) {
            holder.getView(R.id.tv_must_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10153, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RouteNavigator.open(title.getContext(), data.decorationGuideSchema);
                }
            });
        } else {
            // Clearing the listener matters because the holder is reused: without it, an earlier
            // bind's listener would still open that bean's schema.
            holder.getView(R.id.tv_must_view).setOnClickListener(null);
        }
        // edit
        holder.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10154, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HouseEditNavigator.startHouseEdit(title.getContext(), 1);
            }
        });
    }
}
