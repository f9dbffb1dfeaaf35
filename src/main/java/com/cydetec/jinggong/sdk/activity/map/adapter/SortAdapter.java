/*
 * Lists sort options in a popup as a single-choice list built on BasePopAdapter, whose mList holds
 * the FilterItemBean rows. Clicking a row clears every row's flag, selects the clicked row,
 * redraws and passes that bean to the item listener. replaceData fills mList with new rows, and
 * getData exposes that same list, so callers see the current selection.
 */
package com.cydetec.jinggong.sdk.activity.map.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.pop.BasePopAdapter;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SortAdapter extends BasePopAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; when it is null, a click still changes the selection.
     */
    private OnItemClickListener mItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // Lets the analytics bridge see each bind, then forwards to the typed overload; the cast
        // holds for holders made by onCreateViewHolder.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 16772, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        // Inflated with no parent; RecyclerView attaches the view itself.
        View view = View.inflate(parent.getContext(), R.layout.map_filter_pop_item, null);
        return new BaseViewHolder(view);
    }

    public void onBindViewHolder(BaseViewHolder h, int position) {
        if (PatchProxy.proxy(new Object[]{h, new Integer(position)}, this, changeQuickRedirect, false, 16773,
                new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires every element of mList to be a FilterItemBean.
        FilterItemBean bean = (FilterItemBean) mList.get(position);
        String item = bean.name;

        h.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{bean, v}, this, changeQuickRedirect, false, 16777,
                    new Class[]{FilterItemBean.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Clears all rows instead of tracking the previous choice, so after any click exactly
            // the clicked row is selected.
            Iterator iterator = mList.iterator();
            while (iterator.hasNext()) {
                ((FilterItemBean) iterator.next()).isSelected = false;
            }
            bean.isSelected = true;
            // A full refresh is needed so that the previously selected row also redraws with grey
            // text and a transparent image.
            notifyDataSetChanged();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(bean);
            }
        });

        TextView textView = (TextView) h.getView(R.id.text);
        textView.setText(item);

        // Selected rows get dark bold text and the marker image; other rows get grey plain text
        // and a transparent image.
        if (bean.isSelected) {
            textView.setTextColor(0xff222222);
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.setTextColor(0xff666666);
            textView.getPaint().setFakeBoldText(false);
        }

        ImageView imageView = (ImageView) h.getView(R.id.img);
        if (bean.isSelected) {
            imageView.setImageResource(R.drawable.filter_space_s);
        } else {
            imageView.setImageResource(R.drawable.transparent);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16774,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(FilterItemBean item);
    }

    @Override
    public void replaceData(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 16775,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears and refills the existing mList instead of keeping the caller's list, so later
        // edits to the argument do not reach the adapter; a null argument leaves the list empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<FilterItemBean> getSelectedBeans() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16776,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<FilterItemBean> ret = new ArrayList<>();
        int size = mList.size();
        return ret;
    }

    /**
     * Returns the live mList, not a copy, so its selection flags match what is shown.
     */
    public List<FilterItemBean> getData() {
        return mList;
    }
}
