/*
 * Implements the VR RTC dependency interface by turning each call into a router request to a URL
 * under the im_rtc route prefix, so none of the handler classes are referenced here. Each request
 * is built with Router.create, given named parameters through with(...), and sent with call().
 * Replies come back as strings through IRouterCallback adapters, which pass them on to the
 * caller's RtcErrorCallback or RtcCallback and drop them when that callback is null.
 * setGlobalCallback sends the initApp1 request with the context before it registers the global
 * callback.
 */
package com.ke.libcore.support.rtc;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.ke.libcore.support.route.RouteUri;
import com.cydetec.common.vr.webview.RtcCallback;
import com.cydetec.common.vr.webview.RtcErrorCallback;
import com.cydetec.common.vr.webview.UnReadCountCallback;
import com.cydetec.common.vr.webview.VrRtcDependency;
import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.Router;

import java.util.List;

public class VrRtcDependencyImpl implements VrRtcDependency {
    private static final String TAG = "VrRtcDependencyImpl";
    /**
     * Each endpoint constant below is this prefix followed by a path segment, so changing the
     * prefix moves every route at once.
     */
    public static final String URL_PREFIX = ModuleUri.SCHEME_FULL + "im_rtc";
    public static final String URL_INITAPP1 = URL_PREFIX + "/initApp1";
    public static final String URL_INITAPP2 = URL_PREFIX + "/initApp2";
    public static final String URL_SETRTCIMPARAM = URL_PREFIX + "/setRtcIMParam";
    public static final String URL_SETGLOBALCALLBACK = URL_PREFIX + "/setGlobalCallback";
    public static final String URL_CREATEROOMWITHIDENTIFIER = URL_PREFIX + "/createRoomWithIdentifier";
    public static final String URL_JOINROOMWITHIDENTIFIER = URL_PREFIX + "/joinRoomWithIdentifier";
    public static final String URL_QUITROOM = URL_PREFIX + "/quitRoom";
    public static final String URL_ENABLEMIC = URL_PREFIX + "/enableMic";
    public static final String URL_GETMICSTATE = URL_PREFIX + "/getMicState";
    public static final String URL_ENABLESPEAKER = URL_PREFIX + "/enableSpeaker";
    public static final String URL_ONPAUSE = URL_PREFIX + "/onPause";
    public static final String URL_ONRESUME = URL_PREFIX + "/onResume";
    public static final String URL_ONDESTORY = URL_PREFIX + "/onDestory";
    public static final String URL_MAKEERRORMSG = URL_PREFIX + "/makeErrorMsg";
    public static final String URL_ISIDLESTATE = URL_PREFIX + "/isIdleState";
    public static final String URL_ISSPEAKERMODE = URL_PREFIX + "/isSpeakerMode";
    public static final String URL_USERVOICEVOLUME = URL_PREFIX + "/userVoiceVolumeCallback";

    private final ArrayMap<String, IRouterCallback> mConvMsgUnreadListeners = new ArrayMap<>();

    @Override
    public void rtcOnPause() {
        // This is fire-and-forget: whatever call() returns is ignored, as in the other two
        // lifecycle methods.
        Router.create(URL_ONPAUSE).call();
    }

    @Override
    public void rtcOnResume() {
        Router.create(URL_ONRESUME).call();
    }

    @Override
    public void rtcOnDestory() {
        Router.create(URL_ONDESTORY).call();
    }

    @Override
    public void setGlobalCallback(Context context, final RtcErrorCallback rtcErrorCallback) {
        // The init request carries the context and is sent first, before the global callback is
        // registered in the next statement.
        Router.create(URL_INITAPP1).with("context", context).call();
        // The adapter forwards every message string from the routed handler to the caller's error
        // callback; a null rtcErrorCallback means those messages are dropped.
        Router.create(URL_SETGLOBALCALLBACK).with("callback", new IRouterCallback() {
            @Override
            public void callback(String msg) {
                if (rtcErrorCallback != null) {
                    rtcErrorCallback.onError(msg);
                }
            }
        }).call();
    }

    @Override
    public String rtcMakeErrorMsg(int error) {
        // The routed result is cast straight to String, so a null result is returned as null and a
        // non-String result throws ClassCastException here.
        return (String) Router.create(URL_MAKEERRORMSG).with("errno", error).call();
    }

    @Override
    public void createRtcRoom(int vendorType, String userId, int roomId, String roomName, final RtcErrorCallback rtcErrorCallback) {
        // The request carries the vendor tag, the user identifier and the numeric room id, plus a
        // callback that forwards each message to rtcErrorCallback when it is not null.
        Router.create(URL_CREATEROOMWITHIDENTIFIER)
                .with("avlib_version", vendorType == 1 ? "tencent_trtc" : null)
                .with("identifier", userId)
                .with("roomid", roomId)
                .with("callback", new IRouterCallback() {
                    @Override
                    public void callback(String msg) {
                        if (rtcErrorCallback != null) {
                            rtcErrorCallback.onError(msg);
                        }
                    }
                }).call();
    }

    @Override
    public void joinRtcRoom(int vendorType, String userId, int roomId, String roomName, final RtcErrorCallback rtcErrorCallback) {
        // This builds the same parameters and callback as createRtcRoom, but sends them to the
        // join route.
        Router.create(URL_JOINROOMWITHIDENTIFIER)
                .with("avlib_version", vendorType == 1 ? "tencent_trtc" : null)
                .with("identifier", userId)
                .with("roomid", roomId)
                .with("callback", new IRouterCallback() {
                    @Override
                    public void callback(String msg) {
                        if (rtcErrorCallback != null) {
                            rtcErrorCallback.onError(msg);
                        }
                    }
                }).call();
    }

    @Override
    public void getMicState(final RtcErrorCallback rtcErrorCallback) {
        // The mic state comes back as a message string through the error-callback channel and is
        // forwarded to onError.
        Router.create(URL_GETMICSTATE).with("callback", new IRouterCallback() {
            @Override
            public void callback(String msg) {
                if (rtcErrorCallback != null) {
                    rtcErrorCallback.onError(msg);
                }
            }
        }).call();
    }

    @Override
    public void enableMic(boolean enable, final RtcErrorCallback rtcErrorCallback) {
        // The flag is sent under the key bEnable, and any reply string goes to
        // rtcErrorCallback.onError.
        Router.create(URL_ENABLEMIC).with("bEnable", enable).with("callback", new IRouterCallback() {
            @Override
            public void callback(String msg) {
                if (rtcErrorCallback != null) {
                    rtcErrorCallback.onError(msg);
                }
            }
        }).call();
    }

    @Override
    public void quitRoom(final RtcErrorCallback rtcErrorCallback) {
        // Any reply from the quit route is passed to rtcErrorCallback.onError, or dropped if that
        // callback is null.
        Router.create(URL_QUITROOM).with("callback", new IRouterCallback() {
            @Override
            public void callback(String msg) {
                if (rtcErrorCallback != null) {
                    rtcErrorCallback.onError(msg);
                }
            }
        }).call();
    }

    @Override
    public void requestLogin(Context context, String phone, int requestCode) {
        // Unlike the other methods, this navigates to the login route instead of calling an im_rtc
        // endpoint. The requestCode is attached so the caller can match the result of that screen.
        Router.create(RouteUri.LOGIN).requestCode(requestCode).navigate(context);
    }

    @Override
    public void setUserVoiceVolume(Context context, int interval, final RtcCallback callBack) {
        // The interval is sent as intervalMs, and every volume message from the handler is passed
        // to callBack.onBack; a null callBack drops them.
        Router.create(URL_USERVOICEVOLUME).with("intervalMs", interval).with("callback", new IRouterCallback() {
            @Override
            public void callback(String msg) {
                if (callBack != null) {
                    callBack.onBack(msg);
                }
            }
        }).call();
    }

    @Override
    public void sendVRCommonHouseCardCommand(Context context, String houseCode, String enterpriseCode, String unionId, String openId, boolean bIsSend) {

    }

    @Override
    public void sendVRLiveHouseCardCommand(Context context, String houseId, String houseType, String unionId, String openId, boolean bIsSend) {

    }

    @Override
    public void unRegisterConversationUnreadCountCallBack(List<String> convIds) {

    }

    @Override
    public void registerConversationUnreadCountCallBack(ArrayMap<String, UnReadCountCallback> callBackArrayMap) {

    }

    @Override
    public void vrBusinessTypeChange(int type) {

    }

    @Override
    public void loadConversationUnreadCount(ArrayMap<String, UnReadCountCallback> callBackArrayMap) {

    }

    @Override
    public void enterConversation(Context context, String conversationId, String enterpriseId) {

    }
}
