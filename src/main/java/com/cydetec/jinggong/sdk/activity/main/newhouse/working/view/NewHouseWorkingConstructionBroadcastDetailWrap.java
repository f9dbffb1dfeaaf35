/*
 * Binds one construction-broadcast-detail item in the feed, returning early when the item or its
 * constructionBroadcastDetail is null. After the inherited title and common helpers run, it fills
 * several sections: content, a labelled tomorrow's plan, worker tags in a FlowLayout, an image
 * grid, a stoppage banner, and a vertical list of technology and content cards. Any section whose
 * data is null or empty is hidden. Worker tags and the card list are rebuilt on every bind, the
 * tags through removeAllViews and the cards through a new NewHouseWorkingFeedTechAndCardAdapter.
 * Tapping a worker tag opens that worker's schema through RouteNavigator.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.imageview.NewHouseWokingImageGrideView;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class NewHouseWorkingConstructionBroadcastDetailWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.newhouse_working_feed_constructiondetail_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean newHouseWorkingFeedItemBean, int position) {
        // A proxied call, a null item or a null detail returns before any view is touched, so
        // recycled content stays in place.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, newHouseWorkingFeedItemBean, new Integer(position)}, this, changeQuickRedirect, false, 16235, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, Integer.TYPE}, Void.TYPE).isSupported || newHouseWorkingFeedItemBean == null || newHouseWorkingFeedItemBean.constructionBroadcastDetail == null) {
            return;
        }
        bindTitleData(baseViewHolder, newHouseWorkingFeedItemBean, newHouseWorkingFeedItemBean.constructionBroadcastDetail.title, newHouseWorkingFeedItemBean.constructionBroadcastDetail.author, position);
        bindCommonData(baseViewHolder, newHouseWorkingFeedItemBean, position);
        TextView contentView = (TextView) baseViewHolder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(newHouseWorkingFeedItemBean.constructionBroadcastDetail.content)) {
            contentView.setText(newHouseWorkingFeedItemBean.constructionBroadcastDetail.content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        TextView tomorrowPlanView = (TextView) baseViewHolder.getView(R.id.tv_tomorrow_plan);
        if (!TextUtils.isEmpty(newHouseWorkingFeedItemBean.constructionBroadcastDetail.tomorrowPlan)) {
            // The plan text is shown after a fixed bracketed label.
            tomorrowPlanView.setText("[明日计划] " + newHouseWorkingFeedItemBean.constructionBroadcastDetail.tomorrowPlan);
            tomorrowPlanView.setVisibility(View.VISIBLE);
        } else {
            tomorrowPlanView.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.layout_worker);
        FlowLayout flowLayout = (FlowLayout) baseViewHolder.getView(R.id.worker_flowlayout);
        // The worker row appears only when workerInfo is non-empty. initWorkerTags repeats this
        // check for the FlowLayout itself.
        if (newHouseWorkingFeedItemBean.constructionBroadcastDetail.workerInfo != null && newHouseWorkingFeedItemBean.constructionBroadcastDetail.workerInfo.size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            initWorkerTags(newHouseWorkingFeedItemBean.constructionBroadcastDetail.workerInfo, flowLayout, baseViewHolder.itemView.getContext());
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        NewHouseWokingImageGrideView newHouseWokingImageGrideView = (NewHouseWokingImageGrideView) baseViewHolder.getView(R.id.grid_imgs);
        if (newHouseWorkingFeedItemBean.constructionBroadcastDetail.imageUrlList != null && newHouseWorkingFeedItemBean.constructionBroadcastDetail.imageUrlList.size() > 0) {
            // The grid receives the same type string that is used for exposure reporting.
            newHouseWokingImageGrideView.bindData(newHouseWorkingFeedItemBean.constructionBroadcastDetail.imageUrlList, getReportBroadcastType());
            newHouseWokingImageGrideView.setVisibility(View.VISIBLE);
        } else {
            newHouseWokingImageGrideView.setVisibility(View.GONE);
        }
        final ImageView imageView = (ImageView) baseViewHolder.getView(R.id.imv_stoppage);
        // The stoppage banner needs all three conditions: type "broadcast", status "stoppage" and
        // a non-empty default image URL.
        if ("broadcast".equals(newHouseWorkingFeedItemBean.constructionBroadcastDetail.type) && "stoppage".equals(newHouseWorkingFeedItemBean.constructionBroadcastDetail.constructionStatus) && !TextUtils.isEmpty(newHouseWorkingFeedItemBean.constructionBroadcastDetail.stoppageDefaultImageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            final int screenWidth = DeviceUtil.getScreenWidth(this.context) - PackageUtil.dp2px(this.context, 60.0f);
            // The height is one third of the screen width minus 60dp, using integer division. For
            // example, 1080px at density 3 gives (1080-180)/3=300px.
            imageView.getLayoutParams().height = screenWidth / 3;
            // Loads through the EngineApplication instance and shows lib_placeholder until the
            // image arrives.
            LJImageLoader.with(EngineApplication.getInstance()).url(newHouseWorkingFeedItemBean.constructionBroadcastDetail.stoppageDefaultImageUrl).placeHolder(R.drawable.lib_placeholder).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Technologies are added before contentCards, so technology cards always come first in the
        // list. Either source may be null or empty.
        List<NewHouseWorkingFeedBean.HomeFeedItemCardBaseBean> arrayList = new ArrayList<>();
        if (newHouseWorkingFeedItemBean.constructionBroadcastDetail.technologies != null && newHouseWorkingFeedItemBean.constructionBroadcastDetail.technologies.size() > 0) {
            arrayList.addAll(newHouseWorkingFeedItemBean.constructionBroadcastDetail.technologies);
        }
        if (newHouseWorkingFeedItemBean.constructionBroadcastDetail.contentCards != null && newHouseWorkingFeedItemBean.constructionBroadcastDetail.contentCards.size() > 0) {
            arrayList.addAll(newHouseWorkingFeedItemBean.constructionBroadcastDetail.contentCards);
        }
        RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.list_tech_card);
        if (arrayList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are set on every bind, replacing whatever a
            // recycled holder had.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseViewHolder.itemView.getContext());
            // The cards stack one below another.
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(new NewHouseWorkingFeedTechAndCardAdapter(baseViewHolder.itemView.getContext(), arrayList));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        bindExpousureDig(baseViewHolder, getReportBroadcastType());
    }

    @Override
    public String getReportBroadcastType() {
        return "constructionBroadcastDetail";
    }

    /**
     * Clears the FlowLayout and adds one inflated tag per worker, in list order. An empty or null
     * list hides the FlowLayout instead.
     */
    private void initWorkerTags(List<NewHouseWorkingFeedBean.WorkInfoBean> list, FlowLayout flowLayout, final Context context) {
        if (PatchProxy.proxy(new Object[]{list, flowLayout, context}, this, changeQuickRedirect, false, 16236, new Class[]{List.class, FlowLayout.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.size() <= 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        flowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).name;
            // The schema is held in a final local on each pass, so each tag's listener opens its
            // own worker's schema.
            final String schema = list.get(i).schema;
            // Inflated with a null root, so the tag's layout params come only from the
            // MarginLayoutParams passed to addView.
            View tagView = View.inflate(context, R.layout.newhouse_working_worker_item, null);
            tagView.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{context, schema, view}, null, changeQuickRedirect, true, 16237, new Class[]{Context.class, String.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(context, schema);
            });
            ((TextView) tagView.findViewById(R.id.tag_title)).setText(name);
            // The 6dp right margin spaces adjacent tags.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMargins(0, 0, AppContextUtils.dip2px(context, 6.0f), 0);
            flowLayout.addView(tagView, marginLayoutParams);
        }
    }
}
