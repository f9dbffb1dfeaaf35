package com.cydetec.sdk.chatui.component.voip.event;

/** An event of a call, posted to the call screens through the host (IChatRtcDependency.postEvent). */
public interface IEvent {
}
