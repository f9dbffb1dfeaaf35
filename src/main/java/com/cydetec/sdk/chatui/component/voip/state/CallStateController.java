/*
 * Runs one one-to-one call at a time as a state machine on mState. The call screens call the
 * public send, make and enable methods, and signal pushes arrive through the ICallAction receive
 * methods. Outgoing signals leave through send() as CallCmdMsgPackTaskWrapper tasks on IM, and
 * screen updates go out through post() to the chat's event bus and to the host's RTC dependency.
 * The RTC room is made or joined through IChatRtcDependency, whose callbacks report an errno. A
 * timeout runnable and a heartbeat runnable share one main-thread Handler, and calls end in
 * toIdle(), which clears both.
 */
package com.cydetec.sdk.chatui.component.voip.state;

import android.Manifest;

import com.homelink.ljpermission.PermissionRequester;
import com.cydetec.sdk.chatui.component.voip.ui.VoiceCallNewCalledActivity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.bean.CallTypeBean;
import com.cydetec.sdk.chatui.component.voip.bean.DialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.DialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.HangUpResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.NoticeBean;
import com.cydetec.sdk.chatui.component.voip.bean.QueryResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.RtcCallbackBean;
import com.cydetec.sdk.chatui.component.voip.bean.UiResponseBean;
import com.cydetec.sdk.chatui.component.voip.cmd.BaseCmdResponse;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.CallCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.event.CallConnectingEvent;
import com.cydetec.sdk.chatui.component.voip.event.CallEstablishEvent;
import com.cydetec.sdk.chatui.component.voip.event.CloseDialingUIEvent;
import com.cydetec.sdk.chatui.component.voip.event.HangUpEvent;
import com.cydetec.sdk.chatui.component.voip.event.IEvent;
import com.cydetec.sdk.chatui.component.voip.event.ServerResponseEvent;
import com.cydetec.sdk.chatui.component.voip.event.UiResponseEvent;
import com.cydetec.sdk.chatui.component.voip.event.UpdateCallerInfoEvent;
import com.cydetec.sdk.chatui.component.voip.util.MapUtil;
import com.cydetec.sdk.chatui.component.voip.util.RtcUtil;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;

import java.util.Map;

/**
 * A one-to-one call (voice or video) from dialing to hanging up. The sponsor: sending the
 * invitation, waiting for the called side (ringing there), connecting (making the RTC room once
 * it accepted), established. The called side: ringing here, connecting (joining the room once
 * the sponsor is in), established. Each action and each signal push goes to the current state;
 * those that do not fit it are left. A call rings at most its popup duration (the sponsor 60 s).
 */
public class CallStateController implements ICallAction {
    private static final String TAG = "CallStateController";
    /**
     * This is also the called side's limit when its request carries no positive popup_duration,
     * and the limit for a call known only from a system push.
     */
    private static final long SPONSOR_TIMEOUT_MS = 60000L;
    /**
     * The first beat goes out 5 s after establish(), not at once, and each later beat follows 5 s
     * after the one before.
     */
    private static final long HEART_BEAT_INTERVAL_MS = 5000L;

    /** The states of the call. */
    public enum State {
        /**
         * Every state but IDLE counts as busy for isBusyState. The three SPONSOR_ states are the
         * ones isSponsor checks, and once ESTABLISHED neither side counts as sponsor.
         */
        IDLE, SPONSOR_SENDING, SPONSOR_WAITING, SPONSOR_CONNECTING, RECEIVER_WAITING, RECEIVER_CONNECTING, ESTABLISHED
    }

    /**
     * This may be null, and canTakeCall then skips the phone check.
     */
    private final TelPhoneStateManager mTelPhoneStateManager;
    /**
     * It is bound to the main looper, so the timeout and the heartbeat run on the UI thread, and
     * every postDelayed and removeCallbacks acts on this one queue.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * It is set only by init. ring, sendEndCallCmd, receiveEndCallCmd and
     * receiveHeartBeatExpectionCmd read it, so init must come before any call.
     */
    private Context mContext;
    private State mState = State.IDLE;
    /**
     * This is the server's id for the current call. The sponsor gets it from the dialing response
     * and the called side from the request. It is null before that and after toIdle, and
     * isValidCmd compares pushes against it.
     */
    private String mCallId;
    /**
     * This is the server's room number for the call, and 0 while idle.
     */
    private int mRoomId;
    /**
     * The request sets it, the server's dialing response may replace it, and the accept's bean may
     * override it just for room creation. toIdle does not clear it.
     */
    private String mCallType;
    /**
     * While this is true, canTakeCall refuses every new call, so an incoming request is answered
     * busy.
     */
    private boolean mVrScreenPrompt;
    /**
     * It is set when the sponsor cancels before the server has answered, so no call id exists yet.
     * toIdle leaves it alone, so the flag outlives the closed dialing until receiveCallResponseCmd
     * consumes it.
     */
    private boolean mCancelPending;
    /**
     * It is built once in init and handed to the RTC dependency as the global callback each time
     * the sponsor makes a room or the called side joins one.
     */
    private IChatRtcDependency.LJRtcErrorCallback mGlobalErrorCallback;

    /**
     * If the called side is connecting, it leaves the room and hangs up. For the sponsor it
     * terminates the dialing, and the sponsor's timer is only started once SPONSOR_WAITING has a
     * call id. If the called side is still ringing, no signal goes out. In each case the screen
     * closes with the timeout text and the controller goes idle.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logg.i(TAG, "timeout in " + mState);
            if (mState == State.RECEIVER_CONNECTING) {
                ChatUiSdk.getChatRtcDependency().quitRoom(null);
                send(CallCmdMsgPackTaskWrapper.CMD_HANG_UP, MapUtil.buildCallIdMap(mCallId));
            } else if (isSponsor()) {
                send(CallCmdMsgPackTaskWrapper.CMD_DIALING_TERMINATE, MapUtil.buildCallIdMap(mCallId));
            }
            closeDialing(new CloseDialingUIEvent(R.string.chatui_voice_call_timeout));
        }
    };

    /**
     * It re-posts itself only while ESTABLISHED, so the chain stops on the first run after the
     * call has left that state. toIdle also removes any pending run.
     */
    private final Runnable mHeartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState == State.ESTABLISHED) {
                send(CallCmdMsgPackTaskWrapper.CMD_HEART_BEAT, MapUtil.buildCallIdMap(mCallId));
                mMainHandler.postDelayed(this, HEART_BEAT_INTERVAL_MS);
            }
        }
    };

    public CallStateController(TelPhoneStateManager manager) {
        mTelPhoneStateManager = manager;
    }

    public void init(Context context) {
        mContext = context;
        // The callback reads mState when the error arrives, not when it was built, so errors
        // outside an established call are dropped.
        mGlobalErrorCallback = new IChatRtcDependency.LJRtcErrorCallback() {
            @Override
            public void onError(String msg) {
                // errors 1 and 2 of a running call mean it broke off
                int errno = errno(msg);
                // sendEndCallCmd both signals CMD_HANG_UP and tears down the room and the screen
                // through hangUp.
                if ((errno == 1 || errno == 2) && mState == State.ESTABLISHED) {
                    sendEndCallCmd();
                }
            }
        };
    }

    /**
     * The context is not used; this does exactly what logout does.
     */
    public void release(Context context) {
        logout();
    }

    public State getState() {
        return mState;
    }

    public boolean isBusyState() {
        return mState != State.IDLE;
    }

    public void setVrScreenPrompt(boolean visible) {
        mVrScreenPrompt = visible;
    }

    private boolean isSponsor() {
        return mState == State.SPONSOR_SENDING || mState == State.SPONSOR_WAITING || mState == State.SPONSOR_CONNECTING;
    }

    /** Whether a new call may ring or be made: no call, no phone call, no other RTC call. */
    private boolean canTakeCall() {
        // Every condition must hold. A null RTC dependency blocks all calls, and a null phone
        // manager does not.
        IChatRtcDependency rtc = ChatUiSdk.getChatRtcDependency();
        return mState == State.IDLE && !mVrScreenPrompt
                && (mTelPhoneStateManager == null || !mTelPhoneStateManager.isPhoneBusy())
                && rtc != null && rtc.isIdleState() && !rtc.isVideoCallingState() && !rtc.isGroupVideoCallingState();
    }

    // ---- the sponsor ----

    /** Calls the called_ucid of bean; uiEntry names where the call was started. */
    public void makeCallCmd(Context context, DialingRequestBean bean, String uiEntry) {
        // A refused call sends nothing and leaves the state unchanged.
        if (!canTakeCall()) {
            ToastUtil.toast(context, R.string.chatui_voice_call_dialing_not_allow);
            return;
        }
        // The state is set before the request goes out, so a second makeCallCmd or an incoming
        // call during the send finds the controller busy.
        mState = State.SPONSOR_SENDING;
        mCallType = bean.calling_type;
        // This drops a sticky close left by an earlier call, which would otherwise close the new
        // dialing screen as soon as it subscribes.
        ChatUiSdk.getEventBus().removeStickyEvent(CloseDialingUIEvent.class);
        Map<String, String> params = MapUtil.buildCallMap(JsonUtil.toJson(bean));
        params.put("ui_entry", uiEntry);
        // The listener covers only the send itself: a missing response, a non-zero errno or a
        // network error closes the dialing. The call id comes in the DialingResponseBean handled
        // by receiveCallResponseCmd.
        send(CallCmdMsgPackTaskWrapper.CMD_DIALING_REQUEST, params, new CallBackListener<BaseCmdResponse>() {
            @Override
            public void onResponse(BaseCmdResponse response) {
                if (response == null || response.errno != 0) {
                    closeDialing(new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_send_failed));
                }
            }

            @Override
            public void onError(IMException e) {
                closeDialing(new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_send_failed));
            }
        });
    }

    @Override
    public void receiveCallResponseCmd(DialingResponseBean bean) {
        // This is a late answer to a cancelled request; sendCancelCallCmd already closed the
        // dialing, so the state is no longer SPONSOR_SENDING. Example: cancel during
        // SPONSOR_SENDING sets mCancelPending and goes IDLE, and a response with errno 0 and a
        // call_id then sends CMD_DIALING_TERMINATE for that id. A failed response only clears the
        // flag.
        if (bean != null && mCancelPending && mState != State.SPONSOR_SENDING) {
            mCancelPending = false;
            if (bean.errno == 0 && bean.call_id != null) {
                send(CallCmdMsgPackTaskWrapper.CMD_DIALING_TERMINATE, MapUtil.buildCallIdMap(bean.call_id));
            }
            return;
        }
        // Only the answer to this controller's own pending request is used; one arriving while
        // idle or already waiting is dropped.
        if (mState != State.SPONSOR_SENDING || bean == null) {
            return;
        }
        if (bean.errno != 0) {
            // The server's error text is shown if there is one, else the generic send-failed
            // string.
            closeDialing(TextUtils.isEmpty(bean.error) ? new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_send_failed)
                    : new CloseDialingUIEvent(bean.error));
            return;
        }
        mCallId = bean.call_id;
        mRoomId = bean.room_id;
        if (bean.calling_type != null) {
            mCallType = bean.calling_type;
        }
        mState = State.SPONSOR_WAITING;
        post(new ServerResponseEvent(mCallId));
        // The 60 s ring limit starts only now, once a call id exists for the timeout to terminate.
        restartTimeout(SPONSOR_TIMEOUT_MS);
    }

    @Override
    public void receiveCallAckCmd(CallTypeBean bean) {
        // the called side rings: the sponsor keeps waiting
        Logg.i(TAG, "receiveCallAckCmd in " + mState);
    }

    @Override
    public void receiveAcceptCallCmd(CallTypeBean bean) {
        // It is accepted only while waiting, so a repeated accept push cannot make a second room.
        if (mState != State.SPONSOR_WAITING) {
            return;
        }
        mState = State.SPONSOR_CONNECTING;
        // Connecting has no timer on the sponsor side: only the room callback or a hang-up ends
        // it.
        mMainHandler.removeCallbacks(mTimeoutRunnable);
        IChatRtcDependency rtc = ChatUiSdk.getChatRtcDependency();
        rtc.setGlobalCallback(mGlobalErrorCallback);
        // The room uses the accept's calling_type if it sent one, else the type kept so far.
        rtc.createRoomWithIdentifier(rtc.getAVLibVersion(), ChatUiSdk.getMyInfo().userId, mRoomId, mCallId,
                bean != null && bean.calling_type != null ? bean.calling_type : mCallType,
                new IChatRtcDependency.LJRtcErrorCallback() {
                    @Override
                    public void onError(String msg) {
                        // The callback is ignored once the state has moved on, for example after
                        // the sponsor cancelled during room creation.
                        if (mState != State.SPONSOR_CONNECTING) {
                            return;
                        }
                        // On errno 1 the called side is told through CMD_SPONSOR_EXTABLISH, since
                        // it joins only on that signal (receiveSponsorConnectedCmd). Any other
                        // errno leaves the room, hangs up and closes with the send-failed text.
                        if (errno(msg) == 1) {
                            send(CallCmdMsgPackTaskWrapper.CMD_SPONSOR_EXTABLISH, MapUtil.buildCallIdMap(mCallId));
                            establish();
                        } else {
                            ChatUiSdk.getChatRtcDependency().quitRoom(null);
                            send(CallCmdMsgPackTaskWrapper.CMD_HANG_UP, MapUtil.buildCallIdMap(mCallId));
                            closeDialing(new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_send_failed));
                        }
                    }
                });
    }

    @Override
    public void receiveRejectCallCmd() {
        // Reject and busy act only in a sponsor state; pushes arriving at any other time are
        // dropped.
        if (isSponsor()) {
            closeDialing(new CloseDialingUIEvent(R.string.chatui_voice_call_reject));
        }
    }

    @Override
    public void receiveBusyCmd() {
        if (isSponsor()) {
            closeDialing(new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_not_allow));
        }
    }

    /** The sponsor stops dialing. */
    public void sendCancelCallCmd() {
        if (!isSponsor()) {
            return;
        }
        // A known id is terminated at once. While still sending with no id, the terminate is
        // deferred through mCancelPending. In both cases the screen closes and the state goes idle
        // right away.
        if (mCallId != null) {
            send(CallCmdMsgPackTaskWrapper.CMD_DIALING_TERMINATE, MapUtil.buildCallIdMap(mCallId));
        } else if (mState == State.SPONSOR_SENDING) {
            mCancelPending = true;
        }
        // In SPONSOR_CONNECTING the room may already have been created, so it is left here.
        if (mState == State.SPONSOR_CONNECTING) {
            ChatUiSdk.getChatRtcDependency().quitRoom(null);
        }
        closeDialing(new CloseDialingUIEvent(R.string.chatui_voice_call_cancel));
    }

    // ---- the called side ----

    @Override
    public void receiveCallCmd(Context context, DialingRequestBean bean) {
        if (bean == null) {
            return;
        }
        // The same call pushed again while ringing is ignored, so it neither rings twice nor
        // answers busy.
        if (mState == State.RECEIVER_WAITING && isValidCmd(bean.call_id)) {
            return;
        }
        if (!canTakeCall()) {
            // Busy is answered with the incoming call's id, and the current call's state is left
            // untouched.
            send(CallCmdMsgPackTaskWrapper.CMD_BUSY, MapUtil.buildCallIdMap(bean.call_id));
            return;
        }
        ring(bean);
    }

    /** A call known from a system push: it rings while the server is asked whether it still runs. */
    public void receiveCallFromPush(Context context, String callId, String callerId, String calledId, String callChannel) {
        if (!canTakeCall()) {
            return;
        }
        // It waits without ringing; the screen opens only if the CMD_QUERY answer says the call is
        // valid, and the timer closes it if no answer comes.
        mState = State.RECEIVER_WAITING;
        mCallId = callId;
        mCallType = callChannel;
        restartTimeout(SPONSOR_TIMEOUT_MS);
        send(CallCmdMsgPackTaskWrapper.CMD_QUERY, MapUtil.buildCallIdMap(callId));
    }

    @Override
    public void receiveQueryResponseCmd(QueryResponseBean bean) {
        // Only an answer that arrives while waiting to ring is used; a call the server reports as
        // gone closes with the timeout text.
        if (mState != State.RECEIVER_WAITING) {
            return;
        }
        if (bean.valid && bean.request != null) {
            mState = State.IDLE;
            ring(bean.request);
        } else {
            closeDialing(new CloseDialingUIEvent(R.string.chatui_voice_call_timeout));
        }
    }

    /**
     * It fills the call fields from the request, opens the called screen, sends the caller's
     * avatar and name to the screens, and sends CMD_DIALING_ACK with the call type so the sponsor
     * knows it rings.
     */
    private void ring(DialingRequestBean bean) {
        mState = State.RECEIVER_WAITING;
        mCallId = bean.call_id;
        mRoomId = bean.room_id;
        mCallType = bean.calling_type;
        ChatUiSdk.getEventBus().removeStickyEvent(CloseDialingUIEvent.class);
        // The fourth argument is true when RECORD_AUDIO has not been granted yet.
        VoiceCallNewCalledActivity.startReceiverVoiceCallActivity(mContext, bean.calling_avatar, bean.calling_name,
                !PermissionRequester.hasPermission(mContext, Manifest.permission.RECORD_AUDIO), false);
        post(new UpdateCallerInfoEvent(bean.calling_avatar, bean.calling_name));
        send(CallCmdMsgPackTaskWrapper.CMD_DIALING_ACK, MapUtil.buildCallTypeMap(mCallId, mCallType));
        // popup_duration is in seconds: 30 gives 30000 ms, while 0 or a negative value falls back
        // to 60000 ms.
        restartTimeout(bean.popup_duration > 0 ? bean.popup_duration * 1000L : SPONSOR_TIMEOUT_MS);
    }

    /** The called side answers. */
    public void sendAcceptCallCmd(String callType) {
        if (mState != State.RECEIVER_WAITING) {
            return;
        }
        // The ring timer keeps running: if the sponsor does not report its room in time, the
        // timeout leaves the room and sends CMD_HANG_UP.
        mState = State.RECEIVER_CONNECTING;
        // A null callType keeps the type from the request; any other value is sent as the answer's
        // type.
        send(CallCmdMsgPackTaskWrapper.CMD_ACCEPT, MapUtil.buildCallTypeMap(mCallId, callType == null ? mCallType : callType));
        post(new CallConnectingEvent());
    }

    /** The called side declines. */
    public void sendRejectCallCmd() {
        if (mState != State.RECEIVER_WAITING) {
            return;
        }
        send(CallCmdMsgPackTaskWrapper.CMD_REJECT, MapUtil.buildCallIdMap(mCallId));
        // The empty event closes the screen with no reason text.
        closeDialing(new CloseDialingUIEvent());
    }

    @Override
    public void receiveCancelCallCmd() {
        // The peer's terminate applies while ringing or connecting; an established call ends
        // through a hang-up instead.
        if (mState == State.RECEIVER_WAITING || mState == State.RECEIVER_CONNECTING) {
            closeDialing(new CloseDialingUIEvent(R.string.chatui_voice_call_cancel_peer));
        }
    }

    @Override
    public void receiveSponsorConnectedCmd() {
        // The room is joined only after this side accepted and the sponsor reported its room
        // ready.
        if (mState != State.RECEIVER_CONNECTING) {
            return;
        }
        IChatRtcDependency rtc = ChatUiSdk.getChatRtcDependency();
        rtc.setGlobalCallback(mGlobalErrorCallback);
        rtc.joinRoomWithIdentifier(rtc.getAVLibVersion(), ChatUiSdk.getMyInfo().userId, mRoomId, mCallId, mCallType,
                new IChatRtcDependency.LJRtcErrorCallback() {
                    @Override
                    public void onError(String msg) {
                        if (mState != State.RECEIVER_CONNECTING) {
                            return;
                        }
                        // On errno 4 the call is established. Any other errno leaves the room,
                        // sends CMD_HANG_UP and closes with the response-failed text.
                        if (errno(msg) == 4) {
                            establish();
                        } else {
                            ChatUiSdk.getChatRtcDependency().quitRoom(null);
                            send(CallCmdMsgPackTaskWrapper.CMD_HANG_UP, MapUtil.buildCallIdMap(mCallId));
                            closeDialing(new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_response_failed));
                        }
                    }
                });
    }

    // ---- the talk ----

    private void establish() {
        // The ring timer stops here, and the first heartbeat fires 5 s later.
        mMainHandler.removeCallbacks(mTimeoutRunnable);
        mState = State.ESTABLISHED;
        post(new CallEstablishEvent());
        mMainHandler.postDelayed(mHeartBeatRunnable, HEART_BEAT_INTERVAL_MS);
    }

    /** Hangs up (a call in the talk or connecting). */
    public void sendEndCallCmd() {
        // The connecting states are included so a user can abandon a call whose room is not ready.
        // Ringing ends through reject or cancel instead.
        if (mState != State.ESTABLISHED && mState != State.RECEIVER_CONNECTING && mState != State.SPONSOR_CONNECTING) {
            return;
        }
        send(CallCmdMsgPackTaskWrapper.CMD_HANG_UP, MapUtil.buildCallIdMap(mCallId));
        hangUp(mContext.getString(R.string.chatui_voice_call_hangup));
    }

    @Override
    public void receiveEndCallCmd(HangUpResponseBean bean) {
        if (mState == State.IDLE) {
            return;
        }
        // A missing bean or an empty notice falls back to the default hang-up text.
        hangUp(bean == null || TextUtils.isEmpty(bean.notice) ? mContext.getString(R.string.chatui_voice_call_hangup) : bean.notice);
    }

    @Override
    public void receiveHeartBeatCmd() {
        Logg.d(TAG, "heart beat of " + mCallId);
    }

    @Override
    public void receiveHeartBeatExpectionCmd() {
        // This only ends an established call, shows the network interruption text, and sends no
        // signal.
        if (mState == State.ESTABLISHED) {
            hangUp(mContext.getString(R.string.chatui_voice_call_interrupt_net));
        }
    }

    private void hangUp(String notice) {
        // quitRoom is called even if no room was joined, and the event is posted before the state
        // is reset.
        ChatUiSdk.getChatRtcDependency().quitRoom(null);
        post(new HangUpEvent(notice));
        toIdle();
    }

    public void enableMic(boolean enable) {
        // The mic is switched only in a talk, while the speaker may be set in any state.
        if (mState == State.ESTABLISHED) {
            ChatUiSdk.getChatRtcDependency().enableMic(enable);
        }
    }

    public void enableSpeaker(boolean enable) {
        ChatUiSdk.getChatRtcDependency().enableSpeaker(enable);
    }

    public void sendNoticeCmd(NoticeBean bean) {
        if (mState == State.IDLE) {
            return;
        }
        // This overwrites call_id in the caller's bean with the current call's id.
        bean.call_id = mCallId;
        send(CallCmdMsgPackTaskWrapper.CMD_NOTICE, MapUtil.buildCallMap(JsonUtil.toJson(bean)));
    }

    @Override
    public void receiveNoticeCmd(NoticeBean bean) {
        Logg.i(TAG, "notice of " + mCallId + ": " + bean.signal_type);
    }

    @Override
    public void receiveUiResponseCmd(UiResponseBean bean) {
        post(new UiResponseEvent(bean));
    }

    /** Tells the server of a tap on what it asked the call screen to show. */
    public void uploadUiClick(Context context, String uiId, String eventId, String position, String resultC,
                              boolean requireMicPermissionResult) {
        // The five extra keys go into the map that carries the call id; the mic permission is sent
        // as "true" or "false".
        Map<String, String> params = MapUtil.buildCallIdMap(mCallId);
        params.put("ui_id", uiId);
        params.put("event_id", eventId);
        params.put("position", position);
        params.put("result", resultC);
        params.put("mic_permission", String.valueOf(requireMicPermissionResult));
        send(CallCmdMsgPackTaskWrapper.CMD_UI_CLICK, params);
    }

    /** Signing out ends any call. */
    public void logout() {
        // The room is left only in states where one may have been made or joined. The screen gets
        // a close for any non-idle state, then the controller goes idle.
        if (mState == State.ESTABLISHED || mState == State.SPONSOR_CONNECTING || mState == State.RECEIVER_CONNECTING) {
            ChatUiSdk.getChatRtcDependency().quitRoom(null);
        }
        if (mState != State.IDLE) {
            post(new CloseDialingUIEvent());
        }
        toIdle();
    }

    @Override
    public boolean isValidCmd(String callId) {
        // With no current call, this is false for every id, null included.
        return mCallId != null && TextUtils.equals(mCallId, callId);
    }

    // ---- helpers ----

    private void closeDialing(CloseDialingUIEvent event) {
        // The event is posted before the reset, so the screens still get the reason.
        post(event);
        toIdle();
    }

    /**
     * Both runnables are removed so that no late timeout or beat acts on the next call. mCallType
     * and mCancelPending are kept.
     */
    private void toIdle() {
        mMainHandler.removeCallbacks(mTimeoutRunnable);
        mMainHandler.removeCallbacks(mHeartBeatRunnable);
        mState = State.IDLE;
        mCallId = null;
        mRoomId = 0;
    }

    private void restartTimeout(long ms) {
        // At most one timeout is pending at any time.
        mMainHandler.removeCallbacks(mTimeoutRunnable);
        mMainHandler.postDelayed(mTimeoutRunnable, ms);
    }

    private void post(IEvent event) {
        // the chat's own call screen hears the call on the chat's bus; a close stays (sticky) for a
        // screen that is still opening
        if (event instanceof CloseDialingUIEvent) {
            ChatUiSdk.getEventBus().postSticky(event);
        } else {
            ChatUiSdk.getEventBus().post(event);
        }
        // Without an RTC dependency, only the chat's own bus hears the event.
        IChatRtcDependency rtc = ChatUiSdk.getChatRtcDependency();
        if (rtc != null) {
            rtc.postEvent(false, event);
        }
    }

    private void send(int cmdId, Map<String, String> params) {
        send(cmdId, params, null);
    }

    private void send(int cmdId, Map<String, String> params, CallBackListener<BaseCmdResponse> callBack) {
        // Each send gets a fresh BaseCmdResponse as its response holder. The listener is null for
        // signals that need no answer.
        IM.getInstance().sendMarsTask(new CallCmdMsgPackTaskWrapper<>(cmdId, params, new BaseCmdResponse(), callBack));
    }

    private static int errno(String msg) {
        // The message is parsed as a JSON RtcCallbackBean. When that yields null,
        // RtcUtil.parseRtcErrorMsg reads the raw string instead.
        RtcCallbackBean bean = JsonUtil.fromJson(msg, RtcCallbackBean.class);
        return bean != null ? bean.errno : RtcUtil.parseRtcErrorMsg(msg);
    }
}
