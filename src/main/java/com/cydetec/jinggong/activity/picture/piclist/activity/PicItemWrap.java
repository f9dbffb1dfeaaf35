/*
 * Binds one picture to a cell of the picture grid. It registers the cell with its position and the
 * item's request_id, type and feedId, then loads the item's medium image. On a tap it calls the
 * optional listener first and then posts an event with the same fields. The fragment supplies the
 * listener through setOnItemClickListener.
 */
package com.cydetec.jinggong.activity.picture.piclist.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.d.b.b;
import com.ke.libcore.support.e.a_2;
import com.ke.libcore.support.net.bean.picture.piclist.PicListBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

/**
 * 美图列表项
 */
public class PicItemWrap extends RecyBaseViewObtion<PicListBean.PicBean, BaseViewHolder> {

    private OnItemClickListener mItemClickListener;

    @Override
    public int layout() {
        return R.layout.piclist_pic_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder myViewHolder, final PicListBean.PicBean data, final int position) {
        // The click handler repeats these keys and the "idea/list/pic" search_source, so both
        // calls carry matching fields for the same item and position.
        com.ke.libcore.support.expose.c.b.a(myViewHolder.itemView, position, new b("30666")
                .V(5)
                .u("fb_expo_id", data.request_id)
                .u("content_type", data.type)
                .u("content_id", data.feedId)
                .u("click_position", String.valueOf(position))
                .u("search_source", "idea/list/pic")
                .ij());

        ImageView img = (ImageView) myViewHolder.I(R.id.img);
        // url stays empty unless imageCard, displayResources and medium are all non-null.
        String url = "";
        if (data.imageCard != null && data.imageCard.displayResources != null && data.imageCard.displayResources.medium != null) {
            url = data.imageCard.displayResources.medium.url;
        }
        if(!TextUtils.isEmpty(url)) {
            LJImageLoader.with(context)
                    .glideUrl(new a_2(url))
                    .into(img);
        } else {
            // Clearing the drawable stops a recycled view from keeping the previous item's picture
            // when this item has no URL.
            img.setImageDrawable(null);
        }
        // A new listener is set on every bind so that it captures this bind's data and position.
        // The event is posted even when no item listener has been set.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(data, position);
                }
                new com.ke.libcore.support.d.b.a_2("30667")
                        .V(5)
                        .u("fb_expo_id", data.request_id)
                        .u("content_type", data.type)
                        .u("content_id", data.feedId)
                        .u("click_position", String.valueOf(position))
                        .u("search_source", "idea/list/pic")
                        .post();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(PicListBean.PicBean data, int position);
    }
}
