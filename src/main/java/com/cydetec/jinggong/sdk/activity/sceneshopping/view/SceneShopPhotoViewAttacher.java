package com.cydetec.jinggong.sdk.activity.sceneshopping.view;

import android.widget.ImageView;

import com.ke.libcore.core.widget.photoview.PhotoViewAttacher;

/**
 * The zoom and gesture handling of the scene-shopping photo ({@link SceneShopPhotoView}): the
 * photo view's attacher, whose listener types the scene pages name.
 */
public class SceneShopPhotoViewAttacher extends PhotoViewAttacher {

    public interface OnMatrixChangedListener extends PhotoViewAttacher.OnMatrixChangedListener {
    }

    public interface OnPhotoTapListener extends PhotoViewAttacher.OnPhotoTapListener {
    }

    public interface OnViewTapListener extends PhotoViewAttacher.OnViewTapListener {
    }

    public interface OnFlingListener extends PhotoViewAttacher.OnFlingListener {
    }

    public SceneShopPhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
