/*
 * Binds one received floor-plan entry to a reused list row, inside an adapter framework that takes
 * the layout from layout() and calls bindViewHolder for each position. Binding fills the plan
 * image, the title, a row of tags built in code and a label. It also sets the row click, which
 * opens the entry's schema route and then posts an analytics event. Rows are reused, so the title,
 * label and click listener are reset on every bind, even when the bean has no value for them.
 */
package com.cydetec.jinggong.activity.frame.home.view;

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
import com.ke.libcore.support.analytics.event.AnalyticsEvent;
import com.ke.libcore.support.net.bean.frame.FrameHomeReceivedBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

public class FrameHomerRecivedPlanWrap extends RecyBaseViewObtion<FrameHomeReceivedBean.FrameHomeReceivedPlanBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.frame_home_recommend_plan;

    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameHomeReceivedBean.FrameHomeReceivedPlanBean bean, int position) {
        // A null bean leaves the row as it was last bound.
        if (bean == null) {
            return;
        }
        // 户型图
        if (!TextUtils.isEmpty(bean.imageUrl)) {
            ImageView img = (ImageView) holder.itemView.findViewById(R.id.img);
            // With an empty imageUrl no load starts, so the image view is left untouched on this
            // bind.
            LJImageLoader.with(context).url(bean.imageUrl).into(img);
        }
        TextView tvFrameName = (TextView) holder.itemView.findViewById(R.id.tv_frame_name);
        if (!TextUtils.isEmpty(bean.title)) {
            tvFrameName.setText(bean.title);
        } else {
            // Clearing the title stops a reused row from showing the previous item's name.
            tvFrameName.setText("");
        }
        // 户型标签
        initTags(bean, (FlowLayout) holder.itemView.findViewById(R.id.frame_ai_tags));
        if (bean.label != null && !TextUtils.isEmpty(bean.label.text)) {
            holder.a(R.id.strategy, bean.label.text);
        } else {
            holder.a(R.id.strategy, "");
        }

        if (!TextUtils.isEmpty(bean.schema)) {
            // The lambda captures this bean, so each bind replaces the listener with one for the
            // current item. The analytics event is posted after navigation is requested.
            holder.itemView.setOnClickListener(v -> {
                RouteNavigator.navigate(context, bean.schema);
                new AnalyticsEvent("34527").setPage("framesearch/home").post();
            });
        } else {
            // Removing the listener keeps a reused row from opening an earlier item's route.
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Rebuilds the tag row on every call. A null or empty tag list hides the row; otherwise old
     * tag views are removed and one styled TextView per tag is added in list order.
     */
    private void initTags(FrameHomeReceivedBean.FrameHomeReceivedPlanBean model, FlowLayout tagsLayout) {
        if (model.tags == null || model.tags.size() <= 0) {
            tagsLayout.setVisibility(View.GONE);
            return;
        }
        tagsLayout.setVisibility(View.VISIBLE);
        tagsLayout.removeAllViews();
        tagsLayout.setAlignment(1);

        for (int i = 0; i < model.tags.size(); i++) {
            FrameHomeReceivedBean.FrameHomeReceivedPlanTagsBean data = model.tags.get(i);
            TextView tview = new TextView(context);
            // Each tag is 17dp tall with 12sp single-line text, and text wider than the 180dp cap
            // ends in an ellipsis instead of wrapping.
            tview.setHeight(AppContextUtils.dip2px(context, 17));
            tview.setIncludeFontPadding(false);
            tview.setTextSize(12);
            tview.setClickable(false);
            tview.setGravity(Gravity.CENTER);
            tview.setMaxLines(1);
            tview.setEllipsize(TextUtils.TruncateAt.END);
            tview.setPadding(AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4), AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4));
            tview.setMaxWidth(AppContextUtils.dip2px(context, 180));
            tview.setText(data.text);
            tview.setTextColor(context.getResources().getColor(R.color.color_A98F68));
            tview.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only a 6dp right margin is set, so the last tag carries it too.
            params.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
            tagsLayout.addView(tview, params);
        }
    }

}
