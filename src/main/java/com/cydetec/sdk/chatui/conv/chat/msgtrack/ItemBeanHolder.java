package com.cydetec.sdk.chatui.conv.chat.msgtrack;

import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.net.response.UserReadStatus;

/** A member in the read list of a tracked message: its read state and, once known, its profile. */
public class ItemBeanHolder {
    public final UserReadStatus status;
    public ShortUserInfo shortUser;

    public ItemBeanHolder(UserReadStatus status) {
        this.status = status;
    }
}
