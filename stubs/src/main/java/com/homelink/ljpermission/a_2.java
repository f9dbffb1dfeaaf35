/*
 * Stand-in for the ljpermission library (not served by any registry), under the short names
 * some callers use: c(activity) starts a request, h(list)/aw(permissions) name the permissions,
 * a(callback) takes the answer, begin() asks (answered as PermissionRequester answers: what the
 * app holds is granted, the rest denied); q tells whether the system would explain a permission
 * before asking again; ae opens the app's settings. See README, "Stand-ins".
 */
package com.homelink.ljpermission;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class a_2 {

    /** The answer to a request: granted and denied permissions. */
    public interface a_3 {
        void onPermissionResult(List<String> granted, List<String> denied);
    }

    private final PermissionRequester requester;

    private a_2(Context context) {
        requester = PermissionRequester.with(context);
    }

    public static a_2 c(Context context) {
        return new a_2(context);
    }

    public a_2 h(List<String> permissions) {
        requester.permissions(permissions);
        return this;
    }

    public a_2 aw(String... permissions) {
        requester.permissions(permissions);
        return this;
    }

    public a_2 a(a_3 callback) {
        requester.callback((PermissionRequester.PermissionCallback) callback::onPermissionResult);
        return this;
    }

    public void begin() {
        requester.begin();
    }

    public static boolean q(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void ae(Context context) {
        PermissionRequester.openSettings(context);
    }
}
