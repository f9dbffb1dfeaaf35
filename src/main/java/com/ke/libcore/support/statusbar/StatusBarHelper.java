package com.ke.libcore.support.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of one activity and chooses light or dark icons on it. Each setter
 * applies at once; {@link #apply} applies the last colour and icon choice again (after the window
 * was recreated, for example).
 */
public class StatusBarHelper {
    private final Activity activity;
    private int tintColor = Color.TRANSPARENT;
    private boolean darkFont = true;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /** Lays the content under the status bar and colours the bar (transparent for immersive screens). */
    public StatusBarHelper setStatusBarTintColor(int color) {
        tintColor = color;
        Window window = window();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        return this;
    }

    /** A white bar with dark icons. */
    public StatusBarHelper setStatusBarWhite() {
        setStatusBarTintColor(Color.WHITE);
        return setStatusFontBlack();
    }

    /** Light icons, for dark or image backgrounds. */
    public StatusBarHelper setStatusFontWhite() {
        darkFont = false;
        applyFont();
        return this;
    }

    /** Dark icons, for light backgrounds. */
    public StatusBarHelper setStatusFontBlack() {
        darkFont = true;
        applyFont();
        return this;
    }

    public void apply() {
        setStatusBarTintColor(tintColor);
        applyFont();
    }

    /** The same as {@link #apply}, under the name the screens call after a colour change. */
    public void applyStatusBarTint() {
        apply();
    }

    private void applyFont() {
        Window window = window();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private Window window() {
        return activity != null ? activity.getWindow() : null;
    }
}
