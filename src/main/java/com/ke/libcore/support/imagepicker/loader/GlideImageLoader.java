/*
 * Draws a local image file into an ImageView through Glide at the requested cell size,
 * centre-cropped to fill it.
 */
package com.ke.libcore.support.imagepicker.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Thumbnails of the picker through Glide, centre-cropped to the cell. */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Wrapping the path in a file Uri makes Glide read it from disk.
        Glide.with(activity).load(Uri.fromFile(new File(path))).override(width, height).centerCrop().into(imageView);
    }
}
