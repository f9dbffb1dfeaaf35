package com.cydetec.jinggong.sdk.activity.videoplaydetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ke.libcore.core.widget.ExpandableTextViewNew;

/**
 * The video description: the expandable text, whose tap either opens/closes the text itself or,
 * with the open/close operation blocked, goes only to the page's click listener (the video page
 * opens its own description panel instead).
 */
public class DescExpandableTextView extends ExpandableTextViewNew {
    private boolean mBlockOpenOrCloseOperation;
    private View.OnClickListener mClickListener;

    public DescExpandableTextView(Context context) {
        this(context, null);
    }

    public DescExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DescExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mBlockOpenOrCloseOperation) {
                    switchOpenClose();
                }
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
    }

    /** With true, a tap no longer opens or closes the text; it only reaches the click listener. */
    public void setBlockOpenOrCloseOperation(boolean block) {
        mBlockOpenOrCloseOperation = block;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }
}
