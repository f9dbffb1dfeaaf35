/*
 * Shows an article recommendation card, made up of an optional heading and a vertical list of
 * articles, each with a cover image and a title. Every bind builds a new RecyclerViewAdapter over
 * the bean's article list and sets it on the inner list. Tapping an article that has a URL posts
 * an analytics event carrying its title and then opens that URL as a scheme. Binding stops early
 * when the article list is null or empty, so the card keeps whatever it last showed.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.analytics.event.AnalyticsEventBuilder;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingTipsBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 文章推荐
 */
public class NewHouseEndingTipsWrap extends RecyBaseViewObtion<NewHouseEndingTipsBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder helper, NewHouseEndingTipsBean originData, int position) {
        // When PatchProxy.proxy reports the call as supported, its result replaces the body and
        // binding stops here.
        if (PatchProxy.proxy(new Object[]{helper, originData, new Integer(position)}, this, changeQuickRedirect, false, 16059, new Class[]{BaseViewHolder.class, NewHouseEndingTipsBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (originData == null || originData.articleListBeans == null || originData.articleListBeans.size() == 0) {
            return;
        }

        // An empty heading leaves tv_title untouched.
        if (!TextUtils.isEmpty(originData.articleTitle)) {
            helper.setText(R.id.tv_title, originData.articleTitle);
        }
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getInstance()); //创 建 布 局 管 理
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设 置 为 垂 直 布 局 ，  这 也 是 默 认 的
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps the list as passed and uses the list view's context for inflation and
        // navigation.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(mRecyclerView.getContext(), originData.articleListBeans);
        adapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public int layout() {
        return R.layout.newhouse_ending_tips_wrap;
    }

    /**
     * Plain RecyclerView adapter over ArticleListBean items; data may be null, which getItemCount
     * treats as zero items.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;
        private List<NewHouseAfterBean.ArticleListBean> data;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reports the bind to the analytics bridge first. The cast then makes the call resolve
            // to the typed overload below instead of to this method again.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        public RecyclerViewAdapter(Context context, List<NewHouseAfterBean.ArticleListBean> mData) {
            this.context = context;
            this.data = mData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16060, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.newhouse_ending_tips_item, parent, false);
                return new ViewHolder(view);
            }
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16061, new Class[]{ViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null entry at this position binds nothing, leaving the holder's previous image and
            // title in place.
            NewHouseAfterBean.ArticleListBean bean = data.get(position);
            if (bean == null) {
                return;
            }
            // The cover is loaded only when the whole chain coverPicture.medium.url is present and
            // non-empty.
            if (bean.coverPicture != null && bean.coverPicture.medium != null && !TextUtils
                    .isEmpty(bean.coverPicture.medium.url)) {

                LJImageLoader.with(MyApplication.getInstance())
                        .url(bean.coverPicture.medium.url)
                        .into(holder.ivImage);
            }

            if (!TextUtils.isEmpty(bean.title)) {
                holder.tvTitle.setText(bean.title);
            }
            // Items without a URL get no click listener set here.
            if (!TextUtils.isEmpty(bean.url)) {
                holder.itemView.setOnClickListener((v) -> {
                    if (PatchProxy.proxy(new Object[]{bean, v}, this, changeQuickRedirect, false, 16063, new Class[]{NewHouseAfterBean.ArticleListBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The title is sent under the "ordernumber" parameter, or an empty string when
                    // the title is empty, and the event is posted before navigating.
                    new AnalyticsEventBuilder("37729").uicode("home/newhome/after2").action(1).addParam("ordernumber", TextUtils.isEmpty(bean.title) ? "" : bean.title).post();
                    RouteNavigator.openScheme(context, bean.url);
                });
            }
        }

        @Override
        public int getItemCount() {
            // Returns the PatchProxy result when it is supported, otherwise the size of data, or 0
            // when data is null.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16062, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else if (data != null) {
                return data.size();
            } else {
                return 0;
            }
        }


        /**
         * Holder caching the rounded cover image and the title view from
         * newhouse_ending_tips_item.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;

            private RoundedImageView ivImage;
            private TextView tvTitle;

            public ViewHolder(View item) {
                super(item);
                this.ivImage = (RoundedImageView) item.findViewById(R.id.iv_image);
                this.tvTitle = (TextView) item.findViewById(R.id.tv_title);
            }

        }
    }
}
