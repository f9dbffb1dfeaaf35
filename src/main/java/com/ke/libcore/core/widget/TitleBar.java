/*
 * Builds its two children in code inside a FrameLayout. The back mark is a square as tall as the
 * bar's 48 dp minimum height and is pinned to the start edge. The title is a single line centred
 * over the whole bar, so its centring ignores the back mark.
 */
package com.ke.libcore.core.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a back mark at the left that finishes the activity, and the title in the
 * middle.
 */
public class TitleBar extends FrameLayout {
    private final TextView mTitle;
    private final TextView mBack;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 48 dp in pixels, used as the bar's minimum height and as the back mark's width and
        // height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        mBack = new TextView(context);
        mBack.setText("‹");
        mBack.setTextSize(24);
        mBack.setGravity(Gravity.CENTER);
        mBack.setTextColor(Color.parseColor("#222222"));
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a context that is itself an Activity gets onBackPressed; with any other
                // context, a click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        addView(mBack, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        mTitle.setTextColor(Color.parseColor("#222222"));
        mTitle.setSingleLine(true);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public void setOnBackClickListener(OnClickListener listener) {
        // Replaces the default click handling, so the given listener alone decides what a click on
        // the back mark does.
        mBack.setOnClickListener(listener);
    }
}
