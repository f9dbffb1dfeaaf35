/*
 * A pager page that loads one image into a PhotoView while showing a spinner, then swaps the
 * spinner for a VR overlay when the page is marked VR. For VR pages it also routes taps on the
 * outer layout through a gesture detector. That detector turns a confirmed single tap inside the
 * drawn image into the same photo-tap callback the PhotoView would deliver, with coordinates
 * relative to the image bounds.
 */
package com.ke.libcore.core.widget.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ke.libcore.R;
import com.ke.libcore.core.ui.refreshrecycle.loading.LoadingView;
import com.ke.libcore.core.widget.VrLoadingView;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;

public class GalleryLoadingItemView extends RelativeLayout {
    private View mRootView;
    private PhotoView mPhotoView;
    private LoadingView loadingView;
    private VrLoadingView vrLoadingView;

    public GalleryLoadingItemView(Context context) {
        super(context);
        init();
    }

    public GalleryLoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates into this layout itself, so the child views are looked up under this view once
        // and reused by loadImage.
        View root = View.inflate(getContext(), R.layout.lib_photoview_item_gallery_loading, this);
        mPhotoView = root.findViewById(R.id.photo_view);
        loadingView = root.findViewById(R.id.loadingview);
        vrLoadingView = root.findViewById(R.id.vr_view);
        mRootView = root.findViewById(R.id.album_layout);
    }

    public PhotoView getPhotoView() {
        return mPhotoView;
    }

    public void loadImage(String url, boolean isVr, PhotoViewAttacher.OnPhotoTapListener listener) {
        // An empty url returns before any listener is attached or spinner shown, so the page stays
        // blank.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Set before loading because the VR tap path later reads this listener back from the photo
        // view's attacher.
        mPhotoView.setOnPhotoTapListener(listener);
        loadingView.setVisibility(VISIBLE);
        LJImageLoader.with(getContext()).url(url)
                .listener(new ILoadListener() {

                    // Failure and success end the same way: the spinner is hidden and the overlay
                    // shown only for VR pages.
                    @Override
                    public boolean onException(Exception e, String model) {
                        loadingView.setVisibility(GONE);
                        vrLoadingView.setVisibility(isVr ? VISIBLE : GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, String model) {
                        loadingView.setVisibility(GONE);
                        vrLoadingView.setVisibility(isVr ? VISIBLE : GONE);
                        return false;
                    }

                }).into(mPhotoView);

        if (!isVr) {
            return;
        }

        final GestureDetector gestureDetector = new GestureDetector(mRootView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
        gestureDetector.setOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                try {
                    PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener = mPhotoView.getAttacher().getOnPhotoTapListener();
                    ImageView imageView = mPhotoView.getAttacher().getImageView();
                    if (null != onPhotoTapListener) {

                        final RectF displayRect = mPhotoView.getAttacher().getDisplayRect();
                        if (null != displayRect) {
                            final float x = e.getX(), y = e.getY();
                            // 判断触摸点是否在图片内容中
                            if (displayRect.contains(x, y)) {
                                // Converts the touch into fractions of the displayed image: with
                                // display bounds left 0, top 100, width 1000 and height 500, a tap
                                // at (250, 350) reports x 0.25 and y 0.5.
                                float xResult = (x - displayRect.left)
                                        / displayRect.width();
                                float yResult = (y - displayRect.top)
                                        / displayRect.height();
                                onPhotoTapListener.onPhotoTap(imageView, xResult, yResult);
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                } catch (Exception e1) {

                }
                return false;
            }
        });

        mRootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
}
