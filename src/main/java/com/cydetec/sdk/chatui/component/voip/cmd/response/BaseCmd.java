package com.cydetec.sdk.chatui.component.voip.cmd.response;

import com.cydetec.sdk.chatui.component.voip.state.ICallAction;

/** A one-to-one call signal push, handed to the call's state controller. */
public abstract class BaseCmd implements ICmd {
    protected ICallAction mICallAction;

    public BaseCmd(ICallAction action) {
        mICallAction = action;
    }
}
