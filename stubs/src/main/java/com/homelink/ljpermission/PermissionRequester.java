/*
 * Stand-in for the ljpermission library (runtime permission requests; not served by any
 * registry). There is no user to answer a system prompt here: a request reports at once which of
 * the asked permissions the app holds (granted) and which it does not (denied). The settings
 * helpers open the app's system settings page. See README, "Stand-ins".
 */
package com.homelink.ljpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequester {

    /** The outcome of a request: the permissions held and the ones not held. */
    public interface PermissionCallback {
        void onPermissionResult(List<String> granted, List<String> denied);
    }

    public interface PermissionResultCallback {
        void onPermissionResult(List<String> granted, List<String> denied);
    }

    public interface PermissionResultListener {
        void onPermissionResult(List<String> granted, List<String> denied);
    }

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private PermissionCallback callback;
    private PermissionResultCallback resultCallback;
    private PermissionResultListener resultListener;

    private PermissionRequester(Context context) {
        this.context = context;
    }

    public static PermissionRequester with(Context context) {
        return new PermissionRequester(context);
    }

    public PermissionRequester permissions(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** One permission, as the designer page's call button asks for it. */
    public PermissionRequester permission(String permission) {
        return permissions(permission);
    }

    public PermissionRequester permissions(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public PermissionRequester callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequester callback(PermissionResultCallback callback) {
        this.resultCallback = callback;
        return this;
    }

    public PermissionRequester callback(PermissionResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    public PermissionRequester setCallback(PermissionResultCallback callback) {
        return callback(callback);
    }

    public PermissionRequester setCallback(PermissionResultListener listener) {
        return callback(listener);
    }

    public PermissionRequester onResult(PermissionResultListener listener) {
        return callback(listener);
    }

    public PermissionRequester setResultListener(PermissionResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    /**
     * Unlike a runtime request on Android, which shows the system prompt and answers later, this
     * one asks no one and answers before it returns. Each permission is sorted into granted or
     * denied by checkPermission as it stands now, and every callback that has been set hears the
     * same two lists, in the order callback, result callback, listener.
     */
    public void begin() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (hasPermission(context, permission) ? granted : denied).add(permission);
        }
        if (callback != null) {
            callback.onPermissionResult(granted, denied);
        }
        if (resultCallback != null) {
            resultCallback.onPermissionResult(granted, denied);
        }
        if (resultListener != null) {
            resultListener.onPermissionResult(granted, denied);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, java.util.List<String> permissions) {
        return hasPermissions(context, permissions.toArray(new String[0]));
    }

    public static boolean isGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean isGranted(Context context, java.util.List<String> permissions) {
        return hasPermissions(context, permissions);
    }

    public static void openSettings(Context context) {
        openSettings(context, 0);
    }

    public static void openSettings(Context context, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void gotoSettings(Context context) {
        openSettings(context, 0);
    }

    public static void gotoSettings(Context context, int requestCode) {
        openSettings(context, requestCode);
    }

    public static void gotoPermissionSettings(Context context, int requestCode) {
        openSettings(context, requestCode);
    }

    public static void openAppSettings(Context context) {
        openSettings(context, 0);
    }

    public static void openAppSettings(Context context, int requestCode) {
        openSettings(context, requestCode);
    }

    public static void startAppSettings(Context context, int requestCode) {
        openSettings(context, requestCode);
    }
}
