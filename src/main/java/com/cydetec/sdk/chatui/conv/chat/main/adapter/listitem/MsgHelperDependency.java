package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

/** A handler whose message a helper shows (the image helpers): the helper may ask it to refresh. */
public interface MsgHelperDependency {
    /** The item shows anew (by default the adapter redraws the row). */
    default void onMsgChanged() {
    }
}
