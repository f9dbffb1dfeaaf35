/*
 * Holds a single boolean result flag, which stays false when never set.
 */
package com.cydetec.jinggong.sdk.base.net.bean.invite;

public class ConfirmFamilyAuthBean {
    public boolean result;
}
