package com.cydetec.sdk.chatui.conv.event;

/** The conversation list's filters changed (a label was saved): the list filters again. */
public class ConvFileterRefreshEvent {
}
