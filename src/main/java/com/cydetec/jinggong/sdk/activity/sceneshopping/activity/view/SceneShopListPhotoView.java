package com.cydetec.jinggong.sdk.activity.sceneshopping.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ke.libcore.core.widget.photoview.PhotoView;

/**
 * The picture of one scene in the scene list's banner: a photo view, whose matrix listener tells
 * the tags drawn over it where the picture stands.
 */
public class SceneShopListPhotoView extends PhotoView {
    public SceneShopListPhotoView(Context context) {
        super(context);
    }

    public SceneShopListPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneShopListPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
