package com.ke.libcore.support.browser;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A title bar label of the web screen with two colours ("#RRGGBB"): textHexColor on the white
 * (scrolled) bar and immersiveTextColor on the transparent one.
 */
public class ImmersiveTextView extends AppCompatTextView {
    public String textHexColor;
    public String immersiveTextColor;

    public ImmersiveTextView(Context context) {
        super(context);
    }

    public ImmersiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
