/*
 * Binds one recommended case card in a list. It fills the cover image, a VR or video badge chosen
 * from the item type, the text fields, the designer avatar with an optional certification badge,
 * and a single-line row of tag chips. Binding reports the card's exposure through ExposeTracker
 * with event 34537. A tap on the container posts event 34538 with the same parameters and opens
 * the item's schema using the context given to the constructor. Visibility is set on every bind
 * because the holder may be recycled from another card.
 */
package com.cydetec.jinggong.activity.frame.viewstyle;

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
import com.ke.libcore.support.analytics.event.TrackEvent;
import com.ke.libcore.support.expose.tracker.ExposeTracker;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.transform.CircleBorderTransForm;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.bean.SimilarFrameItemBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimilarFrameItemWrap extends RecyBaseViewObtion<SimilarFrameItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context passed in by the creator and used only for navigation on click; image loading and
     * chip creation use the inherited context field.
     */
    private Context mContext;

    public SimilarFrameItemWrap(Context context) {
        mContext = context;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final SimilarFrameItemBean data, final int position) {
        // Returns early when PatchProxy handles the call, or when there is no data or no listBean;
        // in that case the holder's views keep whatever they showed before.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 9682, new Class[]{BaseViewHolder.class, SimilarFrameItemBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null || data.listBean == null) {
            return;
        }
        // card_ord is 1-based, so position 0 reports "1".
        ExposeTracker.track(holder.itemView, position, new TrackEvent("34537").setUiCode("framesearch/detail/recommend/all").setActionType(4).addParam("content_id", data.listBean.caseId).addParam("content_type", data.listBean.type).addParam("card_ord", String.valueOf(position + 1)).addParam("VRdesign_brand", data.listBean.vrDesignBrand).build());
        RoundedImageView ivImage = (RoundedImageView) holder.getView(R.id.iv_image);
        // An empty URL issues no load and clears the image view.
        if (!TextUtils.isEmpty(data.listBean.imageUrl)) {
            LJImageLoader.with(MyApplication.getAppContext()).url(data.listBean.imageUrl).into(ivImage);
        } else {
            ivImage.setImageDrawable(null);
        }
        // Both badge views are set in every branch, so a recycled holder never keeps the badge of
        // an earlier card. Any type other than the two named ones hides both badges.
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
        // The district label is hidden instead of being shown blank when tag is empty.
        holder.getView(R.id.tv_district).setVisibility(TextUtils.isEmpty(data.listBean.tag) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_desc, data.listBean.description);
        holder.setText(R.id.tv_title, data.listBean.title);
        holder.getView(R.id.tv_jingxuan_tag).setVisibility(TextUtils.isEmpty(data.listBean.leftCornerTag) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_jingxuan_tag, data.listBean.leftCornerTag);
        ImageView head = (ImageView) holder.getView(R.id.head);
        // The avatar request is built once here and finished in one of the two branches below,
        // with or without a border transform.
        SingleConfig.ConfigBuilder configBuilder = LJImageLoader.with(context)
                .url(data.listBean.designerInfo.avatar);
        ImageView authorTagCertify = (ImageView) holder.getView(R.id.author_tag_certify);
        // With a badge URL, the avatar is loaded plain and the badge is shown. Without one, the
        // avatar gets a 2dp white circular border and the badge is made INVISIBLE, which keeps its
        // layout space, unlike GONE.
        if (!TextUtils.isEmpty(data.listBean.designerInfo.avatarTag)) {
            authorTagCertify.setVisibility(View.VISIBLE);
            configBuilder.into(head);
            LJImageLoader.with(context).url(data.listBean.designerInfo.avatarTag).into(authorTagCertify);
        } else {
            CircleBorderTransForm circleBorderTransForm = new CircleBorderTransForm(head.getContext(), AppContextUtils.dip2px(head.getContext(), 2), Color.WHITE);
            configBuilder.transFormation(circleBorderTransForm).into(head);
            authorTagCertify.setVisibility(View.INVISIBLE);
        }
        final FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.flowlayout);
        // The chips are rebuilt on each bind, and removeAllViews drops the chips left from a
        // recycled card. setMaxLines(1) limits the row to one line. Empty tag strings are skipped,
        // so a list holding only empty strings shows a visible but empty row.
        if(data.listBean.tags != null && data.listBean.tags.size() > 0){
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            flowLayout.setMaxLines(1);
            for (int i=0; i < data.listBean.tags.size(); i++) {
                String temp = data.listBean.tags.get(i);
                if (!TextUtils.isEmpty(temp)) {
                    TextView tagTv = new TextView(context);
                    tagTv.setMinHeight(AppContextUtils.dip2px(context, 10));
                    tagTv.setTextSize(12);
                    tagTv.setClickable(false);
                    tagTv.setGravity(Gravity.CENTER);
                    tagTv.setMaxLines(1);
                    tagTv.setEllipsize(TextUtils.TruncateAt.END);
                    tagTv.setPadding(AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4), AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4));
                    tagTv.setTextColor(context.getResources().getColor(R.color.color_A98F68));
                    tagTv.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                    // Each chip is capped at 180dp wide and ellipsized at the end, so one long tag
                    // cannot fill the whole row.
                    tagTv.setMaxWidth(AppContextUtils.dip2px(context, 180));
                    tagTv.setText(temp);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A 6dp right margin separates neighbouring chips.
                    params.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
                    flowLayout.addView(tagTv, params);
                }
            }
        }else{
            flowLayout.setVisibility(View.GONE);
        }
        // Each bind sets a new listener that replaces the old one and captures this bind's data
        // and position.
        holder.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the analytics bridge returns 1, the handler stops here and nothing else runs.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9683, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without a schema a tap does nothing, and no click event is posted.
                if (!TextUtils.isEmpty(data.listBean.schema)) {
                    new TrackEvent("34538").setUiCode("framesearch/detail/recommend/all").setActionType(4).addParam("content_id", data.listBean.caseId).addParam("content_type", data.listBean.type).addParam("card_ord", String.valueOf(position + 1)).addParam("VRdesign_brand", data.listBean.vrDesignBrand).post();
                    RouteNavigator.navigate(mContext, data.listBean.schema);
                }
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_same_frame_case_item;
    }

}
