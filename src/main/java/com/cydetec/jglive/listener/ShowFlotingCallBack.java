package com.cydetec.jglive.listener;

import android.app.Activity;

/**
 * 判断浮窗是否能够展示
 */
public interface ShowFlotingCallBack {
    /**
     * @return true : 浮窗能够展示，否则不能显示
     */
    boolean checkShowFloting(Activity activity);
}
