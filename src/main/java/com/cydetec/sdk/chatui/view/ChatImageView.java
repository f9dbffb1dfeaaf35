/*
 * An AppCompatImageView subclass with no behaviour of its own; its three constructors pass
 * straight to the parent, so it can be inflated from XML as a separate type.
 */
package com.cydetec.sdk.chatui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The chat's image view (avatars, pictures). */
public class ChatImageView extends AppCompatImageView {
    public ChatImageView(Context context) {
        super(context);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
