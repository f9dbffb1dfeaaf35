/*
 * Binds the design plan update-time row by writing the row's title into its time text view, and
 * skips binding when there is no data or the title is empty, so that view then keeps its existing
 * text.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.designplan;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.designplan.DesignPlan;

/**
 * @description: 设计方案更新时间
 */
public class DesignPlanRefreshTimeWrap extends RecyBaseViewObtion<DesignPlan.RefreshTime, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.design_plan_refreshtime_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, DesignPlan.RefreshTime data, int position) {
        if (data == null || TextUtils.isEmpty(data.title)) {
            return;
        }
        baseViewHolder.setText(R.id.tv_refresh_time, data.title);
    }
}
