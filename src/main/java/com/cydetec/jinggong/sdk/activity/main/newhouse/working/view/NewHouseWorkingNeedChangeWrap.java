/*
 * Binds a change-request feed item into a reused view holder: the parent binding and title, a
 * detail text built from the change scope and amount, a cover title, and a status image. status 0
 * selects the unconfirmed image and 1 the confirmed one; any other status, or an empty URL for the
 * chosen status, hides the image. The image's click listener depends only on schema and is set or
 * cleared on every bind, regardless of whether the image is visible.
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

public class NewHouseWorkingNeedChangeWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder helper, final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data,
                               int position) {
        // When PatchProxy reports the call as supported, the bind stops here.
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false,
                16285, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class
                , int.class}, Void.TYPE).isSupported) {
            return;
        }
        // An item without needChange returns before any view is touched.
        if (data == null || data.needChange == null) {
            return;
        }
        bindCommonData(helper, data, position);

        bindTitleData(helper, data, data.needChange.title, data.needChange.author, position);
        // 详情
        TextView tvContent = helper.getView(R.id.tv_content);
        // The detail text shows if either part exists. For example, changeNode "A" and payAmount
        // "100" give "变更范围：A", a newline, then "变更金额：100"; with only the amount, the text is just
        // "变更金额：100".
        if (!TextUtils.isEmpty(data.needChange.changeNode) || !TextUtils.isEmpty(data.needChange.payAmount)) {
            tvContent.setVisibility(View.VISIBLE);

            StringBuilder sbContent = new StringBuilder();
            if (!TextUtils.isEmpty(data.needChange.changeNode)) {
                sbContent.append("变更范围：");
                sbContent.append(data.needChange.changeNode);
            }

            if (!TextUtils.isEmpty(data.needChange.payAmount)) {
                // The newline is added only between the two parts, so text with a single part has
                // no leading blank line.
                if (sbContent.length() > 0) {
                    sbContent.append("\n");
                }
                sbContent.append("变更金额：");
                sbContent.append(data.needChange.payAmount);
            }
            tvContent.setText(sbContent.toString());
        } else {
            tvContent.setVisibility(View.GONE);
        }

        TextView tvCoverTitle = helper.getView(R.id.tv_cover_title);
        // Sets an empty string rather than leaving the view alone, so a reused holder drops the
        // previous item's cover title.
        if(!TextUtils.isEmpty(data.needChange.title)) {
            tvCoverTitle.setText(data.needChange.title);
        } else {
            tvCoverTitle.setText("");
        }
        ImageView img = helper.getView(R.id.img);
        // Each status reads its own URL. A status of 0 with only a confirmed image, for example,
        // hides the image.
        if (data.needChange.status == 0 && !TextUtils.isEmpty(data.needChange.unConfirmedImage)) {
            img.setVisibility(View.VISIBLE);
            LJImageLoader.with(context).url(data.needChange.unConfirmedImage).into(img);
        } else if (data.needChange.status == 1 && !TextUtils.isEmpty(data.needChange.confirmedImage)) {
            img.setVisibility(View.VISIBLE);
            LJImageLoader.with(context).url(data.needChange.confirmedImage).into(img);
        } else {
            img.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.needChange.schema)) {
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16286, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(context, data.needChange.schema);
                    // The click is recorded under needChange after navigation.
                    bindCommonClickDig(getReportBroadcastType());
                }
            });

        } else {
            img.setOnClickListener(null);
        }

        bindExpousureDig(helper, getReportBroadcastType());
    }

    @Override
    public int layout() {
        return R.layout.newhouse_working_feed_need_change_wrap;
    }

    @Override
    public String getReportBroadcastType() {
        // Used both for the click record and for exposure reporting.
        return "needChange";
    }
}
