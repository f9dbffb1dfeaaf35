/*
 * Wraps the single boolean result of confirming a family authorization.
 */
package com.ke.libcore.base.support.net.bean.invite;

/**
 * 类描述：家庭授权确认结果Bean
 */
public class ConfirmFamilyAuthBean {
    public boolean result;
}
