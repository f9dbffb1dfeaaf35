/*
 * Lays out tag views in a single row aligned to the bottom edge, with a fixed gap between them,
 * hiding any child that would run past the right padding. setTextTag and setTagViews replace all
 * children. When the width is AT_MOST, onMeasure folds the gap into the measured width, and
 * onLayout places the visible children using the same gap. mHorizontalSpacing is the state both
 * passes read.
 */
package com.ke.libcore.base.dynamicwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

public class HouseListTabLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gap in pixels between neighbors: 5 from the XML constructor when the attribute is absent, 0
     * from the one-argument constructor.
     */
    private int mHorizontalSpacing;

    public HouseListTabLayout(Context context) {
        super(context);
    }

    public HouseListTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The TypedArray is recycled in finally, so it is released even if reading the dimension
        // throws.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.HouseListTabLayout);

        try {
            this.mHorizontalSpacing = array.getDimensionPixelSize(R.styleable.HouseListTabLayout_horizontal_spacing, 5);
        } finally {
            array.recycle();
        }
    }

    /**
     * Only stores the value; it takes effect on the next measure and layout, which this setter
     * does not request.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.mHorizontalSpacing = horizontalSpacing;
    }

    /**
     * Because removeAllViews runs first, a null or empty list leaves the layout empty; otherwise
     * views are added in list order.
     */
    public void setTextTag(List<TextView> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1242, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.removeAllViews();
            if (list != null && !list.isEmpty()) {
                Iterator iterator = list.iterator();

                while(iterator.hasNext()) {
                    TextView view = (TextView)iterator.next();
                    this.addView(view);
                }
            }

        }
    }

    /**
     * Same as setTextTag but for any view type; a view that already has a parent makes addView
     * throw.
     */
    public void setTagViews(List<View> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1243, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.removeAllViews();
            if (list != null && !list.isEmpty()) {
                Iterator iterator = list.iterator();

                while(iterator.hasNext()) {
                    View view = (View)iterator.next();
                    this.addView(view);
                }
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 1244, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // In AT_MOST mode the spacing is temporarily added to the margins so it counts in the measured size.
            if (MeasureSpec.getMode(widthMeasureSpec) == Integer.MIN_VALUE) {
                int childCount = this.getChildCount();

                int index;
                View child;
                MarginLayoutParams layoutParams;
                for(index = 0; index < childCount; ++index) {
                    child = this.getChildAt(index);
                    // The last child gets no extra margin. With visible children 40, 50 and 60
                    // wide and spacing 5, the first two get +5 each, giving 5+40+5+50+60 = 160.
                    if (child.getVisibility() != View.GONE && index < childCount - 1) {
                        layoutParams = (MarginLayoutParams)child.getLayoutParams();
                        layoutParams.leftMargin += this.mHorizontalSpacing;
                        child.setLayoutParams(layoutParams);
                    }
                }

                // The parent measures with the padded margins in place, so the gap counts toward
                // the width it reports.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                childCount = this.getChildCount();

                // The margins are restored right after measuring, so repeated measure passes do
                // not keep adding the gap.
                for(index = 0; index < childCount; ++index) {
                    child = this.getChildAt(index);
                    if (child.getVisibility() != View.GONE && index < childCount - 1) {
                        layoutParams = (MarginLayoutParams)child.getLayoutParams();
                        layoutParams.leftMargin -= this.mHorizontalSpacing;
                        child.setLayoutParams(layoutParams);
                    }
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{(byte) (changed ? 1 : 0), left, top, right, bottom}, this, changeQuickRedirect, false, 1245, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Children are placed left to right along the bottom edge; those that no longer fit are hidden.
            int width = right - left;
            int height = bottom - top;
            int childLeft = this.getPaddingLeft();
            this.getPaddingTop();
            int paddingRight = this.getPaddingRight();
            int paddingBottom = this.getPaddingBottom();
            int childCount = this.getChildCount();

            for(int index = 0; index < childCount; ++index) {
                View child = this.getChildAt(index);
                if (child.getVisibility() != View.GONE) {
                    int measuredWidth = child.getMeasuredWidth();
                    int measuredHeight = child.getMeasuredHeight();
                    // The fit test ignores child margins. With width 200, right padding 10 and
                    // childLeft 150, a 40-wide child fits (200 ≤ 200) but a 41-wide one is hidden.
                    if (childLeft + measuredWidth + paddingRight <= width) {
                        // With height 40, bottom padding 4 and a child 20 tall, the child spans 16
                        // to 36.
                        child.layout(childLeft, height - paddingBottom - measuredHeight, childLeft + measuredWidth, height - paddingBottom);
                        childLeft += measuredWidth + this.mHorizontalSpacing;
                    } else {
                        // There is no break, so a narrower later child can still take the
                        // remaining space. A child hidden here stays hidden on later passes,
                        // because GONE children are skipped.
                        child.setVisibility(View.GONE);
                    }
                }
            }

        }
    }
}
