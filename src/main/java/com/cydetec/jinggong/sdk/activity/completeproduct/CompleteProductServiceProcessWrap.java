/*
 * Binds a service-process section. It tags the item view with an exposure event and sets the
 * title, subtitle and a jump text that logs a click event and opens data.schema. It also fills a
 * four-column MyGridView with the process steps. GridViewAdapter reuses convert views through a
 * ViewHolder stored in the view tag and shows or hides connecting arrows based on each cell's
 * column. The grid is disabled, so its cells take no item clicks.
 */
package com.cydetec.jinggong.sdk.activity.completeproduct;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.DataListAdapter;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CompleteProductServiceProcessWrap extends RecyBaseViewObtion<CompleteProductBean.ServiceProcessBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    /**
     * Holds the grid of whichever holder was bound last; it is reassigned on every bind.
     */
    private MyGridView mGridView;
    public CompleteProductServiceProcessWrap(Context context) {
        this.mContext = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder vh, final CompleteProductBean.ServiceProcessBean data, int pos) {
        if (PatchProxy.proxy(new Object[]{vh, data, new Integer(pos)}, this, changeQuickRedirect, false, 14307, new Class[]{BaseViewHolder.class, CompleteProductBean.ServiceProcessBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String leadsSource = "beiwo/product";
        // 曝光埋点
        ExposureTags.setExposureTag(vh.itemView, 0, new ViewEvent("33914")
                .uicode(leadsSource)
                .action(1)
                .putParam("leads_source", leadsSource)
                .build());
        vh.setText(R.id.title, data.title);
        vh.setText(R.id.jump_text, data.jumpText);
        // The listener captures the final data, so the jump opens the schema of the bean bound at
        // that time.
        vh.getView(R.id.jump_text).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14308, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                String leadsSource = "beiwo/product";
                new ModuleClickEvent("33915")
                        .uicode(leadsSource)
                        .action(1)
                        .putParam("leads_source", leadsSource)
                        .post();
                RouteNavigator.openScheme(mContext, data.schema);
            }
        });
        vh.setText(R.id.sub_title, data.subTitle);
        mGridView = vh.getView(R.id.grid_view);
        // The column count must stay 4 to match the modulo-4 arrow rules in getView; changing one
        // without the other misplaces the arrows.
        mGridView.setNumColumns(4);
        // A new adapter per bind, so rebinding with another bean replaces every grid cell.
        GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext);
        gridViewAdapter.setDatas(data.list);
        mGridView.setAdapter(gridViewAdapter);
        // Disabling the grid turns off item clicks on its cells; the jump text remains the only
        // clickable control in the section.
        mGridView.setEnabled(false);
    }

    @Override
    public int layout() {
        return R.layout.complete_product_service_process_wrap;
    }

    public class GridViewAdapter extends DataListAdapter<CompleteProductBean.ServiceProcessBean.ProcessListBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GridViewAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 14309, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Reports each getView call to the analytics bridge before the cell is built or
            // reused.
            AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
            ViewHolder holder;
            // New cells are inflated with attachToRoot false and get their holder as the tag;
            // reused cells read the holder back from that tag.
            if (convertView == null) {
                convertView = AppContextUtils.inflate(R.layout.complete_product_service_process_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            CompleteProductBean.ServiceProcessBean.ProcessListBean data = (CompleteProductBean.ServiceProcessBean.ProcessListBean) getItem(position);
            // A null item returns the view unchanged, so a reused cell keeps its previous content.
            if (data == null) return convertView;

            // The icon is loaded only when a URL is present.
            if (!TextUtils.isEmpty(data.icon)) {
                LJImageLoader.with(context)
                        .url(data.icon).into(holder.image);
            }
            holder.title.setText(data.title);
            // With four columns, position p sits in column p % 4. Last-column cells, where (p + 1)
            // % 4 == 0 such as 3 and 7, hide the start arrow. First-column cells, where p % 4 == 0
            // such as 0 and 4, hide the end arrow. Positions 1 and 2 show both.
            if((position+1) %4 == 0 ) {
                holder.startArrow.setVisibility(View.GONE);
            } else {
                holder.startArrow.setVisibility(View.VISIBLE);
            }
            if(position %4 == 0 ) {
                holder.endArrow.setVisibility(View.GONE);
            } else {
                holder.endArrow.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Caches the cell's views once per inflated view so reuse skips the lookups.
         */
        public class ViewHolder {
            final ImageView image;
            final ImageView endArrow;
            final ImageView startArrow;
            final TextView title;
            ViewHolder(View convertView) {
                image = convertView.findViewById(R.id.image);
                endArrow = convertView.findViewById(R.id.end_arrow);
                startArrow = convertView.findViewById(R.id.start_arrow);
                title = convertView.findViewById(R.id.title);
            }
        }
    }
}
