/*
 * Binds one section of the right list: its title, and a nested 3-column grid of sub-categories
 * drawn by StoreCategoryItemWrap. For the last section, a spacer is sized to fill the rest of the
 * screen below the grid. This lets that section scroll up to the top, where the presenter's scroll
 * listener reads the first fully visible row. Every other row hides the spacer so that recycled
 * views do not carry it over.
 */
package com.cydetec.jinggong.store.classify.category;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.StoreClassifyBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class StoreCategoryRightWrap extends RecyBaseViewObtion<StoreClassifyBean.ListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.store_category_right_list_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, StoreClassifyBean.ListBean listBean, int position) {
        if (PatchProxy.proxy(new Object[]{holder, listBean, new Integer(position)}, this, changeQuickRedirect, false, 19862, new Class[]{BaseViewHolder.class, StoreClassifyBean.ListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean returns before the spacer is touched, so a recycled view keeps its previous
        // spacer state.
        if (listBean == null) {
            return;
        }
        ViewHolder viewHolder = new ViewHolder(holder.itemView);
        if (viewHolder.tvTitle != null) {
            // The name is set even when null, so a recycled title always shows the current
            // section.
            viewHolder.tvTitle.setText(listBean.categoryName);
        }
        if (viewHolder.categoryItemList != null && listBean.list != null && listBean.list.size() > 0) {
            // A recycled row of the same section keeps its grid adapter and only swaps the data. A
            // fresh row, or one recycled from another section, gets a 3-column grid and a
            // StoreCategoryItemWrap for this section's categoryId, registered as view type 2.
            if (viewHolder.categoryItemList.getAdapter() != null
                    && String.valueOf(listBean.categoryId).equals(viewHolder.categoryItemList.getTag(R.id.recycle_category_item))) {
                ((RecyCommonAdapterType) viewHolder.categoryItemList.getAdapter()).replaceData(listBean.list);
            } else {
                viewHolder.categoryItemList.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
                RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList<>());
                // The grid's cells are registered under view type 2, and the section id is passed
                // to the cell wrap for event reporting.
                adapter.addViewObtains(2, new StoreCategoryItemWrap(listBean.categoryId));
                viewHolder.categoryItemList.setAdapter(adapter);
                // The section's categoryId is stored as a string tag keyed by the grid's own view
                // id. The check above compares against this tag to decide whether the adapter can
                // be reused.
                viewHolder.categoryItemList.setTag(R.id.recycle_category_item, String.valueOf(listBean.categoryId));
                // The new adapter starts empty, so adding the list fills it.
                adapter.addData(listBean.list);
            }
        } else if (viewHolder.categoryItemList != null && viewHolder.categoryItemList.getAdapter() != null) {
            ((RecyCommonAdapterType) viewHolder.categoryItemList.getAdapter()).replaceData(new ArrayList<>());
        }

        // 如果为最后一个
        if (mData.size() >= 1 &&
                position == mData.size() - 1
                && listBean.list != null
                && listBean.list.size() > 0) {
            //如果底下没有填满，用占位view补足剩余高度
            //行数 = list.size()/每行个数 向上取整
            int height = DeviceUtil.getScreenHeight(context) - AppContextUtils.dip2px(context, 44 + 44);
            // This is the number of grid rows, rounded up. For example, 7 items gives 7/3 = 2 with
            // remainder 1, so 3 rows.
            int row = listBean.list.size() / 3;
            if (listBean.list.size() % 3 != 0) {
                row = row + 1;
            }
            // The remaining height is the screen height minus 88dp, minus rows times 97dp, minus
            // 59dp. For example, on an 800dp-tall screen with 3 rows: 800 − 88 − 291 − 59 = 362dp
            // of spacer.
            int useHeight = height - row * AppContextUtils.dip2px(context, 83 + 14) - AppContextUtils.dip2px(context, 59);
            if (useHeight > 0) {
                // Only the height in the existing layout params is changed; setLayoutParams is not
                // called.
                viewHolder.holderView.getLayoutParams().height = useHeight;
                viewHolder.holderView.setVisibility(View.VISIBLE);
            } else {
                //没有占位足够
                viewHolder.holderView.setVisibility(View.GONE);
            }
        } else {
            // The position check treats mData.size() − 1 as the last row. Any other row, or a last
            // section with no children, hides the spacer.
            viewHolder.holderView.setVisibility(View.GONE);
        }
    }

    /**
     * This holder is rebuilt on every bind. Its lookups can return null, except the spacer, which
     * is used without a check.
     */
    private static class ViewHolder {

        private TextView tvTitle;

        private RecyclerView categoryItemList;

        private LinearLayout holderView;

        public ViewHolder(View itemView) {
            tvTitle = itemView.findViewById(R.id.tv_title);
            categoryItemList = itemView.findViewById(R.id.recycle_category_item);
            holderView = itemView.findViewById(R.id.holder_view);
        }
    }
}
