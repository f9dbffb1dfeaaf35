/*
 * Binds one recommended frame into a recycled list row: the frame image, a banner of case images
 * with a designer caption, the title, tags, a case count and two tap targets. bindViewHolder fills
 * the views, handing the banner to initBanner and the tags to initTags. Every tap path opens a
 * route scheme and reports through clickEvent, which adds the classic type from the presenter
 * given to the constructor. Each method and listener returns early when PatchProxy reports a
 * redirect as supported.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.cydetec.jinggong.sdk.activity.frame.home.presenter.FrameClassicDetailRecommendPresenter;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeRecommendBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ClassicFrameDetailRecommendWrap extends RecyBaseViewObtion<FrameHomeRecommendBean.FrameHomeRecommendItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This can be null, and clickEvent then reports an empty classic type.
     */
    private FrameClassicDetailRecommendPresenter mPlugin;

    public ClassicFrameDetailRecommendWrap(FrameClassicDetailRecommendPresenter plugin) {
        this.mPlugin = plugin;
    }

    @Override
    public int layout() {
        return R.layout.classic_frame_detail_recommend_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameHomeRecommendBean.FrameHomeRecommendItemBean o, int position) {
        if (PatchProxy.proxy(new Object[]{holder, o, new Integer(position)}, this, changeQuickRedirect, false, 14999, new Class[]{BaseViewHolder.class, FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item binds nothing. Each part below is set only when its data is present;
        // otherwise the view is left as it was, except the image, the banner, the title and the
        // clicks, which are cleared.
        if (o != null) {
            ImageView frameImgView = holder.itemView.findViewById(R.id.iv_frame_image);
            if (o.frame != null && !TextUtils.isEmpty(o.frame.frameImage)) {
                LJImageLoader.with(context).url(o.frame.frameImage).into(frameImgView);
            } else {
                frameImgView.setImageDrawable(null);
            }

            Banner banner = (Banner) holder.itemView.findViewById(R.id.banner);

            // The banner needs both a frame and at least one case image. The frame supplies the
            // group id that banner taps log, and missing designer text is passed as empty strings.
            if (o.frame != null && o.caseImageList!=null && o.caseImageList.size()>0) {
                banner.setVisibility(View.VISIBLE);
                initBanner(banner,o.caseImageList,o.proposalDesignerAvatars,(o.proposalDescription == null) ? "" : o.proposalDescription.designerName,(o.proposalDescription == null) ? "" : o.proposalDescription.designerDescription,o.schema, o.frame.frameGroupId, String.valueOf(position));
            } else {
                banner.setVisibility(View.GONE);
            }

            TextView tv_frame_name = holder.itemView.findViewById(R.id.tv_frame_name);
            if (o.frame!=null && !TextUtils.isEmpty(o.frame.title)) {
                tv_frame_name.setText(o.frame.title);
            } else {
                tv_frame_name.setText("");
            }

            FlowLayout tagContainer = holder.itemView.findViewById(R.id.frame_home_recommend_tags);
            initTags(o, tagContainer);
            TextView count_tv = holder.itemView.findViewById(R.id.tv_frame_home_count);
            // The count is drawn in a bold face of the DIN font, which is read from the assets on
            // every bind.
            Typeface numTypeFace = Typeface.createFromAsset(AppContextUtils.getAssets(), "fonts/DIN-RegularAlternate.otf");
            count_tv.setTypeface(numTypeFace, Typeface.BOLD);
            count_tv.setText(String.valueOf(o.frameCaseCount));

            View contentGroup = holder.itemView.findViewById(R.id.rl_content_group);
            // The content area opens the frame's own scheme, while the whole row below opens the
            // item's scheme; both log the frame group id.
            if (o.frame != null && !TextUtils.isEmpty(o.frame.schema)) {
                contentGroup.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{o, v}, this, changeQuickRedirect, false, 15005, new Class[]{FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RouteNavigator.openScheme(context, o.frame.schema);
                    clickEvent(o.frame.frameGroupId);
                });
            } else {
                // Each listener captures the item from this bind, so listeners are replaced or
                // cleared every time to keep a recycled row from opening the previous item's
                // target.
                contentGroup.setOnClickListener(null);
            }

            if (!TextUtils.isEmpty(o.schema)) {
                holder.itemView.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{o, v}, this, changeQuickRedirect, false, 15004, new Class[]{FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RouteNavigator.openScheme(context, o.schema);
                    // A row can carry a scheme without a frame; the route still opens, but nothing
                    // is logged.
                    if (o.frame != null) {
                        clickEvent(o.frame.frameGroupId);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    private void initBanner(Banner banner,List<FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean> listImg,List<String> proposalDesignerAvatars,String designerName,String designerDescription,String schemaOfLook,String frameId, String position){
        if (PatchProxy.proxy(new Object[]{banner, listImg, proposalDesignerAvatars, designerName, designerDescription, schemaOfLook, frameId, position}, this, changeQuickRedirect, false, 15000, new Class[]{Banner.class, List.class, List.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh indicator and adapter are built on each bind and replace whatever the recycled
        // banner held.
        CircleIndicator indicator = new CircleIndicator(banner.getContext());
        BannerCreator creator=new BannerCreator(listImg, proposalDesignerAvatars, designerName, designerDescription);
        // Banner pages open the item's scheme, not the frame's, and log only when that scheme is
        // non-empty. For an item without one, page taps do nothing here.
        creator.setClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{schemaOfLook, frameId, v}, this, changeQuickRedirect, false, 15003, new Class[]{String.class, String.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(schemaOfLook)) {
                RouteNavigator.openScheme(context, schemaOfLook);
                clickEvent(frameId);
            }

        });
        // Passing false turns off the library's infinite loop, so paging stops at the first and
        // last images. This matches the start and end windows that CircleIndicator keeps.
        banner.setAdapter(creator, false);
        banner.setIndicator(indicator);
        //设置indicator的样式
        //选中的宽度,单位像素,正整数
        banner.setIndicatorSelectedWidth((int) BannerUtils.dp2px(5));
        //间距,正整数,单位像素
        banner.setIndicatorSpace((int) BannerUtils.dp2px(4));
        //半径,单位像素,正整数
        banner.setIndicatorRadius(30);
        //banner圆角
        banner.setBannerRound(PackageUtil.dp2px(context, 5));
        // Only the right and bottom margins are set, 10dp each, to go with the right-aligned
        // gravity set below.
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, PackageUtil.dp2px(context, 10), PackageUtil.dp2px(context, 10)));
        //Indicator的颜色
        banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
        // Unselected dots are white with partial alpha. The 5dp selected width and 3dp normal
        // width set around here are the dot diameters that CircleIndicator draws.
        banner.setIndicatorNormalColor(Color.parseColor("#a0ffffff"));
        //未选中的宽度,单位像素,正整数
        banner.setIndicatorNormalWidth(PackageUtil.dp2px(context, 3));
        //方向，左中右
        banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        //是否自动循环
        banner.isAutoLoop(false);
    }


    private void initTags(FrameHomeRecommendBean.FrameHomeRecommendItemBean o, FlowLayout tagContainer) {
        if (PatchProxy.proxy(new Object[]{o, tagContainer}, this, changeQuickRedirect, false, 15001, new Class[]{FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, FlowLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null tag list and an empty one both hide the container.
        if (o.tags != null && o.tags.size() > 0) {
            tagContainer.setVisibility(View.VISIBLE);
            // Old children must be removed first because holders are recycled; without this, tags
            // from earlier items would pile up.
            tagContainer.removeAllViews();
            tagContainer.setMaxLines(1);
            // Each tag becomes a 17dp-high label of 12sp text, ellipsized within 180dp and spaced
            // by a 6dp right margin.
            for (int i = 0, len = o.tags.size(); i < len; i++) {
                String tag = o.tags.get(i);
                TextView tagText = new TextView(context);
                tagText.setHeight(AppContextUtils.dip2px(context, 17));
                tagText.setIncludeFontPadding(false);
                tagText.setTextSize(12);
                tagText.setClickable(false);
                tagText.setGravity(Gravity.CENTER);
                tagText.setMaxLines(1);
                tagText.setEllipsize(TextUtils.TruncateAt.END);
                tagText.setPadding(AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4), AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4));
                tagText.setMaxWidth(AppContextUtils.dip2px(context, 180));
                tagText.setText(tag);
                tagText.setTextColor(context.getResources().getColor(R.color.color_A98F68));
                tagText.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
                tagContainer.addView(tagText, params);
            }
        } else {
            // A hidden container keeps its old children until the next item with tags clears them.
            tagContainer.setVisibility(View.GONE);
        }
    }

    private void clickEvent(String frameGroupId) {
        if (PatchProxy.proxy(new Object[]{frameGroupId}, this, changeQuickRedirect, false, 15002, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String classicType = "";
        if (mPlugin != null) {
            classicType = mPlugin.getClassicType();
        }
        // The event id, page code and action are fixed; only frame_id and classic_type change from
        // one tap to the next.
        new ModuleClickEvent("36822")
                .uicode("framesearch/classic/detail")
                .action(2)
                .put("frame_id", frameGroupId)
                .put("classic_type", classicType)
                .post();

    }
}
