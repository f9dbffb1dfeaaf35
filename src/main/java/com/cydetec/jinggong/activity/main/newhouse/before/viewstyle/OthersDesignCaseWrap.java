/*
 * Shows a vertical list of design cases from other homes in the same community and layout.
 * bindViewHolder sets the title's top margin and attaches a new RecyclerviewAdapter over the
 * bean's list on every bind. The adapter inflates one row per case. Because rows are recycled,
 * each row bind resets the image, VR badge, strategy label, texts and tag chips, then registers
 * exposure and click tracking. A click reports the case and routes to its schema.
 */
package com.cydetec.jinggong.activity.main.newhouse.before.viewstyle;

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
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.VrLoadingView;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.analytics.event.ExposureEvent;
import com.ke.libcore.support.expose.helper.ExposureHelper;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.newhouse.before.bean.OthersCaseBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 首页<新家装前>-其他同小区同户型优秀设计案例
 */
public class OthersDesignCaseWrap extends RecyBaseViewObtion<OthersCaseBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.home_house_before_other_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, OthersCaseBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10155, new Class[]{BaseViewHolder.class, OthersCaseBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no bean or an empty list nothing is touched, so the nested list keeps whatever it
        // showed before.
        if (data == null || data.otherHouseDesignBeanList == null || data.otherHouseDesignBeanList.size() == 0) {
            return;
        }

        // topMargin
        TextView tvTitle = holder.getView(R.id.other_title);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        // marginTop is assigned as-is to the layout params, so it is taken in pixels.
        lp.topMargin = data.marginTop;
        tvTitle.setLayoutParams(lp);
        // recyclerview
        RecyclerView rv = holder.getView(R.id.recyclerView);
        // A new layout manager and a new adapter are created on every bind; the adapter reads the
        // bean's list directly rather than a copy.
        LinearLayoutManager llm = new LinearLayoutManager(MyApplication.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        RecyclerviewAdapter adapter = new RecyclerviewAdapter(rv.getContext(), data.otherHouseDesignBeanList);
        adapter.notifyDataSetChanged();
        rv.setAdapter(adapter);
    }


    /**
     * Adapter over the list given to its constructor. Its row count is that list's size, and the
     * stored context is used to inflate rows, load images and open routes.
     */
    private class RecyclerviewAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<NewHouseBeforeBean.OtherHouseDesignBean> data;

        public RecyclerviewAdapter(Context context, List<NewHouseBeforeBean.OtherHouseDesignBean> otherHouseDesignBeanList) {
            this.context = context;
            this.data = otherHouseDesignBeanList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10156, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            //自定义布局转化为view对象，自定义ViewHodler
            View view = LayoutInflater.from(context).inflate(R.layout.home_house_before_other_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reports the bind to the analytics bridge, then passes it to the typed overload. The
            // cast holds because onCreateViewHolder only ever returns this ViewHolder type.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10157, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            //初始化数据
            final NewHouseBeforeBean.OtherHouseDesignBean bean = data.get(position);
            if (bean == null) {
                return;
            }
            // 曝光
            ExposureHelper.bindExposure(holder.itemView, position, new ExposureEvent("33732").page("home/newhome/before").action(2).param("same_frame_community", bean.recommendStrategy).param("content_id", bean.id).param("content_type", bean.type).param("VRdesign_brand", bean.contentType).build());
            // 背景图
            holder.image.setImageDrawable(null);
            if (bean.displayResources != null && bean.displayResources.medium != null) {
                ImgDisplayBean.ImgDisplayItemBean item = bean.displayResources.medium;
                if (!TextUtils.isEmpty(item.url)) {
                    LJImageLoader.with(context).url(item.url).into(holder.image);
                }
            }

            // vr标识
            if ("album-case".equals(bean.type)) {
                // 案例
                holder.vrLoadingView.setVisibility(View.GONE);
            } else if ("ny-vr".equals(bean.type) || "ssc-vr".equals(bean.type)|| "ai-vr".equals(bean.type)) {
                // nyvr
                holder.vrLoadingView.setVisibility(View.VISIBLE);
            }

            // strategy
            if (!TextUtils.isEmpty(bean.recommendStrategy)) {
                holder.tvStrategy.setVisibility(View.VISIBLE);
                holder.tvStrategy.setText(bean.recommendStrategy);
            } else {
                holder.tvStrategy.setVisibility(View.GONE);
            }
            // 文字
            holder.tvTitle.setText(bean.title);
            holder.tvDesc.setText(bean.subTitle);

            // listener
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10160, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Click tracking repeats the exposure parameters, and then the case's schema
                    // opens through RouteNavigator.
                    new ClickEvent("33732").page("home/newhome/before").action(2).param("same_frame_community", bean.recommendStrategy).param("content_id", bean.id).param("content_type", bean.type).param("VRdesign_brand", bean.contentType).post();

                    // open schema
                    RouteNavigator.open(context, bean.schema);
                }
            });

            // Tag chips are rebuilt on every bind of the row.
            initTags(bean,(FlowLayout) holder.itemView.findViewById(R.id.case_content_tags));


        }

        /**
         * Rebuilds the tag chips. With at least one tag, the layout is shown and cleared and one
         * single-line TextView is added per non-null tag; with a null or empty list it is hidden.
         * If every entry is null, the layout is visible but empty. For example, tags [A, null, B]
         * give two chips, A and B.
         */
        private void initTags(NewHouseBeforeBean.OtherHouseDesignBean designBean,FlowLayout flowLayout) {
            if (PatchProxy.proxy(new Object[]{designBean,flowLayout}, this, changeQuickRedirect, false, 10158, new Class[]{NewHouseBeforeBean.OtherHouseDesignBean.class,FlowLayout.class}, Void.TYPE).isSupported) {
                return;
            }
            if (designBean.tags != null && designBean.tags.size() > 0) {
                flowLayout.setVisibility(View.VISIBLE);
                // removeAllViews matters because the row is recycled; without it, chips from
                // earlier cases would pile up.
                flowLayout.removeAllViews();
                flowLayout.setAlignment(android.widget.LinearLayout.VERTICAL);
                TextView textView = null;
                for (int i = 0; i < designBean.tags.size(); i++) {
                    NewHouseBeforeBean.OtherHouseDesignBean.TagBean tagBean = designBean.tags.get(i);
                    if(tagBean==null){
                        continue;
                    }
                    textView = new TextView(context);
                    textView.setMinHeight(AppContextUtils.dip2px(context, 10));
                    // setTextSize with one argument takes sp, so chips use 12sp text.
                    textView.setTextSize(12);//文字大小
                    textView.setClickable(false);
                    textView.setGravity(Gravity.CENTER);
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    // Chip sizes go through dip2px: padding 8 horizontally and 4 vertically,
                    // minimum height 10 and maximum width 180, beyond which the text is cut with
                    // an ellipsis.
                    textView.setPadding(AppContextUtils.dip2px(context, 8f), AppContextUtils.dip2px(context, 4f), AppContextUtils.dip2px(context, 8f), AppContextUtils.dip2px(context, 4f));
                    textView.setTextColor(context.getResources().getColor(R.color.color_A98F68));
                    textView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                    textView.setMaxWidth(AppContextUtils.dip2px(context, 180));
                    textView.setText(tagBean.value);
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each chip has only a right margin of 10 through dip2px, which spaces the
                    // chips horizontally.
                    marginLayoutParams.setMargins(0, 0, AppContextUtils.dip2px(context, 10), 0);
                    flowLayout.addView(textView, marginLayoutParams);
                }

            } else {
                flowLayout.setVisibility(View.GONE);
            }
        }


        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10159, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // The count is the list size; bindViewHolder checked that the list is non-empty before
            // building the adapter.
            return data.size();
        }


        //自定义ViewHolder类,findView过程
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RoundedImageView image;
            private TextView tvDesc;
            private TextView tvTitle;
            private TextView tvStrategy;
            private VrLoadingView vrLoadingView;
            private FlowLayout caseContentTag;

            public ViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.iv_image);
                tvDesc = view.findViewById(R.id.tv_desc);
                tvTitle = view.findViewById(R.id.tv_title);
                tvStrategy = view.findViewById(R.id.strategy);
                vrLoadingView = view.findViewById(R.id.vr_loadingview);
                caseContentTag =  view.findViewById(R.id.case_content_tags);
            }
        }
    }


}
