package com.ke.libcore.support.i;

import android.app.Activity;

import com.ke.libcore.support.statusbar.StatusBarHelper;

/**
 * The status bar helper under the name the new house tab calls; it is a StatusBarHelper.
 */
public class a_2 extends StatusBarHelper {
    public a_2(Activity activity) {
        super(activity);
    }
}
