/*
 * Turns a color string into an Android color int, falling back to a default string when the input
 * is empty or fails to parse. Either string gets a leading '#' if it lacks one, so "ff0000" is
 * parsed as "#ff0000".
 */
package com.ke.libcore.base.dynamicwidget.color;

import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ColorParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ColorParser() {
    }

    public static int parseColor(String color, String defaultColor) {
        // When the PatchProxy result is supported, its result replaces all of the local logic
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color, defaultColor}, (Object)null, changeQuickRedirect, true, 1216, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            if (TextUtils.isEmpty(color)) {
                color = defaultColor;
            }

            String colorValue = color;
            String defaultValue = defaultColor;
            if (!color.startsWith("#")) {
                colorValue = "#" + color;
            }

            if (!defaultColor.startsWith("#")) {
                defaultValue = "#" + defaultColor;
            }

            int parsedColor;
            try {
                parsedColor = Color.parseColor(colorValue);
            } catch (Exception e) {
                // If the default is also unparseable, the exception thrown here leaves the method,
                // because this call sits outside the try.
                parsedColor = Color.parseColor(defaultValue);
                e.printStackTrace();
            }

            return parsedColor;
        }
    }
}
