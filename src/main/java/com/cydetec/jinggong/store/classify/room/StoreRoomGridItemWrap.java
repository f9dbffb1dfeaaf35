/*
 * Renders one category cell inside a room's three-column grid. It shows the category name and
 * picture, tags the cell for exposure tracking and, on tap, opens the category's scheme and posts
 * a click event. Both events carry the room id and name, which StoreRoomItemWrap copies onto each
 * item before the grid is bound.
 */
package com.cydetec.jinggong.store.classify.room;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.StoreClassifyBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreRoomGridItemWrap extends RecyBaseViewObtion<StoreClassifyBean.ItemListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Item-type key that StoreRoomItemWrap sets on each child bean and also uses to register this
     * wrap in the nested adapter; if the two differ, the cells are not drawn by this class.
     */
    public static final int STORE_ROOM_GRID_ITEM = 2;

    @Override
    public void bindViewHolder(BaseViewHolder helper, StoreClassifyBean.ItemListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 19923, new Class[]{BaseViewHolder.class, StoreClassifyBean.ItemListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        helper.setText(R.id.tv_name, data.categoryName);
        LJImageLoader.with(context).url(data.picUrl).into(helper.getView(R.id.img_content));

        // The exposure tag is keyed by position and rebuilt on every bind, so a recycled cell is
        // retagged with the new item's category and room.
        ExposureTags.setExposureTag(helper.itemView, position, new ViewEvent("40193")
                .action(5)
                .put("entity_id", data.categoryId)
                .put("entity_name", data.categoryName)
                .put("room_id", data.roomId)
                .put("room_name", data.roomName)
                .getEvent());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19924, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge ends the click here, so neither the
                // navigation nor the 40194 click event happens.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Navigation runs before the click event is posted, and both use the bean captured
                // from this bind.
                RouteNavigator.openScheme(context, data.schema);
                new ClickEvent("40194")
                        .action(4)
                        .put("entity_id", data.categoryId)
                        .put("entity_name", data.categoryName)
                        .put("room_id", data.roomId)
                        .put("room_name", data.roomName)
                        .post();
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.store_room_grid_item_view;
    }
}
