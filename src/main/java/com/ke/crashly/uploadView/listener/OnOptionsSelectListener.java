package com.ke.crashly.uploadView.listener;

import android.view.View;

/**
 * Told which option of each wheel was chosen when the picker is confirmed.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
