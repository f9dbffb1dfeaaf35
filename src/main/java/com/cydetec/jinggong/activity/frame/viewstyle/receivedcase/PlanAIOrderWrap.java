/*
 * Binds the plan card used for each plan entry whose displayStatus is not 2. It shows an image
 * that may be animated, title and progress texts, one line of tag chips, and a progress bar that
 * is filled only for displayStatus 1. Unlike PlanAICardWrap, it sets no click listener. Its
 * addTags builds chips the same way as PlanAICardWrap but is a separate copy, so a chip style
 * change made here does not reach the other card.
 */
package com.cydetec.jinggong.activity.frame.viewstyle.receivedcase;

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
import com.cydetec.jinggong.R;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PlanAIOrderWrap extends RecyBaseViewObtion<FrameDetailBean.ReceivedCaseBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameDetailBean.ReceivedCaseBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 9702, new Class[]{BaseViewHolder.class, FrameDetailBean.ReceivedCaseBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a plan the holder keeps what an earlier bind set.
        if (data == null || data.plan == null) return;
        // Any nonzero imageType loads the URL as a GIF; 0 loads a still image.
        if (data.plan.imageType != 0) {
            LJImageLoader.with(MyApplication.getAppContext()).isGif().url(data.plan.imageUrl).into(holder.getView(R.id.iv_image));
        } else {
            LJImageLoader.with(MyApplication.getAppContext()).url(data.plan.imageUrl).into(holder.getView(R.id.iv_image));
        }


        // These texts are set even when null, so a field missing from the bean clears the text a
        // recycled view showed.
        holder.setText(R.id.tv_sub_title, data.plan.progressSubtitle);
        holder.setText(R.id.tv_title, data.plan.title);
        holder.setText(R.id.tv_ai_title, data.plan.progressTitle);
        FlowLayout flowLayout = holder.getView(R.id.flowlayout);
        addTags(flowLayout, data.plan.tags);
        holder.c(R.id.progress_bar, data.plan.displayStatus == 1);
        // setProgress is called only for displayStatus 1. For example, progressValue 40 fills the
        // bar to 40 on its scale; for any other status the bar's progress is left untouched.
        if (data.plan.displayStatus == 1) ((ProgressBar) holder.getView(R.id.progress_bar)).setProgress(data.plan.progressValue);
    }

    private void addTags(FlowLayout flowLayout, List<FrameDetailBean.TagsBean> v) {
        if (PatchProxy.proxy(new Object[]{flowLayout, v}, this, changeQuickRedirect, false, 9703, new Class[]{FlowLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty tags hide the flow layout. Otherwise the old chips are removed before new
        // ones are added on a single line.
        if (CollectionUtil.isNotEmpty(v)) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            flowLayout.setMaxLines(1);
            for (FrameDetailBean.TagsBean tagsBean : v) {
                if (tagsBean == null) continue;
                TextView textView = new TextView(context);
                textView.setTextColor(AppContextUtils.getColor(R.color.color_A98F68));
                // Padding is 4dp vertically and twice that horizontally, converted to pixels by
                // dip2px.
                int pVer = AppContextUtils.dip2px(context, 4);
                int pHor = pVer * 2;
                textView.setPadding(pHor, pVer, pHor, pVer);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setText(tagsBean.text);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // The 180dp cap together with end ellipsizing keeps one long tag from filling the
                // line.
                textView.setMaxWidth(AppContextUtils.dip2px(context, 180));
                textView.setBackgroundResource(R.drawable.frame_detail_plan_tag_bg);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // A 6dp right margin spaces the chips apart.
                params.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
                flowLayout.addView(textView, params);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        // Card layout. It must provide the ids iv_image, tv_title, tv_sub_title, tv_ai_title,
        // flowlayout and progress_bar.
        return R.layout.frame_detail_plan_order;
    }

}
