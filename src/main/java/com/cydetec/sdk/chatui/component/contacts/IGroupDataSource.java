/*
 * Declares the contact-group operations as asynchronous calls: none returns a value, and each
 * reports back through one of three callback types, a list load, a single-group get by id, or an
 * operate result.
 */
package com.cydetec.sdk.chatui.component.contacts;

import com.cydetec.sdk.chatui.component.contacts.bean.ContactGroupInfo;

import java.util.List;

/** The account's contact groups (labels), from the server or the local database. */
public interface IGroupDataSource {

    interface GroupLoadCallback {
        void onGroupInfoLoaded(List<ContactGroupInfo> groupInfoList);
    }

    interface GroupGetCallback {
        void onGroupInfoGet(ContactGroupInfo groupInfo);
    }

    /**
     * Carries a success flag, error text and the group concerned, so every change operation shares
     * one reply shape.
     */
    interface GroupOperateCallback {
        void onGroupOperated(boolean success, String errMsg, ContactGroupInfo groupInfo);
    }

    void getContactsGroupInfo(GroupLoadCallback callback);

    void getGroupInfo(String groupId, GroupGetCallback callback);

    void addGroupMembers(String groupId, List<String> newMembers, GroupOperateCallback callback);

    void deleteGroupMember(String groupId, String ucid, GroupOperateCallback callback);

    void addGroup(ContactGroupInfo groupInfo, GroupOperateCallback callback);

    void deleteGroup(ContactGroupInfo groupInfo, GroupOperateCallback callback);

    void modifyGroupName(String groupId, String newName, GroupOperateCallback callback);

    void addGroupList(List<ContactGroupInfo> groupInfoList, GroupOperateCallback callback);
}
