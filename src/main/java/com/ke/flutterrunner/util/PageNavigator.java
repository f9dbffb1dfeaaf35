package com.ke.flutterrunner.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Opens a native page for the Flutter side. The host app says how (navigate); the runner's
 * Delegate asks through openPage, from an activity container or from a fragment container.
 */
public interface PageNavigator {

    void navigate(Context context, String pageName, Map<String, Object> params, int requestCode);

    void navigate(Fragment fragment, String pageName, Map<String, Object> params, int requestCode);

    default void openPage(Context context, String pageName, Map<String, Object> params, int requestCode) {
        navigate(context, pageName, params, requestCode);
    }

    default void openPage(Fragment fragment, String pageName, Map<String, Object> params, int requestCode) {
        navigate(fragment, pageName, params, requestCode);
    }
}
