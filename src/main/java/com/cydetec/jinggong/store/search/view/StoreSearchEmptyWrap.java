/*
 * Renders a fixed empty-state layout as a list row, reading nothing from the bound item. Its only
 * per-bind work is making the row span every column of a staggered grid.
 */
package com.cydetec.jinggong.store.search.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreSearchEmptyWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        // The layout is fixed and is inflated by the base wrap.
        return R.layout.store_search_empty_view;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, position}, this, changeQuickRedirect, false, 20636, new Class[]{BaseViewHolder.class, BaseItemDto.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only a StaggeredGridLayoutManager supplies these params; under any other layout manager
        // the row's params are left alone.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true); // 占满全行
            // Assigning the params back makes the view request a new layout so the full span is
            // applied.
            holder.itemView.setLayoutParams(lp);
        }
    }
}
