/*
 * Adds horizontal gaps between neighbouring RecyclerView items. Each item gets half a gap on each
 * inner side, so two neighbours add up to one full gap, while the outer edges of the first and
 * last items get none.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ui.DimenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 两个item之间的空隙
 */

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int space;

    public HorizontalSpaceItemDecoration(int space) {
        // Converted once with DimenUtil.dpToPx; every offset below uses the converted value.
        this.space = DimenUtil.dpToPx(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 19441, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int childPosition = parent.getChildAdapterPosition(view);

        if (parent.getAdapter() != null) {
            int count = parent.getAdapter().getItemCount();
            // Halving uses integer division, so an odd space such as 15 leaves 7 on each side, a
            // 14px gap. With a single item, position 0 is matched here first, so that item still
            // gets space/2 on its right.
            if (childPosition == 0) {
                outRect.left = 0;
                outRect.right = space / 2;
            } else if (childPosition == count - 1) {
                outRect.left = space / 2;
                outRect.right = 0;
            } else {
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
        }
    }
}
