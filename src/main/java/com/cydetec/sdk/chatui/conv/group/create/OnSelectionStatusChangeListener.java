package com.cydetec.sdk.chatui.conv.group.create;

import com.cydetec.sdk.im.net.response.ShortUserInfo;

/** A contact was chosen or unchosen; count is how many are chosen now. */
public interface OnSelectionStatusChangeListener {
    void onSelectionStatusChanged(ShortUserInfo data, boolean selected, int count);
}
