/*
 * Adapter that shows a list of priced package items using
 * PersonalizedConstructionPackageItemViewHolder rows built from the package item layout. bindData
 * swaps in new beans and requests a full redraw. getItemCount and the typed onBindViewHolder read
 * that same list. The generic onBindViewHolder first reports to AnalyticsEventsBridge, then
 * delegates. bindData, onCreateViewHolder, the typed onBindViewHolder and getItemCount first
 * consult PatchProxy and return its result when it reports the call as supported.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.viewholder.PersonalizedConstructionPackageItemViewHolder;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PersonalizedConstructionPackageItemAdapter extends RecyclerView.Adapter {
    /**
     * Static redirect hook passed into each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adapter-owned list: bindData copies the given element references into it, so later changes
     * to the caller's list object do not reach the adapter.
     */
    public List<PersonalizedConstructionResultBean.PackageItemBean> list = new ArrayList<>();

    public PersonalizedConstructionPackageItemAdapter() {}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // The cast relies on onCreateViewHolder returning this holder type for every view type,
        // because it ignores viewType.
        onBindViewHolder((PersonalizedConstructionPackageItemViewHolder) holder, position);
    }

    public void bindData(List<PersonalizedConstructionResultBean.PackageItemBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 18131, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // Clearing first makes bindData a replace; a null list throws NullPointerException from
        // addAll.
        this.list.clear();
        this.list.addAll(list);
        // A full data-set change, so every visible row is rebound even if only some beans differ.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PersonalizedConstructionPackageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 18132, new Class[]{ViewGroup.class, int.class},
                PersonalizedConstructionPackageItemViewHolder.class);
        if (result.isSupported) {
            return (PersonalizedConstructionPackageItemViewHolder) result.result;
        }
        // Inflated with attachToRoot false; RecyclerView attaches the row itself.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.personalized_construction_package_item_layout, parent, false);
        return new PersonalizedConstructionPackageItemViewHolder(viewItem);
    }

    public void onBindViewHolder(@NonNull PersonalizedConstructionPackageItemViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18133,
                new Class[]{PersonalizedConstructionPackageItemViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // RecyclerView passes only positions below getItemCount, so get stays in bounds.
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18134, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return list.size();
    }
}
