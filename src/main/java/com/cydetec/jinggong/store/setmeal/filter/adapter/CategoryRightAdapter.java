/*
 * Drives the right column of the category filter, listing the FilterItemBeans of one category.
 * updateData swaps in the visible list, and updateAllData supplies the full category tree. A click
 * clears isSelected on every item of every category in that tree, not only the visible ones, then
 * selects the clicked item, rebinds and calls the no-argument listener. If updateAllData was never
 * given a list, a click selects the item without clearing any others.
 */
package com.cydetec.jinggong.store.setmeal.filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.setmeal.bean.QueryConditionResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CategoryRightAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<FilterItemBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    /**
     * Stays null until updateAllData is given a non-null list.
     */
    private List<QueryConditionResponse.CategoryBean> mAllData;// 记录全量数据（目的是，点击某一项后，清除所有分类下的选中情况）

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 20716, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_filter_right, parent, false));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20717, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Unlike the left column, no trailing row is added.
        return mData.size();
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 20718, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final FilterItemBean bean = mData.get(position);
        holder.textView.setText(bean.name);

        // Selected items get dark fake-bold text and the filter_space_s image; others get grey
        // text and a transparent image, which also resets recycled rows.
        if (bean.isSelected) {
            holder.textView.setTextColor(0xff222222);
            holder.textView.getPaint().setFakeBoldText(true);
        } else {
            holder.textView.setTextColor(0xff666666);
            holder.textView.getPaint().setFakeBoldText(false);
        }

        if (bean.isSelected) {
            holder.imageView.setImageResource(R.drawable.filter_space_s);
        } else {
            holder.imageView.setImageResource(R.drawable.transparent);
        }

        // The listener is replaced on every bind, so a recycled row always selects the bean it
        // currently shows.
        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{bean, view}, this, changeQuickRedirect, false, 20720, new Class[]{FilterItemBean.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // 清除所有分类下的勾选
            if (mAllData != null) {
                for (QueryConditionResponse.CategoryBean data : mAllData) {
                    // Categories whose list is null or empty are skipped.
                    if (CollectionUtil2.isEmpty(data.list)) {
                        continue;
                    }
                    for (FilterItemBean item : data.list) {
                        item.isSelected = false;
                    }
                }
            }

            // 选中自己
            bean.isSelected = true;

            // Only this adapter's rows are redrawn; the left column is not refreshed here.
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onClick();
            }
        });
    }

    public void updateData(List<FilterItemBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20719, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list becomes an empty one, so getItemCount and binding never see null.
        mData = data == null ? new ArrayList<FilterItemBean>() : data;
        notifyDataSetChanged();
    }

    public void updateAllData(List<QueryConditionResponse.CategoryBean> allData) {
        // A null list is ignored, so the previous tree stays in use for clearing.
        if (allData == null) {
            return;
        }

        this.mAllData = allData;
    }

    /**
     * Exposed so the popup can fire the same callback when a category is chosen on the left.
     */
    public OnItemClickListener getListener() {
        return mListener;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView textView;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
            imageView = itemView.findViewById(R.id.img);
        }
    }
}
