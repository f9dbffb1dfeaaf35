/*
 * Binds one ArchivesDetailItemBean into the exploration_table_item layout. It loads the item's
 * preview image into R.id.img and makes R.id.layout_item open the item's schema through
 * RouteNavigator. Each bind either sets or clears the image and the click listener, so a recycled
 * row never keeps the picture or target of the row it showed before.
 */
package com.cydetec.jinggong.sdk.activity.explorationtable.wrap;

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

public class ExplorationTableWrap extends RecyBaseViewObtion<ArchivesDetailBean.ArchivesDetailItemBean,BaseViewHolder> {
    /**
     * Checked by PatchProxy at the start of each method. When the proxy reports a call as
     * supported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.exploration_table_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final ArchivesDetailBean.ArchivesDetailItemBean data, int position) {
        // A null data item returns right away, so the row keeps whatever the view holder last
        // showed.
        if (PatchProxy.proxy(new Object[]{holder,data,new Integer(position)}, this, changeQuickRedirect, false, 14852, new Class[]{BaseViewHolder.class, ArchivesDetailBean.ArchivesDetailItemBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null) {
            return;
        }

        ImageView image = (ImageView) holder.getView(R.id.img);
        // Items without a preview URL get an empty image view, so no placeholder is shown
        // for them.
        if (image != null && !TextUtils.isEmpty(data.previewUrl)) {
            LJImageLoader.with(holder.itemView.getContext())
                    .url(data.previewUrl)
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(image);
        } else if (image != null) {
            image.setImageDrawable(null);
        }
        // An empty or null schema leaves the row inert, and no click target is set.
        if (!TextUtils.isEmpty(data.schema)) {
            holder.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14853, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1 for this click, navigation is skipped.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // The route opens with the application instance from MyApplication rather than
                    // the view's context. It uses the schema of the data captured when this row
                    // was bound.
                    RouteNavigator.openScheme(MyApplication.getInstance(), data.schema);
                }
            });
        } else {
            // Clearing the listener matters on recycled rows, which could otherwise still open the
            // schema of an earlier item.
            holder.getView(R.id.layout_item).setOnClickListener(null);
        }
    }
}
