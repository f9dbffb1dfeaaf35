package com.ke.libcore.core.ui.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip: Material's TabLayout under the name the screens use, so TabLayout.Tab and
 * TabLayout.OnTabSelectedListener are Material's.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
