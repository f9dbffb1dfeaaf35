/*
 * Builds a vertical layout holding one grey message line, showing the network-error text until
 * setErrorMsg replaces it; a tap on the view calls the retry listener if one is set.
 */
package com.cydetec.sdk.chatui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;

/** What a page shows when its data could not be loaded: why, and a tap to try again. */
public class DataFailedView extends LinearLayout {

    public interface RetryListener {
        void onRetry();
    }

    private final TextView mMsgView;
    private RetryListener mRetryListener;

    public DataFailedView(Context context) {
        this(context, null);
    }

    public DataFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mMsgView = new TextView(context);
        mMsgView.setText(R.string.chatui_network_error);
        mMsgView.setTextColor(0xFF888888);
        addView(mMsgView);
        // The click listener sits on the whole layout, not the text, so the full area of the view
        // is the tap target; with no listener set a tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryListener != null) {
                    mRetryListener.onRetry();
                }
            }
        });
    }

    public void setRetryListener(RetryListener listener) {
        mRetryListener = listener;
    }

    public void setErrorMsg(String msg) {
        mMsgView.setText(msg);
    }


    /**
     * Moves the message down by changing only the top padding, keeping the other three paddings as
     * they are.
     */
    public void setTopMargin(int topMargin) {
        setPadding(getPaddingLeft(), topMargin, getPaddingRight(), getPaddingBottom());
    }
}
