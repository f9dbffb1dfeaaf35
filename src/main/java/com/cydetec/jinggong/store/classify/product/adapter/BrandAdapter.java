/*
 * Renders brand filter options as toggle chips in a pop-up list, with any number of them
 * selectable. A tap flips the tapped bean's own isSelected flag and redraws the whole list.
 * Because the selection lives on the beans, anyone holding them, for example through getData,
 * reads the choices directly.
 */
package com.cydetec.jinggong.store.classify.product.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.pop.BasePopAdapter;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.classify.ClassifyProductInfoBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BrandAdapter extends BasePopAdapter<BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 19888, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        // Inflated with no parent, so the item view gets no layout params from the list.
        View view = View.inflate(parent.getContext(), R.layout.filter_pop_brand_item, null);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 19889, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final FilterItemBean bean = mList.get(position);
        String title = bean.name;
        // Brand beans show brandName instead of the generic name field.
        if (bean instanceof ClassifyProductInfoBean.BrandsBean) {
            title = ((ClassifyProductInfoBean.BrandsBean) bean).brandName;
        }
        // The listener is set again on every bind, capturing the bean at this position so recycled
        // views toggle the right item.
        holder.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{bean, v}, this, changeQuickRedirect, false, 19891, new Class[]{FilterItemBean.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            //取反
            bean.isSelected = !bean.isSelected;
            // Redraws every row so the chip styling below matches the new flag.
            notifyDataSetChanged();
        });
        TextView text = holder.getView(R.id.text);
        text.setText(title);
        // Selected chips get the checked background, the first text color and bold text.
        // Unselected chips get the normal background, the second color and regular weight.
        if (bean.isSelected) {
            text.setBackgroundResource(R.drawable.shape_bg_brand_checked);
            text.setTextColor(0xFF222222);
            text.getPaint().setFakeBoldText(true);
        } else {
            text.setBackgroundResource(R.drawable.shape_bg_brand_noraml);
            text.setTextColor(0xFF666666);
            text.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19890, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mList.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so the selection flags read here are the live
     * ones.
     */
    public List<FilterItemBean> getData() {
        return mList;
    }

}
