/*
 * Binds a recommended case card: cover image, VR or video overlay, district tag, title,
 * description, corner tag, designer avatar with an optional badge, and tag chips. Each bind
 * attaches an exposure tag holding the case id, type, one-based card position and VR brand. It
 * also sets a container click listener that posts a click event with the same fields and the same
 * uicode, then opens the case's schema. Navigation uses the Context passed to the constructor.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.transform.CircleBorderTransForm;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.SimilarFrameItemBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimilarFrameItemWrap extends RecyBaseViewObtion<SimilarFrameItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to open the schema when the card is clicked.
     */
    private Context mContext;

    public SimilarFrameItemWrap(Context context) {
        this.mContext = context;
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_same_frame_case_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, SimilarFrameItemBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 15149, new Class[]{BaseViewHolder.class, SimilarFrameItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item or listBean skips the whole bind, including the exposure tag and the click
        // listener.
        if (data == null || data.listBean == null) {
            return;
        }
        // card_ord is one-based: position 0 is reported as "1".
        ExposureTags.setExposureTag(holder.itemView, position, new ViewEvent("42387").uicode("framesearch/detail/recommend/all").action(4).put("content_id", data.listBean.caseId).put("content_type", data.listBean.type).put("card_ord", String.valueOf(position+1)).put("VRdesign_brand", data.listBean.vrDesignBrand).build());
        RoundedImageView iv_image = holder.getView(R.id.iv_image);
        // Clearing the drawable when there is no URL stops a recycled card from keeping the
        // previous cover.
        if (!TextUtils.isEmpty(data.listBean.imageUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).url(data.listBean.imageUrl).into(iv_image);
        } else {
            iv_image.setImageDrawable(null);
        }

        // The type selects at most one overlay: "vr-case" shows the VR loading view,
        // "single-video" shows the video icon, and any other type shows neither.
        if (TextUtils.equals("vr-case", data.listBean.type)) {
            holder.getView(R.id.vr_loadingview).setVisibility(View.VISIBLE);
            holder.getView(R.id.video_icon).setVisibility(View.GONE);
        } else if (TextUtils.equals("single-video", data.listBean.type)) {
            holder.getView(R.id.vr_loadingview).setVisibility(View.GONE);
            holder.getView(R.id.video_icon).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.vr_loadingview).setVisibility(View.GONE);
            holder.getView(R.id.video_icon).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_district, data.listBean.tag);
        // The text is set even when the tag is empty, so old text is cleared, and the view is then
        // hidden.
        holder.getView(R.id.tv_district).setVisibility(TextUtils.isEmpty(data.listBean.tag) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_desc, data.listBean.description);
        holder.setText(R.id.tv_title, data.listBean.title);
        // The corner tag follows the same rule: it is hidden when empty and its text is always
        // replaced.
        holder.getView(R.id.tv_jingxuan_tag).setVisibility(TextUtils.isEmpty(data.listBean.leftCornerTag) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_jingxuan_tag, data.listBean.leftCornerTag);

        ImageView headView = holder.getView(R.id.head);
        // The builder is prepared once here and finished in one of the two branches below,
        // depending on whether the designer has a badge image.
        SingleConfig.ConfigBuilder headBuilder = LJImageLoader.with(context).url(data.listBean.designerInfo.avatar);
        ImageView certifyView = holder.getView(R.id.author_tag_certify);
        // With a badge, the avatar loads plain and the badge is shown. Without one, the avatar
        // gets a 2dp white circular border and the badge becomes INVISIBLE, which unlike GONE
        // keeps its space.
        if (!TextUtils.isEmpty(data.listBean.designerInfo.avatarTag)) {
            certifyView.setVisibility(View.VISIBLE);
            headBuilder.into(headView);
            LJImageLoader.with(context).url(data.listBean.designerInfo.avatarTag).into(certifyView);
        } else {
            headBuilder.transFormation(new CircleBorderTransForm(headView.getContext(), AppContextUtils.dip2px(headView.getContext(), 2), Color.WHITE)).into(headView);
            certifyView.setVisibility(View.INVISIBLE);
        }
        // Chip text size in sp; the chip loop below matches SameFramePlanWrap.initTag.
        int tagUnitHeight = 12;

        FlowLayout flowLayout = holder.getView(R.id.flowlayout);
        if (data.listBean.tags != null && data.listBean.tags.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            // Chips are removed before rebuilding because the FlowLayout is reused across binds.
            flowLayout.removeAllViews();
            flowLayout.setAlignment(1);
            for (int i = 0; i < data.listBean.tags.size(); i++) {
                String tag = data.listBean.tags.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    TextView tagView = new TextView(context);
                    tagView.setMinHeight(AppContextUtils.dip2px(context, 10));
                    tagView.setTextSize(tagUnitHeight);
                    tagView.setClickable(false);
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setMaxLines(1);
                    tagView.setEllipsize(TextUtils.TruncateAt.END);
                    tagView.setPadding(AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4), AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4));
                    tagView.setTextColor(context.getResources().getColor(R.color.color_A98F68));
                    tagView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                    tagView.setMaxWidth(AppContextUtils.dip2px(context, 180));
                    tagView.setText(tag);
                    ViewGroup.MarginLayoutParams flp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    flp.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
                    flowLayout.addView(tagView, flp);
                }
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }


        // A new listener per bind captures this item and position, so a tap reports the card
        // currently shown.
        holder.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15150, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                /* SAP Instrumented */
                if(1 == AnalyticsEventsBridge.onViewClick(v,this)){
                    return;
                }
                /* SAP Instrumented */
                if (!TextUtils.isEmpty(data.listBean.schema)) {
                    new ViewEvent("34538").uicode("framesearch/detail/recommend/all").action(4)
                            .put("content_id", data.listBean.caseId).put("content_type", data.listBean.type)
                            .put("card_ord", String.valueOf(position+1)).put("VRdesign_brand", data.listBean.vrDesignBrand).post();
                    RouteNavigator.openScheme(mContext, data.listBean.schema);
                }
            }
        });
    }
}
