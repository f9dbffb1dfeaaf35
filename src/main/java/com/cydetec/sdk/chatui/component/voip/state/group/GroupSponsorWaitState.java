/*
 * The caller waits for the callee's ack after the server has accepted the dialing request; accept
 * and cancel handling come from GroupSponsorState. On the ack, the state moves to
 * GroupSponsorConnectingState with the remaining timeout reduced by the time spent here.
 */
package com.cydetec.sdk.chatui.component.voip.state.group;

import com.cydetec.sdk.chatui.component.voip.bean.group.GroupCallBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;

/*
 * 呼叫方等待被呼叫方响应的状态
 * 收到被呼叫方ack后进入连接中状态
 */
public class GroupSponsorWaitState extends GroupSponsorState {

    private long startTime;    //进入该状态的时间

    public GroupSponsorWaitState(IGroupCallStateController controller, GroupDialingResponseBean bean, GroupDialingRequestBean requestBean, long duration) {
        super(controller, bean, requestBean, duration);
        startTime = System.currentTimeMillis();
    }

    /**
     * 收到被呼叫方ack
     */
    @Override
    public void receiveCallAckCmd(final GroupCallBean bean) {
        long waitTime = System.currentTimeMillis() - startTime;
        waitTime = waitTime < 0 ? 0 : waitTime;
        // For example, mTimerDuration 48000 and an ack after 10000 ms give the connecting state
        // 38000 ms; negative elapsed time counts as 0.
        mController.transitionTo(new GroupSponsorConnectingState(mController, mDialingResponseBean, mGroupDialingRequestBean, mTimerDuration - waitTime));

    }

}
