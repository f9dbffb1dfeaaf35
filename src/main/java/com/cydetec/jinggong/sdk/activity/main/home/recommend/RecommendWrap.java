/*
 * Binds one recommendation item into a list cell. It tags the cell for exposure reporting and
 * sizes the image to half the screen width less 54dp, with a height taken from the image's aspect
 * ratio. It then fills the label, title, tags and the author or price and feature row. Holders are
 * recycled, so every optional view is made visible first, and each feedType branch then hides what
 * it does not use. Items come from RecommendManager, which stamps the request_id reported here as
 * feed_id.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.main.HomeRecommendBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecommendWrap extends RecyBaseViewObtion<HomeRecommendBean.RecommendItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommendWrap() {
    }

    public int layout() {
        return R.layout.home_recommend_item;
    }

    /**
     * Does nothing for a null item. Order matters: the image is sized before the single-video
     * branch copies that size onto the video background.
     */
    public void bindViewHolder(BaseViewHolder holder, HomeRecommendBean.RecommendItemBean t, int position) {
        if (PatchProxy.proxy(new Object[]{holder, t, new Integer(position)}, this, changeQuickRedirect, false, 12323, new Class[]{BaseViewHolder.class, HomeRecommendBean.RecommendItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (t == null) {
            return;
        }
        // Tags the cell for exposure reporting with the item's request_id as feed_id and the
        // adapter position, read at bind time, as click_position.
        ExposureTags.setExposureTag(holder.itemView, holder.getAdapterPosition(), new ModuleViewEvent("30669")
                .action(5)
                .put("feed_id", t.request_id)
                .put("content_type", "\u6848\u4f8b")
                .put("content_id", t.feedId)
                .put("click_position", String.valueOf(holder.getAdapterPosition()))
                .put("feed_source", "home/page/case")
                .build());
        ImageView img = holder.getView(R.id.img);
        // Cell width is the screen width less 54dp, halved; on a 1080px screen where 54dp is 162px
        // this gives 459px. The same width is used for the image and for the placeholder.
        float width = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 54f)) / 2;
        boolean hasImage = false;
        // An image counts only when medium has a non-empty url; a missing level at any depth falls
        // through to the placeholder below.
        if (t.image != null && t.image.displayResources != null && t.image.displayResources.medium != null) {
            if (!TextUtils.isEmpty(t.image.displayResources.medium.url)) {
                hasImage = true;
                int oldImgWidth = t.image.width;
                int oldImgHeight = t.image.height;
                // Landscape images are shown square, with the height raised to the width. Portrait
                // images are capped at 16:9 using integer division: for a width of 600, 600/9 is
                // 66 and 66*16 gives a cap of 1056, so a 600x1200 image uses 1056.
                if (oldImgHeight < oldImgWidth) {
                    oldImgHeight = oldImgWidth;
                } else {
                    int maxHeight = oldImgWidth / 9 * 16;
                    if (oldImgHeight > maxHeight) {
                        oldImgHeight = maxHeight;
                    }
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
                int height;
                // A zero side gives no usable ratio and would divide by zero, so the cell falls
                // back to a square; a zero width also caps any height to 0, which lands here.
                // Otherwise the capped height is scaled to the cell width, e.g. 1056 * 459/600
                // gives 807.
                if (oldImgWidth == 0 || oldImgHeight == 0) {
                    height = (int) width;
                } else {
                    height = (int) (oldImgHeight * (width / oldImgWidth));
                }
                // Params may be absent before the view is first laid out; otherwise the existing
                // object is reused and both sides are overwritten.
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams((int) width, height);
                } else {
                    layoutParams.height = height;
                    layoutParams.width = (int) width;
                }
                img.setLayoutParams(layoutParams);

                // Decodes the image to exactly the cell size, so the bitmap matches the layout
                // just set.
                LJImageLoader.with(holder.itemView.getContext())
                        .resizePx((int) width, height)
                        .glideUrl(new StableGlideUrl(t.image.displayResources.medium.url))
                        .placeHolder(R.drawable.lib_placeholder)
                        .into(img);
            }
        }
        if (!hasImage) {
            // No image: a square cell showing the placeholder.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams((int) width, (int) width);
            } else {
                layoutParams.height = (int) width;
                layoutParams.width = (int) width;
            }
            img.setLayoutParams(layoutParams);
            // The placeholder is set directly because no load is started here; this also replaces
            // any bitmap left over from a recycled item.
            img.setImageResource(R.drawable.lib_placeholder);
        }

        TextView label = holder.getView(R.id.label);
        // INVISIBLE rather than GONE keeps the label's space in the layout when there are no card
        // tags.
        if (t.cardTags != null) {
            label.setVisibility(View.VISIBLE);
            label.setText(t.cardTags.value);
        } else {
            label.setVisibility(View.INVISIBLE);
        }

        // The VR loading view shows only for vr-case items and is hidden for every other type.
        holder.setVisible(R.id.vr_loadingview, "vr-case".equals(t.feedType));

        TextView title = holder.getView(R.id.title);
        TagView tagview = holder.getView(R.id.tagview);
        View descWrap = holder.getView(R.id.desc_wrap);
        ImageView ivAvatar = holder.getView(R.id.desc_head);
        ImageView ivIcon = holder.getView(R.id.iv_avatar_tag);
        TextView leftText = holder.getView(R.id.desc_left);
        TextView rightText = holder.getView(R.id.desc_right);

        // A recycled holder may carry views hidden by an earlier item's branch, so each optional
        // view is made visible again before the type branches hide what they do not use.
        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        descWrap.setVisibility(View.VISIBLE);
        ivAvatar.setVisibility(View.VISIBLE);
        ivIcon.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        tagview.bindData(t.contentTags);
        // setGone with true shows the video background and play icon, and with false removes them,
        // so only single-video items show them.
        holder.setGone(R.id.view_video_bg, "single-video".equals(t.feedType));
        holder.setGone(R.id.img_video, "single-video".equals(t.feedType));
        // design-article: the author's avatar and name go on the left when an author exists, and
        // the feature goes on the right.
        if ("design-article".equals(t.feedType)) {
            title.setVisibility(View.VISIBLE);
            title.setText(t.title);
            ivAvatar.setVisibility(View.VISIBLE);
            if (t.author != null) {
                LJImageLoader.with(holder.itemView.getContext())
                        .url(t.author.avatar)
                        .into(ivAvatar);
                leftText.setText(t.author.name);
                if (t.author.isCertified) {
                    ivIcon.setVisibility(View.VISIBLE);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            } else {
                ivAvatar.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                leftText.setVisibility(View.GONE);
            }

            rightText.setText(t.feature);
            rightText.setTextColor(Color.parseColor("#666666"));
        } else if ("brand-package".equals(t.feedType)) {
            title.setVisibility(View.VISIBLE);
            title.setText(t.title);
            ivAvatar.setVisibility(View.GONE);
            ivIcon.setVisibility(View.GONE);
            leftText.setText(t.price);
            rightText.setText(t.feature);
            rightText.setTextColor(Color.parseColor("#D0B184"));
        } else if ("album-case".equals(t.feedType)) {
            title.setText(t.title);
            ivAvatar.setVisibility(View.GONE);
            ivIcon.setVisibility(View.GONE);
            String priceText = leftText.getContext().getResources().getString(R.string.case_prices) + " ";
            leftText.setText(priceText + t.price);
            rightText.setText(t.feature);
            rightText.setTextColor(Color.parseColor("#666666"));
        } else if ("single-video".equals(t.feedType)) {
            // Matches the video background to the image size set above; img always has layout
            // params by this point, because both sizing paths assign them.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.view_video_bg).getLayoutParams();
            layoutParams.height = img.getLayoutParams().height;
            layoutParams.width = img.getLayoutParams().width;
            holder.getView(R.id.view_video_bg).setLayoutParams(layoutParams);
            rightText.setTextColor(Color.parseColor("#666666"));
            title.setText(t.title);
            if (t.author != null) {
                LJImageLoader.with(holder.itemView.getContext())
                        .url(t.author.avatar)
                        .into(ivAvatar);
                leftText.setText(t.author.name);
                if (t.author.isCertified) {
                    ivIcon.setVisibility(View.VISIBLE);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            } else {
                ivAvatar.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                leftText.setVisibility(View.GONE);
            }
            // An empty feature hides the right text instead of leaving a blank slot.
            if (!TextUtils.isEmpty(t.feature)) {
                rightText.setText(t.feature);
                rightText.setVisibility(View.VISIBLE);
            } else {
                rightText.setVisibility(View.GONE);
            }
        } else if ("vr-case".equals(t.feedType)) {
            title.setText(t.title);
            ivAvatar.setVisibility(View.GONE);
            ivIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(t.price)) {
                leftText.setText(t.price);
            } else {
                leftText.setVisibility(View.GONE);
            }
            rightText.setText(t.feature);
            rightText.setTextColor(Color.parseColor("#666666"));
        } else {
            rightText.setTextColor(Color.parseColor("#666666"));
            if (!TextUtils.isEmpty(t.title)) {
                title.setText(t.title);
            } else {
                title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(t.feature)) {
                rightText.setText(t.feature);
                rightText.setVisibility(View.VISIBLE);
            } else {
                rightText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(t.feature) || !TextUtils.isEmpty(t.price) || t.author != null) {
                descWrap.setVisibility(View.VISIBLE);
            } else {
                descWrap.setVisibility(View.GONE);
            }

            // The left text defaults to the price and is replaced by the author's name when an
            // author exists; with a price and an author, the name is shown. It is hidden when the
            // chosen text is empty.
            String leftShowText = t.price;
            if (t.author != null) {
                LJImageLoader.with(holder.itemView.getContext())
                        .url(t.author.avatar)
                        .into(ivAvatar);
                leftShowText = t.author.name;
                if (t.author.isCertified) {
                    ivIcon.setVisibility(View.VISIBLE);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            } else {
                ivAvatar.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(leftShowText)) {
                leftText.setVisibility(View.GONE);
            } else {
                leftText.setVisibility(View.VISIBLE);
                leftText.setText(leftShowText);
            }
        }
    }
}
