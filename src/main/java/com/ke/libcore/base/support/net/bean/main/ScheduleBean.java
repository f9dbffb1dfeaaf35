/*
 * Models a construction schedule: current and earlier stage lists, a progress block with start,
 * working and end phases, daily info lists, a table change request, share info and per-stage day
 * entries. Dates appear in two forms: DateBean objects in the stage and daily items, and plain
 * strings in the progress phases. Each progress phase has its own stageDays list besides the
 * top-level one.
 */
package com.ke.libcore.base.support.net.bean.main;

import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class ScheduleBean {

    /**
     * stageList and beforeStage share StageListBean; dailyInfoList and beforeData share
     * DailyInfoListBean.
     */
    public List<StageListBean> stageList;
    public List<StageListBean> beforeStage;
    public ProgressBean progress;
    public TableChange tableChange;
    public String explain;
    public String bgColor;
    public boolean displayProgress;//true：显示进度，false：不显示
    public List<DailyInfoListBean> dailyInfoList;
    public List<DailyInfoListBean> beforeData;
    public ShareBean shareInfo;
    public List<StageDaysBean> stageDays;
    public int changeCount; // 0表示不显示，1表示显示

    public static class DailyInfoListBean {
        /**
         * na_color is a color string kept apart from bgColor and textColor below.
         */
        public String na_color;
        /**
         * date : {"date":20200312,"text":"三期 水电报建 (第1天)","bgColor":"#00F3D4","textColor":"#333333"}
         * processContent : string
         * flag : [0,1,2,3,4]
         */

        public DateBean date;
        /**
         * processContent is plain text, while title and text below hold separate strings.
         */
        public String processContent;
        public int broadcastId;//0-不显示
        public int canPopup;//0-不需要，1-需要弹窗(限制一个工地每天只弹出一次)
        public int isPromiseNode;//是否是省心节点，1：是  0：否
        public String title;
        public String text;
        public int stageType;
        /**
         * starImage is a single image string per daily entry.
         */
        public String starImage;
        public String bgColor;
        public String textColor;

        public int cornerType;// 1: 弹窗和消息 2: 台线卡片 3: 抵用券卡片 tips: 钻石假业主 cornerType和broadcastId 在App端只能二选一
        /**
         * flag holds boxed Integers, so an element may be null and unboxing it would throw.
         */
        public List<Integer> flag;

    }

    public static class StageListBean {
        /**
         * endDate : 2019.03.13
         * startDate : 2019.03.10
         */

        public DateBean endDate;
        /**
         * Both ends of a stage use DateBean, the same type as DailyInfoListBean.date.
         */
        public DateBean startDate;
        public String title;
        public String stageName;
        public int stageType;
        public int period;//等于3的话显示————"重要节点"
        public String color;
    }

    /**
     * Groups the start, working and end phases with an int progressStatus; each phase has title
     * and content text.
     */
    public static class ProgressBean {
        public StartingInfoBean startingInfo;
        public WorkingInfoBean workingInfo;
        public EndInfoBean endInfo;
        public int progressStatus;

        public static class StartingInfoBean {
            public String title;
            public String content;
            public String planStartWorkDate; //2019.01.01 进场日期
            public String planStopWorkDate;  //预计完工日期
            public List<StageDaysBean> stageDays;

        }

        public static class WorkingInfoBean {
            public String title;
            public String content;
            /**
             * processPercent is an int, so it holds whole numbers only.
             */
            public int processPercent;
            public List<StageDaysBean> stageDays;

        }

        public static class EndInfoBean {
            public String title;
            public String content;
            public String planStopWorkDate; //计划停工日期
            /**
             * The end phase keeps planned and actual stop dates as separate strings.
             */
            public String realStopWorkDate; //实际停工日期
            public List<StageDaysBean> stageDays;

        }
    }

    /**
     * One change request: id, title, content, button text and a click state.
     */
    public static class TableChange {
        public String id;
        public String title;
        public int canClick;// 0: 不能点击 1: 能点击 2: 已提交过申请
        public String content;
        public String button;
    }

    /**
     * One entry per stage, giving its type code, name, period count, color and status.
     */
    public static class StageDaysBean {
        public int stageType; //0 未开工  1 一期  2 二期  3 三期 5 验收
        public String stageName;
        public int stagePeriod;
        public String color;
        public int stageStatus;// 阶段状态 0: 未开始  1:进行中  2:已完成
    }
}
