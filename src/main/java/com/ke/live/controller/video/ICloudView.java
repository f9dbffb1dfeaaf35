package com.ke.live.controller.video;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** Gives the live controller the view a stream plays into. */
public interface ICloudView {
    TXCloudVideoView getCloudVideoView(String streamId);
}
