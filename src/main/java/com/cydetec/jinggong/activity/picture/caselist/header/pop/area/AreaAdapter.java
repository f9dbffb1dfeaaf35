/*
 * Adapter for the list of area filter options shown in a popup. Each FilterItemBean's isSelected
 * flag decides its text colour, bold style and check image. A click asks CaseSelectManager to
 * unselect the area options, marks the clicked item, redraws the whole list and passes the item to
 * the listener. replaceData copies in new options and selects the "unlimited" item only when no
 * other item is selected. getSelectedBeans reports selected items other than that one.
 */
package com.cydetec.jinggong.activity.picture.caselist.header.pop.area;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.multiunit.filter.cases.CaseSelectManager;
import com.cydetec.jinggong.multiunit.filter.pop.BasePopAdapter;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BasePopAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private AreaAdapter.OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10920, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }
        View view = View.inflate(parent.getContext(), R.layout.filter_pop_item_list, null);
        return new BaseViewHolder(view);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10921, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The bean is captured so the click handler acts on the item bound at this position.
        final FilterItemBean bean = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is consumed and the selection is
                // not changed.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10925, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The area selection is cleared before the clicked item is marked, so the clicked
                // item ends up selected.
                CaseSelectManager.getInstance().unSelectArea();
                bean.isSelected = true;
                // The whole list is redrawn because rows other than the clicked one may have
                // changed state.
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(bean);
                }
            }
        });
        TextView text = (TextView) holder.I(R.id.text);
        text.setText(bean.name);
        // Selected rows are shown in bold with a different text colour; unselected rows get plain
        // text.
        if (bean.isSelected) {
            text.setTextColor(-14540254);
            text.getPaint().setFakeBoldText(true);
        } else {
            text.setTextColor(-10066330);
            text.getPaint().setFakeBoldText(false);

        }
        ImageView img = (ImageView) holder.I(R.id.img);
        if (bean.isSelected) {
            // Unselected rows get a transparent image rather than none, which keeps every row's
            // image slot in place.
            img.setImageResource(R.drawable.filter_space_s);
        } else {
            img.setImageResource(R.drawable.transparent);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10922, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return mList.size();
    }

    @Override
    public void replaceData(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10923, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old items are cleared first; a null list leaves the adapter empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        FilterItemBean unlimitItem = CaseSelectManager.getInstance().getAreaUnlimitItem();
        if (unlimitItem != null) {
            // The check runs on the newly copied items. For example, if one incoming area option
            // has isSelected true, the unlimited item becomes false; if none do, it becomes true.
            unlimitItem.isSelected = CollectionUtil2.isEmpty(getSelectedBeans());
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, i);
        // Analytics is reported first, then the row is bound. The cast holds because
        // onCreateViewHolder always creates BaseViewHolder instances.
        onBindViewHolder((BaseViewHolder) viewHolder, i);
    }

    @Override
    public List<FilterItemBean> getSelectedBeans() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10924, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<FilterItemBean> selectedBeans = new ArrayList<>();
        // For example, for the options [unlimited(selected), 60-90(selected), 90-120], only 60-90
        // is returned, because the unlimited item is skipped.
        for (FilterItemBean bean : mList) {
            if (bean.isSelected && !CaseSelectManager.getInstance().isAreaUnlimitItem(bean)) {
                selectedBeans.add(bean);
            }
        }
        return selectedBeans;
    }

    public interface OnItemClickListener {
        void onItemClick(FilterItemBean bean);
    }
}
