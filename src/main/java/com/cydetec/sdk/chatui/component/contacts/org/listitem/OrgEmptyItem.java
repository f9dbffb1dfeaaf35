/*
 * Supplies the list row shown when an organization list has nothing to show. A static factory
 * inflates the empty-state layout into a bare holder. The item reports view type 2 and binds
 * nothing, since the layout carries no per-item data.
 */
package com.cydetec.sdk.chatui.component.contacts.org.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrgEmptyItem implements IOrgListItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // When a patch redirect handles the call, its holder is returned and the inflation below
        // is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent}, null, changeQuickRedirect, true, 22974, new Class[]{ViewGroup.class}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent supplies the layout params, while false leaves attaching the row to the
        // RecyclerView.
        View view = inflater.inflate(R.layout.chatui_item_org_empty, parent ,false);
        return new OrgEmptyItemViewHolder(view);
    }

    @Override
    public int getItemViewType() {
        // 2 keeps this row apart from the loading row (0) and the user row (1) of this package.
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object eventPayload) {

    }

    public static class OrgEmptyItemViewHolder extends RecyclerView.ViewHolder {

        public OrgEmptyItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
