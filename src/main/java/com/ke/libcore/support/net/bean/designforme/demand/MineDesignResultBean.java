package com.ke.libcore.support.net.bean.designforme.demand;

/**
 * 获取定稿、翻模结果
 */
public class MineDesignResultBean {
    /*
                message 消息内容
                type DRAFT 定稿 REDRAW 翻模
             */
    public String message;
    /**
     * A plain string, so compare it with the codes listed above.
     */
    public String type;
}
