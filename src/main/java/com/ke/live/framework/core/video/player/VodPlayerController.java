/*
 * Wraps one TXVodPlayer that plays a recorded live, and remembers the last URL started. startPlay
 * stops the current playback, clearing the last frame, attaches the view and then starts,
 * returning the player's result. The other methods pass straight through to the player.
 */
package com.ke.live.framework.core.video.player;

import android.content.Context;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/** Plays a recorded live (a video URL) into a video view. */
public class VodPlayerController {
    private final TXVodPlayer mPlayer;
    /**
     * The last URL given to startPlay, kept even if the start failed; null before the first call.
     */
    private String mPlayUrl;

    public VodPlayerController(Context context) {
        mPlayer = new TXVodPlayer(context);
    }

    public int startPlay(String url, TXCloudVideoView view) {
        mPlayUrl = url;
        // Stops any earlier video first, so the view never shows two.
        mPlayer.stopPlay(true);
        mPlayer.setPlayerView(view);
        // The player's result is returned as is.
        return mPlayer.startPlay(url);
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mPlayer.setVodListener(listener);
    }

    public void setRenderMode(int mode) {
        mPlayer.setRenderMode(mode);
    }

    /** Seconds from the start. */
    public void seek(float seconds) {
        mPlayer.seek(seconds);
    }

    public float getDuration() {
        return mPlayer.getDuration();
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

    /**
     * With false the last frame stays on the view.
     */
    public void stopPlay(boolean clearLastFrame) {
        mPlayer.stopPlay(clearLastFrame);
    }
}
