package com.cydetec.sdk.chatui.init.dependency;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cydetec.sdk.im.net.response.AccountInfo;

/** How the chat UI opens screens: its own, the host's and web pages. */
public interface IChatJumpActivityDependency {
    /** Opens the chat screen with the extras of ChatFragment.buildIntentExtras. */
    void jumpToChatActivity(Context context, Bundle bundle);

    void jumpToContactSearchActivity(Context context);

    void jumpToSchemeActivity(Context context, String scheme);

    void jumpToCommonWebActivity(Context context, String title, String url);

    void jumpToUserMarkDetailActivity(Context context, String ucid);

    /** The profile of a user (of a kind: userType). */
    void jumpToUserProfileActivity(Context context, String ucid, int userType);

    void jumpToUserCardDetailActivity(Context context, long convId);

    void jumpToSystemAccountActivity(Context context, AccountInfo accountInfo, Bundle extras, long convId);

    /** The settings of the account's automatic reply. */
    void jumpToAutoReplySettingActivity(Activity activity);

    /** The users the account blocked. */
    void jumpToBlockedListActivity(Activity activity);

    /** The text size of the chat. */
    void jumpToTextSizeChangeActivity(Activity activity);

    void jumpToActivityByAppContext(Context context, Class<?> activityClass, Bundle bundle);
}
