/*
 * Binds one auxiliary-material card in the new-house working feed: title and author, common
 * fields, optional text, an image grid, and a link line to the material detail. Each part is
 * hidden when its data is empty. The link is clickable only when a schema exists. Exposure is
 * recorded under "auxiliary-material" on every bind, including when the item has no material data.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.imageview.NewHouseWokingImageGrideView;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * Info: 新居：辅材
 */

public class NewHouseWorkingAuxiliaryMaterialWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.newhouse_working_auxiliary_material_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data, int position) {
        // Exposure is recorded even when the data is missing, and then nothing else is bound.
        if (data == null || data.auxiliaryMaterial == null) {
            bindExpousureDig(holder,getReportBroadcastType());
            return;
        }

        bindTitleData(holder, data, data.auxiliaryMaterial.title, data.auxiliaryMaterial.author,position);

        bindCommonData(holder, data,position);

        TextView contentTv = (TextView) holder.getView(R.id.tv_content);
        // Empty or null content hides the text view so the card leaves no blank line.
        if (!TextUtils.isEmpty(data.auxiliaryMaterial.content)) {
            contentTv.setText(data.auxiliaryMaterial.content);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        // 添加图片
        NewHouseWokingImageGrideView imageGride = (NewHouseWokingImageGrideView)holder.getView(R.id.grid_imgs);
        // The grid is bound only when at least one image exists and receives the same report type,
        // so grid events share this card's type.
        if (data.auxiliaryMaterial.images != null && data.auxiliaryMaterial.images.size() > 0) {
            imageGride.bindData(data.auxiliaryMaterial.images, getReportBroadcastType());
            imageGride.setVisibility(View.VISIBLE);
        } else {
            imageGride.setVisibility(View.GONE);
        }

        // schema描述
        if (data.auxiliaryMaterial.count > 0) {
            TextView schemaDescTv = (TextView) holder.getView(R.id.tv_schema_desc);
            schemaDescTv.setText(new StringBuffer()
                    .append("查看辅材进场明细（共")
                    .append(data.auxiliaryMaterial.count)
                    .append("样物品）")
                    .toString());
            // Without a schema the line still shows but has no click action; clearing the listener
            // keeps one from an earlier bind of this reused view from firing.
            if (!TextUtils.isEmpty(data.auxiliaryMaterial.schema)) {
                // 点击
                schemaDescTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the analytics bridge returns 1, the click stops there and no page
                        // opens or click is recorded.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                        RouteNavigator.openScheme(context, data.auxiliaryMaterial.schema);
                        bindCommonClickDig(getReportBroadcastType());
                    }
                });
            } else {
                schemaDescTv.setOnClickListener(null);
            }
            schemaDescTv.setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_schema_desc).setVisibility(View.GONE);
        }

        // 曝光埋点
        bindExpousureDig(holder,getReportBroadcastType());
    }

    @Override
    public String getReportBroadcastType() {
        // Used for exposure, for the detail click, and as the grid's report type.
        return "auxiliary-material";
    }
}
