/*
 * Backs the budget picker grid with a single-choice list of filter items. The selection lives in
 * each item's na_selected flag. replaceData fills the list, and onCreateViewHolder inflates one
 * text cell per item. The bound-view method styles each cell from its flag and installs a click
 * handler that clears every flag, sets the tapped item and rebinds all rows. getSelectedBean scans
 * the same flags, so the owning popup reads the choice straight from the shared item objects.
 */
package com.cydetec.jinggong.sdk.activity.designforme.demand.budget;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 预算底部弹层适配器
 */
public class BudgetAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the caller's own item objects rather than copies, so flags changed here show up in the
     * caller's beans and the reverse.
     */
    protected List<DemandFilterBean.DemandFilterItem> mList = new ArrayList<>();

    @CallSuper
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Reports the bind to the analytics bridge, then delegates to the typed overload. The cast
        // holds because onCreateViewHolder builds BaseViewHolder instances.
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
        onBindViewHolder((BaseViewHolder) viewHolder, position);
    }

    public void replaceData(List<DemandFilterBean.DemandFilterItem> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14653, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // Clearing first means a null argument empties the grid instead of keeping the old rows.
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 返回选择的预算项
     */
    public DemandFilterBean.DemandFilterItem getSelectedBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14654, new Class[0],
                DemandFilterBean.DemandFilterItem.class);
        if (result.isSupported) {
            return (DemandFilterBean.DemandFilterItem) result.result;
        }
        // Returns the first flagged item in list order, or null when the list is empty or nothing
        // is flagged; if several are flagged, the earliest wins.
        for (DemandFilterBean.DemandFilterItem bean : mList) {
            if (bean.na_selected) {
                return bean;
            }
        }
        return null;
    }

    private void unselectAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14655, new Class[0], void.class).isSupported) {
            return;
        }
        for (DemandFilterBean.DemandFilterItem bean : mList) {
            bean.na_selected = false;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 14656, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        View view = View.inflate(parent.getContext(), R.layout.designforme_budget_pop_item, null);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 14657,
                new Class[]{BaseViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        final DemandFilterBean.DemandFilterItem bean = mList.get(position);
        TextView textView = viewHolder.getView(R.id.text);
        textView.setText(bean.name);
        // Both branches set colour, background and weight, because a recycled holder keeps
        // whatever the previous row left on it.
        if (bean.na_selected) {
            textView.setTextColor(0xFF222222);
            textView.setBackgroundResource(R.drawable.designforme_budget_s);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.designforme_budget_n);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14659,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge ends the click here with the
                // selection unchanged.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                // Clearing all flags before the toggle makes the grid single-select. The tapped
                // flag has just been cleared, so the toggle always leaves it selected, and tapping
                // the current choice keeps it. Example: flags [true, false, false] and a tap on
                // index 2 give [false, false, true].
                unselectAll();
                // position is the index captured at bind time. notifyDataSetChanged rebinds every
                // row, which refreshes these captured indices along with the styling.
                DemandFilterBean.DemandFilterItem item = mList.get(position);
                item.na_selected = !item.na_selected;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14658, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mList.size();
    }

}
