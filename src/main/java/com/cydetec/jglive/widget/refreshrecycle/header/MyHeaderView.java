/*
 * Same two-animation header, built as a SmartRefreshLayout RefreshHeader on InternalAbstract.
 * State changes swap the views: pulling down shows the pull animation, and refreshing shows and
 * restarts the refresh animation. onMoving scrubs the pull animation by drag percent, and onFinish
 * stops the refresh animation. Each override first lets PatchProxy handle the call and returns
 * early if it does, with the proxy's result in onFinish.
 */
package com.cydetec.jglive.widget.refreshrecycle.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.cydetec.jglive.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyHeaderView extends InternalAbstract implements RefreshHeader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LottieAnimationView mImgRefresh;
    private LottieAnimationView mImgPull;
    private final static String TAG="MyHeaderView";
    public MyHeaderView(Context context) {
        this(context, null);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the views are always inflated; inflating with this
     * as parent attaches the layout to the header.
     */
    public MyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.live_lib_refresh_myheader,this);
        mImgRefresh = root.findViewById(R.id.img_refresh);
        mImgPull = root.findViewById(R.id.img_pull);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, oldState, newState}, this, changeQuickRedirect, false, 13602, new Class[]{RefreshLayout.class, RefreshState.class, RefreshState.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other state leaves both views as they are, so the refresh animation keeps whatever
        // visibility it had.
        switch (newState) {
            case PullDownToRefresh:
                mImgRefresh.setVisibility(INVISIBLE);
                mImgPull.setVisibility(VISIBLE);
                break;
            case Refreshing:
                mImgPull.setVisibility(INVISIBLE);
                mImgRefresh.setVisibility(VISIBLE);
                mImgRefresh.setFrame(0);
                mImgRefresh.playAnimation();
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDragging ? (byte) 1 : (byte) 0), new Float(percent), new Integer(offset), new Integer(height), new Integer(maxDragHeight)}, this, changeQuickRedirect, false, 13603, new Class[]{Boolean.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A percent of 0.5 gives frame 29; 1.4 gives 82, which is capped to 59, so pulling past
        // the header height holds the last frame.
        int frameCount = (int) (59F*percent);
        frameCount=Math.min(frameCount,59);
        mImgPull.setFrame(frameCount);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{refreshLayout, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13601, new Class[]{RefreshLayout.class, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        mImgRefresh.cancelAnimation();
        super.onFinish(refreshLayout, success);
        // SmartRefreshLayout takes the returned 100 as the milliseconds to wait before closing the
        // header.
        return 100;
    }
}
