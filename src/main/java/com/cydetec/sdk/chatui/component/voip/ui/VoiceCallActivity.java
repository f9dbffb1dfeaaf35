package com.cydetec.sdk.chatui.component.voip.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen of a one-to-one voice call. isStarted tells the call states whether it is open.
 */
public class VoiceCallActivity extends Activity {
    public static boolean isStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStarted = true;
    }

    @Override
    protected void onDestroy() {
        isStarted = false;
        super.onDestroy();
    }
}
