/*
 * Drives a label member picker: it loads recent conversations and contact groups and hands them to
 * the attached view as list items, and it tracks which users are picked. Recent contacts arrive
 * through an IM subscription. Each contact group with members gets its own ContactPageRequester,
 * which fills that group's child list later. Picks live in a map keyed by ucid, checked against an
 * optional count limit and a set of already existing members. Callers should attach the view and
 * set the adapter, limit, existing and preselected users before loadData, because the callbacks
 * and requesters read these values when they run.
 */
package com.cydetec.sdk.chatui.component.contacts.label;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ContactsManager;
import com.cydetec.sdk.chatui.component.contacts.IGroupDataSource;
import com.cydetec.sdk.chatui.component.contacts.bean.ContactGroupInfo;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.EmptyViewChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.ContactTagListItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.IContactListItem;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.conv.group.create.CreateGroupContactsListCallback;
import com.cydetec.sdk.chatui.conv.group.create.OnSelectionStatusChangeListener;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.ContextHolder;
import com.cydetec.sdk.chatui.util.TrimOnAddCompositeSubscription;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.util.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LabelMemberSelectPresenter<V extends ILabelMemberSelect.IView> implements ContactChooseCallback,
        ILabelMemberSelect.IPresenter, CreateGroupContactsListCallback, OnSelectionStatusChangeListener {

    /**
     * Read by every PatchProxy.proxy call in this class; when a proxy result reports isSupported,
     * the method returns early and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LabelMemberSelectPresenter";
    protected V mView;
    /**
     * Created lazily in loadContactInfo with one requester per non-empty group; detachView cancels
     * and clears them all.
     */
    private List<ContactPageRequester> mRequesterList;
    private MyInfoBean mMyInfoBean;
    /**
     * Passed unchanged to the recent-contacts converter and to each ContactPageRequester.
     */
    private List<Integer> mUserTypes;
    /**
     * A negative value means no limit. Any value of 0 or more caps multi-select picks: with a
     * limit of 3 and three picks held, a fourth select is refused and the limit dialog is shown.
     */
    private int mSelectCountLimit = -1;
    /**
     * Holds the recent-conversation fetch so detachView can unsubscribe it.
     */
    private final TrimOnAddCompositeSubscription mCompositeSubscription = new TrimOnAddCompositeSubscription();

    /**
     * Maps ucid to user. Re-adding the same ucid replaces the entry, so the size counts distinct
     * users.
     */
    private HashMap<Object, ShortUserInfo> mSelectedContacts = new HashMap<>();

    /**
     * 是否是单选模式
     */
    private boolean mIsSingleChoose = false;

    // UI
    private BaseExpandableListAdapter mAdapter;


    //已存在成员的集合
    private HashSet<String> mExistingUserIdSet;

    public LabelMemberSelectPresenter() {
    }

    /**
     * Must come before loadData, since the recent-contacts callback and selection handlers call
     * getView() without checking it.
     */
    public void attachView(V view) {
        this.mView = view;
    }

    public V getView() {
        return this.mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    /**
     * Tears down in order: stop the conversation fetch, drop the view, then cancel the paging
     * requesters.
     */
    public void detachView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22907, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        if (mView != null) {
            mView = null;
        }
        // Requesters may still be paging group members; cancelling them stops work for a view that
        // is gone.
        if (mRequesterList != null) {
            for (int i = 0; i < mRequesterList.size(); i++) {
                mRequesterList.get(i).cancel();
            }
            mRequesterList.clear();
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22908, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        mMyInfoBean = ChatUiSdk.getMyInfo();
    }

    /**
     * Starts two independent async loads, recent conversations and contact groups. Their results
     * may arrive in either order.
     */
    @Override
    public void loadData(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22909,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        initData();

        // Added to mCompositeSubscription so detachView can stop it.
        mCompositeSubscription.add(IM.getInstance().fetchConvList(new CallBackListener<List<ConvBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(List<ConvBean> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22921,
                        new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result is ignored and nothing is shown for recent contacts.
                if (data == null) {
                    return;
                }
                // Conversations become list items filtered by mUserTypes, with this presenter as
                // the selection callback.
                List<IContactListItem> list = CreatLabelContactListHelper.convertRecentContactsList(context,
                        LabelMemberSelectPresenter.this, data, mUserTypes);
                loadRecentContacts(list);
            }

            @Override
            public void onError(IMException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22922,
                        new Class[]{IMException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logg.e(TAG, "fetch recent contact error ", e);
            }
        }));
        // This load is not held in the subscription, so the callback checks isViewAttached before
        // touching the view.
        ContactsManager.getInstance().getContactsRepository()
                .getContactsGroupInfo(new IGroupDataSource.GroupLoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGroupInfoLoaded(List<ContactGroupInfo> groups) {
                if (PatchProxy.proxy(new Object[]{groups}, this, changeQuickRedirect, false, 22923,
                        new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                onSetContactsGroupInfoData(groups, context);
            }
        });
    }

    //标签群聊加载通讯录
    private void onSetContactsGroupInfoData(List<ContactGroupInfo> groups, Context context) {
        if (PatchProxy.proxy(new Object[]{groups, context}, this, changeQuickRedirect, false, 22910,
                new Class[]{List.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null group list leaves the view unchanged.
        if (groups == null || groups.size() == 0) {
            return;
        }
        List<IContactListItem> groupList = new ArrayList<>();
        if (groups != null) {
            for (ContactGroupInfo group : groups) {
                // 联系人
                CopyOnWriteArrayList<IContactListChildItem> itemList = new CopyOnWriteArrayList<>();
                // The tag item is added before its children exist. itemList is the same
                // CopyOnWriteArrayList that the requester appends to later, so appends do not
                // disturb anyone iterating over it.
                groupList.add(new ContactTagListItem(-1, group.group_name, itemList, group));
                if (CollectionUtil.isEmpty(group.group_member_list)) {
                    Logg.d(TAG, "groupList is empty: " + group);
                    // A group with no members gets a single placeholder child with the
                    // empty-groups prompt, and no requester.
                    itemList.add(new EmptyViewChildItem(
                            ContextHolder.appContext().getString(R.string.chatui_contacts_empty_groups_prompt)));
                    continue;
                }
                // loadContactInfo
                loadContactInfo(group, itemList, context);
            }
        }
        // All tag items are handed over at once, whether or not their members have loaded yet.
        getView().loadGroupContacts(groupList);
    }

    private void loadContactInfo(ContactGroupInfo group, List<IContactListChildItem> itemList, Context context) {
        if (PatchProxy.proxy(new Object[]{group, itemList, context}, this, changeQuickRedirect, false, 22911,
                new Class[]{ContactGroupInfo.class, List.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String groupId = group.group_id;
        if (mRequesterList == null) {
            mRequesterList = new ArrayList<>();
        }
        // The requester keeps the adapter set at this moment, so setContactsListAdapter must be
        // called before the groups load.
        ContactPageRequester requester = new ContactPageRequester(
                group.group_member_list, itemList, mAdapter, this, mUserTypes, context);
        mRequesterList.add(requester);
        requester.request();
    }

    @Override
    public boolean changeChooseMode(Context context) {
        return true;
    }

    @Override
    public List<ShortUserInfo> getSelectedContactList() {
        // Returns a new list of the map's values. Order follows HashMap iteration, not the order
        // of picking.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22912,
                new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<ShortUserInfo>) proxy.result;
        }
        List<ShortUserInfo> list = new ArrayList<>();
        if (mSelectedContacts.isEmpty()) {
            return list;
        }
        list.addAll(mSelectedContacts.values());
        return list;
    }

    @Override
    public void onSelectionStatusChanged(ShortUserInfo data, boolean selected, int count) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(selected ? (byte) 1 : (byte) 0), new Integer(count)},
                this, changeQuickRedirect, false, 22913,
                new Class[]{ShortUserInfo.class, boolean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        onContactSelectionStatusChanged(data, selected);
    }

    @Override
    public String getMyUserId() {
        if (mMyInfoBean != null) {
            return mMyInfoBean.userId;
        }
        return null;
    }

    @Override
    public boolean isUserReserved(String userId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 22914,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return mExistingUserIdSet != null && mExistingUserIdSet.contains(userId);
    }

    @Override
    public boolean isSingleChoose() {
        return mIsSingleChoose;
    }

    @Override
    public boolean isUserSelected(String userId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 22915,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return isContactSelected(userId);
    }

    @Override
    public boolean isContactSingleChoose() {
        return mIsSingleChoose;
    }

    @Override
    public boolean isContactSelected(Object itemKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemKey}, this, changeQuickRedirect, false, 22916,
                new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return mSelectedContacts.containsKey(itemKey);
    }

    @Override
    public void onContactSelectionStatusChanged(ShortUserInfo data, boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(isSelected ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 22917, new Class[]{ShortUserInfo.class, boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (mIsSingleChoose) {
            getView().addSelected(data);
            return;
        }
        String ucid = data.ucid;
        if (isSelected) {
            // The limit is checked before adding, so the map never grows past it. With limit 0,
            // every select is refused.
            if (mSelectCountLimit >= 0 && mSelectedContacts.size() == mSelectCountLimit) {

                getView().showLimitSelectionDialog();
                // The view is still told about the refused pick, together with the unchanged
                // count.
                getView().notifyDataUpdate(data, isSelected, mSelectedContacts.size());
                return;
            }
            // The map is updated before the view, so the notify below reports the new size.
            mSelectedContacts.put(ucid, data);
            getView().addSelected(data);
        } else {
            mSelectedContacts.remove(ucid);
            getView().removeSelected(data);
        }
        // Sent after both add and remove so the view can refresh its count, for example 2 after
        // removing one of three picks.
        getView().notifyDataUpdate(data, isSelected, mSelectedContacts.size());
    }

    public void setContactsListAdapter(BaseExpandableListAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Should be set before picks begin. Preselected users from setSelectedUsers are not checked
     * against it.
     */
    public void setLimitCount(int countLimit) {
        this.mSelectCountLimit = countLimit;
    }

    /**
     * Calls add up: ids from repeated calls merge into one set, and nothing is ever removed. Only
     * a list that CollectionUtil reports as non-empty is added.
     */
    public void setExistingUserId(List<String> users) {
        if (PatchProxy.proxy(new Object[]{users}, this, changeQuickRedirect, false, 22918, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil.isNotEmpty(users)) {
            if (mExistingUserIdSet == null) {
                mExistingUserIdSet = new HashSet<>();
            }
            mExistingUserIdSet.addAll(users);
        }
    }

    /**
     * Seeds the map without notifying the view and without checking the limit. Null entries are
     * skipped, and a repeated ucid keeps the later user.
     */
    public void setSelectedUsers(List<ShortUserInfo> selectedUserList) {
        if (PatchProxy.proxy(new Object[]{selectedUserList}, this, changeQuickRedirect, false, 22919,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedUserList != null && selectedUserList.size() > 0) {
            for (int i = 0; i < selectedUserList.size(); i++) {
                ShortUserInfo userInfo = selectedUserList.get(i);
                if (userInfo != null) {
                    mSelectedContacts.put(userInfo.ucid, userInfo);
                }
            }
        }
    }

    /**
     * Expects a list with at least one entry; the first item's children decide which branch runs.
     */
    private void loadRecentContacts(List<IContactListItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22920, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        IContactListItem contactListItem = list.get(0);
        List<IContactListChildItem> children = contactListItem.getChildren();
        // Whether the first item's children are empty or start with a placeholder, the view still
        // receives the list so it can show the empty page.
        if (CollectionUtils.isEmpty(children) || children.get(0) instanceof EmptyViewChildItem) {
            //即使没有数据，也需要显示空页面
            getView().loadRecentContacts(0, list);
            return;
        }
        getView().loadRecentContacts(0, list);
    }
}
