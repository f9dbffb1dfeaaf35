/*
 * Binds one recommended-frame card in a RecyclerView list. It loads the frame image, shows a paged
 * banner of case images built by BannerCreator, and fills in the title, a single-line tag row and
 * a bold case count. bindViewHolder drives each step and hands the banner and tags to initBanner
 * and initTags. Each view is reset or hidden when its data is missing, so a recycled holder never
 * shows content from an earlier item. The presenter passed in is read only when a banner page is
 * tapped, to add the classic type to the tracking event.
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
import com.ke.libcore.support.net.bean.frame.FrameHomeRecommendBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.track.event.TrackEvent;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.home.presenter.BannerCreator;
import com.cydetec.jinggong.activity.frame.home.presenter.FrameClassicDetailRecommendPresenter;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ClassicFrameDetailRecommendWrap extends RecyBaseViewObtion<FrameHomeRecommendBean.FrameHomeRecommendItemBean, BaseViewHolder> {
    /**
     * Read only inside the banner click handler. When it is null, the tracking event is posted
     * with an empty classic type.
     */
    private FrameClassicDetailRecommendPresenter mPlugin;

    public ClassicFrameDetailRecommendWrap(FrameClassicDetailRecommendPresenter plugin) {
        this.mPlugin = plugin;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameHomeRecommendBean.FrameHomeRecommendItemBean data, int position) {
        // A null item leaves the holder exactly as it was, including any listeners from its
        // previous binding.
        if (data != null) {
            ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv_frame_image);
            if (data.frame != null && !TextUtils.isEmpty(data.frame.frameImage)) {
                LJImageLoader.with(context).url(data.frame.frameImage)
                        .into(iv);
            } else {
                // Clearing the drawable when there is no image keeps a recycled row from showing
                // the previous item's picture.
                iv.setImageDrawable(null);
            }

            Banner banner = (Banner) holder.itemView.findViewById(R.id.banner);
            // The banner needs frame for its frame id and at least one case image; otherwise it is
            // hidden.
            if (data.frame != null && data.caseImageList != null && data.caseImageList.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                // Banner taps open the item-level schema, not the frame schema. frameGroupId is
                // used only as the tracked frame id.
                initBanner(banner, data.caseImageList,
                        data.proposalDesignerAvatars, data.proposalDesignerDescription,
                        data.schema, data.frame.frameGroupId, String.valueOf(position));
            } else {
                banner.setVisibility(View.GONE);
            }

            TextView tvFrameName = (TextView) holder.itemView.findViewById(R.id.tv_frame_name);
            if (data.frame != null && !TextUtils.isEmpty(data.frame.title)) {
                tvFrameName.setText(data.frame.title);
            } else {
                // An empty string is written rather than skipping the call, so a recycled row does
                // not keep an old title.
                tvFrameName.setText("");
            }

            initTags(data, (FlowLayout) holder.itemView.findViewById(R.id.frame_home_recommend_tags));

            TextView tvFrameCount = (TextView) holder.itemView.findViewById(R.id.tv_frame_home_count);
            // The font is loaded from app assets on every bind. createFromAsset throws if the
            // asset file is not present.
            Typeface typeFace = Typeface.createFromAsset(AppContextUtils.getAssets(), "fonts/DIN-RegularAlternate.otf");
            tvFrameCount.setTypeface(typeFace, Typeface.BOLD);
            // The count is always shown through String.valueOf and never hidden, so a zero count
            // displays as "0".
            tvFrameCount.setText(String.valueOf(data.frameCaseCount));
            View rlContentGroup = holder.itemView.findViewById(R.id.rl_content_group);
            // There are two separate click targets. The content group opens the frame's own
            // schema, and a tap elsewhere on the item opens the item schema. Each listener is set
            // only when its schema is non-empty, and cleared otherwise.
            if (data.frame != null && !TextUtils.isEmpty(data.frame.schema)) {
                rlContentGroup.setOnClickListener(view -> {
                    RouteNavigator.navigate(context, data.frame.schema);
                });
            } else {
                rlContentGroup.setOnClickListener(null);
            }

            if (!TextUtils.isEmpty(data.schema)) {
                holder.itemView.setOnClickListener(view -> {
                    RouteNavigator.navigate(context, data.schema);
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }

        }
    }

    /**
     * Builds the banner adapter from the case images, avatars and designer text, and styles the
     * indicator. A tap on a page navigates and posts a tracking event only when frameClickSchema
     * is non-empty; otherwise the tap does nothing.
     */
    private void initBanner(Banner banner,
                            List<FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean> mList,
                            List<String> mAvatars,
                            String designer,
                            String frameClickSchema, String frameId, String position) {
        // A new indicator and adapter are created on every bind, so a recycled banner never keeps
        // pages from an earlier item.
        RectangleIndicator rectangleIndicator = new RectangleIndicator(banner.getContext());

        BannerCreator bannerCreator = new BannerCreator(mList, mAvatars, designer);
        bannerCreator.setClickListener(view -> {
            if (!TextUtils.isEmpty(frameClickSchema)) {
                RouteNavigator.navigate(context, frameClickSchema);
                // Defaults to an empty string so the tracking parameter is always present, even
                // without a presenter.
                String classicType = "";
                if (mPlugin != null) {
                    classicType = mPlugin.getClassicType();
                }
                //卡片点击事件 id:36822
                new TrackEvent("36822")
                        .setPage("framesearch/home")
                        .setEventType(2)
                        .putParam("frame_id", frameId)
                        .putParam("classic_type", classicType)
                        .post();
            }
        });


        banner.setAdapter(bannerCreator);
        //自定义指示器
        banner.setIndicator(rectangleIndicator);
        //设置选中的宽度
        banner.setIndicatorSelectedWidth(((int) BannerUtils.dp2px(12)));
        //指示器的间距
        banner.setIndicatorSpace((int) BannerUtils.dp2px(4));
        //指示器圆角半径
        banner.setIndicatorRadius(30);

        //指示器的边距
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, AppContextUtils.dip2px(context, 10), AppContextUtils.dip2px(context, 10)));
        //设置选中指示器颜色
        banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
        // Several indicator settings are called more than once in this sequence; the value set
        // later is the one the banner keeps.
        banner.setIndicatorNormalColor(Color.parseColor("#a0ffffff"));
        //设置小指示器的间距
        banner.setIndicatorSpace(AppContextUtils.dip2px(context, 3));
        //小指示器的宽
        banner.setIndicatorNormalWidth(AppContextUtils.dip2px(context, 3));
        //选中指示器的宽
        banner.setIndicatorSelectedWidth(AppContextUtils.dip2px(context, 8));
        //banner 圆角
        banner.setBannerRound(AppContextUtils.dip2px(context, 5));
        //指示器位置
        banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        // Auto-looping is off, so pages change only when the user swipes.
        banner.isAutoLoop(false);
    }

    @Override
    public int layout() {
        return R.layout.classic_frame_detail_recommend_item;
    }

    /*
     * 给案例标出标签
     * */
    private void initTags(FrameHomeRecommendBean.FrameHomeRecommendItemBean mEntity, FlowLayout flowLayout) {
        // Null or empty tags hide the whole row and return early, before any tag views are built.
        if (mEntity.tags == null || mEntity.tags.size() <= 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        // The FlowLayout belongs to a recycled holder, so old tags must be removed or they would
        // pile up across binds.
        flowLayout.removeAllViews();
        flowLayout.setMaxLines(1);
        for (int i = 0; i < mEntity.tags.size(); i++) {
            String typeString = mEntity.tags.get(i);
            TextView tag = new TextView(context);
            // The height is fixed at 17dp with 4dp of top and bottom padding, which leaves 9dp of
            // content height. Font padding is turned off so the 12sp text is not padded further.
            tag.setHeight(AppContextUtils.dip2px(context, 17));
            tag.setIncludeFontPadding(false);
            tag.setTextSize(12);
            tag.setClickable(false);
            tag.setGravity(Gravity.CENTER);
            tag.setMaxLines(1);
            tag.setEllipsize(TextUtils.TruncateAt.END);
            tag.setPadding(AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4), AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4));
            // Long tags are capped at 180dp and cut with an end ellipsis on a single line.
            tag.setMaxWidth(AppContextUtils.dip2px(context, 180));
            tag.setText(typeString);
            tag.setTextColor(context.getResources().getColor(R.color.color_A98F68));
            tag.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // Only a 6dp right margin is set, which spaces tags horizontally within the single
            // line.
            layoutParams.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
            flowLayout.addView(tag, layoutParams);
        }
    }

}
