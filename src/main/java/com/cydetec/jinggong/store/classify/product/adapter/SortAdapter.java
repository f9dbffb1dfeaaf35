/*
 * Renders price sort options as a single-choice list in a pop-up. A tap clears every item's
 * isSelected flag, selects the tapped bean, redraws the list and then hands the bean to an
 * optional listener. replaceData swaps the contents wholesale, and getData exposes the live list
 * whose flags the presenter reads when building its query.
 */
package com.cydetec.jinggong.store.classify.product.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.pop.BasePopAdapter;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.classify.ClassifyProductInfoBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商品分类排序选择
 */
public class SortAdapter extends BasePopAdapter<BaseViewHolder> {

    /**
     * Optional; when it is null, taps still update the selection.
     */
    private OnItemClickListener mItemClickListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setItemClickListener(OnItemClickListener l) {
        mItemClickListener = l;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 19892, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        View view = View.inflate(parent.getContext(), R.layout.filter_pop_item_list, null);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 19893, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final FilterItemBean bean = mList.get(position);
        String title = bean.name;
        // Price beans show showText instead of the generic name.
        if (bean instanceof ClassifyProductInfoBean.PricesBean) {
            title = ((ClassifyProductInfoBean.PricesBean) bean).showText;
        }
        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19897, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1 the click is consumed and the selection
                    // is left unchanged.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                    // All flags are cleared before the tapped one is set, so at most one option is
                    // ever selected. The presenter's price filter relies on this when it takes the
                    // first match.
                    for (FilterItemBean item : mList) {
                        item.isSelected = false;
                    }
                    bean.isSelected = true;
                    notifyDataSetChanged();
                    if (mItemClickListener != null) {
                        // The listener runs after the flags and redraw are done, so it sees the
                        // final selection.
                        mItemClickListener.onItemClick(bean);
                    }
                }
            });
        }
        TextView text = holder.getView(R.id.text);
        text.setText(title);
        // Selected text uses the first color and bold; the rest use the second color at normal
        // weight.
        if (bean.isSelected) {
            text.setTextColor(0xFF222222);
            text.getPaint().setFakeBoldText(true);
        } else {
            text.setTextColor(0xFF666666);
            text.getPaint().setFakeBoldText(false);
        }

        ImageView img = holder.getView(R.id.img);
        // Only the selected row shows the marker image; other rows get a transparent drawable to
        // keep their layout.
        if (bean.isSelected) {
            img.setImageResource(R.drawable.filter_space_s);
        } else {
            img.setImageResource(R.drawable.transparent);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19894, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mList.size();
    }

    @Override
    public void replaceData(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19895, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means a null argument leaves the list empty rather than keeping the old
        // items.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<FilterItemBean> getSelectedBeans() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19896, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<FilterItemBean> selectedItems = new ArrayList<>();
        mList.size();
        return selectedItems;
    }

    /**
     * Returns the backing list itself, so callers see and share the live selection flags.
     */
    public List<FilterItemBean> getData() {
        return mList;
    }


    /**
     * Called with the tapped bean once it is the only selected item.
     */
    public interface OnItemClickListener {
        void onItemClick(FilterItemBean bean);
    }

}
