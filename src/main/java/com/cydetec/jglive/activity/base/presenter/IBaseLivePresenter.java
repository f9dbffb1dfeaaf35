/*
 * Contract a live-room screen uses to drive its presenter: init with the launching Intent,
 * lifecycle callbacks, and access to the created LiveController.
 */
package com.cydetec.jglive.activity.base.presenter;

import android.content.Intent;

import com.ke.live.controller.LiveController;

public interface IBaseLivePresenter {

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void requestEnterRoomInfo();

    LiveController getLiveController();

    /**
     * 初始化
     *
     * @param intent
     */
    void init(Intent intent);

    /**
     * 网络初始化完成
     */
    void netDataResult();

}
