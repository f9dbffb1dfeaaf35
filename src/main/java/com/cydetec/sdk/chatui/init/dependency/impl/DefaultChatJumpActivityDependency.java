package com.cydetec.sdk.chatui.init.dependency.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.init.dependency.IChatJumpActivityDependency;
import com.cydetec.sdk.im.net.response.AccountInfo;

/**
 * The chat UI's own way to open screens: the chat screen itself, and the system's handler of a
 * scheme or web address for the rest. Screens only the host has (user cards, search) are not
 * opened here.
 */
public class DefaultChatJumpActivityDependency implements IChatJumpActivityDependency {

    @Override
    public void jumpToChatActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ChatActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(context, intent);
    }

    @Override
    public void jumpToContactSearchActivity(Context context) {
    }

    @Override
    public void jumpToSchemeActivity(Context context, String scheme) {
        if (scheme != null) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));
        }
    }

    @Override
    public void jumpToCommonWebActivity(Context context, String title, String url) {
        jumpToSchemeActivity(context, url);
    }

    @Override
    public void jumpToUserMarkDetailActivity(Context context, String ucid) {
    }

    @Override
    public void jumpToUserProfileActivity(Context context, String ucid, int userType) {
    }

    @Override
    public void jumpToUserCardDetailActivity(Context context, long convId) {
    }

    @Override
    public void jumpToSystemAccountActivity(Context context, AccountInfo accountInfo, Bundle extras, long convId) {
    }

    @Override
    public void jumpToAutoReplySettingActivity(Activity activity) {
    }

    @Override
    public void jumpToBlockedListActivity(Activity activity) {
    }

    @Override
    public void jumpToTextSizeChangeActivity(Activity activity) {
    }

    @Override
    public void jumpToActivityByAppContext(Context context, Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no screen handles the address
        }
    }
}
