/*
 * A LinearLayout for a feed video item that takes every touch away from its children, so gestures
 * reach only its own touch handling.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;

public class NewRecommendFeedVideoItemWrapHolder extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewRecommendFeedVideoItemWrapHolder(Context context) {
        super(context);
    }

    public NewRecommendFeedVideoItemWrapHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRecommendFeedVideoItemWrapHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event intercepts from the first down event, so children such as
        // the player never see a touch.
        return true;
    }
}
