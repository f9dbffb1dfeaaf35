/*
 * Collects a chat's extras through chained calls into one ChatIntentExtrasInfo, which the
 * constructor puts into the bundle before any setter runs; get returns that bundle. Every setter
 * writes into the same info object and returns the builder, so a later call overwrites an earlier
 * one: convId(5) after convInfo(3, ...) leaves 5.
 */
package com.cydetec.sdk.chatui.conv.chat.chatintent;

import android.os.Bundle;

import java.util.List;

/** Builds a chat's extras (ChatFragment.buildIntentExtras). */
public class ChatIntentExtrasBuilder implements IUserInfo, IChatFragmentErtrasBuilderActions {
    private final ChatIntentExtrasInfo mInfo = new ChatIntentExtrasInfo();
    private final Bundle mBundle = new Bundle();

    public ChatIntentExtrasBuilder(String extraJson) {
        mInfo.extraJson = extraJson;
        mBundle.putSerializable(ChatIntentExtrasInfo.EXTRA_KEY, mInfo);
    }

    @Override
    public IChatFragmentErtrasBuilderActions userId(String userId) {
        mInfo.convInfoExtras.userId = userId;
        return this;
    }

    @Override
    public IChatFragmentErtrasBuilderActions userWithConvType(String userId, String userName, int convType) {
        // convId is left as it was; ChatFragment uses a convId above 0 before userId.
        mInfo.convInfoExtras.userId = userId;
        mInfo.convInfoExtras.userName = userName;
        mInfo.convInfoExtras.convType = convType;
        return this;
    }

    @Override
    public IChatFragmentErtrasBuilderActions convInfo(long convId, int convType, String accountId) {
        mInfo.convInfoExtras.convId = convId;
        mInfo.convInfoExtras.convType = convType;
        mInfo.convInfoExtras.accountId = accountId;
        return this;
    }

    @Override
    public IChatFragmentErtrasBuilderActions convId(long convId) {
        mInfo.convInfoExtras.convId = convId;
        return this;
    }

    @Override
    public IChatFragmentErtrasBuilderActions msg(int msgType, String content) {
        mInfo.msgTypes.add(msgType);
        mInfo.msgContents.add(content);
        return this;
    }

    @Override
    public IChatFragmentErtrasBuilderActions msg(List<Integer> msgTypes, List<String> contents) {
        // Pairs by index and stops at the shorter list; null contents add nothing. Three types
        // with two contents give two messages.
        for (int i = 0; i < msgTypes.size() && contents != null && i < contents.size(); i++) {
            msg(msgTypes.get(i), contents.get(i));
        }
        return this;
    }

    @Override
    public Bundle get() {
        return mBundle;
    }
}
