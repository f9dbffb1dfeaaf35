package com.tencent.trtc;

/**
 * Stand-in for the TRTC real-time audio/video engine (Tencent) that the chat SDK's RTC manager
 * drives; the engine cannot be had. Only the parameters the manager passes.
 */
public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

    /** Who enters which room. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }
}
