package com.cydetec.sdk.chatui.component.contacts.label;

import com.cydetec.sdk.im.net.response.ShortUserInfo;

/** Who is chosen among the contacts (by key, the ucid), and the choosing. */
public interface ContactChooseCallback {
    boolean isContactSingleChoose();

    boolean isContactSelected(Object itemKey);

    void onContactSelectionStatusChanged(ShortUserInfo data, boolean isSelected);
}
