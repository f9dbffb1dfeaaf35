/*
 * Binds one finished rendering card. It shows the image, title, label text and tag chips, and a
 * tap logs an event and opens the plan's schema. An optional feedback button opens an
 * AppraisePopupWindow anchored on the content view passed in by FrameReceivedPlanWrap. After a
 * successful appraisal the button hides and the bean's appraiseText is emptied, so a later rebind
 * of the same bean keeps it hidden.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle.receivedcase;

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
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.AppraisePopupWindow;
import com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.push.util.CollectionUtil;

import java.util.List;

public class PlanAICardWrap extends RecyBaseViewObtion<FrameDetailBean.ReceivedCaseBean, BaseViewHolder> {
    /**
     * Anchor view for the appraise popup; it must be attached to a window by the time the feedback
     * button is tapped.
     */
    private View mContentView;

    public PlanAICardWrap(View contentView) {
        mContentView = contentView;
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_received_plan_card;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, FrameDetailBean.ReceivedCaseBean item, int position) {
        // A null plan returns before binding, so a recycled holder keeps its earlier content.
        if (item == null || item.plan == null) {
            return;
        }
        LJImageLoader.with(MyApplication.getInstance()).url(item.plan.imageUrl).into(helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_title, item.plan.title);
        // When the label is null, the strategy text is cleared.
        if (item.plan.label != null) {
            helper.setText(R.id.strategy, item.plan.label.text);
        } else {
            helper.setText(R.id.strategy, "");
        }
        // The listener is replaced on every bind and captures the current item, so a recycled view
        // never opens an earlier bean's schema.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click stops here, with no event and no
                // navigation.
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                    return;
                }
                // An empty schema makes the tap do nothing. Otherwise the logged event depends on
                // the host: FrameDetailActivity gets the detail-page event and any other context
                // gets the home-page one.
                if (!TextUtils.isEmpty(item.plan.schema)) {
                    if (context instanceof FrameDetailActivity) {
                        new ModuleClickEvent("34536").uicode("framesearch/home/detail").post();
                    } else {
                        new ModuleClickEvent("35065").uicode("home/newhome/frame").post();
                    }
                    RouteNavigator.openScheme(context, item.plan.schema);
                }
            }
        });
        FlowLayout flowLayout = helper.getView(R.id.flowlayout);
        addTags(flowLayout, item.plan.tags);
        TextView feedback = helper.itemView.findViewById(R.id.feedback);
        // The button shows only while appraiseText is non-empty; its click listener is set only in
        // that case.
        if (!TextUtils.isEmpty(item.plan.appraiseText)) {
            feedback.setVisibility(View.VISIBLE);
            feedback.setText(item.plan.appraiseText);
            feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                        return;
                    }
                    AppraisePopupWindow appraisePopupWindow = new AppraisePopupWindow();
                    appraisePopupWindow.show(mContentView, item.plan.frameId, item.plan.vrUrl, item.plan.vrId);
                    appraisePopupWindow.setOnAppraiseSuccessListener(new AppraisePopupWindow.OnAppraiseSuccessListener() {
                        @Override
                        public void onAppraiseSuccess() {
                            // Emptying appraiseText on the shared bean makes the check above hide
                            // the button on any later rebind as well.
                            feedback.setVisibility(View.GONE);
                            item.plan.appraiseText = "";
                        }
                    });
                }
            });
        } else {
            feedback.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the chips from scratch, because the FlowLayout may still hold chips from an earlier
     * bind. Null entries are skipped, and a null or empty list hides the whole layout.
     */
    private void addTags(FlowLayout flowLayout, List<FrameDetailBean.TagsBean> list) {
        if (CollectionUtil.isNotEmpty(list)) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            flowLayout.setAlignment(1);
            TextView tagTv;
            for (FrameDetailBean.TagsBean textBean : list) {
                if (textBean == null) {
                    continue;
                }
                tagTv = new TextView(context);
                tagTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tagTv.setGravity(Gravity.CENTER);
                tagTv.setMaxLines(1);
                tagTv.setEllipsize(TextUtils.TruncateAt.END);
                int hp = AppContextUtils.dip2px(context, 4f);
                int vp = AppContextUtils.dip2px(context, 4f);
                // Doubling hp gives 8dp horizontal padding against 4dp vertical.
                tagTv.setPadding(hp * 2, vp, hp * 2, vp);
                tagTv.setTextColor(AppContextUtils.getColor(R.color.color_A98F68));
                tagTv.setBackgroundResource(R.drawable.frame_detail_plan_tag_bg);
                // A single line capped at 180dp wide truncates a long tag with a trailing ellipsis
                // instead of wrapping it.
                tagTv.setMaxWidth(AppContextUtils.dip2px(context, 180));
                tagTv.setText(textBean.text);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // A 6dp right margin is the only spacing between neighbouring chips.
                layoutParams.setMargins(0, 0, AppContextUtils.dip2px(context, 6f), 0);
                flowLayout.addView(tagTv, layoutParams);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }

    }
}
