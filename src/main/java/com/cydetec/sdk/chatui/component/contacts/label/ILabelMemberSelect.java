/*
 * Declares the contract for picking a label's members. The presenter loads recent and group
 * contacts and hands them to the view. The view reports each add or removal together with a count,
 * keeps the selected users, and can show a selection-limit dialog.
 */
package com.cydetec.sdk.chatui.component.contacts.label;

import android.content.Context;

import com.cydetec.sdk.chatui.component.contacts.ui.listitem.IContactListItem;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

import java.util.List;

/** The screen that picks a label's members, and its presenter. */
public interface ILabelMemberSelect {

    interface IView {
        void loadRecentContacts(int index, List<IContactListItem> list);

        void loadGroupContacts(List<IContactListItem> list);

        void notifyDataUpdate(ShortUserInfo contactItem, boolean isAdd, int count);

        void addSelected(ShortUserInfo userInfo);

        void removeSelected(ShortUserInfo userInfo);

        void showLimitSelectionDialog();
    }

    interface IPresenter {
        void loadData(Context context);

        boolean changeChooseMode(Context context);

        List<ShortUserInfo> getSelectedContactList();
    }
}
