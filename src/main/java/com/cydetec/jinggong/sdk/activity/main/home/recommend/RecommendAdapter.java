/*
 * Binds recommend feed cards, such as cases, articles, brand packages and VR cases, into a
 * quick-adapter grid. convert tags each row for exposure tracking and sizes and loads the cover
 * with the same width and aspect clamp as the construction card. It then shows the card label and
 * content tags and fills the title and description row according to feedType. Rows are reused, so
 * each branch sets the views it depends on.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.main.HomeRecommendBean;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<HomeRecommendBean.RecommendItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommendAdapter(int layoutResId, List<HomeRecommendBean.RecommendItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, HomeRecommendBean.RecommendItemBean item) {
        // When the proxy supports the call, a patched implementation replaces this whole binding.
        if (PatchProxy.proxy(new Object[]{holder, item},
                this, changeQuickRedirect, false, 12292, new Class[]{BaseViewHolder.class, HomeRecommendBean.RecommendItemBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // 曝光埋点
        ExposureTags.setExposureTag(holder.itemView, holder.getAdapterPosition(), new ModuleViewEvent("30669")
                .action(5)
                .put("feed_id", item.request_id)
                .put("content_type", "案例")
                .put("content_id", item.feedId)
                .put("click_position", String.valueOf(holder.getAdapterPosition()))
                .put("feed_source", "home/page/case")
                .build());

        ImageView coverImage = holder.getView(R.id.img);

        // The VR loading view shows only for feedType "vr-case" and is hidden for every other
        // type.
        holder.setVisible(R.id.vr_loadingview,"vr-case".equals(item.feedType));
        float ratio = 0;
        // Sizing and loading run only with a usable medium url. Otherwise the image keeps its
        // earlier size and shows the placeholder.
        if (item.image != null && item.image.displayResources != null &&
                item.image.displayResources.medium != null &&
                !TextUtils.isEmpty(item.image.displayResources.medium.url)) {
            // Item显示时的宽度
            float showWidth = (float) ((DeviceUtil.getScreenWidth(MyApplication.getInstance())
                    - AppContextUtils.dip2px(MyApplication.getInstance(), 54)) / 2);
            // 图片的宽度
            int switchDisplayWidth = item.image.width;
            // 图片的高度
            int switchDisplayHeight = item.image.height;

            // This is the same clamp as the construction card: a wider-than-tall image becomes
            // square, and a taller one is capped at width/9*16. The height then scales by
            // showWidth over the image width, so a 900x2000 image shows 816 tall when showWidth is
            // 459.
            if (switchDisplayHeight < switchDisplayWidth) {
                switchDisplayHeight = switchDisplayWidth;
            } else {
                int limitMaxSize = switchDisplayWidth / 9 * 16;
                if (switchDisplayHeight > limitMaxSize) {
                    switchDisplayHeight = limitMaxSize;
                }
            }

            RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            int actualHeight;
            if (switchDisplayWidth != 0 && switchDisplayHeight != 0) {
                ratio = ratio + showWidth;
                actualHeight = (int) (switchDisplayHeight * (ratio / switchDisplayWidth));
            } else {
                actualHeight = (int) showWidth;
            }
            if (imageLp == null) {
                imageLp = new RelativeLayout.LayoutParams((int) showWidth, actualHeight);
            } else {
                imageLp.height = actualHeight;
                imageLp.width = (int) showWidth;
            }
            coverImage.setLayoutParams(imageLp);
            // resizePx asks the loader for a bitmap of the displayed size, matching the layout
            // params just set.
            LJImageLoader.with(holder.itemView.getContext())
                    .resizePx((int) showWidth, actualHeight)
                .glideUrl(new StableGlideUrl(item.image.displayResources.medium.url))
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(coverImage);
        } else {
            coverImage.setImageResource(R.drawable.lib_placeholder);
        }

        TextView label = holder.getView(R.id.label);
        // Without cardTags the label turns INVISIBLE, not GONE, so it keeps its space in the
        // layout.
        if (item.cardTags != null) {
            label.setVisibility(View.VISIBLE);
            label.setText(item.cardTags.value);
        } else {
            label.setVisibility(View.INVISIBLE);
        }
        TextView title = holder.getView(R.id.title);
        TagView contentTag = holder.getView(R.id.tagview);
        View descLayout = holder.getView(R.id.desc_wrap);
        ImageView desc_head = holder.getView(R.id.desc_head);
        TextView desc_left = holder.getView(R.id.desc_left);
        TextView desc_right = holder.getView(R.id.desc_right);

        // Content tags bind for every feed type, including those whose title and description row
        // are hidden.
        contentTag.bindData(item.contentTags);

        // Articles show the author avatar and name beside the feature. The author fields are
        // cleared when author is absent.
        if ("design-article".equals(item.feedType)) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.title);
            descLayout.setVisibility(View.VISIBLE);
            desc_head.setVisibility(View.VISIBLE);
            if (item.author != null) {
                LJImageLoader.with(holder.itemView.getContext())
                        .url(item.author.avatar)
                        .into(desc_head);
                desc_left.setText(item.author.name);
            } else {
                desc_head.setImageDrawable(null);
                desc_left.setText("");
            }

            desc_right.setText(item.feature);
            desc_right.setTextColor(0xff666666);

        } else if ("brand-package".equals(item.feedType)) {
            // Brand packages hide the avatar, show the price as given, and draw the feature in a
            // different color from the other types.
            title.setVisibility(View.VISIBLE);
            title.setText(item.title);
            descLayout.setVisibility(View.VISIBLE);
            desc_head.setVisibility(View.GONE);
            desc_left.setText(item.price);
            desc_right.setText(item.feature);
            desc_right.setTextColor(0xffd0b184);
        } else if ("album-case".equals(item.feedType)) {
            // Album cases put the case_prices string and a space before the price.
            title.setVisibility(View.VISIBLE);
            title.setText(item.title);
            descLayout.setVisibility(View.VISIBLE);
            desc_head.setVisibility(View.GONE);
            String prices = desc_left.getContext().getResources().getString(R.string.case_prices) + " ";
            desc_left.setText(prices + item.price);
            desc_right.setText(item.feature);
            desc_right.setTextColor(0xff666666);
        } else {
            // Any other feedType hides the title and the whole description row, leaving the cover,
            // label and tags.
            title.setVisibility(View.GONE);
            descLayout.setVisibility(View.GONE);
        }
    }
}
