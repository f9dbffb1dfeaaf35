package com.cydetec.sdk.chatui.conv.group.create;

/** What a list of contacts to choose from asks of its screen. */
public interface CreateGroupContactsListCallback {
    String getMyUserId();

    /** Whether userId is already in (shown chosen, cannot be unchosen). */
    boolean isUserReserved(String userId);

    boolean isSingleChoose();

    boolean isUserSelected(String userId);
}
