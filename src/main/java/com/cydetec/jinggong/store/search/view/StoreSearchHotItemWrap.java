/*
 * Renders the hot-tag block as one full-width row in a staggered grid. Each bind first adjusts
 * spacer visibility from the product count, then refills a TagCloudLayout through a
 * SearchHotTagAdapter with the bean's tags. Finally it installs a click listener that opens the
 * search result page for the tapped tag's query. Adapter and listener both read the same bean
 * list, so a tapped position maps directly to a tag.
 */
package com.cydetec.jinggong.store.search.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.search.bean.StoreSearchHotResultBean;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreSearchHotItemWrap extends RecyBaseViewObtion<StoreSearchHotResultBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared across every bind of this wrap; on each bind it is set to the adapter of the
     * TagCloudLayout being bound, creating one if that layout does not yet hold this adapter type.
     */
    private SearchHotTagAdapter mSearchHotTagAdapter;

    @Override
    public int layout() {
        // The row is inflated from a fixed layout that holds the title, the spacer views and the
        // tag cloud.
        return R.layout.search_hot_layout;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final StoreSearchHotResultBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 20637, new Class[]{BaseViewHolder.class, StoreSearchHotResultBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This makes the block span every grid column in the same way as the empty-state row;
        // other layout managers are left unchanged.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true); // 占满全行
            holder.itemView.setLayoutParams(lp);
        }

        // With 0 products above, view_position_zero is hidden; with 1, view_margin is hidden. For
        // example, itemSize 3 leaves both visible.
        holder.setGone(R.id.view_position_zero, data.itemSize == 0);
        holder.setGone(R.id.view_margin, data.itemSize == 1);
        // A fixed title is set here, and the bean's title field is not read.
        holder.setText(R.id.tv_hot_title, "其他用户还在搜");

        TagCloudLayout hotList = holder.getView(R.id.search_flow_layout_hot);
        // Old tag children from a recycled holder are removed before the adapter is refilled.
        hotList.removeAllViews();
        hotList.setVisibility(View.VISIBLE);

        // An adapter is created only when this layout has none of this type; otherwise the
        // layout's existing adapter is cleared and refilled.
        if (!(hotList.getAdapter() instanceof SearchHotTagAdapter)) {
            mSearchHotTagAdapter = new SearchHotTagAdapter(context);
            hotList.setAdapter(mSearchHotTagAdapter);
        } else {
            mSearchHotTagAdapter = (SearchHotTagAdapter) hotList.getAdapter();
        }
        // The adapter is cleared and then given this bean's tags, so entries from a previous bind
        // never mix with the current ones.
        mSearchHotTagAdapter.clear();
        mSearchHotTagAdapter.setDatas(data.list);

        // A new listener is installed on every bind and captures this bind's bean, so taps on a
        // recycled holder resolve against the current tags.
        hotList.setItemClickListener(new TagCloudLayout.OnItemClickListener() {
            @Override
            public void itemClick(TagCloudLayout parent, int position) {
                if (PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 20639, new Class[]{TagCloudLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                StoreSearchHotItemWrap.this.clickItem(data, position);
            }
        });
    }

    /**
     * Each guard must pass before routing: a non-null bean, a non-empty list, a position inside
     * it, a non-null tag and a non-empty query. Otherwise the tap does nothing.
     */
    public void clickItem(StoreSearchHotResultBean bean, int position) {
        if (PatchProxy.proxy(new Object[]{bean, new Integer(position)}, this, changeQuickRedirect, false, 20638, new Class[]{StoreSearchHotResultBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null && !CollectionUtil2.isEmpty(bean.list) && bean.list.size() > position && bean.list.get(position) != null && !TextUtils.isEmpty(bean.list.get(position).query)) {
            // Opens the store search result page with the tag's query passed under search_word.
            Router.create("beikejinggong://decorate/store/search/result").with("search_word", bean.list.get(position).query).navigate(context);
        }
    }
}
