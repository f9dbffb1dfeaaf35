/*
 * Supplies the progress row shown while organization data loads, built the same way as the empty
 * row. A static factory inflates the shared loading view into a plain holder. The item reports
 * view type 0 and has nothing to bind.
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

public class OrgLoadingItem implements IOrgListItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A patch redirect, when it handles the call, supplies the holder instead of the code
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent}, null, changeQuickRedirect, true, 22975, new Class[]{ViewGroup.class}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.chatui_view_loading, parent ,false);
        return new OrgLoadingItemViewHolder(view);
    }

    @Override
    public int getItemViewType() {
        // 0 marks the loading row; the empty and user rows here use 2 and 1.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object eventPayload) {

    }

    public static class OrgLoadingItemViewHolder extends RecyclerView.ViewHolder {

        public OrgLoadingItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
