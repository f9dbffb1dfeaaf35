/*
 * Feeds a RecyclerView with marketing set entries. Each row is inflated from
 * price_material_market_set_item, and that root view is cast to PriceMaterialUnitView, which
 * renders one MarketingSet through updateData. The framework's generic onBindViewHolder reports
 * the bind to the analytics bridge, then forwards to the typed overload. The list is kept by
 * reference as passed in, not copied.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialSpecTopBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.view.PriceMaterialUnitView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 营销套装 RecyclerView 适配器
 */
public class PriceMaterialMarketSetAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private List<PriceMaterialSpecTopBean.MarketingSet> mDataList;


    /**
     * data may be null; getItemCount then reports 0, so no row is ever bound.
     */
    public PriceMaterialMarketSetAdapter(Context context, List<PriceMaterialSpecTopBean.MarketingSet> data) {
        mContext = context;
        mDataList = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Analytics sees the bind first; the real work happens in the typed overload below.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // The cast holds because onCreateViewHolder creates this adapter's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18370, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.price_material_market_set_item, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18371, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry is skipped without calling updateData.
        PriceMaterialSpecTopBean.MarketingSet data = mDataList.get(position);
        if (data == null) {
            return;
        }
        ((PriceMaterialUnitView) holder.itemView).updateData(data);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18372, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Null list counts as zero rows, e.g. a list of 3 sets gives 3 rows.
        return mDataList != null ? mDataList.size() : 0;
    }


    /**
     * Holds no view references; the item view itself is the PriceMaterialUnitView that binding
     * casts to.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
