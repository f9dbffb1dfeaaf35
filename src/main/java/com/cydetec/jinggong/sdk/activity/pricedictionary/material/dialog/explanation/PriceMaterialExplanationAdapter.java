/*
 * Shows each explanation entry as a row with title, description and detail text. The dialog
 * creates the adapter with a context and a list. onCreateViewHolder inflates
 * price_material_explanation_item, and ViewHolder looks up its three TextViews once.
 * onBindViewHolder then fills those views from mDataList at the given position. Every method
 * except the constructor first calls PatchProxy.proxy and, when the result reports isSupported,
 * returns that result instead of running its own body.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.explanation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialSpecTopBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * <p>
 * 材料标准的说明数据列表
 * 由 {@link PriceMaterialExplanationDialog} 使用
 */
public class PriceMaterialExplanationAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list is held by reference, not copied, and getItemCount reads its size on every call, so
     * later changes to the caller's list show up only after the adapter is notified.
     */
    private List<PriceMaterialSpecTopBean.ExplanationList> mDataList;
    private Context mContext;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 埋点统计后交给具体类型的绑定方法
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder,
        // including on the PatchProxy path.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public PriceMaterialExplanationAdapter(Context context, List<PriceMaterialSpecTopBean.ExplanationList> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18412, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params,
        // and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.price_material_explanation_item, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 18413, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions come from getItemCount, so get stays in range. A null entry returns early and
        // leaves a recycled holder showing its previous texts.
        PriceMaterialSpecTopBean.ExplanationList bean = mDataList.get(position);
        if (bean == null) {
            return;
        }
        viewHolder.titleView.setText(bean.title);
        viewHolder.descView.setText(bean.desc);
        viewHolder.detailView.setText(bean.getDetail());
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18414, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list yields zero rows, and a list of three entries yields three rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView descView;
        TextView detailView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            detailView = itemView.findViewById(R.id.tv_detail);
        }
    }
}
