/*
 * Binds one image search result card: cover, title, author avatar with an optional badge, and
 * author name. bindViewHolder skips items that lack data or listBean. It attaches an exposure tag,
 * fills each part with placeholder fallbacks, and sets a click listener. A click hands the bound
 * item and position to the listener from setOnItemClickListener, if one is set, and then posts a
 * click event. The click event carries the same parameters as the exposure tag.
 */
package com.cydetec.jinggong.sdk.activity.search.viewstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.search.bean.SearchImageResultItemBean;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchImageResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchImageItemWrap extends RecyBaseViewObtion<SearchImageResultItemBean, BaseViewHolder> {
    /**
     * Log tag for the click log in onClick.
     */
    private static final String TAG = "SearchItemWrap";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; a click then only logs and posts the analytics event.
     */
    private OnItemClickListener mItemClickListener;
    private Context mContext;

    /**
     * Receives the item and the position captured when the card was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(SearchImageResultItemBean resultItemBean, int position);
    }

    public SearchImageItemWrap(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override // com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
    public int layout() {
        return R.layout.home_recommend_feed_image_item;
    }

    @Override // com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
    public void bindViewHolder(BaseViewHolder holder, final SearchImageResultItemBean data, final int position) {
        // On an early return the holder keeps whatever an earlier bind put in it.
        if (PatchProxy.proxy(new Object[]{holder, data, Integer.valueOf(position)}, this, changeQuickRedirect, false, 19211, new Class[]{BaseViewHolder.class, SearchImageResultItemBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null || data.listBean == null) {
            return;
        }
        // The divider is hidden at positions 0 and 1 and shown from position 2 onward.
        holder.setGone(R.id.divider_view, position <= 1);
        // The exposure event uses action 5 and the same request id, content type, content id,
        // position and search_source parameters that the click event posts.
        ExposureTags.setExposureTag(holder.itemView, position, new ModuleViewEvent("").action(5).addParam("fb_expo_id", data.request_id).addParam("content_type", data.listBean.type).addParam("content_id", data.listBean.feedId).addParam("click_position", String.valueOf(position)).addParam("search_source", "search/list/pic").build());
        final SearchImageResultBean.ListBean listBean = data.listBean;
        // Without an imageCard, the title is hidden and the cover shows its placeholder.
        if (listBean.imageCard != null) {
            TextView mTvShortDescription = (TextView) holder.getView(R.id.home_recommend_feed_title);
            if (TextUtils.isEmpty(listBean.imageCard.title)) {
                mTvShortDescription.setVisibility(View.GONE);
            } else {
                mTvShortDescription.setVisibility(View.VISIBLE);
                mTvShortDescription.setText(listBean.imageCard.title);
            }
            ImageView mImageBg = (ImageView) holder.getView(R.id.home_recommend_feed_image);
            // The cover loads only when a medium URL exists. Otherwise the placeholder is shown.
            if (listBean.imageCard.displayResources != null && listBean.imageCard.displayResources.medium != null && !TextUtils.isEmpty(listBean.imageCard.displayResources.medium.url)) {
                // The rounded placeholder shows while the cover URL loads.
                LJImageLoader.with(MyApplication.getInstance()).url(listBean.imageCard.displayResources.medium.url).placeHolder(R.drawable.radius_2_color_f8f8f8).into(mImageBg);
            } else {
                mImageBg.setImageResource(R.drawable.radius_2_color_f8f8f8);
            }
        } else {
            holder.getView(R.id.home_recommend_feed_title).setVisibility(View.GONE);
            ((ImageView) holder.getView(R.id.home_recommend_feed_image)).setImageResource(R.drawable.radius_2_color_f8f8f8);
        }
        final ImageView mImageVip = (ImageView) holder.getView(R.id.img_type);
        // The badge is reset to INVISIBLE, which keeps its space. It stays hidden when there
        // is no author.
        mImageVip.setVisibility(View.INVISIBLE);
        if (listBean.author != null) {
            ImageView itemImage = (ImageView) holder.getView(R.id.home_recommend_feed_avator);
            // The avatar is drawn as a circle, with a round placeholder until it loads.
            LJImageLoader.with(MyApplication.getInstance()).url(listBean.author.avatar).placeHolder(itemImage.getContext().getResources().getDrawable(R.drawable.radius_50_color_f8f8f8)).asCircle().into(itemImage);
            // The badge is shown and loaded only when avatarTag is non-empty.
            if (!TextUtils.isEmpty(listBean.author.avatarTag)) {
                mImageVip.setVisibility(View.VISIBLE);
                LJImageLoader.with(MyApplication.getInstance()).url(listBean.author.avatarTag).into(mImageVip);
            } else {
                mImageVip.setVisibility(View.INVISIBLE);
            }
            holder.setText(R.id.home_recommend_feed_name, listBean.author.name);
        } else {
            ((ImageView) holder.getView(R.id.home_recommend_feed_avator)).setImageResource(R.drawable.radius_50_color_f8f8f8);
            // The name is cleared so a reused holder does not keep the previous author's name.
            holder.setText(R.id.home_recommend_feed_name, "");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19212, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge ends the click before the log, the
                // callback and the click event.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // position is the value captured at bind time, not one read again on click.
                Logger.e(SearchImageItemWrap.TAG, "当前点击的是第 " + position + "个");
                // The callback runs before the click event is posted.
                if (SearchImageItemWrap.this.mItemClickListener != null) {
                    SearchImageItemWrap.this.mItemClickListener.onItemClick(data, position);
                }
                // Uses the same parameters as the exposure tag at bind time, so clicks and
                // exposures report identical fields.
                new ModuleClickEvent("30667").action(5).addParam("fb_expo_id", data.request_id).addParam("content_type", data.listBean.type).addParam("content_id", data.listBean.feedId).addParam("click_position", String.valueOf(position)).addParam("search_source", "search/list/pic").post();
            }
        });
    }
}
