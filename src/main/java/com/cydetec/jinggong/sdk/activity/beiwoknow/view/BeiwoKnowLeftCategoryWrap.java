/*
 * Binds one first-level category row in the left column and forwards taps on it to an external
 * ItemClick listener. A row is styled as selected when its adapter position equals selectedIndex.
 * A tap here never changes selectedIndex itself, so the highlight moves only when the owner
 * updates selectedIndex and the rows are bound again.
 */
package com.cydetec.jinggong.sdk.activity.beiwoknow.view;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.beiwokonw.BeiwoKnowBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 备沃知识库左边一级类目
 */

public class BeiwoKnowLeftCategoryWrap extends RecyBaseViewObtion<BeiwoKnowBean.BeiwoKnowCategoryBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ItemClick itemClickListener;  //一级类目点击事件

    /**
     * Compared with the adapter position on every bind, so the first row is highlighted until the
     * owner changes this value.
     */
    public int selectedIndex = 0;   // 选中的Item

    @Override
    public int layout() {
        return R.layout.layout_beiwo_know_left_listitem;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final BeiwoKnowBean.BeiwoKnowCategoryBean bean, int position) {
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 14212, new Class[]{BaseViewHolder.class, BeiwoKnowBean.BeiwoKnowCategoryBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        // A row with a null bean or an empty title keeps the text and styling the recycled view
        // already had, and only the click listener below is still replaced.
        if (null != bean && !TextUtils.isEmpty(bean.title) && tvTitle != null) {
            tvTitle.setText(bean.title);
            // The selected row gets bold dark text on the highlight drawable, and every other row
            // gets normal grey text on a transparent background.
            if(selectedIndex == position){
                tvTitle.setBackgroundResource(R.drawable.beiwo_know_rightlist_bg);
                tvTitle.setTextColor(0xFF222222);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else{
                tvTitle.setBackgroundResource(R.color.transparent);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitle.setTextColor(0xFF999999);
            }
        }

        // The lambda captures the position from bind time, so the listener reports the row index
        // as it was when last bound.
        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{position, view}, this, changeQuickRedirect, false, 14213, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if(itemClickListener != null){
                itemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ItemClick{
        void onItemClick(int position);
    }
}
