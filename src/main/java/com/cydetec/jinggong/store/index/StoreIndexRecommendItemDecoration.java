/*
 * Adds grid spacing for recommendation products in a staggered layout, leaving every item above
 * the first product without offsets. The presenter sets the first product's index each time the
 * list is replaced, and -1 turns all offsets off. Items in span 0 get the outer margin on the left
 * and half the gap on the right, while other spans get the reverse. Every product after the first
 * row also gets the vertical gap on top.
 */
package com.cydetec.jinggong.store.index;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.cydetec.common.utils.device.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreIndexRecommendItemDecoration extends GrideItemDecorateion {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int firstRecommendItemIndex = -1;
    /**
     * The 20 dp outer margin goes on the outer edge of each column.
     */
    private int margin = DensityUtil.dip2px(MyApplication.getInstance(), 20);

    public StoreIndexRecommendItemDecoration(int spanCount, int intervalH, int intervalV) {
        super(spanCount, intervalH, intervalV);

    }

    public void setFirstRecommendItemIndex(int firstRecommendItemIndex) {
        this.firstRecommendItemIndex = firstRecommendItemIndex;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 20294, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // Only the recommend feed items get grid offsets
        if (firstRecommendItemIndex == -1) {
            return;
        }
        if (position < firstRecommendItemIndex) {
            return;
        }

        // This cast requires the parent RecyclerView to use a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // The position is counted from the first product; with the first product at 3 and two
        // spans, position 5 gives 2, which is at least mSpanCount, so it gets the top gap while
        // positions 3 and 4 do not.
        int realPostion = position - firstRecommendItemIndex;
        if (lp.getSpanIndex() % mSpanCount == 0) {
            outRect.left = margin;
            outRect.right = mIntervalH / 2;

        } else {
            outRect.left = mIntervalH / 2;
            outRect.right = margin;
        }
        if ((realPostion - mSpanCount) >= 0) {
            outRect.top = mIntervalV;
        }

    }
}
