package com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer;

/**
 * Told by {@link DoubleZanClickManager} when an image is double-tapped: the like animation is to
 * play, and the image (by its id) is to be liked.
 */
public interface OnDoubleZanClickListener {
    void onLottieZanShow();

    void onDouble2Zan(String id);
}
