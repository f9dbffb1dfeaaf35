/*
 * Backs a vertical list of design-plan files. bindData copies the given items into the adapter's
 * own list and asks for a full redraw. onCreateViewHolder inflates one row layout into a
 * DesignPlanDetailViewHolder, and the two bind methods pass each non-null item at a position to
 * that holder.
 */
package com.cydetec.jinggong.sdk.activity.designplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.net.bean.designplan.DesignPlanDetailBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designplan.viewholder.DesignPlanDetailViewHolder;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计方案-列表adapter
 */
public class DesignPlanDetailAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created empty in the constructor. bindData clears and refills this same list rather than
     * replacing it, so getItemCount and the bind read it without a null check.
     */
    public List<DesignPlanDetailBean.FileItemBean> list;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reports the bind to the analytics bridge, then casts and calls the typed overload. The
        // cast holds because onCreateViewHolder builds DesignPlanDetailViewHolder rows, and it
        // makes Java pick that overload instead of calling this method again.
        AnalyticsEventsBridge.onBindViewHolder(DesignPlanDetailAdapter.this,holder,position);
        onBindViewHolder((DesignPlanDetailViewHolder) holder, position);

    }

    public DesignPlanDetailAdapter() {
        list = new ArrayList<>();
    }


    public void bindData(List<DesignPlanDetailBean.FileItemBean> list) {
        // When a Robust patch installed in changeQuickRedirect handles this method, the body is
        // skipped. The same check opens the other patched methods here.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14789, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copying into the existing list keeps the caller's list separate, so later edits to it
        // don't show until bindData runs again. A null or empty argument leaves the list empty;
        // for example, bindData(null) after three items yields zero rows.
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        // Redraws every row, since no range of changes is tracked.
        notifyDataSetChanged();
    }

    @Override
    public DesignPlanDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14790, new Class[]{ViewGroup.class, Integer.TYPE}, DesignPlanDetailViewHolder.class);
        if (result.isSupported) {
            return (DesignPlanDetailViewHolder) result.result;
        }
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_plan_file_list_item, parent, false);
        return new DesignPlanDetailViewHolder(view);
    }

    public void onBindViewHolder(DesignPlanDetailViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14791, new Class[]{DesignPlanDetailViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry still takes a row and is counted by getItemCount, but the holder's bindData
        // is not called for it.
        DesignPlanDetailBean.FileItemBean itemBean = list.get(position);
        if(itemBean != null)
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14792, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return list.size();
    }
}
