/*
 * Binds one case card in the case list: cover, VR indicator, author avatar with a certification
 * badge, a summary line, a title and a single row of tag chips. Alongside the view binding, it
 * attaches an exposure event to the card and posts a matching click event on tap. Both events
 * carry the case ids, the request id and the bind-time position. Tapping the card opens the case's
 * scheme through RouteNavigator. A holder can be rebound to another case, so most views are reset
 * or hidden when data is missing.
 */
package com.cydetec.jinggong.sdk.activity.picture.caselist.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.image.StableGlideUrl;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.transform.CircleBorderTransForm;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.picture.caselist.CaseListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CaseItemWrap extends RecyBaseViewObtion<CaseListBean.CaseBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnItemClickListener {
        void onItemClick(CaseListBean.CaseBean caseBean, int i);
    }

    public int layout() {
        return R.layout.caselist_case_item;
    }

    public void bindViewHolder(BaseViewHolder baseViewHolder, final CaseListBean.CaseBean caseBean, final int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, caseBean, new Integer(position)}, this, changeQuickRedirect, false, 17558, new Class[]{BaseViewHolder.class, CaseListBean.CaseBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The exposure event is keyed to the adapter position, and the click event reports the same
        // position as click_position.
        ExposureTags.setExposureTag(baseViewHolder.itemView, position, new ModuleViewEvent("30666").action(5).putParam("fb_expo_id", caseBean.request_id).putParam("content_type", caseBean.caseType).putParam("content_id", caseBean.albumCaseId).putParam("click_position", String.valueOf(position)).putParam("search_source", "idea/list/case").build());
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.img);
        // The VR indicator is visible only for cases whose caseType is exactly vr-case.
        baseViewHolder.setVisible(R.id.vr_loadingview, "vr-case".equals(caseBean.caseType));
        // A missing displayResources or medium yields "", and then no cover load is started and
        // the cover is cleared.
        String coverUrl = (caseBean.displayResources == null || caseBean.displayResources.medium == null) ? "" : caseBean.displayResources.medium.url;
        if (!TextUtils.isEmpty(coverUrl)) {
            LJImageLoader.with(this.context).glideUrl(new StableGlideUrl(coverUrl)).into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
        ImageView avatarView = (ImageView) baseViewHolder.getView(R.id.head);
        // The avatar gets a circular 2dp white border.
        if (!(caseBean.author == null || avatarView.getContext() == null)) {
            LJImageLoader.with(this.context).url(caseBean.author.avatar).transFormation(new CircleBorderTransForm(avatarView.getContext(), AppContextUtils.dip2px(avatarView.getContext(), 2.0f), Color.WHITE)).into(avatarView);
        }
        ((TextView) baseViewHolder.getView(R.id.desc)).setText(new StringBuffer().append(caseBean.area).append("m²").append(" · ").append(caseBean.roomCount).append(this.context.getResources().getString(R.string.room)).append(caseBean.parlorCount).append(this.context.getResources().getString(R.string.parlor)).append(" · ").append(caseBean.price).append("万起").toString());
        TextView textView = (TextView) baseViewHolder.getView(R.id.name);
        textView.setText(caseBean.title);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17561, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // Navigation runs before the click event is posted; the event repeats the exposure
                // parameters so the two can be matched.
                RouteNavigator.openScheme(CaseItemWrap.this.context, caseBean.schema);
                new ModuleClickEvent("30667").action(5).putParam("fb_expo_id", caseBean.request_id).putParam("content_type", caseBean.caseType).putParam("content_id", caseBean.albumCaseId).putParam("click_position", String.valueOf(position)).putParam("search_source", "idea/list/case").post();
            }
        });
        initTags(caseBean, (FlowLayout) baseViewHolder.itemView.findViewById(R.id.case_content_tags));
        ImageView certifyTagView = (ImageView) baseViewHolder.getView(R.id.im_author_tag_certify);
        // The badge shows only for a certified author with a non-empty avatarTag; INVISIBLE keeps
        // its space, so the row does not shift.
        if (caseBean.author == null || !caseBean.author.isCertified) {
            certifyTagView.setVisibility(View.INVISIBLE);
        } else if (!TextUtils.isEmpty(caseBean.author.avatarTag)) {
            certifyTagView.setVisibility(View.VISIBLE);
            LJImageLoader.with(this.context).url(caseBean.author.avatarTag).into(certifyTagView);
        } else {
            certifyTagView.setVisibility(View.INVISIBLE);
        }
    }

    private void initTags(CaseListBean.CaseBean caseBean, FlowLayout flowLayout) {
        if (PatchProxy.proxy(new Object[]{caseBean, flowLayout}, this, changeQuickRedirect, false, 17559, new Class[]{CaseListBean.CaseBean.class, FlowLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // No tags hides the flow layout and returns, leaving any old tag views in place but
        // hidden.
        if (caseBean.tags == null || caseBean.tags.size() <= 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        // A rebound holder still holds the previous case's tags, so they are removed before new
        // ones are added.
        flowLayout.removeAllViews();
        // The flow keeps a single line of tags.
        flowLayout.setMaxLines(1);
        for (int i = 0; i < caseBean.tags.size(); i++) {
            CaseListBean.CaseBean.TagBean tagBean = caseBean.tags.get(i);
            TextView textView = new TextView(this.context);
            // Each chip is 17dp high with 12sp text and no font padding, 8dp side and 4dp vertical
            // padding, and one line up to 180dp wide with an end ellipsis.
            textView.setHeight(AppContextUtils.dip2px(this.context, 17.0f));
            textView.setIncludeFontPadding(false);
            textView.setTextSize(12.0f);
            textView.setClickable(false);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(AppContextUtils.dip2px(this.context, 8.0f), AppContextUtils.dip2px(this.context, 4.0f), AppContextUtils.dip2px(this.context, 8.0f), AppContextUtils.dip2px(this.context, 4.0f));
            textView.setMaxWidth(AppContextUtils.dip2px(this.context, 180.0f));
            textView.setText(tagBean.value);
            textView.setTextColor(this.context.getResources().getColor(R.color.color_A98F68));
            textView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 6dp right margin spaces the chips apart.
            marginLayoutParams.setMargins(0, 0, AppContextUtils.dip2px(this.context, 6.0f), 0);
            flowLayout.addView(textView, marginLayoutParams);
        }
    }

    /**
     * A rectangle filled with the given color, with all four corners rounded by 2dp. The array
     * holds an x and a y radius for each corner.
     */
    public GradientDrawable tagShapeColor(int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 17560, new Class[]{Integer.TYPE}, GradientDrawable.class);
        if (proxy.isSupported) {
            return (GradientDrawable) proxy.result;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        int dip2px = AppContextUtils.dip2px(MyApplication.getInstance(), 2.0f);
        gradientDrawable.setCornerRadii(new float[]{(float) dip2px, (float) dip2px, (float) dip2px, (float) dip2px, (float) dip2px, (float) dip2px, (float) dip2px, (float) dip2px});
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
}
