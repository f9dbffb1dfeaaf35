/*
 * Binds one inspection-report card in the working-stage feed. When the item carries an
 * inspectionReport, it fills the title row and shared parts through the parent wrapper's
 * bindTitleData and bindCommonData. It then sets the subtitle, cover title and image, and makes
 * the image open the report schema. It ends by handing the holder and the "inspectionReport" type
 * from getReportBroadcastType to bindExpousureDig.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseWorkingInspectionWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {
    /**
     * Checked by PatchProxy.proxy at the start of each method; a supported result makes the method
     * return before its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 16278,
                new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item, or one without inspectionReport, returns before touching the holder, so the
        // views keep their previous content and no exposure is reported.
        if (item == null || item.inspectionReport == null) return;
        bindTitleData(holder, item, item.inspectionReport.title, item.inspectionReport.author, position);
        bindCommonData(holder, item, position);
        TextView tvContent = holder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(item.inspectionReport.subTitle)) {
            tvContent.setText(item.inspectionReport.subTitle);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        TextView tvCoverTitle = holder.getView(R.id.tv_cover_title);
        // An empty title is set to "" so that a recycled card does not keep the previous cover
        // title.
        if (!TextUtils.isEmpty(item.inspectionReport.title)) {
            tvCoverTitle.setText(item.inspectionReport.title);
        } else {
            tvCoverTitle.setText("");
        }
        ImageView img = holder.getView(R.id.img);
        // Without an image URL the image is hidden. With one it is shown again, since the holder
        // may be recycled.
        if (!TextUtils.isEmpty(item.inspectionReport.imageUrl)) {
            img.setVisibility(View.VISIBLE);
            LJImageLoader.with(context)
                    .url(item.inspectionReport.imageUrl)
                    .into(img);
        } else {
            img.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.inspectionReport.schema)) {
            img.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16279,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1 for this click, the navigation is
                    // skipped.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                    RouteNavigator.openScheme(context, item.inspectionReport.schema);
                }
            });
        } else {
            // Clearing the listener stops a recycled card from opening the previous report's
            // schema.
            img.setOnClickListener(null);
        }

        bindExpousureDig(holder, getReportBroadcastType());
    }

    @Override
    public int layout() {
        return R.layout.newhouse_working_inspection_wrap;
    }

    @Override
    public String getReportBroadcastType() {
        return "inspectionReport";
    }
}
