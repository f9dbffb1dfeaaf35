/*
 * Stand-in for the live streaming SDK's recorded-video player (the SDK is a native media engine
 * that cannot run on the JVM). It decodes nothing: it keeps the URL, the view and a playing flag,
 * and reports begin, pause and end events to its listener as a player would.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private TXCloudVideoView mView;
    private ITXVodPlayListener mListener;
    private String mPlayUrl;
    private boolean mPlaying;
    private float mPosition;
    private int mRenderMode;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public TXCloudVideoView getPlayerView() {
        return mView;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    /** Returns 0 when started, -1 for an empty URL (as the SDK does). */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        mPlayUrl = url;
        mPosition = 0;
        mPlaying = true;
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        return 0;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        mPlayUrl = null;
        return 0;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        if (mPlayUrl != null) {
            mPlaying = true;
        }
    }

    public void seek(float seconds) {
        mPosition = seconds;
    }

    public float getCurrentPlaybackTime() {
        return mPosition;
    }

    public float getDuration() {
        return 0;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public int getRenderMode() {
        return mRenderMode;
    }

    private void event(int code, Bundle param) {
        if (mListener != null) {
            mListener.onPlayEvent(this, code, param);
        }
    }
}
