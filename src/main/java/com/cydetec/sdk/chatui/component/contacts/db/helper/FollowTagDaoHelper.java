package com.cydetec.sdk.chatui.component.contacts.db.helper;

/** The account's follow tags (stored with its contacts, see ContractDBHelper). */
public class FollowTagDaoHelper {
    private static final FollowTagDaoHelper INSTANCE = new FollowTagDaoHelper();

    public static FollowTagDaoHelper getInstance() {
        return INSTANCE;
    }
}
