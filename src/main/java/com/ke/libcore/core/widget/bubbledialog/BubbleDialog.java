/*
 * Builds a frameless dialog through chainable setters and positions its window once, in onCreate.
 * There the content view is moved into the dialog and the window background is made transparent.
 * place then measures the content and sets the window's position from the clicked view's on-screen
 * rectangle. Setters therefore take effect only if called before the dialog is first created,
 * normally by show. With an Auto mode, the side is chosen from the room between the clicked view
 * and the display edges and overwrites the set position, which getPosition then reports.
 */
package com.ke.libcore.core.widget.bubbledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A guide bubble: a dialog without frame or dim that holds the given content and sits next to the
 * clicked view, on the chosen side (or on the side with more room, with autoPosition), moved away
 * from it by the offset (dp).
 */
public class BubbleDialog extends Dialog {

    public enum Position {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    private View mContentView;
    private View mClickedView;
    private Position mPosition = Position.TOP;
    private Auto mAuto;
    private int mOffsetDp;
    private boolean mTransparent;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BubbleDialog addContentView(View view) {
        mContentView = view;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    /** No dimming behind the bubble. */
    public BubbleDialog setTransParentBackground() {
        mTransparent = true;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        mPosition = position;
        return this;
    }

    /**
     * The gap between the clicked view and the bubble in dp, applied on whichever side is chosen,
     * not only vertically.
     */
    public BubbleDialog setOffsetY(int offsetDp) {
        mOffsetDp = offsetDp;
        return this;
    }

    public BubbleDialog autoPosition(Auto auto) {
        mAuto = auto;
        return this;
    }

    public Position getPosition() {
        return mPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContentView != null) {
            // A view can have only one parent, so the content is detached from any earlier parent
            // before setContentView.
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            setContentView(mContentView);
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The transparent background leaves only the content view visible, without the dialog's
        // usual frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mTransparent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        place(window);
    }

    private void place(Window window) {
        if (mClickedView == null) {
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int[] loc = new int[2];
        mClickedView.getLocationOnScreen(loc);
        Rect anchor = new Rect(loc[0], loc[1], loc[0] + mClickedView.getWidth(), loc[1] + mClickedView.getHeight());
        // AROUND takes the side with the most free pixels; ties go to TOP, then BOTTOM, then LEFT.
        if (mAuto == Auto.AROUND) {
            int roomTop = anchor.top;
            int roomBottom = dm.heightPixels - anchor.bottom;
            int roomLeft = anchor.left;
            int roomRight = dm.widthPixels - anchor.right;
            int most = Math.max(Math.max(roomTop, roomBottom), Math.max(roomLeft, roomRight));
            mPosition = most == roomTop ? Position.TOP : most == roomBottom ? Position.BOTTOM
                    : most == roomLeft ? Position.LEFT : Position.RIGHT;
        } else if (mAuto == Auto.UP_AND_DOWN) {
            // Equal room above and below picks BOTTOM; in the same way, equal room left and right
            // picks RIGHT below.
            mPosition = anchor.top > dm.heightPixels - anchor.bottom ? Position.TOP : Position.BOTTOM;
        } else if (mAuto == Auto.LEFT_AND_RIGHT) {
            mPosition = anchor.left > dm.widthPixels - anchor.right ? Position.LEFT : Position.RIGHT;
        }
        int offset = (int) (mOffsetDp * dm.density);
        WindowManager.LayoutParams lp = window.getAttributes();
        // TOP | START gravity makes lp.x and lp.y count from the top-left corner.
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (mContentView != null) {
            // Measured unconstrained because the window has not laid the content out yet; the size
            // is needed to place a TOP or LEFT bubble fully beside the anchor.
            mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        int contentHeight = mContentView == null ? 0 : Math.max(mContentView.getMeasuredHeight(), 0);
        int contentWidth = mContentView == null ? 0 : Math.max(mContentView.getMeasuredWidth(), 0);
        switch (mPosition) {
            case BOTTOM:
                lp.x = anchor.left;
                lp.y = anchor.bottom + offset;
                break;
            case TOP:
                lp.x = anchor.left;
                // The bubble's bottom edge sits offset pixels above the anchor; e.g. anchor top
                // 800 and 8 dp at density 2 = 16 px, with content 100 px tall, give y = 684.
                lp.y = anchor.top - offset - contentHeight;
                break;
            case LEFT:
                lp.x = anchor.left - offset - contentWidth;
                // The side positions align the bubble's top with the anchor's top, while TOP and
                // BOTTOM align left edges.
                lp.y = anchor.top;
                break;
            case RIGHT:
            default:
                lp.x = anchor.right + offset;
                lp.y = anchor.top;
                break;
        }
        window.setAttributes(lp);
    }
}
