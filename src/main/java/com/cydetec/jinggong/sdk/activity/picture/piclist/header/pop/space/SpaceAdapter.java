/*
 * Single-choice list adapter for the space filter popup. A tap clears the space selection in
 * PicSelectManager, marks the tapped bean selected, redraws the list and then reports the bean to
 * the listener. Selection is held in each FilterItemBean's isSelected flag. The item that
 * PicSelectManager recognises through isSpaceAllItem/getSpaceAllItem is special: it is never
 * returned by getSelectedBeans, and replaceData selects it only when no other item is selected.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.space;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.pop.BasePopAdapter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.multiunit.filter.pic.PicSelectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pic List 空间 适配器
 */

public class SpaceAdapter extends BasePopAdapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(FilterItemBean bean);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.filter_pop_item_list, null);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Final because the click listener below captures it.
        final FilterItemBean bean = mList.get(position);

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单选
                PicSelectManager.getInstance().unSelectSpace();

                // Tapping any item other than the all item also clears the my-home selection;
                // tapping the all item leaves my-home untouched.
                if (!PicSelectManager.getInstance().isSpaceAllItem(bean)) {
                    PicSelectManager.getInstance().unSelectMyHome();
                }

                // 更新数据
                bean.isSelected = true;
                // Redraws the whole list because the previously selected row must also lose its
                // highlight.
                notifyDataSetChanged();

                if (null != mItemClickListener) {
                    mItemClickListener.onItemClick(bean);
                }
            }
        });

        TextView textView = baseViewHolder.getView(R.id.text);
        textView.setText(bean.name);
        // Selected rows get darker 0xFF222222 bold text and unselected rows lighter 0xFF666666
        // plain text. Both branches set the color and the bold flag so that a recycled holder does
        // not keep stale styling.
        if (bean.isSelected) {
            textView.setTextColor(0xFF222222);
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.setTextColor(0xFF666666);
            textView.getPaint().setFakeBoldText(false);
        }
        ImageView imageView = baseViewHolder.getView(R.id.img);
        if (bean.isSelected) {
            imageView.setImageResource(R.drawable.filter_space_s);
        } else {
            // A transparent drawable, not a missing one, so recycled rows drop the selection icon.
            imageView.setImageResource(R.drawable.transparent);
        }
    }

    @Override
    public void replaceData(List<? extends FilterItemBean> list) {
        this.mList.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            this.mList.addAll(list);
        }

        FilterItemBean bean = PicSelectManager.getInstance().getSpaceAllItem();
        // Example: if the new list has a selected "Kitchen" bean, the all item's flag becomes
        // false; if nothing else is selected, it becomes true.
        if (bean != null) {
            bean.isSelected = CollectionUtil2.isEmpty(getSelectedBeans());
        }
        notifyDataSetChanged();
    }

    @Override
    public List<FilterItemBean> getSelectedBeans() {
        List<FilterItemBean> selectedBeans = new ArrayList<>();
        for (FilterItemBean bean : mList) {
            // Skipping the all item means choosing "all" yields an empty list, which means no
            // space filter.
            if (bean.isSelected && !PicSelectManager.getInstance().isSpaceAllItem(bean)) {
                selectedBeans.add(bean);
            }
        }
        return selectedBeans;
    }
}
