package com.cydetec.sdk.chatui.component.voip.event;

/** The call is established; the screens show the talk. */
public class CallEstablishEvent implements IEvent {
}
