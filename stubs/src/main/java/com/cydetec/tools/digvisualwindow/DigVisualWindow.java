/*
 * Stand-in for the dig visual window debug tool (com.cydetec.tools.digvisualwindow; no registry
 * serves it): the tool floats a window over the app that shows each dig (analytics) event as it is
 * sent. Here the window is only its open/closed state: create opens it, remove closes it, and the
 * listener hears each change.
 */
package com.cydetec.tools.digvisualwindow;

import android.app.Activity;

public class DigVisualWindow {
    private static final DigVisualWindow INSTANCE = new DigVisualWindow();
    private boolean open;
    private String deviceId;
    private OnFlipStateChangedListener listener;

    public interface OnFlipStateChangedListener {
        void onFlipStateChanged(boolean open);
    }

    public static DigVisualWindow getInstance() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return open;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setOnFlipedChangedListener(OnFlipStateChangedListener listener) {
        this.listener = listener;
    }

    public void create(Activity activity, String deviceId, boolean debug) {
        this.deviceId = deviceId;
        setOpen(true);
    }

    public void remove() {
        setOpen(false);
    }

    private void setOpen(boolean open) {
        if (this.open == open) {
            return;
        }
        this.open = open;
        if (listener != null) {
            listener.onFlipStateChanged(open);
        }
    }
}
