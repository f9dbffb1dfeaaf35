/*
 * Loads and shows one contacts page chosen by its page argument. The group-chat page lists group
 * conversations. The subscription page shows an empty prompt. Any other page gets the colleague
 * view: the contact groups, each expanding to its members, with profiles fetched in a single
 * request. Every load takes a new sequence number. Results are posted to the main thread and
 * dropped if a newer load began or the view is gone. Contact-group and follow events reload the
 * colleague page.
 */
package com.cydetec.sdk.chatui.component.contacts.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.base.ChatUiBaseFragment;
import com.cydetec.sdk.chatui.component.contacts.ContactsManager;
import com.cydetec.sdk.chatui.component.contacts.IGroupDataSource;
import com.cydetec.sdk.chatui.component.contacts.bean.ContactGroupInfo;
import com.cydetec.sdk.chatui.component.contacts.bean.FollowSettingEvent;
import com.cydetec.sdk.chatui.component.contacts.group.event.ContactGroupEvent;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.ContactUserChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.EmptyViewChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.ContactTagListItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.EmptyListItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.GroupListItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.IContactListItem;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.ContextHolder;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One page of the contacts screen: the account's group chats, or its colleagues by contact group
 * (each group opens to its members), or its subscriptions. It reloads when a contact group or a
 * follow changes.
 */
public class ContactsListFragment extends ChatUiBaseFragment {
    private static final String TAG = "ContactsListFragment";
    public static final String ARG_PAGE = "contacts_page";

    /**
     * Page numbers line up with the activity's tab order 1..4; PAGE_LABEL is shown by
     * LabelFragment there, and here it would load colleagues.
     */
    public static final int PAGE_SUBSCRIPTION = 1;
    public static final int PAGE_GROUP_CHAT = 2;
    public static final int PAGE_COLLEAGUE = 3;
    public static final int PAGE_LABEL = 4;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ContactsListAdapter mAdapter;
    private ExpandableListView mListView;
    private ContactsOperationCallback mOperationCallback;
    private int mPage;
    /** Bumped by every load, so that the answer of an older load is dropped. */
    private int mLoadSeq;

    public static ContactsListFragment newInstance(int page) {
        ContactsListFragment fragment = new ContactsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatui_fragment_contacts_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, or without the key, the page defaults to colleagues.
        mPage = getArguments() == null ? PAGE_COLLEAGUE : getArguments().getInt(ARG_PAGE, PAGE_COLLEAGUE);
        mOperationCallback = new ContactsOperationCallbackImpl(getActivity());
        mAdapter = new ContactsListAdapter(getContext());
        mListView = view.findViewById(R.id.chatui_contacts_expandable_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                IContactListChildItem child = mAdapter.getChild(groupPosition, childPosition);
                if (child instanceof ContactUserChildItem) {
                    // a tap on the row opens the contact's chat, as its message button does
                    v.findViewById(R.id.chatui_ib_contacts_send_msg).performClick();
                    return true;
                }
                // Children other than contacts handle their own click; a null child reports the
                // click as unhandled.
                return child != null && child.onChildClick(parent, v, groupPosition, childPosition, id);
            }
        });
        // The check avoids registering twice when the view is created again for the same fragment
        // instance.
        if (!ChatUiSdk.getEventBus().isRegistered(this)) {
            ChatUiSdk.getEventBus().register(this);
        }
        load();
    }

    @Override
    public void onDestroyView() {
        ChatUiSdk.getEventBus().unregister(this);
        // Bumping the counter after unregistering makes every pending show() see a stale seq and
        // do nothing.
        mLoadSeq++;
        super.onDestroyView();
    }

    public ContactsListAdapter getAdapter() {
        return mAdapter;
    }

    public int getPage() {
        return mPage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactGroupChangeEvent(ContactGroupEvent event) {
        // Only the colleague page depends on contact groups and follows, so the other pages ignore
        // these events.
        if (mPage == PAGE_COLLEAGUE) {
            load();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChangeEvent(FollowSettingEvent event) {
        if (mPage == PAGE_COLLEAGUE) {
            load();
        }
    }

    /** Loads the page again. */
    public void load() {
        // For example, load A takes seq 1 and an event starts load B with seq 2; when A's answer
        // arrives, 1 is not equal to 2, so it is dropped.
        final int seq = ++mLoadSeq;
        switch (mPage) {
            case PAGE_GROUP_CHAT:
                loadGroupChats(seq);
                break;
            case PAGE_SUBSCRIPTION:
                // The subscription page never requests data; it always shows the empty prompt.
                show(seq, single(new EmptyListItem(getSafeString(R.string.chatui_contacts_empty_subscription))));
                break;
            // PAGE_COLLEAGUE, PAGE_LABEL and any unknown page all go here.
            default:
                loadColleagues(seq);
                break;
        }
    }

    private void loadGroupChats(final int seq) {
        IM.getInstance().fetchConvList(new CallBackListener<List<ConvBean>>() {
            @Override
            public void onResponse(List<ConvBean> response) {
                List<IContactListItem> items = new ArrayList<>();
                if (response != null) {
                    for (ConvBean conv : response) {
                        if (conv.convType == ConvBean.CONV_TYPE_GROUP) {
                            items.add(new GroupListItem(conv, mOperationCallback));
                        }
                    }
                }
                if (items.isEmpty()) {
                    items.add(new EmptyListItem(getSafeString(R.string.chatui_contacts_empty_groups_prompt)));
                }
                show(seq, items);
            }

            @Override
            public void onError(IMException e) {
                Logg.e(TAG, "group chats failed: " + e);
                // A failed load replaces the list with a single row holding the network-error
                // text.
                show(seq, single(new EmptyListItem(getSafeString(R.string.chatui_contacts_label_defualt_net_error_msg))));
            }
        });
    }

    private void loadColleagues(final int seq) {
        ContactsManager.getInstance().getContactsRepository().getContactsGroupInfo(new IGroupDataSource.GroupLoadCallback() {
            @Override
            public void onGroupInfoLoaded(final List<ContactGroupInfo> groupInfoList) {
                // A private copy, so the groups used when the members arrive cannot change while
                // the request is pending.
                final List<ContactGroupInfo> groups = groupInfoList == null ? new ArrayList<ContactGroupInfo>()
                        : new ArrayList<>(groupInfoList);
                // Merges ids across groups in order; groups [a, b] and [b, c] give one request for
                // a, b, c.
                Set<String> ucids = new LinkedHashSet<>();
                for (ContactGroupInfo group : groups) {
                    if (group.group_member_list != null) {
                        ucids.addAll(group.group_member_list);
                    }
                }
                if (ucids.isEmpty()) {
                    // With no members anywhere, the groups are shown at once, each with its empty
                    // row.
                    showColleagues(seq, groups, new HashMap<String, ShortUserInfo>());
                    return;
                }
                ContactsManager.getInstance().fetchLabelMembers(ucids, new CallBackListener<List<ShortUserInfo>>() {
                    @Override
                    public void onResponse(List<ShortUserInfo> response) {
                        Map<String, ShortUserInfo> users = new HashMap<>();
                        if (response != null) {
                            for (ShortUserInfo user : response) {
                                users.put(user.ucid, user);
                            }
                        }
                        showColleagues(seq, groups, users);
                    }

                    @Override
                    public void onError(IMException e) {
                        Logg.e(TAG, "members failed: " + e);
                        // On failure the groups are still shown, and each member falls back to its
                        // bare ucid.
                        showColleagues(seq, groups, new HashMap<String, ShortUserInfo>());
                    }
                });
            }
        });
    }

    private void showColleagues(int seq, List<ContactGroupInfo> groups, Map<String, ShortUserInfo> users) {
        List<IContactListItem> items = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            ContactGroupInfo group = groups.get(i);
            CopyOnWriteArrayList<IContactListChildItem> children = new CopyOnWriteArrayList<>();
            if (group.group_member_list != null) {
                for (String ucid : group.group_member_list) {
                    ShortUserInfo user = users.get(ucid);
                    // A member with no fetched profile is shown with its ucid as its name, so no
                    // member is left out.
                    if (user == null) {
                        user = new ShortUserInfo();
                        user.ucid = ucid;
                        user.name = ucid;
                    }
                    children.add(new ContactUserChildItem(user, mOperationCallback, false));
                }
            }
            if (children.isEmpty()) {
                // A group with no members still opens, to a single empty-contacts row.
                children.add(new EmptyViewChildItem(getSafeString(R.string.chatui_contacts_empty_contacts)));
            }
            // The position i is passed as the group's index, and the ContactGroupInfo travels with
            // the row.
            items.add(new ContactTagListItem(i, group.group_name, children, group));
        }
        if (items.isEmpty()) {
            // With no contact groups at all, the page shows one empty-contacts row.
            items.add(new EmptyListItem(getSafeString(R.string.chatui_contacts_empty_contacts)));
        }
        show(seq, items);
    }

    private String getSafeString(int resId) {
        // Uses the application context rather than the fragment's, so strings can still be read in
        // callbacks that arrive after detach; "" is returned when no application context is set.
        return ContextHolder.appContext() != null ? ContextHolder.appContext().getString(resId) : "";
    }

    private static List<IContactListItem> single(IContactListItem item) {
        List<IContactListItem> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    /** Shows items on the main thread, unless a newer load started or the view is gone. */
    private void show(final int seq, final List<IContactListItem> items) {
        // Posted to the main handler so the adapter is touched on the main thread, whatever thread
        // the callback ran on.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check happens when the post runs, not when the answer arrives, so a reload
                // or destroyed view in between still cancels it.
                if (seq != mLoadSeq || mAdapter == null || getView() == null) {
                    return;
                }
                mAdapter.updateList(items, true, false);
            }
        });
    }
}
