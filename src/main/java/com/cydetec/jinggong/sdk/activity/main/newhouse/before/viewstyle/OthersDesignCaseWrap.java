/*
 * Renders a block of other design cases inside a list row: bindViewHolder reads an OthersCaseBean,
 * applies its top margin to the title and fills a nested vertical RecyclerView with one row per
 * OtherHouseDesignBean. The inner RecyclerviewAdapter inflates each case row, tags it for exposure
 * tracking, loads its image, and sets the VR indicator, the strategy label and the tag chips. On
 * click, a row posts a ModuleClickEvent and then opens the case's schema. Every method first hands
 * its call to PatchProxy and returns early, or returns the proxied result, when that call reports
 * isSupported.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.VrLoadingView;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean.OthersCaseBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Row type whose layout() resource holds the title view and the nested list; its generic
 * parameters tie it to OthersCaseBean data bound through BaseViewHolder.
 */
public class OthersDesignCaseWrap extends RecyBaseViewObtion<OthersCaseBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, OthersCaseBean data, int position) {
        OthersCaseBean bean = data;
        // When PatchProxy reports the call as supported, the whole body is skipped and nothing in
        // the row is bound.
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 15807, new Class[]{BaseViewHolder.class, OthersCaseBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or a null or empty case list returns before any view is touched, so the row
        // keeps whatever it showed before. Past this check the adapter's list always has at least
        // one item.
        if (bean == null || bean.otherHouseDesignBeanList == null || bean.otherHouseDesignBeanList.size() == 0) {
            return;
        }
        TextView titleTv = holder.getView(R.id.other_title);
        // The cast assumes the title's parent is a LinearLayout. marginTop is applied as given, in
        // pixels, with no dp conversion.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
        layoutParams.topMargin = bean.marginTop;
        titleTv.setLayoutParams(layoutParams);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // Each bind builds a fresh layout manager and adapter rather than reusing those from an
        // earlier bind, so the nested list always shows the current bean's cases.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerviewAdapter adapter = new RecyclerviewAdapter(recyclerView.getContext(), bean.otherHouseDesignBeanList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapter for the nested list; it keeps the list it was built with and reads it on every count
     * and bind.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<NewHouseBeforeBean.OtherHouseDesignBean> data;

        public RecyclerviewAdapter(Context context, List<NewHouseBeforeBean.OtherHouseDesignBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 15808, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.home_house_before_other_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The analytics bridge sees every bind first; the cast then routes to the typed
            // overload below, which does the actual binding.
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
            onBindViewHolder((ViewHolder) viewHolder, position);
        }

        public void onBindViewHolder(ViewHolder viewHolder1, int position) {
            if (PatchProxy.proxy(new Object[]{viewHolder1, new Integer(position)}, this, changeQuickRedirect, false, 15809, new Class[]{RecyclerviewAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // position comes from RecyclerView and stays below getItemCount, which is data.size().
            // A null entry leaves the recycled row's views untouched.
            NewHouseBeforeBean.OtherHouseDesignBean otherHouseDesignBean = this.data.get(position);
            if (otherHouseDesignBean != null) {
                // The exposure tag carries the same four fields as the click event below, so view
                // and click records for one case share the same content_id, type and brand values.
                ExposureTags.setExposureTag(viewHolder1.itemView, position,
                        new ModuleViewEvent("33732").uicode("home/newhome/before").action(2)
                                .put("same_frame_community", otherHouseDesignBean.recommendStrategy)
                                .put("content_id", otherHouseDesignBean.id)
                                .put("content_type", otherHouseDesignBean.type)
                                .put("VRdesign_brand", otherHouseDesignBean.contentType)
                                .getEvent());
                // The image loads only when a medium URL is present. Otherwise the row is left
                // without an image rather than keeping the one from its previous bind.
                viewHolder1.image.setImageDrawable(null);
                if (null != otherHouseDesignBean.displayResources && otherHouseDesignBean.displayResources.medium != null) {
                    ImgDisplayBean.ImgDisplayItemBean imgDisplayItemBean = otherHouseDesignBean.displayResources.medium;
                    if (!TextUtils.isEmpty(imgDisplayItemBean.url)) {
                        LJImageLoader.with(this.context)
                                .url(imgDisplayItemBean.url)
                                .into(viewHolder1.image);
                    }
                }
                //"album-case","ny-vr","ssc-vr","ai-vr"
                if ("album-case".equals(otherHouseDesignBean.type)) {
                    // Hidden for album-case and shown in the branch below for the three VR types.
                    // Any other type, null included, keeps the visibility left by the row's
                    // previous bind.
                    viewHolder1.vrLoadingView.setVisibility(View.GONE);
                } else if ("ny-vr".equals(otherHouseDesignBean.type) || "ssc-vr".equals(otherHouseDesignBean.type) || "ai-vr".equals(otherHouseDesignBean.type)) {
                    viewHolder1.vrLoadingView.setVisibility(View.VISIBLE);
                }
                // An empty or null strategy hides the label, so a recycled row never shows the
                // strategy text of an earlier case.
                if (!TextUtils.isEmpty(otherHouseDesignBean.recommendStrategy)) {
                    viewHolder1.tvStrategy.setVisibility(View.VISIBLE);
                    viewHolder1.tvStrategy.setText(otherHouseDesignBean.recommendStrategy);
                } else {
                    viewHolder1.tvStrategy.setVisibility(View.GONE);
                }
                viewHolder1.tvTitle.setText(otherHouseDesignBean.title);
                viewHolder1.tvDesc.setText(otherHouseDesignBean.subTitle);
                // A new listener is set on every bind and replaces the one from the row's previous
                // case; it captures this bind's bean.
                viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15812, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A return of 1 from the analytics bridge consumes the click, so no click
                        // event is posted and no navigation happens.
                        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                            return;
                        }
                        new ModuleClickEvent("33732").uicode("home/newhome/before").action(2)
                                .put("same_frame_community", otherHouseDesignBean.recommendStrategy)
                                .put("content_id", otherHouseDesignBean.id)
                                .put("content_type", otherHouseDesignBean.type)
                                .put("VRdesign_brand", otherHouseDesignBean.contentType)
                                .post();
                        // Navigation uses the adapter's context, which is the nested
                        // RecyclerView's context passed in at bind time.
                        RouteNavigator.openScheme(RecyclerviewAdapter.this.context, otherHouseDesignBean.schema);
                    }
                });
                // The tag container is looked up from itemView and passed to initTags, which
                // rebuilds it for this case.
                FlowLayout caseContentTag = viewHolder1.itemView.findViewById(R.id.case_content_tags);
                initTags(otherHouseDesignBean, caseContentTag);
            }
        }

        private void initTags(NewHouseBeforeBean.OtherHouseDesignBean data, FlowLayout caseContentTag) {
            if (PatchProxy.proxy(new Object[]{data, caseContentTag}, this, changeQuickRedirect, false, 15810, new Class[]{NewHouseBeforeBean.OtherHouseDesignBean.class, FlowLayout.class}, Void.TYPE).isSupported) {
                return;
            }
            // Null or empty tags hide the container. Otherwise the old chips are removed first, so
            // rebinding a recycled row does not stack tags from an earlier case. Null entries are
            // skipped: with three tags where one is null, two chips are added.
            if (data.tags != null && data.tags.size() > 0) {
                caseContentTag.setVisibility(View.VISIBLE);
                caseContentTag.removeAllViews();
                caseContentTag.setAlignment(1);
                for (int i = 0; i < data.tags.size(); i++) {
                    NewHouseBeforeBean.OtherHouseDesignBean.TagBean tagBean = data.tags.get(i);
                    if (tagBean != null) {
                        TextView tagItem = new TextView(context);
                        // Sizes are in dp converted to pixels. At density 3, the 10dp minimum
                        // height is 30px and the 8dp/4dp padding is 24px/12px.
                        tagItem.setMinHeight(AppContextUtils.dip2px(context, 10f));
                        tagItem.setTextSize(12f);
                        tagItem.setClickable(false);
                        tagItem.setGravity(Gravity.CENTER);
                        tagItem.setMaxLines(1);
                        tagItem.setEllipsize(TextUtils.TruncateAt.END);
                        tagItem.setPadding(
                                AppContextUtils.dip2px(context, 8f), AppContextUtils.dip2px(context, 4f),
                                AppContextUtils.dip2px(context, 8f), AppContextUtils.dip2px(context, 4f));
                        tagItem.setTextColor(context.getResources().getColor(R.color.color_A98F68));
                        tagItem.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                        // Long tag text stops at 180dp, which is 540px at density 3, and is cut
                        // with an ellipsis on its single line.
                        tagItem.setMaxWidth(AppContextUtils.dip2px(context, 180f));
                        tagItem.setText(tagBean.value);
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Each chip gets a 10dp right margin and no other margin, which spaces the
                        // chips inside the FlowLayout.
                        marginLayoutParams.setMargins(0, 0, AppContextUtils.dip2px(context, 10f), 0);
                        caseContentTag.addView(tagItem, marginLayoutParams);
                    }
                }
            } else {
                caseContentTag.setVisibility(View.GONE);
            }
        }

        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15811, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Reads the list passed at construction; bindViewHolder only builds the adapter with a
            // non-null, non-empty list.
            return this.data.size();
        }

        /**
         * Views are looked up once, when the holder is created, and reused on every bind of that
         * row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private RoundedImageView image;
            private TextView tvDesc;
            private TextView tvTitle;
            private VrLoadingView vrLoadingView;
            private TextView tvStrategy;
            private FlowLayout caseContentTag;

            public ViewHolder(View itemView) {
                super(itemView);
                this.image = (RoundedImageView) itemView.findViewById(R.id.iv_image);
                this.tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
                this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                this.tvStrategy = (TextView) itemView.findViewById(R.id.strategy);
                this.vrLoadingView = (VrLoadingView) itemView.findViewById(R.id.vr_loadingview);
                this.caseContentTag = itemView.findViewById(R.id.case_content_tags);
            }
        }
    }

    /**
     * Layout inflated for the outer row; it must contain other_title inside a LinearLayout and the
     * recyclerView id that bindViewHolder reads.
     */
    public int layout() {
        return R.layout.home_house_before_other_wrap;
    }
}
