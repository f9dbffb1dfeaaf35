/*
 * Binds contact data to list views. Display names come from ConvUiHelper, and organisation lines
 * hide themselves when empty. Search results colour the first case-insensitive match of the
 * keyword. The selection box reflects the state held by the group-creation callback. Every method
 * is static, and the only state is the highlight colour.
 */
package com.cydetec.sdk.chatui.component.contacts.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.group.create.CreateGroupContactsListCallback;
import com.cydetec.sdk.chatui.conv.group.create.OnSelectionStatusChangeListener;
import com.cydetec.sdk.im.net.response.GroupConvConfig;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

/** How contacts show in the lists: names, organisations, search hits and the choosing box. */
public final class ContactsUiHelper {
    /**
     * Parsed once; the colour of the matched keyword in search results.
     */
    private static final int HIGHLIGHT = Color.parseColor("#FF00AE66");

    private ContactsUiHelper() {
    }

    public static void setupUserName(ShortUserInfo userInfo, TextView textView) {
        textView.setText(ConvUiHelper.getPeerDisplayName(userInfo));
    }

    /** The organisation, hidden when there is none. */
    public static void setupOrgName(ShortUserInfo userInfo, TextView textView) {
        String org = userInfo == null ? null : userInfo.org;
        textView.setText(org);
        // A null user or an empty org collapses the line with GONE, so the row keeps no space for
        // it.
        textView.setVisibility(TextUtils.isEmpty(org) ? View.GONE : View.VISIBLE);
    }

    public static void setupSearchResultUserName(ShortUserInfo userInfo, TextView textView, String keyword) {
        textView.setText(highlight(ConvUiHelper.getPeerDisplayName(userInfo), keyword));
    }

    public static void setupSearchResultOrgName(ShortUserInfo userInfo, TextView textView, String keyword) {
        String org = userInfo == null ? null : userInfo.org;
        // null becomes "" for highlighting, while visibility still tests the original org, so a
        // missing org stays hidden.
        textView.setText(highlight(org == null ? "" : org, keyword));
        textView.setVisibility(TextUtils.isEmpty(org) ? View.GONE : View.VISIBLE);
    }

    /** The name a member has in a group (its nickname there), else its own. */
    public static void setupGroupNikeName(GroupConvConfig groupConvConfig, ShortUserInfo userInfo, TextView textView) {
        // Looks up the nickname in nick_names by the member's ucid. A null anywhere on the way
        // (config, map or user) gives no nickname, and so does an empty entry; either way the
        // display name is used.
        String nick = groupConvConfig == null || groupConvConfig.nick_names == null || userInfo == null ? null
                : groupConvConfig.nick_names.get(userInfo.ucid);
        textView.setText(TextUtils.isEmpty(nick) ? ConvUiHelper.getPeerDisplayName(userInfo) : nick);
    }

    /**
     * The box that chooses a contact: ticked when chosen, ticked and fixed when already in, and a
     * tap tells the list's screen (when it hears choices).
     */
    public static void setupSelectionCheckbox(final ShortUserInfo userInfo, final CheckBox checkBox,
                                              final CreateGroupContactsListCallback callback, int source) {
        boolean reserved = callback.isUserReserved(userInfo.ucid);
        // Cleared before setChecked, so a listener left on a recycled view is not fired by this
        // rebinding.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(reserved || callback.isUserSelected(userInfo.ucid));
        checkBox.setEnabled(!reserved);
        // A click listener reports only user taps, never the setChecked above. By the time onClick
        // runs the box has already toggled, so isChecked gives the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback instanceof OnSelectionStatusChangeListener) {
                    ((OnSelectionStatusChangeListener) callback).onSelectionStatusChanged(userInfo, checkBox.isChecked(), -1);
                }
            }
        });
    }

    private static CharSequence highlight(String text, String keyword) {
        if (TextUtils.isEmpty(keyword) || text == null) {
            return text;
        }
        // Case-insensitive and first match only: text "Alice Smith" with keyword "smith" gives
        // start 6 and colours characters 6 to 11.
        int start = text.toLowerCase().indexOf(keyword.toLowerCase());
        if (start < 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(HIGHLIGHT), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
