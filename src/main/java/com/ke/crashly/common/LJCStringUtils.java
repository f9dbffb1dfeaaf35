package com.ke.crashly.common;

/**
 * Text helpers of the crash SDK.
 */
public class LJCStringUtils {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
