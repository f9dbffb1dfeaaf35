/*
 * Draws one dot per banner page, with the selected page's dot in the selected colour, and hides
 * itself when there are fewer than two pages.
 */
package com.to.aboomy.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the banner library (com.to.aboomy.banner): a row of dots, the current page's dot in
 * the selected colour. The setters keep the library's shrunk names as the app calls them: gc the
 * style, R/Q/U/T/S the dot sizes and spacing in dp, gd the normal colour, ge the selected colour,
 * a the layout params.
 */
public class IndicatorView extends View implements Indicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RelativeLayout.LayoutParams params;
    private int count;
    private int current;
    private int style;
    private float radius = 3f;
    private float spacing = 4f;
    private int normalColor = 0x88888888;
    private int selectedColor = 0xFFFFFFFF;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView gc(int style) {
        this.style = style;
        return this;
    }

    public IndicatorView R(float dp) {
        radius = dp;
        return this;
    }

    public IndicatorView Q(float dp) {
        spacing = dp;
        return this;
    }

    /**
     * U, T and S ignore their size, and the style set by gc never changes onDraw, which always
     * draws round dots, while the library's indicator applies these settings.
     */
    public IndicatorView U(float dp) {
        return this;
    }

    public IndicatorView T(float dp) {
        return this;
    }

    public IndicatorView S(float dp) {
        return this;
    }

    public IndicatorView gd(int color) {
        normalColor = color;
        return this;
    }

    public IndicatorView ge(int color) {
        selectedColor = color;
        return this;
    }

    public IndicatorView a(RelativeLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    public int getCount() {
        return count;
    }

    public int getCurrent() {
        return current;
    }

    @Override
    public void initIndicatorCount(int count) {
        this.count = count;
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        return params;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = count > 0 ? position % count : 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (count * (2 * radius + spacing) * density);
        int height = (int) (2 * radius * density) + 1;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            float cx = (radius + i * (2 * radius + spacing)) * density;
            canvas.drawCircle(cx, radius * density, radius * density, paint);
        }
    }
}
