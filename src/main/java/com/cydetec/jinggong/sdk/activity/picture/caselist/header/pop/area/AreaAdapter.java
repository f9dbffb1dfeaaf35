/*
 * Adapter for the area filter popup: each row shows a FilterItemBean name, and a selected row gets
 * dark bold text and a marker image. A click asks CaseSelectManager to unselect the area items,
 * marks the clicked bean, redraws the list and forwards the bean to the listener. replaceData
 * copies the new list and marks the manager's unlimited item selected exactly when
 * getSelectedBeans finds no other selected item. getSelectedBeans always leaves out that unlimited
 * item.
 */
package com.cydetec.jinggong.sdk.activity.picture.caselist.header.pop.area;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.pop.BasePopAdapter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.multiunit.filter.cases.CaseSelectManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BasePopAdapter<BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; when it is null, a click still updates the selection and redraws the list.
     */
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, viewType}, this, changeQuickRedirect, false, 17578, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }

        // The row is inflated without a parent view.
        View view = View.inflate(viewGroup.getContext(), R.layout.filter_pop_item_list, null);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The analytics bridge is notified before the patch check, so it sees every bind.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 17579, new Class[]{BaseViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // The bean is final so the click listener captures this row's item, and the listener is
        // replaced on every bind.
        final FilterItemBean bean = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17583, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is consumed and the selection
                // does not change.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // The previous area choice is cleared before the clicked bean is marked, so the
                // clicked bean becomes the area choice.
                CaseSelectManager.getInstance().unSelectArea();
                bean.isSelected = true;
                notifyDataSetChanged();
                if (mItemClickListener != null) mItemClickListener.onItemClick(bean);
            }
        });

        TextView textView = (TextView) holder.getView(R.id.text);
        textView.setText(bean.name);

        // A selected row uses darker bold text, and an unselected row uses grey regular text.
        if (bean.isSelected) {
            textView.setTextColor(0xFF222222);
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.setTextColor(0xFF666666);
            textView.getPaint().setFakeBoldText(false);
        }

        ImageView imageView = (ImageView) holder.getView(R.id.img);
        if (bean.isSelected) imageView.setImageResource(R.drawable.filter_space_s);
        else imageView.setImageResource(R.drawable.transparent);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17580, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        return mList.size();
    }

    @Override
    public void replaceData(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17581, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // The old items are always cleared, so a null list leaves the adapter empty.
        mList.clear();
        if (list != null) mList.addAll(list);

        // This must run after mList is filled, because getSelectedBeans scans mList; for example,
        // an incoming list with no selected items marks the unlimited item as selected.
        FilterItemBean unLimit = CaseSelectManager.getInstance().getAreaUnlimitItem();
        if (unLimit != null) {
            unLimit.isSelected = CollectionUtil2.isEmpty(getSelectedBeans());
        }
        notifyDataSetChanged();
    }

    @Override
    public List<FilterItemBean> getSelectedBeans() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17582, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        List<FilterItemBean> selectedBeans = new ArrayList<>();
        // A selected unlimited item is skipped, so an empty result means no real area has been
        // chosen.
        for (FilterItemBean itemBean : mList) {
            if (itemBean.isSelected && !CaseSelectManager.getInstance().isAreaUnlimitItem(itemBean))
                selectedBeans.add(itemBean);
        }
        return selectedBeans;
    }

    /**
     * Called after the selection has changed and the list has been redrawn.
     */
    public interface OnItemClickListener {
        void onItemClick(FilterItemBean bean);
    }
}
