/*
 * Binds one row of the left-hand tab list: its name, an optional icon and a selected or unselected
 * style. The public selectedIndex decides which position is drawn highlighted with a bold name. A
 * tap only hands the bound position to itemClickListener and does not change selectedIndex, so the
 * caller must update it and rebind for the highlight to move.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.wrap;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PersonalizedConstructionTabWrap extends RecyBaseViewObtion<PersonalizedConstructionResultBean.TabItem, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, so the first tab is highlighted until the caller changes it.
     */
    public int selectedIndex = 0;
    public OnItemClickListener itemClickListener;

    @Override
    public void bindViewHolder(BaseViewHolder helper, PersonalizedConstructionResultBean.TabItem data, final int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 18151, new Class[]{BaseViewHolder.class, PersonalizedConstructionResultBean.TabItem.class, Integer.TYPE}, Void.TYPE).isSupported || data == null) {
            return;
        }
        ImageView imageview = helper.itemView.findViewById(R.id.icon);
        TextView textView = helper.itemView.findViewById(R.id.tv_title);
        View itemLayout = helper.itemView.findViewById(R.id.cl_item_layout);
        // Text and style are set only when the name is non-empty and the text view exists;
        // otherwise a recycled row keeps its earlier text, background and typeface.
        if (!TextUtils.isEmpty(data.name) && textView != null) {
            textView.setText(data.name);
            if (selectedIndex == position) {
                itemLayout.setBackgroundResource(R.drawable.persionalized_construction_left_list_bg);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            } else {
                itemLayout.setBackgroundResource(R.color.transparent);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // A non-empty URL shows the icon and loads it; an empty one hides the icon view.
        if (!TextUtils.isEmpty(data.icon)) {
            helper.setGone(R.id.icon, true);
            LJImageLoader.with(MyApplication.getInstance()).url(data.icon).into(imageview);
        } else {
            helper.setGone(R.id.icon, false);
        }
        // The position is captured at bind time; with no listener set the tap does nothing.
        helper.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 18152, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.persoalized_construction_left_list_item;
    }

    /**
     * Implemented by the caller to learn which tab position was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
