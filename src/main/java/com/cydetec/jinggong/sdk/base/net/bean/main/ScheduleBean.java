/*
 * Construction schedule payload: share data, per-day entries, optional progress, stage durations,
 * stage ranges and a change link. beforeData and beforeStage hold a second set of day and stage
 * lists with the same types. StageDaysBean is reused inside each of the three progress info beans,
 * so the top-level stageDays and the progress lists share one shape.
 */
package com.cydetec.jinggong.sdk.base.net.bean.main;

import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class ScheduleBean {
    public ShareBean shareInfo;         //分享数据
    public List<DailyInfoListBean> dailyInfoList;
    /**
     * displayProgress is false unless set, and it is separate from whether progress itself is
     * null.
     */
    public boolean displayProgress;
    public ProgressBean progress;
    public String bgColor;
    public String explain;
    public List<StageDaysBean> stageDays;
    public List<DailyInfoListBean> beforeData;
    public TableChange tableChange;//中期计划跳转
    public List<StageListBean> stageList;
    public List<StageListBean> beforeStage;
    public int changeCount;

    public static class StageDaysBean {
        public String stageName;
        public String color;
        public int stagePeriod;
        public int stageType;
        public int stageStatus; //状态    0: 未达成, 1: 已达成
    }

    /**
     * A stage span: start and end as DateBean, a period count, a color, a stage name and a
     * stageType.
     */
    public static class StageListBean {
        public DateBean startDate;
        public DateBean endDate;
        public String title;
        public int period;//工期计划
        public String color;
        public String stageName;
        public int stageType;
    }

    public static class TableChange {
        public String title;
        public String content;
        public String button;
        /**
         * canClick is an int, not a boolean, so callers compare it to a number.
         */
        public int canClick;
        public String id;
    }

    /**
     * Per their comments, progressStatus matches one of startingInfo, workingInfo and endInfo. The
     * other two stay null if the data leaves them out.
     */
    public static class ProgressBean {
        public int progressStatus;                 //施工进度状态,1-开工中,2-复工中,3-停工中
        public boolean showProcessPercent;         //是否显示小红花

        public StartingInfoBean startingInfo;       //开工中进度信息
        public WorkingInfoBean workingInfo;         //复工中进度信息
        public EndInfoBean endInfo;                 //停工中进度信息

        public static class EndInfoBean {
            public String title;
            public String content;
            public String realStopWorkDate;//实际停工时间
            public String planStopWorkDate;//计划停工时间
            public List<StageDaysBean> stageDays;
        }

        public static class WorkingInfoBean {
            public String title;
            public String content;
            public int processPercent;
            public List<StageDaysBean> stageDays;
        }

        public static class StartingInfoBean {
            public String title;
            public String content;
            public String planStartWorkDate;//计划开工时间
            public String planStopWorkDate;//计划停工时间
            public List<StageDaysBean> stageDays;
        }
    }

    /**
     * One calendar day: content, stage, flags and popup switch, plus marking fields for colours,
     * corner type and star image.
     */
    public static class DailyInfoListBean {
        public int isPromiseNode;          //里程碑控制
        public DateBean date;              //日期
        public String processContent;      //施工内容
        public int stageType;              //节点标识   6-主材节点
        public String title;               //标题
        /**
         * flag is a list of Integer, so its entries are boxed and the list itself can be null.
         */
        public List<Integer> flag;         //标记
        public int canPopup;               //是否展示小弹窗


        //日历标记字段
        public String text;                 //文字标记内容
        public int broadcastId;            //NPS点击事件标识
        public String bgColor;             //背景色
        public String textColor;           //标记内容文字颜色
        public String na_color;//NPS渲染颜色信息
        public int cornerType;             //0-病假 1-事假
        public String starImage;            //星星颜色
    }
}
