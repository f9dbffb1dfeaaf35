/*
 * A small rounded label (2 dp corners) whose background colour and text follow one status value.
 * setLiveStatus builds a new background on every call. The constructor calls it with 0, so a new
 * view starts in the idle look.
 */
package com.ke.libcore.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The live tag on a site card: "直播中" on red while the site is live (status 2), "直播" on grey
 * otherwise.
 */
public class LiveView extends AppCompatTextView {
    /**
     * The only status that shows the live look; every other value, 0 included, shows the idle
     * look.
     */
    public static final int STATUS_LIVE = 2;
    private int mLiveStatus;

    public LiveView(Context context) {
        this(context, null);
    }

    public LiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // 4 dp of horizontal padding, converted to pixels; vertical padding is 0.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setLiveStatus(0);
    }

    public void setLiveStatus(int status) {
        mLiveStatus = status;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(2 * getResources().getDisplayMetrics().density);
        bg.setColor(status == STATUS_LIVE ? Color.parseColor("#FA4E3E") : Color.parseColor("#99000000"));
        setBackground(bg);
        setText(status == STATUS_LIVE ? "直播中" : "直播");
    }

    public int getLiveStatus() {
        return mLiveStatus;
    }
}
