/*
 * Adapter item of type 0 grouping share data, a progress-display flag, a change count and progress
 * data for one header row.
 */
package com.cydetec.jinggong.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.ScheduleBean;
import com.ke.libcore.support.net.bean.share.ShareBean;

public class HeaderBean extends BaseItemDto {
    public ShareBean shareBean;
    public boolean displayProgress;
    public int changeCount;
    public ScheduleBean.ProgressBean progressBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
