/*
 * Binds the schedule header row. bindViewHolder reads a status code and its start, working or end
 * info from the HeaderBean. It then either fills the progress layout (title, subtitle, animated
 * bar and a row of stage labels) or hides it and fills a plainer stage row. Both stage builders
 * clear their container before inflating one equal-weight item per stage, so rebinding a recycled
 * holder replaces the items instead of appending to them. Status values 1, 2 and 3 select the
 * start, working and end info; any other value only toggles the two containers.
 */
package com.cydetec.jinggong.activity.main.schedule.header;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.progressbar.MagicProgressBar;
import com.ke.libcore.core.widget.progressbar.PercentProvider;
import com.ke.libcore.support.net.bean.main.ScheduleBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.HeaderBean;

import java.util.List;

public class HeaderWrap extends RecyBaseViewObtion<HeaderBean, BaseViewHolder> {

    private static final String TAG = "HeaderWrap";

    @Override
    public int layout() {
        // This layout must contain both containers and every view id looked up in bindViewHolder.
        return R.layout.schedule_header_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, HeaderBean data, int position) {
        //判断是不是进度条显示
        boolean displayProgress = data.displayProgress;
        RelativeLayout progressContainer = holder.getView(R.id.schedule_header_progress_container);
        LinearLayout normalContainer = holder.getView(R.id.schedule_header_normal_container);
        // progressBean is dereferenced without a check, so every HeaderBean bound here must carry
        // one; each of the three info objects may be null and is checked in its own case.
        int status = data.progressBean.progressStatus;
        ScheduleBean.ProgressBean.StartingInfoBean startInfo = data.progressBean.startingInfo;
        ScheduleBean.ProgressBean.WorkingInfoBean workingInfo = data.progressBean.workingInfo;
        ScheduleBean.ProgressBean.EndInfoBean endInfo = data.progressBean.endInfo;

        // Each branch sets both visibilities because a recycled holder may last have been bound
        // the other way.
        if (displayProgress) {
            progressContainer.setVisibility(View.VISIBLE);
            normalContainer.setVisibility(View.GONE);
            MagicProgressBar progressBar = holder.getView(R.id.schedule_progressbar);
            LinearLayout stage = holder.getView(R.id.schedule_stage_container);
            switch (status) {
                /**
                 * 进场（未开工）
                 */
                case 1:
                    if (startInfo != null) {
                        holder.setText(R.id.schedule_tv_header_title, startInfo.title);
                        holder.setText(R.id.schedule_tv_header_subtitle, startInfo.content);
                        // Not started: the bar animates to empty whatever the info contains.
                        progressBar.setSmoothPercent(0f);
                        calculateAddView(startInfo.stageDays, stage);
                    }
                    break;

                /**
                 * 施工中
                 */
                case 2:
                    if (workingInfo != null) {
                        holder.setText(R.id.schedule_tv_header_title, workingInfo.title);
                        holder.setText(R.id.schedule_tv_header_subtitle, workingInfo.content);
                        // processPercent is on a 0–100 scale, so 45 becomes 0.45. The bar is set
                        // at once, and its smooth target is then read back through
                        // getIncreasedPercent and capped at 1. If the bar reports 1.3 for a value
                        // of 130, the target is held at 1.
                        progressBar.setPercent(workingInfo.processPercent / 100.0f);
                        progressBar.setSmoothPercent(getIncreasedPercent(progressBar));
                        calculateAddView(workingInfo.stageDays, stage);
                    }
                    break;

                /**
                 * 完工
                 */
                case 3:
                    if (endInfo != null) {
                        holder.setText(R.id.schedule_tv_header_title, endInfo.title);
                        holder.setText(R.id.schedule_tv_header_subtitle, endInfo.content);
                        // Finished: the bar animates to full.
                        progressBar.setSmoothPercent(1f);
                        calculateAddView(endInfo.stageDays, stage);
                    }
                    break;
            }
        } else {
            progressContainer.setVisibility(View.GONE);
            normalContainer.setVisibility(View.VISIBLE);
            // The normal layout has its own stage container, separate from the one under the
            // progress bar.
            LinearLayout stage = holder.getView(R.id.schedule_stage_normal_container);
            switch (status) {
                /**
                 * 进场（未开工）
                 */
                case 1:
                    if (startInfo != null) {
                        // Without the bar, stages are built by addStageView, which uses the
                        // plainer item layout and has no end marker.
                        addStageView(startInfo.stageDays, stage);
                    }
                    break;

                /**
                 * 施工中
                 */
                case 2:
                    if (workingInfo != null) {
                        addStageView(workingInfo.stageDays, stage);
                    }
                    break;

                /**
                 * 完工
                 */
                case 3:
                    if (endInfo != null) {
                        addStageView(endInfo.stageDays, stage);
                    }
                    break;
            }
        }
    }

    /**
     * 动态添加阶段item（不显示进度条）
     *
     * @param list     阶段数据
     * @param stageBox 容器LinearLayout
     */
    private void addStageView(List<ScheduleBean.StageDaysBean> list,
                              LinearLayout stageBox) {
        //动态添加item
        stageBox.removeAllViews();
        // A null or empty list leaves the container empty, because removeAllViews has already run.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ScheduleBean.StageDaysBean model = list.get(i);
                //占用的比例
                float weight = 1.0f / (float) list.size();

                // The item is inflated with a null parent, so it carries no parent-derived layout
                // params; they are set explicitly before adding.
                final View stageItem = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.schedule_header_normal_stage, null);

                // mutate() gives this dot its own drawable state, so recoloring it does not
                // recolor other views built from the same background resource. The cast requires
                // that background to be a GradientDrawable.
                GradientDrawable drawable = (GradientDrawable) stageItem.findViewById(R.id.schedule_header_stage_dot).getBackground().mutate();
                if (!TextUtils.isEmpty(model.color)) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse. A null or empty color falls back to R.color.color_5373B2.
                    drawable.setColor(Color.parseColor(model.color));
                } else {
                    drawable.setColor(MyApplication.getContext().getResources().getColor(R.color.color_5373B2));
                }

                ((TextView) stageItem.findViewById(R.id.schedule_header_stage_name)).setText(model.stageName);

                //一个item占整个父布局的比例
                stageItem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));

                // Zero width plus weight 1/n makes the LinearLayout split its width equally, so
                // four stages get 0.25 each.
                stageBox.addView(stageItem);
            }
        }
    }

    /**
     * 动态添加阶段item
     *
     * @param list     阶段数据
     * @param stageBox 容器LinearLayout
     */
    private void calculateAddView(List<ScheduleBean.StageDaysBean> list,
                                  LinearLayout stageBox) {
        //动态添加item
        stageBox.removeAllViews();
        if (list != null && list.size() > 0) {
            // The sum of stagePeriod feeds only the log line below; the layout weights stay equal
            // and do not depend on it.
            int totalWorkDays = 0;
            for (ScheduleBean.StageDaysBean bean : list) {
                totalWorkDays += bean.stagePeriod;
            }
            Logger.e(TAG, "【未开工】工时总天数 = " + totalWorkDays);
            for (int i = 0; i < list.size(); i++) {
                ScheduleBean.StageDaysBean model = list.get(i);
                //占用的比例
                float weight = 1.0f / (float) list.size();

                // Builds items as addStageView does, but with the progress-style item layout,
                // which holds the trailing marker view.
                final View stageItem = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.schedule_header_stage, null);

                GradientDrawable drawable = (GradientDrawable) stageItem.findViewById(R.id.schedule_header_stage_dot).getBackground().mutate();
                if (!TextUtils.isEmpty(model.color)) {
                    drawable.setColor(Color.parseColor(model.color));
                } else {
                    drawable.setColor(MyApplication.getContext().getResources().getColor(R.color.color_5373B2));
                }

                ((TextView) stageItem.findViewById(R.id.schedule_header_stage_name)).setText(model.stageName);

                //一个item占整个父布局的比例
                stageItem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));

                //最后一个阶段显示末尾的View
                if (i == (list.size() - 1)) {
                    // Items are inflated fresh on every call, so only the last one changes its
                    // trailing view; the others keep the visibility set in the layout.
                    stageItem.findViewById(R.id.schedule_header_stage_view).setVisibility(View.VISIBLE);
                }
                stageBox.addView(stageItem);
            }
        }
    }

    //当前进度，不超过1
    private float getIncreasedPercent(PercentProvider progressPercentSource) {
        // Caps the bar's reported percent at 1; values below 1 pass through unchanged.
        return Math.min(1f, progressPercentSource.getPercent() + 0f);
    }
}
