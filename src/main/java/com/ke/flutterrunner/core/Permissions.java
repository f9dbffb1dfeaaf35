package com.ke.flutterrunner.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/** Utility methods for checking and requesting runtime permissions. */
public final class Permissions {
    /** Returns whether or not {@code permission} has been granted to the current app. */
    public static boolean hasPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Returns whether all of {@code permissions} have been granted to the current app. */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // An empty array passes, so nothing is ever requested for it.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests {@code permissions} with {@code permissionRequestCode},
     * unless all of them have already been granted.
     */
    public static void requestPermissions(
            Activity activity,
            String[] permissions,
            int permissionRequestCode) {
        // If even one is missing, the whole array is requested, including permissions already
        // granted.
        if (hasAllPermissions(activity, permissions)) {
            return;
        }

        ActivityCompat.requestPermissions(activity, permissions, permissionRequestCode);
    }
}
