/*
 * Shows combo main-material items as rows of a RecyclerView. bindData swaps in a fresh copy of the
 * items and redraws all rows. onCreateViewHolder inflates the main-material row layout, and
 * onBindViewHolder gives the item at each position to PriceDictionaryHomeMainMaterialsViewHolder
 * to render. Before its own body, every method asks the Robust PatchProxy whether a loaded patch
 * handles the call, and if so it returns the patch's result instead.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.viewholder.PriceDictionaryHomeMainMaterialsViewHolder;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceDictionaryHomeMaiMaterialsAdapter extends RecyclerView.Adapter<PriceDictionaryHomeMainMaterialsViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;// patch_dispatcher_param
    /**
     * The list is public, but changing it from outside skips notifyDataSetChanged; use bindData so
     * that rows are redrawn.
     */
    public List<PriceDictionaryHomeResultBean.ComboMainMaterialsItemBean> list = new ArrayList<>();

    /**
     * Clearing and then refilling keeps one list instance owned by the adapter, independent of the
     * caller's list. Passing null makes addAll throw before any refresh.
     */
    public void bindData(List<PriceDictionaryHomeResultBean.ComboMainMaterialsItemBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 18245, new Class[]{List.class}, Void.TYPE).isSupported) {// patch_dispatcher_branch
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        // Every row is rebound, since no diff of old against new items is made.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PriceDictionaryHomeMainMaterialsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18246, new Class[]{ViewGroup.class, Integer.TYPE}, PriceDictionaryHomeMainMaterialsViewHolder.class);
        if (proxyResult.isSupported) {// patch_dispatcher_branch
            return (PriceDictionaryHomeMainMaterialsViewHolder) proxyResult.result;
        }

        // The parent supplies layout params while attachToRoot false leaves adding the row to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_dictionary_main_material_item_layout, parent, false);
        return new PriceDictionaryHomeMainMaterialsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PriceDictionaryHomeMainMaterialsViewHolder holder, int position) {
        // Runs before the patch dispatch, so this analytics call happens for every bind even if a
        // patch then returns early.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18247, new Class[]{PriceDictionaryHomeMainMaterialsViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {// patch_dispatcher_branch
            return;
        }
        // Positions come from RecyclerView and stay below getItemCount, which reads this same
        // list.
        PriceDictionaryHomeResultBean.ComboMainMaterialsItemBean data = list.get(position);
        holder.bindData(data);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18248, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {// patch_dispatcher_branch
            return (int) proxyResult.result;
        }
        // Reflects the list copied by the most recent bindData call.
        return list.size();
    }
}
