/*
 * Adds no behaviour to AppCompatTextView. Its three constructors pass straight to the parent, so
 * code and XML layouts can refer to this distinct type.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The loading percentage shown over the player while the stream connects.
 */
public class LoadingTextView extends AppCompatTextView {

    public LoadingTextView(Context context) {
        super(context);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
