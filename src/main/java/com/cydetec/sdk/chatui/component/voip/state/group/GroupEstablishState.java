/*
 * Runs the group call once the local member is in the room: it sends a heartbeat command every 2 s
 * and watches incoming state broadcasts, and it ends the call when either goes quiet. Two
 * Runnables on a main-thread Handler drive these loops, while the Runnables and the Mars response
 * callbacks share mHeartBeatFailedCount, mHeartBeatLastTime and isFinish. Local hang-up, remote
 * hang-up and the broadcast timeout end in quitRoom, which posts a HangUpEvent, leaves the RTC
 * room and makes GroupIdleState current. Heartbeat failures instead go to the controller's
 * receiveEndCallCmd. finish() clears the Handler and sets isFinish so that late callbacks do
 * nothing.
 */
package com.cydetec.sdk.chatui.component.voip.state.group;

import android.os.Handler;
import android.os.Looper;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupCallBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupStateBroadcastBean;
import com.cydetec.sdk.chatui.component.voip.cmd.BaseCmdResponse;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupHangUpCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupHeartBeatCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.event.HangUpEvent;
import com.cydetec.sdk.chatui.component.voip.util.MapUtil;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.ContextHolder;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;

import java.util.Map;

/**
 * @description 参加方 加入房间后的状态。处于状态时 可以 进行通话，拒绝加入房间请求
 */
public class GroupEstablishState extends GroupBusyState {
    private static final String TAG = "GroupEstablishState";
    /**
     * Counts failures in a row. For example, with Mars disconnected the attempts at 0, 2, …, 12 s
     * give the 7th failure at about 12 s, and the call ends then.
     */
    private static final int MAX_HEARTBEAT_FAILED_COUNT = 7;  //最大心跳失败的次数（阈值），超过阈值就认为通话断掉了
    /**
     * Compared with mHeartBeatLastTime every 2 s, so a silent call ends on the first check at or
     * after 14 s, which is the 7th check.
     */
    private static final int MAX_HEARTBEAT_RECEIVE_INTERVAL = 14000; //超过该时间没有收到心跳就认为通话断掉了

    /**
     * Reset to 0 by any successful heartbeat response, so only an unbroken run of failures reaches
     * the threshold.
     */
    private int mHeartBeatFailedCount = 0;
    private long mHeartBeatLastTime = 0;
    /**
     * Set by finish(). Every Runnable and heartbeat callback checks it first, so nothing acts on a
     * state that has been left.
     */
    private boolean isFinish = false;

    public GroupEstablishState(IGroupCallStateController controller, GroupDialingResponseBean dialingResponseBean,
                               GroupDialingRequestBean requestBean) {
        super(controller, dialingResponseBean, requestBean);
        // The Runnable fields are initialised after super() returns and before this body runs, so
        // they are already set when posted here. The receive time is stamped before the first
        // check can fire 2 s later.
        mMainHandler = new Handler(Looper.getMainLooper());
        mMainHandler.postDelayed(mHeartBeatCheckRunnable, 2000);
        mHeartBeatLastTime = System.currentTimeMillis();
        sendHeartBeatCmd();
    }

    @Override
    public void receiveStateBroadcastCmd(GroupStateBroadcastBean broadcastMsg) {
        super.receiveStateBroadcastCmd(broadcastMsg);
        // Any state broadcast counts as proof that the call is alive and restarts the 14 s
        // timeout.
        mHeartBeatLastTime = System.currentTimeMillis();
    }

    /**
     * Does not wait for the hang-up answer. Errors are only logged, and the room is left locally
     * at once either way.
     */
    @Override
    public void sendEndCallCmd() {
        Map map = MapUtil.buildCallIdMap(mDialingResponseBean.call_id);
        GroupHangUpCmdMsgPackTaskWrapper task = new GroupHangUpCmdMsgPackTaskWrapper<>(map,
                new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
            @Override
            public void onResponse(BaseCmdResponse response) {
                if (response != null) {
                    if (response.errno != 0) {
                        Logg.e(TAG, "sendEndCallCmd error, errno = " + response.errno);
                    }
                } else {
                    Logg.e(TAG, "sendEndCallCmd error");
                }
            }

            @Override
            public void onError(IMException e) {
                Logg.e(TAG, "sendEndCallCmd exception", e);
            }
        });
        IM.getInstance().sendMarsTask(task);

        quitRoom(ContextHolder.appContext().getString(R.string.chatui_voice_call_hangup));
    }

    @Override
    public void receiveEndCallCmd(GroupCallBean groupCallBean) {
        // A null bean still ends the call, with the standard hang-up text as the notice.
        quitRoom(groupCallBean == null
                ? ContextHolder.appContext().getString(R.string.chatui_voice_call_hangup)
                : groupCallBean.notice);
    }

    /**
     * Listeners are notified first, then the RTC room is left, and then GroupIdleState becomes
     * current.
     */
    private void quitRoom(String notice) {
        mController.postEvent(false, new HangUpEvent(notice));
        ChatUiSdk.getChatRtcDependency().quitRoom(null);
        mController.transitionTo(new GroupIdleState(mController));
    }

    @Override
    public void sendHeartBeatCmd() {
        Logg.i(TAG, "sendHeartBeatCmd...");
        // With Mars offline no task is sent. The miss counts toward the threshold, and a retry is
        // scheduled only while the count is still below it.
        if (!IM.getInstance().isMarsConnected()) {
            Logg.e(TAG, "sendHeartBeatCmd, but mars is not connected... ");
            mHeartBeatFailedCount++;
            if (mHeartBeatFailedCount >= MAX_HEARTBEAT_FAILED_COUNT) {
                mController.receiveEndCallCmd(new GroupCallBean(null, null,
                        ContextHolder.appContext().getString(R.string.chatui_voice_call_interrupt_net), null));
            } else {
                mMainHandler.postDelayed(mHeartBeatRunnable, 2000);
            }
            return;
        }

        Map map = MapUtil.buildCallIdMap(mDialingResponseBean.call_id);
        GroupHeartBeatCmdMsgPackTaskWrapper task = new GroupHeartBeatCmdMsgPackTaskWrapper<>(map,
                new BaseCmdResponse(),
                new CallBackListener<BaseCmdResponse>() {
                    @Override
                    public void onResponse(BaseCmdResponse response) {
                        if (isFinish) {
                            return;
                        }
                        // A null response counts as a failure, the same as a non-zero errno.
                        if (response != null && response.errno == 0) {
                            Logg.i(TAG, "sendHeartBeatSuccess...");
                            mHeartBeatFailedCount = 0;
                        } else {
                            Logg.e(TAG, "sendHeartBeatCmd error, errno = " + (response != null ? response.errno : ""));
                            mHeartBeatFailedCount++;
                            // The end call goes through the controller rather than quitRoom, so
                            // the state the controller currently holds handles it.
                            if (mHeartBeatFailedCount >= MAX_HEARTBEAT_FAILED_COUNT) {
                                mController.receiveEndCallCmd(new GroupCallBean(null, null,
                                        ContextHolder.appContext().getString(R.string.chatui_voice_call_interrupt_net), null));
                            }
                        }
                    }

                    @Override
                    public void onError(IMException e) {
                        Logg.e(TAG, "sendHeartBeatCmd exception", e);
                        if (isFinish) {
                            return;
                        }
                        mHeartBeatFailedCount++;
                        if (mHeartBeatFailedCount >= MAX_HEARTBEAT_FAILED_COUNT) {
                            mController.receiveEndCallCmd(new GroupCallBean(null, null,
                                    ContextHolder.appContext().getString(R.string.chatui_voice_call_interrupt_net), null));
                        }
                    }
                });
        IM.getInstance().sendMarsTask(task);
        // The next attempt is scheduled right away, not after the response, so several heartbeat
        // tasks can be in flight. Their callbacks update the count whenever they arrive.
        mMainHandler.postDelayed(mHeartBeatRunnable, 2000);
    }

    private Runnable mHeartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinish) {
                return;
            }
            // Goes through the controller rather than calling this state's sendHeartBeatCmd
            // directly.
            mController.sendHeartBeatCmd();
        }
    };
    private Runnable mHeartBeatCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinish) {
                return;
            }
            long timeInterval = System.currentTimeMillis() - mHeartBeatLastTime;
            if (timeInterval >= MAX_HEARTBEAT_RECEIVE_INTERVAL) {
                Logg.e(TAG, "has too long time not receive heartbeat, interval = " + timeInterval);
                quitRoom(ContextHolder.appContext().getString(R.string.chatui_voice_call_interrupt_net));
            } else {
                mMainHandler.postDelayed(mHeartBeatCheckRunnable, 2000);
            }
        }
    };

    @Override
    public void finish() {
        Logg.i(TAG, "finish...");
        isFinish = true;
        // Removing all callbacks stops both loops. isFinish covers the Mars callbacks, which this
        // Handler does not hold.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void enableSpeaker(boolean enable) {
        Logg.e(TAG, "enableSpeaker:" + enable);
        ChatUiSdk.getChatRtcDependency().enableSpeaker(enable);
    }

    @Override
    public void enableMic(boolean enable) {
        Logg.e(TAG, "enableMic:" + enable);
        ChatUiSdk.getChatRtcDependency().enableMic(enable);
    }

    @Override
    public void logout() {
        // The RTC room is left before the inherited logout runs.
        ChatUiSdk.getChatRtcDependency().quitRoom(null);
        super.logout();
    }
}
