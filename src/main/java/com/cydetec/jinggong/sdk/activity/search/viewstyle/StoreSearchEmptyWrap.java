/*
 * Shows the empty-result row of a search list. layout supplies search_empty_view, and
 * bindViewHolder binds no data. When the list uses a staggered grid, the row spans every column,
 * so the empty message is not squeezed into one.
 */
package com.cydetec.jinggong.sdk.activity.search.viewstyle;

import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreSearchEmptyWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
    public int layout() {
        return R.layout.search_empty_view;
    }

    @Override // com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, Integer.valueOf(position)}, this, changeQuickRedirect, false, 19213, new Class[]{BaseViewHolder.class, BaseItemDto.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The params can be null or of another type under other layout managers; the row then
        // keeps its params as they are.
        ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
        if (itemParams != null && (itemParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
            StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) itemParams;
            staggeredParams.setFullSpan(true);
            // The params are set back on the view so the full-span change takes effect.
            holder.itemView.setLayoutParams(staggeredParams);
        }
    }
}
