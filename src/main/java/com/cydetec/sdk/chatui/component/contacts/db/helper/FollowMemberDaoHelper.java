/*
 * Forwards follow-member reads to the FollowMemberDao of the database ContactsDBManager holds.
 */
package com.cydetec.sdk.chatui.component.contacts.db.helper;

import com.cydetec.sdk.chatui.component.contacts.db.ContactsDBManager;
import com.cydetec.sdk.chatui.component.contacts.db.table.FollowMember;

import java.util.List;

/** The stored users under the account's follow tags. */
public class FollowMemberDaoHelper {
    private static final FollowMemberDaoHelper INSTANCE = new FollowMemberDaoHelper();

    public static FollowMemberDaoHelper getInstance() {
        return INSTANCE;
    }

    public List<FollowMember> getMembersByTagId(int tagId) {
        // The database is looked up on every call, so the result follows whichever database
        // ContactsDBManager returns at that moment.
        return ContactsDBManager.getInstance().getContractDBHelper().getFollowMemberDao().getMembersByTagId(tagId);
    }
}
