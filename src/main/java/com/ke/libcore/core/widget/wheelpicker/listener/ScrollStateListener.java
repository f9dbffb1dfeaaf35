/*
 * Callback given an int code each time a scroll state changes.
 */
package com.ke.libcore.core.widget.wheelpicker.listener;

public interface ScrollStateListener {

    void onScrollStateChanged(int state);

}
