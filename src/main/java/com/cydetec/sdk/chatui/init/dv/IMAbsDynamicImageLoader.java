/*
 * Loads network images for a dynamic-view engine's ImageLoader interface. bindImage goes through
 * getBitmap with a callback that sets the bitmap on the target view. getBitmap downloads and
 * decodes each image on a new thread, then posts the result to the main looper. A failed download
 * is only logged, so the target keeps whatever it showed before.
 */
package com.cydetec.sdk.chatui.init.dv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bk.dynamic.core.ImageLoader;
import com.cydetec.common.log.Logg;

import java.io.InputStream;
import java.net.URL;

/**
 * The images of the chat's dynamic views (server-drawn cards on the call screen): an image url is
 * fetched off the main thread and handed to its image view or callback.
 */
public class IMAbsDynamicImageLoader implements ImageLoader {
    private static final String TAG = "IMAbsDynamicImageLoader";
    private final Context mContext;

    public IMAbsDynamicImageLoader(Context context) {
        // The application context is held so the loader keeps no activity alive; only its main
        // looper is used.
        mContext = context.getApplicationContext();
    }

    @Override
    public void bindImage(final String url, final com.tmall.wireless.vaf.virtualview.view.b.a_2 target, int width, int height) {
        getBitmap(url, width, height, new com.tmall.wireless.vaf.virtualview.a.c.b_2() {
            @Override
            public void onImageLoadSuccess(Bitmap bitmap) {
                target.setBitmap(bitmap);
            }
        });
    }

    @Override
    public void getBitmap(final String url, int width, int height, final com.tmall.wireless.vaf.virtualview.a.c.b_2 callback) {
        // A missing or empty url, or no callback, starts no thread.
        if (url == null || url.isEmpty() || callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that is not an image, and then the
                    // callback is never called.
                    if (bitmap != null) {
                        // The result is posted to the main thread because the callback touches
                        // views.
                        new android.os.Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageLoadSuccess(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    Logg.e(TAG, "image failed: " + url, e);
                }
            }
        }, TAG).start();
    }
}
