/*
 * Caps this scroll view's measured height at half the screen height, so long description text
 * scrolls within that limit while shorter text keeps its own height. The constructors store the
 * context, and onMeasure reads it to reach the display metrics.
 */
package com.cydetec.jinggong.sdk.activity.videoplaydetail.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDescScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read in onMeasure, and it must be an Activity for the height cap to apply.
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

    /**
     * 将ScrollView的高度限制为最多屏幕高度的一半
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a Robust patch handles this method, the patch has already run and the measuring
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 19589, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // If the context is not an Activity, this cast throws, the catch prints the error, and
            // the parent's original height spec is used unchanged.
            WindowManager wm = ((Activity)mContext).getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int height = outMetrics.heightPixels;
            // Replaces the parent's height spec whatever its mode. For a screen 1920 pixels high,
            // this gives AT_MOST 960.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height/2, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
