/*
 * Binds one row of a left-hand category list built from space groups. The row at selectedIndex is
 * marked as selected, and its two neighbours are styled so they frame it. Each bind resets the
 * row, applies the group name and selection styling, then installs a click listener that reports
 * the bound position to itemClickListener. This class only reads selectedIndex; its holder sets
 * the value, and rows show a change only after they are bound again.
 */
package com.cydetec.jinggong.sdk.activity.beiwomaterial.view;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.beiwomaterial.BeiwoMaterial;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BeiwoMaterialLeftCategoryWrap extends RecyBaseViewObtion<BeiwoMaterial.SpaceQutationGroup, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, in which case row clicks are ignored.
     */
    public ItemClick itemClickListener;

    /**
     * Defaults to the first row. With 0, no row matches selectedIndex - 1, so only position 1 gets
     * the bottom-corner piece.
     */
    public int selectedIndex = 0;

    @Override
    public void bindViewHolder(BaseViewHolder holder, BeiwoMaterial.SpaceQutationGroup strings, int position) {
        if (PatchProxy.proxy(new Object[]{holder, strings, new Integer(position)}, this, changeQuickRedirect, false, 14255, new Class[]{BaseViewHolder.class, BeiwoMaterial.SpaceQutationGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        RelativeLayout layoutTitle = holder.itemView.findViewById(R.id.layout_title);
        TextView viewBackground = holder.itemView.findViewById(R.id.view_background);
        // Reset at the start of every bind because holders are recycled; otherwise a row could
        // keep neighbour or selection styling from an earlier position.
        viewBackground.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(R.color.transparent);
        if (strings != null && !TextUtils.isEmpty(strings.groupName) && tvTitle != null) {
            tvTitle.setText(strings.groupName);
            viewBackground.setText(strings.groupName);
            if (selectedIndex == position) {
                layoutTitle.setBackgroundResource(R.color.white);
                tvTitle.setTextColor(0xFF222222);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                layoutTitle.setBackgroundResource(R.color.transparent);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitle.setTextColor(0xFF666666);
            }
            // The rows just above and below the selected one get a white base plus a rounded
            // overlay. For example, with selectedIndex 2, position 1 gets the top-radius drawable
            // and position 3 gets the bottom-radius one.
            if (position == selectedIndex - 1) {
                layoutTitle.setBackgroundResource(R.color.white);
                viewBackground.setVisibility(View.VISIBLE);
                viewBackground.setBackgroundResource(R.drawable.beiwo_material_leftcatory_top_radius);
            }
            if (position == selectedIndex + 1) {
                layoutTitle.setBackgroundResource(R.color.white);
                viewBackground.setVisibility(View.VISIBLE);
                viewBackground.setBackgroundResource(R.drawable.beiwo_material_leftcatory_bottom_radius);
            }
        } else if (tvTitle != null) {
            tvTitle.setText("");
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitle.setTextColor(0xFF666666);
        }

        // The position is captured at bind time, so the reported index is the one this row had
        // when it was last bound.
        holder.itemView.setOnClickListener((View v) -> {
            if (PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 14256, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.layout_beiwo_material_left_listitem;
    }

    public interface ItemClick {
        void onItemClick(int pos);
    }
}
