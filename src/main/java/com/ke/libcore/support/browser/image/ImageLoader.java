package com.ke.libcore.support.browser.image;

import android.content.Context;
import android.widget.ImageView;

/** How the web screen draws the icons of its title bar buttons (a url or a name of its own). */
public interface ImageLoader {
    void displayImage(Context context, ImageView imageView, String url);
}
