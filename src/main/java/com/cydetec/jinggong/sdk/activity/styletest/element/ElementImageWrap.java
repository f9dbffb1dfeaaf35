/*
 * Binds one image cell of a grid-laid-out RecyclerView to an ElementImagesBean.ListBean. For each
 * bind it tags the cell for exposure tracking, sizes it as a square of half the usable screen
 * width, loads the medium image and installs a click handler. The click handler posts a click
 * event and forwards a shifted position to the OnItemClickListener set by the owner, so clicks
 * reach no one until setOnItemClickListener has been called. The entity_type given at construction
 * is attached to both the exposure event and the click event.
 */
package com.cydetec.jinggong.sdk.activity.styletest.element;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.element.ElementImagesBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ElementImageWrap extends RecyBaseViewObtion<ElementImagesBean.ListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the entity_type parameter on both the exposure event and the click event.
     */
    private String entity_type;

    /**
     * Receives the bound position minus one, not the raw adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    private OnItemClickListener mItemClickListener;

    public ElementImageWrap(String type) {
        entity_type = type;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ElementImagesBean.ListBean data, int position) {
        // When a registered patch supports this call, the patch handles it and nothing below runs.
        if (PatchProxy.proxy(new Object[]{holder,data, new Integer(position)}, this, changeQuickRedirect, false, 19284, new Class[]{BaseViewHolder.class, ElementImagesBean.ListBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // Exposure tracking happens only for items with strategy info, and each missing fb_ field
        // is sent as an empty string rather than null.
        if (data.strategy_info != null) {
            ExposureTags.setExposureTag(holder.itemView, position,
                    new ViewEvent("46458").uicode("style/element").action(5).
                            addParam("content_id", data.imageId).
                            addParam("entity_type", entity_type).
                            addParam("fb_expo_id", data.strategy_info.fb_expo_id != null ? data.strategy_info.fb_expo_id : "").
                            addParam("fb_item_detail", data.strategy_info.fb_item_detail != null ? data.strategy_info.fb_item_detail : "").
                            addParam("fb_item_type", data.strategy_info.fb_item_type != null ? data.strategy_info.fb_item_type : "").build());
        }

        // Square side length is half of the screen width left after subtracting dip2px(54), using
        // integer division. For example, a 1080 px screen where dip2px gives 162 yields (1080 -
        // 162) / 2 = 459 px per side.
        int dd = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 54)) / 2;
        // The cast assumes the item view sits in a RecyclerView laid out by a GridLayoutManager. A
        // null params object leaves the size unchanged.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = dd;
            layoutParams.height = dd;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // Loads only when the whole path down to a non-empty medium URL exists; otherwise no load
        // is started for this bind.
        if (data.displayResources != null && data.displayResources.medium != null && !TextUtils.isEmpty(data.displayResources.medium.url)) {
            LJImageLoader.with(context).url(data.displayResources.medium.url).placeHolder(R.drawable.lib_placeholder)
                    .into(holder.getView(R.id.img));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19285, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge ends handling here.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Without a listener a click does nothing, and no click event is posted either.
                if (mItemClickListener != null) {
                    if (data.strategy_info != null) {
                        new ModuleClickEvent("46440").uicode("style/result").action(4).
                                addParam("content_id", data.imageId != null ? data.imageId : "").
                                addParam("entity_type", entity_type).
                                addParam("fb_item_detail", data.strategy_info.fb_item_detail != null ? data.strategy_info.fb_item_detail : "").
                                addParam("fb_item_type", data.strategy_info.fb_item_type != null ? data.strategy_info.fb_item_type : "").post();
                    }
                    // position is captured from this bind, so the cell bound at 3 reports 2.
                    mItemClickListener.onItemClick(position-1);
                }
            }
        });

    }

    @Override
    public int layout() {
        return R.layout.element_image_item;
    }
}
