/*
 * Shows an empty-result or failed-request row in one of two modes, chosen by the constructor used.
 * The text mode shows mEmptyText in the layout's TextView. The retry mode hides the text and adds
 * a DataFailedView to the FrameLayout root, wired to the retry listener. A recycled row view can
 * switch modes: leaving retry mode removes the failed view and shows the text again.
 */
package com.cydetec.sdk.chatui.component.contacts.ui.listitem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.chatui.view.DataFailedView;

import java.util.List;

/**
 * 搜索结果为空的视图 或请求错误的视图
 */
public class EmptyListItem implements IContactListItem {
    private String mEmptyText;
    private boolean addRetryView = false;
    private DataFailedView.RetryListener mListener;

    /**
     * Text mode: addRetryView stays false and there is no listener.
     */
    public EmptyListItem(String emptyText) {
        mEmptyText = emptyText;
    }

    /**
     * mEmptyText stays null here. If addRetryView is false, the row shows whatever text the layout
     * or an earlier bind left.
     */
    public EmptyListItem(boolean addRetryView, DataFailedView.RetryListener listener) {
        this.addRetryView = addRetryView;
        this.mListener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chatui_contacts_result_list_empty, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Null or empty text leaves the TextView unchanged, so a recycled view keeps its previous
        // text.
        if (!TextUtils.isEmpty(mEmptyText)) {
            viewHolder.emptyTextView.setText(mEmptyText);
        }
        // The retry view is built once per row view. Later binds of the same view do not add it again.
        if (addRetryView) {
            viewHolder.emptyTextView.setVisibility(View.GONE);
            if (viewHolder.failedView == null) {
                viewHolder.failedView = new DataFailedView(convertView.getContext());
                viewHolder.failedView.setTopMargin(0);
                viewHolder.rootView.addView(viewHolder.failedView);
            }
            // Rebound every time so a recycled view calls this item's listener, not a previous
            // one.
            viewHolder.failedView.setRetryListener(mListener);
        } else {
            if (viewHolder.failedView != null) {
                // The field is nulled so that a later retry-mode bind of the same view builds a
                // fresh DataFailedView.
                viewHolder.rootView.removeView(viewHolder.failedView);
                viewHolder.failedView = null;
            }
            viewHolder.emptyTextView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int getItemType() {
        // Type 5 keeps these rows from being recycled as other row kinds that use their own type
        // numbers.
        return 5;
    }

    @Override
    public IContactListChildItem getChild(int childPosition) {
        // 该类型不支持子项
        throw new AssertionError("this item do not have child");
    }

    @Override
    public List<IContactListChildItem> getChildren() {
        throw new AssertionError("this item do not have child");
    }

    @Override
    public int getChildrenCount() {
        // 该类型无子项，返回0
        return 0;
    }

    @Override
    public String getGroupItemName() {
        return null;
    }

    @Override
    public String toString() {
        return "GroupListItem{" +
                "mConvBean=" +
                '}';
    }

    /**
     * rootView is cast to FrameLayout, so the layout's root must be a FrameLayout or the holder
     * throws ClassCastException. failedView is null unless the view was last bound in retry mode.
     */
    public static class ViewHolder {
        final FrameLayout rootView;
        final TextView emptyTextView;
        DataFailedView failedView;

        private ViewHolder(View rootView) {
            this.rootView = (FrameLayout) rootView;
            emptyTextView = (TextView) ViewHelper.findView(rootView, R.id.chatui_contact_empty_textview);
        }
    }
}
