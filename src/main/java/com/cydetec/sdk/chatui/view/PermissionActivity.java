/*
 * Checks the permissions first and calls back at once when all are granted. Otherwise it keeps the
 * listener in a static field and starts this activity, which requests them and hands the result to
 * deliver. deliver clears the field before calling back and then finishes, so each listener hears
 * one answer.
 */
package com.cydetec.sdk.chatui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions on behalf of a caller that is no screen (the call states) and
 * reports whether all were granted. When all are held already, it answers at once, without a
 * screen.
 */
public class PermissionActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1001;
    private static RequestListener sListener;

    public interface RequestListener {
        void onRequestCallback(boolean success);
    }

    public static void requestPermission(Context context, String[] permissions, RequestListener listener) {
        if (allGranted(context, permissions)) {
            if (listener != null) {
                listener.onRequestCallback(true);
            }
            return;
        }
        // Only one pending listener is kept: a second request before the first ends replaces it.
        sListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean allGranted(Context context, String[] permissions) {
        // An empty array passes the loop, so it counts as all granted and the listener gets true
        // at once.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            deliver(true);
            return;
        }
        // After recreation, such as a rotation, the saved state is non-null, so the request
        // already under way is not sent again; its result still arrives in
        // onRequestPermissionsResult.
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, which the system gives when the request is interrupted, counts as
        // denied; otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        deliver(granted);
    }

    private void deliver(boolean success) {
        RequestListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onRequestCallback(success);
        }
        finish();
    }
}
