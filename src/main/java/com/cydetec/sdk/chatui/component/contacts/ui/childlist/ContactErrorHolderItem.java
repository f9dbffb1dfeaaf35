/*
 * Contact-list child row shown in place of a contact that could not be presented. getView inflates
 * the error layout once, tags it with a ViewHolder and hands the same view back when the list
 * recycles it. The row binds no data, reports item type 3 and swallows clicks.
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

public class ContactErrorHolderItem implements IContactListChildItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String mErroUcid;

    public ContactErrorHolderItem(String errorUcid){
        mErroUcid = errorUcid;
    }

    @Override
    public View getView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, IConversationInfoCallback callback) {
        // Robust PatchProxy hook: when a patch supplies this method, its view is returned and the
        // body below does not run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent, callback}, this, changeQuickRedirect, false, 23340, new Class[]{LayoutInflater.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class, IConversationInfoCallback.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            View view;
            // With no recycled view, inflate with attachToRoot false, since the list itself adds
            // the returned row to parent.
            if (convertView == null) {
                view = inflater.inflate(R.layout.chatui_contacts_list_tag_child_error_item, parent, false);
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
     * Type 3 keeps this row apart from the empty (0), user (1) and load-more (2) rows in this
     * package.
     */
    public int getItemType() {
        return 3;
    }

    /**
     * Returning true marks the click as handled, so nothing else reacts to taps on this row.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return true;
    }

    public String toString() {
        return "more item";
    }

    public static class ViewHolder {
        final TextView tvLoadMoreTextView;

        private ViewHolder(View view) {
            this.tvLoadMoreTextView = (TextView) ViewHelper.findView(view, R.id.chat_ui_contacts_child_error);
        }

    }


}
