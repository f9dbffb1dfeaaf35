/*
 * Stores the listener in a static field and starts this activity, whose onCreate shows an alert
 * with continue and cancel buttons. Continue reports true; cancel, or closing the alert by back,
 * reports false. Every path goes through deliver, which clears the field before calling back and
 * then finishes the activity.
 */
package com.cydetec.sdk.chatui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cydetec.sdk.chatui.R;

/**
 * A see-through screen that asks, off Wi-Fi, whether to go on with a video call on mobile data,
 * and reports the answer.
 */
public class TransparentActivity extends Activity {
    private static RequestListener sListener;

    public interface RequestListener {
        void onRequestCallback(boolean success);
    }

    public static void requestPermission(Context context, RequestListener listener) {
        // A later call before an answer replaces the stored listener, so only the newest caller
        // hears the result.
        sListener = listener;
        Intent intent = new Intent(context, TransparentActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(R.string.chatui_voice_call_not_wifi_tip)
                .setPositiveButton(R.string.chatui_voice_call_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deliver(true);
                    }
                })
                .setNegativeButton(R.string.chatui_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deliver(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        deliver(false);
                    }
                })
                .show();
    }

    private void deliver(boolean success) {
        RequestListener listener = sListener;
        sListener = null;
        // Because the field was cleared first, any later deliver call finds null and only
        // finishes.
        if (listener != null) {
            listener.onRequestCallback(success);
        }
        finish();
    }
}
