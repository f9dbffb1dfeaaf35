/*
 * Response body with a single boolean result flag, the same shape as AdminOutConstructionBean.
 */
package com.cydetec.jinggong.sdk.base.net.bean.admin;

public class AdminSelectConstructionBean {
    /**
     * result 成功或者失败
     */
    public boolean result;
}
