/*
 * Renders a section of similar frame cases as a vertical list inside the host list item.
 * bindViewHolder sets the title and shows or hides a more button that opens the section's button
 * schema. It attaches a RecyclerviewAdapter over the case list, capped at three rows when the more
 * button is shown, and stores the frame group id in an outer field that the adapter reads later.
 * Each row loads the cover image, marks VR or video cases, and fills title, description, tag,
 * style tags, corner tag and designer avatar. Each row also registers an exposure event and opens
 * the case schema on click, appending pageReferrer when the schema contains "http".
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.transform.CircleBorderTransForm;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailSameCaseBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SameFrameCaseWrap extends RecyBaseViewObtion<FrameDetailSameCaseBean, BaseViewHolder> {
    /**
     * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once or returns the redirected result instead of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by bindViewHolder and read by the inner adapter in its exposure and click events;
     * the adapter keeps no copy, so rows report the value from the most recent bind of this wrap.
     */
    private String frameGroupId;
    /**
     * Supplied at construction; the rows use it as the exposure uicode and append it to "http"
     * schemas before navigating.
     */
    private String pageReferrer;

    public SameFrameCaseWrap(String pageReferrer) {
        this.pageReferrer = pageReferrer;
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, final FrameDetailSameCaseBean data, int position) {
        // Null data or an empty case list returns before any view is set, so a recycled holder
        // keeps its previous content.
        if (PatchProxy.proxy(new Object[]{viewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 15134, new Class[]{BaseViewHolder.class, FrameDetailSameCaseBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null || data.similarFrameCaseBean == null || data.similarFrameCaseBean.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(data.title)) {
            viewHolder.setText(R.id.tv_title, data.title);
        }

        // BaseViewHolder.setGone's boolean means visible: true here shows the more button, and
        // false in the else branch hides it.
        if (data.showMoreButton()) {
            viewHolder.setGone(R.id.tv_more_case, true);
            viewHolder.setText(R.id.tv_more_case, data.buttonBean.text);
            viewHolder.getView(R.id.tv_more_case).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15135, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    // The more-button click event is posted only inside FrameDetailActivity;
                    // navigation happens in every case that passes the checks above.
                    if (context instanceof FrameDetailActivity) {
                        new ModuleClickEvent("36919").uicode("framesearch/home/detail").post();
                    }
                    // Opens the button's schema unchanged, with the clicked view's context.
                    RouteNavigator.openScheme(v.getContext(), data.buttonBean.schema);
                }
            });
        } else {
            viewHolder.setGone(R.id.tv_more_case, false);
        }

        RecyclerView recyclerView = viewHolder.getView(R.id.recyclerView);
        // A vertical linear list built on the application instance rather than the RecyclerView's
        // context.
        LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getInstance());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The same showMoreButton() result caps the rows: with the more button shown, the list
        // stops at three cases.
        RecyclerviewAdapter adapter = new RecyclerviewAdapter(recyclerView.getContext(), data.similarFrameCaseBean, data.showMoreButton());
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        // Set after the adapter is attached; rows read it when they bind or are clicked, not when
        // the adapter is built. A missing frame gives an empty string rather than null.
        if (data.frame != null) {
            frameGroupId = data.frame.frameGroupId;
        } else {
            frameGroupId = "";
        }
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_same_frame_case_wrap;
    }


    /**
     * Vertical list adapter over the cases; its own context field shadows the outer class's
     * context in its methods and listeners.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;
        private List<FrameDetailBean.SimilarFrameCaseBean> data;
        private boolean limitCount;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
            // Reports the bind to AnalyticsEventsBridge, then forwards to the typed overload;
            // onCreateViewHolder returns this adapter's ViewHolder, so the cast holds.
            onBindViewHolder((ViewHolder) viewHolder, position);
        }

        public RecyclerviewAdapter(Context context, List<FrameDetailBean.SimilarFrameCaseBean> data, boolean limitCount) {
            this.context = context;
            this.data = data;
            this.limitCount = limitCount;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 15136, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // Inflated with the parent for layout params but left unattached, as RecyclerView
            // expects.
            View gridView = LayoutInflater.from(context).inflate(R.layout.frame_detail_same_frame_case_item, viewGroup, false);
            return new ViewHolder(gridView);
        }

        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 15137, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final FrameDetailBean.SimilarFrameCaseBean bean = data.get(position);
            // A null entry in the list leaves the recycled row's views exactly as they were.
            if (null != bean) {
                //图片
                if (!TextUtils.isEmpty(bean.imageUrl)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(bean.imageUrl).into(viewHolder.image);
                } else {
                    viewHolder.image.setImageDrawable(null);
                }
                //视频
                if ("vr-case".equals(bean.type)) {
                    viewHolder.vrLoadingView.setVisibility(View.VISIBLE);
                    viewHolder.videoView.setVisibility(View.GONE);
                } else if ("single-video".equals(bean.type)) {
                    viewHolder.vrLoadingView.setVisibility(View.GONE);
                    viewHolder.videoView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vrLoadingView.setVisibility(View.GONE);
                    viewHolder.videoView.setVisibility(View.GONE);
                }
                //标题
                viewHolder.tvTitle.setText(bean.title);
                //描述
                viewHolder.tvDesc.setText(bean.description);
                // tvStrategy is found by R.id.tv_district and shows bean.tag; an empty tag hides
                // it.
                if (!TextUtils.isEmpty(bean.tag)) {
                    viewHolder.tvStrategy.setText(bean.tag);
                    viewHolder.tvStrategy.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvStrategy.setVisibility(View.GONE);
                }
                //tags
                initTag(viewHolder.flowLayout, bean.tags);
                //精选
                if (!TextUtils.isEmpty(bean.leftCornerTag)) {
                    viewHolder.greatCaseView.setText(bean.leftCornerTag);
                    viewHolder.greatCaseView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.greatCaseView.setVisibility(View.GONE);
                }

                //作者
                if (bean.designerInfo != null) {
                    SingleConfig.ConfigBuilder builder = LJImageLoader.with(this.context).url(bean.designerInfo.avatar);
                    if (TextUtils.isEmpty(bean.designerInfo.avatarTag)) {
                        builder.transFormation(new CircleBorderTransForm(this.context, AppContextUtils.dip2px(this.context, 2), Color.WHITE)).into(viewHolder.mAvatarView);
                        viewHolder.mAvatarTagView.setVisibility(View.INVISIBLE);
                    } else {
                        builder.into(viewHolder.mAvatarView);
                        viewHolder.mAvatarTagView.setVisibility(View.VISIBLE);
                        LJImageLoader.with(this.context).url(bean.designerInfo.avatarTag).into(viewHolder.mAvatarTagView);
                    }
                } else {
                    // No designer info clears the avatar so a recycled row does not show another
                    // designer's picture.
                    viewHolder.mAvatarView.setImageDrawable(null);
                    viewHolder.mAvatarTagView.setVisibility(View.INVISIBLE);
                }
                // Each row gets its own exposure tag keyed by position, with card_ord 1-based:
                // position 2 reports "3". frame_id comes from the outer frameGroupId field.
                ExposureTags.setExposureTag(viewHolder.itemView, position,
                        new ModuleViewEvent("42387")
                                .uicode(pageReferrer)
                                .action(5)
                                .param("frame_id", frameGroupId)
                                .param("content_id", bean.caseId)
                                .param("content_type", bean.type)
                                .param("card_ord", String.valueOf(position+1))
                                .param("VRdesign_brand",bean.vrDesignBrand)
                                .build());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15140, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                            return;
                        }
                        // An empty schema ends the click before the event is posted, so such rows
                        // send no click tracking.
                        if (TextUtils.isEmpty(bean.schema)) {
                            return;
                        }

                        String pageId;
                        String uicode;
                        // This is the adapter's context, the RecyclerView's, so the page id pair
                        // depends on where the list is hosted.
                        if (context instanceof FrameDetailActivity) {
                            uicode = "framesearch/home/detail";
                            pageId = "34538";
                        } else {
                            pageId = "35066";
                            uicode = "home/newhome/frame";
                        }

                        // Same parameters as the row's exposure event, so clicks and exposures for
                        // a case share frame_id, content_id, content_type, card_ord and brand.
                        new ModuleClickEvent(pageId)
                                .uicode(uicode)
                                .action(5)
                                .param("frame_id", frameGroupId)
                                .param("content_id", bean.caseId)
                                .param("content_type", bean.type)
                                .param("card_ord",String.valueOf(position+1))
                                .param("VRdesign_brand",bean.vrDesignBrand)
                                .post();
                        // Only schemas containing "http" get pageReferrer appended through
                        // RouteUrlUtil. Other schemes open unchanged.
                        if (!TextUtils.isEmpty(bean.schema) && bean.schema.contains("http")) {
                            String schema = RouteUrlUtil.appendPageReferrer(bean.schema, pageReferrer);
                            RouteNavigator.openScheme(context, schema);
                        } else {
                            RouteNavigator.openScheme(context, bean.schema);
                        }
                    }
                });
            }
        }

        /**
         * 风格标签数据
         */
        private void initTag(FlowLayout flowLayout, List<String> tags) {
            if (PatchProxy.proxy(new Object[]{flowLayout, tags}, this, changeQuickRedirect, false, 15138, new Class[]{FlowLayout.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null or empty list hides the FlowLayout; otherwise it is shown again, since a
            // recycled row may have hidden it.
            if (tags != null && tags.size() > 0) {
                flowLayout.setVisibility(View.VISIBLE);
                // Old chips are removed first; without this, a recycled row would keep the
                // previous case's tags and add new ones after them.
                flowLayout.removeAllViews();
                flowLayout.setAlignment(1);
                for (int i = 0; i < tags.size(); i++) {
                    String tag = tags.get(i);
                    // Null or empty strings in the list are skipped, so a list of only empty tags
                    // leaves the layout visible but with no chips.
                    if (!TextUtils.isEmpty(tag)) {
                        TextView textView = new TextView(this.context);

                        textView.setMinHeight(AppContextUtils.dip2px(this.context, 10));
                        textView.setTextSize(12);
                        textView.setClickable(false);
                        textView.setGravity(Gravity.CENTER);
                        textView.setMaxLines(1);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setPadding(AppContextUtils.dip2px(this.context, 8), AppContextUtils.dip2px(this.context, 4), AppContextUtils.dip2px(this.context, 8), AppContextUtils.dip2px(this.context, 4));
                        textView.setTextColor(this.context.getResources().getColor(R.color.color_A98F68));
                        textView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                        textView.setMaxWidth(AppContextUtils.dip2px(this.context, 180));
                        textView.setText(tag);
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, AppContextUtils.dip2px(this.context, 6), 0);
                        flowLayout.addView(textView, params);
                    }
                }
            } else {
                flowLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15139, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // With limitCount true the list shows at most three rows: 5 cases give 3, 2 cases give
            // 2. Otherwise every case is shown.
            if (limitCount) {
                return Math.min(data.size(), 3);
            } else {
                return data.size();
            }
        }

        /**
         * Caches each row's views once at creation so binds only update their content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private RoundedImageView image;
            private TextView tvDesc;
            private TextView tvTitle;
            private TextView tvStrategy;
            private RelativeLayout vrLoadingView;
            private FlowLayout flowLayout;
            private ImageView videoView;
            private TextView greatCaseView;
            private ImageView mAvatarView;
            private ImageView mAvatarTagView;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_image);
                tvDesc = itemView.findViewById(R.id.tv_desc);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvStrategy = itemView.findViewById(R.id.tv_district);
                vrLoadingView = itemView.findViewById(R.id.vr_loadingview);
                flowLayout = itemView.findViewById(R.id.flowlayout);
                videoView = itemView.findViewById(R.id.video_icon);
                greatCaseView = itemView.findViewById(R.id.tv_jingxuan_tag);
                mAvatarView = itemView.findViewById(R.id.head);
                mAvatarTagView = itemView.findViewById(R.id.author_tag_certify);
            }
        }
    }
}
