package com.ke.libcore.base.videoplay;

/**
 * 播放器的状态控制事件回调
 */
public interface PlayControlListener {
    //手动点击暂停播放
    void clickToPauseVideo();

    //手动点击继续播放
    void clickToResumeVideo();
}
