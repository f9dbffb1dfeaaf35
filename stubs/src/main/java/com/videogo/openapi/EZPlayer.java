package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants.EZPlaybackConstants;
import com.videogo.openapi.EZConstants.EZRealPlayConstants;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.widget.CustomRect;

/**
 * Stand-in for the EZ open video SDK's player (com.videogo.openapi.EZPlayer). It decodes no
 * stream: startRealPlay sends the handler the SDK's progress messages (125, 126, 127) and then
 * success (102), or failure (103 with an ErrorInfo) when the device is offline (400901) or no
 * access token is set (400902); startPlayback of a recording sends 205 or 206 the same way.
 * Talkback sends 113 / 114 / 115 the same way; a capture gives a
 * blank frame while playing.
 */
public class EZPlayer {
    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private boolean playing;
    private boolean soundOpen;
    private boolean talking;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public boolean startRealPlay() {
        ErrorInfo error = playError();
        send(EZRealPlayConstants.MSG_REALPLAY_CONNECTION_START, null);
        if (error != null) {
            send(EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL, error);
            return true;
        }
        send(EZRealPlayConstants.MSG_REALPLAY_CONNECTION_SUCCESS, null);
        send(EZRealPlayConstants.MSG_REALPLAY_PLAY_START, null);
        playing = true;
        send(EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, null);
        return true;
    }

    public boolean stopRealPlay() {
        playing = false;
        return true;
    }

    public boolean startPlayback(EZCloudRecordFile file) {
        ErrorInfo error = playError();
        if (error == null && file == null) {
            error = new ErrorInfo(400031, "no record file");
        }
        if (error != null) {
            send(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL, error);
            return true;
        }
        playing = true;
        send(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCESS, null);
        return true;
    }

    public boolean stopPlayback() {
        playing = false;
        return true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPlayPort() {
        return playing ? 0 : -1;
    }

    public boolean openSound() {
        soundOpen = true;
        return true;
    }

    public boolean closeSound() {
        soundOpen = false;
        return true;
    }

    public boolean isSoundOpen() {
        return soundOpen;
    }

    public Bitmap capturePicture() {
        return playing ? Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888) : null;
    }

    /**
     * This stub ignores both rectangles and zooms nothing, returning only whether a play is
     * running, while the SDK's player uses them to show just the chosen part of the picture.
     */
    public boolean setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
        return playing;
    }

    public boolean startVoiceTalk() {
        ErrorInfo error = playError();
        if (error != null) {
            send(EZRealPlayConstants.MSG_REALPLAY_VOICETALK_FAIL, error);
        } else {
            talking = true;
            send(EZRealPlayConstants.MSG_REALPLAY_VOICETALK_SUCCESS, null);
        }
        return true;
    }

    public boolean stopVoiceTalk() {
        if (talking) {
            talking = false;
            send(EZRealPlayConstants.MSG_REALPLAY_VOICETALK_STOP, null);
        }
        return true;
    }

    /**
     * This stub leaves the body empty, so half-duplex talk never changes direction, while the
     * SDK's player switches between speaking and listening with the pressed state.
     */
    public void setVoiceTalkStatus(boolean pressed) {
    }

    public void release() {
        playing = false;
        talking = false;
        handler = null;
        surfaceHolder = null;
    }

    private ErrorInfo playError() {
        String token = sdk.getAccessToken();
        if (token == null || token.isEmpty()) {
            return new ErrorInfo(400902, "accessToken invalid or expired");
        }
        if (!EZOpenSDK.isOnline(deviceSerial)) {
            return new ErrorInfo(400901, "device offline");
        }
        return null;
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
