/*
 * Binds one case card in the search result list. It tags the row for exposure reporting, sets the
 * title, sizes and loads the cover, fills the description row by feedType, and rebuilds the
 * content-tag chips. A click opens the item's schema and posts a click event with the same fields
 * as the exposure event. Holders are recycled, so several views one feed type changes (video tag,
 * background, VR loading view, left description, title) are reset before the type branch runs.
 * tagShapeColor supplies each chip's rounded background.
 */
package com.cydetec.jinggong.sdk.activity.search.viewstyle;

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
import com.ke.libcore.base.support.net.bean.search.SearchCaseResultBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.VrLoadingView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.image.StableGlideUrl;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.search.bean.SearchCaseResultItemBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * Description: 搜索结果页案例item view
 */
public class SearchCaseItemWrap extends RecyBaseViewObtion<SearchCaseResultItemBean, BaseViewHolder> {

    private static final String TAG = "SearchCaseItemWrap";
    /**
     * Used to open the route on click and to create tag TextViews; cover sizing and loading use
     * the application instance instead.
     */
    private Context mContext;


    public SearchCaseItemWrap(Context context) {
        mContext = context;
    }


    @Override
    public int layout() {
        // Every view id looked up in bindViewHolder must exist in this layout.
        return R.layout.home_recommend_feed_case_item;
    }


    @Override
    public void bindViewHolder(BaseViewHolder holder, final SearchCaseResultItemBean search, final int position) {

        // Returns before touching any view, so a recycled holder keeps whatever the previous item
        // bound to it.
        if (search == null || search.listBean == null) {
            return;
        }
        //上报埋点
        ExposureTags.setExposureTag(holder.itemView, position,
                new ModuleViewEvent("30666").action(5).put("fb_expo_id", search.request_id)
                .put("content_type", search.listBean.feedType).put("content_id", search.listBean.feedId)
                .put("click_position", String.valueOf(position)).put("search_source", "search/list/case").build());


        // Final so the click listener can read the bound item's schema.
        final SearchCaseResultBean.ListBean item = search.listBean;
        holder.setText(R.id.search_case_title, item.title);
        holder.getView(R.id.search_case_title).setVisibility(View.VISIBLE);
        // The cover is sized and loaded only when the item has an image; otherwise the placeholder is shown.
        if (item.image != null) {

            ImageView cover = (ImageView) holder.getView(R.id.home_recommend_feed_image);
            // Cover width is half of the screen width less 54dp, giving two columns; for example a
            // 1080px screen at density 3 gives (1080 - 162) / 2 = 459.
            float width = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 54)) / 2;
            int originWidth = item.image.width;
            int originHeight = item.image.height;
            int height;
            // A landscape source becomes square (height = width). A portrait source keeps its
            // height, capped at 16:9 using integer division: width 1000 gives 1000 / 9 = 111,
            // times 16 = 1776.
            if (originHeight < originWidth) {
                height = originWidth;
            } else {
                height = originHeight;
                if (originHeight > (originWidth / 9 * 16)) {
                    height = (originWidth / 9 * 16);
                }
            }
            int coverHeight;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cover.getLayoutParams();
            // Scales the chosen height by displayWidth / originWidth, so 900x1600 at width 459
            // gives 1600 * 0.51 = 816. A zero width or height falls back to a square cover.
            if (originWidth != 0 && height != 0) {
                coverHeight = (int) (height * ((width + 0f) / originWidth));
            } else {
                coverHeight = (int) width;
            }

            // The cast assumes the cover sits in a RelativeLayout; params are created only if the
            // view has none yet.
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams((int) width, coverHeight);
            } else {
                layoutParams.height = coverHeight;
                layoutParams.width = (int) width;
            }
            cover.setLayoutParams(layoutParams);

            // The load is requested only when a medium-size URL is present; otherwise the cover is
            // resized but no new image is requested.
            if (item.image.displayResources != null && item.image.displayResources.medium != null && !TextUtils.isEmpty(item.image.displayResources.medium.url)) {
                LJImageLoader.with(MyApplication.getInstance())
                        .glideUrl(new StableGlideUrl(item.image.displayResources.medium.url))
                        .placeHolder(R.drawable.home_recommend_placeholder)
                        .into(cover);
            }
        } else {
            ((ImageView) holder.getView(R.id.home_recommend_feed_image)).setImageResource(R.drawable.home_recommend_placeholder);
        }
        //下面是作者，类型，图标
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the handler stops before navigation and
                // before the click event.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                Logger.e(TAG, "当前点击的是第 " + position + "个");
                // An empty schema skips navigation, but the click event below is still posted.
                if (!TextUtils.isEmpty(item.schema)) {
                    RouteNavigator.openScheme(mContext, item.schema);
                }
                new ModuleClickEvent("30667").action(5).put("fb_expo_id", search.request_id)
                        .put("content_type", search.listBean.feedType).put("content_id", search.listBean.feedId)
                        .put("click_position", String.valueOf(position)).put("search_source", "search/list/case").post();

            }
        });

        final View descWrap = holder.getView(R.id.desc_wrap);
        final ImageView descHead = (ImageView) holder.getView(R.id.desc_head);
        final ImageView imgType = (ImageView) holder.getView(R.id.img_type);
        final VrLoadingView vrLoadingView = (VrLoadingView) holder.getView(R.id.vr_loadingview);
        // These resets undo what the vr-case and single-video branches may have shown on a
        // recycled holder.
        vrLoadingView.setVisibility(View.GONE);
        final TextView decsLeft = (TextView) holder.getView(R.id.desc_left);
        decsLeft.setVisibility(View.VISIBLE);
        final TextView descRight = (TextView) holder.getView(R.id.desc_right);
        final ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);
        videoTag.setVisibility(View.GONE);
        final View viewBg = holder.getView(R.id.view_bg);
        viewBg.setVisibility(View.GONE);
        if ("design-article".equals(item.feedType)) {
            descWrap.setVisibility(View.VISIBLE);
            descHead.setVisibility(View.VISIBLE);
            // Avatar, name and avatar tag are set only when an author is present.
            if (item.author != null) {
                LJImageLoader.with(holder.itemView.getContext()).url(item.author.avatar).into(descHead);
                decsLeft.setText(item.author.name);
                if (!TextUtils.isEmpty(item.author.avatarTag)) {
                    imgType.setVisibility(View.VISIBLE);
                    LJImageLoader.with(holder.itemView.getContext()).url(item.author.avatarTag).into(imgType);
                } else {
                    // INVISIBLE keeps the tag icon's space, so the row layout does not shift.
                    imgType.setVisibility(View.INVISIBLE);
                }
            }
            descRight.setText("");
            // The right text color is set in each typed branch because the view may still carry
            // the gold color from a brand-package row.
            descRight.setTextColor(0xff666666);
        } else if ("brand-package".equals(item.feedType)) {
            descWrap.setVisibility(View.VISIBLE);
            descHead.setVisibility(View.GONE);
            imgType.setVisibility(View.GONE);
            // Brand packages show the raw price on the left and the feature in gold on the right.
            decsLeft.setText(item.price);
            descRight.setText(item.feature);
            descRight.setTextColor(0xffd0b184);
        } else if ("album-case".equals(item.feedType)) {
            descWrap.setVisibility(View.VISIBLE);
            descHead.setVisibility(View.GONE);
            imgType.setVisibility(View.GONE);
            // The price is prefixed with the case_prices string and a space.
            String prefix = decsLeft.getContext().getResources().getString(R.string.case_prices) + " ";
            decsLeft.setText(prefix + item.price);
            descRight.setText(item.feature);
            descRight.setTextColor(0xff666666);
        } else if ("vr-case".equals(item.feedType)) {
            descWrap.setVisibility(View.VISIBLE);
            descHead.setVisibility(View.GONE);
            imgType.setVisibility(View.GONE);
            // With no price the left text is hidden rather than left holding a stale value.
            if (!TextUtils.isEmpty(item.price)) {
                decsLeft.setText(item.price);
            } else {
                // decsLeft is hidden here, and it is shown again at the start of the next bind.
                decsLeft.setVisibility(View.GONE);
            }
            vrLoadingView.setVisibility(View.VISIBLE);
            descRight.setText(item.feature);
            descRight.setTextColor(0xff666666);
        } else if ("single-video".equals(item.feedType)) {
            descWrap.setVisibility(View.VISIBLE);
            if (item.author != null) {
                descHead.setVisibility(View.VISIBLE);
                decsLeft.setText(item.author.name);
                LJImageLoader.with(holder.itemView.getContext()).url(item.author.avatar).into(descHead);
                videoTag.setVisibility(View.VISIBLE);
                viewBg.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.author.avatarTag)) {
                    imgType.setVisibility(View.VISIBLE);
                    LJImageLoader.with(holder.itemView.getContext()).url(item.author.avatarTag).into(imgType);
                } else {
                    imgType.setVisibility(View.INVISIBLE);
                }
            }
            descRight.setVisibility(View.VISIBLE);
            // The browse label is concatenated directly with the page-view count.
            descRight.setText(descRight.getContext().getResources().getString(R.string.browse) + item.pvCount);
        } else {
            holder.getView(R.id.search_case_title).setVisibility(View.GONE);
            descWrap.setVisibility(View.GONE);
        }
        //内容标签
        FlowLayout flowLayout = (FlowLayout) holder.itemView.findViewById(R.id.search_case_content_tags);
        // A null or empty tag list hides the whole flow layout.
        if (item.contentTags == null || item.contentTags.size() <= 0) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            // Old chips are removed first; otherwise a recycled holder would add chips on top of
            // the last item's.
            flowLayout.removeAllViews();
            flowLayout.setAlignment(1);
            for (int k = 0; k < item.contentTags.size(); k++) {
                SearchCaseResultBean.ListBean.TagBean text = item.contentTags.get(k);
                TextView textView = new TextView(mContext);
                textView.setHeight(AppContextUtils.dip2px(mContext, 10));
                textView.setTextSize(10);
                textView.setClickable(false);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(AppContextUtils.dip2px(mContext, 4), AppContextUtils.dip2px(mContext, 4), AppContextUtils.dip2px(mContext, 4), AppContextUtils.dip2px(mContext, 4));//4个参数按顺序
                //设置背景颜色
                if (text.bgColor != null && !TextUtils.isEmpty(text.bgColor)) {
                    // Color.parseColor throws IllegalArgumentException for a malformed color
                    // string, which would fail the whole bind.
                    textView.setBackground(tagShapeColor(Color.parseColor(text.bgColor)));
                }
                //设置字体颜色
                if (text.color != null && !TextUtils.isEmpty(text.color)) {
                    textView.setTextColor(Color.parseColor(text.color));
                }
                // With a single line and end ellipsizing, a chip longer than 180dp is cut off with
                // an ellipsis.
                textView.setMaxWidth(AppContextUtils.dip2px(mContext, 180));
                textView.setText(text.value);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // Only a right margin is set, so chips are spaced 10dp apart horizontally.
                params.setMargins(0, 0, AppContextUtils.dip2px(mContext, 10), 0);
                flowLayout.addView(textView, params);
            }
        }

    }

    /**
     * Builds a rectangle with a 2dp radius on all four corners; the eight values are x/y radius
     * pairs for each corner. It uses the application instance for dp conversion, so it can be
     * called without a bound view.
     */
    public static GradientDrawable tagShapeColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE); // 设置矩形
        int dpValue = AppContextUtils.dip2px(MyApplication.getInstance(), 2f);
        drawable.setCornerRadii(new float[]{dpValue,
                dpValue,
                dpValue,
                dpValue,
                dpValue,
                dpValue,
                dpValue,
                dpValue});
        drawable.setColor(color);

        return drawable;

    }

}
