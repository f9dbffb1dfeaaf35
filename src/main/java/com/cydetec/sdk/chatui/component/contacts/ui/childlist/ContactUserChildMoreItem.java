/*
 * Load-more child row at the end of a contact group. getView inflates or recycles a single-text
 * row, and setState records a loading state and writes the matching status text into a ViewHolder.
 * The row consumes clicks and reports item type 2. The constructor keeps the group id, user id
 * list, child item list, callback and adapter as given, without copying them.
 */
package com.cydetec.sdk.chatui.component.contacts.ui.childlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsOperationCallback;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ContactUserChildMoreItem implements IContactListChildItem {
    /**
     * Load states; setState changes the text for 1, 3, 4 and 5 and leaves it as it is for 2
     * (idle).
     */
    public static final int STATE_IDEL = 2;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 3;
    public static final int STATE_ALL_LOADED = 4;
    public static final int STATE_LOAD_COMPLETE = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ContactsOperationCallback mOperationCallback;
    private String mGroupId;
    private List<IContactListChildItem> mChildListItems;
    private List<String> mUserIds;
    private BaseExpandableListAdapter mAdapter;
    private int mState;

    /**
     * Every item starts idle; the lists are stored as the references passed in.
     */
    public ContactUserChildMoreItem(String groupId, List<String> userIds, List<IContactListChildItem> dataItems, ContactsOperationCallback operationCallback, BaseExpandableListAdapter adapter) {
        this.mState = STATE_IDEL;
        this.mOperationCallback = operationCallback;
        this.mGroupId = groupId;
        this.mChildListItems = dataItems;
        this.mUserIds = userIds;
        this.mAdapter = adapter;
    }

    public int getItemType() {
        return 2;
    }

    public View getView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, IConversationInfoCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent, callback}, this, changeQuickRedirect, false, 23346, new Class[]{LayoutInflater.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class, IConversationInfoCallback.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            View view;
            // Inflates once with attachToRoot false and tags the holder; recycled rows are
            // returned unchanged, so status text set earlier through setState stays on them.
            if (convertView == null) {
                view = inflater.inflate(R.layout.chatui_contacts_list_tag_child_more_item, parent, false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                ViewHolder holder = (ViewHolder) convertView.getTag();
            }
            return view;
        }
    }

    /**
     * Returns true so the list treats the click as handled.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return true;
    }

    public String toString() {
        return "more item";
    }

    /**
     * Stores the state first, then logs it at error level with this item's toString, then updates
     * the text. The holder is dereferenced for every non-idle known state, so callers need to pass
     * the holder of the row on screen.
     */
    public void setState(ContactUserChildMoreItem.ViewHolder holder, int state) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(state)}, this, changeQuickRedirect, false, 23347, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.mState = state;
            Logg.e("ckTrac", "====>setState=" + this.mState + ":" + this);
            // There is no default branch: an unknown value is stored in mState but leaves the text
            // unchanged; for example, setState(holder, 7) only logs.
            switch (this.mState) {
                case STATE_IDEL:
                    break;
                case STATE_LOADING:
                    holder.tvLoadMoreTextView.setText(R.string.chatui_loadmore_state_loading);
                    break;
                case STATE_FAILED:
                    holder.tvLoadMoreTextView.setText(R.string.chatui_loadmore_state_fail);
                    break;
                case STATE_ALL_LOADED:
                    holder.tvLoadMoreTextView.setText(R.string.chatui_loadmore_state_allloaded);
                    break;
                // STATE_LOAD_COMPLETE shows the same loading string as STATE_LOADING.
                case STATE_LOAD_COMPLETE:
                    holder.tvLoadMoreTextView.setText(R.string.chatui_loadmore_state_loading);
            }

        }
    }

    /**
     * Holds the status TextView that setState writes to.
     */
    public static class ViewHolder {
        final TextView tvLoadMoreTextView;

        private ViewHolder(View view) {
            this.tvLoadMoreTextView = (TextView) ViewHelper.findView(view, R.id.chat_ui_contacts_child_loadmore);
        }

    }
}
