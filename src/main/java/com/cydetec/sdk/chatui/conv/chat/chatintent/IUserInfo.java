package com.cydetec.sdk.chatui.conv.chat.chatintent;

/** The first step of building a chat's extras: whom or which conversation the chat is with. */
public interface IUserInfo {
    IChatFragmentErtrasBuilderActions userId(String userId);

    IChatFragmentErtrasBuilderActions userWithConvType(String userId, String userName, int convType);

    IChatFragmentErtrasBuilderActions convInfo(long convId, int convType, String accountId);

    IChatFragmentErtrasBuilderActions convId(long convId);
}
