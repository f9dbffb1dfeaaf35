/*
 * Binds one archive entry into a grid cell: its icon, its name and, when it has a schema, a click
 * handler. The handler posts an analytics click event carrying the entry name and the order id and
 * state given at construction, then opens the schema through RouteNavigator.
 */
package com.cydetec.jinggong.sdk.activity.decoratearchive.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.decoratearchive.DecorateArchiveResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DecorateArchiveWrap extends RecyBaseViewObtion<DecorateArchiveResponse.ArchiveSearchBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String projectOrderId;
    private String projectOrderState;

    public DecorateArchiveWrap(String projectOrderId,String projectOrderState) {
        this.projectOrderId = projectOrderId;
        this.projectOrderState = projectOrderState;
    }

    @Override
    public int layout() {
        return R.layout.decorate_archive_item;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder vh, final DecorateArchiveResponse.ArchiveSearchBean data, int position) {
        if (PatchProxy.proxy(new Object[]{vh, data, new Integer(position)}, this, changeQuickRedirect, false, 14397, new Class[]{BaseViewHolder.class, DecorateArchiveResponse.ArchiveSearchBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry leaves the cell showing whatever it was bound to before.
        if (data == null) return;
        final ImageView imageView = (ImageView) vh.getView(R.id.img);

        // Holders are reused, so an entry without an icon has its drawable cleared instead of
        // keeping an earlier entry's picture; the placeholder shows while a URL loads.
        if (imageView != null && !TextUtils.isEmpty(data.icon)) {
            LJImageLoader.with(vh.itemView.getContext()).url(data.icon).placeHolder(R.drawable.lib_placeholder).into(imageView);
        } else if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        // A missing name is set to empty text for the same reason, so a reused cell never shows an
        // old name.
        if (!TextUtils.isEmpty(data.name)) {
            vh.setText(R.id.tv_name, data.name);
        } else {
            vh.setText(R.id.tv_name, "");
        }

        // Without a schema, any earlier listener is removed.
        if (TextUtils.isEmpty(data.schema)) {
            vh.getView(R.id.layout_item).setOnClickListener(null);
        } else {
            vh.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14398, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1, handling stops there and neither the
                    // event nor the navigation happens.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                    // A null name is reported as an empty file_type; the order id and state go out
                    // exactly as the activity passed them, which may be empty or null.
                    new ModuleClickEvent("44567").uicode("home/newhome/filepage")
                            .action(3)
                            .put("file_type", data.name != null ? data.name : "")
                            .put("project_order_id", projectOrderId)
                            .put("project_order_state", projectOrderState)
                            .post();

                    // Navigation uses the application instance rather than the view's context.
                    RouteNavigator.openScheme(MyApplication.getInstance(), data.schema);
                }
            });
        }
    }
}
