/*
 * Shows the left column of a map area filter, with one row per area, the chosen area drawn white
 * and its neighbours given edge shapes. Clicking a row makes it the only selected area and resets
 * each area's sub-items so that only empty-value items stay selected. It then redraws the list and
 * passes the area to the listener. Selection lives on the AreaBean objects themselves, so the list
 * given to updateData is state shared with getData and with the caller.
 */
package com.cydetec.jinggong.sdk.activity.map.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.net.bean.map.MapFilter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AreaLeftAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty so getItemCount is zero before the first updateData call.
     */
    private List<MapFilter.AreaBean> mData = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView textView;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            textView = itemView.findViewById(R.id.tv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When PatchProxy reports the call as supported, its result replaces the inflation below;
        // the other methods begin with the same early-return check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 16762, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false gives the row its layout params without adding
        // it; RecyclerView adds it itself.
        return new ViewHolder(inflater.inflate(R.layout.item_map_filter_left, parent, false));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16763,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Lets the analytics bridge see each bind, then casts to this adapter's ViewHolder, which
        // holds for holders made by onCreateViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16764,
                new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MapFilter.AreaBean bean = mData.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{bean, v}, this, changeQuickRedirect, false, 16766,
                    new Class[]{MapFilter.AreaBean.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Clears every area, not just the old choice, and resets each sub-item so that
            // empty-value items are selected and all others are not; bizCircleList is iterated
            // without a null check, so each area must carry a list.
            for (MapFilter.AreaBean areaBean : mData) {
                areaBean.isSelected = false;
                for (FilterItemBean itemBean : areaBean.bizCircleList) {
                    if (TextUtils.isEmpty(itemBean.value)) {
                        itemBean.isSelected = true;
                    } else {
                        itemBean.isSelected = false;
                    }
                }
            }
            bean.isSelected = true;
            // For an area with an empty value, the first sub-item is also selected, on top of any
            // empty-value items from the loop.
            if (TextUtils.isEmpty(bean.value) && !CollectionUtil.isEmpty(bean.bizCircleList)) {
                bean.bizCircleList.get(0).isSelected = true;
            }
            // A full refresh is needed because the rows next to both the old and the new selection
            // change background too.
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onClick(bean);
            }
        });
        // background_type is stored on the bean: 3 for the selected row, 1 when the row above is
        // selected, 2 when the row below is, and 4 otherwise. Example: with row 2 selected, row 1
        // gets 2 and row 3 gets 1; if both neighbours were selected, the later check would win
        // with 2.
        bean.background_type = 4;
        if (bean.isSelected) {
            bean.background_type = 3;
        } else {
            int preIndex = position - 1;
            if (preIndex >= 0 && mData.get(preIndex).isSelected) {
                bean.background_type = 1;
            }
            int nextIndex = position + 1;
            if (nextIndex < mData.size() && mData.get(nextIndex).isSelected) {
                bean.background_type = 2;
            }
        }
        holder.imageView.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
        holder.textView.setText(bean.name);
        holder.textView.setTextColor(Color.parseColor(bean.isSelected ? "#222222" : "#666666"));
        holder.textView.getPaint().setFakeBoldText(bean.isSelected);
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

    public void updateData(List<MapFilter.AreaBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 16765,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list is ignored, so the previous areas stay shown.
        if (CollectionUtil2.isEmpty(data)) {
            return;
        }
        // The caller's list is kept, not copied, so selection changes made by clicks show through
        // that list.
        mData = data;
        notifyDataSetChanged();
    }

    public List<MapFilter.AreaBean> getData() {
        return mData;
    }

    /**
     * May be null; a click then only updates the selection and redraws.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(MapFilter.AreaBean bean);
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
