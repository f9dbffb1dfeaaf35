package com.cydetec.sdk.analytics.gradle;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

/**
 * The hooks that the analytics build step puts at the start of each click listener and adapter
 * bind. Each answers whether it consumed the event (1: the listener stops) or not (0). Events
 * are not uploaded here (no analytics server), and no hook consumes one.
 */
public final class AnalyticsEventsBridge {
    public static final int NOT_CONSUMED = 0;

    private AnalyticsEventsBridge() {
    }

    public static int onViewClick(View view, Object listener) {
        return NOT_CONSUMED;
    }

    public static int onDialogButtonClick(DialogInterface dialog, int which) {
        return NOT_CONSUMED;
    }

    public static int onCompoundButtonCheckedChange(CompoundButton button, boolean checked) {
        return NOT_CONSUMED;
    }

    public static int onItemClick(AdapterView<?> parent, View view, int position, long id) {
        return NOT_CONSUMED;
    }

    public static void onBindViewHolder(Object adapter, Object holder, int position) {
        // Exposure of list items is collected by position; nothing to note per bind.
    }

    public static void onListAdapterGetView(Object adapter, View parent, int position) {
        // Exposure of list items is collected by position; nothing to note per bind.
    }

}
