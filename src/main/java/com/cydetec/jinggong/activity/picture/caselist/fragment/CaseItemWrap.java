/*
 * Binds one case card in the case list feed: cover image, avatar, certification badge, a size,
 * layout and price line, the title, and a row of tag chips. bindViewHolder ties an exposure event
 * to the item view and sets a click handler that routes to the case schema and posts a click
 * event. Both events carry the same request id, content type, case id, position and search source.
 * The holder is reused across rows, so each binding resets its views: it clears a missing cover,
 * hides the badge when not needed and rebuilds the tags through initTags. tagShapeColor builds a
 * rounded rectangle drawable in a given color.
 */
package com.cydetec.jinggong.activity.picture.caselist.fragment;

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
import com.ke.libcore.support.analytics.event.ExposeTrack;
import com.ke.libcore.support.analytics.event.ClickTrack;
import com.ke.libcore.support.image.GlideUrlModel;
import com.ke.libcore.support.net.bean.picture.caselist.CaseListBean.CaseBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.transform.CircleBorderTransForm;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CaseItemWrap extends RecyBaseViewObtion<CaseBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnItemClickListener {
        void onItemClick(CaseBean bean, int position);
    }

    @Override
    public int layout() {
        return R.layout.caselist_case_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final CaseBean data, final int position) {
        // A supported PatchProxy result skips the whole binding, including the exposure and click
        // setup.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10902, new Class[]{BaseViewHolder.class, CaseBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // click_position is the adapter position as a decimal string, for example "4" for the
        // fifth row.
        ExposeTrack exposeTrack = new ExposeTrack("30666").setType(5)
                .put("fb_expo_id", data.request_id)//埋点字段 fb_expo_id      Feed 请求id
                .put("content_type", data.caseType)  //content_type 资讯类型
                .put("content_id", data.albumCaseId)//content_id 资讯id
                .put("click_position", String.valueOf(position))//click_position
                .put("search_source", "idea/list/case");
        // This runs on every bind, so the reused item view is paired with the exposure data of the
        // case it now shows.
        com.ke.libcore.support.expose.binder.ExposeBinder.bind(holder.itemView, position, exposeTrack.build());
        ImageView img = holder.getView(R.id.img);
        // The flag is true only when caseType equals "vr-case" exactly; any other value, including
        // null, gives false.
        holder.d(R.id.vr_loadingview, "vr-case".equals(data.caseType));
        // The cover loads only when displayResources.medium has a non-empty url. Otherwise img is
        // cleared.
        String imgUrl = "";
        if (data.displayResources != null && data.displayResources.medium != null) {
            imgUrl = data.displayResources.medium.url;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            LJImageLoader.with(context).glideUrl(new GlideUrlModel(imgUrl)).into(img);
        } else {
            // Clearing is needed because the holder is reused; without it, a card with no cover
            // would keep the previous case's image.
            img.setImageDrawable(null);
        }
        ImageView imgHead = holder.getView(R.id.head);
        // The avatar loads only when the bean has an author; the transform is given a 2 dp width
        // converted to pixels and white.
        if (data.author != null && imgHead.getContext() != null) {
            LJImageLoader.with(context).url(data.author.avatar).transFormation(new CircleBorderTransForm(imgHead.getContext(), AppContextUtils.dip2px(imgHead.getContext(), 2), Color.WHITE)).into(imgHead);
        }
        TextView desc = holder.getView(R.id.desc);
        // For example, area 89, roomCount 3, parlorCount 2 and price 120 give "89m² · 3", the room
        // label, "2", the parlor label, then " · 120万起".
        desc.setText(new StringBuffer().append(data.area).append("m²").append(" · ")
                .append(data.roomCount).append(context.getResources().getString(R.string.room)).append(data.parlorCount).append(context.getResources().getString(R.string.parlor))
                .append(" · ").append(data.price).append("万起").toString());
        TextView name = holder.getView(R.id.name);
        name.setText(data.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10905, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Navigation runs before the click event is posted; both use the bean and position
                // captured when this binding ran.
                RouteNavigator.navigate(context, data.schema);
                ClickTrack clickTrack = new ClickTrack("30667").setType(5)
                        .put("fb_expo_id", data.request_id)  //埋点字段 fb_expo_id      Feed 请求id
                        .put("content_type", data.caseType)  //content_type 资讯类型
                        .put("content_id", data.albumCaseId)  //content_id 资讯id
                        .put("click_position", String.valueOf(position))//click_position
                        .put("search_source", "idea/list/case");
                clickTrack.post();
            }
        });
        // initTags replaces all children of this container on every bind.
        FlowLayout flowLayout = (FlowLayout) holder.itemView.findViewById(R.id.case_content_tags);
        initTags(data, flowLayout);
        ImageView avatarTagIv = holder.getView(R.id.im_author_tag_certify);
        // The badge shows only for a certified author with a non-empty avatarTag; every other case
        // uses INVISIBLE, which hides it but keeps its space in the layout.
        if (data.author != null && data.author.isCertified) {
            if (!TextUtils.isEmpty(data.author.avatarTag)) {
                avatarTagIv.setVisibility(View.VISIBLE);
                LJImageLoader.with(context)
                        .url(data.author.avatarTag)
                        .into(avatarTagIv);
            } else {
                avatarTagIv.setVisibility(View.INVISIBLE);
            }
        } else {
            avatarTagIv.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Rebuilds the tag row from data.tags. A null or empty list hides the container with GONE;
     * otherwise one styled TextView is created per tag and added with a 6 dp right margin.
     */
    private void initTags(CaseBean data, FlowLayout viewflow) {
        if (PatchProxy.proxy(new Object[]{data, viewflow}, this, changeQuickRedirect, false, 10903, new Class[]{CaseBean.class, FlowLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data.tags == null || data.tags.size() <= 0) {
            viewflow.setVisibility(View.GONE);
        } else {
            viewflow.setVisibility(View.VISIBLE);
            // Removing the old chips first keeps tags from a previously bound case from piling up
            // in the reused container.
            viewflow.removeAllViews();
            viewflow.setMaxLines(1);
            for (int index = 0; index < data.tags.size(); index++) {
                CaseBean.TagBean item = data.tags.get(index);
                TextView textView = new TextView(context);
                //处理高度
                textView.setHeight(AppContextUtils.dip2px(context, 17));
                //处理字体文件上下会由margin值
                textView.setIncludeFontPadding(false);
                // setTextSize(12) uses the default sp unit, while height, padding, width and
                // margin are converted through dip2px.
                textView.setTextSize(12);
                textView.setClickable(false);
                textView.setGravity(Gravity.CENTER);
                // Each chip holds one line, is at most 180 dp wide and is cut at the end with an
                // ellipsis, so a long tag value is truncated instead of wrapping.
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4),
                        AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4));
                textView.setMaxWidth(AppContextUtils.dip2px(context, 180));
                textView.setText(item.value);
                textView.setTextColor(context.getResources().getColor(R.color.color_A98F68));
                textView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, AppContextUtils.dip2px(context, 6f), 0);
                viewflow.addView(textView, params);
            }
        }
    }

    /**
     * Returns a new rectangle with all four corners rounded to 2 dp and filled with the given
     * color. setCornerRadii takes eight values, an x and a y radius for each corner.
     */
    public GradientDrawable tagShapeColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 10904, new Class[]{Integer.TYPE}, GradientDrawable.class);
        if (result.isSupported) {
            // A supported PatchProxy result supplies the drawable instead of building one.
            return (GradientDrawable) result.result;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        int hotcomRadius = AppContextUtils.dip2px(MyApplication.getAppContext(), 2);
        shape.setCornerRadii(new float[]{hotcomRadius, hotcomRadius, hotcomRadius, hotcomRadius, hotcomRadius, hotcomRadius, hotcomRadius, hotcomRadius});
        shape.setColor(color);
        return shape;
    }
}
