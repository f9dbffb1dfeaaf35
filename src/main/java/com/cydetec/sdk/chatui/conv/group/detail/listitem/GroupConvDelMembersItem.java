package com.cydetec.sdk.chatui.conv.group.detail.listitem;

import com.cydetec.sdk.im.net.response.GroupConvConfig;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

/**
 * One member in the list of a group's members to remove: the member, the group's settings (for its
 * nick name in the group), whether it is ticked, and whether the search filter shows it.
 */
public class GroupConvDelMembersItem {
    public ShortUserInfo userInfo;
    public GroupConvConfig mGroupConvConfig;
    public boolean isSelected;
    public boolean isFileterShowing = true;

    public GroupConvDelMembersItem(ShortUserInfo userInfo, GroupConvConfig groupConvConfig) {
        this.userInfo = userInfo;
        this.mGroupConvConfig = groupConvConfig;
    }
}
