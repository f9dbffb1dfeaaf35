package com.ke.libcore.base.support.net.bean.newhouse;

/**
 * nps评价前提示
 */
public class NewHouseNpsEvaluationTipBean {
    //标题
    public String title;
    //副标题
    public String desc;
    //内容
    public String content;
    //nps 标识
    public String satisfyId;
    //最小分数
    public String minScore;
    //最大分数
    public int maxScore;
    //星级类型 1 nps 2 满意度 3 成交金额offer
    public int type;
    /**
     * h5场景下使用，供转原生场景复原
     */
    public String schema;
}
