package com.ke.live.framework.core.video.player;

import android.content.Context;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/** Plays a room's live stream from the CDN into a video view. */
public class LivePlayerController {
    private final TXLivePlayer mPlayer;
    private String mPlayUrl;

    public LivePlayerController(Context context) {
        mPlayer = new TXLivePlayer(context);
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mPlayer.setPlayListener(listener);
    }

    /** Stops what plays and starts the URL (an FLV stream) in the view. */
    public int startPlay(String url, TXCloudVideoView view) {
        mPlayUrl = url;
        mPlayer.stopPlay(true);
        mPlayer.setPlayerView(view);
        return mPlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void resume() {
        mPlayer.resume();
    }

    public void stopPlay() {
        mPlayer.stopPlay(true);
    }
}
