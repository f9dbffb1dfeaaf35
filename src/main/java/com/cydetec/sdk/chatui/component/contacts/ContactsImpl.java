/*
 * Answers the contact-group API and the group list from LocalImServer, always for the signed-in
 * account. Every method wraps its work in a Callable through call, so nothing touches the store
 * until the Observable is subscribed. Each subscription runs the work again on the subscribing
 * thread. When the store refuses a change, the result is a response code, not an error. Only an
 * exception, such as account() finding no signed-in user, reaches the subscriber as onError.
 */
package com.cydetec.sdk.chatui.component.contacts;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.component.contacts.bean.ContactGroupInfo;
import com.cydetec.sdk.chatui.component.contacts.bean.CreateContractGroupResult;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.BaseResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import imserver.standin.LocalImServer;
import rx.Observable;

/**
 * The account's contacts on the server: its contact groups (labels). The server is LocalImServer
 * (a stand-in, see stubs).
 */
public class ContactsImpl {

    private final ContactsApi mContactsApi = new ContactsApi() {
        @Override
        public Observable<BaseResponse> setMemberToContractGroup(final String groupId, final String members) {
            return call(new Callable<BaseResponse>() {
                @Override
                public BaseResponse call() throws Exception {
                    // Splits on commas, trims, and drops blank entries. For example, "a, ,b"
                    // becomes [a, b]. A null members string throws inside the callable and so
                    // arrives as onError.
                    List<String> ucids = new ArrayList<>();
                    for (String m : Arrays.asList(members.split(","))) {
                        if (!m.trim().isEmpty()) {
                            ucids.add(m.trim());
                        }
                    }
                    boolean ok = LocalImServer.get().addGroupMembers(account(), groupId, ucids);
                    // Code 0 with no message on success. Otherwise 404 and a message naming the
                    // group, since a false from the store is read as an unknown group.
                    return new BaseResponse<Object>(ok ? 0 : 404, ok ? null : "no group " + groupId, null);
                }
            });
        }

        @Override
        public Observable<BaseResponse<CreateContractGroupResult>> createContractGroup(final String groupName) {
            return call(new Callable<BaseResponse<CreateContractGroupResult>>() {
                @Override
                public BaseResponse<CreateContractGroupResult> call() throws Exception {
                    LocalImServer.StoredGroup group = LocalImServer.get().createGroup(account(), groupName, false);
                    // A null group from the store is answered as code 409, with no result.
                    if (group == null) {
                        return new BaseResponse<>(409, "the group exists", null);
                    }
                    CreateContractGroupResult result = new CreateContractGroupResult();
                    result.group_id = group.id;
                    result.group_name = group.name;
                    return new BaseResponse<>(0, null, result);
                }
            });
        }

        @Override
        public Observable<BaseResponse> deleteContractGroup(final String groupId) {
            return call(new Callable<BaseResponse>() {
                @Override
                public BaseResponse call() throws Exception {
                    boolean ok = LocalImServer.get().deleteGroup(account(), groupId);
                    return new BaseResponse<Object>(ok ? 0 : 404, ok ? null : "no group " + groupId, null);
                }
            });
        }

        @Override
        public Observable<BaseResponseInfo> modifyContractGroup(final String groupName, final String groupId) {
            return call(new Callable<BaseResponseInfo>() {
                @Override
                public BaseResponseInfo call() throws Exception {
                    // Note the argument order: the API takes the name first, but the store takes
                    // the id first.
                    boolean ok = LocalImServer.get().renameGroup(account(), groupId, groupName);
                    // Any false from the store gives 409 with one fixed message, whatever the
                    // cause.
                    return new BaseResponseInfo(ok ? 0 : 409, ok ? null : "cannot rename the group");
                }
            });
        }
    };

    public ContactsApi getmContactsApi() {
        return mContactsApi;
    }

    /** The account's contact groups with their members. */
    public Observable<List<ContactGroupInfo>> fetchContactsFollowAndGroupData() {
        return call(new Callable<List<ContactGroupInfo>>() {
            @Override
            public List<ContactGroupInfo> call() throws Exception {
                List<ContactGroupInfo> list = new ArrayList<>();
                // Groups are listed in the order the store returns them. An account with no groups
                // gives an empty list, not an error.
                for (LocalImServer.StoredGroup group : LocalImServer.get().groups(account())) {
                    list.add(toInfo(group));
                }
                return list;
            }
        });
    }

    /**
     * Maps a stored group to the API bean. The system flag becomes 1 or 0.
     */
    static ContactGroupInfo toInfo(LocalImServer.StoredGroup group) {
        ContactGroupInfo info = new ContactGroupInfo();
        info.group_id = group.id;
        info.group_name = group.name;
        info.is_system_group_category = group.system ? 1 : 0;
        // Members are copied into a new list, so edits to the bean's list never change the stored
        // group. The count is taken from the same stored list.
        info.group_member_list = new ArrayList<>(group.members);
        info.group_member_count = group.members.size();
        return info;
    }

    /**
     * Throws IMException(-1) when no one is signed in. Because it is called inside the callables,
     * this happens when the Observable is subscribed, not when it is built.
     */
    static String account() throws IMException {
        String account = IM.getInstance().getAccount();
        if (account == null) {
            throw new IMException(-1, "not signed in");
        }
        return account;
    }

    /**
     * fromCallable defers the work until subscription and emits either its single result or the
     * exception it threw.
     */
    private static <T> Observable<T> call(Callable<T> work) {
        return Observable.fromCallable(work);
    }
}
