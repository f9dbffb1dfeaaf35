/*
 * Stand-in for the live streaming SDK's live (CDN) player (the SDK is a native media engine that
 * cannot run on the JVM). It decodes nothing: startPlay keeps the URL and view, marks itself
 * playing and reports the connect and first-frame events (2001, 2004, 2003) to its listener.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private ITXLivePlayListener mListener;
    private TXCloudVideoView mView;
    private String mPlayUrl;
    private boolean mPlaying;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public TXCloudVideoView getPlayerView() {
        return mView;
    }

    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        mPlayUrl = url;
        mPlaying = true;
        event(TXLiveConstants.PLAY_EVT_CONNECT_SUCC);
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
        return 0;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        return 0;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        if (mPlayUrl != null) {
            mPlaying = true;
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void event(int code) {
        if (mListener != null) {
            mListener.onPlayEvent(code, new Bundle());
        }
    }
}
