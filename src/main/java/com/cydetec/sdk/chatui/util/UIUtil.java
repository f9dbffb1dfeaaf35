/*
 * Thin wrappers that resolve colour, dimension and string resource ids against a given context;
 * getDimens gives whole pixels, as getDimensionPixelSize rounds the dimension to an int.
 */
package com.cydetec.sdk.chatui.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resources by id. */
public final class UIUtil {

    private UIUtil() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getDimens(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static String getString(Context context, int stringRes) {
        return context.getString(stringRes);
    }
}
