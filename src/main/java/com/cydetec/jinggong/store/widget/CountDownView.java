/*
 * Shows a countdown between a start and an end time: "距开团" before the start, "距结束" while running,
 * and "团购已结束" after the end. setTime stores the window and calls updateView. updateView compares
 * the window with TimeManager's clock, fills in the day, hour, minute and second fields, and posts
 * a message that makes the Handler call updateView again one second later, which keeps the display
 * ticking. The loop stops once the end time has passed, and onWindowVisibilityChanged stops and
 * restarts it as the window is hidden or shown. The colour scheme comes from the count_down_style
 * XML attribute or from setStyle.
 */
package com.cydetec.jinggong.store.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.Logger;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.CountDown;
import com.cydetec.jinggong.store.utils.CountDownUtils;
import com.cydetec.jinggong.store.utils.TimeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @des CountDownView
 */
public class CountDownView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values for count_down_style and setStyle; any value not listed here is drawn like
     * TYPE_WHITE.
     */
    public static final int TYPE_WHITE = 1;
    public static final int TYPE_GRAY = 2;
    public static final int TYPE_RED = 3;
    public static final int TYPE_CART = 4;
    public static final int TYPE_DETAIL = 5;
    /**
     * Read only once, by init; setStyle does not write it back.
     */
    private int mStyle = TYPE_WHITE;

    /**
     * mLastStatus starts at 0, which matches none of these, so start() fires only on a
     * pending-to-running change seen by this view, and end() only on a running-to-ended change.
     */
    private static final int STATUS_PENDING = 1;
    private static final int STATUS_START = 2;
    private static final int STATUS_END = 3;

    /**
     * Marks the per-second tick message that dispatchMessage turns into updateView.
     */
    private static final int MESSAGE_WHAT = 100;

    private TextView mTitleTv;
    private TextView mDDTv;
    private TextView mDayTv;
    private TextView mHHTv;
    private TextView mMMTv;
    private TextView mSSTv;
    private View mDot1;
    private View mDot2;
    private View mDot3;
    private View mDot4;

    /**
     * Both times are epoch milliseconds, compared with TimeManager.getCurrentTime().
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * True while inside the window; it chooses the title and whether the countdown targets the end
     * time or the start time.
     */
    private boolean mIsStart;
    private int mLastStatus;

    private CountDownListener mListener;

    public interface CountDownListener {
        void start();

        void end();
    }

    /**
     * Built without attributes, so the default TYPE_WHITE scheme is applied.
     */
    public CountDownView(Context context) {
        super(context);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // parseStyle must run before init because init applies mStyle to the inflated views.
        parseStyle(attrs);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseStyle(attrs);
        init();
    }

    private void parseStyle(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 20863, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) return;
        // The TypedArray is recycled in finally, so it is released even if reading the attribute
        // throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownView, 0, 0);
        try {
            mStyle = a.getInteger(R.styleable.CountDownView_count_down_style, TYPE_WHITE);
        } finally {
            a.recycle();
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20864, new Class[0], Void.TYPE).isSupported) return;
        // Inflating into this view attaches the layout's children here, which the findViewById
        // calls below depend on.
        View.inflate(getContext(), R.layout.view_count_down, this);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mDDTv = (TextView) findViewById(R.id.tv_dd);
        mDayTv = (TextView) findViewById(R.id.tv_day);
        mHHTv = (TextView) findViewById(R.id.tv_hh);
        mMMTv = (TextView) findViewById(R.id.tv_mm);
        mSSTv = (TextView) findViewById(R.id.tv_ss);

        mDot1 = findViewById(R.id.dot_1);
        mDot2 = findViewById(R.id.dot_2);
        mDot3 = findViewById(R.id.dot_3);
        mDot4 = findViewById(R.id.dot_4);
        // setStyle needs the views found above, so it can only run after they are assigned.
        setStyle(mStyle);
    }

    public void setStyle(int style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 20865, new Class[]{int.class}, Void.TYPE).isSupported) return;
        // Sets only colours and backgrounds of the existing views, and nothing is reset between
        // styles.
        int defaultColor = Color.parseColor("#222222");
        int bottomLineColor = getResources().getColor(R.color.color_FF5040);
        switch (style) {
            case TYPE_GRAY: // 灰图
                mDDTv.setTextColor(defaultColor);
                mHHTv.setTextColor(defaultColor);
                mMMTv.setTextColor(defaultColor);
                mSSTv.setTextColor(defaultColor);
                mTitleTv.setTextColor(defaultColor);

                mDayTv.setTextColor(Color.parseColor("#535255"));
                mDot1.setBackgroundResource(R.drawable.shape_dot_black);
                mDot2.setBackgroundResource(R.drawable.shape_dot_black);
                mDot3.setBackgroundResource(R.drawable.shape_dot_black);
                mDot4.setBackgroundResource(R.drawable.shape_dot_black);

                mDDTv.setBackgroundResource(R.drawable.shape_count_down_text_gray);
                mHHTv.setBackgroundResource(R.drawable.shape_count_down_text_gray);
                mMMTv.setBackgroundResource(R.drawable.shape_count_down_text_gray);
                mSSTv.setBackgroundResource(R.drawable.shape_count_down_text_gray);
                break;
            case TYPE_RED:
                mDDTv.setTextColor(Color.WHITE);
                mHHTv.setTextColor(Color.WHITE);
                mMMTv.setTextColor(Color.WHITE);
                mSSTv.setTextColor(Color.WHITE);
                mDayTv.setTextColor(Color.WHITE);
                mTitleTv.setTextColor(Color.WHITE);

                mDDTv.setBackgroundResource(R.drawable.shape_count_down_text_red);
                mHHTv.setBackgroundResource(R.drawable.shape_count_down_text_red);
                mMMTv.setBackgroundResource(R.drawable.shape_count_down_text_red);
                mSSTv.setBackgroundResource(R.drawable.shape_count_down_text_red);

                mDot1.setBackgroundResource(R.drawable.shape_dot_white);
                mDot2.setBackgroundResource(R.drawable.shape_dot_white);
                mDot3.setBackgroundResource(R.drawable.shape_dot_white);
                mDot4.setBackgroundResource(R.drawable.shape_dot_white);
                break;
            case TYPE_CART: // 购物车图
                mTitleTv.setTextColor(bottomLineColor);
                // TYPE_CART is the only style that changes the title's size; since nothing resets
                // it, the 10dip size remains if another style is applied later.
                mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                mDDTv.setTextColor(bottomLineColor);
                mHHTv.setTextColor(bottomLineColor);
                mMMTv.setTextColor(bottomLineColor);
                mSSTv.setTextColor(bottomLineColor);
                mDayTv.setTextColor(bottomLineColor);
                mTitleTv.setTextColor(bottomLineColor);
                mDDTv.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mHHTv.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mMMTv.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mSSTv.setBackgroundResource(R.drawable.shape_count_down_text_white);

                mDot1.setBackgroundResource(R.drawable.shape_count_down_text_red);
                mDot2.setBackgroundResource(R.drawable.shape_count_down_text_red);
                mDot3.setBackgroundResource(R.drawable.shape_count_down_text_red);
                mDot4.setBackgroundResource(R.drawable.shape_count_down_text_red);
                break;
            // Digit boxes get the accent colour on white backgrounds, while the title and day
            // label are white.
            case TYPE_DETAIL:
                mDDTv.setTextColor(bottomLineColor);
                mHHTv.setTextColor(bottomLineColor);
                mMMTv.setTextColor(bottomLineColor);
                mSSTv.setTextColor(bottomLineColor);
                mDayTv.setTextColor(Color.WHITE);
                mTitleTv.setTextColor(Color.WHITE);
                mDDTv.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mHHTv.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mMMTv.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mSSTv.setBackgroundResource(R.drawable.shape_count_down_text_white);

                mDot1.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mDot2.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mDot3.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mDot4.setBackgroundResource(R.drawable.shape_count_down_text_white);
                break;
            // TYPE_WHITE and every unrecognised value fall through to this scheme.
            case TYPE_WHITE:
            default:
                mDDTv.setTextColor(defaultColor);
                mHHTv.setTextColor(defaultColor);
                mMMTv.setTextColor(defaultColor);
                mSSTv.setTextColor(defaultColor);
                mTitleTv.setTextColor(Color.WHITE);

                mDayTv.setTextColor(Color.WHITE);
                mDot1.setBackgroundResource(R.drawable.shape_dot_white);
                mDot2.setBackgroundResource(R.drawable.shape_dot_white);
                mDot3.setBackgroundResource(R.drawable.shape_dot_white);
                mDot4.setBackgroundResource(R.drawable.shape_dot_white);

                mDDTv.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mHHTv.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mMMTv.setBackgroundResource(R.drawable.shape_count_down_text_white);
                mSSTv.setBackgroundResource(R.drawable.shape_count_down_text_white);
                break;
        }
    }

    /**
     * Tied to the Looper of the thread that builds the view, so updateView runs on that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 20870, new Class[]{Message.class}, Void.TYPE).isSupported)
                return;
            super.dispatchMessage(msg);
            // Only the tick message triggers updateView, and each updateView posts the next tick,
            // forming the one-second loop.
            if (msg.what == MESSAGE_WHAT) {
                updateView();
            }
        }
    };

    /**
     * Stores the window and refreshes at once, which also restarts the tick loop; start and end
     * are not checked against each other.
     */
    public void setTime(long startTime, long endTime) {
        if (PatchProxy.proxy(new Object[]{startTime, endTime}, this, changeQuickRedirect, false, 20866, new Class[]{long.class, long.class}, Void.TYPE).isSupported) return;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        updateView();
    }

    private void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20867, new Class[0], Void.TYPE).isSupported) return;
        long currentTime = TimeManager.getInstance().getCurrentTime();
        // Both bounds are inclusive, so a current time equal to the start or the end counts as
        // running.
        if (currentTime >= mStartTime && currentTime <= mEndTime) {
            if (mLastStatus == STATUS_PENDING && mListener != null) {
                Logger.d("CountDownView", "start");
                mListener.start();
            }
            mLastStatus = STATUS_START;
            mIsStart = true;
        } else {
            // Past the end, the digits and dots are hidden and pending ticks are removed. The
            // method returns before posting another tick, so the view stays still until setTime is
            // called again or the window becomes visible.
            if (currentTime >= mStartTime) {
                mTitleTv.setText("团购已结束");
                mDayTv.setVisibility(GONE);
                mDot1.setVisibility(GONE);
                mDot2.setVisibility(GONE);
                mDot3.setVisibility(GONE);
                mDot4.setVisibility(GONE);

                mDDTv.setVisibility(GONE);
                mHHTv.setVisibility(GONE);
                mMMTv.setVisibility(GONE);
                mSSTv.setVisibility(GONE);

                mHandler.removeCallbacksAndMessages(null);
                if (mLastStatus == STATUS_START && mListener != null) {
                    Logger.d("CountDownView", "end");
                    mListener.end();
                }
                mLastStatus = STATUS_END;
                return;
            }
            // Before the start, the view counts down to mStartTime.
            mLastStatus = STATUS_PENDING;
            mIsStart = false;
        }
        setVisibility(VISIBLE);

        mTitleTv.setText(mIsStart ? "距结束" : "距开团");
        // The clock is read again here, so the difference can trail the status check by a few
        // milliseconds; a difference of 3,725,000 ms shows 01:02:05 with the day fields hidden.
        long diff = mIsStart ? mEndTime - TimeManager.getInstance().getCurrentTime() : mStartTime - TimeManager.getInstance().getCurrentTime();
        CountDown countDown = CountDownUtils.get(diff);
        // The day label and count are shown only when at least one whole day remains.
        if (countDown.day == 0) {
            mDayTv.setVisibility(GONE);
            mDDTv.setVisibility(GONE);
        } else {
            mDayTv.setVisibility(VISIBLE);
            mDDTv.setVisibility(VISIBLE);
            mDDTv.setText(format(countDown.day));
        }

        // These are shown again every tick because the ended branch may have hidden them earlier.
        mHHTv.setVisibility(VISIBLE);
        mMMTv.setVisibility(VISIBLE);
        mSSTv.setVisibility(VISIBLE);
        mDot1.setVisibility(VISIBLE);
        mDot2.setVisibility(VISIBLE);
        mDot3.setVisibility(VISIBLE);
        mDot4.setVisibility(VISIBLE);

        mHHTv.setText(format(countDown.hh));
        mMMTv.setText(format(countDown.mm));
        mSSTv.setText(format(countDown.ss));

        // Removing before posting keeps at most one tick pending, so repeated setTime calls do not
        // stack timers.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT, 1000);
    }

    private String format(int number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 20868, new Class[]{int.class}, String.class);
        if (result.isSupported)
            return (String) result.result;
        // Pads to two digits (7 becomes "07") but does not cut longer values, so 123 days shows as
        // "123".
        return String.format("%02d", number);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 20869, new Class[]{int.class}, Void.TYPE).isSupported) return;
        super.onWindowVisibilityChanged(visibility);
        Logger.d("CountDownView", "onWindowVisibilityChanged");
        // Ticks stop on any window visibility change and restart only when it becomes VISIBLE, so
        // a hidden window does not keep updating.
        mHandler.removeCallbacksAndMessages(null);
        if (visibility == VISIBLE) {
            updateView();
        }
    }

    /**
     * May be null; updateView checks for null before each call.
     */
    public void setListener(CountDownListener listener) {
        this.mListener = listener;
    }
}
