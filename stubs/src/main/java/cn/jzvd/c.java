/*
 * Stand-in for the video player library (cn.jzvd, a customised fork of JiaoZiVideoPlayer): its
 * utilities under the fork's shrunk names, as the live page calls them when it turns the screen
 * (I, L back in portrait; J, K into landscape).
 */
package cn.jzvd;

import android.content.Context;

public class c {

    /** Shows the status bar. */
    public static void I(Context context) {
        JZUtils.showStatusBar(context);
    }

    /** Hides the status bar. */
    public static void J(Context context) {
        JZUtils.hideStatusBar(context);
    }

    /** Hides the navigation bar (immersive). */
    public static void K(Context context) {
        JZUtils.hideSystemUI(context);
    }

    /** Shows the system bars again. */
    public static void L(Context context) {
        JZUtils.showSystemUI(context);
    }
}
