/*
 * Shows common construction items as rows of a RecyclerView. bindData replaces the adapter's own
 * copy of the items and redraws every row. onCreateViewHolder inflates the construction row
 * layout, and onBindViewHolder passes the item at each position to
 * PriceDictionaryHomeConstructionViewHolder, which draws it. Each method first lets the Robust
 * PatchProxy handle the call; if a patch reports it as supported, the patch's result stands and
 * the body below does not run.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.viewholder.PriceDictionaryHomeConstructionViewHolder;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceDictionaryHomeConstructionAdapter extends RecyclerView.Adapter<PriceDictionaryHomeConstructionViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;// patch_dispatcher_param
    /**
     * Writing to this public list directly does not refresh the view; bindData is the path that
     * also notifies RecyclerView.
     */
    public List<PriceDictionaryHomeResultBean.CommonConstructionItemsBean> list = new ArrayList<>();

    /**
     * Clears the list and then adds the new items, so the adapter owns its copy and the caller's
     * list may change freely afterwards. A null list makes addAll throw.
     */
    public void bindData(List<PriceDictionaryHomeResultBean.CommonConstructionItemsBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 18241, new Class[]{List.class}, Void.TYPE).isSupported) {// patch_dispatcher_branch
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        // A full data-set change, because the old and new lists are not compared item by item.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PriceDictionaryHomeConstructionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18242, new Class[]{ViewGroup.class, Integer.TYPE}, PriceDictionaryHomeConstructionViewHolder.class);
        if (proxyResult.isSupported) {// patch_dispatcher_branch
            return (PriceDictionaryHomeConstructionViewHolder) proxyResult.result;
        }

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_dictionary_construction_item_layout, parent, false);
        return new PriceDictionaryHomeConstructionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PriceDictionaryHomeConstructionViewHolder holder, int position) {
        // Called ahead of the patch check, so analytics sees every bind whether or not a patch
        // handles it.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18243, new Class[]{PriceDictionaryHomeConstructionViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {// patch_dispatcher_branch
            return;
        }
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18244, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {// patch_dispatcher_branch
            return (int) proxyResult.result;
        }

        // Taken from the copied list, so it matches exactly the positions that onBindViewHolder
        // can read.
        return list.size();
    }
}
