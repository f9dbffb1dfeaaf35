/*
 * Routes most group-call commands, both the send and the receive kind, to the current
 * IGroupCallState, so what a call does depends on which state object is installed. States switch
 * through transitionTo, which lets the old state finish before the new one takes over. init must
 * run before any other call: it installs the idle state and builds the RTC error callback, and
 * both depend on mCallState. The controller itself keeps only a small amount of data across
 * states: the VR prompt flag, and a pending-cancel flag that lets a cancel made while dialing
 * still end the call the server creates afterwards.
 */
package com.cydetec.sdk.chatui.component.voip.state.group;

import android.content.Context;
import android.text.TextUtils;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.component.voip.bean.RtcCallbackBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupCallBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupNoticeBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupQueryResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupStateBroadcastBean;
import com.cydetec.sdk.chatui.component.voip.cmd.BaseCmdResponse;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupDialingTerminateCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.event.IEvent;
import com.cydetec.sdk.chatui.component.voip.state.TelPhoneStateManager;
import com.cydetec.sdk.chatui.component.voip.util.MapUtil;
import com.cydetec.sdk.chatui.component.voip.util.RtcUtil;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.chatui.util.JsonUtil;

public class GroupCallStateController implements IGroupCallStateController {

    private static final String TAG = "GroupCallStateController";
    /**
     * Null until init runs. It is read afresh on every delegated call, so a transition takes
     * effect on the very next call.
     */
    private IGroupCallState mCallState;
    /**
     * Built in init and handed out through getGlobalLiveErrorCallback. It ends the call through
     * whatever state is current when the error arrives, not the state that was current at init
     * time.
     */
    private IChatRtcDependency.LJRtcErrorCallback mGloablLiveErrorCallback;
    /**
     * Only stored and returned here; nothing in this class reads it to change behaviour.
     */
    private boolean isVrScreenPrompt = false;
    /**
     * May be null, in which case isPhoneBusy reports not busy.
     */
    private TelPhoneStateManager mTelPhoneStateManager;
    // A cancel while sending has no call id yet; the late dialing response is terminated.
    private boolean mCancelPending;

    public GroupCallStateController(TelPhoneStateManager manager){
        mTelPhoneStateManager = manager;
    }

    @Override
    public void init(Context context) {
        // Every session starts idle. Calling init again replaces the current state without calling
        // its finish.
        mCallState = new GroupIdleState(this);

        mGloablLiveErrorCallback = new IChatRtcDependency.LJRtcErrorCallback() {
            @Override
            public void onError(String msg) {
                Logg.i(TAG, "mGloablLiveErrorCallback : " + msg);
                int errno;
                // errno comes from the JSON bean when msg parses as RtcCallbackBean; otherwise
                // RtcUtil parses it out of the raw message. Any code other than 1 or 2 is only
                // logged.
                RtcCallbackBean bean = JsonUtil.fromJson(msg, RtcCallbackBean.class);
                if (bean != null) {
                    errno = bean.errno;
                } else {
                    errno = RtcUtil.parseRtcErrorMsg(msg);
                }
                // errors 1 and 2 end the current call
                switch (errno) {
                    case 1:
                    case 2:
                        mCallState.sendEndCallCmd();
                        break;
                }
            }
        };
    }

    @Override
    public void release(Context context) {

    }

    @Override
    public void transitionTo(IGroupCallState newState) {
        //销毁旧状态自己需要处理的业务
        Logg.i(TAG, "transitionTo: old = " + mCallState + ";new = " + newState);
        // finish runs on the old state before the swap, so its cleanup happens while it is still
        // current. newState is not notified here; it simply becomes the target of later calls.
        mCallState.finish();
        //切换到新状态
        this.mCallState = newState;
    }


    @Override
    public IChatRtcDependency.LJRtcErrorCallback getGlobalLiveErrorCallback() {
        return mGloablLiveErrorCallback;
    }

    @Override
    public boolean isPhoneBusy() {
        Logg.i(TAG, "isPhoneBusy:" + mCallState + ";mTelPhoneStateManager : " + mTelPhoneStateManager);
        // The answer comes from the TelPhoneStateManager, not from mCallState; isBusyState asks
        // the state instead.
        if (mTelPhoneStateManager == null) {
            return false;
        }
        return mTelPhoneStateManager.isPhoneBusy();
    }

    @Override
    public boolean isVrScreenPrompt() {
        return isVrScreenPrompt;
    }

    @Override
    public void setVrScreenPrompt(boolean flag) {
        isVrScreenPrompt = flag;
    }

    @Override
    public void postEvent(boolean isDelayed, IEvent baseEvent) {
        Logg.i(TAG, "postEvent:" + mCallState);
        // Bypasses mCallState: events go straight to the SDK's RTC dependency, and the state is
        // only logged.
        ChatUiSdk.getChatRtcDependency().postEvent(isDelayed, baseEvent);
    }

    @Override
    public void makeCallCmd(Context context, GroupDialingRequestBean param) {
        Logg.i(TAG, "makeCall:" + mCallState);
        mCallState.makeCallCmd(context, param);
    }

    @Override
    public void startCallUI(Context context, GroupDialingRequestBean param) {
        Logg.i(TAG, "startCallUI:" + mCallState);
        mCallState.startCallUI(context, param);
    }

    @Override
    public void receiveCallFromPush(Context context, String channel, String msgId, String userCode, String jsonString) {
        Logg.i(TAG, "receiveCallFromPush:" + mCallState);
        mCallState.receiveCallFromPush(context, channel, msgId, userCode, jsonString);
    }

    @Override
    public boolean isValidCmd(String uniqueId) {
        // A command counts only when its id equals the current state's call id. TextUtils.equals
        // also treats two nulls as equal, so a null id matches a state that has no call id.
        return TextUtils.equals(uniqueId, mCallState.getCallId());
    }

    @Override
    public void enableSpeaker(boolean enable) {
        Logg.i(TAG, "enableSpeaker:" + mCallState);
        mCallState.enableSpeaker(enable);
    }

    @Override
    public void enableMic(boolean enable) {
        Logg.i(TAG, "enableMic:" + mCallState);
        mCallState.enableMic(enable);
    }

    @Override
    public boolean isBusyState() {
        Logg.i(TAG, "isBusyState:" + mCallState);
        return mCallState.isBusyState();
    }

    @Override
    public void connectRtcRoomSuccess() {
        Logg.i(TAG, "connectRtcRoomSuccess:" + mCallState);
        mCallState.connectRtcRoomSuccess();
    }

    @Override
    public void conectRtcRoomFailed() {
        Logg.i(TAG, "conectRtcRoomFailed:" + mCallState);
        mCallState.conectRtcRoomFailed();
    }

    @Override
    public void logout() {
        Logg.i(TAG, "logout:" + mCallState);
        mCallState.logout();
    }

    @Override
    public GroupDialingRequestBean getGroupDialingRequestBean() {
        Logg.i(TAG, "getGroupDialingRequestBean:" + mCallState);
        return mCallState.getGroupDialingRequestBean();
    }

    @Override
    public void sendCallCmd(Context context, GroupDialingRequestBean param) {
        Logg.i(TAG, "sendCallCmd:" + mCallState);
        mCallState.sendCallCmd(context, param);
    }

    @Override
    public void receiveCallCmd(Context context, GroupDialingRequestBean param) {
        Logg.i(TAG, "receiveCallCmd:" + mCallState);
        mCallState.receiveCallCmd(context, param);
    }

    @Override
    public void receiveCallResponseCmd(GroupDialingResponseBean param) {
        Logg.i(TAG, "receiveCallResponseCmd:" + mCallState);
        // The response is kept from the state only when a cancel was made during sending and the
        // state has since left GroupSponsorSendingState. While the state is still sending, the
        // response passes through and the flag stays set. A null response always goes to the
        // state.
        if (param != null && mCancelPending && !(mCallState instanceof GroupSponsorSendingState)) {
            mCancelPending = false;
            // Only a successful response (errno 0) with a call id names a call to end. For
            // example, errno 0 with call_id "c1" sends a terminate for "c1", while a failed
            // response is simply dropped. Either way the flag is already cleared, so later
            // responses are handled normally.
            if (param.errno == 0 && !TextUtils.isEmpty(param.call_id)) {
                // The terminate carries only the call-id map, a fresh BaseCmdResponse and a null
                // last argument. Nothing here looks at its outcome.
                IM.getInstance().sendMarsTask(new GroupDialingTerminateCmdMsgPackTaskWrapper<>(
                        MapUtil.buildCallIdMap(param.call_id), new BaseCmdResponse(), null));
            }
            return;
        }
        mCallState.receiveCallResponseCmd(param);
    }

    @Override
    public void sendCallAckCmd(Context context, GroupDialingRequestBean param) {
        Logg.i(TAG, "sendCallAckCmd:" + mCallState);
        mCallState.sendCallAckCmd(context, param);
    }

    @Override
    public void receiveCallAckCmd(GroupCallBean bean) {
        Logg.i(TAG, "receiveCallAckCmd:" + mCallState);
        mCallState.receiveCallAckCmd(bean);
    }

    @Override
    public void sendCancelCallCmd() {
        Logg.i(TAG, "sendCancelCallCmd:" + mCallState);
        // The flag is set before delegating, so it holds even if the sending state's cancel moves
        // to another state. A cancel from any other state leaves the flag unchanged.
        if (mCallState instanceof GroupSponsorSendingState) {
            mCancelPending = true;
        }
        mCallState.sendCancelCallCmd();
    }

    @Override
    public void receiveCancelCallCmd() {
        Logg.i(TAG, "receiveCancelCallCmd:" + mCallState);
        mCallState.receiveCancelCallCmd();
    }

    @Override
    public void sendAcceptCallCmd(String remoteIp) {
        Logg.i(TAG, "sendAcceptCallCmd:" + mCallState);
        mCallState.sendAcceptCallCmd(remoteIp);
    }

    @Override
    public void receiveAcceptCallCmd(GroupCallBean param) {
        Logg.i(TAG, "receiveAcceptCallCmd:" + mCallState);
        mCallState.receiveAcceptCallCmd(param);
    }

    @Override
    public void sendRejectCallCmd() {
        Logg.i(TAG, "sendRejectCallCmd:" + mCallState);
        mCallState.sendRejectCallCmd();
    }

    @Override
    public void sendEndCallCmd() {
        Logg.i(TAG, "sendEndCallCmd:" + mCallState);
        mCallState.sendEndCallCmd();
    }

    @Override
    public void receiveEndCallCmd(GroupCallBean bean) {
        Logg.i(TAG, "receiveEndCallCmd:" + mCallState);
        mCallState.receiveEndCallCmd(bean);
    }

    @Override
    public void sendBusyCmd(String remoteIp) {
        Logg.i(TAG, "sendBusyCmd:" + mCallState);
        mCallState.sendBusyCmd(remoteIp);
    }

    @Override
    public void sendSponsorConnectedCmd() {
        Logg.i(TAG, "sendSponsorConnectedCmd:" + mCallState);
        mCallState.sendSponsorConnectedCmd();
    }

    @Override
    public void receiveSponsorConnectedCmd(GroupCallBean bean) {
        Logg.i(TAG, "receiveSponsorConnectedCmd:" + mCallState);
        mCallState.receiveSponsorConnectedCmd(bean);
    }

    @Override
    public void sendHeartBeatCmd() {
        Logg.i(TAG, "sendHeartBeatCmd:" + mCallState);
        mCallState.sendHeartBeatCmd();
    }

    @Override
    public void sendQueryCmd(Context context, GroupDialingRequestBean param) {
        Logg.i(TAG, "sendQueryCmd:" + mCallState);
        mCallState.sendQueryCmd(context, param);
    }

    @Override
    public void receiveQueryResponseCmd(GroupQueryResponseBean bean) {
        Logg.i(TAG, "receiveQueryResponseCmd:" + mCallState);
        mCallState.receiveQueryResponseCmd(bean);
    }

    @Override
    public void receiveNoticeCmd(GroupNoticeBean bean) {
        Logg.i(TAG, "receiveNoticeCmd:" + mCallState);
        mCallState.receiveNoticeCmd(bean);
    }

    @Override
    public void sendNoticeCmd(GroupNoticeBean param) {
        Logg.i(TAG, "sendNoticeCmd:" + mCallState);
        mCallState.sendNoticeCmd(param);
    }

    @Override
    public void sendInviteRequestCmd(GroupInviteRequestBean param) {
        Logg.i(TAG, "sendInviteRequestCmd:" + mCallState);
        mCallState.sendInviteRequestCmd(param);
    }

    @Override
    public void receiveInviteResponseCmd(GroupInviteResponseBean bean) {
        Logg.i(TAG, "receiveInviteResponseCmd:" + mCallState);
        mCallState.receiveInviteResponseCmd(bean);
    }

    @Override
    public void receiveStateBroadcastCmd(GroupStateBroadcastBean bean) {
        Logg.i(TAG, "receiveStateBroadcastCmd:" + mCallState);
        // No call-id check is made here; like the other receive methods, this passes the bean to
        // the current state as is.
        mCallState.receiveStateBroadcastCmd(bean);
    }
}
