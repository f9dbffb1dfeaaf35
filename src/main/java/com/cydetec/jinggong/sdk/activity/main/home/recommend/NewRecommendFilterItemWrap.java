/*
 * Renders one recommendation feed card that holds either filter tags or designers, chosen by the
 * item's feedType. bindViewHolder tags the card view for exposure analytics, shows the holderview
 * view only at the first two positions, and sets the title. It then hands the nested RecyclerView
 * to bindItemList or bindDesignerItemList and restyles the background, corner image and title
 * line. Tapping a nested row posts a click event and opens that row's scheme URL. Values from
 * setRequestId and setCurrentType are read when those events are built.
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
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.NewHomeRecommendBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewRecommendFilterItemWrap extends RecyBaseViewObtion<NewHomeRecommendBean.RecommendItemBean, BaseViewHolder> {
    /**
     * Guarded methods return early with PatchProxy's result when it reports isSupported for their
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTagTitle;
    /**
     * Points at the nested list of the holder bound most recently. bindItemList and
     * bindDesignerItemList rely on bindViewHolder setting it just before they run.
     */
    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new adapter on every bind of the matching card type.
     */
    private NewRecommendFilterItemAdapter mRecommendFilterItemAdapter;
    private NewRecommendFilterDesignerItemAdapter mRecommendFilterDesignerItemAdapter;
    /**
     * Sent as feed_id only in nested click events; exposure events use the item's own request_id
     * instead.
     */
    private String mRequestId;
    /**
     * Appended to home/page/ to form feed_source, so a value x becomes home/page/x.
     */
    private String mSelectedType;
    /**
     * A copy of leftTopImg's params as inflated, taken the first time a designer card is bound.
     * While it is null, filter cards leave the params as they are.
     */
    private RelativeLayout.LayoutParams mDefaultLeftTopImgParams;


    @Override
    public int layout() {
        return R.layout.home_recommend_tag_filter;
    }

    /**
     * Maps the two card types to the labels reported as content_type in exposure events, and any
     * other type gives an empty string. feedType must not be null, because a String switch on null
     * throws NullPointerException.
     */
    private String getFeedType(String feedType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{feedType}, this, changeQuickRedirect, false, 15585, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        switch (feedType) {
            case "filter-item":
                value = "筛选卡片";
                break;
            case "recommend-designer":
                value = "认证设计师榜";
                break;
        }
        return value;
    }

    public NewRecommendFilterItemWrap() {
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public void setCurrentType(String selectType) {
        mSelectedType = selectType;
    }

    /**
     * Returns early and leaves the holder unchanged when data is null or getDataByType yields
     * null.
     */
    @Override
    public void bindViewHolder(BaseViewHolder helper, NewHomeRecommendBean.RecommendItemBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, position}, this, changeQuickRedirect, false, 15586, new Class[]{BaseViewHolder.class,
                NewHomeRecommendBean.RecommendItemBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        NewHomeRecommendBean.RecommendItemBaseDataBean item = data.getDataByType();
        if (item == null) {
            return;
        }
        // The exposure event is built without being posted and is stored on the card view through
        // ExposureTags. Its click_position is the holder's adapter position, not the position
        // argument.
        ModuleViewEvent moduleViewEvent = new ModuleViewEvent("30669");
        ExposureTags.setExposureTag(helper.itemView, helper.getAdapterPosition(), moduleViewEvent.action(5)
                .put("feed_id", item.request_id)
                .put("content_type", getFeedType(item.feedType))
                .put("content_id", item.feedId)
                .put("click_position", String.valueOf(helper.getAdapterPosition()))
                .put("feed_source", "home/page/" + mSelectedType)
                .getEvent());

        // Both branches are set, because holders are recycled: positions 0 and 1 show the view,
        // and every later position hides it.
        if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1) {
            helper.getView(R.id.holderview).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.holderview).setVisibility(View.GONE);
        }
        // An empty title clears the text, so a recycled holder does not keep an earlier title.
        mTagTitle = helper.getView(R.id.tv_tag_title_view);
        mTagTitle.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
        mRecyclerView = helper.getView(R.id.recyclerView);
        RelativeLayout mBackLayout = helper.getView(R.id.backLayout);
        ImageView leftTopImg = helper.getView(R.id.leftTopImg);
        View titleLine = helper.getView(R.id.titleLine);

        // A feedType other than the two handled here leaves the nested list, background and images
        // as this holder last had them.
        if (item != null) {
            if ("filter-item".equals(item.feedType)) {
                bindItemList(helper, item, position);
                mBackLayout.setBackgroundResource(R.drawable.recommend_filter_tag_bg);
                leftTopImg.setImageResource(R.drawable.recommend_feed_tag_filter_bg);
                // Restores the inflated size and margins that a designer card bound earlier on
                // this recycled view may have changed. A fresh copy is set so that later in-place
                // edits do not alter the saved params.
                if (mDefaultLeftTopImgParams != null) {
                    leftTopImg.setLayoutParams(new RelativeLayout.LayoutParams(mDefaultLeftTopImgParams));
                }
                titleLine.setBackgroundColor(Color.parseColor("#FEDF78"));

            } else if ("recommend-designer".equals(item.feedType)) {
                bindDesignerItemList(helper, item, position);
                mBackLayout.setBackgroundResource(R.drawable.recommend_designer_filter_tag_bg);
                leftTopImg.setImageResource(R.drawable.recommend_feed_tag_designer_filter_bg);
                // Only this branch changes leftTopImg's margins and its 86 by 67 dp size. The
                // filter branch restores the layout's params kept here before the first change.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftTopImg.getLayoutParams();
                if (mDefaultLeftTopImgParams == null) {
                    // Copied before setMargins edits params in place, since params is the view's
                    // own object.
                    mDefaultLeftTopImgParams = new RelativeLayout.LayoutParams(params);
                }
                params.setMargins(0,0,0,0);
                params.width = PackageUtil.dp2px(context,86.0f);
                params.height = PackageUtil.dp2px(context,67.0f);
                leftTopImg.setLayoutParams(params);
                titleLine.setBackgroundColor(Color.parseColor("#F1AF8C"));
            }
        }
    }

    /**
     * Gives the nested list a vertical LinearLayoutManager and a tag adapter over item.tags. The
     * click lambda captures the bind position and reports it as click_position, so it can differ
     * from the adapter position used in exposure events.
     */
    private void bindItemList(BaseViewHolder helper, NewHomeRecommendBean.RecommendItemBaseDataBean item, int position) {
        if (PatchProxy.proxy(new Object[]{helper, item, position}, this, changeQuickRedirect, false, 15587, new Class[]{BaseViewHolder.class,
                NewHomeRecommendBean.RecommendItemBaseDataBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil2.isEmpty(item.tags)) {
            // A new adapter is built on every bind. With no tags, the nested list is cleared.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecommendFilterItemAdapter = new NewRecommendFilterItemAdapter(R.layout.home_recommend_tag_filter_item, item.tags);
            mRecyclerView.setAdapter(mRecommendFilterItemAdapter);
            mRecommendFilterItemAdapter.setOnItemClickListener((adapter, view, pos) -> {
                if (PatchProxy.proxy(new Object[]{item, position, helper, adapter, view, pos}, this, changeQuickRedirect, false, 15590, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, int.class, BaseViewHolder.class, BaseQuickAdapter.class, View.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A row is acted on only when its tag exists and has an actionUrl. The click event
                // is posted before the scheme is opened, and content_type here is the raw feedType
                // rather than the label from getFeedType.
                if (item.tags.get(pos) != null && !TextUtils.isEmpty(item.tags.get(pos).actionUrl)) {
                    // 埋点-推荐feed tag类型卡片点击事件
                    ModuleClickEvent moduleClickEventTag = new ModuleClickEvent("30670");
                    moduleClickEventTag.uicode("home/page").action(5)
                            .put("feed_id", mRequestId) //一次feed流请求的id
                            .put("content_type", item.feedType) //推荐卡片类型
                            .put("content_id", item.feedId) //推荐卡片ID
                            .put("click_position", position + "") //卡片位置
                            .put("feed_source", "home/page/" + mSelectedType) //feed流来源
                            .post();
                    RouteNavigator.openScheme(helper.itemView.getContext(), item.tags.get(pos).actionUrl);
                }
            });
        } else {
            mRecyclerView.setAdapter(null);
        }
    }

    /**
     * Mirrors bindItemList, using item.designers, the designer row layout and detailSchema as the
     * scheme to open. The click event fields are built the same way.
     */
    private void bindDesignerItemList(BaseViewHolder helper, NewHomeRecommendBean.RecommendItemBaseDataBean item, int position) {
        if (PatchProxy.proxy(new Object[]{helper, item, position}, this, changeQuickRedirect, false, 15588, new Class[]{BaseViewHolder.class,
                NewHomeRecommendBean.RecommendItemBaseDataBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil2.isEmpty(item.designers)) {
            // Same setup as bindItemList, but the rows are designers; none clears the list.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecommendFilterDesignerItemAdapter = new NewRecommendFilterDesignerItemAdapter(R.layout.home_recommend_tag_filter_designer_item, item.designers);
            mRecyclerView.setAdapter(mRecommendFilterDesignerItemAdapter);
            mRecommendFilterDesignerItemAdapter.setOnItemClickListener((adapter, view, pos) -> {
                if (PatchProxy.proxy(new Object[]{item, position, helper, adapter, view, pos}, this, changeQuickRedirect, false, 15589, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, int.class, BaseViewHolder.class, BaseQuickAdapter.class, View.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A designer row opens only when it is non-null and has a detailSchema; taps on
                // other rows do nothing.
                if (item.designers.get(pos) != null && !TextUtils.isEmpty(item.designers.get(pos).detailSchema)) {
                    // 埋点-推荐feed tag类型卡片点击事件
                    ModuleClickEvent moduleClickEventTag = new ModuleClickEvent("30670");
                    moduleClickEventTag.uicode("home/page").action(5)
                            .put("feed_id", mRequestId) //一次feed流请求的id
                            .put("content_type", item.feedType) //推荐卡片类型
                            .put("content_id", item.feedId) //推荐卡片ID
                            .put("click_position", position + "") //卡片位置
                            .put("feed_source", "home/page/" + mSelectedType) //feed流来源
                            .post();
                    RouteNavigator.openScheme(helper.itemView.getContext(), item.designers.get(pos).detailSchema);
                }
            });
        } else {
            mRecyclerView.setAdapter(null);
        }
    }
}
