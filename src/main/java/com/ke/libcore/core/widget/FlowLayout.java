/*
 * Arranges children in rows. onMeasure and onLayout walk the children in order, skip GONE ones and
 * share one wrap rule: a child moves to a new row when the row width so far, plus the item spacing
 * and the child's width with margins, would pass the width inside the padding. onMeasure adds up
 * row heights and spacings only for rows within mMaxLines. onLayout places rows top-down and gives
 * children of rows past the limit an empty rectangle at the origin. The layout-params overrides
 * make every child carry MarginLayoutParams, which both passes read margins from.
 */
package com.ke.libcore.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new line when a child does not fit, with each
 * child's margins. With a line limit, children past the last allowed line are not shown. With
 * alignment ALIGN_CENTER_VERTICAL (1) the children of a line are centred on the line's height;
 * otherwise they sit at its top.
 */
public class FlowLayout extends ViewGroup {
    public static final int ALIGN_TOP = 0;
    public static final int ALIGN_CENTER_VERTICAL = 1;

    /**
     * Integer.MAX_VALUE stands for no limit, so row-count comparisons need no special case.
     */
    private int mMaxLines = Integer.MAX_VALUE;
    private int mItemSpacing;
    private int mLineSpacing;
    private int mAlignment = ALIGN_TOP;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** At most this many lines are shown; 0 or less means no limit. */
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines <= 0 ? Integer.MAX_VALUE : maxLines;
        requestLayout();
    }

    /** Pixels between two children of a line. */
    public void setItemSpacing(int spacing) {
        mItemSpacing = spacing;
        requestLayout();
    }

    /** Pixels between two lines. */
    public void setLineSpacing(int spacing) {
        mLineSpacing = spacing;
        requestLayout();
    }

    public int getMaxLines() {
        return mMaxLines;
    }

    public void setAlignment(int alignment) {
        mAlignment = alignment;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means nothing wraps and every child goes on one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int totalHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole width spec with nothing counted as used, so
            // it may be as wide as a row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first visible child always opens row 1 even when wider than the row; later
            // children wrap when they would overflow.
            if (lines == 0 || lineWidth + mItemSpacing + cw > available) {
                if (lines > 0) {
                    maxLineWidth = Math.max(maxLineWidth, lineWidth);
                    totalHeight += lineHeight;
                    // Spacing under the finished row is added only if another row may follow it;
                    // e.g. with mMaxLines 2 and three rows, height = h1 + spacing + h2.
                    if (lines < mMaxLines) {
                        totalHeight += mLineSpacing;
                    }
                }
                lines++;
                // The row just opened is past the limit: its width and height are zeroed so the
                // additions after the loop count nothing, and the remaining children are not
                // measured.
                if (lines > mMaxLines) {
                    lineHeight = 0;
                    lineWidth = 0;
                    break;
                }
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += mItemSpacing + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY takes the given width; AT_MOST takes the widest row plus padding, capped at the
        // given size; UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxLineWidth + getPaddingLeft() + getPaddingRight(), widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int lineStart = 0;
        int top = getPaddingTop();
        int lines = 0;
        while (lineStart < count) {
            // collect one line
            int lineWidth = 0;
            int lineHeight = 0;
            int end = lineStart;
            for (; end < count; end++) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                // The lineWidth > 0 check keeps a row's first child on it even when wider than the
                // row, as onMeasure does.
                if (lineWidth > 0 && lineWidth + mItemSpacing + cw > available) {
                    break;
                }
                lineWidth += (lineWidth > 0 ? mItemSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            lines++;
            // Rows past mMaxLines are still walked so the child index advances, but their children
            // get a zero-size rectangle.
            boolean shown = lines <= mMaxLines;
            int left = getPaddingLeft();
            for (int i = lineStart; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                if (!shown) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int ct = top + lp.topMargin;
                if (mAlignment == ALIGN_CENTER_VERTICAL) {
                    // Centres the child and its margins within the row height: a 20 px child
                    // without margins in a 40 px row gets ct = top + 10.
                    ct = top + (lineHeight - child.getMeasuredHeight() - lp.topMargin - lp.bottomMargin) / 2 + lp.topMargin;
                }
                int cl = left + lp.leftMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + mItemSpacing;
            }
            if (shown) {
                // A hidden row does not move top, so no height or spacing is spent on it.
                top += lineHeight + mLineSpacing;
            }
            // Makes each pass advance by at least one child, so the outer loop ends.
            lineStart = end == lineStart ? end + 1 : end;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are copied from an existing MarginLayoutParams; other params keep only width and
        // height.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params that are not MarginLayoutParams are rejected, so addView converts them through
        // generateLayoutParams and the casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }
}
