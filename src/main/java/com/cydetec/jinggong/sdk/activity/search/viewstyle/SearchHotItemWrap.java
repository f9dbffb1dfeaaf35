/*
 * Binds the hot-search block of a search list: a title, spacer views chosen by item count, and a
 * tag cloud of queries. bindViewHolder makes the row span a staggered grid, attaches a
 * SearchHotTagAdapter to the TagCloudLayout or reuses one, loads data.list into it and sets a tap
 * listener. The listener calls clickItem, which opens the search result route with the tapped
 * query. The mSearchHotTagAdapter field carries the adapter between binds.
 */
package com.cydetec.jinggong.sdk.activity.search.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.R;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.activity.search.adapter.SearchHotTagAdapter;
import com.cydetec.jinggong.sdk.activity.search.bean.SearchHotResultBean;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchHotItemWrap extends RecyBaseViewObtion<SearchHotResultBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the adapter created most recently in bindViewHolder; every bind clears and refills the
     * list through this field.
     */
    private SearchHotTagAdapter mSearchHotTagAdapter;

    @Override // com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
    public int layout() {
        return R.layout.search_hot_layout;
    }

    @Override // com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
    public void bindViewHolder(BaseViewHolder holder, final SearchHotResultBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, Integer.valueOf(position)}, this, changeQuickRedirect, false, 19208, new Class[]{BaseViewHolder.class, SearchHotResultBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In a staggered grid the hot block spans every column, not one. Under other layout
        // managers the params are not a StaggeredGridLayoutManager.LayoutParams, so this step is
        // skipped.
        ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
        if (itemParams != null && (itemParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
            StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) itemParams;
            staggeredParams.setFullSpan(true);
            holder.itemView.setLayoutParams(staggeredParams);
        }
        // itemSize 0 hides view_position_zero and itemSize 1 hides view_margin. Any other value,
        // such as 2, leaves both spacers showing.
        holder.setGone(R.id.view_position_zero, data.itemSize == 0);
        holder.setGone(R.id.view_margin, data.itemSize == 1);
        holder.setText(R.id.tv_hot_title, AppContextUtils.getString(R.string.other_user_search));
        TagCloudLayout mHistoryLl = (TagCloudLayout) holder.getView(R.id.search_flow_layout_hot);
        // Removes tag views left by an earlier bind before the adapter fills the cloud again.
        mHistoryLl.removeAllViews();
        mHistoryLl.setVisibility(View.VISIBLE);
        // The instanceof test also fails when the cloud has no adapter yet, so the first bind
        // always creates one.
        if (!(mHistoryLl.getAdapter() instanceof SearchHotTagAdapter)) {
            this.mSearchHotTagAdapter = new SearchHotTagAdapter(this.context);
            mHistoryLl.setAdapter(this.mSearchHotTagAdapter);
        }
        this.mSearchHotTagAdapter.clear();
        this.mSearchHotTagAdapter.setDatas(data.list);
        // The listener captures this bind's data, so a tap position indexes the list that is
        // currently shown.
        mHistoryLl.setItemClickListener(new TagCloudLayout.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.ke.libcore.core.ui.tablayout.TagCloudLayout.OnItemClickListener
            public void itemClick(TagCloudLayout group, int position2) {
                if (!PatchProxy.proxy(new Object[]{group, Integer.valueOf(position2)}, this, changeQuickRedirect, false, 19210, new Class[]{TagCloudLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    SearchHotItemWrap.this.clickItem(data, position2);
                }
            }
        });
    }

    /**
     * Navigates only when data and its list are non-empty, position is below the list size, and
     * that item has a non-empty query. With a three-item list, position 3 fails the size check and
     * the tap does nothing.
     */
    public void clickItem(SearchHotResultBean data, int position) {
        if (!PatchProxy.proxy(new Object[]{data, Integer.valueOf(position)}, this, changeQuickRedirect, false, 19209, new Class[]{SearchHotResultBean.class, Integer.TYPE}, Void.TYPE).isSupported && data != null && !CollectionUtil2.isEmpty(data.list) && data.list.size() > position && data.list.get(position) != null && !TextUtils.isEmpty(data.list.get(position).query)) {
            // The tapped query goes to the search result route as search_word, and navigation
            // starts from the wrap's context.
            Router.create("beikejinggong://decorate/search/result").with("search_word", data.list.get(position).query).navigate(this.context);
        }
    }
}
