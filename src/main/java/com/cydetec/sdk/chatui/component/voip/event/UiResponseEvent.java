package com.cydetec.sdk.chatui.component.voip.event;

import com.cydetec.sdk.chatui.component.voip.bean.UiResponseBean;

/** The server asks the call screen to show something (see UiResponseBean). */
public class UiResponseEvent implements IEvent {
    public final UiResponseBean bean;

    public UiResponseEvent(UiResponseBean bean) {
        this.bean = bean;
    }
}
