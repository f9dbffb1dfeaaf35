/*
 * Fills the schedule header with either a progress panel or a plain panel, depending on the bound
 * HeaderBean. When progress is shown, progressStatus picks which of three info blocks supplies the
 * title, subtitle and progress bar position: 1 gives an empty bar, 2 takes the percentage from
 * workingInfo, and 3 gives a full bar. A missing HeaderBean hides both panels, and a missing
 * progressBean shows only the plain panel. A status outside 1 to 3, or a null info block for the
 * chosen status, leaves the texts and bar as an earlier bind set them.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.header;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.widget.progressbar.MagicProgressBar;
import com.ke.libcore.core.widget.progressbar.PercentProvider;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.HeaderBean;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScheduleHeaderViewHolder extends BaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout progressContainer;
    private LinearLayout normalContainer;

    public ScheduleHeaderViewHolder(View inflate) {
        super(inflate);
        progressContainer = inflate.findViewById(R.id.schedule_header_progress_container);
        normalContainer = inflate.findViewById(R.id.schedule_header_normal_container);
    }

    public void bindData(HeaderBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 16446, new Class[]{HeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null) {
            progressContainer.setVisibility(View.GONE);
            normalContainer.setVisibility(View.GONE);
            return;
        }

        boolean displayProgress = data.displayProgress;

        // Checked before progressStatus is read, so a bean without progress data falls back to the
        // plain panel even when displayProgress is true.
        if (data.progressBean == null) {
            progressContainer.setVisibility(View.GONE);
            normalContainer.setVisibility(View.VISIBLE);
            return;
        }

        int status = data.progressBean.progressStatus;

        ScheduleBean.ProgressBean.StartingInfoBean startingInfo = data.progressBean.startingInfo;
        ScheduleBean.ProgressBean.WorkingInfoBean workingInfo = data.progressBean.workingInfo;
        ScheduleBean.ProgressBean.EndInfoBean endInfo = data.progressBean.endInfo;

        if (displayProgress) {
            progressContainer.setVisibility(View.VISIBLE);
            normalContainer.setVisibility(View.GONE);

            MagicProgressBar progressBar = getView(R.id.schedule_progressbar);
            // showProcessPercent controls only visibility; the bar's percent is still set below
            // while it is hidden.
            if (data.progressBean.showProcessPercent) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            switch (status) {
                case 1: // 未开工
                    if (startingInfo != null) {
                        setText(R.id.schedule_tv_header_title, startingInfo.title);
                        setText(R.id.schedule_tv_header_subtitle, startingInfo.content);
                        progressBar.setSmoothPercent(0f);
                    }
                    break;
                case 2: // 施工中
                    if (workingInfo != null) {
                        setText(R.id.schedule_tv_header_title, workingInfo.title);
                        setText(R.id.schedule_tv_header_subtitle, workingInfo.content);
                        // processPercent is on a 0 to 100 scale, so 45 becomes 0.45; the bar is
                        // set to that value directly, then smoothly animated to the value
                        // getIncreasedPercent reads back from it.
                        progressBar.setPercent(workingInfo.processPercent / 100f);
                        progressBar.setSmoothPercent(getIncreasedPercent(progressBar));
                    }
                    break;
                case 3: // 竣工
                    if (endInfo != null) {
                        setText(R.id.schedule_tv_header_title, endInfo.title);
                        setText(R.id.schedule_tv_header_subtitle, endInfo.content);
                        progressBar.setSmoothPercent(1f);
                    }
                    break;
            }

        } else {
            progressContainer.setVisibility(View.GONE);
            normalContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the provider's current percent capped at 1, so 0.45 stays 0.45 and 1.2 becomes 1;
     * when a patch handles the call, its boxed Float result is unboxed instead.
     */
    private float getIncreasedPercent(PercentProvider source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 16447, new Class[]{PercentProvider.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        return Math.min(1f, source.getPercent() + 0f);
    }
}
