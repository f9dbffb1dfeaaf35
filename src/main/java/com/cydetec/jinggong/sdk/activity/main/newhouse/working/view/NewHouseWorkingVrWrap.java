/*
 * Binds a VR feed row: a title and author header, optional content text, and a two-column grid of
 * VR images. Each image opens its own scheme when clicked. bindViewHolder sets a fresh grid layout
 * manager and adapter on the row's nested RecyclerView at every bind. The inner adapter reads the
 * outer wrap's context and click-reporting method, passing the VR title as the report type. That
 * same title is also stored as the row's exposure report type.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.imagepicker.view.GridSpacingItemDecoration;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NewHouseWorkingVrWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the VR title from the most recent bind; getReportBroadcastType returns it for the
     * exposure report.
     */
    private String mBroadcastType = "";

    @Override
    public int layout() {
        return R.layout.newhouse_working_vr_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean item, final int position) {
        // Returns early when PatchProxy handles the call, or when the item or its vr payload is
        // null.
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 16298, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, Integer.TYPE}, Void.TYPE).isSupported || item == null || item.vr == null) {
            return;
        }
        mBroadcastType = item.vr.title;

        // The title and author come from the VR payload. The title is bound before the common
        // data, the reverse of the order used in the other wraps.
        bindTitleData(holder, item, item.vr.title, item.vr.author, position);
        bindCommonData(holder, item, position);

        TextView commentTextView = holder.getView(R.id.tv_content);

        if (!TextUtils.isEmpty(item.vr.content)) {
            commentTextView.setText(item.vr.content);
            commentTextView.setVisibility(View.VISIBLE);
        } else {
            commentTextView.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is built from vr.list on every bind. A null list gives a count of 0, so
        // the grid shows nothing.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(item.vr.list, item.vr.title);
        // Decorations stay on a recycled RecyclerView, so spacing is added only once. Adding it on
        // every bind would stack the 8dp gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, AppContextUtils.dip2px(recyclerView.getContext(), 8), false));
        }
        recyclerView.setAdapter(adapter);
        bindExpousureDig(holder, getReportBroadcastType());
    }

    @Override
    public String getReportBroadcastType() {
        return mBroadcastType;
    }

    /**
     * An inner, non-static adapter, so it can use the outer wrap's context and bindCommonClickDig.
     * vrType is the VR title, used as the click report type.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private List<NewHouseWorkingFeedBean.HomeFeedVrItemBean> list;
        private String vrType;

        public RecyclerViewAdapter(List<NewHouseWorkingFeedBean.HomeFeedVrItemBean> list, String vrType) {
            super();
            this.list = list;
            this.vrType = vrType;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16299, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxyResult.isSupported) {
                return (ViewHolder) proxyResult.result;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.newhouse_working_vr_item, null, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16300, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // This guard is redundant with getItemCount, which returns 0 for a null or empty list,
            // so no rows are bound in that case.
            if (list == null || list.isEmpty()) {
                return;
            }
            String url = list.get(position).imageUrl;

            LJImageLoader.with(context).url(url).into(holder.img);
            // The click handler captures the position at bind time and looks up that entry's
            // schema when clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // The click is dropped when PatchProxy handles it, or when
                    // AnalyticsEventsBridge.onViewClick returns 1.
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16302, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(context, list.get(position).schema);
                    bindCommonClickDig(vrType);
                }
            });
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16301, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // The count follows the list size, so each grid cell maps to one list entry; a null
            // list yields an empty grid.
            return list != null ? list.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public static ChangeQuickRedirect changeQuickRedirect;
            private RoundedImageView img;

            public ViewHolder(View itemView) {
                super(itemView);
                // Caches the rounded image view so onBindViewHolder can load each entry's imageUrl
                // without a lookup.
                img = itemView.findViewById(R.id.img);

            }
        }
    }

}
