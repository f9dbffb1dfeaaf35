/*
 * Keeps contact groups in a repository that puts a remote source, a local database source and an
 * in-memory list behind one IGroupDataSource interface. Every write goes to the remote source
 * first, and only on success is it copied to the local source and the cache marked dirty. A read
 * uses the cached list when it is clean, otherwise the remote source (when dirty) or the local
 * one. syncContacts also starts a background task that fetches member details in chunks of 20 and
 * stores its progress in UserConfigSP, so an interrupted run resumes where it stopped.
 * DefaultGroupHelper lets both sources read this repository's cached list.
 */
package com.cydetec.sdk.chatui.component.contacts;

import android.text.TextUtils;

import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.chatui.component.contacts.bean.ContactGroupInfo;
import com.cydetec.sdk.chatui.component.contacts.db.LocalDBGroupDataSource;
import com.cydetec.sdk.chatui.component.contacts.remote.RemoteGroupDataSource;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.UserDetailResult;
import com.cydetec.sdk.im.util.IMExecutor;
import com.cydetec.sdk.im.util.UserConfigSP;

import java.util.ArrayList;
import java.util.List;

public class GroupRepository implements IGroupDataSource {
    private static final String TAG = "ContactsRepository";
    /**
     * Starts true so the first read goes to the remote source; each successful write sets it
     * again, and only a finished remote load clears it.
     */
    private boolean isDirtyCache = true;
    /**
     * Volatile because the syncContacts callback reads it while the executor task writes it on
     * another thread; it stops a second syncer from being queued while one is running.
     */
    private volatile boolean isSyncingContacts = false;
    private IGroupDataSource mRemoteDataSourece;
    private IGroupDataSource mLocalDataSource;
    /**
     * The list most recently delivered by either source; it may be null, and DefaultGroupHelper
     * reads it directly.
     */
    private List<ContactGroupInfo> mCachedData;

    public GroupRepository(ContactsImpl contacts) {
        // Both sources share one helper built on this instance, so they can look up the default
        // group id from this repository's cache.
        DefaultGroupHelper helper = new DefaultGroupHelper(this);
        mRemoteDataSourece = new RemoteGroupDataSource(contacts, helper);
        mLocalDataSource = new LocalDBGroupDataSource(helper);
    }

    /**
     * The callback can fire twice: first with local data, then with remote data, because the dirty
     * flag is forced after the local read has filled the cache.
     */
    public void getCachedContactsGroupInfoFirst(GroupLoadCallback loadCallback) {
        requestLocalGroupData(loadCallback);
        isDirtyCache = true;
        getContactsGroupInfo(loadCallback);
    }

    @Override
    public void getContactsGroupInfo(GroupLoadCallback loadCallback) {
        // The cache is used only when it is clean and non-null; a remote load that delivered null
        // leaves it clean but null, so the next call falls through to the local source.
        if (!isDirtyCache && mCachedData != null) {
            loadCallback.onGroupInfoLoaded(mCachedData);
            return;
        }

        if (isDirtyCache) {
            requestRemoteGroupData(loadCallback);
        } else {
            requestLocalGroupData(loadCallback);
        }
    }

    @Override
    public void getGroupInfo(String groupId, GroupGetCallback callback) {
        // Always reads the local source; neither the cache nor the dirty flag is involved.
        mLocalDataSource.getGroupInfo(groupId, callback);
    }

    @Override
    public void addGroupMembers(final String groupId, final List<String> newMembers, final GroupOperateCallback operateCallback) {
        // Same pattern as the other writes: the remote result decides, a success is copied to the
        // local source with no callback, and the caller sees the remote outcome.
        mRemoteDataSourece.addGroupMembers(groupId, newMembers, new GroupOperateCallback() {
            @Override
            public void onGroupOperated(boolean success, String errMsg, ContactGroupInfo groupInfo) {
                if (success) {
                    isDirtyCache = true;
                    mLocalDataSource.addGroupMembers(groupId, newMembers, null);
                }
                // A null operateCallback is allowed; the local update still happens.
                if (operateCallback == null) return;
                operateCallback.onGroupOperated(success, errMsg, groupInfo);
            }
        });
    }

    @Override
    public void deleteGroupMember(final String groupId, final String delUcid, final GroupOperateCallback operateCallback) {
        mRemoteDataSourece.deleteGroupMember(groupId, delUcid, new GroupOperateCallback() {
            @Override
            public void onGroupOperated(boolean success, String errMsg, ContactGroupInfo groupInfo) {
                if (success) {
                    isDirtyCache = true;
                    mLocalDataSource.deleteGroupMember(groupId, delUcid, null);
                }
                if (operateCallback != null) {
                    // Unlike addGroupMembers, the group info from the remote source is not passed
                    // on; the caller always receives null.
                    operateCallback.onGroupOperated(success, errMsg, null);
                }
            }
        });
    }

    @Override
    public void addGroup(final ContactGroupInfo groupInfo, final GroupOperateCallback operateCallback) {
        // A null group returns without calling operateCallback at all, whereas deleteGroup reports
        // the failure.
        if (groupInfo == null) return;
        mRemoteDataSourece.addGroup(groupInfo, new GroupOperateCallback() {
            @Override
            public void onGroupOperated(boolean success, String errMsg, ContactGroupInfo info) {
                if (success) {
                    isDirtyCache = true;
                    // The local source stores the group as returned by the remote source, not the
                    // argument passed in.
                    mLocalDataSource.addGroup(info, null);
                }
                if (operateCallback != null) {
                    operateCallback.onGroupOperated(success, errMsg, info);
                }
            }
        });
    }

    @Override
    public void deleteGroup(final ContactGroupInfo groupInfo, final GroupOperateCallback operateCallback) {
        // A missing group or an empty group id is reported as a failure through the callback, and
        // the remote source is never called.
        if (groupInfo == null || TextUtils.isEmpty(groupInfo.group_id)) {
            if (operateCallback != null) {
                operateCallback.onGroupOperated(false, "分组id不能为空", null);
            }
            return;
        }
        mRemoteDataSourece.deleteGroup(groupInfo, new GroupOperateCallback() {
            @Override
            public void onGroupOperated(boolean success, String errMsg, ContactGroupInfo info) {
                if (success) {
                    isDirtyCache = true;
                    mLocalDataSource.deleteGroup(info, null);
                }
                if (operateCallback != null) {
                    operateCallback.onGroupOperated(success, errMsg, info);
                }
            }
        });
    }

    @Override
    public void modifyGroupName(final String groupId, final String newGroupName, final GroupOperateCallback operateCallback) {
        // An empty id and an empty name give the same failure message.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(newGroupName)) {
            if (operateCallback != null) {
                operateCallback.onGroupOperated(false, "分组名字不能为空", null);
            }
            return;
        }
        mRemoteDataSourece.modifyGroupName(groupId, newGroupName, new GroupOperateCallback() {
            @Override
            public void onGroupOperated(boolean success, String errMsg, ContactGroupInfo groupInfo) {
                if (success) {
                    isDirtyCache = true;
                    mLocalDataSource.modifyGroupName(groupId, newGroupName, null);
                }
                if (operateCallback != null) {
                    operateCallback.onGroupOperated(success, errMsg, null);
                }
            }
        });
    }

    private void requestLocalGroupData(final GroupLoadCallback callback) {
        // Fills the cache but leaves the dirty flag unchanged, so a pending remote refresh still
        // happens.
        mLocalDataSource.getContactsGroupInfo(new GroupLoadCallback() {
            @Override
            public void onGroupInfoLoaded(List<ContactGroupInfo> groupInfoList) {
                mCachedData = groupInfoList;
                if (callback != null) {
                    callback.onGroupInfoLoaded(groupInfoList);
                }
            }
        });
    }

    private void requestRemoteGroupData(final GroupLoadCallback callback) {
        mRemoteDataSourece.getContactsGroupInfo(new GroupLoadCallback() {
            @Override
            public void onGroupInfoLoaded(List<ContactGroupInfo> groupInfoList) {
                mCachedData = groupInfoList;
                if (mCachedData != null) {
                    mLocalDataSource.addGroupList(mCachedData, null); //每次加载远程数据时，都需要更新本地数据源
                }
                // Cleared even when the remote list is null, which sends the next read to the
                // local source.
                isDirtyCache = false;
                if (callback != null) {
                    callback.onGroupInfoLoaded(mCachedData);
                }
            }
        });
    }

    public void syncContacts() {
        // Goes through getContactsGroupInfo, so a clean cache is used instead of a new remote
        // load.
        getContactsGroupInfo(new IGroupDataSource.GroupLoadCallback() {
            @Override
            public void onGroupInfoLoaded(List<ContactGroupInfo> groupInfoList) {
                if (CollectionUtil.isEmpty(groupInfoList)) return;
                // This flag is set only by markdated(true) after a sync completes, so once one
                // sync has finished, later calls skip the task.
                boolean requestedContacts_in_fiveMinute = UserConfigSP
                        .getInstance(IMManager.getInstance().getContext())
                        .isRequestedContacts_in_Version();
                if (!requestedContacts_in_fiveMinute && !isSyncingContacts && groupInfoList != null) {
                    Logg.e(TAG, "syncing contacts  true ;  requested :" + requestedContacts_in_fiveMinute);
                    isSyncingContacts = true;
                    IMExecutor.getIMExecutor().execute(new ContactsDeatileSyncer(groupInfoList));
                } else {
                    Logg.e(TAG, "syncing contacts  fase ;  requested :" + requestedContacts_in_fiveMinute);
                }
            }
        });
    }

    /**
     * Runs on the IM executor, flattens all group member ucids into one list, and clears
     * isSyncingContacts on every exit path so a later syncContacts call can queue it again.
     */
    public class ContactsDeatileSyncer implements Runnable {
        List<ContactGroupInfo> mGroupInfos;

        public ContactsDeatileSyncer(List<ContactGroupInfo> groupInfoList) {
            mGroupInfos = groupInfoList;
        }

        @Override
        public void run() {
            // The busy flag was raised when the task was queued in syncContacts.
            List<String> contacts = new ArrayList<>();
            for (int i = 0; i < mGroupInfos.size(); i++) {
                ContactGroupInfo mGroupInfo = mGroupInfos.get(i);
                // Null groups and groups without members are skipped; a ucid that appears in two
                // groups is kept twice and fetched twice.
                if (mGroupInfo == null || CollectionUtil.isEmpty(mGroupInfo.group_member_list)) continue;
                contacts.addAll(mGroupInfos.get(i).group_member_list);
            }

            if (CollectionUtil.isEmpty(contacts)) {
                isSyncingContacts = false;
                return;
            }
            // The absolute position in the flattened list reached by an earlier, interrupted run.
            int lastContactsUpdateIndex = UserConfigSP.getInstance(IMManager.getInstance().getContext()).getLastContactsUpdateIndex();
            // A saved index past the end of the member list means this list is shorter than the
            // one the index was built from. The index is reset to zero and the run stops without
            // marking the sync done, so the next run starts from the beginning.
            if (lastContactsUpdateIndex > contacts.size()) {
                UserConfigSP.getInstance(IMManager.getInstance().getContext()).setContactsUpdataIndex(0);
                isSyncingContacts = false;
                return;
            }
            // Resumes at the saved index, and never below zero. With 45 members
            // and a saved index of 0, chunks of 20, 20 and 5 are fetched and the saved index goes
            // 20, 40, 45.
            List<String> childUserList = contacts.subList(Math.max(lastContactsUpdateIndex, 0), contacts.size());
            // fetch user details in chunks of at most 20 ucids
            while (childUserList.size() > 0) {
                // At most 20 ucids per request; the last chunk takes whatever is left.
                int numSize = 20;
                if (numSize > childUserList.size()) {
                    numSize = childUserList.size();
                }
                // A view into contacts, so contacts must not be changed while the loop runs.
                List<String> updatedUcids = childUserList.subList(0, numSize);
                try {
                    BaseResponse<UserDetailResult> response
                            = IMNetManager.getInstance().getUserApi().fetchUserDetail(TextUtils.join(",", updatedUcids))
                            .toBlocking().single();
                    if (response == null) {
                        isSyncingContacts = false;
                        Logg.e(TAG, "syncing contacts : response = null ");
                        return;
                    }

                    // A busy reply stops the run without advancing the saved index, so the next
                    // run retries this same chunk.
                    if (response.errno == 40002) {
                        isSyncingContacts = false;
                        Logg.e(TAG, "syncing contacts exception :   server busy");
                        return;
                    }

                    // Any other nonzero errno, or an empty list, still falls through to the index
                    // update, so that chunk is counted as done without storing any users.
                    if (response.errno == 0
                            && response.data != null && CollectionUtil.isNotEmpty(response.data.list)) {
                        ArrayList<User> updateUsers = new ArrayList<>();
                        for (int i = 0; i < response.data.list.size(); i++) {
                            updateUsers.add(response.data.list.get(i).buildUser());
                        }
                        DBManager.getInstance().getUserDaoHelper().insertUserList(updateUsers);
                    }
                    // The index stays absolute because it started from the saved value: with 45
                    // members and a saved index of 40, one chunk of 5 is fetched and 45 is stored.
                    lastContactsUpdateIndex = lastContactsUpdateIndex + numSize;
                    UserConfigSP.getInstance(IMManager.getInstance().getContext()).setContactsUpdataIndex(lastContactsUpdateIndex);
                } catch (Exception e) {
                    // The index is not advanced, so the failed chunk is retried on the next run.
                    e.printStackTrace();
                    isSyncingContacts = false;
                    Logg.e(TAG, "syncing contacts exception :  " + e.toString());
                    return;
                }
                // Drops the chunk just handled; the loop ends when this view is empty.
                childUserList = childUserList.subList(numSize, childUserList.size());
                Logg.e(TAG, "syncing contacts polling ...   lastSize = " + (childUserList.size()));
            }

            // Also reached when the saved index equals the list size: the view is empty, no
            // request is made, and the sync is marked done. The saved index is not reset here.
            isSyncingContacts = false;
            markdated(true);
            Logg.e(TAG, "syncing contacts , sync  over -- success");
        }
    }

    private void markdated(boolean dated) {
        // Stores the flag that syncContacts checks before queueing a new syncer.
        UserConfigSP.getInstance(IMManager.getInstance().getContext()).setRequesedContacts_in_Version(dated);
    }

    public LocalDBGroupDataSource getLocalDbDataSourcre() {
        if (mLocalDataSource == null) {
            return null;
        }
        // The cast holds because the constructor always assigns a LocalDBGroupDataSource.
        return (LocalDBGroupDataSource) mLocalDataSource;
    }

    @Override
    public void addGroupList(List<ContactGroupInfo> groupInfoList, GroupOperateCallback operateCallback) {

    }

    /**
     * Gives the data sources read access to the repository's cached groups without exposing the
     * field through a getter.
     */
    public static class DefaultGroupHelper {
        GroupRepository repository;

        DefaultGroupHelper(GroupRepository repository) {
            this.repository = repository;
        }

        public String getDefaultGroupId() {
            // Returns the id of the first cached group whose name equals the fixed default-group
            // literal, or null when the cache is empty, not yet loaded or has no such group.
            if (repository.mCachedData != null) {
                for (ContactGroupInfo groupInfo : repository.mCachedData) {
                    if (TextUtils.equals(groupInfo.group_name, "未分组用户")) {
                        return groupInfo.group_id;
                    }
                }
            }
            return null;
        }
    }
}
