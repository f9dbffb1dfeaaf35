package com.bk.dynamic.util;

import android.text.TextUtils;

import com.bk.dynamic.DynamicManager;
import com.bk.dynamic.bean.ModuleItem;

/**
 * Rules of a module: whether this SDK can use it and the name of its cached file.
 */
public final class ModuleUtils {
    private ModuleUtils() {
    }

    /**
     * A module needs a name and a file url, and its sdkVersion (if any) must not be newer than
     * DynamicManager.getSDKVersion().
     */
    public static boolean isSupported(ModuleItem item) {
        if (item == null || TextUtils.isEmpty(item.name) || TextUtils.isEmpty(item.url)) {
            return false;
        }
        return TextUtils.isEmpty(item.sdkVersion)
                || compareVersion(item.sdkVersion, DynamicManager.getInstance().getSDKVersion()) <= 0;
    }

    /** "name_version.out", one file per version of a module. */
    public static String getFileName(ModuleItem item) {
        return item.name + "_" + item.version + ".out";
    }

    /** Compares dotted versions part by part as numbers ("1.10.0" is newer than "1.9"). */
    static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parse(pa[i]) : 0;
            int vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
