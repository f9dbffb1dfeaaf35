/*
 * Binds one construction-broadcast feed item into a RecyclerView row. bindViewHolder first hands
 * the date header, title, author and interaction bar to the shared base methods. It then fills the
 * content text, image grid, worker list, tomorrow's plan, technology cards, content cards and
 * feedback tags, hiding each section whose data is empty. The private helpers clear and refill
 * their FlowLayout on every bind, so a recycled row shows only the current item's chips. Last, it
 * tags the row with an exposure event of type "constructionBroadcast".
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.imageview.NewHouseWokingImageGrideView;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;

import java.util.List;

/**
 * 施工播报, broadcast type "constructionBroadcast"
 */

public class NewHouseWorkingConstructionBroadcastWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean,BaseViewHolder> {

    /**
     * Supplies the row layout, which must contain every view id looked up in bindViewHolder.
     */
    @Override
    public int layout() {
        return R.layout.newhouse_working_feed_construction_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data, int position) {
        // An item without construction-broadcast data returns before any view is touched, so a
        // recycled row keeps whatever the previous bind left in it.
        if(data == null || data.constructionBroadcast == null){
            return ;
        }
        // Title and author come from the broadcast payload, while the date header inside
        // bindTitleData reads the outer item.
        bindTitleData(holder,data,data.constructionBroadcast.title,data.constructionBroadcast.author,position);
        bindCommonData(holder,data,position);
        TextView tvContent = holder.getView(R.id.tv_content);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the content view. Each
        // section sets visibility in both branches because the holder is recycled and may still
        // carry the previous item's state.
        if(!TextUtils.isEmpty(data.constructionBroadcast.content)) {
            tvContent.setText(data.constructionBroadcast.content);
            tvContent.setVisibility(View.VISIBLE);
        }else{
            tvContent.setVisibility(View.GONE);
        }
        NewHouseWokingImageGrideView gridImageView = holder.getView(R.id.grid_imgs);
        // The grid is bound only when the list holds at least one URL. It also receives this
        // card's broadcast type.
        if(data.constructionBroadcast.imageUrlList != null && data.constructionBroadcast.imageUrlList.size()>0) {
            gridImageView.bindData(data.constructionBroadcast.imageUrlList,getReportBroadcastType());
            gridImageView.setVisibility(View.VISIBLE);
        }else{
            gridImageView.setVisibility(View.GONE);
        }
        LinearLayout layoutWorker = holder.getView(R.id.layout_worker);
        FlowLayout flayoutWorker = holder.getView(R.id.worker_flowlayout);
        // The outer worker container is toggled here, and initWorkerTags handles the flow layout
        // inside it.
        if(data.constructionBroadcast.workerInfo != null && data.constructionBroadcast.workerInfo.size() > 0) {
            layoutWorker.setVisibility(View.VISIBLE);
            initWorkerTags(data.constructionBroadcast.workerInfo,
                    flayoutWorker,holder.itemView.getContext());
        }else{
            layoutWorker.setVisibility(View.GONE);
        }
        LinearLayout layoutTomorrow = holder.getView(R.id.layout_tomorrow_plan);
        TextView tvTomorrowtip = holder.getView(R.id.tv_tomorrow_plan);
        // Tomorrow's plan text and its container are set together, and an empty plan hides the
        // container.
        if(!TextUtils.isEmpty(data.constructionBroadcast.tomorrowPlan)){
            tvTomorrowtip.setText(data.constructionBroadcast.tomorrowPlan);
            layoutTomorrow.setVisibility(View.VISIBLE);
        }else{
            layoutTomorrow.setVisibility(View.GONE);
        }
        LinearLayout layoutTech = holder.getView(R.id.layout_tech);
        // The technology and content-card helpers receive the outer container and show it
        // themselves, so only the empty case hides it here.
        if(data.constructionBroadcast.technologies != null && data.constructionBroadcast.technologies.size() > 0) {
            FlowLayout flayoutTech = holder.getView(R.id.tech_card_flowlayout);
            initTechCardTags(data.constructionBroadcast.technologies, layoutTech, flayoutTech,holder.itemView.getContext());
        }else{
            layoutTech.setVisibility(View.GONE);
        }

        LinearLayout layoutTieshi = holder.getView(R.id.layout_tieshi);
        if(data.constructionBroadcast.contentCards != null && data.constructionBroadcast.contentCards.size() > 0) {
            FlowLayout flayoutTieshi = holder.getView(R.id.tieshi_card_flowlayout);
            initTieshiTags(data.constructionBroadcast.contentCards, layoutTieshi, flayoutTieshi,holder.itemView.getContext());
        }else{
            layoutTieshi.setVisibility(View.GONE);
        }
        // Feedback tags have no outer container. initCommentTags hides the flow layout itself when
        // the list is null or empty.
        FlowLayout flayoutFeedback = holder.getView(R.id.feedback_flowlayout);
        initCommentTags(data.constructionBroadcast.tags,
                flayoutFeedback,holder.itemView.getContext());
        // Exposure is registered after the row's content is bound.
        bindExpousureDig(holder,getReportBroadcastType());
    }


    /**
     * Rebuilds the worker row with one inflated item per worker. removeAllViews is needed because
     * the FlowLayout is reused across binds; without it, chips from earlier items would pile up.
     * Every worker after the first gets a "|  " prefix, so workers A, B, C read "A", "|  B", "|
     * C", and each has a 6dp right margin.
     */
    private void initWorkerTags(List<NewHouseWorkingFeedBean.WorkInfoBean> liWorker, FlowLayout layout, final Context context) {
        if (liWorker == null || liWorker.size() <= 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        for (int i = 0; i < liWorker.size(); i++) {
            final String name = liWorker.get(i).name;
            final String schema = liWorker.get(i).schema;
            View workView = View.inflate(context, R.layout.newhouse_working_worker_item, null);
            // The final locals give each chip its own schema, so a tap routes to the matching
            // worker.
            workView.setOnClickListener(v -> RouteNavigator.openScheme(context,schema));
            View imvIcon = workView.findViewById(R.id.tag_imv_icon);
            // The shared item layout has an icon slot that worker chips keep hidden.
            imvIcon.setVisibility(View.GONE);
            TextView tvName = workView.findViewById(R.id.tag_title);
            if (i > 0){
                tvName.setText("|  "+name);
            }else
            {
                tvName.setText(name);
            }
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.setMargins(0,0, AppContextUtils.dip2px(context, 6),0);
            layout.addView(workView, params);
        }
    }

    /**
     * Renders feedback tags as grey "#name#" chips, so a tag named "tidy" shows "#tidy#". Each
     * chip is 30dp tall with 8dp padding, one line ellipsized at the end, a rounded background and
     * a 6dp right margin. None are clickable.
     */
    private void initCommentTags(List<NewHouseWorkingFeedBean.HomeFeedBeanConstructionbroadcastTag> liTopic, FlowLayout flowLayout, Context context) {
        if (liTopic == null || liTopic.size() <= 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        flowLayout.removeAllViews();
        for (int i = 0; i < liTopic.size(); i++) {
            String tag = liTopic.get(i).name;
            TextView textView = new TextView(context);
            textView.setHeight(AppContextUtils.dip2px(context, 30));
            textView.setIncludeFontPadding(false);
            textView.setTextSize(13);
            textView.setClickable(false);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(AppContextUtils.dip2px(context, 8),AppContextUtils.dip2px(context, 8),AppContextUtils.dip2px(context, 8),AppContextUtils.dip2px(context, 8));
            textView.setText("#"+tag+"#");
            textView.setTextColor(context.getResources().getColor(R.color.color_999999));
            textView.setBackgroundResource(R.drawable.newhouse_working_bg_f8f8f8_5radius);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.setMargins(0,0, AppContextUtils.dip2px(context, 6), 0);
            flowLayout.addView(textView, params);
        }
    }

    /**
     * Shows the technology section and fills its flow layout with text chips separated by " / ".
     * Technologies X and Y read "X" then " / Y", and no margin is set, so they run together as one
     * wrapped list.
     */
    private void initTechCardTags(final List<NewHouseWorkingFeedBean.HomeFeedBeanConstructionbroadcastdetailTechnology> liTopic, LinearLayout layout, FlowLayout flowLayout, Context context) {
        if (liTopic == null || liTopic.size() <= 0) {
            layout.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        flowLayout.setVisibility(View.VISIBLE);
        flowLayout.removeAllViews();
        for (int i = 0; i < liTopic.size(); i++) {
            String tag = liTopic.get(i).name;
            TextView textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            textView.setTextSize(13);
            textView.setTextColor(Color.parseColor("#5373B2"));
            textView.setClickable(false);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            if (i > 0){
                textView.setText(" / " + tag);
            }else
            {
                textView.setText(tag);
            }
            final String schema = liTopic.get(i).schema;
            // setClickable(false) is set above, but setOnClickListener makes the chip clickable
            // again. As a result, only chips with a non-empty schema respond to taps.
            if(!TextUtils.isEmpty(schema)){
                textView.setOnClickListener(v -> RouteNavigator.openScheme(context,schema));
            }
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            flowLayout.addView(textView, params);
        }
    }


    /**
     * Same chip rendering as initTechCardTags, applied to the content-card list and its own
     * container. Keep the two in step when changing chip style.
     */
    private void initTieshiTags(final List<NewHouseWorkingFeedBean.ContentCardsItem> liTopic, LinearLayout layout, FlowLayout flowLayout, Context context) {
        if (liTopic == null || liTopic.size() <= 0) {
            layout.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        flowLayout.setVisibility(View.VISIBLE);
        flowLayout.removeAllViews();
        for (int i = 0; i < liTopic.size(); i++) {
            String tag = liTopic.get(i).name;
            TextView textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            textView.setTextColor(Color.parseColor("#5373B2"));
            textView.setTextSize(13);
            textView.setClickable(false);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            if (i > 0){
                textView.setText(" / " + tag);
            }else
            {
                textView.setText(tag);
            }
            final String schema = liTopic.get(i).schema;
            if(!TextUtils.isEmpty(schema)){
                textView.setOnClickListener(v -> RouteNavigator.openScheme(context,schema));
            }
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            flowLayout.addView(textView, params);
        }
    }

    /**
     * This type string labels the exposure event and is also passed to the image grid and, through
     * bindCommonData, to the interaction view.
     */
    @Override
    public String getReportBroadcastType() {
        return "constructionBroadcast";
    }
}
