/*
 * Binds rows of a home recommendation list through a BaseQuickAdapter with a single row layout.
 * convert logs an exposure event, sizes and loads the cover image, sets the tag label, then fills
 * title and description according to feedType. Each call looks up its views from the holder again,
 * and each feedType branch sets the visibility of the title and the description row itself, so
 * those do not carry over from a recycled row. The exposure event always reports 案例 as content
 * type and home/page/case as source, whatever the item's feedType.
 */
package com.cydetec.jinggong.activity.main.home.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.analytics.event.EventBuilder;
import com.ke.libcore.support.expose.tracker.ExposeTracker;
import com.ke.libcore.support.image.ImageGlideUrl;
import com.ke.libcore.support.net.bean.main.HomeRecommendBean;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<HomeRecommendBean.RecommendItemBean, BaseViewHolder> {

    /**
     * Passed to PatchProxy.proxy at the top of convert. When the result reports isSupported,
     * convert returns without binding anything.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * layoutResId is the row layout and data the initial items; both go straight to
     * BaseQuickAdapter.
     */
    public RecommendAdapter(int layoutResId, List<HomeRecommendBean.RecommendItemBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs once per bound row. holder.getAdapterPosition supplies both the exposure position and
     * the click_position field.
     */
    @Override
    public void convert(final BaseViewHolder holder, HomeRecommendBean.RecommendItemBean item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 9998, new Class[]{BaseViewHolder.class, HomeRecommendBean.RecommendItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 卡片展示-Exposure
        ExposeTracker.bindExpose(holder.itemView, holder.getAdapterPosition(),
                new EventBuilder("30669").setAction(5)
                        .put("feed_id", item.request_id)
                        .put("content_type", "案例")
                        .put("content_id", item.feedId)
                        .put("click_position", String.valueOf(holder.getAdapterPosition()))
                        .put("feed_source", "home/page/case")
                        .build());


        ImageView img = (ImageView) holder.getView(R.id.img);
        holder.d(R.id.vr_loadingview, "vr-case".equals(item.feedType));
        // Width is half of (screen width minus 54dp). Height follows the image ratio, at least
        // square and at most 16:9 tall. Without a medium URL the image view shows the placeholder.
        if (item.image != null
                && item.image.displayResources != null
                && item.image.displayResources.medium != null
                && !TextUtils.isEmpty(item.image.displayResources.medium.url)) {
            // 写死了16:9
            float imgSizePx = (DeviceUtil.getScreenWidth(MyApplication.getContext()) - AppContextUtils.dip2px(MyApplication.getContext(), 54.0F)) / 2;
            // viewWidth stays 0, so the width used for scaling is imgSizePx truncated to int.
            float viewWidth = 0;
            int placeWidth = item.image.width;
            int placeHeight = item.image.height;
            // Worked examples with imgSizePx 500: a 1200x800 source becomes 1200x1200 and yields
            // height 500. A 900x2000 source is capped to 900/9*16 = 1600 and yields (int)(1600 *
            // 500/900) = 888. The cap divides first, so width 1000 caps at 111*16 = 1776.
            if (placeHeight < placeWidth) {
                int height = placeWidth;
                placeHeight = height;
            } else {
                float maxWidth = placeWidth / 9 * 16;
                if (placeHeight > maxWidth) {
                    placeHeight = (int) maxWidth;
                }
            }
            // The cast requires the image's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            int height = 0;
            // A zero width or height gives a square of imgSizePx. Width 0 with any height ends
            // here, because its cap is 0.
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
            img.setLayoutParams(layoutParams);
            LJImageLoader.with(holder.itemView.getContext())
                    .resizePx((int) imgSizePx, height)
                    .glideUrl(new ImageGlideUrl(item.image.displayResources.medium.url))
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(img);
        } else {
            img.setImageResource(R.drawable.lib_placeholder);
        }

        // Only the tag text is set here, with no color handling. INVISIBLE keeps the label's space
        // when there is no tag.
        TextView label = (TextView) holder.getView(R.id.label);
        if (item.cardTags != null) {
            label.setVisibility(View.VISIBLE);
            label.setText(item.cardTags.value);
        } else {
            label.setVisibility(View.INVISIBLE);
        }

        TextView title = (TextView) holder.getView(R.id.title);
        TagView tagview = (TagView) holder.getView(R.id.tagview);
        View descWrap = holder.getView(R.id.desc_wrap);
        ImageView descHead = (ImageView) holder.getView(R.id.desc_head);
        TextView descLeft = (TextView) holder.getView(R.id.desc_left);
        TextView descRight = (TextView) holder.getView(R.id.desc_right);
        tagview.bindData(item.contentTags);
        // Each branch sets title and descWrap visibility itself, since a recycled row may have had
        // them hidden by the final branch.
        if ("design-article".equals(item.feedType)) {
            // 文章
            title.setVisibility(View.VISIBLE);
            title.setText(item.title);
            descWrap.setVisibility(View.VISIBLE);
            descHead.setVisibility(View.VISIBLE);
            // Without an author the avatar is hidden and the name text is emptied, rather than the
            // name view being hidden.
            if (item.author != null) {
                LJImageLoader.with(holder.itemView.getContext()).url(item.author.avatar).into(descHead);
                descLeft.setText(item.author.name);
            } else {
                descHead.setVisibility(View.GONE);
                descLeft.setText("");
            }
            // The right-hand color is set in every filled branch because the package branch
            // switches it to gold 0xFFD0B184.
            descRight.setText(item.feature);
            descRight.setTextColor(0xFF666666);
        } else if ("brand-package".equals(item.feedType)) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.title);
            descWrap.setVisibility(View.VISIBLE);
            descHead.setVisibility(View.GONE);
            descLeft.setText(item.price);
            descRight.setText(item.feature);
            descRight.setTextColor(0xFFD0B184);
        } else if ("album-case".equals(item.feedType)) {
            // 案例
            title.setVisibility(View.VISIBLE);
            title.setText(item.title);
            descWrap.setVisibility(View.VISIBLE);
            descHead.setVisibility(View.GONE);
            // The price line is the case_prices string, a space, then the price; a null price
            // appends the text null.
            String pric = descLeft.getContext().getResources().getString(R.string.case_prices) + " ";
            descLeft.setText(pric + item.price);
            descRight.setText(item.feature);
            descRight.setTextColor(0xFF666666);
        } else {
            title.setVisibility(View.GONE);
            descWrap.setVisibility(View.GONE);
        }
    }
}
