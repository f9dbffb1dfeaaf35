/*
 * Renders a list of ScheduleDayDetailBean entries as rows, each inflated from the detail item
 * layout and filled by ScheduleDetailViewHolder. bindData replaces the whole list and triggers a
 * full refresh. The untyped onBindViewHolder override reports each bind to the analytics bridge,
 * then casts the holder and delegates to the typed overload, which passes the entry at that
 * position to the holder.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleDayDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDetailAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter owns this list: bindData copies the elements in, so it keeps no reference to the
     * caller's list object.
     */
    private List<ScheduleDayDetailBean> detailBeanList = new ArrayList<>();

    public void bindData(List<ScheduleDayDetailBean> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16416, new Class[]{List.class}, void.class).isSupported) return;

        // The list is cleared before elements are added, so each call replaces rather than
        // appends; response must be non-null because addAll throws on null.
        this.detailBeanList.clear();
        this.detailBeanList.addAll(response);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScheduleDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 16417, new Class[]{ViewGroup.class, int.class}, ScheduleDetailViewHolder.class);
        if (patch.isSupported) return (ScheduleDetailViewHolder) patch.result;

        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_detial_item, parent, false);
        return new ScheduleDetailViewHolder(itemView);
    }

    public void onBindViewHolder(@NonNull ScheduleDetailViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 16418, new Class[]{ScheduleDetailViewHolder.class, int.class}, void.class).isSupported) return;

        holder.bindData(detailBeanList.get(position));
    }

    /**
     * The cast holds because onCreateViewHolder creates only ScheduleDetailViewHolder instances.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {AnalyticsEventsBridge.onBindViewHolder(this, holder, position); this.onBindViewHolder((ScheduleDetailViewHolder) holder, position);}

    @Override
    public int getItemCount() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16419, new Class[0], int.class);
        if (patch.isSupported) return (Integer) patch.result;

        // The item count tracks the list most recently passed to bindData, and is 0 before the
        // first call.
        return detailBeanList.size();
    }
}
