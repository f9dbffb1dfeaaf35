package com.ke.libcore.support.expose.c;

import android.app.Activity;
import android.view.View;

import com.ke.libcore.support.dig.event.DigEvent;
import com.ke.libcore.support.expose.util.ExposureTags;

/**
 * The exposure tags under the names the feed cards and the search list call; ExposureTags does
 * the work.
 */
public class b_2 {
    /** Tags the view with the event to post when it is exposed at that position. */
    public static void a(View view, int position, DigEvent event) {
        ExposureTags.setExposureTag(view, position, event);
    }

    /** Clears the exposure counts of the page (a new first page of results). */
    public static void m(Activity activity) {
        ExposureTags.clearTimes(activity);
    }
}
