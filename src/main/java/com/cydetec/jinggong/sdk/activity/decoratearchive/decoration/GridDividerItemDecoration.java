/*
 * Paints thin dividers between the cells of a grid RecyclerView using one drawable. onDraw draws
 * horizontal lines under every row but the last, then vertical lines at the cells' right edges.
 * Both passes walk the attached children row by row, stepping by spanCount, and inset the lines by
 * 10 dp. getItemOffsets reserves no space, so the lines take no room of their own.
 */
package com.cydetec.jinggong.sdk.activity.decoratearchive.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.PackageUtil;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Its intrinsic height sets the thickness of both the horizontal and the vertical lines.
     */
    private Drawable mDivider;
    private Context mContext;
    /**
     * Columns per row; it has to equal the GridLayoutManager span, since rows are found by
     * stepping through children in groups of this size.
     */
    private int spanCount;

    public GridDividerItemDecoration(Context context, int itemCount) {
        mDivider = context.getResources().getDrawable(R.drawable.grid_drivider_recyclerview);
        this.spanCount = itemCount;
        this.mContext = context;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{c, parent}, this, changeQuickRedirect, false, 14394, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 14395, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are counted, so rows scrolled off screen are skipped. With 7
        // children and spanCount 3, i takes 0 and 3 (3 < 7, 6 < 7) and stops at 6, so the one-cell
        // last row gets no line.
        final int childCount = parent.getChildCount();

        // the last row gets no bottom divider
        for (int i = 0; i < childCount && i + spanCount < childCount; i = i + spanCount) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            int left_ = (child.getLeft() + params.leftMargin);
            for (int j = 1; j <= spanCount && j + i <= childCount; j++) {
                // Each cell's segment is shifted by whole child widths from the row's first cell
                // and trimmed 10 dp at both ends; for 300-px children starting at 0 and 10 dp = 30
                // px, j = 2 spans 330 to 570.
                int left_res = left_ + ((j - 1) * child.getWidth()) + PackageUtil.dp2px(mContext, 10.0f);
                int right_res = ((j - 1) * child.getWidth()) + (child.getRight()) - PackageUtil.dp2px(mContext, 10.0f);
                mDivider.setBounds(left_res, top, right_res, bottom);
                mDivider.draw(canvas);
            }
        }

    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 14396, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        final int top = parent.getPaddingTop();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i = i + spanCount) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Right edge of the row's first cell; each vertical line is placed at a whole multiple
            // of it.
            final int divide_width = child.getRight() + params.rightMargin;

            final int bottom = child.getBottom() + params.bottomMargin - PackageUtil.dp2px(mContext, 10.0f);
            final int top_res = child.getTop() + params.topMargin + PackageUtil.dp2px(mContext, 10.0f);
            for (int j = 1; j <= spanCount; j++) {
                // Skips columns past the last child; with 7 children and spanCount 3, the pass at
                // i = 6 draws only j = 1.
                if (j + i <= childCount) {
                    final int left = divide_width * j;
                    // The line's width comes from the drawable's intrinsic height, matching the
                    // horizontal lines' thickness.
                    final int right = left + mDivider.getIntrinsicHeight();
                    mDivider.setBounds(left, top_res, right, bottom);
                    mDivider.draw(canvas);
                }
            }
        }

    }

    /**
     * Adds no offsets, so cells keep their full size and dividers are painted within the existing
     * layout.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

    }
}
