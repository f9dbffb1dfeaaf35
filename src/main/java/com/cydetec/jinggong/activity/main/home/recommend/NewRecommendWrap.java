/*
 * Binds one card of the home recommendation feed. It reads the typed payload from an item,
 * registers an exposure event, sizes and loads the cover image, then fills the tag label, title,
 * author row and live-status views. bindViewHolder runs the steps in a fixed order: initView
 * stores the holder's child views in fields, bindImageData sizes the image, and bindCommonView
 * resets shared visibility and label styling. One per-type method, chosen by feedType, then hides
 * or fills what that type needs. Because the view fields are overwritten on each bind, the helpers
 * act on the holder last passed to initView and depend on the reset having run first.
 */
package com.cydetec.jinggong.activity.main.home.recommend;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.LiveView;
import com.ke.libcore.support.analytics.event.EventBuilder;
import com.ke.libcore.support.expose.tracker.ExposeTracker;
import com.ke.libcore.support.image.ImageGlideUrl;
import com.ke.libcore.support.net.bean.main.NewHomeRecommendBean;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewRecommendWrap extends RecyBaseViewObtion<NewHomeRecommendBean.RecommendItemBean, BaseViewHolder> {
    /**
     * Each method passes this shared static to PatchProxy.proxy with its own integer id. When the
     * result reports isSupported, the method returns that result, or nothing for void methods,
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These view fields hold the child views of the holder most recently passed to initView, not
     * views owned by this object.
     */
    private ImageView img;
    private TextView label;
    private RelativeLayout labelLayout;
    private TextView title;
    private TagView tagview;
    private View descWrap;
    private ImageView descHead;
    private ImageView tagIcon;
    private ImageView ivHeadTag;
    private TextView descLeft;
    private TextView descRight;
    private LiveView mLiveImageView;
    private TextView mLiveStatusView, mLiveCountView;
    private View mLiveStatusLayout, mLiveCountLayout;

    /**
     * Appended to home/page/ as the exposure event's feed_source. Until setCurrentType is called
     * it is null, and string concatenation then gives home/page/null.
     */
    private String mSelectedType;

    /**
     * Maps a feedType string to a card label in two steps: the first switch turns each known
     * string into an index from 0 to 7, and the second turns that index into its label. Any
     * unlisted string, brand-package included, leaves the index at -1 and yields an empty string;
     * for example live gives index 7 and 直播卡片. A null feedType throws NullPointerException at the
     * first switch, because a String switch calls hashCode.
     */
    private String getFeedType(String feedType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{feedType}, this, changeQuickRedirect, false, 9983, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int type = -1;
        switch (feedType) {
            case "album-case":
                type = 0;
                break;
            case "vr-case":
                type = 1;
                break;
            case "single-video":
                type = 2;
                break;
            case "design-article":
                type = 3;
                break;
            case "construction-site":
                type = 4;
                break;
            case "filter-item":
                type = 5;
                break;
            case "recommend-designer":
                type = 6;
                break;
            case "live":
                type = 7;
                break;
        }
        switch (type) {
            case 0:
                return "案例卡片";
            case 1:
                return "VR卡片";
            case 2:
                return "视频卡片";
            case 3:
                return "文章卡片";
            case 4:
                return "在线工地卡片";
            case 5:
                return "筛选卡片";
            case 6:
                return "认证设计师榜";
            case 7:
                return "直播卡片";
        }
        return "";
    }

    /**
     * Events are built with the current value during each bind, so events built before this call
     * keep the old source.
     */
    public void setCurrentType(String selectedType) {
        mSelectedType = selectedType;
    }

    @Override
    public int layout() {
        return R.layout.home_recommend_item;
    }

    /**
     * getDataByType picks the payload for the item's type. A null item or a null payload returns
     * before any view is touched, so a recycled card then keeps its previous content.
     */
    @Override
    public void bindViewHolder(final BaseViewHolder holder, NewHomeRecommendBean.RecommendItemBean item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 9984, new Class[]{BaseViewHolder.class, NewHomeRecommendBean.RecommendItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        NewHomeRecommendBean.RecommendItemBaseDataBean data = item.getDataByType();
        if (data == null) {
            return;
        }
        // 卡片展示-Exposure
        ExposeTracker.bindExpose(holder.itemView, holder.getAdapterPosition(),
                new EventBuilder("30669").setAction(5)
                        .put("feed_id", data.request_id)
                        .put("content_type", data.feedType)
                        .put("content_id", data.feedId)
                        .put("click_position", String.valueOf(holder.getAdapterPosition()))
                        .put("feed_source", "home/page/" + mSelectedType)
                        .build());
        // Only adapter positions 0 and 1 show holderview. Every other position hides it, so a
        // recycled card that moves away from the top loses it again.
        if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
            holder.getView(R.id.holderview).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.holderview).setVisibility(View.GONE);
        }
        // Order matters here. initView must come first because the following calls read the fields
        // it sets. bindCommonView must precede the per-type branch because it makes views visible
        // that the branch may then hide.
        initView(holder);
        bindImageData(holder, data);
        bindCommonView(holder, data);

        // Dispatch on feedType; any type not listed, including null, falls through to
        // bindDefaultCase.
        if ("design-article".equals(data.feedType)) {
            designArticle(data, holder);
        } else if ("brand-package".equals(data.feedType)) {
            brandPackage(data, holder);
        } else if ("album-case".equals(data.feedType)) {
            albumCase(data, holder);
        } else if ("single-video".equals(data.feedType)) {
            singleVideo(data, holder);
        } else if ("vr-case".equals(data.feedType)) {
            vrCase(data, holder);
        } else if ("construction-site".equals(data.feedType)) {
            constructSite(data, holder);
        } else if ("live".equals(data.feedType)) {
            liveCase(data, holder);
        } else {
            bindDefaultCase(data, holder);
        }

    }

    /**
     * Article card: the author row comes from bindAuthor and the feature text from bindFeature.
     * The gray color is set explicitly because a recycled view may still carry the gold that
     * brandPackage applies.
     */
    private void designArticle(NewHomeRecommendBean.RecommendItemBaseDataBean data, BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{data, holder}, this, changeQuickRedirect, false, 9985, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        title.setVisibility(View.VISIBLE);
        title.setText(data.title);
        descHead.setVisibility(View.VISIBLE);
        bindAuthor(data, holder);
        bindFeature(data);
        descRight.setTextColor(0xFF666666);
    }

    /**
     * With an author it loads the avatar into descHead, shows the name, and shows the badge only
     * when isCertified is true. Without an author it hides avatar, badge and name. It never makes
     * these views visible again itself and relies on bindCommonView having reset them.
     */
    private void bindAuthor(NewHomeRecommendBean.RecommendItemBaseDataBean data, BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{data, holder}, this, changeQuickRedirect, false, 9986, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data.author != null) {
            LJImageLoader.with(holder.itemView.getContext()).url(data.author.avatar).into(descHead);
            descLeft.setText(data.author.name);
            if (data.author.isCertified) {
                ivHeadTag.setVisibility(View.VISIBLE);
            } else {
                ivHeadTag.setVisibility(View.GONE);
            }
        } else {
            descHead.setVisibility(View.GONE);
            ivHeadTag.setVisibility(View.GONE);
            descLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Package card: the left text holds the price instead of an author, the avatar and badge are
     * hidden, and feature is drawn in gold. descRight stays visible from the reset even when
     * feature is empty.
     */
    private void brandPackage(NewHomeRecommendBean.RecommendItemBaseDataBean data, BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{data, holder}, this, changeQuickRedirect, false, 9987, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        title.setVisibility(View.VISIBLE);
        title.setText(data.title);
        descHead.setVisibility(View.GONE);
        ivHeadTag.setVisibility(View.GONE);
        descLeft.setText(data.price);
        descRight.setText(data.feature);
        descRight.setTextColor(0xFFD0B184);
    }

    /**
     * Album, video and VR cards run the same steps: title, author row, optional feature text and
     * the gray right-hand color.
     */
    private void albumCase(NewHomeRecommendBean.RecommendItemBaseDataBean data, BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{data, holder}, this, changeQuickRedirect, false, 9988, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        title.setText(data.title);
        bindAuthor(data, holder);
        bindFeature(data);
        descRight.setTextColor(0xFF666666);
    }

    private void singleVideo(NewHomeRecommendBean.RecommendItemBaseDataBean data, BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{data, holder}, this, changeQuickRedirect, false, 9989, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        title.setText(data.title);
        bindAuthor(data, holder);
        bindFeature(data);
        descRight.setTextColor(0xFF666666);
    }

    /**
     * Shows feature only when it has text. An empty or null feature hides descRight, overriding
     * the VISIBLE that bindCommonView set.
     */
    private void bindFeature(NewHomeRecommendBean.RecommendItemBaseDataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9990, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(data.feature)) {
            descRight.setText(data.feature);
            descRight.setVisibility(View.VISIBLE);
        } else {
            descRight.setVisibility(View.GONE);
        }
    }

    private void vrCase(NewHomeRecommendBean.RecommendItemBaseDataBean data, BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{data, holder}, this, changeQuickRedirect, false, 9991, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        title.setText(data.title);
        bindAuthor(data, holder);
        bindFeature(data);
        descRight.setTextColor(0xFF666666);
    }

    /**
     * Only a LiveCase payload is bound here; any other payload with feedType live leaves the views
     * as bindCommonView left them.
     */
    private void liveCase(NewHomeRecommendBean.RecommendItemBaseDataBean data, BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{data, holder}, this, changeQuickRedirect, false, 9992, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data instanceof NewHomeRecommendBean.LiveCase) {
            NewHomeRecommendBean.LiveCase liveCase = (NewHomeRecommendBean.LiveCase) data;
            // The tag label is hidden, and the live views that bindCommonView hides for non-live
            // types are shown again.
            labelLayout.setVisibility(View.GONE);
            mLiveImageView.setVisibility(View.VISIBLE);
            mLiveStatusLayout.setVisibility(View.VISIBLE);
            mLiveCountLayout.setVisibility(View.VISIBLE);

            title.setText(liveCase.title);
            mLiveImageView.setLiveStatus(liveCase.liveStatus);
            mLiveStatusView.setText(liveCase.statusText);

            // The count row was just made visible. It is hidden again when noticeText is empty, so
            // its final state depends only on noticeText.
            if (!TextUtils.isEmpty(liveCase.noticeText)) {
                mLiveCountView.setText(liveCase.noticeText);
                mLiveCountLayout.setVisibility(View.VISIBLE);
            } else {
                mLiveCountLayout.setVisibility(View.GONE);
            }
            bindAuthor(data, holder);
            // This mirrors bindFeature, except that the gray color is applied only when feature
            // has text.
            if (!TextUtils.isEmpty(data.feature)) {
                descRight.setText(data.feature);
                descRight.setTextColor(0xFF666666);
                descRight.setVisibility(View.VISIBLE);
            } else {
                descRight.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Unlike bindFeature, this sets feature without an emptiness check, so descRight stays visible
     * from the reset even with no text.
     */
    private void constructSite(NewHomeRecommendBean.RecommendItemBaseDataBean data, BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{data, holder}, this, changeQuickRedirect, false, 9993, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        title.setText(data.title);
        bindAuthor(data, holder);
        descRight.setText(data.feature);
        descRight.setTextColor(0xFF666666);
    }

    /**
     * Fallback for unlisted types: each part of the card is shown only when its data exists.
     */
    private void bindDefaultCase(NewHomeRecommendBean.RecommendItemBaseDataBean data, BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{data, holder}, this, changeQuickRedirect, false, 9994, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(data.title)) {
            title.setText(data.title);
        } else {
            title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.feature)) {
            descRight.setText(data.feature);
            descRight.setVisibility(View.VISIBLE);
        } else {
            descRight.setVisibility(View.GONE);
        }

        // The whole description row is hidden only when feature, price and author are all missing.
        // A price alone keeps the row visible, even though this method never writes the price.
        if (TextUtils.isEmpty(data.feature) && TextUtils.isEmpty(data.price) && data.author == null) {
            descWrap.setVisibility(View.GONE);
        } else {
            descWrap.setVisibility(View.VISIBLE);
        }

        // Name visibility follows the author's name rather than author presence. An author with an
        // empty name still shows an avatar but no name.
        String authorName = "";
        if (data.author != null) {
            LJImageLoader.with(holder.itemView.getContext()).url(data.author.avatar).into(descHead);
            authorName = data.author.name;
            if (data.author.isCertified) {
                ivHeadTag.setVisibility(View.VISIBLE);
            } else {
                ivHeadTag.setVisibility(View.GONE);
            }
        } else {
            descHead.setVisibility(View.GONE);
            ivHeadTag.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(authorName)) {
            descLeft.setVisibility(View.GONE);
        } else {
            descLeft.setVisibility(View.VISIBLE);
            descLeft.setText(authorName);
        }
    }

    /**
     * Looks up each child by id in the holder and stores it in its field. The casts require the
     * layout's views to be of these types, otherwise a ClassCastException is thrown.
     */
    private void initView(final BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 9995, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        img = (ImageView) holder.getView(R.id.img);
        label = (TextView) holder.getView(R.id.label);
        labelLayout = (RelativeLayout) holder.getView(R.id.label_layout);
        title = (TextView) holder.getView(R.id.title);
        tagview = (TagView) holder.getView(R.id.tagview);
        descWrap = holder.getView(R.id.desc_wrap);
        descHead = (ImageView) holder.getView(R.id.desc_head);
        tagIcon = (ImageView) holder.getView(R.id.tag_icon);
        ivHeadTag = (ImageView) holder.getView(R.id.iv_avatar_tag);
        descLeft = (TextView) holder.getView(R.id.desc_left);
        descRight = (TextView) holder.getView(R.id.desc_right);

        mLiveImageView = (LiveView) holder.getView(R.id.live_status_tag);
        mLiveStatusView = (TextView) holder.getView(R.id.live_status_tv);
        mLiveCountView = (TextView) holder.getView(R.id.live_count_tv);
        mLiveStatusLayout = holder.getView(R.id.live_layout);
        mLiveCountLayout = holder.getView(R.id.live_count_layout);
    }

    private void bindCommonView(final BaseViewHolder holder, NewHomeRecommendBean.RecommendItemBaseDataBean data) {
        if (PatchProxy.proxy(new Object[]{holder, data}, this, changeQuickRedirect, false, 9996, new Class[]{BaseViewHolder.class, NewHomeRecommendBean.RecommendItemBaseDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With cardTags the label and its layout are shown and styled. Without them both become
        // INVISIBLE rather than GONE, so they still take up space.
        if (data.cardTags != null) {
            label.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.VISIBLE);
            label.setText(data.cardTags.value);
            // On first use the label's original text colors are stored as a tag under R.id.label.
            // A later card with no color restores them from that tag, and the tag is written once
            // per label view.
            if (label.getTag(R.id.label) == null) {
                label.setTag(R.id.label, label.getTextColors());
            }
            if (!TextUtils.isEmpty(data.cardTags.color)) {
                // Color.parseColor accepts strings such as #FF6600 and throws
                // IllegalArgumentException for one it cannot parse.
                label.setTextColor(Color.parseColor(data.cardTags.color));
            } else {
                label.setTextColor((ColorStateList) label.getTag(R.id.label));
            }
            // The background is cast to GradientDrawable, so the layout's background must be a
            // shape drawable. When bgColor is empty, the fill keeps whatever an earlier bind set.
            if (!TextUtils.isEmpty(data.cardTags.bgColor)) {
                Drawable drawable = labelLayout.getBackground();
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setColor(Color.parseColor(data.cardTags.bgColor));
            }
            // An empty iconUrl clears tagIcon, so a recycled card shows no leftover icon.
            if (!TextUtils.isEmpty(data.cardTags.iconUrl)) {
                LJImageLoader.with(holder.itemView.getContext()).url(data.cardTags.iconUrl).into(tagIcon);
            } else {
                tagIcon.setImageDrawable(null);
            }
        } else {
            label.setVisibility(View.INVISIBLE);
            labelLayout.setVisibility(View.INVISIBLE);
        }
        holder.d(R.id.vr_loadingview, "vr-case".equals(data.feedType));

        // Every view a per-type method may hide is made visible again here, because recycled
        // holders keep the visibility of the card they showed before.
        descLeft.setVisibility(View.VISIBLE);
        descRight.setVisibility(View.VISIBLE);
        descWrap.setVisibility(View.VISIBLE);
        descHead.setVisibility(View.VISIBLE);
        ivHeadTag.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        tagview.bindData(data.contentTags);

        holder.c(R.id.video_loadingview, "single-video".equals(data.feedType));

        // Live views are hidden for every non-live type. For live cards they keep their state
        // until liveCase sets them.
        if (!TextUtils.equals(data.feedType, "live")) {
            mLiveImageView.setVisibility(View.GONE);
            mLiveStatusLayout.setVisibility(View.GONE);
            mLiveCountLayout.setVisibility(View.GONE);
        }
    }

    private void bindImageData(BaseViewHolder holder, NewHomeRecommendBean.RecommendItemBaseDataBean bean) {
        if (PatchProxy.proxy(new Object[]{holder, bean}, this, changeQuickRedirect, false, 9997, new Class[]{BaseViewHolder.class, NewHomeRecommendBean.RecommendItemBaseDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imgView = (ImageView) holder.getView(R.id.img);
        if (bean.image != null
                && bean.image.displayResources != null
                && bean.image.displayResources.medium != null
                && !TextUtils.isEmpty(bean.image.displayResources.medium.url)) {
            // 高度最多为宽度的8/5
            float imgSizePx = (DeviceUtil.getScreenWidth(MyApplication.getContext()) - AppContextUtils.dip2px(MyApplication.getContext(), 54.0F)) / 2;
            // imgSizePx is half of the screen width minus 54dp. viewWidth stays 0, so the card
            // width below is just imgSizePx truncated to int.
            float viewWidth = 0;
            int placeWidth = bean.image.width;
            int placeHeight = bean.image.height;
            // A landscape image is treated as square, and a portrait one is capped at 8/5 of its
            // width; for example 1000x2000 is capped to 1000x1600. The cap divides by 5 before
            // multiplying, so width 1003 caps at 200*8 = 1600, not 1604.8.
            if (placeHeight < placeWidth) {
                int height = placeWidth;
                placeHeight = height;
            } else {
                float maxWidth = placeWidth / 5 * 8;
                if (placeHeight > maxWidth) {
                    placeHeight = (int) maxWidth;
                }
            }
            // The cast assumes the image sits in a RelativeLayout. Missing params are created
            // below with the computed size.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
            int height = 0;
            // Height scales the capped source height by card width over source width: with
            // imgSizePx 500 and source 1000x1600, scale 0.5 gives 800 px. A zero width or height
            // falls back to a square. A source of width 0 and height 300 also ends here, because
            // its cap is 0.
            if (placeWidth != 0 && placeHeight != 0) {
                int width = (int) (viewWidth + imgSizePx);
                float scale = (float) width / (float) placeWidth;
                height = (int) (placeHeight * scale);
            } else { // 如果image为0，就用默认的宽高
                height = (int) imgSizePx;
            }
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams((int) imgSizePx, height);
            } else {
                layoutParams.height = height;
                layoutParams.width = (int) imgSizePx;
            }
            imgView.setLayoutParams(layoutParams);
            // The loader is asked for exactly the laid-out size and shows lib_placeholder until
            // the image arrives.
            LJImageLoader.with(holder.itemView.getContext())
                    .resizePx((int) imgSizePx, height)
                    .glideUrl(new ImageGlideUrl(bean.image.displayResources.medium.url))
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(imgView);
        } else {
            // Without a medium URL the view is cleared, so a recycled card does not keep the
            // previous image.
            imgView.setImageDrawable(null);
        }

    }
}
