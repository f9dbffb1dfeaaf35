/*
 * Shows a looping Lottie loading animation above a text label, both inflated from a layout and
 * then sized and styled in code. The animation runs only while the view is visible: setVisibility
 * restarts it from frame 0 on VISIBLE and cancels it otherwise. Both constructors call init, which
 * must run before setVisibility or setText, since those use the views it looks up. getPixel and
 * getDp convert between dp and pixels with the display density.
 */
package com.cydetec.jglive.widget.refreshrecycle.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cydetec.jglive.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoadingView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LottieAnimationView mImgRefresh;
    private TextView mTextView;
    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 13604, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setVisibility(visibility);
        // INVISIBLE and GONE both cancel the animation.
        if (visibility == VISIBLE) {
            mImgRefresh.setFrame(0);
            mImgRefresh.playAnimation();
        } else {
            mImgRefresh.cancelAnimation();
        }
    }

    public void setText(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13605, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTextView.setText(msg);
    }

    public void setText(int msgId) {
        if (PatchProxy.proxy(new Object[]{new Integer(msgId)}, this, changeQuickRedirect, false, 13606, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTextView.setText(msgId);
    }

    private void init (){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View root = View.inflate(getContext(), R.layout.live_lib_refresh_loading,this);
        mImgRefresh = root.findViewById(R.id.img_refresh);
        mTextView = root.findViewById(R.id.tv_content);
        mImgRefresh.setAnimation(R.raw.live_lib_lottie_refresh);
        // Starts with the loading string resource; either setText overload replaces it.
        setText(R.string.live_lib_interactive_loading);
        // Both views' layout params are cast to LinearLayout.LayoutParams, so the layout must put
        // them directly in a LinearLayout or init throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImgRefresh.getLayoutParams();
        // 60 by 45 dp; at density 2.0 that is 120 by 90 pixels.
        params.width=getPixel(60);
        params.height=getPixel(45);
        mImgRefresh.setLayoutParams(params);
        mImgRefresh.setImageAssetsFolder("lib_lottie_refresh");
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
        textParams.setMargins(0,getPixel(10),0,0);
        mTextView.setLayoutParams(textParams);
        // The size is in dp, not sp, so the user's font scale does not change it.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        mTextView.setTextColor(Color.parseColor("#222222"));
    }

    public int getPixel(float size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 13608, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 45 dp
        // at density 1.5 is 67.5, giving 68.
        return (int) (size * scale + 0.5f);
    }
    public int getDp(float pixelSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(pixelSize)}, this, changeQuickRedirect, false, 13609, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Reverse conversion with the same rounding: 90 pixels at density 2.0 gives 45.
        return (int) (pixelSize / scale + 0.5f);
    }
}
