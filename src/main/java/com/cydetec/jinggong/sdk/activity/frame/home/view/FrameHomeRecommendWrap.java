/*
 * Binds one recommendation card in a list built from the RecyBaseViewObtion adapter base, using
 * the layout from layout(). bindViewHolder is the entry point. It fills the cover image, title,
 * case count and tag chips, and calls initBanner for the case-image banner and initTags for the
 * chips. It then wires two click targets that open scheme routes. Holders are reused between rows,
 * so every branch that finds data missing resets its view: it clears the image or text, hides the
 * view, or removes the listener. Without this, a row would keep the previous card's content or
 * handler.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.home.presenter.BannerCreator;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeRecommendBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class FrameHomeRecommendWrap extends RecyBaseViewObtion<FrameHomeRecommendBean.FrameHomeRecommendItemBean, BaseViewHolder> {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; whenever such a call
     * reports isSupported, the enclosing method or lambda returns before doing its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.frame_home_recommend_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, FrameHomeRecommendBean.FrameHomeRecommendItemBean item, int position) {
        // A null item also ends binding here, before any view is looked up or touched.
        if (PatchProxy.proxy(new Object[]{helper, item, new Integer(position)}, this, changeQuickRedirect, false, 15037, new Class[]{BaseViewHolder.class, FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, Integer.TYPE}, Void.TYPE).isSupported || item == null) {
            return;
        }
        ImageView imageView = (helper.itemView.findViewById(R.id.iv_frame_image));
        // The cover loads only when both frame and frameImage are present; otherwise the drawable
        // is cleared so a recycled row does not show the last card's picture.
        if (item.frame != null && !TextUtils.isEmpty(item.frame.frameImage)) {
            LJImageLoader.with(context)
                    .url(item.frame.frameImage)
                    .into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }

        Banner mBanner = helper.itemView.findViewById(R.id.banner);
        // item.frame must be non-null as well as the list being non-empty, because frameGroupId is
        // read from it for the click event. A null proposalDescription turns into empty name and
        // description strings. The position goes in as text, so row 3 reports card_ord "3".
        if (item.frame != null && item.caseImageList != null && item.caseImageList.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            initBanner(mBanner, item.caseImageList, item.proposalDesignerAvatars, item.proposalDescription == null ? "" : item.proposalDescription.designerName
                    , item.proposalDescription == null ? "" : item.proposalDescription.designerDescription, item.schema, item.frame.frameGroupId, String.valueOf(position));
        } else {
            mBanner.setVisibility(View.GONE);
        }

        TextView tvKindName = (helper.itemView.findViewById(R.id.tv_frame_name));
        // Empty or missing titles write "" rather than leaving the old text.
        if (item.frame != null && !TextUtils.isEmpty(item.frame.title)) {
            tvKindName.setText(item.frame.title);
        } else {
            tvKindName.setText("");
        }
        initTags(item, (FlowLayout) helper.itemView.findViewById(R.id.frame_home_recommend_tags));

        TextView mFrameCaseCount = helper.itemView.findViewById(R.id.tv_frame_home_count);
        // The typeface is created from the app assets on each bind and applied in bold; the count
        // is printed with String.valueOf, so a count of 12 shows as "12".
        Typeface face = Typeface.createFromAsset(AppContextUtils.getAssets(), "fonts/DIN-RegularAlternate.otf");
        mFrameCaseCount.setTypeface(face, Typeface.BOLD);
        mFrameCaseCount.setText(String.valueOf(item.frameCaseCount));

        View mGroupImages = helper.itemView.findViewById(R.id.rl_content_group);
        // Only the image group area posts click event 34529, carrying frame_id and card_ord; the
        // listener is removed when frame or its schema is missing.
        if (item.frame != null && !TextUtils.isEmpty(item.frame.schema)) {
            mGroupImages.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{item, new Integer(position), v}, this, changeQuickRedirect, false, 15042, new Class[]{FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }

                RouteNavigator.openScheme(context, item.frame.schema);
                new ModuleClickEvent("34529")
                        .uicode("framesearch/home")
                        .action(2)
                        .put("frame_id", item.frame.frameGroupId)
                        .put("card_ord", String.valueOf(position))
                        .post();

            });
        } else {
            mGroupImages.setOnClickListener(null);
        }

        // A tap anywhere else on the card opens item.schema without posting an event; with no
        // schema the old listener is cleared.
        if (!TextUtils.isEmpty(item.schema)) {
            helper.itemView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 15041, new Class[]{FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(context, item.schema);
            });
        } else {
            helper.itemView.setOnClickListener(null);
        }
    }

    /**
     * Builds a fresh indicator and BannerCreator on every bind, feeding it the case images,
     * avatars and designer text. targetUrl is the item's own schema, so a banner tap goes to the
     * same route as a whole-card tap. It also posts the same 34529 event as the image group. With
     * an empty targetUrl the tap does nothing.
     */
    private void initBanner(Banner banner, List<FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean> caseImageList,
                            List<String> avatars, String designName, String designDesc, String targetUrl, String frameId, String frameOrd) {
        if (PatchProxy.proxy(new Object[]{banner, caseImageList, avatars, designName, designDesc, targetUrl, frameId, frameOrd}, this, changeQuickRedirect, false, 15038, new Class[]{Banner.class, List.class, List.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CircleIndicator indicator;
        indicator = new CircleIndicator(banner.getContext());

        BannerCreator bannerCreator = new BannerCreator(caseImageList, avatars, designName, designDesc);
        bannerCreator.setClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{targetUrl, frameId, frameOrd, v}, this, changeQuickRedirect, false, 15040, new Class[]{String.class, String.class, String.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(targetUrl)) {
                RouteNavigator.openScheme(context, targetUrl);
                new ModuleClickEvent("34529")
                        .uicode("framesearch/home")
                        .action(2)
                        .put("frame_id", frameId)
                        .put("card_ord", frameOrd)
                        .post();
            }
        });
        // Indicator sizes are given in dp and converted by two different helpers. The corners are
        // rounded by 5dp, and the indicator sits at the right with 10dp right and bottom margins.
        // Auto-looping is off, so pages change only when the user swipes.
        banner.setAdapter(bannerCreator, false)
                .setIndicator(indicator)
                .setIndicatorSelectedWidth((int) BannerUtils.dp2px(5))
                .setIndicatorSpace((int) BannerUtils.dp2px(4))
                .setIndicatorRadius(30)
                .setBannerRound(PackageUtil.dp2px(context, 5))
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, PackageUtil.dp2px(context, 10), PackageUtil.dp2px(context, 10)))
                .setIndicatorSelectedColor(Color.parseColor("#FFFFFF"))
                .setIndicatorNormalColor(Color.parseColor("#a0ffffff"))
                .setIndicatorNormalWidth(PackageUtil.dp2px(context, 3))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .isAutoLoop(false);

    }

    /**
     * Shows the item's tag strings as chips in the FlowLayout, hiding the layout entirely when
     * tags is null or empty.
     */
    private void initTags(FrameHomeRecommendBean.FrameHomeRecommendItemBean item, FlowLayout flowLayout) {
        if (PatchProxy.proxy(new Object[]{item, flowLayout}, this, changeQuickRedirect, false, 15039, new Class[]{FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, FlowLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item.tags == null || item.tags.size() <= 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        } else {
            flowLayout.setVisibility(View.VISIBLE);
        }
        // The reused layout still holds the chips of an earlier bind, so they are removed first;
        // without this, chips would pile up each time the row is rebound.
        flowLayout.removeAllViews();
        flowLayout.setAlignment(1);
        for (int i = 0; i < item.tags.size(); i++) {
            String tagBean = item.tags.get(i);
            // Each chip is a new TextView, 17dp tall, with 12 text size and 8dp side and 4dp
            // vertical padding. It holds a single line that is ellipsized at the end past 180dp. A
            // 6dp right margin separates it from the next chip.
            TextView tagView = new TextView(context);
            tagView.setHeight(AppContextUtils.dip2px(context, 17));
            tagView.setIncludeFontPadding(false);
            tagView.setTextSize(12);
            tagView.setClickable(false);
            tagView.setGravity(Gravity.CENTER);
            tagView.setMaxLines(1);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setPadding(AppContextUtils.dip2px(context, 8),
                    AppContextUtils.dip2px(context, 4),
                    AppContextUtils.dip2px(context, 8),
                    AppContextUtils.dip2px(context, 4));
            tagView.setMaxWidth(AppContextUtils.dip2px(context, 180));
            tagView.setText(tagBean);
            tagView.setTextColor(context.getResources().getColor(R.color.color_A98F68));
            tagView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
            FlowLayout.MarginLayoutParams mTabParams = new FlowLayout.MarginLayoutParams(
                    FlowLayout.MarginLayoutParams.WRAP_CONTENT, FlowLayout.MarginLayoutParams.WRAP_CONTENT);
            mTabParams.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
            flowLayout.addView(tagView, mTabParams);
        }
    }
}
