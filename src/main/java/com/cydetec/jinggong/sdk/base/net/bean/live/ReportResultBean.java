/*
 * Holds one boolean result, false unless set.
 */
package com.cydetec.jinggong.sdk.base.net.bean.live;

public class ReportResultBean {
    public boolean result;
}
