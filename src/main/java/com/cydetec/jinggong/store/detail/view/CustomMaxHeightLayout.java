/*
 * Caps a FrameLayout's height at a limit that starts at 70% of the screen height and can be
 * changed with setmMaxHeight. onMeasure measures normally first. When the parent allows more than
 * the cap, or gives no limit, it measures again with the cap, keeping EXACTLY mode and otherwise
 * using AT_MOST.
 */
package com.cydetec.jinggong.store.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 自定义最大高度的FrameLayout
 */
public class CustomMaxHeightLayout extends FrameLayout {
    private int mMaxHeight;

    public CustomMaxHeightLayout(Context context) {
        super(context);
        // The integer division runs first, so on a 1920-pixel-tall screen the cap is 192 * 7 =
        // 1344 px.
        this.mMaxHeight = (getContext().getResources().getDisplayMetrics().heightPixels / 10) * 7;
    }

    public CustomMaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mMaxHeight = (getContext().getResources().getDisplayMetrics().heightPixels / 10) * 7;
    }

    public CustomMaxHeightLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mMaxHeight = (getContext().getResources().getDisplayMetrics().heightPixels / 10) * 7;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A cap of zero or less turns the limit off and keeps the first measurement.
        if (this.mMaxHeight > 0 && (heightSize > this.mMaxHeight || heightMode == MeasureSpec.UNSPECIFIED)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.mMaxHeight,
                    heightMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 修改最大高度
     *
     * @param mMaxHeight 最大高度，单位px
     */
    public void setmMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
        // requestLayout makes the new cap take effect on the next measure pass.
        requestLayout();
    }
}
