/*
 * Holds one search result split into three lists: follow tags, contact users and common
 * conversations. Any list may be null, and clearSearchResult sets all three back to null.
 */
package com.cydetec.sdk.chatui.component.contacts.bean;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ContactsSearchBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<FollowTagBean> followTagList;
    public List<ShortUserInfo> contactsUsersList;
    public List<ConvBean> commonConvList;

    public ContactsSearchBean() {
    }

    /**
     * Leaves followTagList null, so only the user and conversation lists are filled.
     */
    public ContactsSearchBean(List<ShortUserInfo> contactsUsersList, List<ConvBean> commonConvList) {
        this.contactsUsersList = contactsUsersList;
        this.commonConvList = commonConvList;
    }

    public void clearSearchResult() {
        this.followTagList = null;
        this.contactsUsersList = null;
        this.commonConvList = null;
    }
}
