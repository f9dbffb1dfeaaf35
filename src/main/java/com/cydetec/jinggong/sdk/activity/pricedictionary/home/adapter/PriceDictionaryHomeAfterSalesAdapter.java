/*
 * Shows after-sales product items as rows of a RecyclerView. bindData copies the given items into
 * the adapter's own list and redraws every row. onCreateViewHolder inflates one row layout, and
 * onBindViewHolder hands the item at each position to PriceDictionaryHomeAfterSalesViewHolder,
 * which fills in the row. Every method first offers the call to the Robust PatchProxy; when a
 * loaded patch handles it, the patch's result is used and the method body is skipped.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.viewholder.PriceDictionaryHomeAfterSalesViewHolder;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceDictionaryHomeAfterSalesAdapter extends RecyclerView.Adapter<PriceDictionaryHomeAfterSalesViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;// patch_dispatcher_param
    /**
     * Public and mutable, but a direct write from outside does not redraw anything; only bindData
     * calls notifyDataSetChanged.
     */
    public List<PriceDictionaryHomeResultBean.ProductItemBean> list = new ArrayList<>();

    /**
     * Copies the items rather than keeping the caller's list, so later changes to that list do not
     * reach the adapter until bindData runs again. addAll throws on a null argument.
     */
    public void bindData(List<PriceDictionaryHomeResultBean.ProductItemBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 18237, new Class[]{List.class}, Void.TYPE).isSupported) {// patch_dispatcher_branch
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        // There is no per-item diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PriceDictionaryHomeAfterSalesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18238, new Class[]{ViewGroup.class, Integer.TYPE}, PriceDictionaryHomeAfterSalesViewHolder.class);
        if (proxyResult.isSupported) {// patch_dispatcher_branch
            return (PriceDictionaryHomeAfterSalesViewHolder) proxyResult.result;
        }

        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_dictionary_after_sales_item_layout, parent, false);
        return new PriceDictionaryHomeAfterSalesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PriceDictionaryHomeAfterSalesViewHolder holder, int position) {
        // The analytics hook runs before the patch check, so it fires on every bind, even when a
        // patch takes over the rest.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18239, new Class[]{PriceDictionaryHomeAfterSalesViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {// patch_dispatcher_branch
            return;
        }
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18240, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {// patch_dispatcher_branch
            return (int) proxyResult.result;
        }

        // The count matches the list copied by the last bindData call, which keeps positions
        // passed to onBindViewHolder within range.
        return list.size();
    }
}
