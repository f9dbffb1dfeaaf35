/*
 * Builds a local index of the account's contacts and group chats once, then filters it as the user
 * types. On create, load chains three steps: the conversation list, then the contact groups, then
 * one profile request for every collected ucid. Each step moves on even when it fails, and the
 * chain ends in loaded(). Until loaded() runs, search only records the keyword; loaded() then
 * replays it on the main thread. Matches are shown in a ContactsListAdapter as one contacts group
 * followed by one row per matching group chat. A sticky CancelSearchEvent closes the screen.
 */
package com.cydetec.sdk.chatui.component.contacts.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.base.ChatUiBaseActivity;
import com.cydetec.sdk.chatui.component.contacts.ContactsManager;
import com.cydetec.sdk.chatui.component.contacts.IGroupDataSource;
import com.cydetec.sdk.chatui.component.contacts.bean.ContactGroupInfo;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsListAdapter;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsOperationCallback;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsOperationCallbackImpl;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.ContactUserChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.ContactTagListItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.EmptyListItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.GroupListItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.IContactListItem;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.chat.event.CancelSearchEvent;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Searching the account's contacts (its recent chats' peers and its contact groups' members) and
 * its group chats by name, pinyin or id (route lianjiaim://im/chatui/searchContact). A contact
 * found opens its chat, a group chat found opens the group's.
 */
public class TotalSearchActivity extends ChatUiBaseActivity {
    private static final String TAG = "TotalSearchActivity";
    public static final String EXTRA_KEYWORD = "keyword";

    /**
     * Keyed by ucid, in insertion order. A later put for the same ucid replaces the entry, so
     * fetched profiles overwrite the peer info taken from chats.
     */
    private final Map<String, ShortUserInfo> mContacts = new LinkedHashMap<>();
    private final List<ConvBean> mGroupConvs = new ArrayList<>();
    /**
     * Becomes true only in loaded(); before that, search keeps the keyword and shows nothing.
     */
    private boolean mLoaded;
    private ContactsListAdapter mAdapter;
    private EditText mInput;
    private ContactsOperationCallback mOperationCallback;
    private String mKeyword = "";

    public static Intent getStartIntent(Context context, String keyword) {
        return new Intent(context, TotalSearchActivity.class).putExtra(EXTRA_KEYWORD, keyword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_activity_total_search);
        mOperationCallback = new ContactsOperationCallbackImpl(this);
        mAdapter = new ContactsListAdapter(this);
        ExpandableListView list = findViewById(R.id.chatui_total_search_list);
        list.setAdapter(mAdapter);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                IContactListChildItem child = mAdapter.getChild(groupPosition, childPosition);
                if (child instanceof ContactUserChildItem) {
                    // A tap anywhere on a contact row acts as a tap on its send-message button.
                    v.findViewById(R.id.chatui_ib_contacts_send_msg).performClick();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.chatui_total_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mInput = findViewById(R.id.chatui_total_search_et);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reruns the whole search against the in-memory data.
                search(s == null ? "" : s.toString());
            }
        });
        ChatUiSdk.getEventBus().register(this);
        // Loading starts before the intent keyword is set; if the data is not ready yet, the
        // keyword is kept and replayed by loaded().
        load();
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            // setText fires afterTextChanged, which runs the search.
            mInput.setText(keyword);
        }
    }

    @Override
    protected void onDestroy() {
        ChatUiSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Sticky, so a cancel posted before this screen registered still closes it. The event is
     * removed so it does not also close the next search screen that registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCancelSearch(CancelSearchEvent event) {
        ChatUiSdk.getEventBus().removeStickyEvent(event);
        finish();
    }

    public ContactsListAdapter getAdapter() {
        return mAdapter;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    private void load() {
        IM.getInstance().fetchConvList(new CallBackListener<List<ConvBean>>() {
            @Override
            public void onResponse(List<ConvBean> convs) {
                // Group chats are kept as conversations to match by name; every other conversation
                // contributes its peer, if one is found, keyed by ucid.
                if (convs != null) {
                    for (ConvBean conv : convs) {
                        if (conv.convType == ConvBean.CONV_TYPE_GROUP) {
                            mGroupConvs.add(conv);
                        } else {
                            ShortUserInfo peer = ConvUiHelper.getPeerInfo(myUcid(), conv);
                            if (peer != null) {
                                mContacts.put(peer.ucid, peer);
                            }
                        }
                    }
                }
                loadContactGroups();
            }

            @Override
            public void onError(IMException e) {
                Logg.e(TAG, "conversations failed: " + e);
                // A failed conversation load still goes on to the contact groups, so the screen
                // can search with partial data.
                loadContactGroups();
            }
        });
    }

    private void loadContactGroups() {
        ContactsManager.getInstance().getContactsRepository().getContactsGroupInfo(new IGroupDataSource.GroupLoadCallback() {
            @Override
            public void onGroupInfoLoaded(List<ContactGroupInfo> groupInfoList) {
                Set<String> ucids = new LinkedHashSet<>();
                if (groupInfoList != null) {
                    for (ContactGroupInfo group : groupInfoList) {
                        if (group.group_member_list != null) {
                            // The set merges members across groups, so a ucid in several groups is
                            // requested once.
                            ucids.addAll(group.group_member_list);
                        }
                    }
                }
                // the peers of the chats come with their ids only: their profiles are asked too
                ucids.addAll(mContacts.keySet());
                // With no ids at all, the screen is marked loaded without a request.
                if (ucids.isEmpty()) {
                    loaded();
                    return;
                }
                ContactsManager.getInstance().fetchLabelMembers(ucids, new CallBackListener<List<ShortUserInfo>>() {
                    @Override
                    public void onResponse(List<ShortUserInfo> users) {
                        if (users != null) {
                            for (ShortUserInfo user : users) {
                                mContacts.put(user.ucid, user);
                            }
                        }
                        loaded();
                    }

                    @Override
                    public void onError(IMException e) {
                        // On a failed profile request the chat peers gathered earlier stay
                        // searchable.
                        loaded();
                    }
                });
            }
        });
    }

    private void loaded() {
        // Final state changes and the search run on the main thread, whichever thread delivered
        // the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes the account's own entry, which may have come in through a contact group.
                mContacts.remove(myUcid());
                mLoaded = true;
                search(mKeyword);
            }
        });
    }

    /** Shows what matches keyword (nothing for an empty keyword). */
    public void search(String keyword) {
        // The keyword is trimmed, so "  li " searches "li", and input made only of spaces shows an
        // empty list.
        mKeyword = keyword == null ? "" : keyword.trim();
        if (!mLoaded) {
            return;
        }
        List<IContactListItem> items = new ArrayList<>();
        // An empty keyword clears the list rather than showing everything.
        if (!mKeyword.isEmpty()) {
            CopyOnWriteArrayList<IContactListChildItem> contacts = new CopyOnWriteArrayList<>();
            for (ShortUserInfo user : mContacts.values()) {
                // A contact matches on name, pinyin, remark or ucid; a group chat matches on its
                // name alone.
                if (matches(mKeyword, user.name, user.name_pinyin, user.remark, user.ucid)) {
                    contacts.add(new ContactUserChildItem(user, mOperationCallback, false));
                }
            }
            if (!contacts.isEmpty()) {
                // All matching contacts go under one heading at group index 0, ahead of the group
                // chats.
                items.add(new ContactTagListItem(0, getString(R.string.chatui_total_search_contacts), contacts));
            }
            for (ConvBean conv : mGroupConvs) {
                if (matches(mKeyword, conv.name)) {
                    items.add(new GroupListItem(conv, mOperationCallback));
                }
            }
            if (items.isEmpty()) {
                items.add(new EmptyListItem(getString(R.string.chatui_total_search_no_result)));
            }
        }
        // clear is true, so the result replaces what was shown before.
        mAdapter.updateList(items, true, false);
    }

    /**
     * Case-insensitive contains test over the non-null fields; keyword "Li" against name "Alice"
     * compares "li" with "alice" and matches. Locale.ROOT keeps the case folding independent of
     * the device locale.
     */
    private static boolean matches(String keyword, String... fields) {
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String field : fields) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    private static String myUcid() {
        // Null when the SDK holds no user info; null is then the key removed from mContacts and
        // the id compared against chat peers.
        return ChatUiSdk.getMyInfo() == null ? null : ChatUiSdk.getMyInfo().userId;
    }
}
