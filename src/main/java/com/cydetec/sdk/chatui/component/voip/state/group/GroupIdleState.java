/*
 * Handles the group call when no call is active: it decides whether an outgoing call may start or
 * an incoming invitation or push may be taken, then moves the controller to the next state.
 * makeCallCmd, receiveCallCmd and receiveCallFromPush each call initApp on the RTC dependency
 * first. Each then requires idle RTC, no phone call, no VR screen prompt and no one-to-one or
 * group video call in progress. An outgoing call passes a network check, an extra
 * TransparentActivity step when not on Wi-Fi and a microphone/camera permission request before the
 * member picker opens, and startCallUI later moves to GroupSponsorSendingState. Incoming calls
 * move to GroupReceiverWaitState.
 */
package com.cydetec.sdk.chatui.component.voip.state.group;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.util.AudioUtil;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.ContextHolder;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.chatui.view.PermissionActivity;
import com.cydetec.sdk.chatui.view.TransparentActivity;

/**
 * @description 群通话 空闲状态，可响应来电，也可向对方发出来电请求。
 * 来电进入 GroupReceiverWaitState 状态
 * 去电进入 GroupSponsorSendingState 状态
 */
public class GroupIdleState extends GroupBaseState {
    private static final String TAG = "GroupIdleState";

    public GroupIdleState(IGroupCallStateController controller) {
        super(controller);
    }

    @Override
    public boolean isBusyState() {
        // Returning false lets callers treat this state as free for a new call.
        return false; //idle状态是非忙碌状态
    }

    /**
     * Requested together, and the call proceeds only when the request reports success.
     */
    private String[] getPermissions() {
        return new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA};
    }

    @Override
    public void makeCallCmd(final Context context, final GroupDialingRequestBean requestBean) {
        // Without a network only a toast is shown, and the state stays as it is.
        if (!NetworkUtil.isConnected(context)) {
            ToastUtil.toast(context, R.string.chatui_voice_call_dialing_not_net);
            return;
        }
        ChatUiSdk.getChatRtcDependency().initApp(ContextHolder.appContext());
        if (ChatUiSdk.getChatRtcDependency().isIdleState()
                && !mController.isPhoneBusy()
                && !mController.isVrScreenPrompt()
                && !ChatUiSdk.getChatRtcDependency().isVideoCallingState()
                && !ChatUiSdk.getChatRtcDependency().isGroupVideoCallingState()) {
            if (!NetworkUtil.isWifiConnected(context)) {
                TransparentActivity.requestPermission(context, new TransparentActivity.RequestListener() {
                    @Override
                    public void onRequestCallback(boolean success) {
                        if (success) {
                            requestPermissionAndMakeCall(context, requestBean);
                        } else {
                            // A failed TransparentActivity step leaves the controller in a fresh
                            // GroupIdleState.
                            mController.transitionTo(new GroupIdleState(mController));
                        }
                    }
                });
            } else {
                requestPermissionAndMakeCall(context, requestBean);
            }
        } else {
            ToastUtil.toast(context, R.string.chatui_voice_call_dialing_not_allow);
        }
    }

    private void requestPermissionAndMakeCall(final Context context, final GroupDialingRequestBean requestBean) {
        PermissionActivity.requestPermission(context, getPermissions(), new PermissionActivity.RequestListener() {
            @Override
            public void onRequestCallback(boolean success) {
                if (success) {
                    // && binds tighter than ||, so this reads (target SDK >= M and device >= M) or
                    // AudioUtil.isVoicePermission(). For example, on a device below M the first
                    // part is false and the microphone is probed through AudioUtil.
                    if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            || AudioUtil.isVoicePermission()) { //6.0才用动态权限
                        ChatUiSdk.getChatRtcDependency().startGroupCallSelectMemberActivity(context, requestBean);
                    } else {
                        ToastUtil.toast(context, R.string.chatui_voice_call_dialing_need_mic_permission);
                        mController.transitionTo(new GroupIdleState(mController));
                    }
                } else {
                    mController.transitionTo(new GroupIdleState(mController));
                }
            }
        });
    }

    @Override
    public void startCallUI(Context context, GroupDialingRequestBean requestBean) {
        // The sponsor-sending state is made current before the controller is asked to send the
        // call command.
        mController.transitionTo(new GroupSponsorSendingState(mController, requestBean));
        mController.sendCallCmd(context, requestBean);
    }

    @Override
    public void receiveCallCmd(Context context, GroupDialingRequestBean requestBean) { //收到群成员_邀请消息
        Logg.i(TAG, "receiveCallCmd:" + requestBean.call_id);
        Logg.d(TAG, "receiveCallCmd:" + JsonUtil.toJson(requestBean));
        ChatUiSdk.getChatRtcDependency().initApp(ContextHolder.appContext());
        if (ChatUiSdk.getChatRtcDependency().isIdleState()
                && !mController.isPhoneBusy()
                && !mController.isVrScreenPrompt()
                && !ChatUiSdk.getChatRtcDependency().isVideoCallingState()
                && !ChatUiSdk.getChatRtcDependency().isGroupVideoCallingState()) {
            // Copies the invitation's version, call_id, room_id, avatar, name and type in that
            // order.
            GroupDialingResponseBean responseBean = new GroupDialingResponseBean(requestBean.version,
                    requestBean.call_id, requestBean.room_id, requestBean.calling_avatar,
                    requestBean.calling_name, requestBean.calling_type);
            // The value is in seconds, so for example a popup_duration of 30 becomes 30000 ms,
            // passed as the wait state's timeout.
            long timeout = requestBean.popup_duration * 1000; //将秒转换为毫秒
            mController.transitionTo(new GroupReceiverWaitState(mController, responseBean, requestBean, timeout));
            // The invitation is acknowledged only after the wait state is in place.
            mController.sendCallAckCmd(context, requestBean);//向发起方发送群成员_邀请确认请求
        } else {
            // A busy device answers the sponsor with a busy command for this call_id rather than
            // staying silent.
            sendBusyCmd(requestBean.call_id);
        }
    }

    @Override
    public void receiveCallFromPush(final Context context, final String roomId, String avatar, String type, final String userName) {
        Logg.i(TAG, "receiveCallFromPush:" + roomId);
        ChatUiSdk.getChatRtcDependency().initApp(ContextHolder.appContext());
        if (ChatUiSdk.getChatRtcDependency().isIdleState()
                && !mController.isPhoneBusy()
                && !mController.isVrScreenPrompt()
                && !ChatUiSdk.getChatRtcDependency().isVideoCallingState()
                && !ChatUiSdk.getChatRtcDependency().isGroupVideoCallingState()) {
            // The push supplies only a room id, which fills the call-id slot here. room_id is 0
            // and the wait timeout is a fixed 10 s.
            GroupDialingResponseBean responseBean = new GroupDialingResponseBean(null, roomId, 0,
                    null, userName, null);
            mController.transitionTo(new GroupReceiverWaitState(mController, responseBean, null, 10 * 1000));
            // roomId, avatar, type and userName fill the 4th to 7th positions and the other fields
            // are null or 0. This partial request is what sendQueryCmd receives.
            GroupDialingRequestBean requestBean = new GroupDialingRequestBean(null, null, 0,
                    roomId, avatar, type, userName, null, null, null, null, null, null);
            mController.sendQueryCmd(context, requestBean);
        } else {
            // Unlike receiveCallCmd, no busy command is sent here, and the push is only logged.
            Logg.i(TAG, "receiveCallFromPush is not IdleState or isPhonebusy or isVrScreenPrompt");
        }
    }
}
