/*
 * Feeds a RecyclerView with text rows. Each row shows its 1-based position and its text, plus a
 * divider line that is hidden on the last row. setData replaces the whole list and redraws, and
 * every holder is a BaseViewHolder inflated from designforme_header_item.
 */
package com.cydetec.jinggong.sdk.activity.designforme;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DesignForMeHeaderAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter's own copy of the rows: setData copies into it, so later changes to the caller's
     * list do not show until setData is called again.
     */
    private List<String> mData;

    public DesignForMeHeaderAdapter() {
        mData = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The generic override lets the analytics bridge see each bind, then forwards to the
        // BaseViewHolder overload. The cast holds because onCreateViewHolder returns
        // BaseViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void setData(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14582, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null clears every row.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 14583, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        View view = View.inflate(parent.getContext(), R.layout.designforme_header_item, null);
        return new BaseViewHolder(view);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 14584, new Class[]{BaseViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mData == null) {
            return;
        }
        ((TextView) holder.getView(R.id.tv_position)).setText(String.valueOf(position + 1));

        // tv_position above shows position + 1, so the first row reads 1; the text comes from the
        // same index.
        String text = mData.get(position);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        // Empty entries clear tv_desc, so a rebound row does not keep the text it already had.
        if (!TextUtils.isEmpty(text)) {
            tvDesc.setText(text);
        } else {
            tvDesc.setText("");
        }

        View lineView = holder.getView(R.id.view_line);
        // The divider is hidden only on the last row, so with three rows position 2 equals size -
        // 1. It is set both ways because holders are reused between rows.
        if (position == mData.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14585, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Row count follows the copied list, which is never null because it is created in the
        // constructor.
        return mData.size();
    }
}
