package com.cydetec.sdk.chatui.component.contacts.ui;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

/** What a contact's row offers: its chat, its profile, a call; a group's chat. */
public interface ContactsOperationCallback {
    void goToUserChat(ShortUserInfo userInfo);

    void goToUserDetail(ShortUserInfo userInfo);

    void makePhoneCall(ShortUserInfo userInfo);

    void goToGroupChat(ConvBean convBean);
}
