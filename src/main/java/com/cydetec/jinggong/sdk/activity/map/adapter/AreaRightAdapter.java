/*
 * Shows the right column of the map area filter, listing the sub-items of one area, several of
 * which can be selected at once. An item with an empty value clears all others. Choosing any other
 * item clears the first row and toggles the clicked one. Selection is kept on the FilterItemBean
 * objects passed to updateData, and the listener is told only that something changed, so it must
 * read the state from those beans.
 */
package com.cydetec.jinggong.sdk.activity.map.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.net.bean.map.MapFilter;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AreaRightAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced by updateData; it is never null, because a null argument becomes an empty list.
     */
    private List<FilterItemBean> mData = new ArrayList<>();

    /**
     * Area list set through updateAllData; a null argument leaves the previous value in place.
     */
    private List<MapFilter.AreaBean> mAllData;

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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 16767, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.item_map_filter_right, parent, false));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16768,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwards to the typed overload after the analytics hook; the cast holds for holders made
        // by onCreateViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16769,
                new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FilterItemBean bean = mData.get(position);

        holder.textView.setText(bean.name);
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
        holder.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{bean, v}, this, changeQuickRedirect, false, 16771,
                    new Class[]{FilterItemBean.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty-value item clears every row, so after the toggle below it is left as the
            // only selection. Example: with rows [empty, A, B] and A and B chosen, clicking the
            // empty row clears all three, then flips it from false to true.
            if (TextUtils.isEmpty(bean.value)) {
                for (FilterItemBean itemBean : mData) {
                    itemBean.isSelected = false;
                }
            } else {
                // Any other item clears only row 0, treating it as the empty-value item; other
                // selected rows stay selected.
                if (!CollectionUtil.isEmpty(mData)) {
                    mData.get(0).isSelected = false;
                }
            }

            // Toggles, so clicking a selected non-empty item deselects it, and this can leave no
            // row selected.
            if (bean.isSelected) {
                bean.isSelected = false;
            } else {
                bean.isSelected = true;
            }

            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onClick();
            }
        });
    }

    public void updateData(List<FilterItemBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 16770,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Held without copying, so clicks change the caller's beans directly.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void updateAllData(List<MapFilter.AreaBean> areaBeans) {
        if (null == areaBeans) {
            return;
        }
        mAllData = areaBeans;
    }

    private OnItemClickListener mListener;

    public OnItemClickListener getListener() {
        return mListener;
    }

    /**
     * Takes no argument; the receiver reads the selection from the list it passed in.
     */
    public interface OnItemClickListener {
        void onClick();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
