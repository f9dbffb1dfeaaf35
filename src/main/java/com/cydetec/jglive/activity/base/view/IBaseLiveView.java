/*
 * Contract for a live-screen activity view: its activity, the video view for a room, and hooks for
 * loading, network and live-error state.
 */
package com.cydetec.jglive.activity.base.view;

import com.cydetec.jglive.activity.base.BaseLiveActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

public interface IBaseLiveView {
    BaseLiveActivity getActivity();

    TXCloudVideoView getCloudVideoView(String roomId);

    void netDataResult();

    void showNetErro();

    void showLiveError(String errMsg);

    void hideLiveError();

    void hideLoading();

}
