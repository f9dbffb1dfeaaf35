package com.ke.httpserver.event;

import android.app.Activity;

/**
 * Told of each page's lifecycle step ("OnCreated", "OnResumed", ...) and of the app's exit.
 */
public interface LJQPageEventListener {
    void onPageStateChanged(Activity activity, String state);

    void onAppExit(boolean normalExit);
}
