/*
 * Binds an in-progress rendering order card. It loads the image, as a GIF when imageType is
 * non-zero, fills the titles and tag chips, and shows a progress bar only while displayStatus is
 * 1. FrameReceivedPlanWrap routes type-2 beans here when the plan's displayStatus is anything
 * other than 2.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle.receivedcase;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.push.util.CollectionUtil;

import java.util.List;

public class PlanAIOrderWrap extends RecyBaseViewObtion<FrameDetailBean.ReceivedCaseBean,BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.frame_detail_plan_order;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, FrameDetailBean.ReceivedCaseBean item, int position) {
        // A null plan returns before binding, leaving the recycled views as they were.
        if (item == null || item.plan == null){
            return;
        }
        // Any non-zero imageType loads the image as a GIF; 0 loads it as a static image.
        if (item.plan.imageType != 0){
            LJImageLoader.with(MyApplication.getInstance()).isGif().url(item.plan.imageUrl).into(helper.getView(R.id.iv_image));
        }else {
            LJImageLoader.with(MyApplication.getInstance()).url(item.plan.imageUrl).into(helper.getView(R.id.iv_image));
        }
        helper.setText(R.id.tv_sub_title,item.plan.progressSubtitle);
        helper.setText(R.id.tv_title,item.plan.title);
        helper.setText(R.id.tv_ai_title,item.plan.progressTitle);
        FlowLayout flowLayout = helper.getView(R.id.flowlayout);
        addTags(flowLayout,item.plan.tags);
        // setGone shows the bar only for displayStatus 1. Example: status 1 with progressValue 40
        // shows the bar at 40, while status 0 hides it and leaves its progress untouched.
        helper.setGone(R.id.progress_bar,item.plan.displayStatus == 1 );
        if (item.plan.displayStatus == 1){   //AI效果图bar
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            progressBar.setProgress(item.plan.progressValue);
        }
    }

    /**
     * Same chip building as in PlanAICardWrap: old chips are removed first, null entries are
     * skipped, and a null or empty list hides the FlowLayout.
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
                tagTv.setTextColor(AppContextUtils.getColor(R.color.color_A98F68));
                int hp = AppContextUtils.dip2px(context, 4f);
                int vp = AppContextUtils.dip2px(context, 4f);
                // 8dp horizontal and 4dp vertical padding, with hp doubled.
                tagTv.setPadding(hp*2, vp, hp*2, vp);
                tagTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tagTv.setText(textBean.text);
                tagTv.setGravity(Gravity.CENTER);
                tagTv.setMaxLines(1);
                tagTv.setEllipsize(TextUtils.TruncateAt.END);
                tagTv.setMaxWidth(AppContextUtils.dip2px(context, 180));
                tagTv.setBackgroundResource(R.drawable.frame_detail_plan_tag_bg);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // The 6dp right margin spaces neighbouring chips apart.
                layoutParams.setMargins(0, 0, AppContextUtils.dip2px(context, 6f), 0);
                flowLayout.addView(tagTv, layoutParams);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }

    }
}
