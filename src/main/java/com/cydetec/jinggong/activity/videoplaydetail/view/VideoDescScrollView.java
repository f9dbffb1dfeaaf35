/*
 * A ScrollView whose height is capped at half the screen height. onMeasure swaps the incoming
 * height spec for an AT_MOST spec before passing it to ScrollView. The screen size comes from the
 * Activity the view was created with, which init keeps in mContext.
 */
package com.cydetec.jinggong.activity.videoplaydetail.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDescScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cast to Activity in onMeasure; a non-Activity context throws there and the exception is
     * caught.
     */
    private Context mContext;

    public VideoDescScrollView(Context context) {
        super(context);
        init(context);
    }

    public VideoDescScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoDescScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 11598, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // 最高不超过屏幕高度的一半
        try {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int screenHeigh = dm.heightPixels;
            // For example, on a 1920-pixel-high display the spec becomes AT_MOST 960, so taller
            // content scrolls; the incoming spec, even an EXACTLY size, is discarded.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(screenHeigh / 2, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
