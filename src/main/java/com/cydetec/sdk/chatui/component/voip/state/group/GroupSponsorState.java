/*
 * Base for caller states that already hold the server's call_id and room_id. When the callee
 * accepts, the state tries to create the RTC room. Result code 1 counts as success. Code 2
 * schedules a join one second later on the main handler, and for that join only code 4 counts as
 * success. Every success goes through the controller to connectRtcRoomSuccess, which sends the
 * sponsor-established ack. An accepted ack moves the call to GroupEstablishState. A failure at any
 * step posts a CloseDialingUIEvent and returns to GroupIdleState. finish removes a join that has
 * not run yet, so it cannot fire after the state is left.
 */
package com.cydetec.sdk.chatui.component.voip.state.group;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.bean.RtcCallbackBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupCallBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.cmd.BaseCmdResponse;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupDialingTerminateCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupSponsorExtablishCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.event.AcceptCallEvent;
import com.cydetec.sdk.chatui.component.voip.event.CallEstablishEvent;
import com.cydetec.sdk.chatui.component.voip.event.CloseDialingUIEvent;
import com.cydetec.sdk.chatui.component.voip.util.MapUtil;
import com.cydetec.sdk.chatui.component.voip.util.RtcUtil;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;

import java.util.Map;

/*
 * 呼叫方状态基类
 * 收到接听后入rtc房间，入房成功后发送呼叫方ack
 */
public abstract class GroupSponsorState extends GroupBusyState {

    private static final String TAG = "GroupSponsorState";

    /**
     * Kept so finish can remove the join if the state ends before the one-second delay runs out.
     */
    private Runnable mJoinRoomRunnable;

    public GroupSponsorState(IGroupCallStateController controller, GroupDialingResponseBean bean, GroupDialingRequestBean requestBean, long duration) {
        // The timed constructor starts the timeout and makes the main-looper handler, so the delayed
        // join and the delayed establish event both run on the main thread.
        super(controller, bean, requestBean, duration);
    }

    /**
     * 发送取消指令到IMServer
     */
    @Override
    public void sendCancelCallCmd() {
        mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_cancel));
        // Precondition: mDialingResponseBean is non-null with a call_id, as it is when
        // GroupSponsorSendingState builds GroupSponsorWaitState from the server response.
        Map<String, String> map = MapUtil.buildCallIdMap(mDialingResponseBean.call_id);
        // Fire-and-forget: both callbacks are empty, and the idle transition below does not wait
        // for the server.
        GroupDialingTerminateCmdMsgPackTaskWrapper wrapper = new GroupDialingTerminateCmdMsgPackTaskWrapper<>(map, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
            @Override
            public void onError(IMException e) {

            }

            @Override
            public void onResponse(BaseCmdResponse response) {

            }
        });
        IM.getInstance().sendMarsTask(wrapper);
        mController.transitionTo(new GroupIdleState(mController));
    }

    /**
     * 收到接听时拿到callingType，创建rtc房间
     */
    @Override
    public void receiveAcceptCallCmd(GroupCallBean bean) {
        if (mMainHandler != null) {
            // Clears everything queued on mMainHandler before the room is entered; the null check
            // covers a state that has no handler.
            mMainHandler.removeCallbacksAndMessages(null);
        }
        // Precedence for the call type: the accept bean first, then the stored dialing response,
        // else null. For example, an accept with calling_type set overrides the type from the
        // dialing response.
        final String callType;
        if (bean != null) {
            callType = bean.calling_type;
            // AcceptCallEvent is posted only when an accept bean is present.
            mController.postEvent(false, new AcceptCallEvent(bean));
        } else if (mDialingResponseBean != null) {
            callType = mDialingResponseBean.calling_type;
        } else {
            callType = null;
        }

        // Installed before the room is created, so errors raised during creation reach the
        // controller's callback.
        ChatUiSdk.getChatRtcDependency().setGlobalCallback(mController.getGlobalLiveErrorCallback());

        // Enters the room named by the server's dialing response, as the local user and under the
        // server's call_id.
        ChatUiSdk.getChatRtcDependency().createRoomWithIdentifier(ChatUiSdk.getChatRtcDependency().getAVLibVersion(),
                ChatUiSdk.getMyInfo().userId, mDialingResponseBean.room_id, mDialingResponseBean.call_id,
                callType, new IChatRtcDependency.LJRtcErrorCallback() {
            @Override
            public void onError(String errorMessage) {
                Logg.i(TAG, "create room :" + errorMessage);
                RtcCallbackBean callbackBean = JsonUtil.fromJson(errorMessage, RtcCallbackBean.class);
                // Every outcome arrives through onError. When the message does not parse into
                // RtcCallbackBean, the code comes from RtcUtil.parseRtcErrorMsg instead.
                int errorCode = (callbackBean != null ? callbackBean.errno : RtcUtil.parseRtcErrorMsg(errorMessage));

                if (errorCode == 1) {
                    // Routed through the controller, so the current state handles the success.
                    mController.connectRtcRoomSuccess();
                } else if (errorCode == 2) {
                    //创建房间失败，判断是房间已存在，调joinRoom
                    mJoinRoomRunnable = new Runnable() {
                        @Override
                        public void run() {
                            ChatUiSdk.getChatRtcDependency().joinRoomWithIdentifier(ChatUiSdk.getChatRtcDependency().getAVLibVersion(),
                                    ChatUiSdk.getMyInfo().userId,
                                    mDialingResponseBean.room_id,
                                    mDialingResponseBean.call_id, callType, new IChatRtcDependency.LJRtcErrorCallback() {
                                        @Override
                                        public void onError(String errorMessage) {
                                            Logg.i(TAG, "join room :" + errorMessage);
                                            RtcCallbackBean bean = JsonUtil.fromJson(errorMessage, RtcCallbackBean.class);
                                            int errorCode = (bean != null ? bean.errno : RtcUtil.parseRtcErrorMsg(errorMessage));

                                            // The join uses a different success code: only 4
                                            // succeeds, and every other code, including 1, is
                                            // treated as a failure.
                                            if (errorCode != 4) {
                                                mController.conectRtcRoomFailed();
                                            } else {
                                                mController.connectRtcRoomSuccess();
                                            }
                                        }
                                    });
                        }
                    };
                    // The join runs 1000 ms later on the main handler; the stored runnable lets
                    // finish remove it.
                    mMainHandler.postDelayed(mJoinRoomRunnable, 1000);
                } else {
                    // Any create code other than 1 or 2 fails the call.
                    mController.conectRtcRoomFailed();
                }
            }
        });
    }

    /**
     * 入房成功，发送呼叫方ack
     */
    @Override
    public void connectRtcRoomSuccess() {
        // Sends the ack through the controller rather than calling sendSponsorConnectedCmd
        // directly.
        mController.sendSponsorConnectedCmd();
    }

    @Override
    public void conectRtcRoomFailed() {
        mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_send_failed));
        // Leaves any room that was partly entered before going idle.
        ChatUiSdk.getChatRtcDependency().quitRoom(null);
        mController.transitionTo(new GroupIdleState(mController));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish and removes a join that is still pending, so it cannot touch the
        // room after the state has ended.
        if (mJoinRoomRunnable != null) {
            mMainHandler.removeCallbacks(mJoinRoomRunnable);
        }
    }


    /*
     * 发送呼叫方ack
     *
     */
    @Override
    public void sendSponsorConnectedCmd() {
        Map<String, String> map = MapUtil.buildCallIdMap(mDialingResponseBean.call_id);
        GroupSponsorExtablishCmdMsgPackTaskWrapper wrapper = new GroupSponsorExtablishCmdMsgPackTaskWrapper<>(map, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
            @Override
            public void onResponse(BaseCmdResponse response) {
                if (response != null && response.errno == 0) {
                    Logg.i(TAG, "senSponsorConnectedCmd success");
                    // CallEstablishEvent is delayed 2000 ms, while the transition below happens at
                    // once.
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mController.postEvent(false, new CallEstablishEvent());
                        }
                    }, 2000);

                    // Hands both the dialing response and the request bean to the established
                    // state.
                    mController.transitionTo(new GroupEstablishState(mController, mDialingResponseBean, mGroupDialingRequestBean));

                } else {
                    //信令服务器返回出错
                    Logg.i(TAG, "senSponsorConnectedCmd failed, errno = " + (response == null ? "" : response.errno));
                    //弹窗,然后终止当前状态，回idle状态
                    mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_send_failed));
                    mController.transitionTo(new GroupIdleState(mController));
                }
            }

            @Override
            public void onError(IMException e) {
                //关闭界面，退出当前状态返回idle
                Logg.e(TAG, "sendSponsorConnectedCmd exception:", e);
                mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_send_failed));
                mController.transitionTo(new GroupIdleState(mController));
            }
        });
        IM.getInstance().sendMarsTask(wrapper);
    }
}
