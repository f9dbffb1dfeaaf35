/*
 * Reads the channel once from the application's meta-data and keeps it in a static field. Later
 * calls return that value without using the context.
 */
package com.ke.libcore.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel the build was packaged for: the manifest's "CHANNEL" meta-data, or
 * "official" when it names none.
 */
public class ChannelUtil {
    public static final String DEFAULT_CHANNEL = "official";
    private static String sChannel;

    public static String getChannel(Context context) {
        if (sChannel != null) {
            return sChannel;
        }
        String channel = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // get rather than getString, so a channel the manifest stores as a number still comes
            // out as text through String.valueOf.
            if (meta != null && meta.get("CHANNEL") != null) {
                channel = String.valueOf(meta.get("CHANNEL"));
            }
        } catch (Exception e) {
            Logger.e("ChannelUtil", "read channel failed: " + e.getMessage());
        }
        // An empty value or a failed read is cached as the default too, so the lookup is never
        // retried.
        sChannel = channel == null || channel.isEmpty() ? DEFAULT_CHANNEL : channel;
        return sChannel;
    }
}
