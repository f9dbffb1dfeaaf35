/*
 * Builds the recent-contacts section for group creation from a list of conversations.
 * pickCommonConversations keeps only conversations of type 1. convertRecentContactsList maps each
 * one to a peer and drops peers without info or of an unwanted user type. The remaining rows are
 * sorted newest first by mRecentConvComparator and capped at thirty. The result is one
 * ContactTagListItem holding those rows, or holding a placeholder row when none remain.
 */
package com.cydetec.sdk.chatui.component.contacts.label;

import android.content.Context;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.EmptyViewChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.ContactTagListItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.IContactListItem;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.group.create.CreateGroupContactsListCallback;
import com.cydetec.sdk.chatui.conv.group.create.contacts.childlist.CreateGroupContactsChildItem;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CreatLabelContactListHelper {
    private static final String TAG = "CreatLabelContactListHelper";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Orders rows newest first by each conversation's latest activity. Rows that carry no
     * ConvBean, such as the empty placeholder, count as time 0 and sort last.
     */
    private static Comparator<IContactListChildItem> mRecentConvComparator = new Comparator<IContactListChildItem>() {

        // Latest of the conversation's modify time, last message send time and draft time,
        // skipping whichever parts are null: modify 100, message 250 and no draft give 250.
        private long getMaxTime(IContactListChildItem item) {
            // When a redirect is registered in changeQuickRedirect, PatchProxy handles the call
            // and the body is skipped; every method in this class opens with the same guard.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 22821, new Class[]{IContactListChildItem.class}, Long.TYPE);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
            ConvBean convBean = null;
            if (item instanceof CreateGroupContactsChildItem) {
                convBean = ((CreateGroupContactsChildItem) item).mConvBean;
            }
            if (convBean == null) {
                return 0;
            }
            long maxTime = convBean.modifyTime;
            if (convBean.latestMsg != null) {
                maxTime = Math.max(maxTime, convBean.latestMsg.getSendTime());
            }
            if (convBean.draftBean != null) {
                maxTime = Math.max(maxTime, convBean.draftBean.getTime());
            }
            return maxTime;
        }

        @Override
        public int compare(IContactListChildItem o1, IContactListChildItem o2) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 22822, new Class[]{IContactListChildItem.class, IContactListChildItem.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Arguments are swapped to sort descending: o1 at 100 and o2 at 250 give signum(150) =
            // 1, so o1 goes after o2.
            long c1 = getMaxTime(o2);
            long c2 = getMaxTime(o1);
            return Long.signum(c1 - c2);
        }
    };

    public static List<IContactListItem> convertRecentContactsList(Context ctx, CreateGroupContactsListCallback callback, List<ConvBean> convBeans, List<Integer> userTypes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, callback, convBeans, userTypes}, null, changeQuickRedirect, true, 22819, new Class[]{Context.class, CreateGroupContactsListCallback.class, List.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<IContactListItem> items = new ArrayList<>();
        List<IContactListChildItem> convItems = new ArrayList<>();
        List<ConvBean> recentConvBeans = pickCommonConversations(convBeans);
        // Filtering runs first, but a null callback still yields an empty list with no section at
        // all.
        if (callback == null) {
            return items;
        }
        // Passed to getPeerInfo with each conversation; conversations for which it returns null
        // are skipped.
        String myUcid = callback.getMyUserId();
        for (ConvBean convBean : recentConvBeans) {
            ShortUserInfo info = ConvUiHelper.getPeerInfo(myUcid, convBean);
            if (info == null) {
                continue;
            }
            // Unlike the paged label list, a user whose type is not listed is dropped rather than
            // shown as a placeholder; an empty userTypes applies no filter.
            if(CollectionUtil.isNotEmpty(userTypes) && !userTypes.contains(info.type)){
                continue;
            }
            convItems.add(new CreateGroupContactsChildItem(info, convBean, callback));
        }
        // The placeholder is added before sorting; it is then the only row, so the sort leaves it
        // in place.
        if (convItems.isEmpty()) {
            convItems.add(new EmptyViewChildItem(ctx.getString(R.string.chatui_group_create_recent_contacts_empty_msg)));
        }
        Collections.sort(convItems, mRecentConvComparator);
        // 只显示前30个会话
        List<IContactListChildItem> limitItems = convItems;
        // With 45 rows, only the 30 most recent are kept.
        if (convItems.size() > 30) {
            limitItems = convItems.subList(0, 30);
        }
        // Copies the rows into a new list, so the section does not hold the subList view over
        // convItems.
        CopyOnWriteArrayList<IContactListChildItem> childItems = new CopyOnWriteArrayList<>(limitItems);
        ContactTagListItem contactsTagListItem = new ContactTagListItem(-12,
                ctx.getString(R.string.chatui_group_create_contacts_recent_contacts), childItems);
        items.add(contactsTagListItem);
        return items;
    }


    /**
     * Returns a new list holding only conversations whose convType is 1, in input order, or an
     * empty list for empty input.
     */
    private static List<ConvBean> pickCommonConversations(List<ConvBean> convBeans) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{convBeans}, null, changeQuickRedirect, true, 22820, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<ConvBean> recentConvBeans = new ArrayList<>();
        if (CollectionUtil.isEmpty(convBeans)) {
            return recentConvBeans;
        }
        for (ConvBean convBean : convBeans) {
            if (convBean.convType == 1) {
                recentConvBeans.add(convBean);
            }
        }
        return recentConvBeans;
    }
}
