package com.cydetec.jglive.utils;

import android.content.Context;
import android.widget.Toast;

/** Makes the live module's toasts (always with the application context). */
public class ToastCompat {

    private ToastCompat() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
