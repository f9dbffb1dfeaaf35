/*
 * Draws a horizontal divider drawable beneath each visible RecyclerView child, inset by a left and
 * a right margin, for a vertically stacked list. The constructors choose the drawable and the
 * margins, and onDraw recomputes the bounds for every child on each draw pass. getItemOffsets is
 * not overridden, so no space is reserved for the divider.
 */
package com.cydetec.jinggong.sdk.activity.technology.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable divider;
    private int mLeftMargin;
    private int mRightMargin;

    public VerticalDividerItemDecoration(Context context, int mLeftMargin, int mRightMargin) {
        this.divider = context.getResources().getDrawable(R.drawable.vertical_drivider_recyclerview);
        this.mLeftMargin = mLeftMargin;
        this.mRightMargin = mRightMargin;
    }

    /**
     * The margins keep their default of 0 here, so dividers span the full padded width.
     */
    public VerticalDividerItemDecoration(Context context, int drawableId) {
        this.divider = ContextCompat.getDrawable(context, drawableId);
    }

    public VerticalDividerItemDecoration(Context context, int drawableId, int mLeftMargin, int mRightMargin) {
        this.divider = ContextCompat.getDrawable(context, drawableId);
        this.mLeftMargin = mLeftMargin;
        this.mRightMargin = mRightMargin;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 19491, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // The horizontal extent is the same for all rows. For example, with 0 padding, a
        // 1080px-wide list and 60px margins, the divider runs from x=60 to x=1020.
        int left = parent.getPaddingLeft() + mLeftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightMargin;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
