/*
 * Binds one case search result to a reused list row. It registers an exposure report for the row
 * and sizes the cover image from the screen width and the image's aspect ratio. It then fills the
 * title, a description row chosen by feedType, and a single line of colored tags. A click handler
 * opens the item's schema and posts a click report carrying the same request id, feed type, feed
 * id and position as the exposure. Because rows are recycled, bindViewHolder first resets the
 * views that only some feed types show, and then applies each type's own state. tagShapeColor
 * builds the rounded background used by the tags.
 */
package com.cydetec.jinggong.activity.search.viewstyle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.VrLoadingView;
import com.ke.libcore.support.analytics.event.ClickEventBuilder;
import com.ke.libcore.support.analytics.event.ExposeEventBuilder;
import com.ke.libcore.support.expose.util.ExposeUtil;
import com.ke.libcore.support.image.GlideImageUrl;
import com.ke.libcore.support.net.bean.search.SearchCaseResultBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.search.bean.SearchCaseResultItemBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述：方案搜索列表显示
 */

public class SearchCaseItemWrap extends RecyBaseViewObtion<SearchCaseResultItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context passed in by the owner. It is used for navigation and to build tag views, while
     * image sizing and loading use the application context.
     */
    private Context mContext;
    private static final String TAG = "SearchCaseItemWrap";

    public SearchCaseItemWrap(Context context) {
        mContext = context;
    }

    @Override
    public int layout() {
        return R.layout.home_recommend_feed_case_item;
    }

    /**
     * 渲染赋值
     */
    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, SearchCaseResultItemBean data, int position) {
        // A supported Robust patch handles the whole bind, and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{viewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 11405, new Class[]{BaseViewHolder.class, SearchCaseResultItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A row with no bean is left untouched and keeps whatever it showed before. Otherwise the
        // row is bound to an exposure report keyed by its position.
        if (data == null || data.listBean == null) {
            return;
        }
        //Expose上报
        ExposeUtil.bindExposure(viewHolder.itemView, position, new ExposeEventBuilder("30666")
                .setEventType(5)
                .put("fb_expo_id", data.request_id)
                .put("content_type", data.listBean.feedType)
                .put("content_id", data.listBean.feedId)
                .put("click_position", String.valueOf(position))
                .put("search_source", "search/list/case")
                .build());
        // Held final so the click listener below can read it.
        final SearchCaseResultBean.ListBean item = data.listBean;

        // The title is set on every bind. The image is set only when an image exists; otherwise the
        // placeholder is shown.
        viewHolder.setText(R.id.search_case_title, item.title);
        // Made visible on every bind because the branch for unknown feed types hides it, and a
        // reused row would otherwise stay without a title.
        viewHolder.getView(R.id.search_case_title).setVisibility(View.VISIBLE);
        if (item.image != null) {
            //更新图片及比例
            ImageView imgView = (ImageView) viewHolder.getView(R.id.home_recommend_feed_image);
            //计算图片显示的宽高
            float showWidth = (DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 20 * 2 + 14)) / 2;
            int width = item.image.width;
            int height = item.image.height;
            // 宽图按正方形显示，长图设置最大宽高为9 ： 16
            if (height < width) {
                // A wide image is shown square. For example, 1200x800 becomes 1200x1200, which
                // displays at 459x459.
                height = width;
            } else {
                // Integer division happens first. A width of 1000 gives 1000 / 9 = 111, times 16 =
                // 1776, so a 1000x3000 image is capped at 1776 high. A width of 0 gives a cap of
                // 0.
                int maxHeight = width / 9 * 16;
                if (height > maxHeight) {
                    height = maxHeight;
                }
            }

            //对ImageView赋新值才能改变控件大小
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
            int showHeight;
            // 高度根据宽度的比例计算
            if (width != 0 && height != 0) {
                // The capped height is scaled by the same factor as the width: 1776 * 459 / 1000
                // gives 815. A zero width or height falls back to a square of showWidth.
                showHeight = (int) (height * ((showWidth + 0) / width));
            } else {
                showHeight = (int) showWidth;
            }
            // The cast above requires the image's parent to be a RelativeLayout. If the view has
            // no params yet, new ones are created with the computed size.
            if (params == null) {
                params = new RelativeLayout.LayoutParams((int) showWidth, showHeight);
            } else {
                params.height = showHeight;
                params.width = (int) showWidth;
            }
            imgView.setLayoutParams(params);
            // Only the medium rendition is loaded, and only when its URL is non-empty. The
            // placeholder shows while it loads.
            if (item.image.displayResources != null && item.image.displayResources.medium != null && !TextUtils.isEmpty(item.image.displayResources.medium.url)) {
                LJImageLoader.with(MyApplication.getAppContext()).glideUrl(new GlideImageUrl(item.image.displayResources.medium.url)).placeHolder(R.drawable.home_recommend_placeholder).into(imgView);
            }
        } else {
            ((ImageView) viewHolder.getView(R.id.home_recommend_feed_image)).setImageResource(R.drawable.home_recommend_placeholder);
        }

        //item点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is consumed there and neither
                // navigation nor reporting runs.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11407, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // position is the value captured at bind time, so it can differ from the row's
                // current place if the list changes without a rebind.
                Logger.e(TAG, "当前点击的是第 " + position + "个");
                // Navigation needs a non-empty schema, but the click report below is posted
                // whether or not navigation happens.
                if (!TextUtils.isEmpty(item.schema)) {
                    //跳转
                    RouteNavigator.navigate(mContext, item.schema);
                }
                //点击上报
                new ClickEventBuilder("30667")
                        .setEventType(5)
                        .put("fb_expo_id", data.request_id)
                        .put("content_type", data.listBean.feedType)
                        .put("content_id", data.listBean.feedId)
                        .put("click_position", String.valueOf(position))
                        .put("search_source", "search/list/case")
                        .post();
            }
        });
        //显示作者
        View descWrap = viewHolder.getView(R.id.desc_wrap);
        ImageView descHead = (ImageView) viewHolder.getView(R.id.desc_head);
        ImageView descTypeImg = (ImageView) viewHolder.getView(R.id.img_type);
        VrLoadingView vrLoadingView = (VrLoadingView) viewHolder.getView(R.id.vr_loadingview);
        // These resets undo what the vr-case and single-video branches switch on, so every reused
        // row starts from the same state before the feedType branch runs.
        vrLoadingView.setVisibility(View.GONE);
        TextView descLeft = (TextView) viewHolder.getView(R.id.desc_left);
        descLeft.setVisibility(View.VISIBLE);
        TextView descRight = (TextView) viewHolder.getView(R.id.desc_right);
        //图标
        ImageView video_tag = (ImageView) viewHolder.getView(R.id.video_tag);
        video_tag.setVisibility(View.GONE);
        //遮罩
        View viewBg = viewHolder.getView(R.id.view_bg);
        viewBg.setVisibility(View.GONE);

        // feedType is compared by exact string, so a null or unlisted value falls through to the
        // last branch.
        if ("design-article".equals(item.feedType)) {
            descWrap.setVisibility(View.VISIBLE);
            descHead.setVisibility(View.VISIBLE);
            if (item.author != null) {
                LJImageLoader.with(viewHolder.itemView.getContext()).url(item.author.avatar).into(descHead);
                descLeft.setText(item.author.name);
                // The avatar tag icon is loaded when present. Otherwise it becomes INVISIBLE
                // rather than GONE, so it keeps its space and the name does not shift.
                if (!TextUtils.isEmpty(item.author.avatarTag)) {
                    descTypeImg.setVisibility(View.VISIBLE);
                    LJImageLoader.with(viewHolder.itemView.getContext()).url(item.author.avatarTag).into(descTypeImg);
                } else {
                    descTypeImg.setVisibility(View.INVISIBLE);
                }
            }
            // The right text is cleared and set to an opaque grey, 0xFF666666.
            descRight.setText("");
            descRight.setTextColor(0xFF666666);
        } else if ("brand-package".equals(item.feedType)) {
            descWrap.setVisibility(View.VISIBLE);
            descHead.setVisibility(View.GONE);
            descTypeImg.setVisibility(View.GONE);
            descLeft.setText(item.price);
            descRight.setText(item.feature);
            // Brand packages show price and feature, with the feature in an opaque gold tone
            // instead of the grey used elsewhere.
            descRight.setTextColor(0xFFD0B184);
        } else if ("album-case".equals(item.feedType)) {
            descWrap.setVisibility(View.VISIBLE);
            descHead.setVisibility(View.GONE);
            descTypeImg.setVisibility(View.GONE);
            // Album cases prefix the price with the case_prices string and a space, so a price of
            // 50000 reads as that label, a space, then 50000.
            String priceStr = descLeft.getContext().getResources().getString(R.string.case_prices) + " ";
            descLeft.setText(priceStr + item.price);
            descRight.setText(item.feature);
            descRight.setTextColor(0xFF666666);
        } else if ("vr-case".equals(item.feedType)) {
            descWrap.setVisibility(View.VISIBLE);
            descHead.setVisibility(View.GONE);
            descTypeImg.setVisibility(View.GONE);
            // An empty price hides the left text, and the VR loading view is shown next to the
            // feature.
            if (!TextUtils.isEmpty(item.price)) {
                descLeft.setText(item.price);
            } else {
                descLeft.setVisibility(View.GONE);
            }
            vrLoadingView.setVisibility(View.VISIBLE);
            descRight.setText(item.feature);
            descRight.setTextColor(0xFF666666);
        } else if ("single-video".equals(item.feedType)) {
            // Single videos show the author row, the video icon and the mask. The right text is
            // the browse string followed directly by pvCount.
            descWrap.setVisibility(View.VISIBLE);
            //展示参数
            if (item.author != null) {
                descHead.setVisibility(View.VISIBLE);
                descLeft.setVisibility(View.VISIBLE);
                descLeft.setText(item.author.name);
                LJImageLoader.with(viewHolder.itemView.getContext()).url(item.author.avatar).into(descHead);
                //显示图标
                video_tag.setVisibility(View.VISIBLE);
                viewBg.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.author.avatarTag)) {
                    descTypeImg.setVisibility(View.VISIBLE);
                    LJImageLoader.with(viewHolder.itemView.getContext()).url(item.author.avatarTag).into(descTypeImg);
                } else {
                    descTypeImg.setVisibility(View.INVISIBLE);
                }
            }
            descRight.setVisibility(View.VISIBLE);
            descRight.setText(descRight.getContext().getResources().getString(R.string.browse) + item.pvCount);
        } else {
            // Unknown feed types show only the image and tags, with no title and no description
            // row.
            viewHolder.getView(R.id.search_case_title).setVisibility(View.GONE);
            descWrap.setVisibility(View.GONE);
        }

        FlowLayout mContentTags = (FlowLayout) viewHolder.itemView.findViewById(R.id.search_case_content_tags);
        // Tags are rebuilt on each bind, and the old views are removed first so that a reused row
        // does not pile up tags from earlier items.
        if (item.contentTags != null && item.contentTags.size() > 0) {
            mContentTags.setVisibility(View.VISIBLE);
            mContentTags.removeAllViews();
            mContentTags.setMaxLines(1);
            for (int i = 0; i < item.contentTags.size(); i++) {
                SearchCaseResultBean.ListBean.TagBean tagBean = item.contentTags.get(i);
                // Each tag is a 10sp single-line TextView with 4dp padding, at most 180dp wide,
                // ellipsized at the end, with a 10dp gap to its right.
                TextView textView = new TextView(mContext);
                textView.setMinHeight(AppContextUtils.dip2px(mContext, 10));
                textView.setTextSize(10);
                textView.setClickable(false);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(AppContextUtils.dip2px(mContext, 4), AppContextUtils.dip2px(mContext, 4), AppContextUtils.dip2px(mContext, 4), AppContextUtils.dip2px(mContext, 4));
                // bgColor and color must be strings that Color.parseColor accepts, such as #RRGGBB
                // or #AARRGGBB; nothing here catches a parse exception. An empty value leaves the
                // default background or text color.
                if (tagBean.bgColor != null && !TextUtils.isEmpty(tagBean.bgColor)) {
                    textView.setBackground(tagShapeColor(Color.parseColor(tagBean.bgColor)));
                }
                if (tagBean.color != null && !TextUtils.isEmpty(tagBean.color)) {
                    textView.setTextColor(Color.parseColor(tagBean.color));
                }
                textView.setMaxWidth(AppContextUtils.dip2px(mContext, 180));
                textView.setText(tagBean.value);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, AppContextUtils.dip2px(mContext, 10), 0);
                mContentTags.addView(textView, lp);
            }
        } else {
            // With no tags the layout is hidden. Its old tag views stay inside until the next bind
            // that has tags clears them.
            mContentTags.setVisibility(View.GONE);
        }
    }


    /**
     * 标签选项标签颜色
     */
    public static GradientDrawable tagShapeColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, null, changeQuickRedirect, true, 11406, new Class[]{Integer.TYPE}, GradientDrawable.class);
        if (result.isSupported) {
            return (GradientDrawable) result.result;
        }
        // A solid rectangle with every corner rounded by 2dp. setCornerRadii takes eight values,
        // an x and a y radius for each corner, starting at top-left and going clockwise.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        //半径
        int cornerSize = AppContextUtils.dip2px(MyApplication.getAppContext(), 2);
        float[] borderRadiuss = new float[]{cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize};
        shape.setCornerRadii(borderRadiuss);
        shape.setColor(color);
        return shape;
    }
}
