/*
 * Binds one header row of a classic-frame detail list: a main image, titles, description, tag,
 * recommend title, background image and a horizontal strip of expert-analysis cards.
 * bindViewHolder writes each text only when its bean field is non-empty. It shows the expert title
 * and strip only when the expert list has items. On the first such bind it builds the strip with
 * an ExpertAnalysisAdapter, and later binds swap the adapter's bean and refresh it. The adapter
 * inflates one card per item, fills its image, avatar, video mark and one-line tags, and on tap
 * posts a click event and then opens the item's schema. Most methods first ask PatchProxy whether
 * a patch handles the call and return at once if it does.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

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
import com.ke.libcore.base.support.route.RouteUrlUtil;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.image.StableGlideUrl;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.transform.CircleBorderTransForm;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameClassicDetailReceivedBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * The strip's state lives on this wrapper, not on the holder, so every bind of this wrapper goes
 * through the same RecyclerView and adapter once they exist.
 */
public class FrameClassicDetailHeaderWrap extends RecyBaseViewObtion<FrameClassicDetailReceivedBean, BaseViewHolder> {
    /**
     * Robust patch hook read by each PatchProxy.proxy call below; when a patch reports the call as
     * supported, the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three are created together on the first bind that has expert items. Later binds reuse
     * them and hand the adapter the bean of that bind.
     */
    private RecyclerView.LayoutManager layoutManager;
    private ExpertAnalysisAdapter adapter;
    private RecyclerView recyclerView;
    private FrameHomerRecivedPropsalingWrap.OnClickCancelListener mClickCancelListener;

    public void setClickCancelListener(FrameHomerRecivedPropsalingWrap.OnClickCancelListener clickCancelListener) {
        this.mClickCancelListener = clickCancelListener;
    }

    @Override
    public int layout() {
        // Layout inflated for this row; every id read in bindViewHolder comes from it.
        return R.layout.frame_classic_detail_header;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameClassicDetailReceivedBean bean, int position) {
        // The int position is boxed because the proxy takes its arguments as an Object array.
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 15006, new Class[]{BaseViewHolder.class, FrameClassicDetailReceivedBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean returns before any view is touched, so the row keeps whatever an earlier
        // bind or the layout put there.
        if (bean == null) {
            return;
        }
        ImageView view = holder.getView(R.id.header_icon);
        // The chain imageDisplayResources.medium.url is not null-checked; a null anywhere in it
        // throws NullPointerException, which is caught here, and the icon is left without a new
        // image.
        try {
            LJImageLoader.with(context).glideUrl(new StableGlideUrl(bean.imageDisplayResources.medium.url)).placeHolder(R.drawable.lib_placeholder).into(view);
        } catch (NullPointerException e) {

        }
        // Only the text is set here; whether the expert title is shown at all is decided by the
        // list check below, so a title with an empty list stays hidden.
        if (bean.expertAnalysis != null && !TextUtils.isEmpty(bean.expertAnalysis.title)) {
            TextView describeView = holder.getView(R.id.expert_title);
            describeView.setText(bean.expertAnalysis.title);
        }

        // Empty or null text is skipped rather than cleared, so these views keep their previous
        // text in that case.
        if (!TextUtils.isEmpty(bean.description)) {
            TextView describeView = holder.getView(R.id.header_describe);
            describeView.setText(bean.description);
        }
        if (!TextUtils.isEmpty(bean.title)) {
            TextView titleView = holder.getView(R.id.header_title);
            titleView.setText(bean.title);
        }

        if (!TextUtils.isEmpty(bean.tag)) {
            TextView tagView = holder.getView(R.id.header_tag);
            tagView.setText(bean.tag);
        }

        // The title and strip are visible only when the list has at least one entry; a null
        // expertAnalysis, a null list or a size of 0 all take the GONE branch.
        if (bean.expertAnalysis != null && bean.expertAnalysis.list != null && bean.expertAnalysis.list.size() > 0) {
            TextView titleView = holder.getView(R.id.expert_title);
            titleView.setVisibility(View.VISIBLE);
            View view1 = holder.getView(R.id.big_name_list);
            view1.setVisibility(View.VISIBLE);
            // The list is built only once. Checking all three fields keeps a rebind from attaching
            // a second adapter; a rebind hands the adapter the current bean.
            if (recyclerView == null || layoutManager == null || adapter == null) {
                // First bind with items: at least one of the three fields is still null, so the
                // strip is wired up now.
                initRecyclerView(holder, bean);
            } else {
                // mData is private to the nested adapter but reachable from this outer class;
                // notifyDataSetChanged makes the adapter re-read getItemCount and rebind every
                // card from the new bean.
                adapter.mData = bean;
                adapter.notifyDataSetChanged();
            }

        } else {
            TextView titleView = holder.getView(R.id.expert_title);
            titleView.setVisibility(View.GONE);
            View view1 = holder.getView(R.id.big_name_list);
            view1.setVisibility(View.GONE);
        }

        if (bean.recommendFrame != null && !TextUtils.isEmpty(bean.recommendFrame.title)) {
            TextView titleView = holder.getView(R.id.header_recommend_title);
            titleView.setText(bean.recommendFrame.title);
        }
        // Unlike the header icon, the background image is guarded field by field and only loaded
        // when the URL is non-empty.
        if (bean.backgroundImageDisplayResources != null && bean.backgroundImageDisplayResources.medium != null && !TextUtils.isEmpty(bean.backgroundImageDisplayResources.medium.url)) {
            ImageView view1 = holder.getView(R.id.headimg);
            LJImageLoader.with(context).url(bean.backgroundImageDisplayResources.medium.url).into(view1);
        }

    }

    /**
     * Wires the strip to the current bean: it takes the list view from the holder, gives it a
     * horizontal, non-reversed LinearLayoutManager and attaches a new adapter over the bean.
     */
    private void initRecyclerView(BaseViewHolder holder, FrameClassicDetailReceivedBean bean){
        if (PatchProxy.proxy(new Object[]{holder, bean}, this, changeQuickRedirect, false, 15007, new Class[]{BaseViewHolder.class, FrameClassicDetailReceivedBean.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = ((RecyclerView)holder.getView(R.id.big_name_list));
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExpertAnalysisAdapter(context, bean);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Item count and card content both read mData at call time, so replacing mData and notifying
     * is enough to show a new bean.
     */
    public static class ExpertAnalysisAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context mContext;
        private FrameClassicDetailReceivedBean mData;

        /**
         * Caches the card's child views once per inflated card; mainBody is the whole card and is
         * the tap target.
         */
        public static class ExpertAnalysisViewHolder extends RecyclerView.ViewHolder {
            public FlowLayout flowLayout;
            public RoundedImageView img;
            public TextView title;
            public ImageView avatar;
            public View videoView;
            public View mainBody;

            public ExpertAnalysisViewHolder(View itemView) {
                super(itemView);
                flowLayout = itemView.findViewById(R.id.frame_ai_tags);
                img = itemView.findViewById(R.id.img);
                title = itemView.findViewById(R.id.tv_frame_name);
                avatar = itemView.findViewById(R.id.avatar);
                videoView = itemView.findViewById(R.id.video_view);
                mainBody = itemView;
            }
        }

        public ExpertAnalysisAdapter(Context context, FrameClassicDetailReceivedBean bean) {
            this.mContext = context;
            this.mData = bean;
        }

        @NonNull
        @Override
        public ExpertAnalysisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15008, new Class[]{ViewGroup.class, int.class}, ExpertAnalysisViewHolder.class);
            if (proxyResult.isSupported) {
                return (ExpertAnalysisViewHolder) proxyResult.result;
            }
            LayoutInflater inflater = LayoutInflater.from(mContext);

            // The parent is passed so the card gets layout params from it, with attachToRoot false
            // because RecyclerView adds the view itself.
            View view = inflater.inflate(R.layout.frame_classic_detail_header_expert_plan, parent,false);

            return new ExpertAnalysisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Reports the bind to the analytics bridge, then delegates to the typed overload; the
            // cast holds because onCreateViewHolder returns an ExpertAnalysisViewHolder.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ExpertAnalysisViewHolder) holder, position);
        }

        public void onBindViewHolder(@NonNull ExpertAnalysisViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15009, new Class[]{ExpertAnalysisViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null bean, analysis or list, a position at or past the list size, or a null entry
            // all return without touching the card.
            if (mData == null || mData.expertAnalysis == null || mData.expertAnalysis.list == null || mData.expertAnalysis.list.size() <= position || mData.expertAnalysis.list.get(position) == null) {
                return;
            }

            final FrameClassicDetailReceivedBean.ExpertAnalysisItem item = mData.expertAnalysis.list.get(position);
            if (!TextUtils.isEmpty(item.title)) {
                holder.title.setText(item.title);
            }
            // The video mark shows only for type "single-video"; a null, empty or other type hides
            // it.
            if (!TextUtils.isEmpty(item.type) && TextUtils.equals(item.type, "single-video")) {
                holder.videoView.setVisibility(View.VISIBLE);
            } else {
                holder.videoView.setVisibility(View.GONE);
            }

            // Images are skipped when their URL is empty, so a recycled card keeps its earlier
            // image then.
            if(!TextUtils.isEmpty(item.imageUrl)){
                LJImageLoader.with(MyApplication.getInstance()).url(item.imageUrl).into(holder.img);
            }

            if(item.designerInfo != null && !TextUtils.isEmpty(item.designerInfo.avatar)){
                // The avatar is drawn as a circle with a 2dp white border.
                LJImageLoader.with(MyApplication.getInstance()).url(item.designerInfo.avatar).asPhotoCircle().transFormation(new CircleBorderTransForm(mContext, AppContextUtils.dip2px(mContext, 2), Color.WHITE)).into(holder.avatar);
            }
            // Tags are rebuilt on every bind.
            initTags(item.tags, holder.flowLayout);

            // A new listener replaces the previous one on each bind and captures this position's
            // item.
            holder.mainBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15012, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1, the tap stops here and neither the
                    // event nor navigation happens.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    //Uicode: framesearch/classic/detail
                    //classic_type   ------  设计风格
                    //content_type  ------  类型（左上角）
                    //content_id ------ 点击跳转的 object_id
                    new ModuleClickEvent("36821")
                            .uicode("framesearch/classic/detail")
                            .action(3)
                            .put("classic_type", mData.title)
                            .put("content_type", item.type)
                            .put("content_id", item.caseId)
                            .post();
                    // With no schema the click event has already been posted but nothing is
                    // opened.
                    if(TextUtils.isEmpty(item.schema)){
                        return;
                    }
                    // Any schema containing "http" anywhere, https included, gets the page
                    // referrer appended before opening; other schemas open unchanged.
                    if(item.schema.contains("http")){
                        //Uicode: framesearch/classic/detail
                        String target = RouteUrlUtil.appendPageReferrer(item.schema, "framesearch/classic/detail");
                        RouteNavigator.openScheme(mContext, target);
                    } else {
                        RouteNavigator.openScheme(mContext, item.schema);
                    }

                }
            });
        }

        /**
         * Fills the flow layout with one TextView per non-null tag, or hides it when the list is
         * null or empty.
         */
        private void initTags(List<String> tags, FlowLayout flowLayout) {
            if (PatchProxy.proxy(new Object[]{tags, flowLayout}, this, changeQuickRedirect, false, 15010, new Class[]{List.class, FlowLayout.class}, Void.TYPE).isSupported) {
                return;
            }
            if (tags != null && tags.size() > 0) {
                flowLayout.setVisibility(View.VISIBLE);
                // Removing old children first keeps a recycled card from stacking tags from
                // earlier binds.
                flowLayout.removeAllViews();
                flowLayout.setMaxLines(1);
                for (int i = 0; i < tags.size(); i++) {
                    String tag = tags.get(i);
                    // Null entries are skipped, so a list that holds only nulls leaves the layout
                    // visible but empty.
                    if (tag != null) {

                        TextView textView = new TextView(mContext);
                        textView.setMinHeight(AppContextUtils.dip2px(mContext, 10));
                        // setTextSize with one argument uses sp, so tags are 12sp; each tag is one
                        // line, ellipsized at the end and at most 180dp wide.
                        textView.setTextSize(12);
                        textView.setClickable(false);
                        textView.setGravity(Gravity.CENTER);
                        textView.setMaxLines(1);
                        textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
                        textView.setPadding(AppContextUtils.dip2px(mContext, 8), AppContextUtils.dip2px(mContext, 4), AppContextUtils.dip2px(mContext, 8), AppContextUtils.dip2px(mContext, 4));
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_A98F68));
                        textView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                        textView.setMaxWidth(AppContextUtils.dip2px(mContext, 180));
                        textView.setText(tag);
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Only a right margin of 10dp is set, spacing tags horizontally.
                        params.setMargins(0, 0, AppContextUtils.dip2px(mContext, 10), 0);
                        flowLayout.addView(textView, params);
                    }
                }
            } else {
                flowLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15011, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Returns the list size, or 0 when the bean, its analysis or its list is null.
            return mData != null && mData.expertAnalysis != null && mData.expertAnalysis.list != null ? (mData != null ? mData.expertAnalysis.list.size() : 0 ) : 0;
        }
    }
}
