/*
 * Fills one acceptance-invitation row of the new-house working feed. It binds the shared fields
 * and title through the base wrap's helpers, then the content text, an optional cover image and a
 * cover title. When the item has a schema, tapping the image opens the file-browse route with that
 * schema as its url and the title as the page name, and sends a click report. Each bind also sends
 * an exposure report, and both reports carry the tag from getReportBroadcastType().
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseWorkingAcceptanceInvitationWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {
    /**
     * Static patch hook passed to PatchProxy below; when a patch reports the call as supported,
     * the method returns before any of its own work runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;//NOPMD

    @Override
    public void bindViewHolder(BaseViewHolder holder, final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 16207, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Items without an acceptanceInvitation payload return early and leave the row exactly as
        // it was last bound, listeners included.
        if (data == null || data.acceptanceInvitation == null) {
            return;
        }
        bindCommonData(holder, data, position);
        bindTitleData(holder, data, data.acceptanceInvitation.title,  data.acceptanceInvitation.author, position);
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(data.acceptanceInvitation.content);
        ImageView imageView = holder.getView(R.id.img);
        // Rows are recycled, so visibility is set in both branches; an empty url hides the image
        // instead of leaving a previous item's picture showing.
        if (!TextUtils.isEmpty(data.acceptanceInvitation.imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            LJImageLoader.with(context).url(data.acceptanceInvitation.imageUrl).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView tvCoverTitle = holder.getView(R.id.tv_cover_title);
        if (!TextUtils.isEmpty(data.acceptanceInvitation.title)) {
            tvCoverTitle.setText(data.acceptanceInvitation.title);
        } else {
            // An explicit empty string keeps a recycled row from showing the title of the item
            // bound before it.
            tvCoverTitle.setText("");
        }

        // The else branch clears the listener, so a reused row whose new item has no schema does
        // not route with the old item's schema.
        if (!TextUtils.isEmpty(data.acceptanceInvitation.schema)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;//NOPMD

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16208, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A result of 1 from the analytics bridge ends the click here, before any
                    // navigation or click report.
                    if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                        return;
                    }
                    if (!TextUtils.isEmpty(data.acceptanceInvitation.schema)) {
                        Router.create("beikejinggong://decorate/filebrowse")
                                .with("url", data.acceptanceInvitation.schema)
                                .with("title_bar_name", data.acceptanceInvitation.title)
                                .navigate(holder.itemView.getContext());
                        // The click report is sent only on the path that actually starts
                        // navigation.
                        bindCommonClickDig(getReportBroadcastType());
                    }
                }
            });

        } else {
            imageView.setOnClickListener(null);
        }

        // Sent on every bind, so scrolling a row back into view reports it again.
        bindExpousureDig(holder, getReportBroadcastType());
    }

    @Override
    public int layout() {
        return R.layout.newhouse_working_acceptance_invitation_wrap;
    }

    @Override
    public String getReportBroadcastType() {
        // One tag shared by this row's exposure and click reports.
        return "acceptanceInvitation";
    }
}
