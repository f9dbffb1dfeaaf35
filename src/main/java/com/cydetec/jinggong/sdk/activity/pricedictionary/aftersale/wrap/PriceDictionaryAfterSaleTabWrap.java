/*
 * Binds one tab in the left-hand column, giving the row whose position equals selectedIndex a
 * background and bold text, and passes taps to itemClickListener as a position. Nothing here
 * changes selectedIndex, so the highlight moves only after outside code updates it and the rows
 * are bound again.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.wrap;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.bean.PriceDictionaryAfterSaleListBean;
import com.meituan.robust.PatchProxy;

public class PriceDictionaryAfterSaleTabWrap extends RecyBaseViewObtion<PriceDictionaryAfterSaleListBean.AfterSaleTabBean, BaseViewHolder> {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * This value is read only during binding; the default of 0 highlights the first tab.
     */
    public int selectedIndex = 0;
    public OnItemClickListener itemClickListener;


    @Override
    public void bindViewHolder(BaseViewHolder helper, PriceDictionaryAfterSaleListBean.AfterSaleTabBean model, int position) {
        if (PatchProxy.proxy(new Object[]{helper, model, new Integer(position)}, this, changeQuickRedirect, false, 18071, new Class[]{BaseViewHolder.class, PriceDictionaryAfterSaleListBean.AfterSaleTabBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        TextView titleView = helper.itemView.findViewById(R.id.tv_title);
        View itemLayout = helper.itemView.findViewById(R.id.cl_item_layout);
        // Styling is applied only when the title is non-empty and the title view is found;
        // otherwise the row keeps the background and weight it last had.
        if (!TextUtils.isEmpty(model.title) && null != titleView) {
            titleView.setText(model.title);
            // 选中的item布局有背景且字体加粗
            if (selectedIndex == position) {
                itemLayout.setBackgroundResource(R.drawable.persionalized_construction_left_list_bg);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                itemLayout.setBackgroundResource(R.color.transparent);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // The listener receives the position captured at bind time; with no listener set, taps do
        // nothing.
        helper.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 18072, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null != itemClickListener) {
                itemClickListener.onItemClick(position);
            }
        });
    }


    @Override
    public int layout() {
        return R.layout.price_dictionary_after_sale_left_list_item;
    }

    /**
     * Callback for tab taps, given the adapter position the row was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
