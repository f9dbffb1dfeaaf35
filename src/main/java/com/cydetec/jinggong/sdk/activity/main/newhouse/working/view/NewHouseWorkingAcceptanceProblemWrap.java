/*
 * Fills one acceptance-problem-rectification row of the new-house working feed. It binds the
 * shared fields and title, then shows the content, an image grid and a link-style description, and
 * hides each part that has no data. Tapping the description opens the item's schema through
 * RouteNavigator. The grid and the exposure report both receive the tag from
 * getReportBroadcastType(), so reports from this row stay grouped together.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseWorkingAcceptanceProblemWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;//NOPMD

    @Override
    public void bindViewHolder(BaseViewHolder holder, final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 16209, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Items lacking the rectification payload return early without touching the row.
        if (data == null || data.acceptanceProblemRectification == null) {
            return;
        }

        bindCommonData(holder, data, position);

        bindTitleData(holder, data, data.acceptanceProblemRectification.title, data.acceptanceProblemRectification.author, position);

        TextView tvContent = holder.getView(R.id.tv_content);
        // Empty or null content hides the text view rather than showing a blank line.
        if (!TextUtils.isEmpty(data.acceptanceProblemRectification.content)) {
            tvContent.setText(data.acceptanceProblemRectification.content);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        NewHouseWokingImageGrideView imageGrideView = holder.getView(R.id.grid_imgs);
        // A null list and an empty list are handled alike: both hide the grid. The grid is handed
        // the report tag so its own reports match this row's.
        if (data.acceptanceProblemRectification.processImageUrl != null && !data.acceptanceProblemRectification.processImageUrl.isEmpty()) {
            imageGrideView.bindData(data.acceptanceProblemRectification.processImageUrl, getReportBroadcastType());
            imageGrideView.setVisibility(View.VISIBLE);
        } else {
            imageGrideView.setVisibility(View.GONE);
        }

        TextView schemaDescView = holder.getView(R.id.tv_schema_desc);
        // Only schemaDesc decides whether the link appears; the schema itself is not checked here
        // and is passed as-is on click.
        if (!TextUtils.isEmpty(data.acceptanceProblemRectification.schemaDesc)) {
            schemaDescView.setText(data.acceptanceProblemRectification.schemaDesc);
            schemaDescView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;//NOPMD

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16210, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                        return;
                    }
                    // Navigation uses the wrap's context field, not the clicked view's context.
                    RouteNavigator.openScheme(context, data.acceptanceProblemRectification.schema);

                }
            });
            schemaDescView.setVisibility(View.VISIBLE);
        } else {
            schemaDescView.setVisibility(View.GONE);
        }

        // Sent on every bind, including rebinds of a recycled row.
        bindExpousureDig(holder, getReportBroadcastType());

    }

    @Override
    public int layout() {
        return R.layout.newhouse_working_feed_acceptance_problem_wrap;
    }

    @Override
    public String getReportBroadcastType() {
        // Tag for this row's exposure report and for the image grid.
        return "acceptanceProblemRectification";
    }


}
