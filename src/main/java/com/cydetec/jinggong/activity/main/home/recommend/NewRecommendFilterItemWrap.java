/*
 * Renders one recommend-feed card that holds a short inner list, either filter tags or certified
 * designers, inside the host's two-column feed. bindViewHolder reads the card's data, registers an
 * exposure event, sets the title, and then picks a list binder and a style from feedType. Each
 * binder builds a fresh inner adapter and a click listener that posts a click event and routes to
 * the tapped entry's link. The host injects the feed type and request id through setters before
 * binding. The title view and inner RecyclerView fields hold the views of the holder bound most
 * recently.
 */
package com.cydetec.jinggong.activity.main.home.recommend;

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
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.analytics.event.ClickTrackBuilder;
import com.ke.libcore.support.analytics.event.ExposeTrackBuilder;
import com.ke.libcore.support.expose.helper.ExposeHelper;
import com.ke.libcore.support.net.bean.main.NewHomeRecommendBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.R;

public class NewRecommendFilterItemWrap extends RecyBaseViewObtion<NewHomeRecommendBean.RecommendItemBean, BaseViewHolder> {

    private NewRecommendFilterItemAdapter mRecommendFilterItemAdapter;
    private NewRecommendFilterDesignerItemAdapter mRecommendFilterDesignerItemAdapter;
    private String mRequestId;
    private TextView mTagTitle;
    private RecyclerView mRecyclerView;
    private String mSelectedType;

    @Override
    public int layout() {
        return R.layout.home_recommend_tag_filter;
    }

    /**
     * Maps a feed type to the label sent as content_type in the exposure event. An unknown type,
     * for example "activity", gives an empty string.
     */
    private String getFeedType(String feedType) {
        switch (feedType) {
            case "filter-item":
                return "筛选卡片";
            case "recommend-designer":
                return "认证设计师榜";
            default:
                return "";
        }
    }

    /**
     * Used only in the feed_source parameter ("home/page/" + type) of the exposure and click
     * events, so it must be set before the first bind.
     */
    public void setCurrentType(String type) {
        mSelectedType = type;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final NewHomeRecommendBean.RecommendItemBean item, final int position) {
        if (item == null) {
            return;
        }
        // getDataByType supplies the card data; when it is null, no exposure is bound and the
        // title is cleared, but the list and styling are left as the holder had them.
        final NewHomeRecommendBean.RecommendItemBaseDataBean itemBaseData = item.getDataByType();
        if (itemBaseData != null) {
            // The exposure event takes its feed_id from the card's own request_id. The click
            // events below take theirs from mRequestId.
            ExposeHelper.bindExpose(baseViewHolder.itemView, baseViewHolder.getAdapterPosition(),
                    new ExposeTrackBuilder("30669")
                            .setEventType(5).putParam("feed_id", itemBaseData.request_id)
                            .putParam("content_type", getFeedType(itemBaseData.feedType))
                            .putParam("content_id", itemBaseData.feedId)
                            .putParam("click_position", String.valueOf(baseViewHolder.getAdapterPosition()))
                            .putParam("feed_source", "home/page/" + mSelectedType)
                            .build());
        }
        //增加一级的分隔
        if (baseViewHolder.getAdapterPosition() == 0 || baseViewHolder.getAdapterPosition() == 1) {
            // Adapter positions 0 and 1 show the spacer view, and every other position hides it
            // explicitly so a recycled holder does not carry it over.
            baseViewHolder.getView(R.id.holderview).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.holderview).setVisibility(View.GONE);
        }
        // An empty title clears the text view, so a recycled holder does not keep the title it
        // showed before.
        mTagTitle = baseViewHolder.getView(R.id.tv_tag_title_view);
        if (itemBaseData != null && !TextUtils.isEmpty(itemBaseData.title)) {
            mTagTitle.setText(itemBaseData.title);
        } else {
            mTagTitle.setText("");
        }
        // The binders read this field, so it has to be assigned before either binder is called
        // below.
        mRecyclerView = baseViewHolder.getView(R.id.recyclerView);
        RelativeLayout backLayout = baseViewHolder.getView(R.id.backLayout);
        ImageView leftTopImg = baseViewHolder.getView(R.id.leftTopImg);
        View tvTag = baseViewHolder.getView(R.id.titleLine);
        if (itemBaseData != null) {
            // A feedType matching neither branch leaves the inner list, background, icon and line
            // colour as the recycled holder last had them.
            if ("filter-item".equals(itemBaseData.feedType)) {
                bindItemList(baseViewHolder, itemBaseData, position);
                backLayout.setBackgroundResource(R.drawable.recommend_filter_tag_bg);
                leftTopImg.setImageResource(R.drawable.recommend_feed_tag_filter_bg);
                tvTag.setBackgroundColor(Color.parseColor("#FEDF78"));
            } else if ("recommend-designer".equals(itemBaseData.feedType)) {
                bindDesignerItemList(baseViewHolder, itemBaseData, position);
                backLayout.setBackgroundResource(R.drawable.recommend_designer_filter_tag_bg);
                leftTopImg.setImageResource(R.drawable.recommend_feed_tag_designer_filter_bg);
                // Only the designer style resizes the corner image, to 86 by 67 dp converted to
                // pixels, with its margins cleared.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftTopImg.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.width = AppContextUtils.dip2px(context, 86);
                layoutParams.height = AppContextUtils.dip2px(context, 67);
                leftTopImg.setLayoutParams(layoutParams);
                tvTag.setBackgroundColor(Color.parseColor("#F1AF8C"));
            }
        }

    }

    /**
     * Builds a new vertical LinearLayoutManager and a new adapter on every bind, so no state from
     * a recycled holder's earlier card survives.
     */
    private void bindItemList(BaseViewHolder baseViewHolder,
                              final NewHomeRecommendBean.RecommendItemBaseDataBean itemBaseData, final int position) {
        // With no tags, the inner list is cleared.
        if (CollectionUtil2.isEmpty(itemBaseData.tags)) {
            mRecyclerView.setAdapter(null);
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecommendFilterItemAdapter = new NewRecommendFilterItemAdapter(R.layout.home_recommend_tag_filter_item, itemBaseData.tags);
        mRecyclerView.setAdapter(mRecommendFilterItemAdapter);
        mRecommendFilterItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int clickPosition) {
                // clickPosition indexes the inner tag list. A null tag or an empty actionUrl makes
                // the tap do nothing, with no event sent.
                if (itemBaseData.tags.get(clickPosition) == null || TextUtils.isEmpty(itemBaseData.tags.get(clickPosition).actionUrl)) {
                    return;
                }

                // click_position reports the outer card position captured at bind time, not the
                // index of the tag that was tapped.
                new ClickTrackBuilder("30670")
                        .setPage("home/page")
                        .setEventType(5).putParam("feed_id", mRequestId)
                        .putParam("content_type", itemBaseData.feedType)
                        .putParam("content_id", itemBaseData.feedId)
                        .putParam("click_position", position + "")
                        .putParam("feed_source", "home/page/" + mSelectedType)
                        .post();
                // Routing uses the context of the card's own item view.
                RouteNavigator.navigate(baseViewHolder.itemView.getContext(), itemBaseData.tags.get(clickPosition).actionUrl);
            }
        });
    }

    /**
     * Works the same way as bindItemList, but over the designers list, and it routes to each
     * designer's detailSchema.
     */
    private void bindDesignerItemList(BaseViewHolder baseViewHolder,
                                      final NewHomeRecommendBean.RecommendItemBaseDataBean itemBaseData, final int position) {
        // With no designers, the inner list is cleared.
        if (CollectionUtil2.isEmpty(itemBaseData.designers)) {
            mRecyclerView.setAdapter(null);
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecommendFilterDesignerItemAdapter = new NewRecommendFilterDesignerItemAdapter(R.layout.home_recommend_tag_filter_designer_item, itemBaseData.designers);
        mRecyclerView.setAdapter(mRecommendFilterDesignerItemAdapter);
        mRecommendFilterDesignerItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int clickPosition) {
                // A null designer or an empty detailSchema stops the tap before any event is
                // posted.
                if (itemBaseData.designers.get(clickPosition) == null || TextUtils.isEmpty(itemBaseData.designers.get(clickPosition).detailSchema)) {
                    return;
                }
                new ClickTrackBuilder("30670")
                        .setPage("home/page")
                        .setEventType(5).putParam("feed_id", mRequestId)
                        .putParam("content_type", itemBaseData.feedType)
                        .putParam("content_id", itemBaseData.feedId)
                        .putParam("click_position", position + "")
                        .putParam("feed_source", "home/page/" + mSelectedType)
                        .post();
                RouteNavigator.navigate(baseViewHolder.itemView.getContext(), itemBaseData.designers.get(clickPosition).detailSchema);
            }
        });
    }

    /**
     * The host calls this after each successful refresh. Listeners created at bind time read the
     * field when they fire, so they pick up the latest id.
     */
    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }
}
