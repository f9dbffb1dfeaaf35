/*
 * Binds one home recommendation card. It registers an exposure event for the card and sizes the
 * cover to half the usable screen width, with its height kept between square and 9:16. It then
 * fills the label, title, author and description row according to the bean's feedType string. All
 * subviews come from the same BaseViewHolder, so their visibility is reset before the per-type
 * branch hides whatever that type lacks. layout supplies the item layout whose ids bindViewHolder
 * looks up.
 */
package com.cydetec.jinggong.activity.main.home.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.analytics.event.ExposeEvent;
import com.ke.libcore.support.expose.core.ExposeHelper;
import com.ke.libcore.support.image.CustomGlideUrl;
import com.ke.libcore.support.net.bean.main.HomeRecommendBean;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * View provider for one card type: the adapter inflates the layout returned by layout and calls
 * bindViewHolder each time a holder is bound or reused.
 */
public class RecommendWrap extends RecyBaseViewObtion<HomeRecommendBean.RecommendItemBean, BaseViewHolder> {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports a
     * call as supported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.home_recommend_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, HomeRecommendBean.RecommendItemBean bean, final int position) {
        // Returns early when the patch proxy handles the call or when there is no bean, so nothing
        // below checks bean itself for null.
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 10029, new Class[]{BaseViewHolder.class, HomeRecommendBean.RecommendItemBean.class, Integer.TYPE}, Void.TYPE).isSupported || bean == null) {
            return;
        }
        // The event uses the holder's current adapter position, not the position argument, both as
        // the exposure position and as click_position, and carries the bean's request_id and
        // feedId.
        ExposeHelper.bind(holder.itemView, holder.getAdapterPosition(), new ExposeEvent("30669").type(5).param("feed_id", bean.request_id).param("content_type", "案例").param("content_id", bean.feedId).param("click_position", String.valueOf(holder.getAdapterPosition())).param("feed_source", "home/page/case").build());
        final ImageView coverView = (ImageView) holder.getView(R.id.img);
        // Card width is half of the screen width left after 54dp is taken off, e.g. a 1080px
        // screen at density 3 gives (1080 - 162) / 2 = 459px.
        float screenWidth = (DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 54.0f)) / 2;
        // The cover is resized only when a medium URL exists. Otherwise it falls back to a
        // square card showing the placeholder.
        if (bean.image != null && bean.image.displayResources != null && bean.image.displayResources.medium != null && !TextUtils.isEmpty(bean.image.displayResources.medium.url)) {
            // Source pixel size of the image; only the ratio of the two is used below.
            int width = bean.image.width;
            int height = bean.image.height;
            // Keep the cover between square and 9:16
            if (height < width) {
                height = width;
            } else {
                // Integer division floors width / 9 before scaling, e.g. width 900 gives 100 * 16
                // = 1600, so a 900x2000 image is cut to 900x1600, while width 1000 gives 111 * 16
                // = 1776. With width 0 the cap is 0 and any positive height drops to 0.
                int maxHeight = (width / 9) * 16;
                if (height > maxHeight) {
                    height = maxHeight;
                }
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            // Scales the clamped ratio to the card width and falls back to a square card when
            // width or height is 0, e.g. screenWidth 459 with a 918x1224 image gives 459 / 918 *
            // 1224 = 612px.
            int coverHeight = 0 != width ? (width != 0 && height != 0) ? (int) (((0.0f + screenWidth) / width) * height) : (int) screenWidth : (int) screenWidth;
            // Existing params are reused so that any other RelativeLayout rules on the view are
            // kept; new params are created only for a view that has none.
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams((int) screenWidth, coverHeight);
            } else {
                layoutParams.height = coverHeight;
                layoutParams.width = (int) screenWidth;
            }
            coverView.setLayoutParams(layoutParams);
            // The image is requested resized to the same pixel size that was just given to the
            // view, with the placeholder shown until it loads.
            LJImageLoader.with(holder.itemView.getContext()).resizePx((int) screenWidth, coverHeight).glideUrl(new CustomGlideUrl(bean.image.displayResources.medium.url)).placeHolder(R.drawable.lib_placeholder).into(coverView);
        } else {
            RelativeLayout.LayoutParams emptyParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            // Without existing params the view keeps its current size and only the placeholder is
            // set.
            if (emptyParams != null) {
                emptyParams.width = (int) screenWidth;
                emptyParams.height = (int) screenWidth;
                coverView.setLayoutParams(emptyParams);
            }
            coverView.setImageResource(R.drawable.lib_placeholder);
        }
        TextView labelView = (TextView) holder.getView(R.id.label);
        // INVISIBLE rather than GONE keeps the label's space, so the card layout does not shift
        // when there are no tags.
        if (bean.cardTags != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(bean.cardTags.value);
        } else {
            labelView.setVisibility(View.INVISIBLE);
        }
        holder.d(R.id.vr_loadingview, "vr-case".equals(bean.feedType));
        TextView titleView = (TextView) holder.getView(R.id.title);
        TagView tagView = (TagView) holder.getView(R.id.tagview);
        View descWrap = holder.getView(R.id.desc_wrap);
        ImageView headView = (ImageView) holder.getView(R.id.desc_head);
        ImageView avatarTagView = (ImageView) holder.getView(R.id.iv_avatar_tag);
        TextView descLeftView = (TextView) holder.getView(R.id.desc_left);
        final TextView descRightView = (TextView) holder.getView(R.id.desc_right);
        // Every view is made visible again first because holders are recycled; otherwise a view
        // hidden for one feed type would stay hidden for the next card bound to this holder.
        descLeftView.setVisibility(View.VISIBLE);
        descRightView.setVisibility(View.VISIBLE);
        descWrap.setVisibility(View.VISIBLE);
        headView.setVisibility(View.VISIBLE);
        avatarTagView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        // Content tags are bound for every feed type, before the per-type branches run.
        tagView.bindData(bean.contentTags);
        holder.c(R.id.view_video_bg, "single-video".equals(bean.feedType));
        holder.c(R.id.img_video, "single-video".equals(bean.feedType));
        // Feed types are matched by exact string; any value not listed, including null, falls
        // through to the last branch.
        if ("design-article".equals(bean.feedType)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(bean.title);
            headView.setVisibility(View.VISIBLE);
            // Article cards show the author's avatar and name on the left, with the badge shown
            // only for certified authors; with no author the whole left side is hidden.
            if (bean.author != null) {
                LJImageLoader.with(holder.itemView.getContext()).url(bean.author.avatar).into(headView);
                descLeftView.setText(bean.author.name);
                if (bean.author.isCertified) {
                    avatarTagView.setVisibility(View.VISIBLE);
                } else {
                    avatarTagView.setVisibility(View.GONE);
                }
            } else {
                headView.setVisibility(View.GONE);
                avatarTagView.setVisibility(View.GONE);
                descLeftView.setVisibility(View.GONE);
            }
            descRightView.setText(bean.feature);
            descRightView.setTextColor(-10066330);
        } else if ("brand-package".equals(bean.feedType)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(bean.title);
            headView.setVisibility(View.GONE);
            avatarTagView.setVisibility(View.GONE);
            descLeftView.setText(bean.price);
            descRightView.setText(bean.feature);
            descRightView.setTextColor(-3100284);
        } else if ("album-case".equals(bean.feedType)) {
            titleView.setText(bean.title);
            headView.setVisibility(View.GONE);
            avatarTagView.setVisibility(View.GONE);
            // The price is prefixed with the case_prices string resource and a space.
            descLeftView.setText(descLeftView.getContext().getResources().getString(R.string.case_prices) + " " + bean.price);
            descRightView.setText(bean.feature);
            descRightView.setTextColor(-10066330);
        } else if ("single-video".equals(bean.feedType)) {
            // The video background takes the cover's current width and height, so the overlay
            // matches the image area computed above.
            RelativeLayout.LayoutParams videoBgParams = (RelativeLayout.LayoutParams) holder.getView(R.id.view_video_bg).getLayoutParams();
            videoBgParams.height = coverView.getLayoutParams().height;
            videoBgParams.width = coverView.getLayoutParams().width;
            holder.getView(R.id.view_video_bg).setLayoutParams(videoBgParams);
            descRightView.setTextColor(-10066330);
            titleView.setText(bean.title);
            if (bean.author != null) {
                LJImageLoader.with(holder.itemView.getContext()).url(bean.author.avatar).into(headView);
                descLeftView.setText(bean.author.name);
                if (bean.author.isCertified) {
                    avatarTagView.setVisibility(View.VISIBLE);
                } else {
                    avatarTagView.setVisibility(View.GONE);
                }
            } else {
                headView.setVisibility(View.GONE);
                avatarTagView.setVisibility(View.GONE);
                descLeftView.setVisibility(View.GONE);
            }
            // Unlike the article branch, an empty feature hides the right text here instead of
            // showing an empty view.
            if (!TextUtils.isEmpty(bean.feature)) {
                descRightView.setText(bean.feature);
                descRightView.setVisibility(View.VISIBLE);
            } else {
                descRightView.setVisibility(View.GONE);
            }
        } else if ("vr-case".equals(bean.feedType)) {
            titleView.setText(bean.title);
            headView.setVisibility(View.GONE);
            avatarTagView.setVisibility(View.GONE);
            // Price is optional for VR cards; when it is empty, the left text is hidden rather
            // than left blank.
            if (!TextUtils.isEmpty(bean.price)) {
                descLeftView.setText(bean.price);
            } else {
                descLeftView.setVisibility(View.GONE);
            }
            descRightView.setText(bean.feature);
            descRightView.setTextColor(-10066330);
        } else {
            // Fallback for all other feed types, which builds the row from whatever fields are
            // present.
            descRightView.setTextColor(-10066330);
            if (!TextUtils.isEmpty(bean.title)) {
                titleView.setText(bean.title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            String leftText = "";
            if (!TextUtils.isEmpty(bean.feature)) {
                descRightView.setText(bean.feature);
                descRightView.setVisibility(View.VISIBLE);
            } else {
                descRightView.setVisibility(View.GONE);
            }
            // The whole description row is dropped only when feature, price and author are all
            // missing; a blank title alone does not hide it.
            if (TextUtils.isEmpty(bean.feature) && TextUtils.isEmpty(bean.price) && bean.author == null) {
                descWrap.setVisibility(View.GONE);
            } else {
                descWrap.setVisibility(View.VISIBLE);
            }
            // The left text prefers the author's name and uses the price only when there is no
            // author, e.g. author null with a price set shows the price without an avatar.
            if (bean.author != null) {
                LJImageLoader.with(holder.itemView.getContext()).url(bean.author.avatar).into(headView);
                leftText = bean.author.name;
                if (bean.author.isCertified) {
                    avatarTagView.setVisibility(View.VISIBLE);
                } else {
                    avatarTagView.setVisibility(View.GONE);
                }
            } else {
                leftText = bean.price;
                headView.setVisibility(View.GONE);
                avatarTagView.setVisibility(View.GONE);
            }
            // The left text is hidden when the chosen value is null or empty.
            if (TextUtils.isEmpty(leftText)) {
                descLeftView.setVisibility(View.GONE);
            } else {
                descLeftView.setVisibility(View.VISIBLE);
                descLeftView.setText(leftText);
            }
        }
    }
}
