/*
 * Static entry points, with parameters tagged by @Param, that forward every call to the singleton
 * LjIMLiveManager. Router callbacks are wrapped in adapter objects before being handed over, so
 * results come back to the caller through those adapters rather than as return values. Byte-array
 * parameters are unmarshalled into a Parcel and rebuilt as RtcIMParam first. State queries return
 * the manager's answers directly, and the class keeps no state of its own beyond a constant
 * version number.
 */
package com.ke.libcore.support.rtc;

import android.content.Context;
import android.os.Parcel;

import com.ke.libcore.EngineApplication;
import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.annotation.Param;
import com.cydetec.sdk.rtc.LjIMLiveManager;
import com.cydetec.sdk.rtc.net.RtcIMParam;

public class ExportRtcMethod {
    /**
     * Fixed value reported by getSupportRtcVersion; nothing in the class changes it.
     */
    private final static int SUPPORT_TRTCSDK = 100;

    /**
     * The context argument is ignored; the manager is always initialised with the application
     * instance from EngineApplication.
     */
    public static void initApp1(@Param(desc = "", value = "context") Context context) {
        LjIMLiveManager.getInstance().initApp(EngineApplication.getInstance());
    }

    /**
     * Again ignores the given context and uses the application instance, passing appId and
     * accountType through unchanged.
     */
    public static void initApp2(@Param(desc = "", value = "context") Context context,
                                @Param(desc = "", value = "appId") int appId,
                                @Param(desc = "", value = "accountType") int accountType) {
        LjIMLiveManager.getInstance().initApp(EngineApplication.getInstance(),appId, accountType);
    }

    /**
     * If unmarshalling the bytes yields null the method returns early and the manager is never
     * called; otherwise the Parcel is rebuilt into an RtcIMParam and handed over.
     */
    public static void setRtcIMParam(@Param(desc = "", value = "param") byte[] param) {
        Parcel zz = RtcIMParam.unmarshall(param);
        if (zz == null) {
            return;
        }
        RtcIMParam p = new RtcIMParam(zz);
        LjIMLiveManager.getInstance().setRtcIMParam(p);
    }

    /**
     * A null callback returns early without calling the manager, unlike the room and device
     * methods below, which wrap whatever callback they receive, null included.
     */
    public static void setGlobalCallback(@Param(desc = "", value = "callback") IRouterCallback callback){
        if(callback == null) {
            return;
        }
        LiveErrorCallbacEx cc = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().setGlobalCallback(cc);
    }

    /**
     * Wraps the router callback in LiveErrorCallbacEx so results reach the caller, and passes the
     * version, identifier and room id through unchanged.
     */
    public static void createRoomWithIdentifier(@Param(desc = "", value = "avlib_version") String avlib_version,
                                @Param(desc = "", value = "identifier") String identifier,
                                @Param(desc = "", value = "roomid") int roomid,
                                @Param(desc = "", value = "callback") IRouterCallback callback) {
        LiveErrorCallbacEx cc = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().createRoomWithIdentifier(avlib_version, identifier, roomid, cc);
    }

    /**
     * Same shape as createRoomWithIdentifier, but calls the manager's join method instead.
     */
    public static void joinRoomWithIdentifier(@Param(desc = "", value = "avlib_version") String avlib_version,
                              @Param(desc = "", value = "identifier") String identifier,
                              @Param(desc = "", value = "roomid") int roomid,
                              @Param(desc = "", value = "callback") IRouterCallback callback) {
        LiveErrorCallbacEx cc = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().joinRoomWithIdentifier(avlib_version, identifier, roomid, cc);
    }

    public static void quitRoom(@Param(desc = "", value = "callback") IRouterCallback callback) {
        LiveErrorCallbacEx cc = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().quitRoom(cc);
    }

    /**
     * The flag is forwarded as is; since the method is void, the outcome can only come back
     * through the wrapped callback.
     */
    public static void enableMic(@Param(desc = "", value = "bEnable") boolean bEnable,
                          @Param(desc = "", value = "callback")IRouterCallback callback) {
        LiveErrorCallbacEx cc = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().enableMic(bEnable, cc);
    }

    /**
     * Void, so the microphone state reaches the caller only through the wrapped callback.
     */
    public static void getMicState(@Param(desc = "", value = "callback")IRouterCallback callback) {
        LiveErrorCallbacEx cc = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().getMicState(cc);
    }

    public static void enableSpeaker(@Param(desc = "", value = "bEnable") boolean bEnable,
                                     @Param(desc = "", value = "callback")IRouterCallback callback) {
        LiveErrorCallbacEx cc = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().enableSpeaker(bEnable, cc);
    }

    /**
     * Uses the volume wrapper rather than LiveErrorCallbacEx, and intervalMs is forwarded with no
     * range check here.
     */
    public static void setUserVoiceVolumeCallback(@Param(desc = "", value = "intervalMs") int intervalMs,
                                                  @Param(desc = "", value = "callback")IRouterCallback callback) {
        UserVoiceVolumeCallbackEx cc = new UserVoiceVolumeCallbackEx(callback);
        LjIMLiveManager.getInstance().setUserVoiceVolumeCallback(intervalMs, cc);
    }

    /**
     * Each of these registration methods builds its own adapter type around the same kind of
     * router callback.
     */
    public static void setNetworkQualityCallback(@Param(desc = "", value = "callback")IRouterCallback callback) {
        NetworkQualityCallbackEx cc = new NetworkQualityCallbackEx(callback);
        LjIMLiveManager.getInstance().setNetworkQualityCallback(cc);
    }

    public static void setTrtcStatisticsCallback(@Param(desc = "", value = "callback")IRouterCallback callback) {
        TrtcStatisticsCallbackEx cc = new TrtcStatisticsCallbackEx(callback);
        LjIMLiveManager.getInstance().setTrtcStatisticsCallback(cc);
    }

    /**
     * The lifecycle methods take no arguments and forward straight to the matching manager calls.
     */
    public static void onPause() {
        LjIMLiveManager.getInstance().onPause();
    }

    public static void onResume() {
        LjIMLiveManager.getInstance().onResume();
    }

    /**
     * The misspelled name matches the manager method it calls.
     */
    public static void onDestory() {
        LjIMLiveManager.getInstance().onDestory();
    }

    public static String makeErrorMsg(@Param(desc = "", value = "errno") int errno) {
        return LjIMLiveManager.getInstance().makeErrorMsg(errno);
    }

    public static boolean isIdleState() {
        return LjIMLiveManager.getInstance().isIdleState();
    }

    /**
     * The public name differs from the manager's isConnectEstablished, which it calls.
     */
    public static boolean isEstablishedState() {
        return LjIMLiveManager.getInstance().isConnectEstablished();
    }

    public static boolean isSpeakerMode() {
        return LjIMLiveManager.getInstance().isSpeakerMode();
    }

    /**
     * Returns the constant 100 without asking the manager.
     */
    public static int getSupportRtcVersion() {
        return SUPPORT_TRTCSDK;
    }
}
