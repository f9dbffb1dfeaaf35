/*
 * Binds one recommended-frame card inside a type-keyed RecyclerView adapter: a mask image, a
 * banner of case images, a title, one line of tags, a case count and click targets. bindViewHolder
 * fills each view and, because holders are reused, resets a view whenever its data is missing. The
 * content group opens the frame's own schema, while the whole card and the banner open the item's
 * schema; the content group and the banner also post click event 34529 with the frame group id and
 * card position. initBanner and initTags are helpers called only from bindViewHolder.
 */
package com.cydetec.jinggong.activity.frame.home.view;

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
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.net.bean.frame.FrameHomeRecommendBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.home.presenter.BannerCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class FrameHomeRecommendWrap extends RecyBaseViewObtion<FrameHomeRecommendBean.FrameHomeRecommendItemBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public int layout() {
        // Layout inflated for each card; it must contain every id looked up in bindViewHolder.
        return R.layout.frame_home_recommend_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final FrameHomeRecommendBean.FrameHomeRecommendItemBean bean, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 9604, new Class[]{BaseViewHolder.class, FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // A null bean leaves the reused views as they were bound last time.
        if (bean != null) {
            //方案蒙版
            ImageView mMaskimage = holder.itemView.findViewById(R.id.iv_frame_image);
            // Without a frame image the drawable is cleared, so a reused holder does not show
            // another card's mask.
            if (bean.frame != null && !TextUtils.isEmpty(bean.frame.frameImage)) {
                LJImageLoader.with(context).url(bean.frame.frameImage).into(mMaskimage);
            } else {
                mMaskimage.setImageDrawable(null);
            }
            //banner
            Banner member_guide = holder.itemView.findViewById(R.id.banner);
            // The banner needs a frame as well as case images, because frame.frameGroupId is
            // passed on for the click event; the card position is passed as a string for the same
            // event.
            if (bean.frame != null && bean.caseImageList != null && bean.caseImageList.size() > 0) {
                member_guide.setVisibility(View.VISIBLE);
                initBanner(member_guide, bean.caseImageList, bean.proposalDesignerAvatars, bean.proposalDesignerDescription,
                        bean.schema,bean.frame.frameGroupId,String.valueOf(position));
            } else {
                member_guide.setVisibility(View.GONE);
            }
            //方案名称
            TextView tv_frame_name = holder.itemView.findViewById(R.id.tv_frame_name);
            if (bean.frame != null && !TextUtils.isEmpty(bean.frame.title)) {
                tv_frame_name.setText(bean.frame.title);
            } else {
                tv_frame_name.setText("");
            }
            //tip
            FlowLayout floor_tag_layout = holder.itemView.findViewById(R.id.frame_home_recommend_tags);
            // initTags rebuilds the tag row from scratch on each bind, or hides it when there are
            // no tags.
            initTags(bean, floor_tag_layout);
            //总量
            TextView tv_frame_count = holder.itemView.findViewById(R.id.tv_frame_home_count);
            // The count digits use the DIN font from the app's assets in bold; the font is loaded
            // again on every bind.
            tv_frame_count.setTypeface(Typeface.createFromAsset(AppContextUtils.getAssets(),"fonts/DIN-RegularAlternate.otf"),Typeface.BOLD);
            // frameCaseCount is shown as its plain decimal value.
            tv_frame_count.setText(String.valueOf(bean.frameCaseCount));
            //点击事件
            View mClicklistener = holder.itemView.findViewById(R.id.rl_content_group);
            // Taps on the content group open the frame's own schema and post click event 34529
            // with the frame group id and card position. Without a frame schema, the listener is
            // cleared.
            if (bean.frame != null && !TextUtils.isEmpty(bean.frame.schema)) {
                mClicklistener.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{bean, new Integer(position), v}, this, changeQuickRedirect, false, 9609, new Class[]{FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RouteNavigator.navigate(context, bean.frame.schema);
                    new ClickEvent("34529")
                            .setPage("framesearch/home")
                            .setType(2)
                            .addParam("frame_id", bean.frame.frameGroupId)
                            .addParam("card_ord", String.valueOf(position))
                            .post();
                });
            } else {
                mClicklistener.setOnClickListener(null);
            }
            // The whole card opens the item's schema, not the frame's, and posts no click event;
            // an empty schema removes the listener so a reused holder does not keep an old link.
            if (!TextUtils.isEmpty(bean.schema)) {
                holder.itemView.setOnClickListener((view) -> {
                    if (PatchProxy.proxy(new Object[]{bean, view}, this, changeQuickRedirect, false, 9608, new Class[]{FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RouteNavigator.navigate(context, bean.schema);
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }


    /**
     * Builds the case-image banner from a BannerCreator over the images, designer avatars and
     * description, with a rectangle indicator and a click handler. A banner tap opens schema and
     * posts event 34529 only when schema is non-empty, so with an empty schema banner taps do
     * nothing.
     */
    private void initBanner(Banner<FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean,
            BannerCreator> banner, List<FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean> images, List<String> avaters,
                            String desc,String schema, String frameGroupId, String cardOrder) {
        if (PatchProxy.proxy(new Object[]{banner, images, avaters, desc,schema, frameGroupId, cardOrder
        }, this, changeQuickRedirect, false, 9605, new Class[]{Banner.class, List.class, List.class, String.class,String.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        RectangleIndicator indicator = new RectangleIndicator(banner.getContext());
        BannerCreator bannerCreator = new BannerCreator(images, avaters, desc);
        bannerCreator.setClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{schema, frameGroupId, cardOrder, view}, this, changeQuickRedirect, false, 9607, new Class[]{String.class, String.class, String.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(schema)) {
                RouteNavigator.navigate(context, schema);
                new ClickEvent("34529")
                        .setPage("framesearch/home")
                        .setType(2)
                        .addParam("frame_id", frameGroupId)
                        .addParam("card_ord", cardOrder)
                        .post();
            }
        });
        banner.setAdapter(bannerCreator)
                .setIndicator(indicator);
        // Indicator size, spacing and colours are set below. Where a value is set twice, the later
        // call is the one in effect, so the selected width ends at 8dp and the spacing at 3dp.
        banner.setIndicatorSelectedWidth((int) BannerUtils.dp2px(12));
        banner.setIndicatorSpace((int) BannerUtils.dp2px(4));
        banner.setIndicatorRadius(30);
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, AppContextUtils.dip2px(context, 10), AppContextUtils.dip2px(context, 10)));
        // The selected dot is opaque white; #a0ffffff is white with alpha 0xa0, about 63 percent
        // opaque.
        banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
        banner.setIndicatorNormalColor(Color.parseColor("#a0ffffff"));
        banner.setIndicatorSpace(AppContextUtils.dip2px(context, 3));
        banner.setIndicatorNormalWidth(AppContextUtils.dip2px(context, 3));
        banner.setIndicatorSelectedWidth(AppContextUtils.dip2px(context, 8));
        // Banner corners are rounded by 5dp.
        banner.setBannerRound(AppContextUtils.dip2px(context, 5));
        banner.setIndicatorGravity(2);
        // Auto looping is off, so the banner does not advance by itself.
        banner.isAutoLoop(false);
    }

    /**
     * 标签
     */
    private void initTags(FrameHomeRecommendBean.FrameHomeRecommendItemBean bean, FlowLayout flowLayout) {
        if (PatchProxy.proxy(new Object[]{bean, flowLayout}, this, changeQuickRedirect, false, 9606, new Class[]{FrameHomeRecommendBean.FrameHomeRecommendItemBean.class, FlowLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean.tags != null && bean.tags.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            flowLayout.setMaxLines(1);
            for (int i = 0; i < bean.tags.size(); i++) {
                String item = bean.tags.get(i);
                TextView textView = new TextView(context);
                // Each tag is 17dp tall, with 12sp text on one line that ends in an ellipsis, 8dp
                // padding left and right, 4dp top and bottom, and a maximum width of 180dp; at
                // density 3 that cap is 540px.
                int maxWidthDp = 180;
                textView.setHeight(AppContextUtils.dip2px(context, 17));
                textView.setIncludeFontPadding(false);
                textView.setTextSize(12);
                textView.setClickable(false);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                int paddingLeft = 8;
                textView.setPadding(AppContextUtils.dip2px(context, paddingLeft), AppContextUtils.dip2px(context, 4), AppContextUtils.dip2px(context, paddingLeft), AppContextUtils.dip2px(context, 4));
                textView.setMaxWidth(AppContextUtils.dip2px(context, maxWidthDp));
                textView.setText(item);
                textView.setTextColor(context.getResources().getColor(R.color.color_A98F68));
                textView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 6dp right margin separates each tag from the next one.
                lp.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
                flowLayout.addView(textView, lp);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }
}
