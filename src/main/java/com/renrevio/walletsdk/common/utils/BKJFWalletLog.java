package com.renrevio.walletsdk.common.utils;

import android.util.Log;

/**
 * The wallet SDK's log: every message goes to logcat under one tag.
 */
public class BKJFWalletLog {
    private static final String TAG = "BKJFWallet";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
