/*
 * Adapter that lets the chat UI drive real-time calls through the live manager singleton. Creating
 * it registers the TRTC engine with the manager under "trtc"; initApp then initialises the manager
 * and hands it the current IM login settings. Room joins, creation and exit go to the manager, and
 * its error callbacks are wrapped so a null app callback is skipped; when a room exit reports an
 * error, the manager's session is also destroyed. Call-state queries and speaker control read from
 * or write to the manager. Most methods with a body first let PatchProxy run a patched version and
 * then return.
 */
package com.ke.libcore.support.im.engine.lib.chatsdk.dependency;

import android.content.Context;

import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.event.IEvent;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.rtc.LiveErrorCallback;
import com.cydetec.sdk.rtc.LjIMLiveManager;
import com.cydetec.sdk.rtc.net.RtcIMParam;
import com.cydetec.sdk.rtc.trtc.TRtcSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TrtcDependency implements IChatRtcDependency {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * IM settings for the call engine; initApp overwrites whatever setRtcIMParam stored with
     * IMManager's current settings.
     */
    private IMParam mParam;

    public boolean isVideoCallingState() {
        return false;
    }

    public boolean isGroupVideoCallingState() {
        return false;
    }

    public boolean isIdleState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4471, new Class[0], Boolean.TYPE);
        // Idle state is read from the manager on each call rather than kept here.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : LjIMLiveManager.getInstance().isIdleState();
    }

    public void enableSpeaker(boolean isEnable) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch hook's argument array, and the
        // manager receives a null error callback.
        if (!PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4472, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            LjIMLiveManager.getInstance().enableSpeaker(isEnable, (LiveErrorCallback) null);
        }
    }

    public boolean isSpeakerMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4473, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : LjIMLiveManager.getInstance().isSpeakerMode();
    }

    public void enableMic(boolean enable) {
    }

    public void getMicState(LJRtcErrorCallback callback) {
    }

    /**
     * Registration happens in the constructor, so every new instance registers TRTC under "trtc"
     * again; ChatUiSdkBridge creates one on each openIM.
     */
    public TrtcDependency() {
        LjIMLiveManager.getInstance().registerSdkInterface("trtc", TRtcSdkManager.getInstance());
    }

    /**
     * Stores the settings without passing them to the manager; only initApp forwards settings, and
     * it replaces this value first.
     */
    public void setRtcIMParam(IMParam imParam) {
        this.mParam = imParam;
    }

    public void initApp(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4474, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // The manager is initialised with the context before any settings are handed to it.
            LjIMLiveManager.getInstance().initApp(context);
            this.mParam = IMManager.getInstance().getIMParam();
            // With no IM settings yet (IMManager returns null), the manager is initialised but
            // receives no RtcIMParam.
            if (this.mParam != null) {
                IMParam iMParam = this.mParam;
                // Copies the eight login fields into RtcIMParam in the same order as IMParam; the
                // OAuth info is not carried over.
                LjIMLiveManager.getInstance().setRtcIMParam(new RtcIMParam(iMParam.ucid, iMParam.isDebugEnv, iMParam.serverEnv, iMParam.token, iMParam.appId, iMParam.appKey, iMParam.ua, iMParam.deviceId));
            }
        }
    }

    public void startSponsorVideoCallActivity(Context context, String userId, String userName, String avatar, String roomid, String identify) {
    }

    public void startReceiverVideoCallActivity(Context context, String userId, String userName, String avatar, String roomid, String identify, String token) {
    }

    public void startReceiverVideoCallActivity(Context context, String userId, String userName, String avatar, String roomid, String identify, String token, boolean isReceive, boolean isPushJump) {
    }

    public void quitRoom(final LJRtcErrorCallback errorCallback) {
        if (!PatchProxy.proxy(new Object[]{errorCallback}, this, changeQuickRedirect, false, 4475, new Class[]{LJRtcErrorCallback.class}, Void.TYPE).isSupported) {
            // The manager reports through onError; the wrapper destroys the manager session first
            // and then forwards the message to the app callback if one was given.
            LjIMLiveManager.getInstance().quitRoom(new LiveErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onError(String s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4480, new Class[]{String.class}, Void.TYPE).isSupported) {
                        TrtcDependency.this.onDestory();
                        if (errorCallback != null) {
                            errorCallback.onError(s);
                        }
                    }
                }
            });
        }
    }

    public void onDestory() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4476, new Class[0], Void.TYPE).isSupported) {
            // Delegates to the manager; quitRoom's error path calls this as well.
            LjIMLiveManager.getInstance().onDestory();
        }
    }

    public void setGlobalCallback(final LJRtcErrorCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4477, new Class[]{LJRtcErrorCallback.class}, Void.TYPE).isSupported) {
            // The app callback is captured once; each manager error is forwarded to it, and with a
            // null callback the messages are dropped.
            LjIMLiveManager.getInstance().setGlobalCallback(new LiveErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onError(String s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4481, new Class[]{String.class}, Void.TYPE).isSupported && callback != null) {
                        callback.onError(s);
                    }
                }
            });
        }
    }

    public void startSponsorGroupVideoCallActivity(Context context, GroupDialingRequestBean groupDialingRequestBean) {
    }

    public void startReceiverGroupVideoCallActivity(Context context, GroupDialingRequestBean groupDialingRequestBean, boolean isPushJump) {
    }

    public void startLargeVideoCallActivity(Context context) {
    }

    public void startLargeGroupVideoCallActivity(Context context) {
    }

    public void startGroupCallSelectMemberActivity(Context context, GroupDialingRequestBean groupDialingRequestBean) {
    }

    public void postEvent(boolean isSticky, IEvent event) {
    }

    public void joinRoomWithIdentifier(String roomId, String businessId, int type, String userId, String userName, final LJRtcErrorCallback errorCallback) {
        if (!PatchProxy.proxy(new Object[]{roomId, businessId, new Integer(type), userId, userName, errorCallback}, this, changeQuickRedirect, false, 4478, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class, LJRtcErrorCallback.class}, Void.TYPE).isSupported) {
            // Errors from the join come back through the wrapper, which forwards them unless the
            // app callback is null.
            LjIMLiveManager.getInstance().joinRoomWithIdentifier(roomId, businessId, type, new LiveErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onError(String s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4482, new Class[]{String.class}, Void.TYPE).isSupported && errorCallback != null) {
                        errorCallback.onError(s);
                    }
                }
            });
        }
    }

    public void createRoomWithIdentifier(String roomId, String businessId, int type, String userId, String userName, final LJRtcErrorCallback errorCallback) {
        if (!PatchProxy.proxy(new Object[]{roomId, businessId, new Integer(type), userId, userName, errorCallback}, this, changeQuickRedirect, false, 4479, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class, LJRtcErrorCallback.class}, Void.TYPE).isSupported) {
            // Same error forwarding as joinRoomWithIdentifier, here for creating the room.
            LjIMLiveManager.getInstance().createRoomWithIdentifier(roomId, businessId, type, new LiveErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onError(String s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4483, new Class[]{String.class}, Void.TYPE).isSupported && errorCallback != null) {
                        errorCallback.onError(s);
                    }
                }
            });
        }
    }

    public String getAVLibVersion() {
        // Fixed string, not read from the manager.
        return "tencent_trtc";
    }
}
