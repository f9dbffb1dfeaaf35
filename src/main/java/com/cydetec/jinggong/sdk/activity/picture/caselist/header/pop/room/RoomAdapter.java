/*
 * Shows the room filter options as rows in a popup list and keeps their selection flags in the
 * shared FilterItemBean objects. Clicking a row calls CaseSelectManager's unSelectRoom, marks that
 * bean selected, redraws every row and passes the bean to the listener. replaceData reloads the
 * rows and marks the manager's "unlimited" room item selected exactly when no other row is
 * selected. getSelectedBeans is what other code reads back as the chosen rooms; it leaves out the
 * unlimited item. The row list mList comes from BasePopAdapter.
 */
package com.cydetec.jinggong.sdk.activity.picture.caselist.header.pop.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public class RoomAdapter extends BasePopAdapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The analytics hook runs first. The holder is then cast to BaseViewHolder, so every
        // holder must come from onCreateViewHolder below.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Receives the bean of the clicked row, after its flag is set and the list is redrawn.
     */
    public interface OnItemClickListener {
        void onItemClick(FilterItemBean bean);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When PatchProxy reports the call as supported, its result is used and the method body is
        // skipped. Every guard of this form in these files works the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { parent, new Integer(viewType) }, this,
                changeQuickRedirect, false, 17587, new Class[] { ViewGroup.class, Integer.TYPE }, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        } else {
            // The view is inflated with no parent, so the layout parameters on the XML root are
            // not applied.
            View view = View.inflate(parent.getContext(), R.layout.filter_pop_item_list, null);
            return new BaseViewHolder(view);
        }
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy
                .proxy(new Object[] { holder, new Integer(position) }, this, changeQuickRedirect, false, 17588,
                        new Class[] { BaseViewHolder.class, Integer.TYPE }, Void.TYPE)
                .isSupported) {
            return;
        }
        // The bean is final so the click listener can capture it. The listener is set again on
        // every bind because holders are reused for other positions.
        final FilterItemBean bean = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 17592,
                        new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // If the analytics hook returns 1, the click is consumed and the selection does
                // not change.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                // The room selection is cleared before the clicked bean is set. Reversing these
                // steps could clear the new choice as well.
                CaseSelectManager.getInstance().unSelectRoom();
                bean.isSelected = true;
                // The whole list is redrawn, not only this row, because clearing the selection can
                // change any other row.
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(bean);
                }
            }
        });

        TextView textView = (TextView) holder.getView(R.id.text);
        textView.setText(bean.name);
        // A selected row is drawn in darker bold text. Other rows use lighter, regular text.
        if (bean.isSelected) {
            textView.setTextColor(0xff222222);
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.setTextColor(0xff666666);
            textView.getPaint().setFakeBoldText(false);
        }

        // Selected rows show a marker image. Other rows get a transparent drawable, so a reused
        // holder never keeps an old marker.
        ImageView img = (ImageView) holder.getView(R.id.img);
        if (bean.isSelected) {
            img.setImageResource(R.drawable.filter_space_s);
        } else {
            img.setImageResource(R.drawable.transparent);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17589,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return mList.size();
        }
    }

    @Override
    public void replaceData(List datas) {
        if (PatchProxy.proxy(new Object[] { datas }, this, changeQuickRedirect, false, 17590, new Class[] { List.class },
                Void.TYPE).isSupported) {
            return;
        }
        // The references are copied into mList, so flags set later change the caller's bean
        // objects too. A null list leaves the adapter empty.
        mList.clear();
        if (datas != null) {
            mList.addAll(datas);
        }
        // Example: if the only selected row is a specific room, getSelectedBeans returns that one
        // bean, which is not empty, so the unlimited item is marked unselected. With nothing
        // selected it is marked selected.
        FilterItemBean roomUnLimit = CaseSelectManager.getInstance().getRoomUnlimitItem();
        if (roomUnLimit != null) {
            roomUnLimit.isSelected = CollectionUtil2.isEmpty(getSelectedBeans());
        }
        notifyDataSetChanged();
    }

    @Override
    public List<FilterItemBean> getSelectedBeans() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17591,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            List<FilterItemBean> selectBeans = new ArrayList<FilterItemBean>();
            for (FilterItemBean bean : mList) {
                // The unlimited item is skipped even when it is selected, so "no limit" adds
                // nothing to the filter.
                if (bean.isSelected && !CaseSelectManager.getInstance().isRoomUnlimitItem(bean)) {
                    selectBeans.add(bean);
                }
            }
            return selectBeans;
        }
    }
}
