/*
 * Supplies the conversation list's loading row: a static factory inflates the loading layout into
 * a holder that keeps its progress bar, binding shows that bar and recycling hides it. The row
 * carries no conversation, so it reports no unread messages and a null conversation, and asking it
 * for a message time fails. Each method with a PatchProxy call first offers the call to it, and
 * when a patch handles the call the patch's result is used instead of the body.
 */
package com.cydetec.sdk.chatui.conv.convlist.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.search.SearchContext;
import com.cydetec.sdk.im.bean.ConvBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConvListLoadingViewListItem implements IConvListItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the progress bar found once at creation, so bind and recycle can reach it without
     * searching the view tree again.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        ContentLoadingProgressBar loadingProgressBar;

        LoadingViewHolder(View itemView) {
            super(itemView);
            loadingProgressBar = itemView.findViewById(R.id.loading_progress_bar);
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // When a patch handles the call, its holder is returned and the layout is never inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup}, null, changeQuickRedirect,
                true, 26716, new Class[]{LayoutInflater.class, ViewGroup.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Passing false for attach leaves adding the view to the parent to RecyclerView, which
        // must own it.
        View view = layoutInflater.inflate(R.layout.chatui_view_loading, viewGroup, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public long getLatestMsgTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26717, new Class[0],
                long.class);
        // Unless a patch supplies a value, this row has no message time, so any caller that sorts
        // or compares rows by time must skip it or get an AssertionError.
        if (!result.isSupported) {
            throw new AssertionError("empty view do not have msg time");
        }
        return (Long) result.result;
    }

    @Override
    public void onBindViewHolder(Context context, Context hostContext, RecyclerView.ViewHolder holder, int position, SearchContext searchContext) {
        if (PatchProxy.proxy(new Object[]{context, hostContext, holder, new Integer(position), searchContext}, this,
                changeQuickRedirect, false, 26718,
                new Class[]{Context.class, Context.class, RecyclerView.ViewHolder.class, int.class, SearchContext.class},
                void.class).isSupported) {
            return;
        }
        // The cast assumes the holder came from this class's onCreateViewHolder; any other holder
        // type raises ClassCastException.
        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
        // ContentLoadingProgressBar.show waits a short minimum delay before appearing, so a load
        // that finishes quickly never flashes the bar.
        loadingViewHolder.loadingProgressBar.show();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 26719,
                new Class[]{RecyclerView.ViewHolder.class}, void.class).isSupported) {
            return;
        }
        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
        // Hiding on recycle stops the bar for a holder leaving the screen; hide also keeps a bar
        // that did appear visible for a minimum time.
        loadingViewHolder.loadingProgressBar.hide();
    }

    @Override
    public boolean hasUnReadMsg() {
        return false;
    }

    @Override
    public ConvBean getConvBean() {
        // Null marks that this row stands for no conversation, so callers must check before using
        // the result.
        return null;
    }

}
