/*
 * Renders the "load more" child row of an expandable contacts list and drives paging from it.
 * getView inflates or reuses the row, stores its ViewHolder in the shared holder field, and then
 * calls startLoadingMore. startLoadingMore switches to the loading state and asks the
 * ContactPageRequester for the next page, but only from the idle, load-complete or failed states.
 * setState records the state and rewrites the row text through holder, so getView must have run at
 * least once before it is called. Tapping the row retries only after a failure.
 */
package com.cydetec.sdk.chatui.component.contacts.label.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.label.ContactPageRequester;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IContactListChildItem;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.IConversationInfoCallback;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ContactLoadMoreItem implements View.OnClickListener, IContactListChildItem {
    public static final int STATE_LOADING = 1;
    public static final int STATE_IDEL = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_ALL_LOADED = 4;
    public static final int STATE_LOAD_COMPLETE = 5;
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ContactPageRequester contactPageRequester;
    /**
     * Starts idle so the first time the row is shown it passes the check in startLoadingMore and
     * fires a request.
     */
    private int mState = STATE_IDEL;
    /**
     * Written on every getView and read by setState, so it always points at the most recently
     * bound row view.
     */
    ViewHolder holder;

    public ContactLoadMoreItem(ContactPageRequester contactPageRequester) {
        this.contactPageRequester = contactPageRequester;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, int groupPosition, int childPosition, boolean b, View convertView, ViewGroup parent, IConversationInfoCallback iConversationInfoCallback) {
        // When the patch redirect reports isSupported, its result replaces the body below; every
        // patched method in these files uses this same guard.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater, new Integer(groupPosition), new Integer(childPosition), new Byte(b ? (byte) 1 : (byte) 0), convertView, parent, iConversationInfoCallback}, this, changeQuickRedirect, false, 22924, new Class[]{LayoutInflater.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, android.view.ViewGroup.class, IConversationInfoCallback.class}, View.class);
        if (localPatchProxyResult.isSupported) {
            return (android.view.View) localPatchProxyResult.result;
        } else {
            View view;
            // The holder is kept as the view's tag, so a recycled convertView gives back its
            // TextView without another lookup.
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.chatui_contacts_list_tag_child_more_item, parent, false);
                this.holder = new ContactLoadMoreItem.ViewHolder(view);
                view.setTag(this.holder);
            } else {
                view = convertView;
                this.holder = (ContactLoadMoreItem.ViewHolder) convertView.getTag();
            }

            view.setOnClickListener(this);
            // Requesting on every display means scrolling the row into view loads the next page;
            // repeats are blocked by the state check while a request is in flight or everything is
            // loaded.
            this.startLoadingMore();
            return view;
        }
    }

    private void startLoadingMore() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22925, new Class[0], Void.TYPE).isSupported) {
            // Example: a state of 1 (loading) or 4 (all loaded) does nothing; a state of 3
            // (failed) moves to 1 and calls request().
            if (this.mState == STATE_IDEL || this.mState == STATE_LOAD_COMPLETE || this.mState == STATE_FAILED) {
                // The state is set before the request, so a request that reports back at once
                // through setState leaves its own state in place instead of being overwritten with
                // loading.
                this.setState(STATE_LOADING);
                contactPageRequester.request();
            }

        }
    }

    public void setState(int state) {
        if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 22926, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.mState = state;
            Logg.e("ckTrac", "====>setState=" + this.mState + ":" + this);
            // STATE_IDEL has no case, so switching to idle leaves the previous text on screen;
            // load-complete shows the same text as loading.
            switch (this.mState) {
                case STATE_LOADING:
                    this.holder.tvLoadMoreTextView.setText(R.string.chatui_loadmore_state_loading);
                    break;
                case STATE_FAILED:
                    this.holder.tvLoadMoreTextView.setText(R.string.chatui_loadmore_state_fail);
                    break;
                case STATE_ALL_LOADED:
                    this.holder.tvLoadMoreTextView.setText(R.string.chatui_loadmore_state_allloaded);
                    break;
                case STATE_LOAD_COMPLETE:
                    this.holder.tvLoadMoreTextView.setText(R.string.chatui_loadmore_state_loading);
            }

        }
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        // Reports the child click as handled; the retry itself is done by the row's own
        // OnClickListener set in getView.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22927, new Class[]{View.class}, Void.TYPE).isSupported) {
            // A return of 1 from the analytics bridge ends the click here and skips the retry.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            // Only the failed state retries; taps in any other state are ignored.
            if (this.mState == STATE_FAILED) {
                this.startLoadingMore();
            }

        }
    }

    /**
     * A fixed name, which is what appears in the setState log line in place of the default
     * identity string.
     */
    public String toString() {
        return "ContactLoadMoreItem";
    }

    public static class ViewHolder {
        final TextView tvLoadMoreTextView;

        private ViewHolder(View view) {
            this.tvLoadMoreTextView = (TextView) ViewHelper.findView(view, R.id.chat_ui_contacts_child_loadmore);
        }
    }
}
