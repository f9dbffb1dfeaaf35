/*
 * Static helpers for immersive screens. One reads the platform's status bar height from its
 * internal dimension resource; the other two switch the window's system UI flags between fully
 * hidden immersive mode and plain visible. getStatusBarHeight delegates to
 * getInternalDimensionSize, which looks up a named dimen in the "android" package and converts it
 * to pixels.
 */
package com.ke.libcore.core.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 沉浸式菜单启用的工具类
 */
public class StatusBarUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据启用沉浸式的页面，获取到statusBar的高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // A supported PatchProxy result replaces the lookup; the same check opens every method in
        // this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3147,
                new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            // 获取status_bar_height资源的ID
            return getInternalDimensionSize(activity.getResources(), "status_bar_height");
        }
    }

    /**
     * 此方法用来获取状态栏的高度。
     *
     * @param res     resources 对象
     * @param keyName 获取高度的关键字
     * @return 状态栏高度
     */
    private static int getInternalDimensionSize(Resources res, String keyName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{res, keyName}, null, changeQuickRedirect, true,
                3148, new Class[]{Resources.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            int result = 0;
            // 获取状态栏高度的资源id,在Android的内部(internal), 所以用"android"作为包名
            int keyId = res.getIdentifier(keyName, "dimen", "android");
            // getIdentifier returns 0 when the name is not found, so a missing resource yields a
            // height of 0 rather than an exception.
            if (keyId > 0) {
                result = res.getDimensionPixelSize(keyId);
            }
            return result;
        }
    }

    /**
     * 在代码中隐藏StatusBar
     */
    public static void hideSystemUi(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3155,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Runs only on KITKAT and later, where SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists; on
            // older versions the call has no effect. Sticky immersive mode lets an edge swipe show
            // the bars briefly without clearing these flags, so the bars hide again on their own.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // 隐藏statusbar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // statusbar和navigation bar显隐时保持布局稳定
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    // 布局延伸至statusbar下方
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // 布局延伸至navigation bar下方
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    // 隐藏navigation bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * 在代码中显示StatusBar
     */
    public static void showSystemUi(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3156,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        } else if (activity != null) {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag set by hideSystemUi at once,
            // including the layout-stable and layout-fullscreen ones; a null activity is ignored.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

}
