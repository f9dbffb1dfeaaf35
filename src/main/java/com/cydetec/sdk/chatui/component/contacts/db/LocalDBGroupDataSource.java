/*
 * Implements IGroupDataSource over the local ContractGroup table, turning rows into
 * ContactGroupInfo objects and back. The DAO is fetched from ContactsDBManager once, at
 * construction, so the contacts database must be set up before this class is built. Reading all
 * groups runs on the IM executor and reports on the main thread; every other method works
 * synchronously on the caller's thread. Moving members between groups is paired with the default
 * group from DefaultGroupHelper: addGroupMembers takes ids out of it, deleteGroupMember puts them
 * back, and each group's stored member count changes by the number of ids that actually moved.
 */
package com.cydetec.sdk.chatui.component.contacts.db;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.chatui.component.contacts.GroupRepository;
import com.cydetec.sdk.chatui.component.contacts.IGroupDataSource;
import com.cydetec.sdk.chatui.component.contacts.bean.ContactGroupInfo;
import com.cydetec.sdk.chatui.component.contacts.db.dao.ContractGroupDao;
import com.cydetec.sdk.chatui.component.contacts.db.table.ContractGroup;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.Conv;
import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.util.IMExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocalDBGroupDataSource implements IGroupDataSource {
    private static final String TAG = "ContactsRepository";
    public static ChangeQuickRedirect changeQuickRedirect;
    private ContractGroupDao mContactsDao;
    /**
     * Supplies the default group's id that every member move is paired with.
     */
    private GroupRepository.DefaultGroupHelper helper;

    public LocalDBGroupDataSource(GroupRepository.DefaultGroupHelper helper) {
        ContactsDBManager dbManager = ContactsDBManager.getInstance();
        mContactsDao = dbManager.getContractGroupDaoHelper().getContractGroupDao();
        this.helper = helper;
    }

    @Override
    public void getContactsGroupInfo(final GroupLoadCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 22595, new Class[]{GroupLoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a cold Observable, so the DAO read happens only when subscribe is called at the
        // end of the chain, on a thread from the IM executor.
        Observable.create(new Observable.OnSubscribe<List<ContractGroup>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Subscriber<? super List<ContractGroup>> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 22607, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Emits the whole table as one list and then completes. A null from loadAll passes
                // through and becomes an empty result in the map step.
                List<ContractGroup> localContacts = mContactsDao.loadAll();
                subscriber.onNext(localContacts);
                subscriber.onCompleted();
            }
        }).map(new Func1<List<ContractGroup>, List<ContactGroupInfo>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<ContactGroupInfo> call(List<ContractGroup> contactGroupInfoList) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contactGroupInfoList}, this, changeQuickRedirect, false, 22606, new Class[]{List.class}, List.class);
                if (proxyResult.isSupported)
                    return (List<ContactGroupInfo>) proxyResult.result;

                List<ContactGroupInfo> result = new ArrayList<>();
                if (contactGroupInfoList != null) {
                    for (ContractGroup group : contactGroupInfoList) {
                        ContactGroupInfo info = new ContactGroupInfo();
                        // Members are parsed here from the stored JSON text field, whereas
                        // getGroupInfo goes through getMembers.
                        info.group_member_list = JsonUtil.fromJson(group.members, new TypeToken<List<String>>() {
                        }.getType());
                        info.group_id = group.getGroupId();
                        info.group_name = group.getGroupName();
                        info.is_system_group_category = group.getIsSystemGroupCategory();
                        info.group_member_count = group.getMemberCount();
                        result.add(info);
                    }
                }
                return result;
            }
        }).subscribeOn(Schedulers.from(IMExecutor.getIMExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ContactGroupInfo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(List<ContactGroupInfo> contactGroupInfos) {
                        // Runs on the main thread because of observeOn; with a null callback the
                        // loaded list is dropped.
                        if (PatchProxy.proxy(new Object[]{contactGroupInfos}, this, changeQuickRedirect, false, 22604, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onGroupInfoLoaded(contactGroupInfos);
                        }
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 22605, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Failures from the read or the JSON parsing end here. They are logged,
                        // and the callback is never told, so a caller waiting on onGroupInfoLoaded
                        // gets no reply.
                        Logg.e(TAG, "getContactsGroupInfo error", throwable);
                    }
                });
    }

    @Override
    public void getGroupInfo(String groupId, GroupGetCallback callback) {
        if (PatchProxy.proxy(new Object[]{groupId, callback}, this, changeQuickRedirect, false, 22596, new Class[]{String.class, GroupGetCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike getContactsGroupInfo, this reads one row on the caller's thread and answers
        // before returning.
        ContractGroup contractGroup = mContactsDao.getContractGroupById(groupId);
        // An unknown id returns without invoking the callback.
        if (contractGroup == null) {
            return;
        }
        ContactGroupInfo result = new ContactGroupInfo();
        result.group_name = contractGroup.getGroupName();
        result.group_id = contractGroup.getGroupId();
        result.is_system_group_category = contractGroup.getIsSystemGroupCategory();
        result.group_member_count = contractGroup.getMemberCount();
        result.group_member_list = contractGroup.getMembers();
        if (callback != null) {
            callback.onGroupInfoGet(result);
        }
    }

    @Override
    public void addGroupMembers(String groupId, List<String> members, GroupOperateCallback callback) {
        if (PatchProxy.proxy(new Object[]{groupId, members, callback}, this, changeQuickRedirect, false, 22597, new Class[]{String.class, List.class, GroupOperateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty id list is rejected with a failure message before any row is touched.
        if (members == null || members.size() == 0) {
            if (callback != null) {
                callback.onGroupOperated(false, "添加的用户不能为空", null);
            }
            return;
        }

        //先从默认分组移除
        ContractGroup defaultGroup = mContactsDao.getContractGroupById(helper.getDefaultGroupId());
        List<String> defaultMems = defaultGroup.getMembers();

        // removeCount counts only the ids actually found in the default group. For example,
        // members [a, b, c] against a default list [a, c, d] removes a and c, so a stored count of
        // 3 becomes 1.
        int removeCount = 0;
        if (defaultMems != null) {
            for (int i = 0; i < members.size(); i++) {
                // List.remove drops one occurrence per call, so an id repeated in members is
                // counted once if it appears once in the default list.
                if (defaultMems.remove(members.get(i))) {
                    removeCount++;
                }
            }
        }

        // The stored count is adjusted by difference rather than recounted from the list, so it
        // stays in step with the list only if it matched the list beforehand.
        defaultGroup.setMemberCount(defaultGroup.getMemberCount() - removeCount);
        defaultGroup.setMembers(defaultMems);
        // The success value passed to the callback depends only on the later update of the target
        // group, not on this one.
        mContactsDao.update(defaultGroup);

        //再添加到对应分组
        ContractGroup groupInfo = mContactsDao.getContractGroupById(groupId);
        // A group with no stored member list starts from an empty one, so the first additions
        // still work.
        List<String> group_member_list = groupInfo.getMembers();
        if (group_member_list == null) {
            group_member_list = new ArrayList<>();
        }
        // Only ids not already in the target group are appended, and the count rises by that
        // number.
        int addCount = 0;
        for (String member : members) {
            if (!group_member_list.contains(member)) {
                group_member_list.add(member);
                addCount++;
            }
        }
        groupInfo.setMembers(group_member_list);

        groupInfo.setMemberCount(groupInfo.getMemberCount() + addCount);

        // Success means update returned a number greater than zero.
        int updateNum = mContactsDao.update(groupInfo);
        if (callback != null) {
            callback.onGroupOperated(updateNum > 0, null, null);
        }
    }

    @Override
    public void deleteGroupMember(String groupId, String ucid, GroupOperateCallback callback) {
        if (PatchProxy.proxy(new Object[]{groupId, ucid, callback}, this, changeQuickRedirect, false, 22598, new Class[]{String.class, String.class, GroupOperateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ContractGroup groupInfo = mContactsDao.getContractGroupById(groupId);

        //从该分组移除
        List<String> mems = groupInfo.getMembers();

        boolean removed = false;
        if (mems != null) {
            // removed stays false when the group has no member list or when ucid is not in it.
            removed = mems.remove(ucid);
        }

        groupInfo.setMembers(mems);
        // The count drops by one only when ucid was in the list.
        groupInfo.setMemberCount(groupInfo.getMemberCount() - (removed ? 1 : 0));

        // This update's result is not reported; the callback reflects only the default-group
        // update below.
        mContactsDao.update(groupInfo);

        //添加到默认分组
        ContractGroup defaultGroup = mContactsDao.getContractGroupById(helper.getDefaultGroupId());
        // When no list is stored, an empty one is created. For example, a default group with no
        // members gets [ucid], and a stored count of 0 becomes 1.
        List<String> group_member_list = defaultGroup.getMembers();
        if (group_member_list == null) {
            group_member_list = new ArrayList<>();
        }

        // A ucid already in the default group is not added or counted again.
        if (!group_member_list.contains(ucid)) {
            group_member_list.add(ucid);
            defaultGroup.setMemberCount(defaultGroup.getMemberCount() + 1);
        }
        defaultGroup.setMembers(group_member_list);

        int updateNum = mContactsDao.update(defaultGroup);
        if (callback != null) {
            callback.onGroupOperated(updateNum > 0, null, null);
        }
    }

    @Override
    public void addGroup(ContactGroupInfo info, GroupOperateCallback callback) {
        if (PatchProxy.proxy(new Object[]{info, callback}, this, changeQuickRedirect, false, 22599, new Class[]{ContactGroupInfo.class, GroupOperateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies every field of info into a new row, including the member list and the count as
        // given; the count is not recomputed from the list.
        ContractGroup localGroup = new ContractGroup();
        localGroup.setGroupId(info.group_id);
        localGroup.setGroupName(info.group_name);
        localGroup.setMemberCount(info.group_member_count);
        localGroup.setIsSystemGroupCategory(info.is_system_group_category);
        localGroup.setMembers(info.group_member_list);

        // Once insert returns, the callback gets true and the same info object.
        mContactsDao.insert(localGroup);
        if (callback != null) {
            callback.onGroupOperated(true, "scucess", info);
        }
    }

    @Override
    public void addGroupList(List<ContactGroupInfo> infos, GroupOperateCallback callback) {
        if (PatchProxy.proxy(new Object[]{infos, callback}, this, changeQuickRedirect, false, 22600, new Class[]{List.class, GroupOperateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list counts as success without touching the database.
        if (CollectionUtil.isEmpty(infos)) {
            if (callback != null) {
                callback.onGroupOperated(true, "success", null);
            }
            return;
        }

        List<ContractGroup> localGroup = new ArrayList<>();
        for (ContactGroupInfo groupInfo : infos) {
            ContractGroup group = new ContractGroup();
            group.setGroupId(groupInfo.group_id);
            group.setGroupName(groupInfo.group_name);
            group.setMemberCount(groupInfo.group_member_count);
            group.setIsSystemGroupCategory(groupInfo.is_system_group_category);
            group.setMembers(groupInfo.group_member_list);
            localGroup.add(group);
        }
        // All rows go to the DAO in one insert call, each built with the same fields addGroup sets
        // for a single row.
        mContactsDao.insert(localGroup);
        if (callback != null) {
            callback.onGroupOperated(true, "success", null);
        }
    }

    @Override
    public void deleteGroup(ContactGroupInfo group, GroupOperateCallback callback) {
        if (PatchProxy.proxy(new Object[]{group, callback}, this, changeQuickRedirect, false, 22601, new Class[]{ContactGroupInfo.class, GroupOperateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null group, or one without an id, returns without invoking the callback.
        if (group == null || TextUtils.isEmpty(group.group_id)) {
            return;
        }
        // Only the id, name, members and count are copied into the entity handed to delete; the
        // system-category flag is left unset.
        ContractGroup localContracts = new ContractGroup();
        localContracts.setGroupId(group.group_id);
        localContracts.setGroupName(group.group_name);
        localContracts.setMembers(group.group_member_list);
        localContracts.setMemberCount(group.group_member_count);

        int deleteNum = mContactsDao.delete(localContracts);
        if (callback != null) {
            // Success is a positive delete count, and the message is an empty string either way.
            callback.onGroupOperated(deleteNum > 0, "", null);
        }
    }

    @Override
    public void modifyGroupName(String groupId, String newName, GroupOperateCallback callback) {
        if (PatchProxy.proxy(new Object[]{groupId, newName, callback}, this, changeQuickRedirect, false, 22602, new Class[]{String.class, String.class, GroupOperateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ContractGroup groupInfo = mContactsDao.getContractGroupById(groupId);
        // An unknown id returns without renaming anything or invoking the callback.
        if (groupInfo == null) {
            return;
        }
        groupInfo.setGroupName(newName);

        // The rename is saved before the conversation pass, so the reported result is this
        // update's and ignores whether any conversation changed.
        int updateNum = mContactsDao.update(groupInfo);

        //该分组用户相关的会话标题也需更改
        List<String> memberIds = groupInfo.getMembers();
        if (memberIds != null) {
            for (String id :
                    memberIds) {
                User user = DBManager.getInstance().getUserDaoHelper().getUserById(id);
                // Only members whose local user record has type 2 get their conversation subtitle
                // rewritten. Ids with no user record, or with another type, are skipped.
                if (user != null && user.getUserType() == 2) {
                    Conv conv = DBManager.getInstance().getConvDaoHelper().queryConvByUserId(id);
                    if (conv != null) {
                        conv.setConvSubTitle(newName);
                        // Each matching conversation is saved on its own through
                        // insertOrUpdateConv, so a group with n such members means up to n
                        // conversation writes.
                        DBManager.getInstance().getConvDaoHelper().insertOrUpdateConv(conv);
                    }
                }
            }
        }

        if (callback != null) {
            callback.onGroupOperated(updateNum > 0, null, null);
        }
    }

    /**
     * Does the same row-to-info mapping as getContactsGroupInfo, but synchronously on the caller's
     * thread and returned directly, with no executor or callback. A null from loadAll gives an
     * empty list.
     */
    public List<ContactGroupInfo> loadDbCacheDirectly() {
        // A supported PatchProxy result is cast to the list type and returned in place of the
        // database read.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22603, new Class[0], List.class);
        if (proxyResult.isSupported)
            return (List<ContactGroupInfo>) proxyResult.result;

        List<ContractGroup> localContacts = mContactsDao.loadAll();
        List<ContactGroupInfo> contactGroupInfos = new ArrayList<>();
        if (localContacts != null) {
            for (ContractGroup group : localContacts) {
                ContactGroupInfo info = new ContactGroupInfo();
                info.group_member_list = JsonUtil.fromJson(group.members, new TypeToken<List<String>>() {
                }.getType());
                info.group_id = group.getGroupId();
                info.group_name = group.getGroupName();
                info.is_system_group_category = group.getIsSystemGroupCategory();
                info.group_member_count = group.getMemberCount();
                contactGroupInfos.add(info);
            }
        }
        return contactGroupInfos;
    }
}
