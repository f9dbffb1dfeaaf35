package com.ke.libcore.support.browser;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A title bar icon of the web screen with two images: imageUrl on the white (scrolled) bar and
 * transImageUrl on the transparent (immersive) one.
 */
public class ImmersiveImageView extends AppCompatImageView {
    public String imageUrl;
    public String transImageUrl;

    public ImmersiveImageView(Context context) {
        super(context);
    }

    public ImmersiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
