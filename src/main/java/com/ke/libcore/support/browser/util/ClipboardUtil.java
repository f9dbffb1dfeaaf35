/*
 * Puts plain text on the system clipboard and returns whether it got there.
 */
package com.ke.libcore.support.browser.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text (a comment, a reply) to the clipboard.
 */
public class ClipboardUtil {
    public static boolean copyString(Context context, String text) {
        // A null context or null text gives false without touching the clipboard; an empty string
        // is still copied.
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
