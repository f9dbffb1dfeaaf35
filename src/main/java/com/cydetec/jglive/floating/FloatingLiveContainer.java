/*
 * A floating frame that hosts a moved-in view in its inner container. Once it is added to the
 * WindowManager, it can be dragged around the screen and snaps to the nearer side edge on release.
 * Taps and close clicks go out through ClickListener. Touches on the overlay are only handled when
 * the layout params are WindowManager.LayoutParams. xParams and yParams hold a default position,
 * then the last drop point before snapping. upErrorInfo swaps the hosted content for an error
 * message.
 */
package com.cydetec.jglive.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ke.live.basic.utils.UIUtils;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jglive.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class FloatingLiveContainer extends FrameLayout {

    private TextView mTvMsg;
    private ImageView mImgBg;
    private FrameLayout container;
    /**
     * When null, taps and close clicks are ignored.
     */
    private ClickListener mOnClickListener;
    /**
     * Raw screen coordinates of ACTION_DOWN, used on ACTION_UP to tell a tap from a drag.
     */
    private float xDownInSmallWindow;
    private float yDownInSmallWindow;
    /**
     * Raw coordinates at the last applied move, the origin of the next drag step.
     */
    private float lastX;
    private float lastY;
    /**
     * Set in the constructor, then overwritten after each drag with the pre-snap position.
     */
    private int xParams;
    private int yParams;

    public FloatingLiveContainer(@NonNull Context context) {
        this(context, null);
    }

    public FloatingLiveContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FloatingLiveContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.floating_live_window_layout, this);
        setBackgroundResource(R.drawable.floating_bg);
        findViewById(R.id.img_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A return of 1 from the analytics bridge counts as consumed, and the listener is
                // not called.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (mOnClickListener != null) {
                    mOnClickListener.onFinishClick(v);
                }
            }
        });
        mImgBg = findViewById(R.id.img_bg);
        mTvMsg = findViewById(R.id.tv_msg);
        container = findViewById(R.id.fl_container);
        // Starting position derived from the screen size minus fixed offsets converted with
        // getPixel.
        xParams = UIUtils.getScreenWidth() - UIUtils.getPixel(94f) - UIUtils.getPixel(16f);
        yParams = UIUtils.getScreenHeight() - UIUtils.getPixel(168f) - UIUtils.getPixel(98f);
        findViewById(R.id.view_over).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside a WindowManager window, returning false leaves the touch unconsumed.
                if (!(getLayoutParams() instanceof WindowManager.LayoutParams)) {
                    return false;
                }
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                WindowManager mWindowManager = (WindowManager) FloatingLiveContainer.this.getContext().getSystemService(Context.WINDOW_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        xDownInSmallWindow = event.getRawX();
                        yDownInSmallWindow = event.getRawY();
                        lastX = xDownInSmallWindow;
                        lastY = yDownInSmallWindow;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Delta since the last applied move, not since ACTION_DOWN.
                        float xMoveInSmallWindow = event.getRawX() - lastX;
                        float yMoveInSmallWindow = event.getRawY() - lastY;
                        // lastX/lastY advance only when the window moves, so steps of 10 px or less
                        // on both axes add up until together they move it.
                        if (Math.abs(xMoveInSmallWindow) > 10 || Math.abs(yMoveInSmallWindow) > 10) {
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            // With lastX 100 and raw X 115, the delta of 15 exceeds 10, so x grows
                            // by 15 and lastX becomes 115; the compound assignment truncates the
                            // float to int.
                            layoutParams.x += xMoveInSmallWindow;
                            layoutParams.y += yMoveInSmallWindow;
                            mWindowManager.updateViewLayout(FloatingLiveContainer.this, layoutParams);
                        } else {
                            // Consumes the small step without moving, keeping the gesture on this
                            // view.
                            return true;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        float xUpInSmallWindow = event.getRawX() - xDownInSmallWindow;
                        float yUpInSmallWindow = event.getRawY() - yDownInSmallWindow;
                        // Under 10 px total travel on both axes since ACTION_DOWN counts as a tap,
                        // even if small moves happened in between.
                        if (Math.abs(xUpInSmallWindow) < 10 && Math.abs(yUpInSmallWindow) < 10) {
                            if (mOnClickListener != null) {
                                mOnClickListener.onFloatingClick(FloatingLiveContainer.this);
                            }
                        } else {
                            // Records the drop point before snapping, so getParamsX and getParamsY
                            // report it rather than the snapped x.
                            xParams = layoutParams.x;
                            yParams = layoutParams.y;
                            // Snap the window to the nearer horizontal edge
                            if (xParams * 2 + UIUtils.getDp(94) > UIUtils.getScreenWidth()) {
                                // If getDp(94) returned 280 on a 1080 px screen, x 450 gives 1180,
                                // which is over 1080, so the window goes right; x 350 gives 980,
                                // so it goes left.
                                layoutParams.x = UIUtils.getScreenWidth() - UIUtils.getPixel(110);
                                mWindowManager.updateViewLayout(FloatingLiveContainer.this, layoutParams);
                            } else {
                                layoutParams.x = UIUtils.getPixel(16);
                                mWindowManager.updateViewLayout(FloatingLiveContainer.this, layoutParams);
                            }
                            Log.e("TAG", getRight() + "onTouch: " + getLeft());
                            Log.e("TAG", "onTouch: " + UIUtils.getScreenWidth());
                        }
                        break;
                }
                // Every handled event is consumed so the overlay keeps receiving the rest of the
                // gesture.
                return true;
            }
        });
    }

    /**
     * A view already in the container is left alone. Otherwise it is detached from its current
     * parent first, since Android allows a view only one parent, then added to fill the container.
     */
    public void addChild(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent == this.container) {
            return;
        }
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
        this.container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the view only from the inner container.
     */
    public void removeChild(View view) {
        this.container.removeView(view);
    }

    public void setClickListener(ClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    public int getParamsX() {
        return xParams;
    }

    public int getParamsY() {
        return yParams;
    }

    /**
     * Shows the error group and hides the container with INVISIBLE, which keeps its layout space.
     */
    public void upErrorInfo(String errorInfo) {
        findViewById(R.id.rl_error_group).setVisibility(VISIBLE);
        findViewById(R.id.fl_container).setVisibility(INVISIBLE);
        mTvMsg.setText(errorInfo);
    }

    /**
     * Skipped when the url is null; otherwise the image is loaded blurred at 100 as the backdrop.
     */
    public void setBgUrl(String bgUrl) {
        if (this.mImgBg != null && bgUrl != null) {
            LJImageLoader.with(getContext()).url(bgUrl).blur(100).
                    into(this.mImgBg);
        }
    }

    /**
     * Passes a null view, so onFinishClick implementations must accept null.
     */
    public void finishClick() {
        if (mOnClickListener != null) {
            this.mOnClickListener.onFinishClick(null);
        }
    }

    /**
     * onFinishClick receives the close button or null; onFloatingClick receives this container
     * after a tap.
     */
    public interface ClickListener {
        void onFinishClick(View view);

        void onFloatingClick(View view);
    }


}
