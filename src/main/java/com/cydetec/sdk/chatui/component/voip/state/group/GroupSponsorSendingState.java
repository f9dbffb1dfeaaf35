/*
 * Runs the caller's first step of a group call: it opens the sponsor call screen, sends the
 * dialing request command through IM, and then waits for the server's dialing response. A failed
 * send posts a CloseDialingUIEvent and returns to GroupIdleState. A successful response writes
 * call_id and room_id into the shared request bean and moves to GroupSponsorWaitState with
 * whatever remains of the 60000 ms budget. sendCallCmd has to run before receiveCallResponseCmd,
 * because it alone stores the request bean's replacement and sets startTime.
 */
package com.cydetec.sdk.chatui.component.voip.state.group;

import android.content.Context;
import android.text.TextUtils;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.cmd.BaseCmdResponse;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupDialingRequestCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.cmd.wrapper.group.GroupDialingTerminateCmdMsgPackTaskWrapper;
import com.cydetec.sdk.chatui.component.voip.event.CloseDialingUIEvent;
import com.cydetec.sdk.chatui.component.voip.event.PhoneNumEvent;
import com.cydetec.sdk.chatui.component.voip.event.ServerResponseEvent;
import com.cydetec.sdk.chatui.component.voip.util.MapUtil;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.ContextHolder;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;

import java.util.Map;

/*
 * 呼叫者 发送群呼 指令
 * 下一步 呼叫方等待 状态
 */
public class GroupSponsorSendingState extends GroupBusyState {

    private static final String TAG = "GroupSponsorSendingState";

    /**
     * Set only in sendCallCmd; receiveCallResponseCmd subtracts it from the current time to find
     * how much of the 60000 ms budget is used up.
     */
    private long startTime;    //请求群呼开始时间

    public GroupSponsorSendingState(IGroupCallStateController controller, GroupDialingRequestBean bean) {
        // The dialing response is null because the server has not answered yet; 60000L is the
        // whole budget that is later split with the wait state.
        super(controller, null, bean, 60000L);
    }


    /**
     * 发群呼通道指令给IMServer
     */
    @Override
    public void sendCallCmd(Context context, GroupDialingRequestBean mGroupDialingRequestBean) {
        ChatUiSdk.getChatRtcDependency().startSponsorGroupVideoCallActivity(context, mGroupDialingRequestBean);
        // Replaces the bean passed to the constructor; receiveCallResponseCmd later writes the
        // server's ids into this same object.
        this.mGroupDialingRequestBean = mGroupDialingRequestBean;

        // A new GroupDialingRequestBean built from the argument is serialized to JSON and wrapped
        // by MapUtil.buildCallMap.
        Map<String, String> map = MapUtil.buildCallMap(JsonUtil.toJson(new GroupDialingRequestBean(mGroupDialingRequestBean)));
        GroupDialingRequestCmdMsgPackTaskWrapper wrapper = new GroupDialingRequestCmdMsgPackTaskWrapper<>(map, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
            @Override
            public void onResponse(BaseCmdResponse response) {
                // Only a non-null response with errno 0 counts as sent; the call stays in this
                // state until receiveCallResponseCmd arrives.
                if (response != null && response.errno == 0) {
                    Logg.e(TAG, "sendCallCmd success");
                } else {
                    // A null response or any non-zero errno closes the dialing UI and drops back
                    // to idle; the log prints an empty errno when the response is null.
                    mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_send_failed));
                    mController.transitionTo(new GroupIdleState(mController));
                    Logg.e(TAG, "sendCallCmd error, errno = " + (response == null ? "" : response.errno));
                }
            }

            @Override
            public void onError(IMException e) {
                // Same outcome as a failed response: the UI closes and the state returns to idle.
                mController.transitionTo(new GroupIdleState(mController));
                mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_dialing_send_failed));
                Logg.e(TAG, "sendCallCmd exception", e);
            }
        });
        IM.getInstance().sendMarsTask(wrapper);
        // Taken after the task is queued, so the elapsed time measured later covers the server
        // round trip.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void sendCancelCallCmd() {
        // The cancel event is posted whether or not a terminate command can be sent.
        mController.postEvent(false, new CloseDialingUIEvent(R.string.chatui_voice_call_cancel));

        // The terminate command needs a call id. Without one, the controller terminates the call
        // when the server's dialing response brings it.
        if (mDialingResponseBean != null && !TextUtils.isEmpty(mDialingResponseBean.call_id)) {
            Map<String, String> map = MapUtil.buildCallIdMap(mDialingResponseBean.call_id);
            GroupDialingTerminateCmdMsgPackTaskWrapper wrapper = new GroupDialingTerminateCmdMsgPackTaskWrapper<>(map, new BaseCmdResponse(), new CallBackListener<BaseCmdResponse>() {
                @Override
                public void onError(IMException e) {
                    //不处理
                }

                @Override
                public void onResponse(BaseCmdResponse response) {
                    //不处理
                }
            });
            IM.getInstance().sendMarsTask(wrapper);
        }
        // Goes idle right away, without waiting for the terminate result.
        mController.transitionTo(new GroupIdleState(mController));
    }

    /**
     * 收到 接收呼叫响应
     * 拿到callId和roomId，按剩余超时时间进入Wait状态
     */
    @Override
    public void receiveCallResponseCmd(final GroupDialingResponseBean bean) {
        Logg.i(TAG, "receiveCallResponseCmd:" + JsonUtil.toJson(bean));
        // On a non-zero errno the server's error text is shown; when that text is empty, the
        // default send-failed string is shown instead.
        if (bean.errno != 0) {
            //发送呼叫失败，弹窗，退出状态
            mController.postEvent(false, new CloseDialingUIEvent(TextUtils.isEmpty(bean.error) ? ContextHolder.appContext().getString(R.string.chatui_voice_call_dialing_send_failed) : bean.error));
            mController.transitionTo(new GroupIdleState(mController));
            return;
        }

        Logg.i(TAG, "receiveCallResponseCmd: bizData：" + bean.biz_data);
        //发送成功，等待接通，通知界面拿到callId, 更新超时时间剩余多久
        mController.postEvent(false, new ServerResponseEvent(bean.call_id));
        if (bean.biz_data != null) {
            Logg.i(TAG, "receiveCallResponseCmd: bizPhone：" + bean.biz_data.biz_phone);
            // PhoneNumEvent is posted only when the response carries biz_data.
            mController.postEvent(false, new PhoneNumEvent(bean.biz_data.biz_phone));
        }
        long waitTime = System.currentTimeMillis() - startTime;
        // Clamped at 0 in case the wall clock moved backwards. For example, startTime 1000 and now
        // 13000 give waitTime 12000, so the wait state gets 48000 ms.
        waitTime = waitTime < 0 ? 0 : waitTime;
        // The constructor passes a null dialing response, so the response's own calling_type is
        // kept unless mDialingResponseBean has been set.
        if (mDialingResponseBean != null) {
            bean.calling_type = mDialingResponseBean.calling_type;
        }

        // Writes the ids into the request bean that is handed on to the wait state and later
        // states.
        mGroupDialingRequestBean.call_id = bean.call_id;
        mGroupDialingRequestBean.room_id = bean.room_id;

        mController.transitionTo(new GroupSponsorWaitState(mController, bean, mGroupDialingRequestBean, 60000L - waitTime));
    }
}
