/*
 * Contact-list child row that only shows a prompt message. getView inflates the empty-view layout
 * or reuses a recycled one, and sets the stored message on every call. Clicks are not consumed,
 * and the row reports item type 0.
 */
package com.cydetec.sdk.chatui.component.contacts.ui.childlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 联系人列表中用于显示空提示信息的子项
 */
public class EmptyViewChildItem implements IContactListChildItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Text set on each getView call; as a CharSequence, styled text keeps its spans when passed to
     * setText.
     */
    private final CharSequence mEmptyViewMsg;

    public EmptyViewChildItem(CharSequence emptyViewMsg) {
        mEmptyViewMsg = emptyViewMsg;
    }

    /**
     * Type 0 keeps this row apart from the user (1), load-more (2) and error (3) rows.
     */
    public int getItemType() {
        return 0;
    }

    public View getView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, IConversationInfoCallback callback) {
        // Robust PatchProxy hook; a supported patch returns its own view.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent, callback}, this, changeQuickRedirect, false, 23348, new Class[]{LayoutInflater.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class, IConversationInfoCallback.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            View view;
            ViewHolder holder;
            // Reuses the holder from a recycled view's tag, or inflates and tags a new one; both
            // paths then set the text.
            if (convertView == null) {
                view = inflater.inflate(R.layout.chatui_contacts_list_empty_view, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            // Set on every call, so a recycled row never keeps another item's message.
            holder.promptTextView.setText(this.mEmptyViewMsg);
            return view;
        }
    }

    /**
     * Returns false, so the click is left unhandled and the list can apply its default behaviour.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    public String toString() {
        // Same Robust hook; otherwise the message is embedded in the description.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23349, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return "EmptyViewChildItem{mEmptyViewMsg=" + mEmptyViewMsg + '}';
        }
    }

    /**
     * Keeps the prompt TextView, found once per inflated row.
     */
    public static class ViewHolder {
        final TextView promptTextView;

        private ViewHolder(View view) {
            this.promptTextView = (TextView) ViewHelper.findView(view, R.id.chatui_tv_contacts_empty_msg);
        }

    }
}
