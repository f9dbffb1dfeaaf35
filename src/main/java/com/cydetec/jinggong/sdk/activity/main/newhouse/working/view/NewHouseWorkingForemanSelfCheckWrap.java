/*
 * Binds a foreman self-check entry of the working feed. The base-class helpers fill the shared
 * title and common parts first. The entry's description, image and cover title then come from
 * data.foremanSelfCheck. The description and image views are hidden when their values are empty,
 * and the image opens the entry's schema on tap and reports a click. Both the exposure report and
 * the click report use the type string from getReportBroadcastType.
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

/**
 * 工长自检
 */
public class NewHouseWorkingForemanSelfCheckWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data, int position) {
        // When PatchProxy reports the call as supported, nothing below runs and the views keep
        // their previous state.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 16258, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both the item and its foremanSelfCheck must be present. Otherwise nothing is bound, not
        // even the base-class parts or the exposure tracking.
        if (data != null && data.foremanSelfCheck != null) {
            // The base-class helpers run first, using the self-check's title and author, and this
            // class then fills its own views.
            bindTitleData(holder, data, data.foremanSelfCheck.title, data.foremanSelfCheck.author, position);
            bindCommonData(holder, data, position);
            //desc
            TextView tvContent = holder.getView(R.id.tv_content);
            if (!TextUtils.isEmpty(data.foremanSelfCheck.desc)) {
                tvContent.setText(data.foremanSelfCheck.desc);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            //img
            ImageView imgContent = holder.getView(R.id.img);
            // The view is made visible before the load starts. context comes from the base class.
            if (!TextUtils.isEmpty(data.foremanSelfCheck.img)) {
                imgContent.setVisibility(View.VISIBLE);
                LJImageLoader.with(context).url(data.foremanSelfCheck.img).into(imgContent);
            } else {
                imgContent.setVisibility(View.GONE);
            }
            //cover title
            TextView tvCoverTitle = holder.getView(R.id.tv_cover_title);
            // Unlike the views above, the cover title is not hidden when the title is empty; its
            // text is cleared.
            if (!TextUtils.isEmpty(data.foremanSelfCheck.title)) {
                tvCoverTitle.setText(data.foremanSelfCheck.title);
            } else {
                tvCoverTitle.setText("");
            }
            //img click
            if (!TextUtils.isEmpty(data.foremanSelfCheck.schema)) {
                // The listener captures data, so a tap reads the schema of the item most recently
                // bound to this view.
                imgContent.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16259, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When the analytics bridge returns 1, the tap is consumed and neither
                        // navigation nor the click report happens.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        // Navigation runs before the click report.
                        RouteNavigator.openScheme(context, data.foremanSelfCheck.schema);
                        bindCommonClickDig(getReportBroadcastType());
                    }
                });
            } else {
                // Without a schema the image has no listener, so a recycled view does not keep the
                // previous item's tap action.
                imgContent.setOnClickListener(null);
            }
            // Exposure is registered on every bind that has a self-check, whether or not it has a
            // schema.
            bindExpousureDig(holder, getReportBroadcastType());
        }
    }

    @Override
    public int layout() {
        return R.layout.newhouse_working_foreman_self_check_wrap;
    }

    @Override
    public String getReportBroadcastType() {
        // The same string goes to both the exposure report and the click report.
        return "foremanSelfCheck";
    }
}
