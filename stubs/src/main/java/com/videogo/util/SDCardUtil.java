package com.videogo.util;

import android.os.Environment;

/**
 * Stand-in for the EZ open video SDK (com.videogo.util.SDCardUtil): whether external storage is
 * mounted and its free bytes.
 */
public class SDCardUtil {

    public static boolean isSDCardUseable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getSDCardRemainSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
