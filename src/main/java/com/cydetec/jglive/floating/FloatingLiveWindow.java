/*
 * Manages a small overlay window that floats above other apps and holds a live video view outside
 * any activity layout. init stores the context and lazily creates the FloatingLiveContainer. It
 * then builds the WindowManager and layout params from the container's position, so the container
 * must exist before the window manager is set up. addVideoView moves the player view into the
 * container with rounded clipping, and getVideoView takes it back out with the rounding removed.
 * show and hide attach or detach the container, checking its window token first, and a stop-live
 * IM message registered through setRoomId puts an end-of-live notice on it.
 */
package com.cydetec.jglive.floating;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

import com.ke.live.controller.im.MessageManager;
import com.ke.live.controller.im.OnMessageListener;
import com.ke.live.controller.im.SimpleMessageImpl;
import com.ke.live.controller.im.entity.LiveStopInfo;
import com.ke.live.controller.im.entity.Message;
import com.ke.live.controller.im.entity.ReceiveMessage;
import com.cydetec.jglive.R;
import com.cydetec.jglive.utils.UIUtils;

public class FloatingLiveWindow {

    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager mFloatingWindow;
    /**
     * Set by show and cleared by hide before the window call, so it changes even if that call
     * throws.
     */
    private boolean isShowing = false;
    private Context mContext;
    private View mVideoView;
    private FloatingLiveContainer.ClickListener mFloatOnClickListener;
    /**
     * Only changed through setFloated; the class keeps it for callers and does not act on it.
     */
    private boolean isFloated = false;

    private FloatingLiveContainer mFloatingContainer;

    public void init(Context context, String bgUrl) {
        mContext = context;
        // The container is created first because ensureWindowManager reads its x and y position
        // for the layout params.
        ensureFloatingContainer();
        ensureWindowManager();
        if (mFloatingContainer != null) {
            mFloatingContainer.setBgUrl(bgUrl);
        }
    }

    /**
     * 如果没有传递竖屏的View进来，就不会去展示，所以这里处理都是在拿到view的情况下
     */
    public void addVideoView(View playerView) {
        if (playerView == null) {
            return;
        }
        mVideoView = playerView;
        // Outline clipping needs API 21, so older devices show the view without rounding.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSurfaceViewCorner(playerView, 2, 10);
        }
        FloatingLiveContainer container = ensureFloatingContainer();
        if (container != null) {
            container.addChild(playerView);
        }
    }

    /**
     * Clips the view to a rounded rectangle inset by margin on each side, sized from the view's
     * visible area. For example, a 300x500 visible area with a margin that converts to 4 gives the
     * rect 4,4,296,496.
     */
    private void setSurfaceViewCorner(View surfaceView, int margin, int radius) {
        if (surfaceView != null) {
            surfaceView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect rect = new Rect();
                    // Only the width and height of the visible rect are used, so a partly clipped
                    // view gets a smaller outline.
                    view.getGlobalVisibleRect(rect);
                    int leftMargin = com.ke.live.basic.utils.UIUtils.getPixel(margin);
                    int topMargin = com.ke.live.basic.utils.UIUtils.getPixel(margin);
                    int selfWidth = rect.right - rect.left - leftMargin;
                    int selfHeight = rect.bottom - rect.top - topMargin;
                    Rect selfRect = new Rect(leftMargin, topMargin, selfWidth, selfHeight);
                    outline.setRoundRect(selfRect, com.ke.live.basic.utils.UIUtils.getPixel(radius));
                }
            });
        }
        surfaceView.setClipToOutline(true);
    }

    /**
     * Hands the player view back to the caller. It detaches the view from the container and resets
     * the outline to margin 0 and radius 0, so the view fills its bounds with square corners.
     * Returns null if no view was added.
     */
    public View getVideoView() {
        if (mVideoView != null) {
            FloatingLiveContainer container = ensureFloatingContainer();
            if (container != null) {
                container.removeChild(mVideoView);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setSurfaceViewCorner(mVideoView, 0, 0);
            }
        }
        return mVideoView;
    }

    public void setFloatOnClickListener(FloatingLiveContainer.ClickListener floatOnClickListener) {
        mFloatOnClickListener = floatOnClickListener;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isFloated() {
        return isFloated;
    }

    public void setFloated(boolean floated) {
        isFloated = floated;
    }

    /**
     * 这里尽量不做任何的removeView处理，需要展示用addView之前检测是否有添加过，否则会crash
     */
    public void show() {
        ensureWindowManager();
        isShowing = true;
        try {
            FloatingLiveContainer container = ensureFloatingContainer();
            // A null window token means the container is not attached yet; adding an already
            // attached view again would throw, as the method note warns.
            if (container != null && container.getWindowToken() == null) {
                mFloatingWindow.addView(container, mLayoutParams);
            }
        } catch (Exception e) {

        }
    }

    public void hide() {
        isShowing = false;
        try {
            FloatingLiveContainer container = ensureFloatingContainer();
            // Removes only when attached; removeViewImmediate detaches the view synchronously
            // instead of waiting for the next frame.
            if (mFloatingWindow != null && container != null && container.getWindowToken() != null) {
                mFloatingWindow.removeViewImmediate(container);
            }
        } catch (Exception e) {

        }
    }

    private FloatingLiveContainer ensureFloatingContainer() {
        // The container is created at most once per context. The click listener is copied in only
        // here, so setFloatOnClickListener must be called before the container is first created
        // for the container to get it.
        if (mFloatingContainer == null && mContext != null) {
            mFloatingContainer = new FloatingLiveContainer(mContext);
            mFloatingContainer.setBackground(mContext.getResources().getDrawable(R.drawable.floating_bg));
            mFloatingContainer.setClickListener(mFloatOnClickListener);
        }
        return mFloatingContainer;
    }

    /**
     * 创建悬浮窗的WindowManager及布局参数
     */
    private void ensureWindowManager() {
        if (mFloatingWindow != null) {
            return;
        }
        mFloatingWindow = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        // 94 by 168 before conversion, roughly a 9:16 portrait frame.
        mLayoutParams.width = com.ke.live.basic.utils.UIUtils.getPixel(94.0F);
        mLayoutParams.height = com.ke.live.basic.utils.UIUtils.getPixel(168.0F);
        // The start position comes from the container, so mFloatingContainer must already be
        // non-null here.
        mLayoutParams.x = mFloatingContainer.getParamsX();
        mLayoutParams.y = mFloatingContainer.getParamsY();
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        //设置不可被focus 且保持屏幕常亮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY instead of
            // TYPE_PHONE.
            mLayoutParams.type =  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type =  WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input stays with the app underneath; keep-screen-on holds the
        // display awake while the overlay is attached.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mLayoutParams.format = PixelFormat.TRANSPARENT;
    }

    /**
     * Detaches and empties the container and drops the window manager and context, so init must
     * run again before reuse. The context is cleared even if no window was ever created.
     */
    public void destroy() {
        try {
            if (mFloatingWindow != null) {
                hide();
                if (mFloatingContainer != null) {
                    mFloatingContainer.removeAllViews();
                }
                mFloatingWindow = null;
                mFloatingContainer = null;
            }
            mContext = null;
        } catch (Throwable e) {

        }
    }

    /**
     * When the room's IM channel reports that the live stream stopped, shows the end-of-live
     * string on the floating container if one exists.
     */
    private OnMessageListener mSimpleMessage = new SimpleMessageImpl() {
        @Override
        public void onMsgStopLive(ReceiveMessage receiveMessage, Message.ControlContent controlContent, LiveStopInfo stopInfo) {
            super.onMsgStopLive(receiveMessage, controlContent, stopInfo);
            if (mFloatingContainer != null) {
                mFloatingContainer.upErrorInfo(UIUtils.getString(R.string.live_end_info));
            }
        }
    };

    /**
     * Registers the stop-live listener for this room with the shared MessageManager.
     */
    public void setRoomId(String roomId) {
        MessageManager.getInstance().registerMessageListener(roomId, mSimpleMessage);
    }

    /**
     * Forwards to the container's finish action; does nothing before init or after destroy.
     */
    public void clickFinish() {
        if (mFloatingContainer != null) {
            mFloatingContainer.finishClick();
        }
    }
}
