/*
 * RecyclerView adapter for the admin filter pop-up; it reads everything from the AdminManager
 * singleton and keeps no list of its own. getItemCount asks the manager for the filter item count,
 * and each bound row fetches its item by position. Selected items get bold dark text and a
 * selected-state drawable at the end; the others get normal grey text. Tapping a row tells the
 * manager to select that position, then notifies the registered OnItemClickListener.
 */
package com.cydetec.jinggong.sdk.activity.admin;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminFilterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AdminFilterAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnItemClickListener mItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this overload. It reports the bind to the analytics bridge and then
        // delegates to the BaseViewHolder overload; the cast relies on holders coming from
        // onCreateViewHolder below.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14123, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_filter_item, parent, false);
        return new BaseViewHolder(view);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder,new Integer(position)}, this, changeQuickRedirect, false, 14124, new Class[]{BaseViewHolder.class, int.class}, Void.TYPE).isSupported){
            return;
        }
        // A null item returns before any binding, so a recycled row keeps the text and style it
        // had before.
        AdminFilterBean.ListBean.ItemsBean item = AdminManager.getInstance().getSelectedItem(position);
        if (item == null) {
            return;
        }
        TextView textView = holder.getView(R.id.tv_item);
       textView.setText(item.label);
        if (item.isSelected) {
            // The relative variant puts the drawable at the end side, so it follows the layout
            // direction.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppContextUtils.getDrawable(R.drawable.admin_filter_item_selected), null);
            textView.setTextColor(Color.parseColor("#222222"));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14126, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The selection is stored in the manager before the listener runs; in
                // AdminFilterPopWindow that listener dismisses the pop-up. The position passed is
                // the one captured when this row was bound.
                AdminManager.getInstance().setSelected(position);
                mItemClickListener.onItemClick();
            }
        });

    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14125, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The count lives in AdminManager, so the adapter only reflects the manager's current
        // filter items.
        return AdminManager.getInstance().getFilterItemCount();
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
