/*
 * Draws a divider drawable under each visible RecyclerView child except the last. Each divider
 * spans the list's width inside its padding, minus optional left and right margins. The drawable
 * is chosen at construction, and drawing happens in onDraw on every pass, beneath the item views.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra pixel insets from the padding edges; both stay 0 with the two-argument constructor.
     */
    private int mLeftMargin;
    private int mRightMargin;
    private Drawable divider;

    /**
     * Uses the module's built-in divider drawable instead of a caller-supplied resource.
     */
    public DividerItemDecoration(Context context, int left, int right) {
        divider = context.getResources().getDrawable(R.drawable.vertical_drivider_recyclerview);
        mLeftMargin = left;
        mRightMargin = right;
    }

    public DividerItemDecoration(Context context, int resId) {
        divider = ContextCompat.getDrawable(context, resId);
    }

    public DividerItemDecoration(Context context, int resId, int left, int right) {
        divider = ContextCompat.getDrawable(context, resId);
        mLeftMargin = left;
        mRightMargin = right;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 18518, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int left = parent.getPaddingLeft() + mLeftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightMargin;

        int childCount = parent.getChildCount();
        // The loop stops at childCount - 1, so no divider follows the last visible child: with 5
        // children on screen, 4 dividers are drawn. The index counts on-screen children, not
        // adapter positions.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider begins below the child's bottom margin and takes the drawable's
            // intrinsic height. For example, a child bottom of 300, a margin of 0 and a height of
            // 2 give bounds from 300 to 302.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
