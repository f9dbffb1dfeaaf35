/*
 * Feeds a list of designer team members into a RecyclerView, inflating one team row per entry.
 * bindData copies the given entries into the adapter's own list and calls a full redraw.
 * getItemCount and the typed onBindViewHolder both read that same list, so positions always match.
 * Before its body runs, each method except the raw bind checks PatchProxy with the static
 * changeQuickRedirect and returns early if that reports the call as supported.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designerdetail.viewholder.DesignerDetailTeamViewHolder;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DesignerDetailDesignerTeamAdapter extends RecyclerView.Adapter {
    /**
     * Left null by this class. It is handed to each PatchProxy.proxy call so that a redirect can
     * replace the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The entries shown, refilled by bindData. Later structural changes to the list passed in do
     * not affect it.
     */
    public List<DesignerDetailBean.DesignerTeam> list = new ArrayList<>();

    // Reports the bind to analytics, then hands off to the typed overload.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
        // onCreateViewHolder returns only DesignerDetailTeamViewHolder, which keeps this cast
        // valid.
        onBindViewHolder((DesignerDetailTeamViewHolder) viewHolder, position);
    }

    public void bindData(List<DesignerDetailBean.DesignerTeam> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14443, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old entries are dropped first, so three entries bound after ten leave three rows.
        this.list.clear();
        // addAll rejects a null list with NullPointerException. An empty list simply yields zero
        // rows.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public DesignerDetailTeamViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 14444, new Class[]{ViewGroup.class, Integer.TYPE}, DesignerDetailTeamViewHolder.class);
        if (proxy.isSupported) {
            return (DesignerDetailTeamViewHolder) proxy.result;
        }
        // Inflated without attaching. RecyclerView adds the view itself and takes its size from
        // the parent's params.
        return new DesignerDetailTeamViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.designer_detail_team_item, viewGroup, false));
    }

    public void onBindViewHolder(DesignerDetailTeamViewHolder designerDetailTeamViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{designerDetailTeamViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 14445, new Class[]{DesignerDetailTeamViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No null check here, so a null entry reaches the holder as is.
        designerDetailTeamViewHolder.bindData(this.list.get(position));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14446, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.list.size();
    }
}
