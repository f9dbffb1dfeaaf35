/*
 * Binds one image search result into a reused row of the search list. It registers an exposure
 * event for the row, fills the title and cover image from the result's image card, and fills the
 * author avatar, badge and name. It then sets a click listener that passes the tap to an optional
 * OnItemClickListener and posts a click event. The adapter calls layout() for the row layout and
 * bindViewHolder for each visible position, so every view is reset on each bind. Each method and
 * callback first offers the call to PatchProxy and returns early when it reports the call as
 * handled.
 */
package com.cydetec.jinggong.activity.search.viewstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.analytics.event.ClickEventBuilder;
import com.ke.libcore.support.analytics.event.ExposeEventBuilder;
import com.ke.libcore.support.image.GlideUrlWrapper;
import com.ke.libcore.support.net.bean.search.SearchImageResultBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.search.bean.SearchImageResultItemBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchImageItemWrap extends RecyBaseViewObtion<SearchImageResultItemBean, BaseViewHolder> {

    private static final String TAG = "SearchItemWrap";
    /**
     * When this is set, PatchProxy.proxy may route a method to it; an isSupported result means the
     * redirect ran, and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read inside onClick at tap time, so a listener set after binding still receives clicks from
     * rows bound earlier.
     */
    private OnItemClickListener mItemClickListener;
    private Context mContext;

    public SearchImageItemWrap(Context context) {
        mContext = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, SearchImageResultItemBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, position}, this, changeQuickRedirect,
                false, 11408, new Class[]{BaseViewHolder.class, SearchImageResultItemBean.class,
                int.class}, void.class).isSupported) {
            return;
        }
        // Rows with no data or no list entry return before any view is touched, so they keep what
        // a previous bind left and get no new click listener.
        if (data == null || data.listBean == null) {
            return;
        }
        // The exposure and the later click event carry the same fb_expo_id, content type, content
        // id, position and source keys, so both can be matched by request id and slot. The
        // position is sent as a string, so 3 becomes "3".
        com.ke.libcore.support.expose.manager.ExposeManager.bind(holder.itemView, position,
                new ExposeEventBuilder("")
                        .setType(5)
                        .addParam("fb_expo_id", data.request_id)
                        .addParam("content_type", data.listBean.type)
                        .addParam("content_id", data.listBean.feedId)
                        .addParam("click_position", String.valueOf(position))
                        .addParam("search_source", "search/list/pic")
                        .build());//埋点相关

        SearchImageResultBean.ListBean listBean = data.listBean;
        // With no image card, the else branch hides the title and shows the placeholder, so a
        // reused row never keeps an earlier item's title or cover.
        if (listBean.imageCard != null) {
            TextView titleView = holder.getView(R.id.home_recommend_feed_title);
            // A null or empty title collapses the view with GONE rather than leaving a blank line.
            if (!TextUtils.isEmpty(listBean.imageCard.title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(listBean.imageCard.title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            ImageView iconImageView = holder.getView(R.id.home_recommend_feed_image);
            // Each level may be null. With no URL the placeholder is shown instead.
            if (listBean.imageCard.displayResources != null && listBean.imageCard.displayResources.medium != null
                    && !TextUtils.isEmpty(listBean.imageCard.displayResources.medium.url)) {
                LJImageLoader.with(MyApplication.getAppContext()).glideUrl(new GlideUrlWrapper(listBean.imageCard.displayResources.medium.url)).placeHolder(R.drawable.home_recommend_placeholder).into(iconImageView);
            } else {
                iconImageView.setImageResource(R.drawable.home_recommend_placeholder);
            }
        } else {
            TextView titleView = holder.getView(R.id.home_recommend_feed_title);
            titleView.setVisibility(View.GONE);
            ImageView iconImageView = holder.getView(R.id.home_recommend_feed_image);
            iconImageView.setImageResource(R.drawable.home_recommend_placeholder);
        }
        ImageView authorImgType = holder.getView(R.id.img_type);
        // The badge is hidden before the author check so a reused row shows no leftover badge. It
        // becomes visible only when the author has a non-empty avatarTag.
        authorImgType.setVisibility(View.INVISIBLE);
        if (listBean.author != null) {
            ImageView avatar = holder.getView(R.id.home_recommend_feed_avator);
            // The avatar is drawn as a circle, with the user placeholder shown until the image
            // loads.
            LJImageLoader.with(MyApplication.getAppContext()).url(listBean.author.avatar)
                    .placeHolder(avatar.getContext().getResources().getDrawable(R.drawable.home_recommend_user_placeholder))
                    .asCircle().into(avatar);
            if (!TextUtils.isEmpty(listBean.author.avatarTag)) {
                authorImgType.setVisibility(View.VISIBLE);
                LJImageLoader.with(MyApplication.getAppContext()).url(listBean.author.avatarTag).into(authorImgType);
            } else {
                authorImgType.setVisibility(View.INVISIBLE);
            }
            holder.a(R.id.home_recommend_feed_name, listBean.author.name);
        } else {
            // Without an author, the avatar and name are reset by hand because the loader calls
            // above are skipped.
            ImageView avatar = holder.getView(R.id.home_recommend_feed_avator);
            avatar.setImageResource(R.drawable.home_recommend_user_placeholder);
            TextView nameView = holder.getView(R.id.home_recommend_feed_name);
            nameView.setText("");
        }

        // A new listener is set on every bind and replaces the one from the row's earlier item. It
        // captures this bind's data and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A return of 1 from the analytics bridge stops the click before logging, the
                // listener call and the click event.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 11409, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                Logger.e(TAG, "当前点击的是第 " + position + "个");
                // The listener is optional; the click event below is posted whether or not one is
                // set.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(data, position);
                }
                new ClickEventBuilder("30667")
                        .setType(5)
                        .addParam("fb_expo_id", data.request_id)
                        .addParam("content_type", data.listBean.type)
                        .addParam("content_id", data.listBean.feedId)
                        .addParam("click_position", String.valueOf(position))
                        .addParam("search_source", "search/list/pic")
                        .post();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(SearchImageResultItemBean item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public int layout() {
        return R.layout.home_recommend_feed_image_item;
    }
}
