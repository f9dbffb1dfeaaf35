/*
 * Opens screens for the chat UI from inside the SDK. The chat and search screens get explicit
 * intents. A scheme string is parsed and routed to a contacts page, the message options screen, a
 * call event on the event bus or a generic ACTION_VIEW intent. Every launch goes through start,
 * which adds FLAG_ACTIVITY_NEW_TASK for a context that is not an activity and swallows launch
 * failures, while the methods for screens held only by the host are left empty.
 */
package com.cydetec.sdk.chatui.init.dependency.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cydetec.sdk.chatui.component.contacts.search.TotalSearchActivity;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsListActivity;
import com.cydetec.sdk.chatui.component.option.MsgOptionsActivity;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.conv.chat.event.RtcCallEvent;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatJumpActivityDependency;
import com.cydetec.sdk.im.net.response.AccountInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The chat UI's own way to open screens: the chat screen, the contact search, the screens its own
 * scheme (lianjiaim://ljim/...) names, and the system's handler of any other scheme or web
 * address. Screens only the host has (user cards) are not opened here.
 */
public class DefaultChatJumpActivityDependency implements IChatJumpActivityDependency {
    /** The contacts pages of the IM's menu scheme, in the order of ContactsListFragment's pages. */
    private static final List<String> CONTACTS_PAGES = Arrays.asList("/menu/contacts/subscription",
            "/menu/contacts/groupchat", "/menu/contacts/colleagues", "/menu/contacts/mylabels");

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
        start(context, TotalSearchActivity.getStartIntent(context, null));
    }

    @Override
    public void jumpToSchemeActivity(Context context, String scheme) {
        if (scheme == null) {
            return;
        }
        Uri uri = Uri.parse(scheme);
        // The path is kept only for the IM's own scheme and host; for any other address it stays
        // null, which matches none of the branches below and falls through to ACTION_VIEW.
        String path = "lianjiaim".equals(uri.getScheme()) && "ljim".equals(uri.getHost()) ? uri.getPath() : null;
        if (CONTACTS_PAGES.contains(path)) {
            // Page numbers are one-based: for example, /menu/contacts/groupchat sits at index 1 of
            // CONTACTS_PAGES and opens page 2.
            ContactsListActivity.gotoContactsPage(context, CONTACTS_PAGES.indexOf(path) + 1);
        } else if ("/menu/option".equals(path)) {
            start(context, new Intent(context, MsgOptionsActivity.class));
        } else if ("/voicecall".equals(path)) {
            // A voice call link starts no screen here; the whole scheme string goes out in an
            // RtcCallEvent for a subscriber on the bus.
            ChatUiSdk.getEventBus().post(new RtcCallEvent(0, scheme, null));
        } else {
            start(context, new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    public void jumpToCommonWebActivity(Context context, String title, String url) {
        // The title is dropped and the url goes through the scheme routing, so an http or https
        // address opens in whatever the system offers for ACTION_VIEW.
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
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so Android requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Launch failures such as ActivityNotFoundException, which is a RuntimeException, are
        // swallowed, so the caller gets no signal that nothing opened.
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no screen handles the address
        }
    }
}
