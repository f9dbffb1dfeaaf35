package com.ke.libcore.support.browser.utils;

import com.ke.libcore.support.browser.util.ClipboardUtil;

/**
 * ClipboardUtil under the name the comment card calls.
 */
public class ClipboardUtils extends ClipboardUtil {
}
