/*
 * Renders a recommend feed card with a title and a vertical list, styled by the item's feedType. A
 * "filter_item" card lists tags, and a "recommend_designer" card lists designers; each has its own
 * background, corner image and title-line color. bindViewHolder stores the list view in a field
 * before calling a list builder that reads that field, so the lookup must come first. Row clicks
 * go to RouteNavigator with that row's link. The corner image's layout params are saved once, so a
 * tag card can undo a designer card's size change.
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
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.main.HomeRecommendBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecommendFilterItemWrap extends RecyBaseViewObtion<HomeRecommendBean.RecommendItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reassigned on every bind, so it always points at the view of the holder bound last.
     */
    private TextView mTagTitle;
    /**
     * The list builders read this field instead of taking the view as a parameter.
     */
    private RecyclerView mRecyclerView;
    private RecommendFilterItemAdapter mRecommendFilterItemAdapter;
    private RecommendFilterDesignerItemAdapter mRecommendFilterDesignerItemAdapter;
    /**
     * Copy of the corner image's layout params, taken on the first designer bind and null until
     * then. It is shared by every holder this wrap binds.
     */
    private RelativeLayout.LayoutParams mDefaultLeftTopImgParams;

    @Override
    public void bindViewHolder(BaseViewHolder baseHolder, HomeRecommendBean.RecommendItemBean item,int position) {
        if(PatchProxy.proxy(new Object[]{baseHolder,item,new Integer(position)},this,changeQuickRedirect,false,10001,new Class[]{BaseViewHolder.class,HomeRecommendBean.RecommendItemBean.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // A null item leaves the holder's views untouched.
        if (null == item) return;
        mTagTitle = baseHolder.getView(R.id.tv_tag_title_view);
        if (!TextUtils.isEmpty(item.title)) {
            mTagTitle.setText(item.title);
        } else {
            // Clearing the text stops a reused card from showing an earlier title.
            mTagTitle.setText("");
        }
        mRecyclerView = baseHolder.getView(R.id.recyclerView);
        final RelativeLayout backLayout = baseHolder.getView(R.id.backLayout);
        final ImageView leftTopImg = baseHolder.getView(R.id.leftTopImg);
        final View titleLine = baseHolder.getView(R.id.titleLine);
        if (item != null) {
            // Any other feedType leaves the list, background, corner image and title line as the
            // view's previous bind left them.
            if ("filter_item".equals(item.feedType)) {
                //构建标签流试图
                bindItemList(baseHolder,item);
                backLayout.setBackgroundResource(R.drawable.recommend_filter_tag_bg);
                leftTopImg.setImageResource(R.drawable.recommend_feed_tag_filter_bg);
                // Restores the size and margins saved before a designer card changed them. While
                // the copy is null, no designer bind has changed them through this wrap.
                if (mDefaultLeftTopImgParams != null) {
                    // A fresh copy is passed, so later designer binds, which change the image's
                    // params in place, cannot alter the saved defaults.
                    leftTopImg.setLayoutParams(new RelativeLayout.LayoutParams(mDefaultLeftTopImgParams));
                }
                titleLine.setBackgroundColor(Color.parseColor("#FEDF78"));
            } else if ("recommend_designer".equals(item.feedType)) {
                //设计师标签流
                bindDesignerItemList(baseHolder,item);
                backLayout.setBackgroundResource(R.drawable.recommend_designer_filter_tag_bg);
                leftTopImg.setImageResource(R.drawable.recommend_feed_tag_designer_filter_bg);
                // These params are changed in place, so the default copy must be taken before the
                // margins and size below are set.
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) leftTopImg.getLayoutParams();
                if (mDefaultLeftTopImgParams == null) {
                    mDefaultLeftTopImgParams = new RelativeLayout.LayoutParams(layoutParams);
                }
                layoutParams.setMargins(0,0,0,0);
                // A fixed 86 by 67 dp, converted to pixels, with all margins cleared.
                layoutParams.width=AppContextUtils.dip2px(context,86.0F);
                layoutParams.height=AppContextUtils.dip2px(context,67.0F);
                leftTopImg.setLayoutParams(layoutParams);
                titleLine.setBackgroundColor(Color.parseColor("#F1AF8C"));
            }
        }

    }

    /**
     * 构建标签数据流
     */
    private void bindItemList(BaseViewHolder helper, final HomeRecommendBean.RecommendItemBean item) {
        if(PatchProxy.proxy(new Object[]{helper,item},this,changeQuickRedirect,false,10002,new Class[]{BaseViewHolder.class,HomeRecommendBean.RecommendItemBean.class},Void.TYPE).isSupported){
            return;
        }
        if (!CollectionUtil2.isEmpty(item.tags)) {
            // A new layout manager and adapter are built on every bind. With null or empty tags
            // the adapter is removed and no click listener is added.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecommendFilterItemAdapter=new RecommendFilterItemAdapter(R.layout.home_recommend_tag_filter_item, item.tags);
            mRecyclerView.setAdapter(mRecommendFilterItemAdapter);
            // The listener captures item, so position indexes the same tags list the adapter
            // shows.
            mRecommendFilterItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                if(PatchProxy.proxy(new Object[]{item,helper,adapter,view,new Integer(position)},null,changeQuickRedirect,true,10005,new Class[]{HomeRecommendBean.RecommendItemBean.class,BaseViewHolder.class,BaseQuickAdapter.class,View.class,Integer.TYPE},Void.TYPE).isSupported){
                    return;
                }
                // A null tag or an empty actionUrl makes the click do nothing.
                if(item.tags.get(position)!=null&&!TextUtils.isEmpty(item.tags.get(position).actionUrl)){
                    RouteNavigator.navigate(helper.itemView.getContext(), item.tags.get(position).actionUrl);
                }
            });
        } else {
            mRecyclerView.setAdapter(null);
        }
    }
    /**
     * 构建设计师标签流
     *
     */
    private void bindDesignerItemList(BaseViewHolder helper, final HomeRecommendBean.RecommendItemBean item) {
        if(PatchProxy.proxy(new Object[]{helper,item},this,changeQuickRedirect,false,10003,new Class[]{BaseViewHolder.class,HomeRecommendBean.RecommendItemBean.class},Void.TYPE).isSupported){
            return;
        }
        // This follows the same pattern as bindItemList: null or empty designers remove the
        // adapter, and otherwise a fresh layout manager and adapter are built.
        if (!CollectionUtil2.isEmpty(item.designers)) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecommendFilterDesignerItemAdapter=new RecommendFilterDesignerItemAdapter(R.layout.home_recommend_tag_filter_designer_item, item.designers);
            mRecyclerView.setAdapter(mRecommendFilterDesignerItemAdapter);
            mRecommendFilterDesignerItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                if(PatchProxy.proxy(new Object[]{item,helper,adapter,view,new Integer(position)},null,changeQuickRedirect,true,10004,new Class[]{HomeRecommendBean.RecommendItemBean.class,BaseViewHolder.class,BaseQuickAdapter.class,View.class,Integer.TYPE},Void.TYPE).isSupported){
                    return;
                }
                // Designer rows navigate with detailSchema; a null designer or an empty schema
                // makes the click do nothing.
                if(item.designers.get(position)!=null&&!TextUtils.isEmpty(item.designers.get(position).detailSchema)){
                    RouteNavigator.navigate(helper.itemView.getContext(), item.designers.get(position).detailSchema);
                }
            });
        } else {
            mRecyclerView.setAdapter(null);
        }
    }

    @Override
    public int layout() {
        // This card layout is looked up by id in bindViewHolder for the title, list, background,
        // corner image and title line.
        return R.layout.home_recommend_tag_filter;
    }
}
