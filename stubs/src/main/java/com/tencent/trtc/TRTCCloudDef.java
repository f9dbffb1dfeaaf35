/*
 * Stand-in for the live streaming SDK's real-time room definitions (the SDK is a native media
 * engine that cannot run on the JVM). The room parameters and the network quality report.
 */
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTCQuality_Excellent = 1;
    public static final int TRTCQuality_Bad = 4;
    public static final int TRTCQuality_Vbad = 5;

    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

    /** The room to enter and who enters it. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role;

        public TRTCParams() {
        }
    }

    public static class TRTCQuality {
        public String userId;
        public int quality;

        public TRTCQuality() {
        }
    }
}
