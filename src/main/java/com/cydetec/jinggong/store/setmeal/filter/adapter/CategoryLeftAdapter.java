/*
 * Drives the left column of a two-level category filter, one row per CategoryBean plus one empty
 * trailing row. A click clears isSelected on every bean in the list and sets it on the clicked
 * bean, rebinds all rows and passes the bean to the listener. Binding recomputes each bean's
 * background_type from its own selection and that of its neighbours, so the rows above and below
 * the selected one get their own drawables. The trailing row copies the bottom-edge drawable when
 * the last category is selected.
 */
package com.cydetec.jinggong.store.setmeal.filter.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.setmeal.bean.QueryConditionResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CategoryLeftAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by reference: updateData swaps in the caller's list, and clicks set isSelected on these
     * beans in place, so getData callers see the same objects.
     */
    private List<QueryConditionResponse.CategoryBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The analytics bridge is told of the bind before the work is forwarded; the cast holds
        // because every holder comes from onCreateViewHolder below.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the PatchProxy redirect reports isSupported, its result is returned instead of
        // running the body; the other methods do the same.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 20711, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_filter_left, parent, false));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20712, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // One trailing row is added after the categories, e.g. 3 categories give 4 rows (positions
        // 0–2 are beans, 3 is the trailer); an empty list gives 0 rows and no trailer.
        return mData.size() != 0 ? mData.size() + 1 : 0;
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 20713, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The trailing row has no bean, so it must return before mData.get(position), which would
        // be out of range here.
        if (position == getItemCount() - 1) {
            // A no-op listener overwrites any click handler a recycled holder kept from a bean
            // row.
            holder.itemView.setOnClickListener(view -> {});
            holder.textView.setText("");
            holder.imageView.setVisibility(View.GONE);

            int prePosition = position - 1;
            // The trailer exists only when mData is non-empty, so prePosition is the last
            // category; if it is selected the trailer takes the same bottom drawable a row below a
            // selection gets.
            if (prePosition >= 0) {
                if (mData.get(prePosition).isSelected) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_category_select_bottom);
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#f8f8f8"));
                }
            }
            return;
        }
        final QueryConditionResponse.CategoryBean bean = mData.get(position);
        // The click handler captures this row's bean, so the bean that is selected is the one
        // bound when the row was last bound.
        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{bean, view}, this, changeQuickRedirect, false, 20715, new Class[]{QueryConditionResponse.CategoryBean.class, View.class}, Void.TYPE).isSupported) {
                return;
            }

            // 取消自己同级的选中项
            for (QueryConditionResponse.CategoryBean categoryBean : mData) {
                categoryBean.isSelected = false;
            }

            // 选中自己
            bean.isSelected = true;

            // A full rebind is needed because the old selection, its neighbours and the trailer
            // all change background.
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onClick(bean);
            }
        });

        // 是否选中以及是否显示其他框
        bean.background_type = 4;
        // Codes: 3 selected, 1 directly below a selected row, 2 directly above one, 4 otherwise.
        // Example with index 2 selected: row 1 gets 2, row 2 gets 3, row 3 gets 1. If both
        // neighbours were selected the next-row check runs last, so 2 wins.
        if (bean.isSelected) {
            bean.background_type = 3;
        } else {
            int prePosition = position - 1;
            if (prePosition >= 0 && mData.get(prePosition).isSelected) {
                bean.background_type = 1;
            }
            int nextPosition = position + 1;
            if (nextPosition < mData.size() && mData.get(nextPosition).isSelected) {
                bean.background_type = 2;
            }
        }

        // The image is shown only on the selected row; selected text is darker and fake-bold.
        holder.imageView.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
        holder.textView.setText(bean.name);
        holder.textView.setTextColor(Color.parseColor(bean.isSelected ? "#222222" :"#666666"));
        holder.textView.getPaint().setFakeBoldText(bean.isSelected);

        // Sets the background for every code, which overwrites a recycled row's previous
        // background.
        switch (bean.background_type) {
            case 1:
                holder.itemView.setBackgroundResource(R.drawable.shape_category_select_bottom);
                break;
            case 2:
                holder.itemView.setBackgroundResource(R.drawable.shape_category_select_top);
                break;
            case 3:
                holder.itemView.setBackgroundColor(Color.WHITE);
                break;
            default:
                holder.itemView.setBackgroundColor(Color.parseColor("#f8f8f8"));
                break;
        }
    }

    public void updateData(List<QueryConditionResponse.CategoryBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20714, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list is ignored, so the previous categories stay on screen.
        if (CollectionUtil2.isEmpty(data)) {
            return;
        }
        mData = data;
        notifyDataSetChanged();
    }

    public List<QueryConditionResponse.CategoryBean> getData() {
        return mData;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(QueryConditionResponse.CategoryBean bean);
    }

    /**
     * Looks up the icon and label views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            textView = itemView.findViewById(R.id.tv);
        }
    }
}
