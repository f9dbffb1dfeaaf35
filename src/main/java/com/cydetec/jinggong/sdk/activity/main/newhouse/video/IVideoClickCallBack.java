package com.cydetec.jinggong.sdk.activity.main.newhouse.video;

/**
 * Two callbacks for clicks: one pauses the video, the other resumes it.
 */
public interface IVideoClickCallBack {
    void clickToPauseVideo();

    void clickToResumeVideo();
}
