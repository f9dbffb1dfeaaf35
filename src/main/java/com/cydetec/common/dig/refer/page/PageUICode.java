/*
 * Tracks the current page's uicode and reports each change to ReferClient.
 */
package com.cydetec.common.dig.refer.page;

import com.cydetec.common.dig.refer.ReferClient;

/**
 * 当前页面的埋点 uicode。页面展示时设置，之前的页面成为来源页（ReferClient）。
 */
public class PageUICode {
    private static volatile String sDigUICode = "";

    public static void setDigUICode(String uiCode) {
        String code = uiCode == null ? "" : uiCode;
        // Example: setting A and then B records A as B's source. Setting B again records nothing,
        // and null is stored as "".
        if (!code.equals(sDigUICode)) {
            ReferClient.onPageChanged(sDigUICode, code);
            sDigUICode = code;
        }
    }

    public static String getDigUICode() {
        return sDigUICode;
    }
}
