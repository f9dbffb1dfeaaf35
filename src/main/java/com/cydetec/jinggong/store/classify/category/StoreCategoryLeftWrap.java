/*
 * Binds one row of the left category list and styles it as selected when its position equals
 * selectedIndex. Taps are forwarded by position to itemClickListener. StoreCategoryPresenter owns
 * both public fields: it sets the listener and updates selectedIndex on clicks and on right-list
 * scrolling, then calls notifyDataSetChanged so every row is restyled.
 */
package com.cydetec.jinggong.store.classify.category;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.StoreClassifyBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreCategoryLeftWrap extends RecyBaseViewObtion<StoreClassifyBean.ListBean, BaseViewHolder>{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the presenter once data arrives. While it is null, taps do nothing.
     */
    public OnItemClickListener itemClickListener;
    /**
     * The adapter position of the highlighted row. It starts at 0, matching the first category the
     * presenter marks as selected. Changing it has no visible effect until the rows are rebound.
     */
    public int selectedIndex = 0;
    @Override
    public int layout() {
        return R.layout.store_category_left_list_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, StoreClassifyBean.ListBean listBean, final int position) {
       if (PatchProxy.proxy(new Object[]{holder, listBean, new Integer(position)}, this, changeQuickRedirect, false, 19852, new Class[]{BaseViewHolder.class, StoreClassifyBean.ListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewHolder viewHolder = new ViewHolder(holder.itemView);
        // The title and its styling are applied only when the bean and its name are present.
        // Otherwise the row keeps whatever style its last binding gave it.
        if (listBean != null && !TextUtils.isEmpty(listBean.categoryName) && viewHolder.tvTitle != null) {
            viewHolder.tvTitle.setText(listBean.categoryName);
            // Selected rows get the highlight background, dark text and bold type. All others get
            // a transparent background, grey text and normal type.
            if (selectedIndex == position) {
                viewHolder.tvTitle.setBackgroundResource(R.drawable.store_category_select_bg);
                viewHolder.tvTitle.setTextColor(0xff222222);
                viewHolder.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                viewHolder.tvTitle.setBackgroundResource(R.color.transparent);
                viewHolder.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewHolder.tvTitle.setTextColor(0xff999999);
            }
        }
        // The position is captured at bind time. Because each selection change triggers a full
        // rebind, the listeners are refreshed along with the styles.
        holder.itemView.setOnClickListener((View v) -> {
            if (PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 19853, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }
    private static class ViewHolder {
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
