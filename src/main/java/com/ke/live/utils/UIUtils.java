package com.ke.live.utils;

/**
 * The live module's screen helpers under the name some callers use; the methods are those of
 * {@link com.ke.live.basic.utils.UIUtils}.
 */
public class UIUtils extends com.ke.live.basic.utils.UIUtils {

    private UIUtils() {
    }
}
