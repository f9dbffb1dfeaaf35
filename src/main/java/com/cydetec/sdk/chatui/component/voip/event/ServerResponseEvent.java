package com.cydetec.sdk.chatui.component.voip.event;

/** The server took the call; its id. */
public class ServerResponseEvent implements IEvent {
    public String callId;

    public ServerResponseEvent(String callId) {
        this.callId = callId;
    }
}
