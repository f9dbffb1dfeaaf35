/*
 * Binds one picture entry to a list cell: it loads the medium image, tags the cell for exposure
 * tracking, and reports taps. Each bind tags the item view with a view event "30666" and installs
 * a fresh click listener on the image. A tap first notifies the optional OnItemClickListener set
 * by the owner, then posts a click event "30667" that carries the same fields as the exposure
 * event.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.picture.piclist.PicListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicItemWrap extends RecyBaseViewObtion<PicListBean.PicBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; when it is null, taps still post the analytics click event.
     */
    private OnItemClickListener mItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(PicListBean.PicBean bean, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
    @Override
    public void bindViewHolder(BaseViewHolder holder, final PicListBean.PicBean bean, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 17948, new Class[]{BaseViewHolder.class, PicListBean.PicBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Attaches the view event to the item view for exposure tracking, with the request id,
        // content type, feed id and position as a string (for example "3"), under source
        // "idea/list/pic".
        ExposureTags.setExposureTag(holder.itemView, position, new ModuleViewEvent("30666").action(5).put("fb_expo_id", bean.request_id).put("content_type", bean.type).put("content_id", bean.feedId).put("click_position", String.valueOf(position)).put("search_source", "idea/list/pic").build());
        ImageView img = holder.getView(R.id.img);
        // Walks imageCard, then displayResources, then medium, and falls back to an empty string
        // when any link is null.
        String url = (bean.imageCard != null && bean.imageCard.displayResources != null && bean.imageCard.displayResources.medium != null) ? bean.imageCard.displayResources.medium.url : "";
        if (!TextUtils.isEmpty(url)) {
            LJImageLoader.with(context).glideUrl(new StableGlideUrl(url))
                    .into(img);
        } else {
            // Clearing the drawable stops a reused cell from showing an earlier item's picture
            // when this item has no URL.
            img.setImageDrawable(null);
        }
        // The listener captures this bind's bean and position; when the cell is bound again, a new
        // listener replaces it.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17949, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The owner is notified before the analytics event is posted.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(bean, position);
                }
                new ModuleClickEvent("30667").action(5).put("fb_expo_id", bean.request_id).put("content_type", bean.type).put("content_id", bean.feedId).put("click_position", String.valueOf(position)).put("search_source", "idea/list/pic").post();
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.piclist_pic_item;
    }
}
