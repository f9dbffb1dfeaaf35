/*
 * Binds one completion-report item in the feed. Items with a null completeReport are left
 * untouched. Otherwise the inherited helpers fill the common fields and the title and author row,
 * and this class fills the content text, cover image and cover title. A tap on the image opens the
 * report's schema through RouteNavigator. Each optional field shows its view only when its string
 * is non-empty and hides it otherwise, so recycled holders show no stale data. Binding ends by
 * reporting exposure under the type string that getReportBroadcastType returns.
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

public class NewHouseWorkingCompleteWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.newhouse_working_feed_complete_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean newHouseWorkingFeedItemBean, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, newHouseWorkingFeedItemBean, new Integer(position)}, this, changeQuickRedirect, false, 16233, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item or a null completeReport returns without touching the holder, so a recycled
        // view keeps its old content.
        if (newHouseWorkingFeedItemBean != null && newHouseWorkingFeedItemBean.completeReport != null) {
            bindCommonData(baseViewHolder, newHouseWorkingFeedItemBean, position);
            bindTitleData(baseViewHolder, newHouseWorkingFeedItemBean, newHouseWorkingFeedItemBean.completeReport.title, newHouseWorkingFeedItemBean.completeReport.author, position);
            TextView contentView = (TextView) baseViewHolder.getView(R.id.tv_content);
            if (!TextUtils.isEmpty(newHouseWorkingFeedItemBean.completeReport.subTitle)) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(newHouseWorkingFeedItemBean.completeReport.subTitle);
            } else {
                contentView.setVisibility(View.GONE);
            }
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.img);
            if (!TextUtils.isEmpty(newHouseWorkingFeedItemBean.completeReport.imageUrl)) {
                imageView.setVisibility(View.VISIBLE);
                // The image loads through this.context, a field inherited from the base wrap.
                LJImageLoader.with(this.context).url(newHouseWorkingFeedItemBean.completeReport.imageUrl).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
            TextView coverTitleView = (TextView) baseViewHolder.getView(R.id.tv_cover_title_complete);
            if (!TextUtils.isEmpty(newHouseWorkingFeedItemBean.completeReport.title)) {
                coverTitleView.setVisibility(View.VISIBLE);
                coverTitleView.setText(newHouseWorkingFeedItemBean.completeReport.title);
            } else {
                coverTitleView.setVisibility(View.GONE);
            }
            // Without a schema the listener is set to null, so a recycled image cannot open the
            // previous item's schema.
            if (!TextUtils.isEmpty(newHouseWorkingFeedItemBean.completeReport.schema)) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        // The click is dropped when the proxy handles it or when
                        // AnalyticsEventsBridge.onViewClick returns 1.
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16234, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                            return;
                        }
                        // The schema is read from the captured bean when the click happens, not
                        // copied at bind time.
                        RouteNavigator.openScheme(NewHouseWorkingCompleteWrap.this.context, newHouseWorkingFeedItemBean.completeReport.schema);
                    }
                });
            } else {
                imageView.setOnClickListener(null);
            }
            // Reports exposure for this holder using the same type key that getReportBroadcastType
            // supplies.
            bindExpousureDig(baseViewHolder, getReportBroadcastType());
        }
    }

    @Override
    public String getReportBroadcastType() {
        return "complete";
    }
}
