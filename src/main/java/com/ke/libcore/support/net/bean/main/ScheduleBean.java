/*
 * Models a construction schedule response: flags and a share block at the top, a progress block
 * with three phase views, a stage list with start and end dates, and a list of daily entries.
 * StageDaysBean is shared by the starting, working and ending views, and DateBean by the stage
 * ranges and daily entries, so a change to either class reaches every use. All fields are public
 * with no logic; object and list fields are null and numbers 0 on a new instance.
 */
package com.ke.libcore.support.net.bean.main;

import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class ScheduleBean {

    /**
     * displayProgress : false
     * shareInfo : {"title":"标题","desc":"描述","imgUrl":"图片url","url":"跳转url"}
     * changeCount : 0
     * progress : {"progressStatus":0,"startingInfo":{"title":"","planStartWorkDate":"","planStopWorkDate":"","content":"","stageDays":[{"stagePeriod":1,"color":"#FFFFFF","stageName":"阶段一","stageStatus":1,"stageType":1},{"stagePeriod":10,"color":"#FF4D4D","stageName":"阶段二","stageStatus":2,"stageType":1},{"stagePeriod":12,"color":"#3786FF","stageName":"阶段三","stageStatus":0,"stageType":2},{"stagePeriod":7,"color":"#32D76E","stageName":"阶段四","stageStatus":1,"stageType":2}]},"endInfo":{"title":"","realStopWorkDate":"","planStopWorkDate":"","content":"","stageDays":[{"stagePeriod":1,"color":"#FFFFFF","stageName":"阶段一","stageStatus":1,"stageType":1},{"stagePeriod":10,"color":"#FF4D4D","stageName":"阶段二","stageStatus":2,"stageType":1},{"stagePeriod":12,"color":"#3786FF","stageName":"阶段三","stageStatus":0,"stageType":2},{"stagePeriod":7,"color":"#32D76E","stageName":"阶段四","stageStatus":1,"stageType":2}]},"workingInfo":{"title":"工作中的阶段","processPercent":0,"content":"","stageDays":[{"stagePeriod":1,"color":"#FFFFFF","stageName":"阶段一","stageStatus":1,"stageType":1},{"stagePeriod":10,"color":"#FF4D4D","stageName":"阶段二","stageStatus":2,"stageType":1},{"stagePeriod":12,"color":"#3786FF","stageName":"阶段三","stageStatus":0,"stageType":2},{"stagePeriod":7,"color":"#32D76E","stageName":"阶段四","stageStatus":1,"stageType":2}]}}
     * stageList : [{"period":1,"color":"#FFFFFF","startDate":{"year":"2019","month":"01","day":"15"},"endDate":{"year":"2019","month":"02","day":"15"},"title":"阶段一","stageName":"阶段一","stageType":"1"},{"period":10,"color":"#FF4D4D","startDate":{"year":"2019","month":"02","day":"15"},"endDate":{"year":"2019","month":"03","day":"15"},"title":"阶段二","stageName":"阶段二","stageType":"1"},{"period":12,"color":"#3786FF","startDate":{"year":"2019","month":"03","day":"15"},"endDate":{"year":"2019","month":"04","day":"15"},"title":"阶段三","stageName":"阶段三","stageType":"2"},{"period":7,"color":"#32D76E","startDate":{"year":"2019","month":"04","day":"15"},"endDate":{"year":"2019","month":"05","day":"15"},"title":"阶段四","stageName":"阶段四","stageType":"2"}]
     * dailyInfoList : [{"date":{"year":"2019","month":"01","day":"15"},"processContent":"","flag":[1],"stageType":1,"na_color":"","title":"","text":""},{"date":{"year":"2019","month":"01","day":"15"},"processContent":"","flag":[1],"stageType":1,"na_color":"","title":"","text":""},{"date":{"year":"2019","month":"01","day":"15"},"processContent":"","flag":[1],"stageType":1,"na_color":"","title":"","text":""},{"date":{"year":"2019","month":"01","day":"15"},"processContent":"","flag":[1],"stageType":1,"na_color":"","title":"","text":""},{"date":{"year":"2019","month":"01","day":"15"},"processContent":"","flag":[1],"stageType":1,"na_color":"","title":"","text":""},{"date":{"year":"2019","month":"01","day":"15"},"processContent":"","flag":[1],"stageType":1,"na_color":"","title":"","text":""}]
     */

    public boolean displayProgress;
    /**
     * ShareBean comes from the share package and is null on a new instance.
     */
    public ShareBean shareInfo;
    /**
     * An int count starting at 0, so zero and missing cannot be told apart.
     */
    public int changeCount;
    /**
     * progressStatus inside this block is an int, and each of startingInfo, workingInfo and
     * endInfo may be null, so readers check the one they need.
     */
    public ProgressBean progress;
    /**
     * Stage ranges in list order; nothing here sorts them or checks that each endDate follows its
     * startDate.
     */
    public List<StageListBean> stageList;
    /**
     * Daily entries. Each carries an int stageType that can be matched to a stage's String
     * stageType only after converting it.
     */
    public List<DailyInfoListBean> dailyInfoList;

    /**
     * Groups three phase views that share title, content and stageDays. They differ in their extra
     * fields: planned start and stop dates, a processPercent, or real and planned stop dates.
     */
    public static class ProgressBean {
        /**
         * progressStatus : 0
         * startingInfo : {"title":"","planStartWorkDate":"","planStopWorkDate":"","content":"","stageDays":[{"stagePeriod":1,"color":"#FFFFFF","stageName":"阶段一","stageStatus":1,"stageType":1},{"stagePeriod":10,"color":"#FF4D4D","stageName":"阶段二","stageStatus":2,"stageType":1},{"stagePeriod":12,"color":"#3786FF","stageName":"阶段三","stageStatus":0,"stageType":2},{"stagePeriod":7,"color":"#32D76E","stageName":"阶段四","stageStatus":1,"stageType":2}]}
         * endInfo : {"title":"","realStopWorkDate":"","planStopWorkDate":"","content":"","stageDays":[{"stagePeriod":1,"color":"#FFFFFF","stageName":"阶段一","stageStatus":1,"stageType":1},{"stagePeriod":10,"color":"#FF4D4D","stageName":"阶段二","stageStatus":2,"stageType":1},{"stagePeriod":12,"color":"#3786FF","stageName":"阶段三","stageStatus":0,"stageType":2},{"stagePeriod":7,"color":"#32D76E","stageName":"阶段四","stageStatus":1,"stageType":2}]}
         * workingInfo : {"title":"工作中的阶段","processPercent":0,"content":"","stageDays":[{"stagePeriod":1,"color":"#FFFFFF","stageName":"阶段一","stageStatus":1,"stageType":1},{"stagePeriod":10,"color":"#FF4D4D","stageName":"阶段二","stageStatus":2,"stageType":1},{"stagePeriod":12,"color":"#3786FF","stageName":"阶段三","stageStatus":0,"stageType":2},{"stagePeriod":7,"color":"#32D76E","stageName":"阶段四","stageStatus":1,"stageType":2}]}
         */

        public int progressStatus;
        public StartingInfoBean startingInfo;
        public EndInfoBean endInfo;
        public WorkingInfoBean workingInfo;

        public static class StartingInfoBean {
            /**
             * title :
             * planStartWorkDate :
             * planStopWorkDate :
             * content :
             * stageDays : [{"stagePeriod":1,"color":"#FFFFFF","stageName":"阶段一","stageStatus":1,"stageType":1},{"stagePeriod":10,"color":"#FF4D4D","stageName":"阶段二","stageStatus":2,"stageType":1},{"stagePeriod":12,"color":"#3786FF","stageName":"阶段三","stageStatus":0,"stageType":2},{"stagePeriod":7,"color":"#32D76E","stageName":"阶段四","stageStatus":1,"stageType":2}]
             */

            public String title;
            /**
             * These dates are plain strings, not DateBean, so their format is whatever the
             * response sends.
             */
            public String planStartWorkDate;
            public String planStopWorkDate;
            public String content;
            public List<StageDaysBean> stageDays;
        }

        public static class EndInfoBean {
            /**
             * title :
             * realStopWorkDate :
             * planStopWorkDate :
             * content :
             * stageDays : [{"stagePeriod":1,"color":"#FFFFFF","stageName":"阶段一","stageStatus":1,"stageType":1},{"stagePeriod":10,"color":"#FF4D4D","stageName":"阶段二","stageStatus":2,"stageType":1},{"stagePeriod":12,"color":"#3786FF","stageName":"阶段三","stageStatus":0,"stageType":2},{"stagePeriod":7,"color":"#32D76E","stageName":"阶段四","stageStatus":1,"stageType":2}]
             */

            public String title;
            /**
             * realStopWorkDate and planStopWorkDate are both plain strings, and no comparison
             * between them is done here.
             */
            public String realStopWorkDate;
            public String planStopWorkDate;
            public String content;
            public List<StageDaysBean> stageDays;
        }

        public static class WorkingInfoBean {
            /**
             * title : 工作中的阶段
             * processPercent : 0
             * content :
             * stageDays : [{"stagePeriod":1,"color":"#FFFFFF","stageName":"阶段一","stageStatus":1,"stageType":1},{"stagePeriod":10,"color":"#FF4D4D","stageName":"阶段二","stageStatus":2,"stageType":1},{"stagePeriod":12,"color":"#3786FF","stageName":"阶段三","stageStatus":0,"stageType":2},{"stagePeriod":7,"color":"#32D76E","stageName":"阶段四","stageStatus":1,"stageType":2}]
             */

            public String title;
            /**
             * An int, so only whole percentages can be held; 0 on a new instance.
             */
            public int processPercent;
            public String content;
            public List<StageDaysBean> stageDays;
        }
    }

    /**
     * stagePeriod : 1
     * color : #FFFFFF
     * stageName : 阶段一
     * stageStatus : 1
     * stageType : 1
     */

    public static class StageDaysBean {
        /**
         * Used by all three phase views. stagePeriod, stageStatus and stageType are ints, so
         * non-numeric values cannot be held.
         */
        public int stagePeriod;
        public String color;
        public String stageName;
        public int stageStatus;
        public int stageType;
    }

    /**
     * period : 1
     * color : #FFFFFF
     * startDate : {"year":"2019","month":"01","day":"15"}
     * endDate : {"year":"2019","month":"02","day":"15"}
     * title : 阶段一
     * stageName : 阶段一
     * stageType : 1
     */

    public static class StageListBean {
        /**
         * period is an int, but stageType here is a String, unlike the int stageType of
         * StageDaysBean, so comparing the two needs a conversion.
         */
        public int period;
        public String color;
        /**
         * startDate and endDate are DateBean strings, so ordering or counting days needs the
         * caller to parse year, month and day first.
         */
        public DateBean startDate;
        public DateBean endDate;
        public String title;
        public String stageName;
        public String stageType;
    }

    /**
     * date : {"year":"2019","month":"01","day":"15"}
     * processContent :
     * flag : [1]
     * stageType : 1
     * na_color :
     * title :
     * text :
     */

    public static class DailyInfoListBean {
        /**
         * One daily entry, whose date shares DateBean with the stage ranges.
         */
        public DateBean date;
        public String processContent;
        public int stageType;
        public String na_color;
        public String title;
        public String text;
        /**
         * flag holds boxed Integers, so an element may be null, and unboxing a null element throws
         * NullPointerException.
         */
        public List<Integer> flag;
        /**
         * Not in the sample comment; an int that is 0 on a new instance.
         */
        public int broadcastId;
    }
}
