/*
 * Wraps Glide requests for the chat UI in four variants that differ in scaling and decode size.
 * Each first runs noUrl, which for a null or empty url sets the error drawable directly and stops
 * before any request. Otherwise Glide loads the url with the given placeholder and error
 * drawables. Only the variant taking a Callback reports the outcome, and it binds the request to
 * the owner context.
 */
package com.cydetec.sdk.chatui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Image loading of the chat UI (Glide); no url shows the error image at once. */
public final class CydetecImageLoader {

    /** Told whether an image came. */
    public interface Callback {
        void onError();

        void onSucceed();
    }

    private CydetecImageLoader() {
    }

    public static void loadCenterCrop(Context context, String url, int placeholder, int error, ImageView view) {
        if (noUrl(url, error, view)) {
            return;
        }
        // Glide.with ties the request to that context's lifecycle; centerCrop fills the view and
        // trims what overflows.
        Glide.with(context).load(url).placeholder(placeholder).error(error).centerCrop().into(view);
    }

    public static void loadCenterInside(Context context, String url, int placeholder, int error, ImageView view) {
        if (noUrl(url, error, view)) {
            return;
        }
        // centerInside fits the whole image inside the view, scaling down but never up.
        Glide.with(context).load(url).placeholder(placeholder).error(error).centerInside().into(view);
    }

    public static void loadResizeCenterInside(Context context, String url, int width, int height, int placeholder,
                                              int error, ImageView view) {
        if (noUrl(url, error, view)) {
            return;
        }
        // override makes Glide decode at width by height pixels before centerInside, for example
        // 200 by 200 for a thumbnail.
        Glide.with(context).load(url).override(width, height).placeholder(placeholder).error(error).centerInside().into(view);
    }

    public static void loadResizeCenterInside(Context context, String url, int placeholder, int error, ImageView view,
                                              int maxWidth, int maxHeight, Context owner, final Callback callback) {
        // A missing url counts as a failure: the error image and onError, with no request made.
        if (noUrl(url, error, view)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        // The request follows the owner's lifecycle, and maxWidth and maxHeight set the decode
        // size.
        Glide.with(owner).load(url).override(maxWidth, maxHeight).placeholder(placeholder).error(error).centerInside()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onError();
                        }
                        // Returning false lets Glide go on to show the error drawable after the
                        // callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSucceed();
                        }
                        // Returning false lets Glide set the image on the view as usual.
                        return false;
                    }
                }).into(view);
    }

    private static boolean noUrl(String url, int error, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            return false;
        }
        // 0 is never a valid resource id, so with it the view keeps its current image.
        if (error != 0) {
            view.setImageResource(error);
        }
        return true;
    }
}
