/*
 * Binds a delay-request feed item. Shared author, title and interaction views come first, then a
 * text body built from the delay days and reasons, a cover title, and a status image that can open
 * a scheme when tapped. Exposure is registered last under the "delayProcess" type.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 延期申请, broadcast type "delayProcess"
 */
public class NewHouseWorkingDelayProgressWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.newhouse_working_feed_delay_progress_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data, int position) {
        if (data == null || data.delayProcess == null) {
            return;
        }
        bindCommonData(holder, data, position);
        bindTitleData(holder, data, data.delayProcess.title, data.delayProcess.author, position);
        TextView tvContent = holder.getView(R.id.tv_content);
        // The newline is added only when both parts are present. A delayDay of "3 days" and
        // reasons "rain" give "3 days\nrain", either one alone is shown as is, and both empty hide
        // the view.
        if (TextUtils.isEmpty(data.delayProcess.delayDay)
                && TextUtils.isEmpty(data.delayProcess.delayReasons)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(data.delayProcess.delayDay)) {
                sb.append(data.delayProcess.delayDay);
            }
            if (!TextUtils.isEmpty(data.delayProcess.delayReasons)) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(data.delayProcess.delayReasons);
            }
            tvContent.setText(sb.toString());
        }
        final TextView tv_cover_title = holder.getView(R.id.tv_cover_title);
        // An empty title clears the view's text.
        if (!TextUtils.isEmpty(data.delayProcess.title)) {
            tv_cover_title.setText(data.delayProcess.title);
        } else {
            tv_cover_title.setText("");
        }
        // The image is made visible first and hidden again only when no status and URL pair
        // matches. This stops a recycled row from keeping an earlier GONE.
        final ImageView imv = holder.getView(R.id.img);
        imv.setVisibility(View.VISIBLE);
        // Status 0 uses the unconfirmed image and status 1 the confirmed one. Any other status, or
        // an empty URL for the current status, hides the image.
        if (data.delayProcess.status == 0
                && !TextUtils.isEmpty(data.delayProcess.unConfirmedImage)) {
            LJImageLoader.with(context).url(data.delayProcess.unConfirmedImage).into(imv);
        } else if (data.delayProcess.status == 1
                && !TextUtils.isEmpty(data.delayProcess.confirmedImage)) {
            LJImageLoader.with(context).url(data.delayProcess.confirmedImage).into(imv);
        } else {
            imv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.delayProcess.schema)) {
            imv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the analytics bridge returns 1, the click is consumed, and neither
                    // navigation nor the click event runs.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                    RouteNavigator.openScheme(context, data.delayProcess.schema);
                    bindCommonClickDig(getReportBroadcastType());
                }
            });
        } else {
            // Clearing the listener stops a recycled row from opening the previous item's scheme.
            imv.setOnClickListener(null);
        }
        bindExpousureDig(holder, getReportBroadcastType());
    }

    @Override
    public String getReportBroadcastType() {
        return "delayProcess";
    }
}
