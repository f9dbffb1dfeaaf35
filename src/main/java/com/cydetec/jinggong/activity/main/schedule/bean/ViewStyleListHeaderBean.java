/*
 * Adapter item of type 2 holding one stage and its na_position, kept apart from the types 0, 1, 3
 * and 5.
 */
package com.cydetec.jinggong.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.ScheduleBean;

/**
 * 列表样式模式下，列表item的头部（显示阶段名）
 */
public class ViewStyleListHeaderBean extends BaseItemDto {
    public ScheduleBean.StageListBean stageListBean;
    public int na_position;

    @Override
    public int getItemType() {
        return 2;
    }

}
