/*
 * Exposes the shared LjIMLiveManager as static methods whose parameters are tagged with router
 * @Param names. Each method either forwards straight to the manager or first wraps a router
 * IRouterCallback in an SDK callback type. Room, mic and speaker calls use LiveErrorCallbacEx,
 * while the volume, network-quality and statistics setters each use their own wrapper. No state is
 * kept here, so room operations, state queries and lifecycle calls all act on the same manager
 * instance.
 */
package com.ke.libcore.base.support.rtc;

import android.content.Context;
import android.os.Parcel;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.support.rtc.LiveErrorCallbacEx;
import com.ke.libcore.support.rtc.NetworkQualityCallbackEx;
import com.ke.libcore.support.rtc.TrtcStatisticsCallbackEx;
import com.ke.libcore.support.rtc.UserVoiceVolumeCallbackEx;
import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.annotation.Param;
import com.cydetec.sdk.rtc.LjIMLiveManager;
import com.cydetec.sdk.rtc.net.RtcIMParam;

public class LiveRtcHelper {
    /**
     * Returns a constant without asking the manager or the SDK.
     */
    public static int getSupportRtcVersion() {
        return 100;
    }

    public static void initApp1(@Param(desc = "", value = "context") Context context) {
        LjIMLiveManager.getInstance().initApp(EngineApplication.getInstance());
    }

    public static void initApp2(@Param(desc = "", value = "context") Context context,
                                @Param(desc = "", value = "appId") int appId,
                                @Param(desc = "", value = "accountType") int accountType) {
        LjIMLiveManager.getInstance().initApp(EngineApplication.getInstance(), appId, accountType);
    }

    /**
     * The parameter arrives as a byte array that unmarshall turns into a Parcel. When unmarshall
     * returns null, the method returns without calling the manager.
     */
    public static void setRtcIMParam(@Param(desc = "", value = "param") byte[] data) {
        Parcel parcel = RtcIMParam.unmarshall(data);
        if (parcel == null) {
            return;
        }

        RtcIMParam param = new RtcIMParam(parcel);
        LjIMLiveManager.getInstance().setRtcIMParam(param);
    }

    public static void setGlobalCallback(@Param(desc = "", value = "callback") IRouterCallback callback) {
        // Only this method checks for a null callback. With null the manager is not called, so
        // whatever global callback it already holds stays in place.
        if (callback == null) {
            return;
        }

        LiveErrorCallbacEx ex = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().setGlobalCallback(ex);
    }

    public static void createRoomWithIdentifier(@Param(desc = "", value = "avlib_version") String version,
                                                @Param(desc = "", value = "identifier") String identifier,
                                                @Param(desc = "", value = "roomid") int roomid,
                                                @Param(desc = "", value = "callback") IRouterCallback callback) {
        // A new LiveErrorCallbacEx wraps the router callback on every call, so this operation's
        // result reaches the caller through its own callback. The version, identifier and roomid
        // are passed on unchanged.
        LiveErrorCallbacEx ex = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().createRoomWithIdentifier(version, identifier, roomid, ex);
    }

    /**
     * Same arguments and wrapping as createRoomWithIdentifier, forwarded to the manager's join
     * operation instead.
     */
    public static void joinRoomWithIdentifier(@Param(desc = "", value = "avlib_version") String version,
                                              @Param(desc = "", value = "identifier") String identifier,
                                              @Param(desc = "", value = "roomid") int roomid,
                                              @Param(desc = "", value = "callback") IRouterCallback callback) {
        LiveErrorCallbacEx ex = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().joinRoomWithIdentifier(version, identifier, roomid, ex);
    }

    public static void quitRoom(@Param(desc = "", value = "callback") IRouterCallback callback) {
        LiveErrorCallbacEx ex = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().quitRoom(ex);
    }

    public static void enableMic(@Param(desc = "", value = "bEnable") boolean enable,
                                 @Param(desc = "", value = "callback") IRouterCallback callback) {
        LiveErrorCallbacEx ex = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().enableMic(enable, ex);
    }

    /**
     * The method returns void, so the mic state can reach the caller only through the wrapped
     * callback.
     */
    public static void getMicState(@Param(desc = "", value = "callback") IRouterCallback callback) {
        LiveErrorCallbacEx ex = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().getMicState(ex);
    }

    public static void enableSpeaker(@Param(desc = "", value = "bEnable") boolean enable,
                                     @Param(desc = "", value = "callback") IRouterCallback callback) {
        LiveErrorCallbacEx ex = new LiveErrorCallbacEx(callback);
        LjIMLiveManager.getInstance().enableSpeaker(enable, ex);
    }

    public static void setUserVoiceVolumeCallback(@Param(desc = "", value = "intervalMs") int intervalMs,
                                                  @Param(desc = "", value = "callback") IRouterCallback callback) {
        // intervalMs is forwarded unchanged, and the callback is adapted by
        // UserVoiceVolumeCallbackEx rather than the error wrapper.
        UserVoiceVolumeCallbackEx ex = new UserVoiceVolumeCallbackEx(callback);
        LjIMLiveManager.getInstance().setUserVoiceVolumeCallback(intervalMs, ex);
    }

    public static void setNetworkQualityCallback(@Param(desc = "", value = "callback") IRouterCallback callback) {
        NetworkQualityCallbackEx ex = new NetworkQualityCallbackEx(callback);
        LjIMLiveManager.getInstance().setNetworkQualityCallback(ex);
    }

    public static void setTrtcStatisticsCallback(@Param(desc = "", value = "callback") IRouterCallback callback) {
        TrtcStatisticsCallbackEx ex = new TrtcStatisticsCallbackEx(callback);
        LjIMLiveManager.getInstance().setTrtcStatisticsCallback(ex);
    }

    /**
     * The text comes from the manager; no mapping of error numbers is kept here.
     */
    public static String makeErrorMsg(@Param(desc = "", value = "errno") int errno) {
        return LjIMLiveManager.getInstance().makeErrorMsg(errno);
    }

    public static boolean isIdleState() {
        return LjIMLiveManager.getInstance().isIdleState();
    }

    /**
     * Reads the manager's isConnectEstablished.
     */
    public static boolean isEstablishedState() {
        return LjIMLiveManager.getInstance().isConnectEstablished();
    }

    public static boolean isSpeakerMode() {
        return LjIMLiveManager.getInstance().isSpeakerMode();
    }

    /**
     * onPause, onResume and onDestory pass straight to the manager with no checks of their own.
     */
    public static void onPause() {
        LjIMLiveManager.getInstance().onPause();
    }

    public static void onResume() {
        LjIMLiveManager.getInstance().onResume();
    }

    public static void onDestory() {
        LjIMLiveManager.getInstance().onDestory();
    }
}
