/*
 * Binds one received-plan card. It loads the image, writes the title and strategy label, and
 * builds tag chips through initTags. It offers an optional feedback button that opens an appraisal
 * popup, and opens the plan's scheme on a card tap. The popup is shown against the view passed to
 * setAchor, so that anchor must be supplied before any feedback tap. A successful appraisal hides
 * the feedback button of the row that opened it.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.AppraisePopupWindow;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameHomerRecivedPlanWrap extends RecyBaseViewObtion<FrameHomeReceivedBean.FrameHomeReceivedPlanBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Anchor view for AppraisePopupWindow; set only through setAchor and read when the feedback
     * button is tapped.
     */
    private View mAchor;

    public void setAchor(View acho) {
        this.mAchor = acho;
    }

    @Override
    public int layout() {
        return R.layout.frame_home_recommend_plan;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, FrameHomeReceivedBean.FrameHomeReceivedPlanBean item, int position) {
        // A null item returns before any view is touched.
        if (PatchProxy.proxy(new Object[]{helper, item, new Integer(position)}, this, changeQuickRedirect, false, 15048, new Class[]{BaseViewHolder.class, FrameHomeReceivedBean.FrameHomeReceivedPlanBean.class, Integer.TYPE}, Void.TYPE).isSupported || item == null) {
            return;
        }
        // The image loads only when imageUrl is non-empty; there is no branch for an empty URL.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            ImageView imageView = (helper.itemView.findViewById(R.id.img));
            LJImageLoader.with(context)
                    .url(item.imageUrl)
                    .into(imageView);
        }
        TextView frameTitle = (helper.itemView.findViewById(R.id.tv_frame_name));
        if (!TextUtils.isEmpty(item.title)) {
            frameTitle.setText(item.title);
        } else {
            frameTitle.setText("");
        }

        TextView mFeedBackView = (helper.itemView.findViewById(R.id.feedback));
        // The feedback button appears only with non-empty appraiseText. Each bind makes it visible
        // again and replaces its listener, so a button hidden by an earlier success reappears if
        // the data still carries text.
        if (!TextUtils.isEmpty(item.appraiseText)) {
            mFeedBackView.setVisibility(View.VISIBLE);
            mFeedBackView.setText(item.appraiseText);
            mFeedBackView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15051, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1 the click is treated as handled and no
                    // popup opens.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    AppraisePopupWindow mPopupWindow = new AppraisePopupWindow();
                    // The popup gets the anchor plus the item's frameId, vrUrl and vrId. A new
                    // popup and success listener are created on each tap.
                    mPopupWindow.show(mAchor, item.frameId, item.vrUrl, item.vrId);
                    mPopupWindow.setOnAppraiseSuccessListener(new AppraisePopupWindow.OnAppraiseSuccessListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAppraiseSuccess() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15052, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Hides the mFeedBackView captured when this row was bound, so only
                            // that row's button disappears.
                            mFeedBackView.setVisibility(View.GONE);
                        }
                    });
                }
            });

        } else {
            mFeedBackView.setVisibility(View.GONE);
        }

        FlowLayout flowLayout = (FlowLayout) helper.itemView.findViewById(R.id.frame_ai_tags);
        initTags(item, flowLayout);

        // The strategy label is written when the label and its text are present, otherwise cleared.
        if (item.label != null && !TextUtils.isEmpty(item.label.text)) {
            helper.setText(R.id.strategy, item.label.text);
        } else {
            helper.setText(R.id.strategy, "");
        }
        // A card tap opens item.schema and posts event 34527 with just the uicode, without the
        // action or extras used elsewhere. With no schema the old listener is cleared.
        if (!TextUtils.isEmpty(item.schema)) {
            helper.itemView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 15050, new Class[]{FrameHomeReceivedBean.FrameHomeReceivedPlanBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(context, item.schema);
                new ModuleClickEvent("34527")
                        .uicode("framesearch/home")
                        .post();
            });
        } else {
            helper.itemView.setOnClickListener(null);
        }
    }

    /**
     * Builds chips the same way as the recommendation card, but each chip's text comes from the
     * tag bean's text field. Null or empty tags hide the FlowLayout and return.
     */
    private void initTags(FrameHomeReceivedBean.FrameHomeReceivedPlanBean item, FlowLayout flowLayout) {
        if (PatchProxy.proxy(new Object[]{item, flowLayout}, this, changeQuickRedirect, false, 15049, new Class[]{FrameHomeReceivedBean.FrameHomeReceivedPlanBean.class, FlowLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item.tags == null || item.tags.size() <= 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        } else {
            flowLayout.setVisibility(View.VISIBLE);
        }
        // Chips from an earlier bind of this reused holder are removed before new ones are added,
        // or they would accumulate.
        flowLayout.removeAllViews();
        flowLayout.setAlignment(1);
        for (int i = 0; i < item.tags.size(); i++) {
            FrameHomeReceivedBean.FrameHomeReceivedPlanTagsBean tagBean = item.tags.get(i);
            // Each chip is 17dp tall with 12 text size, single-line, ellipsized at the end past
            // 180dp, with 8dp by 4dp padding and a 6dp right margin.
            TextView tagView = new TextView(context);
            tagView.setHeight(AppContextUtils.dip2px(context, 17));
            tagView.setIncludeFontPadding(false);
            tagView.setTextSize(12);
            tagView.setClickable(false);
            tagView.setGravity(Gravity.CENTER);
            tagView.setMaxLines(1);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setPadding(AppContextUtils.dip2px(context, 8),
                    AppContextUtils.dip2px(context, 4),
                    AppContextUtils.dip2px(context, 8),
                    AppContextUtils.dip2px(context, 4));
            tagView.setMaxWidth(AppContextUtils.dip2px(context, 180));
            tagView.setText(tagBean.text);
            tagView.setTextColor(context.getResources().getColor(R.color.color_A98F68));
            tagView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
            FlowLayout.MarginLayoutParams mTabParams = new FlowLayout.MarginLayoutParams(
                    FlowLayout.MarginLayoutParams.WRAP_CONTENT, FlowLayout.MarginLayoutParams.WRAP_CONTENT);
            mTabParams.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
            flowLayout.addView(tagView, mTabParams);
        }
    }


}
