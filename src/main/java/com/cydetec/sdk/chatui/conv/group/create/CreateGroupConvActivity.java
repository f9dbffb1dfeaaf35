/*
 * Builds the screen for starting a group conversation and creates the group when the user
 * confirms. Loading is a chain of callbacks. load turns the account's conversations into their
 * peers. loadContactGroups adds the contact groups and fetches profiles for every id found. show
 * builds the expandable list on the UI thread. Each row is a CreateGroupContactsChildItem that
 * asks this activity, through CreateGroupContactsListCallback, whether a user is reserved or
 * selected, and reports ticks back through onSelectionStatusChanged. create merges reserved and
 * ticked ids, picks a title and asks the IM for the group, with mCreating holding back a second
 * request until the answer comes.
 */
package com.cydetec.sdk.chatui.conv.group.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.EmptyViewChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.ContactTagListItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.IContactListItem;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import com.cydetec.sdk.chatui.conv.group.create.contacts.childlist.CreateGroupContactsChildItem;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Making a group chat (route lianjiaim://im/chatui/createGroupConv): the account picks contacts
 * (its recent one-to-one chats, then its contact groups), may name the group, and the new group
 * conversation opens. Contacts in EXTRA_RESERVED (the peer of the chat it came from) are in and
 * cannot be taken out.
 */
public class CreateGroupConvActivity extends ChatUiBaseActivity
        implements CreateGroupContactsListCallback, OnSelectionStatusChangeListener {
    private static final String TAG = "CreateGroupConvActivity";
    /**
     * Intent key read by onCreate; its value is an ArrayList of user ids.
     */
    public static final String EXTRA_RESERVED = "reserved_ucids";

    /**
     * Ids that are members whatever the user ticks, kept in the order they came so they lead the
     * member list and the fallback title that way; onCreate removes the account's own id.
     */
    private final Set<String> mReserved = new LinkedHashSet<>();
    /**
     * Ticked contacts keyed by id in tick order; one contact shown under several groups is held
     * once, and defaultTitle takes the first three in this order.
     */
    private final Map<String, ShortUserInfo> mSelected = new LinkedHashMap<>();
    private ContactsListAdapter mAdapter;
    private Button mConfirm;
    private EditText mName;
    /**
     * True while a createGroupConv request is out: create returns early and updateConfirm keeps
     * the button disabled meanwhile.
     */
    private boolean mCreating;

    /**
     * A null list leaves the extra out, which onCreate reads as no reserved contacts.
     */
    public static Intent getStartIntent(Context context, ArrayList<String> reservedUcids) {
        Intent intent = new Intent(context, CreateGroupConvActivity.class);
        if (reservedUcids != null) {
            intent.putStringArrayListExtra(EXTRA_RESERVED, reservedUcids);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_activity_create_group_conv);
        ArrayList<String> reserved = getIntent().getStringArrayListExtra(EXTRA_RESERVED);
        if (reserved != null) {
            mReserved.addAll(reserved);
            // Dropping the own id keeps the account out of the button's count and out of the
            // member list built in create; children() likewise leaves out the own row.
            mReserved.remove(getMyUserId());
        }
        mName = findViewById(R.id.chatui_group_create_et_name);
        mConfirm = findViewById(R.id.chatui_group_create_btn_confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
        mAdapter = new ContactsListAdapter(this);
        ExpandableListView list = findViewById(R.id.chatui_group_create_list);
        list.setAdapter(mAdapter);
        // Each row handles its own tap; a null child, or one that declines, returns false so the
        // list treats the click as unhandled.
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                IContactListChildItem child = mAdapter.getChild(groupPosition, childPosition);
                return child != null && child.onChildClick(parent, v, groupPosition, childPosition, id);
            }
        });
        // Set before loading so the button already shows the reserved count, or stays disabled
        // with none, while the list is still empty.
        updateConfirm();
        load();
    }

    public ContactsListAdapter getAdapter() {
        return mAdapter;
    }

    /** The contacts chosen now (without the reserved ones). */
    public List<String> getSelectedUcids() {
        // A fresh list, so callers cannot change mSelected through it.
        return new ArrayList<>(mSelected.keySet());
    }

    /**
     * No view is touched on this path until show, which posts its work to the UI thread.
     */
    private void load() {
        IM.getInstance().fetchConvList(new CallBackListener<List<ConvBean>>() {
            @Override
            public void onResponse(List<ConvBean> convs) {
                final List<ShortUserInfo> recent = new ArrayList<>();
                if (convs != null) {
                    for (ConvBean conv : convs) {
                        // Conversations for which getPeerInfo gives no peer are left out of the
                        // recent contacts.
                        ShortUserInfo peer = ConvUiHelper.getPeerInfo(getMyUserId(), conv);
                        if (peer != null) {
                            recent.add(peer);
                        }
                    }
                }
                loadContactGroups(recent);
            }

            @Override
            public void onError(IMException e) {
                Logg.e(TAG, "recent contacts failed: " + e);
                // A failed conversation list still goes on to the contact groups, with an empty
                // recent section.
                loadContactGroups(new ArrayList<ShortUserInfo>());
            }
        });
    }

    /**
     * Gathers every id named by the groups and by the recent peers into one ordered set, so an id
     * found in several places is fetched once, then asks for all their profiles in a single call.
     */
    private void loadContactGroups(final List<ShortUserInfo> recent) {
        ContactsManager.getInstance().getContactsRepository().getContactsGroupInfo(new IGroupDataSource.GroupLoadCallback() {
            @Override
            public void onGroupInfoLoaded(List<ContactGroupInfo> groupInfoList) {
                // A null answer becomes an empty list; otherwise the groups are copied into a new
                // list before use.
                final List<ContactGroupInfo> groups = groupInfoList == null ? new ArrayList<ContactGroupInfo>()
                        : new ArrayList<>(groupInfoList);
                Set<String> ucids = new LinkedHashSet<>();
                for (ContactGroupInfo group : groups) {
                    if (group.group_member_list != null) {
                        ucids.addAll(group.group_member_list);
                    }
                }
                // the peers of the chats come with their ids only: their profiles are asked too
                for (ShortUserInfo peer : recent) {
                    ucids.add(peer.ucid);
                }
                // With no ids at all there is nothing to fetch, and the sections are shown
                // straight away.
                if (ucids.isEmpty()) {
                    show(recent, groups, new HashMap<String, ShortUserInfo>());
                    return;
                }
                ContactsManager.getInstance().fetchLabelMembers(ucids, new CallBackListener<List<ShortUserInfo>>() {
                    @Override
                    public void onResponse(List<ShortUserInfo> users) {
                        // Profiles indexed by ucid; if the answer repeats a ucid, the last one
                        // wins.
                        Map<String, ShortUserInfo> byUcid = new HashMap<>();
                        if (users != null) {
                            for (ShortUserInfo user : users) {
                                byUcid.put(user.ucid, user);
                            }
                        }
                        show(recent, groups, byUcid);
                    }

                    @Override
                    public void onError(IMException e) {
                        // On a failed fetch the list is still shown: recent rows use the peers as
                        // they came, and group members show their ids as names.
                        show(recent, groups, new HashMap<String, ShortUserInfo>());
                    }
                });
            }
        });
    }

    /**
     * Builds one tag item for recent contacts at index 0 and one per group at i + 1; with two
     * groups the items are 0, 1 and 2.
     */
    private void show(final List<ShortUserInfo> recent, final List<ContactGroupInfo> groups,
                      final Map<String, ShortUserInfo> users) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The answer can arrive after the screen is closing; then nothing is built.
                if (isFinishing()) {
                    return;
                }
                List<IContactListItem> items = new ArrayList<>();
                List<ShortUserInfo> recentUsers = new ArrayList<>();
                for (ShortUserInfo peer : recent) {
                    // A fetched profile replaces the peer built from the conversation; without one
                    // that peer is shown as it is.
                    recentUsers.add(users.containsKey(peer.ucid) ? users.get(peer.ucid) : peer);
                }
                items.add(new ContactTagListItem(0, getString(R.string.chatui_group_create_contacts_recent_contacts),
                        children(recentUsers, R.string.chatui_group_create_recent_contacts_empty_msg)));
                for (int i = 0; i < groups.size(); i++) {
                    ContactGroupInfo group = groups.get(i);
                    List<ShortUserInfo> members = new ArrayList<>();
                    if (group.group_member_list != null) {
                        for (String ucid : group.group_member_list) {
                            ShortUserInfo user = users.get(ucid);
                            // A member with no fetched profile gets a bare entry whose name is its
                            // id, so the row still has text and can be ticked.
                            if (user == null) {
                                user = new ShortUserInfo();
                                user.ucid = ucid;
                                user.name = ucid;
                            }
                            members.add(user);
                        }
                    }
                    items.add(new ContactTagListItem(i + 1, group.group_name,
                            children(members, R.string.chatui_contacts_empty_contacts), group));
                }
                mAdapter.updateList(items, true, false);
            }
        });
    }

    /**
     * Each user other than the account becomes its own selectable row, so one contact in two
     * groups gives two rows. If nothing is left, for example in a group whose only member is the
     * account, one empty-message row is shown instead.
     */
    private CopyOnWriteArrayList<IContactListChildItem> children(List<ShortUserInfo> users, int emptyRes) {
        CopyOnWriteArrayList<IContactListChildItem> children = new CopyOnWriteArrayList<>();
        for (ShortUserInfo user : users) {
            if (!TextUtils.equals(user.ucid, getMyUserId())) {
                children.add(new CreateGroupContactsChildItem(user, null, this));
            }
        }
        if (children.isEmpty()) {
            children.add(new EmptyViewChildItem(getString(emptyRes)));
        }
        return children;
    }

    @Override
    public void onSelectionStatusChanged(ShortUserInfo data, boolean selected, int count) {
        // Null data and reserved ids are ignored, so a reserved id never enters mSelected and is
        // never counted twice.
        if (data == null || mReserved.contains(data.ucid)) {
            return;
        }
        // Ticking an id already held replaces its entry; unticking an id not held changes nothing.
        if (selected) {
            mSelected.put(data.ucid, data);
        } else {
            mSelected.remove(data.ucid);
        }
        // the same contact may be shown under several groups
        mAdapter.notifyDataSetChanged();
        updateConfirm();
    }

    /**
     * The count is ticked plus reserved: 2 reserved and 3 ticked show 5 through the count string;
     * 0 shows the plain text with the button disabled.
     */
    private void updateConfirm() {
        int count = mSelected.size() + mReserved.size();
        mConfirm.setEnabled(count > 0 && !mCreating);
        mConfirm.setText(count > 0 ? getString(R.string.chatui_group_create_confirm_count, count)
                : getString(R.string.chatui_group_create_confirm));
    }

    private void create() {
        // Reserved ids come first, then ticked ones in tick order; the contains check keeps an id
        // found in both only once.
        List<String> members = new ArrayList<>(mReserved);
        for (String ucid : mSelected.keySet()) {
            if (!members.contains(ucid)) {
                members.add(ucid);
            }
        }
        if (members.isEmpty() || mCreating) {
            return;
        }
        // A blank or whitespace-only name falls back to defaultTitle.
        String title = mName.getText() == null ? "" : mName.getText().toString().trim();
        if (title.isEmpty()) {
            title = defaultTitle();
        }
        // Set, and the button refreshed, before the call so a second tap cannot send another
        // request.
        mCreating = true;
        updateConfirm();
        IM.getInstance().createGroupConv(title, members, new CallBackListener<ConvBean>() {
            @Override
            public void onResponse(ConvBean conv) {
                mCreating = false;
                // On success it opens the new chat, returns its id as conv_id with RESULT_OK, and
                // closes this screen.
                ChatUiSdk.getChatJumpActivityDependency().jumpToChatActivity(CreateGroupConvActivity.this,
                        ChatFragment.buildIntentExtras(null).convInfo(conv.convId, conv.convType, null).get());
                setResult(RESULT_OK, new Intent().putExtra("conv_id", conv.convId));
                finish();
            }

            @Override
            public void onError(IMException e) {
                // On failure the button is enabled again so the user can retry.
                mCreating = false;
                updateConfirm();
                ToastUtil.toast(CreateGroupConvActivity.this, R.string.chatui_group_create_failed);
            }
        });
    }

    /** The names of the first members, as a group with no name of its own is called. */
    private String defaultTitle() {
        // Up to three ticked contacts joined by ", ", each by name or by id when the name is
        // empty; ticks of A, B, C and D give "A, B, C". With none ticked, the reserved ids are
        // joined instead.
        StringBuilder title = new StringBuilder();
        List<ShortUserInfo> chosen = new ArrayList<>(mSelected.values());
        for (int i = 0; i < chosen.size() && i < 3; i++) {
            if (title.length() > 0) {
                title.append(", ");
            }
            title.append(TextUtils.isEmpty(chosen.get(i).name) ? chosen.get(i).ucid : chosen.get(i).name);
        }
        return title.length() > 0 ? title.toString() : TextUtils.join(", ", mReserved);
    }

    @Override
    public String getMyUserId() {
        // Null until ChatUiSdk has a user dependency that gives a user.
        return ChatUiSdk.getMyInfo() == null ? null : ChatUiSdk.getMyInfo().userId;
    }

    @Override
    public boolean isUserReserved(String userId) {
        return mReserved.contains(userId);
    }

    @Override
    public boolean isSingleChoose() {
        // Any number of rows may be ticked.
        return false;
    }

    @Override
    public boolean isUserSelected(String userId) {
        return mSelected.containsKey(userId);
    }
}
