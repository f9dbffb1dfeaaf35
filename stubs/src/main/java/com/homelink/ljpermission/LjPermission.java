/*
 * Stand-in for the ljpermission library (not served by any registry), under its older entry
 * name; it answers as PermissionRequester does. See README, "Stand-ins".
 */
package com.homelink.ljpermission;

import android.content.Context;

import java.util.List;

public class LjPermission {

    public interface PermissionCallback {
        void onPermissionResult(List<String> granted, List<String> denied);
    }

    private final PermissionRequester requester;

    private LjPermission(Context context) {
        requester = PermissionRequester.with(context);
    }

    public static LjPermission with(Context context) {
        return new LjPermission(context);
    }

    public LjPermission permissions(List<String> permissions) {
        requester.permissions(permissions);
        return this;
    }

    public LjPermission permissions(String... permissions) {
        requester.permissions(permissions);
        return this;
    }

    public LjPermission onResult(PermissionCallback callback) {
        requester.callback((PermissionRequester.PermissionCallback) callback::onPermissionResult);
        return this;
    }

    /** Asks at once and reports to the callback. */
    public void begin() {
        requester.begin();
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionRequester.hasPermission(context, permission);
    }

    public static void openSettings(Context context) {
        PermissionRequester.openSettings(context);
    }
}
