/*
 * Extends the common RecyclerView adapter so the load-more footer row can be given a custom
 * height. A LOADING_VIEW holder gets extra height and a tag when it is created. Every bind of a
 * tagged holder then sets its height to mLoadMoreHeight. If no height was set, the first tagged
 * bind picks 70dp and keeps it.
 */
package com.cydetec.jinggong.store.setmeal;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class KRecyCommonAdapterType extends RecyCommonAdapterType {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marks load-more holders at creation so onBindViewHolder can find them by tag instead of by
     * view type.
     */
    public static final String LOADMORE_VIEW_TAG = "loadMoreView";

    /**
     * Footer height in pixels; zero or negative counts as unset until the first footer bind
     * replaces it with 70dp.
     */
    private int mLoadMoreHeight;

    public KRecyCommonAdapterType(List data) {
        super(data);
    }

    public void setLoadMoreHeight(int height) {
        mLoadMoreHeight = height;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]
                {parent, new Integer(viewType)}, this, changeQuickRedirect, false, 20652, new Class[]
                {ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (patchProxyResult.isSupported) {
            return (BaseViewHolder) patchProxyResult.result;
        }
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // Only holders of view type LOADING_VIEW get the extra height, the tag, and a full-width,
        // wrap-content end view.
        if (viewType == LOADING_VIEW) {
            // Adds to the height inflated by the superclass; the bind step later overwrites the
            // height with mLoadMoreHeight.
            baseViewHolder.itemView.getLayoutParams().height += this.mLoadMoreHeight;
            baseViewHolder.itemView.setTag(LOADMORE_VIEW_TAG);
            baseViewHolder.itemView.findViewById(R.id.load_more_load_end_view).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]
                {holder, new Integer(position)}, this, changeQuickRedirect, false, 20653, new
                Class[]
                {RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The analytics hook runs before the superclass bind, for every position.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        super.onBindViewHolder((BaseViewHolder) holder, position);
        if (holder.itemView.getTag() != null && holder.itemView.getTag().equals(LOADMORE_VIEW_TAG)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Example: with no height set, a density of 3 gives 210 px, which is stored and reused
            // by all later footer binds.
            if (mLoadMoreHeight <= 0) {
                mLoadMoreHeight = AppContextUtils.dip2px(holder.itemView.getContext(), 70.0F);
            }
            lp.height = mLoadMoreHeight;
        }
    }
}
