package com.ke.libcore.core.util;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The system bars of an activity: their sizes, for laying out under a translucent status bar.
 */
public class SystemBarTintManager {
    private final SystemBarConfig mConfig;

    public SystemBarTintManager(Activity activity) {
        mConfig = new SystemBarConfig(activity.getResources());
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    /** The heights of the status bar and the navigation bar, in pixels. */
    public static class SystemBarConfig {
        private final int mStatusBarHeight;
        private final int mNavigationBarHeight;

        SystemBarConfig(Resources res) {
            mStatusBarHeight = dimen(res, "status_bar_height");
            mNavigationBarHeight = dimen(res, "navigation_bar_height");
        }

        private static int dimen(Resources res, String name) {
            int id = res.getIdentifier(name, "dimen", "android");
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }

        public int getNavigationBarHeight() {
            return mNavigationBarHeight;
        }
    }
}
