package com.cydetec.sdk.chatui.util;

import android.text.TextUtils;

import com.cydetec.sdk.im.net.response.ShortUserInfo;

/** Rules about contacts. */
public final class ContactsUtil {

    private ContactsUtil() {
    }

    /** Whether a contact can be called: it has a mobile or an office number. */
    public static boolean hasPhoneNumber(ShortUserInfo userInfo) {
        return userInfo != null && (!TextUtils.isEmpty(userInfo.mobile) || !TextUtils.isEmpty(userInfo.comp_phone));
    }
}
