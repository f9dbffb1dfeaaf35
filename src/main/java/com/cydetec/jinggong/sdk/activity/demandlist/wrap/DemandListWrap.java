/*
 * Binds one demand-list row. It loads the item's preview image into the row's image view, falling
 * back to the placeholder, and makes the row open the item's scheme on tap when one is present.
 * Apart from null data, each bind sets both the image and the click listener, so a recycled row
 * does not keep the previous item's picture or target.
 */
package com.cydetec.jinggong.sdk.activity.demandlist.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.archives.ArchivesDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DemandListWrap extends RecyBaseViewObtion<ArchivesDetailBean.ArchivesDetailItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, ArchivesDetailBean.ArchivesDetailItemBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 14406, new Class[]{BaseViewHolder.class, ArchivesDetailBean.ArchivesDetailItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null data leaves the holder untouched, including any image or listener from an earlier
        // bind.
        if (data == null) {
            return;
        }
        ImageView cover = holder.getView(R.id.img);
        // A non-empty previewUrl loads with the placeholder shown meanwhile; otherwise the
        // placeholder is set directly. A missing image view skips both steps.
        if (cover != null && !TextUtils.isEmpty(data.previewUrl)) {
            LJImageLoader.with(holder.itemView.getContext()).url(data.previewUrl).placeHolder(R.drawable.lib_placeholder).into(cover);
        } else if (cover != null) {
            cover.setImageResource(R.drawable.lib_placeholder);
        }
        if (!TextUtils.isEmpty(data.schema)) {
            holder.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14407, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The analytics bridge sees the click first, and navigation goes ahead only
                    // when it returns something other than 1. The scheme opens through the
                    // application instance rather than the view's context.
                    if (1 != AnalyticsEventsBridge.onViewClick(v, this)) {
                        RouteNavigator.openScheme(MyApplication.getInstance(), data.schema);
                    }
                }
            });
        } else {
            // Clearing the listener stops a recycled row from opening a scheme left by an earlier
            // item.
            holder.getView(R.id.layout_item).setOnClickListener(null);
        }
    }

    @Override
    public int layout() {
        return R.layout.demand_list_item;
    }
}
