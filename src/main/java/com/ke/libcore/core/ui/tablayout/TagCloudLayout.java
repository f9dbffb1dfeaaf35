/*
 * Lays adapter-provided views out in wrapped rows and caps the number of rows. setAdapter
 * registers a data-set observer, and populateViews rebuilds every child on each change, wiring
 * each child's click to the OnItemClickListener with its position. onMeasure walks the visible
 * children to find the wrapped height and stops counting once another row would pass the row
 * limit. onLayout repeats the same walk to place the children and returns before placing any child
 * at or beyond the limit. Spacing and the row limit come from XML attributes read in init.
 */
package com.ke.libcore.core.ui.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ke.libcore.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TagCloudLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int lineSpacing; // px 行间距
    private int tagSpacing;  // px
    private int columnSize;  // int
    /**
     * Row limit used by both onMeasure and onLayout; init defaults it to 2.
     */
    private int maxLineSize;// int 一共最多几行
    private BaseAdapter adapter;
    private boolean fixed;
    /**
     * Created and registered only with the first adapter passed to setAdapter.
     */
    private AdapterDataObserver dataObserver;
    private OnItemClickListener itemClickListener;

    public TagCloudLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 2927, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Defaults are 10px for both spacings, 4 columns, not fixed and 2 rows. The finally block
        // recycles the array even if one of the reads throws.
        TypedArray ss = context.obtainStyledAttributes(attrs, R.styleable.LibCoreTagCloudLayout);
        try {
            lineSpacing = ss.getDimensionPixelSize(R.styleable.LibCoreTagCloudLayout_lineSpacing, 10);
            tagSpacing = ss.getDimensionPixelSize(R.styleable.LibCoreTagCloudLayout_tagSpacing, 10);
            columnSize = ss.getInteger(R.styleable.LibCoreTagCloudLayout_columnSize, 4);
            fixed = ss.getBoolean(R.styleable.LibCoreTagCloudLayout_isFixed, false);
            maxLineSize = ss.getInteger(R.styleable.LibCoreTagCloudLayout_maxLineSize, 2);
        } finally {
            ss.recycle();
        }
    }

    private void populateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a null or empty adapter this returns before removeAllViews, so any existing
        // children stay in place.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Every change rebuilds all children from scratch; getView receives a null convertView, so
        // no view is reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View convertView = adapter.getView(i, null, this);
            // The loop index is copied into a final local so that each listener reports its own
            // adapter position.
            final int position = i;
            convertView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2934, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1, the click is consumed there and the
                    // item listener is not called.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (TagCloudLayout.this.itemClickListener != null) {
                        TagCloudLayout.this.itemClickListener.itemClick(TagCloudLayout.this, position);
                    }
                }
            });
            addView(convertView);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2929, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int widthSize;

        // resolveSize(0, spec) returns the spec size only for EXACTLY and returns 0 for AT_MOST
        // and UNSPECIFIED, so wrapping is computed against an exactly specified width.
        widthSize = resolveSize(0, widthMeasureSpec);

        // Only the padding is passed as used space, so getChildMeasureSpec lets each child take up
        // to the full inner width and height.
        int widthUsed = getPaddingLeft() + getPaddingRight();
        int heightUsed = getPaddingTop() + getPaddingBottom();

        int left = getPaddingLeft();
        int rightBorder = getPaddingRight();
        int topBorder = getPaddingTop();
        int maxChildHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // GONE children are skipped here, as in onLayout.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The cast expects LinearLayout.LayoutParams; generateLayoutParams gives XML children
            // that type.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidthMeasureSpec =
                    getChildMeasureSpec(widthMeasureSpec, widthUsed, lp.width);
            int childHeightMeasureSpec =
                    getChildMeasureSpec(heightMeasureSpec, heightUsed, lp.height);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            maxChildHeight = Math.max(childHeight, maxChildHeight);

            // The child does not fit in the rest of the current row. At this point maxChildHeight
            // already includes this child's height.
            if (left + childWidth + rightBorder > widthSize) {
                int nextTop = topBorder + lineSpacing + maxChildHeight;
                //超过行数不在显示
                if (nextTop >= maxLineSize * childHeight + (maxLineSize - 1) * lineSpacing) {
                    break;
                }
                left = getPaddingLeft();
                maxChildHeight = childHeight;
                topBorder = nextTop;
            }
            // The gap is added after each counted child, so the next fit test already includes it.
            left += childWidth + tagSpacing;
        }

        // Height is the last counted row's top plus the tallest child in that row plus bottom
        // padding; resolveSize then fits it to the height spec. In the two-row example this gives
        // 50 + 40 = 90.
        heightUsed = topBorder + maxChildHeight + getPaddingBottom();

        setMeasuredDimension(
                widthSize,
                resolveSize(heightUsed, heightMeasureSpec)
        );

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Object[] objArr = new Object[5];
        objArr[0] = new Byte(changed ? (byte) 1 : 0);
        objArr[1] = new Integer(l);
        objArr[2] = new Integer(t);
        objArr[3] = new Integer(r);
        objArr[4] = new Integer(b);
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2930, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int width = r - l;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rightBorder = getPaddingRight();
        int maxChildHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            maxChildHeight = Math.max(childHeight, maxChildHeight);

            // Same wrap rule as onMeasure, here applied to the final width; there is no early
            // break, because the row limit is tested below for each child.
            if (left + childWidth + rightBorder > width) {
                top += lineSpacing + maxChildHeight;
                left = getPaddingLeft();
                maxChildHeight = childHeight;
            }

            // The limit here uses the row's tallest child. Returning leaves this child and all
            // later ones unplaced. With the numbers from onMeasure, a third row would start at top
            // 100, which is at least 90, so nothing more is laid out.
            if (top >= maxLineSize * maxChildHeight + (maxLineSize - 1) * lineSpacing) {
                return;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth + tagSpacing;

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2931, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
    }

    /**
     * XML children get LinearLayout.LayoutParams, which matches the cast in onMeasure.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 2932, new Class[]{AttributeSet.class}, LayoutParams.class);
        if (proxy.isSupported) {
            return (LayoutParams) proxy.result;
        }

        return new LayoutParams(getContext(), attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 2933, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first adapter is kept; once one is set, later calls do nothing, so the observer
        // is registered at most once.
        if (this.adapter == null) {
            this.adapter = adapter;
            if (null == this.dataObserver) {
                this.dataObserver = new AdapterDataObserver();
                this.adapter.registerDataSetObserver(this.dataObserver);
            }
            // Builds the children right away; later data changes arrive through
            // AdapterDataObserver.onChanged.
            populateViews();
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * onChanged rebuilds all children through populateViews, while onInvalidated defers to
     * DataSetObserver's default.
     */
    public class AdapterDataObserver extends DataSetObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        AdapterDataObserver() {
        }

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2935, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            TagCloudLayout.this.populateViews();
        }

        @Override
        public void onInvalidated() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2936, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onInvalidated();
        }
    }

    public interface OnItemClickListener {
        /**
         * position is the adapter index of the clicked child.
         */
        void itemClick(TagCloudLayout parent, int position);
    }

}
