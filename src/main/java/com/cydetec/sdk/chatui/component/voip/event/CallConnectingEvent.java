package com.cydetec.sdk.chatui.component.voip.event;

/** The called member accepted; the screens show that the call connects. */
public class CallConnectingEvent implements IEvent {
}
