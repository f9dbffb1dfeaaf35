package com.ke.libcore.core.ui.autolayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that takes the height of its rows, up to an optional maximum (then it scrolls);
 * for lists nested in cards and dialogs.
 */
public class AutoLayoutRecycleView extends RecyclerView {
    private int mMaxHeight = -1;

    public AutoLayoutRecycleView(Context context) {
        super(context);
    }

    public AutoLayoutRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLayoutRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The most height it takes, in pixels; a negative value means no limit. */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight >= 0) {
            int mode = MeasureSpec.getMode(heightSpec);
            int size = MeasureSpec.getSize(heightSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
                heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
