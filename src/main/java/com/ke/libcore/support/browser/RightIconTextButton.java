/*
 * Builds a title bar button as a horizontal row, vertically centred, of an ImmersiveImageView
 * followed by an ImmersiveTextView. Both are created in the constructor and returned by the
 * getters, so callers set the icon and label on them.
 */
package com.ke.libcore.support.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/** A title bar button of the web screen with an icon and a label. */
public class RightIconTextButton extends LinearLayout {
    private final ImmersiveImageView imageView;
    private final ImmersiveTextView textView;

    /**
     * Passes null attributes so both constructors build the same two children.
     */
    public RightIconTextButton(Context context) {
        this(context, null);
    }

    public RightIconTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imageView = new ImmersiveImageView(context);
        textView = new ImmersiveTextView(context);
        addView(imageView);
        addView(textView);
    }

    public ImmersiveImageView getImmersiveImageView() {
        return imageView;
    }

    public ImmersiveTextView getImmersiveTextView() {
        return textView;
    }
}
