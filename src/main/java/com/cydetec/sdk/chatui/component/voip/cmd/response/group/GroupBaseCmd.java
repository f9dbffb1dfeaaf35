package com.cydetec.sdk.chatui.component.voip.cmd.response.group;

import com.cydetec.sdk.chatui.component.voip.cmd.response.ICmd;
import com.cydetec.sdk.chatui.component.voip.state.group.IGroupCallCommonAction;

/** A group call signal push, handed to the group call's state controller. */
public abstract class GroupBaseCmd implements ICmd {
    protected IGroupCallCommonAction mICallAction;

    public GroupBaseCmd(IGroupCallCommonAction action) {
        mICallAction = action;
    }
}
