/*
 * Maps each page's uicode to the uicode of the page it was last entered from. The map is static
 * and guarded by the class lock.
 */
package com.cydetec.common.dig.refer;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面来源：记录每个页面是从哪个页面（uicode）进入的
 */
public class ReferClient {
    private static final Map<String, String> sReferMap = new HashMap<>();

    public static synchronized void onPageChanged(String fromUiCode, String toUiCode) {
        // Both codes must be non-empty, so the first page (entered from "") gets no source. A
        // later move into the same page overwrites its source.
        if (TextUtils.isEmpty(toUiCode) || TextUtils.isEmpty(fromUiCode)) {
            return;
        }
        sReferMap.put(toUiCode, fromUiCode);
    }

    /**
     * 进入 uiCode 页面之前所在页面的 uicode，没有时为空串
     */
    public static synchronized String getRefUICode(String uiCode) {
        String refer = uiCode == null ? null : sReferMap.get(uiCode);
        return refer == null ? "" : refer;
    }
}
