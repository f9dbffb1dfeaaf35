/*
 * State for a group call that is dialing or under way. It holds the dialing request and response,
 * takes its call id from the response, and can run a one-shot timeout on the main looper. Any new
 * incoming call is answered busy. Received notices, invite responses and state broadcasts are
 * forwarded to the UI through the controller. Each notice is echoed back as an acknowledgement,
 * and outgoing notices and invites are stamped with this state's call id. An end-call command or
 * the timer firing closes the UI and replaces the state with a new idle state. Only finish() stops
 * the timer.
 */
package com.cydetec.sdk.chatui.component.voip.state.group;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.cydetec.common.log.Logg;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupCallBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupNoticeBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupStateBroadcastBean;
import com.cydetec.sdk.chatui.component.voip.cmd.BaseCmdResponse;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupInviteCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupNoticeCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.event.CloseDialingUIEvent;
import com.cydetec.sdk.chatui.component.voip.event.HangUpEvent;
import com.cydetec.sdk.chatui.component.voip.event.group.GroupCallInviteResponseEvent;
import com.cydetec.sdk.chatui.component.voip.event.group.GroupReceiveNoticeEvent;
import com.cydetec.sdk.chatui.component.voip.event.group.GroupStateBroadcastEvent;
import com.cydetec.sdk.chatui.component.voip.util.MapUtil;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.ContextHolder;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class GroupBusyState extends GroupBaseState {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of getCallId(). When it is null, outgoing notices and invites are sent with a null
     * call_id.
     */
    protected GroupDialingResponseBean mDialingResponseBean;

    protected GroupDialingRequestBean mGroupDialingRequestBean;
    private static final String TAG = "GroupBusyState";
    /**
     * Handler and runnable are only created by the four-argument constructor. They stay null with
     * the three-argument one, so finish() checks the handler and no timeout ever fires.
     */
    protected Handler mMainHandler;
    protected Runnable mTimeoutRunnable;

    /**
     * Delay in milliseconds passed to Handler.postDelayed; it stays 0 when the three-argument
     * constructor is used.
     */
    protected long mTimerDuration;

    /**
     * Builds a busy state with no timeout timer.
     */
    public GroupBusyState(IGroupCallStateController controller, GroupDialingResponseBean dialingResponseBean, GroupDialingRequestBean groupDialingRequestBean) {
        super(controller);
        mDialingResponseBean = dialingResponseBean;
        mGroupDialingRequestBean = groupDialingRequestBean;
    }

    /**
     * The timer starts as soon as the object is built, not when the controller installs it. For
     * example, with timerDuration 30000, timeout() runs on the main thread 30 s after construction
     * unless finish() has removed the runnable first.
     */
    public GroupBusyState(IGroupCallStateController controller, GroupDialingResponseBean dialingResponseBean, GroupDialingRequestBean groupDialingRequestBean, long timerDuration) {
        super(controller);
        mDialingResponseBean = dialingResponseBean;
        mGroupDialingRequestBean = groupDialingRequestBean;
        mTimerDuration = timerDuration;
        mMainHandler = new Handler(Looper.getMainLooper());
        mTimeoutRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23970, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Calls through timeout() so that a subclass's override of it is what runs when
                // the delay expires.
                timeout();
            }
        };
        mMainHandler.postDelayed(mTimeoutRunnable, timerDuration);
    }

    public void receiveEndCallCmd(GroupCallBean endCallBean) {
        if (PatchProxy.proxy(new Object[]{endCallBean}, this, changeQuickRedirect, false, 23960, new Class[]{GroupCallBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Logg.i(TAG, "receiveEndCallCmd:" + (endCallBean == null ? null : endCallBean.call_id));
        // A null bean makes the hang-up message the default string from app resources; otherwise
        // the bean's own notice text is shown. The event is posted before the switch to idle.
        mController.postEvent(false, new HangUpEvent(endCallBean == null ? ContextHolder.appContext().getString(R.string.chatui_voice_call_hangup) : endCallBean.notice));
        mController.transitionTo(new GroupIdleState(mController));
    }

    @Override
    public void makeCallCmd(Context context, GroupDialingRequestBean groupDialingRequestBean) {
        if (PatchProxy.proxy(new Object[]{context, groupDialingRequestBean}, this, changeQuickRedirect, false, 23961, new Class[]{Context.class, GroupDialingRequestBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // While busy, placing a call does not dial; it reopens the large group video call screen,
        // and both the context and the request bean are ignored apart from the context.
        ChatUiSdk.getChatRtcDependency().startLargeGroupVideoCallActivity(context);
    }

    @Override
    public void receiveCallCmd(Context context, GroupDialingRequestBean groupDialingRequestBean) {
        if (PatchProxy.proxy(new Object[]{context, groupDialingRequestBean}, this, changeQuickRedirect, false, 23962, new Class[]{Context.class, GroupDialingRequestBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any new incoming call is answered with busy using its call_id; the request bean must not
        // be null here.
        sendBusyCmd(groupDialingRequestBean.call_id);
    }

    @Override
    public void receiveNoticeCmd(GroupNoticeBean groupNoticeBean) {
        if (PatchProxy.proxy(new Object[]{groupNoticeBean}, this, changeQuickRedirect, false, 23963, new Class[]{GroupNoticeBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Logg.i(TAG, "receiveNoticeCmd:" + JsonUtil.toJson(groupNoticeBean));
        // The notice goes to the UI first. Then an acknowledgement is built that carries the same
        // call_id, signal_type, signal_seq and ack, with this user's id as sender (null when the
        // user's info is unavailable).
        mController.postEvent(false, new GroupReceiveNoticeEvent(groupNoticeBean));
        String senderId = ChatUiSdk.getChatUiDependency().getMyInfo() != null ? ChatUiSdk.getChatUiDependency().getMyInfo().userId : null;
        GroupNoticeBean responseBean = new GroupNoticeBean(groupNoticeBean.call_id, groupNoticeBean.signal_type, groupNoticeBean.signal_seq, groupNoticeBean.ack, senderId);
        // The reply goes through the controller rather than this.sendNoticeCmd, so whichever state
        // is current at that moment sends it.
        mController.sendNoticeCmd(responseBean);
    }

    @Override
    public void sendNoticeCmd(GroupNoticeBean groupNoticeBean) {
        if (PatchProxy.proxy(new Object[]{groupNoticeBean}, this, changeQuickRedirect, false, 23964, new Class[]{GroupNoticeBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mutates the caller's bean: any call_id already in it, such as the one copied in
        // receiveNoticeCmd, is replaced by this state's call id before Gson serialises it.
        groupNoticeBean.call_id = getCallId();
        String noticeStr = new Gson().toJson(groupNoticeBean);

        Map params = MapUtil.buildCallMap(noticeStr);
        GroupNoticeCmdMsgPackTaskWrapper wrapper = new GroupNoticeCmdMsgPackTaskWrapper<>(params, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(BaseCmdResponse baseCmdResponse) {
                if (PatchProxy.proxy(new Object[]{baseCmdResponse}, this, changeQuickRedirect, false, 23971, new Class[]{BaseCmdResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result is only logged; there is no retry and no state change on failure.
                Logg.i(TAG, "sendNoticeCmd onResponse, errno = " + baseCmdResponse.errno + ";error = " + baseCmdResponse.error);
            }

            public void onError(IMException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 23972, new Class[]{IMException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logg.i(TAG, "sendNoticeCmd onError = ", e);
            }
        });
        IM.getInstance().sendMarsTask(wrapper);
    }

    @Override
    public void sendInviteRequestCmd(GroupInviteRequestBean groupInviteRequestBean) {
        if (PatchProxy.proxy(new Object[]{groupInviteRequestBean}, this, changeQuickRedirect, false, 23965, new Class[]{GroupInviteRequestBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same stamping as notices: the invite always carries this state's call id whatever the
        // caller set, and the caller's bean is changed in place.
        groupInviteRequestBean.call_id = getCallId();
        String noticeStr = new Gson().toJson(groupInviteRequestBean);
        Map params = MapUtil.buildCallMap(noticeStr);
        GroupInviteCmdMsgPackTaskWrapper wrapper = new GroupInviteCmdMsgPackTaskWrapper<>(params, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(BaseCmdResponse baseCmdResponse) {
                if (PatchProxy.proxy(new Object[]{baseCmdResponse}, this, changeQuickRedirect, false, 23973, new Class[]{BaseCmdResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logg.i(TAG, "sendInviteRequestCmd onResponse, errno = " + baseCmdResponse.errno + ";error = " + baseCmdResponse.error);
            }

            public void onError(IMException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 23974, new Class[]{IMException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logg.i(TAG, "sendInviteRequestCmd onError = ", e);
            }
        });
        IM.getInstance().sendMarsTask(wrapper);
    }

    @Override
    public void receiveInviteResponseCmd(GroupInviteResponseBean inviteBean) {
        if (PatchProxy.proxy(new Object[]{inviteBean}, this, changeQuickRedirect, false, 23966, new Class[]{GroupInviteResponseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Logg.i(TAG, "receiveInviteResponseCmd : " + JsonUtil.toJson(inviteBean));
        // Only relayed to the UI as an event; the state itself does not change on an invite
        // response.
        mController.postEvent(false, new GroupCallInviteResponseEvent(inviteBean));
    }

    public void receiveStateBroadcastCmd(GroupStateBroadcastBean groupStateBroadcastBean) {
        if (PatchProxy.proxy(new Object[]{groupStateBroadcastBean}, this, changeQuickRedirect, false, 23967, new Class[]{GroupStateBroadcastBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Broadcasts are forwarded unchanged and do not trigger any transition here.
        mController.postEvent(false, new GroupStateBroadcastEvent(groupStateBroadcastBean));
    }

    @Override
    public String getCallId() {
        if (mDialingResponseBean == null) {
            return null;
        }
        return mDialingResponseBean.call_id;
    }

    @Override
    public boolean isBusyState() {
        // True for this state and every subclass that does not override it, unlike the base
        // state's false.
        return true;
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards the three-argument constructor's case, where no handler was created. Removing the
        // runnable before it fires stops timeout() from running.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacks(mTimeoutRunnable);
        }
    }

    /**
     * Runs on the main looper when the delay expires. The dialing UI is closed with the timeout
     * message, then the state becomes a new idle state.
     */
    public void timeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logg.i(TAG, "timeout...");
        mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_timeout));
        mController.transitionTo(new GroupIdleState(mController));
    }

    @Override
    public GroupDialingRequestBean getGroupDialingRequestBean() {
        // Returns the request given at construction, which may be null, without the logging done
        // by the base version.
        return mGroupDialingRequestBean;
    }
}
