package com.cydetec.sdk.chatui.conv.chat.chatintent;

import android.os.Bundle;

import java.util.List;

/** The second step of building a chat's extras: messages to send at once, then the Bundle. */
public interface IChatFragmentErtrasBuilderActions {
    IChatFragmentErtrasBuilderActions msg(int msgType, String content);

    IChatFragmentErtrasBuilderActions msg(List<Integer> msgTypes, List<String> contents);

    /** The extras (the same Bundle on each call; later msg calls still go into it). */
    Bundle get();
}
