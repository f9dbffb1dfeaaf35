/*
 * Binds one expandable room row: a title with an up or down arrow, a rounded background image, and
 * a nested grid of the room's categories that is shown only while the row's bean is selected.
 * Tapping the title flips the bean's selected flag and updates the arrow and the grid in place.
 * The nested grid gets its own multi-type adapter, which is created on the first bind and reused
 * when the row is recycled, and its cells are drawn by StoreRoomGridItemWrap.
 */
package com.cydetec.jinggong.store.classify.room;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.StoreClassifyBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class StoreRoomItemWrap extends RecyBaseViewObtion<StoreClassifyBean.ListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder helper, StoreClassifyBean.ListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 19925, new Class[]{BaseViewHolder.class, StoreClassifyBean.ListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        helper.setText(R.id.tv_title_name, data.categoryName);
        // The divider above the title is hidden only for the first row; for example, position 0
        // has none while position 1 shows one.
        helper.setGone(R.id.view_line, position == 0);
        helper.setImageDrawable(R.id.img_status, AppContextUtils.getDrawable(data.selected ? R.drawable.store_room_arrow_down : R.drawable.store_room_arrow_up));
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.room_recycler);
        recyclerView.setVisibility(data.selected ? View.VISIBLE : View.GONE);
        helper.getView(R.id.rl_title_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19926, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The flag lives on the bean, not the view, so a row that is scrolled away and
                // rebound keeps its expanded state; the views are updated directly without
                // notifying the adapter.
                data.selected = !data.selected;
                recyclerView.setVisibility(data.selected ? View.VISIBLE : View.GONE);
                helper.setImageDrawable(R.id.img_status, AppContextUtils.getDrawable(data.selected ? R.drawable.store_room_arrow_down : R.drawable.store_room_arrow_up));
            }
        });

        LJImageLoader.with(context).url(data.picUrl).centerCropAndRectRound(5).into(helper.getView(R.id.img_bg));
        // A row with no children still empties a reused grid's adapter, so a recycled row never
        // shows another room's categories; a first-time row with no children gets no adapter at
        // all.
        if (recyclerView != null && data.list != null && data.list.size() > 0) {
            // tag the room's items before handing them to either a new or a recycled adapter
            for (StoreClassifyBean.ItemListBean item : data.list) {
                if (item == null) continue;
                // The room id and name come from this row's category and are used by the grid
                // cells' exposure and click events.
                item.roomId = data.categoryId;
                item.roomName = data.categoryName;
                item.setItemType(StoreRoomGridItemWrap.STORE_ROOM_GRID_ITEM);
            }
            // A recycled row already has a grid adapter, so only its data is replaced; the layout
            // manager and view registration from the first bind are kept.
            if (recyclerView.getAdapter() != null) {
                RecyCommonAdapterType adapterType = (RecyCommonAdapterType) recyclerView.getAdapter();
                adapterType.replaceData(data.list);
            } else {
                // The grid shows three categories per line.
                recyclerView.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 3));
                RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList());
                adapterType.addViewObtains(StoreRoomGridItemWrap.STORE_ROOM_GRID_ITEM, new StoreRoomGridItemWrap());
                adapterType.addData(data.list);
                recyclerView.setAdapter(adapterType);
            }
        } else if (recyclerView != null && recyclerView.getAdapter() != null) {
            ((RecyCommonAdapterType) recyclerView.getAdapter()).replaceData(new ArrayList());
        }
    }

    @Override
    public int layout() {
        return R.layout.store_room_item_wrap_view;
    }
}
