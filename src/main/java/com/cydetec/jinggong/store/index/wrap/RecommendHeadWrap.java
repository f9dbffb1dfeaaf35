/*
 * Binds a header row for the recommendation list. It sets no content; it only makes the row span
 * every column when the list uses a StaggeredGridLayoutManager, so the header sits above the
 * products instead of taking a single column.
 */
package com.cydetec.jinggong.store.index.wrap;

import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.index.bean.RecommendHeadBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecommendHeadWrap extends RecyBaseViewObtion<RecommendHeadBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder helper, RecommendHeadBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 20350, new Class[]{BaseViewHolder.class, RecommendHeadBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Other layout managers leave the params untouched. setLayoutParams is called again so
        // that the changed full-span flag is applied to the view.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            helper.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int layout() {
        return R.layout.wrap_store_index_recommend_head;
    }
}
