/*
 * Default group-call state: nearly every command and callback is a no-op, getters return null, and
 * isBusyState/isValidCmd return false, so a concrete state only overrides what it handles. A few
 * behaviours are real for any state that does not override them. An incoming busy command is
 * answered through the IM task queue. Any RTC room that finishes connecting, or fails to, is quit
 * at once. Logout closes the dialing UI and resets the shared controller to a new idle state.
 * Every shown method that has a body first asks the hotfix PatchProxy and returns early when a
 * patch handles the call.
 */
package com.cydetec.sdk.chatui.component.voip.state.group;

import android.content.Context;
import android.text.TextUtils;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupCallBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupNoticeBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupQueryResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupStateBroadcastBean;
import com.cydetec.sdk.chatui.component.voip.cmd.BaseCmdResponse;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupBusyCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.event.CloseDialingUIEvent;
import com.cydetec.sdk.chatui.component.voip.ui.VoiceCallActivity;
import com.cydetec.sdk.chatui.component.voip.util.MapUtil;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class GroupBaseState implements IGroupCallState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GroupBaseState";
    /**
     * Shared controller that every state receives. States post UI events and change state only
     * through it. A transition installs a new state object, such as new
     * GroupIdleState(mController), instead of mutating this one.
     */
    protected IGroupCallStateController mController;

    public GroupBaseState(IGroupCallStateController controller) {
        mController = controller;
    }

    @Override
    public void sendAcceptCallCmd(String callId) {

    }

    @Override
    public void sendRejectCallCmd() {

    }

    @Override
    public void sendSponsorConnectedCmd() {

    }

    @Override
    public void sendEndCallCmd() {

    }

    @Override
    public void sendCancelCallCmd() {

    }

    @Override
    public void sendHeartBeatCmd() {

    }

    @Override
    public void sendCallAckCmd(Context context, GroupDialingRequestBean groupDialingRequestBean) {

    }

    @Override
    public void sendInviteRequestCmd(GroupInviteRequestBean groupInviteRequestBean) {

    }

    @Override
    public void sendNoticeCmd(GroupNoticeBean groupNoticeBean) {

    }

    @Override
    public void sendQueryCmd(Context context, GroupDialingRequestBean groupDialingRequestBean) {

    }

    @Override
    public String getCallId() {
        // No call exists in the base state, so there is no call id; GroupBusyState returns the id
        // from its dialing response instead.
        return null;
    }

    @Override
    public boolean isBusyState() {
        return false;
    }

    @Override
    public boolean isValidCmd(String callId) {
        // Every callId is rejected here, so a state accepts call-scoped commands only if it
        // overrides this.
        return false;
    }

    @Override
    public void receiveAcceptCallCmd(GroupCallBean acceptCallBean) {

    }

    @Override
    public void receiveSponsorConnectedCmd(GroupCallBean groupCallBean) {

    }

    @Override
    public void receiveCancelCallCmd() {

    }

    @Override
    public void receiveEndCallCmd(GroupCallBean endCallBean) {

    }

    @Override
    public GroupDialingRequestBean getGroupDialingRequestBean() {
        // When a patch supports this call, its result is returned in place of the logged null
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23957, new Class[0], GroupDialingRequestBean.class);
        if (result.isSupported) {
            return (GroupDialingRequestBean) result.result;
        }
        // Only logs which state was asked. The null result means no dialing request is held;
        // GroupBusyState returns its stored bean instead.
        Logg.i(TAG, "getGroupDialingRequestBean in GroupBaseState");
        return null;
    }

    @Override
    public void makeCallCmd(Context context, GroupDialingRequestBean groupDialingRequestBean) {

    }

    @Override
    public void startCallUI(Context context, GroupDialingRequestBean groupDialingRequestBean) {

    }

    @Override
    public void receiveQueryResponseCmd(GroupQueryResponseBean groupQueryResponseBean) {

    }

    @Override
    public void receiveInviteResponseCmd(GroupInviteResponseBean inviteBean) {

    }

    @Override
    public void receiveCallCmd(Context context, GroupDialingRequestBean groupDialingRequestBean) {

    }

    @Override
    public void receiveCallFromPush(Context context, String id, String callerId, String callerImsource, String callType) {
        if (PatchProxy.proxy(new Object[]{context, id, callerId, callerImsource, callType}, this, changeQuickRedirect, false, 23952, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the static started flag of the call activity is logged; no UI is opened and no
        // state change happens for a push-delivered call here.
        Logg.i(TAG, "receiveCallFromPush in GroupBaseState, isStarted = " + VoiceCallActivity.isStarted);
        // the result is not used: calls from push are not shown here
        TextUtils.equals(callType, "group_video_call");
    }

    @Override
    public void sendBusyCmd(String callId) {
        if (PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 23953, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map params = MapUtil.buildCallIdMap(callId);
        GroupBusyCmdMsgPackTaskWrapper wrapper = new GroupBusyCmdMsgPackTaskWrapper<>(params, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(BaseCmdResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23958, new Class[]{BaseCmdResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success requires both a non-null response and errno 0. A null response is logged
                // as an error with an empty errno text, and any non-zero errno is logged together
                // with the error string.
                if (response != null && response.errno == 0) {
                    Logg.e(TAG, "sendBusyCmd success:" + callId);
                } else {
                    Logg.e(TAG, "sendBusyCmd error, errno = " + (response == null ? "" : response.errno + ";" + response.error));
                }
            }

            public void onError(IMException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 23959, new Class[]{IMException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logg.e(TAG, "sendBusyCmd exception, callid = " + callId, e);
            }
        });
        // Sending is asynchronous, so this method returns before either callback runs; callId
        // stays reachable from the listener because it is captured.
        IM.getInstance().sendMarsTask(wrapper);
    }

    @Override
    public void receiveCallResponseCmd(GroupDialingResponseBean groupDialingResponseBean) {

    }

    @Override
    public void receiveNoticeCmd(GroupNoticeBean groupNoticeBean) {

    }

    @Override
    public void receiveStateBroadcastCmd(GroupStateBroadcastBean groupStateBroadcastBean) {

    }

    @Override
    public void receiveCallAckCmd(GroupCallBean groupCallBean) {

    }

    @Override
    public void connectRtcRoomSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logg.e(TAG, "connectRtcRoomSuccess...");
        ChatUiSdk.getChatRtcDependency().quitRoom(null);
    }

    @Override
    public void conectRtcRoomFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logg.e(TAG, "connectRtcRoomFailed...");
        ChatUiSdk.getChatRtcDependency().quitRoom(null);
    }

    @Override
    public void enableMic(boolean enable) {

    }

    @Override
    public void enableSpeaker(boolean enable) {

    }

    @Override
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialing UI is closed with a default event that carries no message before the
        // controller moves to idle. Because the event is posted first, it is issued while this
        // state is still current.
        mController.postEvent(false, new CloseDialingUIEvent());
        mController.transitionTo(new GroupIdleState(mController));
    }

    @Override
    public void finish() {

    }
}
