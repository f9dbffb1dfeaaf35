/*
 * Binds one recommend-feed card that holds a nested vertical list, choosing its content and
 * styling from the item's feedType. bindViewHolder first reads the title and the card's views from
 * the holder. For "filter_item" it hands the item's tags to bindItemList, and for
 * "recommend_designer" it hands the designers to bindDesignerItemList; each builds a fresh adapter
 * on the inner RecyclerView. The inner views and adapters live in fields that every bind
 * overwrites, so they refer to the holder bound last. Taps on inner rows open that row's link
 * through RouteNavigator.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.net.bean.main.HomeRecommendBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * RecommendFragment registers this under adapter key 1, and layout() supplies the card layout
 * inflated for each holder.
 */
public class RecommendFilterItemWrap extends RecyBaseViewObtion<HomeRecommendBean.RecommendItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the holder on each bind, and the two list helpers read it, so bindViewHolder must
     * assign it before calling them.
     */
    private RecyclerView mRecyclerView;
    private RecommendFilterItemAdapter mRecommendFilterItemAdapter;
    private RecommendFilterDesignerItemAdapter mRecommendFilterDesignerItemAdapter;
    private TextView mTagTitle;

    @Override
    public void bindViewHolder(BaseViewHolder helper, HomeRecommendBean.RecommendItemBean item, int position) {
        // When the patch proxy reports the call as supported, its result stands in for the call
        // and the body is skipped; every method here starts with the same check.
        if (PatchProxy.proxy(new Object[]{helper, item, new Integer(position)}, this, changeQuickRedirect, false, 12295, new Class[]{BaseViewHolder.class, HomeRecommendBean.RecommendItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        // An empty title clears the text, so a recycled holder does not keep an earlier title.
        mTagTitle = (TextView) helper.getView(R.id.tv_tag_title_view);
        mTagTitle.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
        mRecyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        RelativeLayout backLayout = (RelativeLayout) helper.getView(R.id.backLayout);
        ImageView leftTopImg = (ImageView) helper.getView(R.id.leftTopImg);
        View view = (View) helper.getView(R.id.titleLine);
        if (item != null) {
            // Only these two feed types fill the list and set styling; equals is called on the
            // constant, so a null feedType simply matches neither branch.
            if ("filter_item".equals(item.feedType)) {
                bindItemList(helper, item);
                backLayout.setBackgroundResource(R.drawable.recommend_filter_tag_bg);
                leftTopImg.setImageResource(R.drawable.recommend_feed_tag_filter_bg);
                view.setBackgroundColor(Color.parseColor("#FEDF78"));
            } else if ("recommend_designer".equals(item.feedType)) {
                bindDesignerItemList(helper, item);
                backLayout.setBackgroundResource(R.drawable.recommend_designer_filter_tag_bg);
                leftTopImg.setImageResource(R.drawable.recommend_feed_tag_designer_filter_bg);
                // The designer corner image gets zero margins and a fixed size built from 86 by 67
                // passed through dip2px with the adapter's context.
                RelativeLayout.LayoutParams designer_lp = (RelativeLayout.LayoutParams) leftTopImg.getLayoutParams();
                designer_lp.setMargins(0, 0, 0, 0);
                designer_lp.width = AppContextUtils.dip2px(context,86);
                designer_lp.height = AppContextUtils.dip2px(context,67);
                leftTopImg.setLayoutParams(designer_lp);
                view.setBackgroundColor(Color.parseColor("#F1AF8C"));
            }
        }

    }

    private void bindItemList(BaseViewHolder helper, HomeRecommendBean.RecommendItemBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 12296, new Class[]{BaseViewHolder.class, HomeRecommendBean.RecommendItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new layout manager and adapter are created on every bind; with no tags the adapter is
        // set to null, so the inner list shows no rows left over from another item.
        if (!CollectionUtil2.isEmpty(item.tags)) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecommendFilterItemAdapter = new RecommendFilterItemAdapter(R.layout.home_recommend_tag_filter_item, item.tags);
            mRecyclerView.setAdapter(mRecommendFilterItemAdapter);
            // The lambda captures this bind's item and helper, so position indexes item.tags of
            // the item bound when the listener was set; a null tag or an empty actionUrl makes the
            // tap do nothing.
            mRecommendFilterItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (PatchProxy.proxy(new Object[]{item, helper, adapter, view, position}, null, changeQuickRedirect, true, 12299, new Class[]{HomeRecommendBean.RecommendItemBean.class, BaseViewHolder.class, BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (item.tags.get(position) != null && !TextUtils.isEmpty(item.tags.get(position).actionUrl)) {
                    RouteNavigator.openScheme(helper.itemView.getContext(), item.tags.get(position).actionUrl);
                }
            });
        } else {
            mRecyclerView.setAdapter(null);
        }
    }

    private void bindDesignerItemList(BaseViewHolder helper, HomeRecommendBean.RecommendItemBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 12297, new Class[]{BaseViewHolder.class, HomeRecommendBean.RecommendItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow as bindItemList, but over item.designers with the designer row layout, and a
        // tap opens the designer's detailSchema.
        if (!CollectionUtil2.isEmpty(item.designers)) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecommendFilterDesignerItemAdapter = new RecommendFilterDesignerItemAdapter(R.layout.home_recommend_tag_filter_designer_item, item.designers);
            mRecyclerView.setAdapter(mRecommendFilterDesignerItemAdapter);

            mRecommendFilterDesignerItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (PatchProxy.proxy(new Object[]{item, helper, adapter, view, position}, null, changeQuickRedirect, true, 12298, new Class[]{HomeRecommendBean.RecommendItemBean.class, BaseViewHolder.class, BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A null designer entry or an empty detailSchema makes the tap a no-op.
                if (item.designers.get(position) != null && !TextUtils.isEmpty(item.designers.get(position).detailSchema)) {
                    RouteNavigator.openScheme(helper.itemView.getContext(), item.designers.get(position).detailSchema);
                }
            });
        } else {
            mRecyclerView.setAdapter(null);
        }
    }

    /**
     * Supplies the card layout whose ids bindViewHolder looks up: title, inner list, background,
     * corner image and title line.
     */
    @Override
    public int layout() {
        return R.layout.home_recommend_tag_filter;
    }
}
