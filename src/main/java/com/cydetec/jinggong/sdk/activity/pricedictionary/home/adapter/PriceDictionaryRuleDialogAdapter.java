/*
 * Lists price rules in a dialog's RecyclerView. bindData copies the given rules into the adapter's
 * own list and redraws all rows. onCreateViewHolder inflates one rule row, and binding hands the
 * rule at each position to PriceDictionaryRuleDialogViewHolder.bindData. Each method defers to
 * PatchProxy first and returns PatchProxy's result when it reports the call as supported.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceRuleResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.viewholder.PriceDictionaryRuleDialogViewHolder;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceDictionaryRuleDialogAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<PriceRuleResultBean> rulesBeanList = new ArrayList();

    /**
     * Clears and refills the held list, then redraws every row. A null list makes addAll throw,
     * and an empty list leaves no rows.
     */
    public void bindData(List<PriceRuleResultBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 18261, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.rulesBeanList.clear();
        this.rulesBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PriceDictionaryRuleDialogViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 18262, new Class[]{ViewGroup.class, Integer.TYPE}, PriceDictionaryRuleDialogViewHolder.class);
        if (proxy.isSupported) {
            return (PriceDictionaryRuleDialogViewHolder) proxy.result;
        }
        // Inflates the row without attaching it, because RecyclerView adds the row view to the
        // parent itself.
        return new PriceDictionaryRuleDialogViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.price_dictionary_rule_dialog_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Analytics sees each bind before the typed overload runs. The cast relies on the body of
        // onCreateViewHolder creating only PriceDictionaryRuleDialogViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((PriceDictionaryRuleDialogViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull PriceDictionaryRuleDialogViewHolder priceDictionaryRuleDialogViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{priceDictionaryRuleDialogViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 18263, new Class[]{PriceDictionaryRuleDialogViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // RecyclerView passes a position below getItemCount. The get stays in range as long as the
        // list hasn't changed since the last notifyDataSetChanged.
        priceDictionaryRuleDialogViewHolder.bindData(this.rulesBeanList.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18264, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.rulesBeanList.size();
    }
}
