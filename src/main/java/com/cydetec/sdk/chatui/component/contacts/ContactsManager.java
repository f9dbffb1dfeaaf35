/*
 * Serves the account's contact labels. Each request runs as a Callable through IM.run, which hands
 * back the Subscription, and the listener gets the result. Labels are read and changed in
 * LocalImServer under whatever account ContactsImpl.account() returns when the call runs. A label
 * is addressed by its name, which find resolves to the stored group and its id. Member lists
 * arrive as JSON, and ucids turns them into lists. Separately, the manager lazily holds one
 * GroupRepository built on its single ContactsImpl, which release drops.
 */
package com.cydetec.sdk.chatui.component.contacts;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.component.contacts.bean.LabelInfo;
import com.cydetec.sdk.chatui.component.contacts.bean.LableListResult;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import imserver.standin.LocalImServer;

import rx.Subscription;

/**
 * The account's contacts: its labels (contact groups kept by the server) and their members, and
 * the repository of the groups. Every request answers on the main thread.
 */
public class ContactsManager {
    /**
     * Built eagerly with the class, so getInstance needs no locking and every caller shares this
     * one manager.
     */
    private static final ContactsManager INSTANCE = new ContactsManager();

    /**
     * Final and kept across release, so each repository built after a sign-out reuses this same
     * ContactsImpl.
     */
    private final ContactsImpl mContactsImpl = new ContactsImpl();
    private GroupRepository mRepository;

    public static ContactsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with release on the same instance, so a repository is built at most once
     * between two releases; the first call after release builds a new one.
     */
    public synchronized GroupRepository getContactsRepository() {
        if (mRepository == null) {
            mRepository = new GroupRepository(mContactsImpl);
        }
        return mRepository;
    }

    /** Forgets the signed-out account's contact groups (the next account loads its own). */
    public synchronized void release() {
        mRepository = null;
    }

    /** The labels: the server's (system) ones and the account's own. */
    public Subscription fetchContactLabelList(CallBackListener<LableListResult> callBackListener) {
        return IM.run(new Callable<LableListResult>() {
            @Override
            public LableListResult call() throws Exception {
                LableListResult result = new LableListResult();
                result.defaultLabels = new ArrayList<>();
                result.user_specific = new ArrayList<>();
                // System groups go to defaultLabels and the rest to user_specific, each keeping
                // the order groups returns; with no groups both lists are empty rather than null.
                for (LocalImServer.StoredGroup group : LocalImServer.get().groups(ContactsImpl.account())) {
                    LabelInfo label = new LabelInfo();
                    label.label = group.name;
                    // A copy, so later changes to label.ucids leave the stored group's members
                    // untouched.
                    label.ucids = new ArrayList<>(group.members);
                    (group.system ? result.defaultLabels : result.user_specific).add(label);
                }
                return result;
            }
        }, callBackListener);
    }

    /** The profiles of ucids (fetched and stored). */
    public Subscription fetchLabelMembers(final Set<String> ucids, CallBackListener<List<ShortUserInfo>> callBackListener) {
        return IM.run(new Callable<List<ShortUserInfo>>() {
            @Override
            public List<ShortUserInfo> call() throws Exception {
                return IMManager.getInstance().getUserImpl().updateUsers(ucids);
            }
        }, callBackListener);
    }

    /**
     * Adds members (a JSON list of ucids, or null for none) to a label; createLabel: the label is
     * new and is made first.
     */
    public Subscription addContactLabel(final String labelName, final String jsonUserIds, final boolean createLabel,
                                        CallBackListener<BaseResponse> callBackListener) {
        return IM.run(new Callable<BaseResponse>() {
            @Override
            public BaseResponse call() throws Exception {
                // The account is read when the Callable runs, not when the request is made, so a
                // request queued across a sign-out acts on whatever account() returns then.
                String account = ContactsImpl.account();
                // With createLabel the group is made first; otherwise an existing label of that
                // name is looked up. Either way a null group ends the call with 409 and a message
                // picked by createLabel, before any member is added.
                LocalImServer.StoredGroup group = createLabel ? LocalImServer.get().createGroup(account, labelName, false)
                        : find(account, labelName);
                if (group == null) {
                    return new BaseResponse<Object>(409, createLabel ? "the label exists" : "no such label", null);
                }
                LocalImServer.get().addGroupMembers(account, group.id, ucids(jsonUserIds));
                return new BaseResponse<Object>(0, null, null);
            }
        }, callBackListener);
    }

    /** Renames a label and adds the members (JSON list, or null) newly bound to it. */
    public Subscription renameContactLabelName(final String oldLabelName, final String newLabelName, final String jsonUserIds,
                                               CallBackListener<BaseResponse> callBackListener) {
        return IM.run(new Callable<BaseResponse>() {
            @Override
            public BaseResponse call() throws Exception {
                String account = ContactsImpl.account();
                LocalImServer.StoredGroup group = find(account, oldLabelName);
                // Short-circuit: renameGroup runs only when the old name was found, and a false
                // from it is answered like a missing label, with 409 and no members added.
                if (group == null || !LocalImServer.get().renameGroup(account, group.id, newLabelName)) {
                    return new BaseResponse<Object>(409, "cannot rename the label", null);
                }
                LocalImServer.get().addGroupMembers(account, group.id, ucids(jsonUserIds));
                return new BaseResponse<Object>(0, null, null);
            }
        }, callBackListener);
    }

    /** Takes members (JSON list) off a label. */
    public Subscription labelUnbind(final String labelName, final String jsonUserIds, CallBackListener<BaseResponse> callBackListener) {
        return IM.run(new Callable<BaseResponse>() {
            @Override
            public BaseResponse call() throws Exception {
                String account = ContactsImpl.account();
                LocalImServer.StoredGroup group = find(account, labelName);
                if (group == null) {
                    // A missing label gives 404 here, unlike the 409 of add and rename; success is
                    // code 0 with no message.
                    return new BaseResponse<Object>(404, "no such label", null);
                }
                LocalImServer.get().removeGroupMembers(account, group.id, ucids(jsonUserIds));
                return new BaseResponse<Object>(0, null, null);
            }
        }, callBackListener);
    }

    public Subscription deletContactLabel(final String labelName, CallBackListener<BaseResponse> callBackListener) {
        return IM.run(new Callable<BaseResponse>() {
            @Override
            public BaseResponse call() throws Exception {
                String account = ContactsImpl.account();
                LocalImServer.StoredGroup group = find(account, labelName);
                // deleteGroup is only tried for a found group; a missing label and a false from
                // deleteGroup both give 404 with "no such label".
                boolean ok = group != null && LocalImServer.get().deleteGroup(account, group.id);
                return new BaseResponse<Object>(ok ? 0 : 404, ok ? null : "no such label", null);
            }
        }, callBackListener);
    }

    /**
     * Linear scan over the account's groups, returning the first whose name equals labelName
     * exactly (case-sensitive), so with duplicate names later groups are never reached; null when
     * none matches.
     */
    private static LocalImServer.StoredGroup find(String account, String labelName) {
        for (LocalImServer.StoredGroup group : LocalImServer.get().groups(account)) {
            if (group.name.equals(labelName)) {
                return group;
            }
        }
        return null;
    }

    private static List<String> ucids(String jsonUserIds) {
        List<String> list = JsonUtil.fromJson(jsonUserIds, new TypeToken<List<String>>() {
        }.getType());
        // A null parse result becomes an empty list, so the add and remove calls above get a list,
        // never null.
        return list == null ? Collections.<String>emptyList() : list;
    }
}
