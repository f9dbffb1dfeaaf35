/*
 * Central entry point for voice and video calls: a lazily created singleton that, once init has
 * run, forwards app-side actions to either a one-to-one or a group call state controller, and
 * routes incoming push commands to handler objects keyed by numeric command id. init builds the
 * pieces in a fixed order: an optional phone-state watcher, the two controllers that share it, the
 * command table whose handlers hold those controllers, and finally the push listener that reads
 * that table. Call actions pick a controller either through dedicated group methods or by
 * comparing the call channel with the group video string. release tears down what init built and
 * unregisters the listener.
 */
package com.cydetec.sdk.chatui.component.voip;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.homelink.ljpermission.PermissionRequester;
import com.cydetec.common.log.Logg;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.component.voip.bean.DialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.NoticeBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupNoticeBean;
import com.cydetec.sdk.chatui.component.voip.cmd.response.AcceptCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.BusyCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.DialingAckCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.DialingRequestCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.DialingResponseCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.DialingTerminateCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.HangUpCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.HeartBeatCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.HeartBeatExceptionCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.ICmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.NoticeCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.QueryResponseCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.RejectCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.SponsorExtablishCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.UiResponseCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupAcceptCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupDialingAckCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupDialingRequestCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupDialingResponseCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupDialingTerminateCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupHangUpCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupInviteResponseCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupNoticeCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupQueryResponseCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupSponsorExtablishCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupStateBroadcastCmd;
import com.cydetec.sdk.chatui.component.voip.event.PhoneStateEvent;
import com.cydetec.sdk.chatui.component.voip.state.CallStateController;
import com.cydetec.sdk.chatui.component.voip.state.TelPhoneStateManager;
import com.cydetec.sdk.chatui.component.voip.state.group.GroupCallStateController;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.mars.MarsPushData;
import com.cydetec.sdk.mars.MarsPushDataListener;

import java.util.HashMap;
import java.util.Map;

public class CallMgr implements ICallManager {
    private static final String TAG = "CallMgr";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that reads a
     * non-null value also sees a fully constructed object.
     */
    private static volatile CallMgr mInstance;
    private Context mContext;
    /**
     * Maps command id to handler. It is filled by initCmdHandleMap during init and read on every
     * push arrival, and stays null before init.
     */
    private Map<Integer, ICmd> mConcreteCmds;
    /**
     * Stays null when READ_PHONE_STATE is not granted, which is why release checks it before
     * destroying it.
     */
    private TelPhoneStateManager mTelPhoneStateManager;
    private CallStateController mCallStateController;
    private GroupCallStateController mGroupCallStateController;
    /**
     * Kept so release can unregister the exact instance that init registered.
     */
    private MarsPushDataListener mMarsPushDataListener;

    private CallMgr() {

    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both passed the first check from each building an instance. The returned manager is
     * uninitialised: init must run before the call methods, because their controller fields are
     * null until then.
     */
    public static ICallManager getInstance() {
        if (mInstance == null) {
            synchronized (CallMgr.class) {
                if (mInstance == null) {
                    mInstance = new CallMgr();
                }
            }
        }
        return mInstance;
    }

    @Override
    public int init(Context context) {
        mContext = context;

        // The phone-state watcher is built only when the permission is already granted. Nothing
        // here requests the permission.
        boolean hasPermission = PermissionRequester.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            mTelPhoneStateManager = new TelPhoneStateManager(context, new TelPhoneStateManager.PhoneStateCallBack() {
                @Override
                public void onIdle() {
                    Logg.i(TAG, "phone idle");
                }

                @Override
                public void onRing() {
                    Logg.i(TAG, "phone onRing");
                    // Ring and off-hook from the system phone are posted through the RTC
                    // dependency as PhoneStateEvent, so call UI can react to a native call. Idle
                    // is only logged.
                    ChatUiSdk.getChatRtcDependency().postEvent(false, new PhoneStateEvent("ring"));
                }

                @Override
                public void onOffhook() {
                    Logg.i(TAG, "phone onOffhook");
                    ChatUiSdk.getChatRtcDependency().postEvent(false, new PhoneStateEvent("offhook"));
                }
            });
            mTelPhoneStateManager.start();
        } else {
            Logg.e(TAG, "has no read phone state permission...");
        }

        // Both controllers receive the same watcher reference, which is null in the no-permission
        // branch.
        mCallStateController = new CallStateController(mTelPhoneStateManager);
        mCallStateController.init(context);

        mGroupCallStateController = new GroupCallStateController(mTelPhoneStateManager);
        mGroupCallStateController.init(context);

        // This must come after both controllers exist, because each handler is constructed with a
        // controller reference and would otherwise capture null.
        initCmdHandleMap();

        // The listener is registered last so no push can reach the lookup before the command table
        // is built.
        mMarsPushDataListener = new MarsPushDataListener() {
            @Override
            public void onMarsPushDataArrived(MarsPushData marsPushData) {
                // An id with no entry gives null; it is logged with an empty name and dropped. For
                // example, cmdId 772 resolves to the AcceptCmd handler, whose action runs with the
                // context stored by init.
                ICmd cmd = mConcreteCmds.get(marsPushData.cmdId);
                Logg.i(TAG, "onMarsPushDataArrived, cmd = " + marsPushData.cmdId + ";" + "cmdName = "
                        + (cmd == null ? "" : cmd.getClass().getSimpleName()));
                if (cmd != null) {
                    cmd.action(mContext, marsPushData);
                }
            }
        };
        IM.getInstance().registerMarsPushDataListener(mMarsPushDataListener);

        // Always returns 0. A missing permission is reported only through the log.
        return 0;
    }

    // Maps push command ids to their handlers
    private void initCmdHandleMap() {
        // A fresh map is built on each call, so a repeated init replaces all handlers rather than
        // adding to them.
        mConcreteCmds = new HashMap<>();

        // Ids 768 to 783 go to handlers bound to the one-to-one controller. 779 and 781 have no
        // entry, so pushes carrying them are ignored.
        mConcreteCmds.put(768, new DialingRequestCmd(mCallStateController));
        mConcreteCmds.put(769, new DialingResponseCmd(mCallStateController));
        mConcreteCmds.put(770, new DialingAckCmd(mCallStateController));
        mConcreteCmds.put(771, new DialingTerminateCmd(mCallStateController));
        mConcreteCmds.put(772, new AcceptCmd(mCallStateController));
        mConcreteCmds.put(773, new RejectCmd(mCallStateController));
        mConcreteCmds.put(774, new SponsorExtablishCmd(mCallStateController));
        mConcreteCmds.put(775, new HangUpCmd(mCallStateController));
        mConcreteCmds.put(776, new BusyCmd(mCallStateController));
        mConcreteCmds.put(778, new HeartBeatExceptionCmd(mCallStateController));
        mConcreteCmds.put(780, new QueryResponseCmd(mCallStateController));
        mConcreteCmds.put(782, new UiResponseCmd(mCallStateController));
        mConcreteCmds.put(777, new HeartBeatCmd(mCallStateController));
        mConcreteCmds.put(783, new NoticeCmd(mCallStateController));

        // Ids 784 to 800 go to handlers sharing the group controller. Ids in that span without an
        // entry, such as 789, 792 to 795 or 799, are dropped by the listener.
        mConcreteCmds.put(784, new GroupDialingRequestCmd(mGroupCallStateController));
        mConcreteCmds.put(785, new GroupDialingResponseCmd(mGroupCallStateController));
        mConcreteCmds.put(786, new GroupDialingAckCmd(mGroupCallStateController));
        mConcreteCmds.put(787, new GroupDialingTerminateCmd(mGroupCallStateController));
        mConcreteCmds.put(788, new GroupAcceptCmd(mGroupCallStateController));
        mConcreteCmds.put(790, new GroupSponsorExtablishCmd(mGroupCallStateController));
        mConcreteCmds.put(791, new GroupHangUpCmd(mGroupCallStateController));
        mConcreteCmds.put(796, new GroupQueryResponseCmd(mGroupCallStateController));
        mConcreteCmds.put(798, new GroupNoticeCmd(mGroupCallStateController));
        mConcreteCmds.put(797, new GroupStateBroadcastCmd(mGroupCallStateController));
        mConcreteCmds.put(800, new GroupInviteResponseCmd(mGroupCallStateController));
    }

    @Override
    public void release() {
        // This covers the no-permission case, where the watcher was never created.
        if (mTelPhoneStateManager != null) {
            mTelPhoneStateManager.destory();
        }
        mCallStateController.release(mContext);
        mGroupCallStateController.release(mContext);

        // Unregistering the same listener object stops further dispatch into the released
        // controllers.
        IM.getInstance().unregisterMarsPushDataListener(mMarsPushDataListener);
    }

    @Override
    public void makeCall(DialingRequestBean dialingRequestBean, String uiEntry) {
        // Uses the context stored by init, not one from the caller.
        mCallStateController.makeCallCmd(mContext, dialingRequestBean, uiEntry);
    }

    @Override
    public void makeGroupCall(GroupDialingRequestBean bean) {
        mGroupCallStateController.makeCallCmd(mContext, bean);
    }

    @Override
    public void sendGroupCallCmd(GroupDialingRequestBean bean) {
        mGroupCallStateController.sendCallCmd(mContext, bean);
    }

    @Override
    public void startCallUI(Context context, GroupDialingRequestBean groupDialingRequestBean) {
        mGroupCallStateController.startCallUI(mContext, groupDialingRequestBean);
    }

    @Override
    public void sendInviteRequestCmd(GroupInviteRequestBean groupInviteRequestBean) {
        mGroupCallStateController.sendInviteRequestCmd(groupInviteRequestBean);
    }

    @Override
    public void receiveCallFromPush(String callId, String callerId, String calledId, String callChannel) {
        // Routing example: callChannel "group_video_call" goes to the group controller. Any other
        // value, including null, goes to the one-to-one controller.
        if (isGroupVideoCall(callChannel)) {
            mGroupCallStateController.receiveCallFromPush(mContext, callId, callerId, calledId, callChannel);
        } else {
            mCallStateController.receiveCallFromPush(mContext, callId, callerId, calledId, callChannel);
        }
    }

    private boolean isGroupVideoCall(String callChannel) {
        // TextUtils.equals tolerates null, so a null channel yields false rather than throwing.
        return TextUtils.equals(callChannel, "group_video_call");
    }

    @Override
    public void cancelCall() {
        // The guard makes cancelling before init a no-op.
        if (mCallStateController != null) {
            mCallStateController.sendCancelCallCmd();
        }
    }

    @Override
    public void cancelGroupCall() {
        if (mGroupCallStateController != null) {
            mGroupCallStateController.sendCancelCallCmd();
        }
    }

    @Override
    public void acceptCall(String callChannel) {
        // Uses the same channel test as receiveCallFromPush, and the channel is also passed on to
        // the chosen controller.
        if (isGroupVideoCall(callChannel)) {
            mGroupCallStateController.sendAcceptCallCmd(callChannel);
        } else {
            mCallStateController.sendAcceptCallCmd(callChannel);
        }
    }

    @Override
    public void rejectCall() {
        mCallStateController.sendRejectCallCmd();
    }

    @Override
    public void rejectGroupCall() {
        if (mGroupCallStateController != null) {
            mGroupCallStateController.sendRejectCallCmd();
        }
    }

    @Override
    public void endCall() {
        mCallStateController.sendEndCallCmd();
    }

    @Override
    public void endGroupCall() {
        if (mGroupCallStateController != null) {
            mGroupCallStateController.sendEndCallCmd();
        }
    }

    @Override
    public void enableSpeaker(boolean enable) {
        mCallStateController.enableSpeaker(enable);
    }

    @Override
    public void enableSpeakerGroupCall(boolean enable) {
        if (mGroupCallStateController != null) {
            mGroupCallStateController.enableSpeaker(enable);
        }
    }

    @Override
    public boolean isSpeakerMode() {
        // Speaker and mic state are answered by the RTC dependency, not by either controller.
        return ChatUiSdk.getChatRtcDependency().isSpeakerMode();
    }

    @Override
    public void enableMic(boolean enable) {
        mCallStateController.enableMic(enable);
    }

    @Override
    public void enableMicGroupCall(boolean enable) {
        if (mGroupCallStateController != null) {
            mGroupCallStateController.enableMic(enable);
        }
    }

    @Override
    public void getMicState(IChatRtcDependency.LJRtcErrorCallback callback) {
        ChatUiSdk.getChatRtcDependency().getMicState(callback);
    }

    @Override
    public void uploadUiClick(Context context, String uiId, String eventId, String position, String resultC, boolean requireMicPermissionResult) {
        // UI click reporting always goes through the one-to-one controller, and it uses the
        // caller's context instead of the stored one.
        mCallStateController.uploadUiClick(context, uiId, eventId, position, resultC, requireMicPermissionResult);
    }

    @Override
    public boolean isBusyState() {
        // Reports busy when either controller reports busy.
        return mCallStateController.isBusyState() || mGroupCallStateController.isBusyState();
    }

    @Override
    public void setVrScreenPrompt(boolean visible) {
        // Applied to both controllers so the prompt setting is the same for either call type.
        mCallStateController.setVrScreenPrompt(visible);
        mGroupCallStateController.setVrScreenPrompt(visible);
    }

    @Override
    public void logout() {
        // Each controller is logged out on its own and skipped if it was never created.
        if (mCallStateController != null) {
            mCallStateController.logout();
        }

        if (mGroupCallStateController != null) {
            mGroupCallStateController.logout();
        }
    }

    @Override
    public void sendNoticeCmd(NoticeBean noticeBean) {
        if (mCallStateController != null) {
            mCallStateController.sendNoticeCmd(noticeBean);
        }
    }

    @Override
    public void sendGroupNoticeCmd(GroupNoticeBean noticeBean) {
        if (mGroupCallStateController != null) {
            mGroupCallStateController.sendNoticeCmd(noticeBean);
        }
    }

    @Override
    public GroupDialingRequestBean getGroupDialingRequestBean() {
        if (mGroupCallStateController != null) {
            // Before init no group controller exists, so null is returned below.
            return mGroupCallStateController.getGroupDialingRequestBean();
        }

        return null;
    }

    @Override
    public boolean isGroupIdleState() {
        if (mGroupCallStateController != null) {
            // Idle is the inverse of the group controller's busy flag. With no controller yet, the
            // group side counts as idle.
            return !mGroupCallStateController.isBusyState();
        }

        return true;
    }
}
