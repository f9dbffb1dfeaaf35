/*
 * Runs the receiving side of a group call while it waits to be answered. It sends accept, reject,
 * acknowledgement and query commands through IM and moves the controller to the idle or establish
 * state depending on replies and RTC join results. A call that arrives by push is turned into a
 * minimal request bean and sent through the controller's sendQueryCmd. Here that sends a query and
 * asks for microphone and camera permission at the same time. The later query response supplies
 * the full caller data and triggers an acknowledgement. mTimeoutRunnable on mMainHandler is
 * rescheduled at several points and cleared once the caller reports a connection.
 */
package com.cydetec.sdk.chatui.component.voip.state.group;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.bean.RtcCallbackBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupCallBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupQueryResponseBean;
import com.cydetec.sdk.chatui.component.voip.cmd.BaseCmdResponse;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupAcceptCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupDialingAckCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupQueryCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupRejectCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.event.CallConnectingEvent;
import com.cydetec.sdk.chatui.component.voip.event.CallEstablishEvent;
import com.cydetec.sdk.chatui.component.voip.event.CloseDialingUIEvent;
import com.cydetec.sdk.chatui.component.voip.event.UpdateCallerInfoEvent;
import com.cydetec.sdk.chatui.component.voip.util.AudioUtil;
import com.cydetec.sdk.chatui.component.voip.util.MapUtil;
import com.cydetec.sdk.chatui.component.voip.util.RtcUtil;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.ContextHolder;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.chatui.view.PermissionActivity;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;

import java.util.Map;

public class GroupReceiverWaitState extends GroupBaseReceiverState {
    private static final String TAG = "GroupReceiverWaitState";
    /**
     * Set to true only when the acknowledgement sent for a query response succeeds.
     * requestPermissionAndReceivePushCall passes its negation to the call activity, so it tells
     * whether the caller data had already been confirmed when the permission result came back.
     */
    private boolean hasReceiveQueryAckResponse = false;

    public GroupReceiverWaitState(IGroupCallStateController controller, GroupDialingResponseBean dialingResponseBean, GroupDialingRequestBean dialingRequestBean, long timeoutDuration) {
        super(controller, dialingResponseBean, dialingRequestBean, timeoutDuration);
        // timeoutDuration is only logged in this class; the value itself is handed to the base
        // state.
        Logg.i(TAG, "ReceiverWaitState timer = " + timeoutDuration);
    }

    @Override
    public void sendAcceptCallCmd(String callType) {
        // finish() runs first and isFinish is then reset to false. As a result, doSendCallAckCmd
        // and the RTC join callback still treat this state as live after an accept.
        finish();
        isFinish = false;
        // The accept command carries the call id from the current response bean plus the call type
        // the user chose.
        Map map = MapUtil.buildCallTypeMap(mDialingResponseBean.call_id, callType);
        Logg.i(TAG, "callType = " + callType + ";data = " + JsonUtil.toJson(map));
        GroupAcceptCmdMsgPackTaskWrapper taskWrapper = new GroupAcceptCmdMsgPackTaskWrapper(map, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {

            @Override
            public void onResponse(BaseCmdResponse response) {
                if (response != null && response.errno == 0) {
                    // After a successful accept, the timeout fires in 10000 ms unless
                    // receiveSponsorConnectedCmd clears all handler callbacks first.
                    mMainHandler.postDelayed(mTimeoutRunnable, 10000L);
                    Logg.i(TAG, "send accept call cmd success...");
                } else {
                    // A null response or a non-zero errno closes the dialing UI with the failure
                    // text and drops back to idle, the same as onError below.
                    mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_response_failed));
                    mController.transitionTo(new GroupIdleState(mController));
                    Logg.e(TAG, "send accept call cmd failed...");
                }
            }

            @Override
            public void onError(IMException e) {
                Logg.e(TAG, "send accept call cmd exception", e);
                mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_response_failed));
                mController.transitionTo(new GroupIdleState(mController));
            }
        });
        IM.getInstance().sendMarsTask(taskWrapper);
        // The connecting event is posted as soon as the task is queued, before any reply, so a
        // failed accept later replaces it with a close event.
        mController.postEvent(false, new CallConnectingEvent());
    }

    @Override
    public void sendRejectCallCmd() {

        // Rejection does not wait for the server: both callbacks are empty, and the UI closes and
        // the state goes idle right after the task is queued.
        Map map = MapUtil.buildCallIdMap(mDialingResponseBean.call_id);
        GroupRejectCmdMsgPackTaskWrapper taskWrapper = new GroupRejectCmdMsgPackTaskWrapper(map, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
            @Override
            public void onResponse(BaseCmdResponse response) {
            }

            @Override
            public void onError(IMException e) {
            }
        });
        IM.getInstance().sendMarsTask(taskWrapper);
        mController.postEvent(false, new CloseDialingUIEvent());
        mController.transitionTo(new GroupIdleState(mController));
    }

    @Override
    public void receiveQueryResponseCmd(GroupQueryResponseBean bean) {
        Logg.i(TAG, "receiveQueryResponseCmd:" + (bean != null ? bean.call_id : ""));
        // A valid result means the call is still ringing. The request bean is rebuilt from server
        // data, and popup_duration is set separately after construction.
        if (bean.valid) {
            mGroupDialingRequestBean = new GroupDialingRequestBean(bean.version, bean.calling_ucid, bean.room_id, bean.call_id, bean.calling_avatar, bean.calling_name, bean.calling_type
                    , null, bean.biz_data, bean.called_ucids, bean.conv_id, bean.call_record_user_info, bean.conv_title);
            mGroupDialingRequestBean.popup_duration = bean.popup_duration;

            // A null context is passed; sendCallAckCmdForQuery never reads it.
            sendCallAckCmdForQuery(null, mGroupDialingRequestBean);
        } else {
            // For an invalid result the pending timeout is dropped, and the close with the timeout
            // text plus the idle transition run 1500 ms later.
            mMainHandler.removeCallbacks(mTimeoutRunnable);
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_timeout));
                    mController.transitionTo(new GroupIdleState(mController));
                }
            }, 1500);
        }
    }

    /**
     * Acknowledges a call learned through a query. On success it records the ack and updates the
     * caller avatar and name. It also rebuilds mDialingResponseBean from the request bean, so
     * later accept and join use the same call and room. Finally it restarts the timeout for
     * popup_duration seconds; for example, 30 becomes a 30000 ms delay. Any failure closes the UI
     * and goes idle.
     */
    public void sendCallAckCmdForQuery(final Context context, final GroupDialingRequestBean bean) {
        Logg.i(TAG, "sendCallAckCmdForQuery:" + (bean != null ? bean.call_id : ""));
        Map map = MapUtil.buildCallTypeMap(bean.call_id, bean.calling_type);
        GroupDialingAckCmdMsgPackTaskWrapper taskWrapper = new GroupDialingAckCmdMsgPackTaskWrapper(map, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
            @Override
            public void onResponse(BaseCmdResponse response) {
                if (response != null && response.errno == 0) {
                    Logg.i(TAG, "sendCallAckCmdForQuery success, popu_duration:" + bean.popup_duration);
                    hasReceiveQueryAckResponse = true;
                    mController.postEvent(false, new UpdateCallerInfoEvent(bean.calling_avatar, bean.calling_name));
                    mDialingResponseBean = new GroupDialingResponseBean(bean.version, bean.call_id, bean.room_id, bean.calling_avatar, bean.calling_name, bean.calling_type);
                    mMainHandler.removeCallbacks(mTimeoutRunnable);
                    mMainHandler.postDelayed(mTimeoutRunnable, bean.popup_duration * 1000);
                } else {
                    Logg.d(TAG, "sendCallAckCmdForQuery failed, errno = " + (response == null ? "" : response.errno));
                    mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_response_failed));
                    mController.transitionTo(new GroupIdleState(mController));
                }
            }

            @Override
            public void onError(IMException e) {
                Logg.e(TAG, "sendCallAckCmdForQuery exception ", e);
                mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_response_failed));
                mController.transitionTo(new GroupIdleState(mController));
            }
        });
        IM.getInstance().sendMarsTask(taskWrapper);
    }

    /**
     * Microphone and camera are both requested for every incoming call, whatever its call type.
     */
    private String[] getPermissions() {
        return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    }

    /**
     * Used when the call comes in as an IM command. If permission is granted and the microphone
     * check passes, the acknowledgement is sent. If the check fails or the request is refused, a
     * busy command goes out for the call id and the state goes idle.
     */
    private void requestPermissionAndReceiveCall(final Context context, final GroupDialingRequestBean bean) {
        PermissionActivity.requestPermission(context, getPermissions(), new PermissionActivity.RequestListener() {
            @Override
            public void onRequestCallback(boolean isSuccess) {
                if (isSuccess) {
                    // The grant counts on its own only when the app both targets and runs on API
                    // 23 or later; otherwise AudioUtil.isVoicePermission decides.
                    if ((context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            || AudioUtil.isVoicePermission()) {
                        // 有麦克风权限，正常开房
                        doSendCallAckCmd(context, bean);
                    } else {
                        ToastUtil.toast(context, R.string.chatui_voice_call_dialing_open_mic_camera_permission);
                        sendBusyCmd(bean.call_id);
                        mController.transitionTo(new GroupIdleState(mController));
                    }
                } else {
                    sendBusyCmd(bean.call_id);
                    mController.transitionTo(new GroupIdleState(mController));
                }
            }
        });
    }

    @Override
    public void sendCallAckCmd(Context context, GroupDialingRequestBean bean) {
        requestPermissionAndReceiveCall(context, bean);
    }

    /**
     * Sends the acknowledgement and, on success, opens the receiver group call activity with false
     * as its last argument. A failure or error only moves to idle and posts no close event.
     */
    private void doSendCallAckCmd(final Context context, final GroupDialingRequestBean bean) {
        Map map = MapUtil.buildCallTypeMap(bean.call_id, bean.calling_type);
        GroupDialingAckCmdMsgPackTaskWrapper taskWrapper = new GroupDialingAckCmdMsgPackTaskWrapper(map, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
            @Override
            public void onResponse(BaseCmdResponse response) {
                if (response != null && response.errno == 0) {
                    Logg.i(TAG, "sendCallAckCmd success");
                    // Prevents the call screen from opening if the state was finished while the
                    // reply was pending.
                    if (isFinish) return;
                    ChatUiSdk.getChatRtcDependency().startReceiverGroupVideoCallActivity(context, bean, false);

                } else {
                    Logg.d(TAG, "sendCallAckCmd failed, errno = " + (response == null ? "" : response.errno));
                    mController.transitionTo(new GroupIdleState(mController));
                }
            }

            @Override
            public void onError(IMException e) {
                Logg.e(TAG, "sendCallAckCmd exception ", e);
                mController.transitionTo(new GroupIdleState(mController));
            }
        });
        IM.getInstance().sendMarsTask(taskWrapper);
    }

    @Override
    public void sendQueryCmd(Context context, GroupDialingRequestBean bean) {
        // The query and the permission request start together rather than in sequence. The
        // permission callback may come before or after the query acknowledgement, which is what
        // hasReceiveQueryAckResponse records.
        doSendQueryCmd(bean);
        requestPermissionAndReceivePushCall(context, bean);
    }


    /**
     * Only failures are acted on in this reply. A successful reply does nothing here, because the
     * call details are handled in receiveQueryResponseCmd.
     */
    private void doSendQueryCmd(final GroupDialingRequestBean bean) {
        Logg.i(TAG, "doSendQueryCmd:" + (bean != null ? bean.call_id : ""));
        Map map = MapUtil.buildCallIdMap(bean.call_id);
        GroupQueryCmdMsgPackTaskWrapper taskWrapper = new GroupQueryCmdMsgPackTaskWrapper(map, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
            @Override
            public void onResponse(BaseCmdResponse response) {
                if (response == null || response.errno != 0) {
                    mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_response_failed));
                    mController.transitionTo(new GroupIdleState(mController));
                }
            }

            @Override
            public void onError(IMException e) {
                mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_response_failed));
                mController.transitionTo(new GroupIdleState(mController));
            }
        });
        IM.getInstance().sendMarsTask(taskWrapper);
    }

    /**
     * Unlike requestPermissionAndReceiveCall, a refusal or failed microphone check here sends no
     * busy command; it only shows a toast and goes idle.
     */
    private void requestPermissionAndReceivePushCall(final Context context, final GroupDialingRequestBean bean) {
        PermissionActivity.requestPermission(context, getPermissions(), new PermissionActivity.RequestListener() {
            @Override
            public void onRequestCallback(boolean isSuccess) {
                if (isSuccess) {
                    if ((context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            || AudioUtil.isVoicePermission()) {
                        // 有麦克风和摄像头权限，正常开房
                        Logg.i(TAG, "startActivity:" + hasReceiveQueryAckResponse);
                        // The last argument is true while the query acknowledgement has not yet
                        // succeeded.
                        ChatUiSdk.getChatRtcDependency().startReceiverGroupVideoCallActivity(context, bean, !hasReceiveQueryAckResponse);

                    } else {
                        // 无麦克风权限，关房
                        ToastUtil.toast(context, R.string.chatui_voice_call_dialing_open_mic_camera_permission);
                        mController.transitionTo(new GroupIdleState(mController));
                    }
                } else {
                    // 权限申请失败，关房
                    ToastUtil.toast(context, R.string.chatui_voice_call_dialing_open_mic_camera_permission);
                    mController.transitionTo(new GroupIdleState(mController));
                }
            }
        });
    }

    @Override
    public void receiveSponsorConnectedCmd(GroupCallBean callBean) {
        if (mMainHandler != null) {
            // Clears every pending handler task, both the timeout and any delayed close, once the
            // caller reports the connection.
            mMainHandler.removeCallbacksAndMessages(null);
        }
        ChatUiSdk.getChatRtcDependency().setGlobalCallback(mController.getGlobalLiveErrorCallback());
        // rtcVersion stays null when the response bean carries no version object.
        final String rtcVersion = mDialingResponseBean.version != null ? mDialingResponseBean.version.rtc : null;
        Logg.i(TAG, "receiveSponsorConnectedCmd = " + JsonUtil.toJson(mDialingResponseBean));
        // Joins with the own user id and the room id, call id and call type from
        // mDialingResponseBean. The result string is parsed as RtcCallbackBean JSON, and
        // RtcUtil.parseRtcErrorMsg is used when that parse yields null.
        ChatUiSdk.getChatRtcDependency().joinRoomWithIdentifier(rtcVersion, ChatUiSdk.getMyInfo().userId, mDialingResponseBean.room_id, mDialingResponseBean.call_id, mDialingResponseBean.calling_type, new IChatRtcDependency.LJRtcErrorCallback() {
            @Override
            public void onError(String result) {
                Logg.i(TAG, "joinroom:" + result);
                RtcCallbackBean rtcCallbackBean = JsonUtil.fromJson(result, RtcCallbackBean.class);
                int errno = (rtcCallbackBean != null ? rtcCallbackBean.errno : RtcUtil.parseRtcErrorMsg(result));
                // errno 4 counts as a successful join. If the state has already finished, the room
                // is left at once; otherwise the controller is told of success. Any other errno is
                // reported as a failed connection.
                if (errno == 4) {
                    if (isFinish) {
                        ChatUiSdk.getChatRtcDependency().quitRoom(null);
                    } else {
                        mController.connectRtcRoomSuccess();
                    }
                } else {
                    mController.conectRtcRoomFailed();
                }
            }
        });
    }

    @Override
    public void receiveCallFromPush(Context context, String callId, String senderAvatar, String senderName, String callType) {
        Logg.i(TAG, "receiveCallFromPush:" + callId);
        // The RTC dependency is initialised with the application context before any of its state
        // is queried.
        ChatUiSdk.getChatRtcDependency().initApp(ContextHolder.appContext());
        // An ongoing group video call takes priority: its screen is brought to the front and this
        // push is dropped.
        if (ChatUiSdk.getChatRtcDependency().isGroupVideoCallingState()) {
            ChatUiSdk.getChatRtcDependency().startLargeGroupVideoCallActivity(context);
            return;
        }
        // A new call is pursued only when the RTC layer is idle, the phone is not busy, no VR
        // screen prompt is shown and no video call is active. The bean holds only the call id,
        // caller avatar, name and type, with room id 0, until the query response fills in the
        // rest.
        if (ChatUiSdk.getChatRtcDependency().isIdleState() && !mController.isPhoneBusy()
                && !mController.isVrScreenPrompt()
                && !ChatUiSdk.getChatRtcDependency().isVideoCallingState()) {
            GroupDialingRequestBean dialingRequestBean = new GroupDialingRequestBean(null, null,
                    0, callId, senderAvatar, senderName, callType, null, null, null, null, null, null);
            mController.sendQueryCmd(context, dialingRequestBean);
        } else {
            Logg.i(TAG, "receiveCallFromPush is not IdleState or isPhonebusy or isVrScreenPrompt");
        }

    }

    @Override
    public void connectRtcRoomSuccess() {
        mController.postEvent(false, new CallEstablishEvent());
        // Both beans go to the establish state so it keeps the call, room and caller data gathered
        // here.
        mController.transitionTo(new GroupEstablishState(mController, mDialingResponseBean, mGroupDialingRequestBean));
    }

    @Override
    public void conectRtcRoomFailed() {
        Logg.e(TAG, "connectRtcRoomFailed...");
        mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_response_failed));
        // The room is quit after the close event is posted and before the state goes idle.
        ChatUiSdk.getChatRtcDependency().quitRoom(null);
        mController.transitionTo(new GroupIdleState(mController));
    }
}
