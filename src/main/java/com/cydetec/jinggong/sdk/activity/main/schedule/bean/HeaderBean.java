/*
 * Header item of the schedule list, holding the progress, table change, stage day and share data,
 * a change count and a flag for showing the progress.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class HeaderBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScheduleBean.ProgressBean progressBean;
    public boolean displayProgress;
    public ScheduleBean.TableChange tableChange;
    public List<ScheduleBean.StageDaysBean> stageDays;
    public ShareBean shareBean;
    public int changeCount;

    @Override
    public int getItemType() {
        // Type 0 is the value for this header among the schedule beans.
        return 0;
    }
}
