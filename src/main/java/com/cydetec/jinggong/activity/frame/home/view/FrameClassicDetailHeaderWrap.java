/*
 * Binds the header of a classic-frame detail page: header image, title, description, tag,
 * recommend title, background image, and a horizontal list of expert-analysis cards. Text views
 * are written only when their value is non-empty and otherwise keep what they showed before. The
 * expert list's RecyclerView, layout manager and adapter are created on the first bind that has
 * items and then kept in fields of this wrapper. Later binds put the new bean into that same
 * adapter and refresh it. ExpertAnalysisAdapter reads cards straight from the bean, and tapping a
 * card posts a tracking event and then follows the card's schema if it has one.
 */
package com.cydetec.jinggong.activity.frame.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.glide.CustomGlideUrl;
import com.ke.libcore.support.net.bean.frame.FrameClassicDetailReceivedBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.transform.CircleBorderTransForm;
import com.cydetec.jinggong.R;

import java.util.List;

public class FrameClassicDetailHeaderWrap extends RecyBaseViewObtion<FrameClassicDetailReceivedBean, BaseViewHolder> {
    /**
     * These three fields are shared state across binds. Once set, they are reused for every later
     * bind through this wrapper, whichever holder is being bound.
     */
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ExpertAnalysisAdapter adapter;
    private FrameHomerRecivedPropsalingWrap.OnClickCancelListener mClickCancelListener;

    public void setClickCancelListener(FrameHomerRecivedPropsalingWrap.OnClickCancelListener listener) {
        this.mClickCancelListener = listener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameClassicDetailReceivedBean data, int position) {
        if (data == null) {
            return;
        }
        ImageView headerIcon = holder.getView(R.id.header_icon);
        // The chain imageDisplayResources.medium.url is not null-checked. Any missing link throws
        // a NullPointerException, which is caught here, so the header image is simply not loaded
        // and no placeholder is set either.
        try {
            LJImageLoader.with(context)
                    .glideUrl(new CustomGlideUrl(data.imageDisplayResources.medium.url))
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(headerIcon);
        } catch (NullPointerException e) {
            // 图片资源缺失时不加载头图
        }
        // Each text view below is set only when its value is non-empty. When a value is empty, the
        // view keeps its previous text.
        if (data.expertAnalysis != null && !TextUtils.isEmpty(data.expertAnalysis.title)) {
            TextView expertTitle = holder.getView(R.id.expert_title);
            expertTitle.setText(data.expertAnalysis.title);
        }
        if (!TextUtils.isEmpty(data.description)) {
            TextView describe = holder.getView(R.id.header_describe);
            describe.setText(data.description);
        }

        if (!TextUtils.isEmpty(data.title)) {
            TextView headerTitle = holder.getView(R.id.header_title);
            headerTitle.setText(data.title);
        }

        if (!TextUtils.isEmpty(data.tag)) {
            TextView tag = holder.getView(R.id.header_tag);
            tag.setText(data.tag);
        }

        // The expert title's visibility follows the list, not the title text. With no items, both
        // the title and the list are hidden even if a title string exists.
        if (data.expertAnalysis != null && data.expertAnalysis.list != null && data.expertAnalysis.list.size() > 0) {
            TextView expertTitle = holder.getView(R.id.expert_title);
            expertTitle.setVisibility(View.VISIBLE);
            holder.getView(R.id.big_name_list).setVisibility(View.VISIBLE);
            // The list is built on the first bind that has items. Later binds reuse the same
            // adapter and hand it the current bean.
            if (recyclerView == null || layoutManager == null || adapter == null) {
                initRecyclerView(holder, data);
            } else {
                // The outer class can write the nested adapter's private field directly under
                // Java's nesting rules. notifyDataSetChanged makes the list ask getItemCount
                // again, so it matches the new item count.
                adapter.mData = data;
                adapter.notifyDataSetChanged();
            }
        } else {
            TextView expertTitle = holder.getView(R.id.expert_title);
            expertTitle.setVisibility(View.GONE);
            holder.getView(R.id.big_name_list).setVisibility(View.GONE);
        }

        if (data.recommendFrame != null && !TextUtils.isEmpty(data.recommendFrame.title)) {
            TextView recommendTitle = holder.getView(R.id.header_recommend_title);
            recommendTitle.setText(data.recommendFrame.title);
        }


        // The background is loaded only when the whole chain down to a non-empty URL is present.
        // Otherwise the previous image stays in place.
        if (data.backgroundImageDisplayResources != null && data.backgroundImageDisplayResources.medium != null && !TextUtils.isEmpty(data.backgroundImageDisplayResources.medium.url)) {
            ImageView headerBack = holder.getView(R.id.headimg);
            LJImageLoader.with(context).url(data.backgroundImageDisplayResources.medium.url)
                    .into(headerBack);
        }
    }

    /**
     * Stores the list view from this holder, gives it a horizontal, non-reversed
     * LinearLayoutManager, and creates the adapter over the whole bean.
     */
    private void initRecyclerView(BaseViewHolder holder, FrameClassicDetailReceivedBean data) {
        recyclerView = holder.getView(R.id.big_name_list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExpertAnalysisAdapter(context, data);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public int layout() {
        return R.layout.frame_classic_detail_header;
    }

    /**
     * Keeps the whole bean rather than just the list, because the click tracking also needs the
     * bean's title, which it sends as the classic type.
     */
    private static class ExpertAnalysisAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private FrameClassicDetailReceivedBean mData;

        public ExpertAnalysisAdapter(Context mContext, FrameClassicDetailReceivedBean mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @NonNull
        @Override
        public ExpertAnalysisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.frame_classic_detail_header_expert_plan, parent, false);
            return new ExpertAnalysisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The adapter uses raw types, so this override casts and forwards to the typed
            // overload. Every holder comes from onCreateViewHolder, so the cast always holds.
            onBindViewHolder((ExpertAnalysisViewHolder) holder, position);
        }

        public void onBindViewHolder(@NonNull ExpertAnalysisViewHolder holder, int position) {
            // Missing data, an out-of-range position or a null item returns without binding. For
            // example, with two items, position 2 fails the size check.
            if (mData == null ||
                    mData.expertAnalysis == null
                    || mData.expertAnalysis.list == null
                    || mData.expertAnalysis.list.size() <= position
                    || mData.expertAnalysis.list.get(position) == null) {
                return;
            }
            FrameClassicDetailReceivedBean.ExpertAnalysisItem dataItem = mData.expertAnalysis.list.get(position);
            if (!TextUtils.isEmpty(dataItem.title)) {
                holder.title.setText(dataItem.title);
            }

            // Only the exact type "single-video" shows the video marker. An empty or any other
            // type hides it.
            if (!TextUtils.isEmpty(dataItem.type) && dataItem.type.equals("single-video")) {
                holder.videoView.setVisibility(View.VISIBLE);
            } else {
                holder.videoView.setVisibility(View.GONE);
            }


            // Images load with the application instance as the loader context. When the URL is
            // empty, the image view is not cleared and keeps whatever it last showed.
            if (!TextUtils.isEmpty(dataItem.imageUrl)) {
                LJImageLoader.with(MyApplication.getAppInstance()).url(dataItem.imageUrl)
                        .into(holder.img);
            }


            if (dataItem.designerInfo != null && !TextUtils.isEmpty(dataItem.designerInfo.avatar)) {
                // The avatar is drawn as a circle with a 2dp white border.
                LJImageLoader.with(MyApplication.getAppInstance()).url(dataItem.designerInfo.avatar)
                        .asPhotoCircle()
                        .transFormation(new CircleBorderTransForm(mContext, AppContextUtils.dip2px(mContext, 2), Color.WHITE))
                        .into(holder.avatar);
            }

            initTags(dataItem.tags, holder.flowLayout);
            // A new listener is set on each bind and replaces the previous one, so the click uses
            // the current dataItem. The tracking event is posted before the schema check, so it
            // fires even when there is no schema to open.
            holder.mainBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new com.ke.libcore.support.track.event.TrackEvent("36821")
                            .setPage("framesearch/classic/detail")
                            .setEventType(3)
                            .putParam("classic_type", mData.title)
                            .putParam("content_type", dataItem.type)
                            .putParam("content_id", dataItem.caseId)
                            .post();
                    if (!TextUtils.isEmpty(dataItem.schema)) {
                        RouteNavigator.navigate(mContext, dataItem.schema);
                    }
                }
            });
        }

        // 标签
        private void initTags(List<String> mTags, FlowLayout flowLayout) {
            // A null or empty tag list hides the row. Inside the loop, individual null entries are
            // skipped while the other tags are still added.
            if (mTags == null || mTags.size() <= 0) {
                flowLayout.setVisibility(View.GONE);
                return;
            }
            flowLayout.setVisibility(View.VISIBLE);
            // The FlowLayout comes from a recycled holder, so earlier tags are removed before the
            // new ones are added.
            flowLayout.removeAllViews();
            flowLayout.setMaxLines(1);
            for (int i = 0; i < mTags.size(); i++) {
                String typeString = mTags.get(i);
                if (typeString != null) {
                    TextView tag = new TextView(mContext);
                    // Only a 10dp minimum height is set, so each tag's height grows with the text
                    // plus its 4dp top and bottom padding. Tags are spaced by a 10dp right margin.
                    tag.setMinHeight(AppContextUtils.dip2px(mContext, 10));
                    tag.setTextSize(12);
                    tag.setClickable(false);
                    tag.setGravity(Gravity.CENTER);
                    tag.setMaxLines(1);
                    tag.setEllipsize(TextUtils.TruncateAt.END);
                    tag.setPadding(AppContextUtils.dip2px(mContext, 8), AppContextUtils.dip2px(mContext, 4), AppContextUtils.dip2px(mContext, 8), AppContextUtils.dip2px(mContext, 4));
                    tag.setTextColor(mContext.getResources().getColor(R.color.color_A98F68));
                    tag.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                    tag.setMaxWidth(AppContextUtils.dip2px(mContext, 180));
                    tag.setText(typeString);
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, AppContextUtils.dip2px(mContext, 10), 0);
                    flowLayout.addView(tag, layoutParams);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero when the bean, its expert analysis or the list is missing. Otherwise it
            // returns the list size, which may count null entries that onBindViewHolder then
            // leaves unbound.
            if (mData == null || mData.expertAnalysis == null || mData.expertAnalysis.list == null || mData == null) {
                return 0;
            } else {
                return mData.expertAnalysis.list.size();
            }

        }

        /**
         * Looks up the card's views once when a view is inflated. mainBody is the whole item view,
         * so a tap anywhere on the card triggers the click handler.
         */
        private static class ExpertAnalysisViewHolder extends RecyclerView.ViewHolder {
            public FlowLayout flowLayout;   // 系统专家的标签
            public RoundedImageView img;   // 系统专家图片
            public TextView title;
            public ImageView avatar;
            public View videoView;
            public View mainBody;     // 点击事件

            public ExpertAnalysisViewHolder(@NonNull View itemView) {
                super(itemView);
                flowLayout = itemView.findViewById(R.id.frame_ai_tags);
                img = itemView.findViewById(R.id.img);
                title = itemView.findViewById(R.id.tv_frame_name);
                avatar = itemView.findViewById(R.id.avatar);
                videoView = itemView.findViewById(R.id.video_view);
                mainBody = itemView;
            }
        }
    }

}
