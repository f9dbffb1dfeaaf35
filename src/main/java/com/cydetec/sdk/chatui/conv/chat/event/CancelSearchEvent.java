package com.cydetec.sdk.chatui.conv.chat.event;

/** Searching is over (a result was opened elsewhere): the search screens close. */
public class CancelSearchEvent {
}
