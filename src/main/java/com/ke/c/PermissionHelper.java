/*
 * Asks for one runtime permission at a time and turns the outcome into listener callbacks.
 * requestCallPermission fixes the permission to CALL_PHONE with a settings hint and delegates to
 * requestPermission. requestPermission builds the request through a_2 for the activity, attaches a
 * result callback and starts it with begin(). The callback sorts the granted and denied lists into
 * onGranted, a toast, or onDenied.
 */
package com.ke.c;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.homelink.ljpermission.a_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PermissionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Extends GrantListener so one object receives both outcomes; each permission result calls at
     * most one of its two methods.
     */
    public interface PermissionListener2 extends GrantListener {
        void onDenied();
    }

    public interface GrantListener {
        void onGranted();
    }

    public static void requestCallPermission(Context context, PermissionListener2 permissionListener) {
        if (PatchProxy.proxy(new Object[]{context, permissionListener}, null, changeQuickRedirect, true, 519, new Class[]{Context.class, PermissionListener2.class}, Void.TYPE).isSupported) {
            return;
        }
        requestPermission(context, "android.permission.CALL_PHONE", "为保证您正常使用电话功能，请前往设置-应用-权限管理中开启电话权限。", permissionListener);
    }

    public static void requestPermission(final Context context, final String permission, final String toast, final PermissionListener2 permissionListener) {
        if (PatchProxy.proxy(new Object[]{context, permission, toast, permissionListener}, null, changeQuickRedirect, true, 520, new Class[]{Context.class, String.class, String.class, PermissionListener2.class}, Void.TYPE).isSupported) {
            return;
        }
        // context must be an Activity; any other Context makes this cast throw ClassCastException
        // before any request is made.
        final Activity activity = (Activity) context;
        a_2.c(activity).aw(permission).a(new a_2.a_3() {
            @Override
            public void onPermissionResult(List<String> granted, List<String> denied) {
                if (PatchProxy.proxy(new Object[]{granted, denied}, this, changeQuickRedirect, false, 521, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty denied list counts as granted. Otherwise, when a_2.q returns true only
                // the toast is shown and no listener method runs. When it returns false, onDenied
                // runs.
                if (denied == null || denied.size() <= 0) {
                    // A null listener is allowed, and the outcome is then dropped.
                    if (permissionListener != null) {
                        permissionListener.onGranted();
                    }
                } else if (a_2.q(activity, permission)) {
                    Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                } else {
                    if (permissionListener != null) {
                        permissionListener.onDenied();
                    }
                }
            }
        }).begin();
    }
}
