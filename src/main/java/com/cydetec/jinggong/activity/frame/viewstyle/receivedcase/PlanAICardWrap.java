/*
 * Binds one plan card in the received-case row: image, title, strategy label, a single line of tag
 * chips, and a click that opens the plan's schema. FrameReceivedPlanWrap uses it for plan entries
 * whose displayStatus is 2. The click handler reads the entry captured at bind time. addTags
 * rebuilds the chips on each bind, so a recycled view never keeps chips from an earlier item.
 */
package com.cydetec.jinggong.activity.frame.viewstyle.receivedcase;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.FrameDetailActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PlanAICardWrap extends RecyBaseViewObtion<FrameDetailBean.ReceivedCaseBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameDetailBean.ReceivedCaseBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 9699, new Class[]{BaseViewHolder.class, FrameDetailBean.ReceivedCaseBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Entries without a plan are not bound, so a recycled view keeps its previous content.
        if (data == null || data.plan == null) return;
        LJImageLoader.with(MyApplication.getAppContext()).url(data.plan.imageUrl).into(holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_title, data.plan.title);
        // A null label clears the strategy text.
        if (data.plan.label != null) {
            holder.setText(R.id.strategy, data.plan.label.text);
        } else {
            holder.setText(R.id.strategy, "");
        }
        // Each bind replaces any earlier listener, so a click always uses this bind's entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is consumed before any routing
                // happens.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9701, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty schema makes the click do nothing, not even post the click event.
                if (!TextUtils.isEmpty(data.plan.schema)) {
                    // The click event id and page follow the hosting context: the frame detail
                    // screen, or the new-home frame page for any other host.
                    if (context instanceof FrameDetailActivity) {
                        new ClickEvent("34536").setPage("framesearch/home/detail").post();
                    } else {
                        new ClickEvent("35065").setPage("home/newhome/frame").post();
                    }
                    RouteNavigator.navigate(context, data.plan.schema);
                }
            }
        });
        // Tags are added after the text and listener so the chip row is rebuilt last on every
        // bind.
        FlowLayout flowLayout = holder.getView(R.id.flowlayout);
        addTags(flowLayout, data.plan.tags);
    }

    private void addTags(FlowLayout flowLayout, List<FrameDetailBean.TagsBean> v) {
        if (PatchProxy.proxy(new Object[]{flowLayout, v}, this, changeQuickRedirect, false, 9700, new Class[]{FlowLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty tag list hides the flow layout. Otherwise the old chips are removed
        // first and the layout is set to one line before the new chips are added.
        if (CollectionUtil.isNotEmpty(v)) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            flowLayout.setMaxLines(1);
            for (FrameDetailBean.TagsBean tagsBean : v) {
                // Null tags are skipped and leave no chip behind.
                if (tagsBean == null) continue;
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // Horizontal padding is always twice the vertical padding. For example, if dip2px
                // turns 4dp into 8, pHor is 16.
                int pVer = AppContextUtils.dip2px(context, 4);
                int pHor = 2 * pVer;
                textView.setPadding(pHor, pVer, pHor, pVer);
                textView.setTextColor(AppContextUtils.getColor(R.color.color_A98F68));
                textView.setBackgroundResource(R.drawable.frame_detail_plan_tag_bg);
                // Each chip is capped at 180dp wide and ellipsized at the end, so one long tag
                // cannot take the whole line.
                textView.setMaxWidth(AppContextUtils.dip2px(context, 180));
                textView.setText(tagsBean.text);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // A 6dp right margin separates the chips; the last chip keeps this margin as well.
                params.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
                flowLayout.addView(textView, params);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        // Card layout. It must provide the ids iv_image, tv_title, strategy and flowlayout used in
        // bindViewHolder.
        return R.layout.frame_detail_received_plan_card;
    }
}
