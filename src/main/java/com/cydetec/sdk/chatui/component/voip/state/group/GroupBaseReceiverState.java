/*
 * Receiver-side group-call state that keeps all of the busy state's behaviour (timeout timer, call
 * id, busy replies, notice and invite relaying) and adds two things: a peer's cancel closes the
 * dialing screen and returns to idle, and a flag records that finish() has run.
 */
package com.cydetec.sdk.chatui.component.voip.state.group;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.event.CloseDialingUIEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GroupBaseReceiverState extends GroupBusyState {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts false and becomes true once finish() runs; nothing in this class resets it, so it
     * tells subclasses whether this state has been shut down.
     */
    protected boolean isFinish = false;

    public GroupBaseReceiverState(IGroupCallStateController controller, GroupDialingResponseBean dialingResponseBean, GroupDialingRequestBean groupDialingRequestBean, long timerDuration) {
        super(controller, dialingResponseBean, groupDialingRequestBean, timerDuration);
    }

    @Override
    public void receiveCancelCallCmd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mController.postEvent(true, new CloseDialingUIEvent(R.string.chatui_voice_call_cancel_peer));
        mController.transitionTo(new GroupIdleState(mController));
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before super.finish() removes the pending timeout, so it is already true
        // by the time the timer is cancelled.
        isFinish = true;
        super.finish();
    }
}
