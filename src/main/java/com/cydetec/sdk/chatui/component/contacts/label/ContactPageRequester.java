/*
 * Loads label member details page by page for an expandable contact list and appends them as child
 * rows. The constructor splits the full id list into pages of PAGE_SIZE. request() fetches the
 * page at mPageIndex through ContactsManager, and the shared callback advances the index on
 * success and turns each user into a row. While pages remain, a single load-more row is kept at
 * the end of childListItems. childListItems and the adapter belong to the caller, so every change
 * ends with notifyDataSetChanged, and cancel() stops only the latest fetch.
 */
package com.cydetec.sdk.chatui.component.contacts.label;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ContactsManager;
import com.cydetec.sdk.chatui.component.contacts.label.ui.ContactLoadMoreItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.ContactErrorHolderItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.conv.group.create.CreateGroupContactsListCallback;
import com.cydetec.sdk.chatui.conv.group.create.contacts.childlist.CreateGroupContactsChildItem;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

public class ContactPageRequester {
    /**
     * Ids per fetch; with 45 ids dividIds builds three pages of 20, 20 and 5.
     */
    private static final int PAGE_SIZE = 20;
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<IContactListChildItem> childListItems;
    private List<String> lsAllGroupIds;
    /**
     * Each page is a subList view into lsAllGroupIds, so the source list must not be structurally
     * changed while pages are still in use.
     */
    private List<List<String>> mPageList;
    /**
     * Index of the next page to fetch. Only a non-null response advances it, so after a failure
     * the same page is requested again.
     */
    private int mPageIndex;
    private BaseExpandableListAdapter mAdapter;
    private CreateGroupContactsListCallback mCallback;
    private Subscription mContactInfoSubscription;
    private ContactLoadMoreItem mLoadMoreItem;
    private List<Integer> mUserTypes;
    private Context mCtx;
    private Set<String> rquestIds;
    public ContactPageRequester(List<String> lsAllGroupIds, List<IContactListChildItem> childListItems, BaseExpandableListAdapter mAdapter, CreateGroupContactsListCallback callback,List<Integer> userTypes,Context ctx) {
        this.childListItems = childListItems;
        this.lsAllGroupIds = lsAllGroupIds;
        this.mCallback = callback;
        this.mAdapter = mAdapter;
        this.mUserTypes = userTypes;
        dividIds();
        mCtx = ctx;
    }

    private void dividIds(){
        // When a redirect is registered in changeQuickRedirect, PatchProxy handles the call and
        // the body is skipped; every method in this class opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no ids no pages are built and mPageList stays null.
        if (lsAllGroupIds.size() > 0) {
            if (mPageList == null) {
                mPageList = new ArrayList<>();
            } else {
                mPageList.clear();
            }
            for (int i = 0; i < lsAllGroupIds.size(); i = i + PAGE_SIZE) {
                // Caps the last page at the end of the list: for 45 ids, i = 40 gives endIndex 45.
                int endIndex = Math.min(i + PAGE_SIZE, lsAllGroupIds.size());
                mPageList.add(lsAllGroupIds.subList(i, endIndex));
            }
        }
    }

    public void request(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil.isNotEmpty(mPageList)) {
            feacthContactsInfo();
        }
    }

    private void feacthContactsInfo(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Past the last page no request is sent and the load-more row is only marked as all
        // loaded.
        if (hasMore()) {
            List<String> mlsGroupIds = mPageList.get(mPageIndex);
            // A set, so duplicate ids within one page are sent once.
            rquestIds = new HashSet<>(mlsGroupIds);
            // Kept so cancel() can stop this request; each newer fetch replaces the reference.
            mContactInfoSubscription = ContactsManager.getInstance().fetchLabelMembers(rquestIds, mContactInfoCallBack);
        } else {
            if (mLoadMoreItem != null) {
                mLoadMoreItem.setState(ContactLoadMoreItem.STATE_ALL_LOADED);
            }
        }
    }

    private CallBackListener<List<ShortUserInfo>> mContactInfoCallBack = new CallBackListener<List<ShortUserInfo>>() {

        @Override
        public void onResponse(List<ShortUserInfo> result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22817, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null result counts as failure: the index stays and the row shows failed, but
            // notifyDataSetChanged still runs to rebuild the trailing row.
            if (result!=null) {
                mPageIndex++;
                if (mLoadMoreItem != null) {
                    mLoadMoreItem.setState(ContactLoadMoreItem.STATE_LOAD_COMPLETE);
                }
            } else {
                if (mLoadMoreItem != null) {
                    mLoadMoreItem.setState(ContactLoadMoreItem.STATE_FAILED);
                }
            }
            notifyDataSetChanged(result);
        }

        @Override
        public void onError(IMException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22818, new Class[]{IMException.class}, Void.TYPE).isSupported) {
                return;
            }
            // Errors leave the rows untouched, mark the load-more row failed and show a toast;
            // mPageIndex stays, so a new request() retries this page.
            if (mLoadMoreItem != null) {
                mLoadMoreItem.setState(ContactLoadMoreItem.STATE_FAILED);
            }
            String netErrorMsg = mCtx.getResources().getString(R.string.chatui_contacts_label_defualt_net_error_msg);
            ToastUtil.toast(mCtx, netErrorMsg);
        }
    };

    public void cancel(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mContactInfoSubscription != null) {
            mContactInfoSubscription.unsubscribe();
        }
    }

    private boolean hasMore() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22815, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True while a page exists at mPageIndex; mPageList must already be built.
        return mPageIndex < mPageList.size();
    }

    private void notifyDataSetChanged(List<ShortUserInfo> userInfos) {
        if (PatchProxy.proxy(new Object[]{userInfos}, this, changeQuickRedirect, false, 22816, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (childListItems == null) {
            return;
        }
        // The load-more row is taken out first so new rows land before it, and it is re-added
        // last.
        if (mLoadMoreItem != null) {
            //最后一个是加载更多的view
            childListItems.remove(mLoadMoreItem);
            mAdapter.notifyDataSetChanged();
        }
        if (userInfos != null) {
            for (ShortUserInfo userInfo : userInfos) {
                // When user types are given and this user's type is not among them, an error
                // placeholder keyed by ucid takes the place of the selectable row; with no types
                // every user is accepted.
                if(CollectionUtil.isNotEmpty(mUserTypes) && !mUserTypes.contains(userInfo.type)){
                    childListItems.add(new ContactErrorHolderItem(userInfo.ucid));
                } else {
                    childListItems.add(new CreateGroupContactsChildItem(userInfo, null, mCallback));
                }
            }
        }

        if (hasMore()) {
            // One load-more row is created lazily and reused; it receives this requester.
            if (mLoadMoreItem == null) {
                mLoadMoreItem = new ContactLoadMoreItem(this);

            }
            childListItems.add(mLoadMoreItem);
        } else {
            // On the last page no row is re-added and any existing one is marked all loaded.
            if (mLoadMoreItem != null) {
                mLoadMoreItem.setState(ContactLoadMoreItem.STATE_ALL_LOADED);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
