/*
 * Plain holder for a face authentication result; all five fields are public, unvalidated and
 * default to false, null or zero until assigned.
 */
package com.cydetec.jinggong.sdk.base.net.bean.user;

public class FaceAuthBean {
    /**
     * 是否活检认证成功
     */
    public boolean biopsyAuthSuccess;

    /**
     * 活检认证结果文案
     */
    public String biopsyAuthDesc;
    /**
     * 认证姓名
     */
    public String name;

    /**
     * 身份证号码
     */
    public String creditCard;


    /**
     * 活检认证操作结果
     */
    public int authStatus;

}
