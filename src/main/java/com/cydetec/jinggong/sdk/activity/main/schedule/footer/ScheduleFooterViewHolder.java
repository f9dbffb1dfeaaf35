/*
 * Builds the row of construction-stage labels shown beneath the schedule header, and rebuilds it
 * from scratch on every bind. bindData picks one of two containers: the progress container when
 * displayProgress is set, otherwise the plain one. It hides both in list style or when no data is
 * given. Each branch clears its container and inflates one equally weighted child per stage,
 * tinting the child's dot from the stage color. The progress variant also totals stage periods for
 * a log line, and it shows an extra marker view on the last stage only.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.footer;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.Logger;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.HeaderBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.presenter.ViewStylePresenter;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Holds two alternative stage containers, and after a bind at most one of them is visible.
 */
public class ScheduleFooterViewHolder extends BaseViewHolder {

    private static final String TAG = "ScheduleFooterViewHolder";
    /**
     * Patch hook read by PatchProxy at the top of each method; when a patch reports isSupported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View progressStageContainer;
    private View normalStageContainer;
    /**
     * Reassigned on every bind to whichever container is being filled, and passed straight to the
     * builder method.
     */
    private LinearLayout stageContainer;

    public ScheduleFooterViewHolder(View itemView) {
        super(itemView);
        // Both ids must exist in the item layout; bindData later fetches the same ids again as
        // LinearLayout, so both views must be LinearLayouts.
        progressStageContainer = getView(R.id.schedule_stage_container);
        normalStageContainer = getView(R.id.schedule_stage_normal_container);
    }

    public void bindData(HeaderBean data, ViewStylePresenter.ViewStyle viewStyle) {
        if (PatchProxy.proxy(new Object[]{data, viewStyle}, this, changeQuickRedirect, false, 16443, new Class[]{HeaderBean.class, ViewStylePresenter.ViewStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        // List style shows no stage row, so both containers are hidden and nothing is inflated.
        if (data == null || viewStyle == ViewStylePresenter.ViewStyle.LIST_STYLE) {
            progressStageContainer.setVisibility(View.GONE);
            normalStageContainer.setVisibility(View.GONE);
            return;
        }

        boolean displayProgress = data.displayProgress;
        // data.progressBean must be non-null here, because its progressStatus is read before
        // either branch runs.
        int status = data.progressBean.progressStatus;
        List<ScheduleBean.StageDaysBean> stageDays = data.stageDays;
        if (displayProgress) {
            progressStageContainer.setVisibility(View.VISIBLE);
            normalStageContainer.setVisibility(View.GONE);
            // Same view as progressStageContainer, fetched again typed as LinearLayout so children
            // can be added.
            stageContainer = getView(R.id.schedule_stage_container);
            calculateAddView(stageDays, stageContainer);
        } else {
            progressStageContainer.setVisibility(View.GONE);
            normalStageContainer.setVisibility(View.VISIBLE);
            stageContainer = getView(R.id.schedule_stage_normal_container);
            addStageView(stageDays, stageContainer);
        }
    }

    private void addStageView(List<ScheduleBean.StageDaysBean> stageDays, LinearLayout stageContainer) {
        if (PatchProxy.proxy(new Object[]{stageDays, stageContainer}, this, changeQuickRedirect, false, 16444, new Class[]{List.class, LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clearing first stops a recycled holder from stacking children from an earlier bind; a
        // null or empty list then leaves the row empty.
        stageContainer.removeAllViews();

        if (stageDays == null || stageDays.size() <= 0) {
            return;
        }

        for (int i = 0; i < stageDays.size(); i++) {
            ScheduleBean.StageDaysBean stage = stageDays.get(i);
            // 采用均分
            float weight = 1 / (float) stageDays.size();

            // Inflated with a null parent, so the layout root's own params are dropped and
            // replaced by lp below.
            View layout = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.schedule_header_normal_stage, null);
            // mutate() gives this child its own drawable, so coloring one stage's dot does not
            // tint dots that share the same background state.
            GradientDrawable bg = (GradientDrawable) layout.findViewById(R.id.schedule_header_stage_dot).getBackground().mutate();

            String stagelColor = stage.color;
            if (!TextUtils.isEmpty(stagelColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse;
                // only null or empty falls back to the default color resource.
                bg.setColor(Color.parseColor(stagelColor));
            } else {
                bg.setColor(MyApplication.getInstance().getResources().getColor(R.color.color_5373B2));
            }
            ((TextView) layout.findViewById(R.id.schedule_header_stage_name)).setText(stage.stageName);
            // Width 0 with a weight makes LinearLayout split width by weight alone; with 4 stages
            // each weight is 0.25, giving four equal columns whatever the label lengths.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);

            layout.setLayoutParams(lp);
            stageContainer.addView(layout);
        }
    }

    private void calculateAddView(List<ScheduleBean.StageDaysBean> stageDays, LinearLayout stageContainer) {
        if (PatchProxy.proxy(new Object[]{stageDays, stageContainer}, this, changeQuickRedirect, false, 16445, new Class[]{List.class, LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }

        stageContainer.removeAllViews();

        if (stageDays == null || stageDays.size() <= 0) {
            return;
        }

        // Sum of stagePeriod over all stages, used only for the log line; column widths stay equal
        // whatever each stage's period is.
        int totalWorkDayCount = 0;
        for (ScheduleBean.StageDaysBean stage : stageDays) {
            totalWorkDayCount += stage.stagePeriod;
        }
        Logger.e(TAG, "【未开工】工时总天数 = " + totalWorkDayCount);

        for (int i = 0; i < stageDays.size(); i++) {
            ScheduleBean.StageDaysBean stage = stageDays.get(i);
            // 采用均分
            float weight = 1 / (float) stageDays.size();

            View layout = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.schedule_header_stage, null);
            GradientDrawable bg = (GradientDrawable) layout.findViewById(R.id.schedule_header_stage_dot).getBackground().mutate();

            String stagelColor = stage.color;
            if (!TextUtils.isEmpty(stagelColor)) {
                bg.setColor(Color.parseColor(stagelColor));
            } else {
                bg.setColor(MyApplication.getInstance().getResources().getColor(R.color.color_5373B2));
            }
            ((TextView) layout.findViewById(R.id.schedule_header_stage_name)).setText(stage.stageName);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);

            layout.setLayoutParams(lp);

            // Only the last stage reveals the stage_view marker; each child is freshly inflated,
            // so earlier children keep the layout's default visibility for it.
            if (i == stageDays.size() - 1) {
                layout.findViewById(R.id.schedule_header_stage_view).setVisibility(View.VISIBLE);
            }

            stageContainer.addView(layout);
        }
    }
}
