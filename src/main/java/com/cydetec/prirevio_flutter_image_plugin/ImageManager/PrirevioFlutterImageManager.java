/*
 * A static facade that forwards saving, looking up and removing cached images by key to the
 * ImageLoader that ImageLoader.build(context) returns on each call.
 */
package com.cydetec.prirevio_flutter_image_plugin.ImageManager;

import android.content.Context;

import com.cydetec.prirevio_flutter_image_plugin.ImageCache.ImageLoader;

import java.io.File;

public class PrirevioFlutterImageManager {
    /**
     * key and referer are passed unchanged to saveBitmap.
     */
    public static void saveImage(Context context ,String key ,String referer ){
        ImageLoader.build(context).saveBitmap(key ,referer);
    }

    public static String getImagePathWithKey(Context context ,String key){
        return ImageLoader.build(context).getImagePathWithKey(key);
    }

    /**
     * Returns the absolute path of the disk cache directory, or an empty string while that
     * directory does not exist.
     */
    public static String getCachePath(Context context){
        String cacheImagePath = "";
        File mCacheImagePathFile = ImageLoader.build(context).getDiskCacheDir();
        if(mCacheImagePathFile.exists()){
            cacheImagePath = mCacheImagePathFile.getAbsolutePath();
        }
        return cacheImagePath;
    }

    public static void removeImageWithKey(Context context ,String key){
        ImageLoader.build(context).removeImageWithKey(key);
    }

    public static void removeAllImages(Context context){
        ImageLoader.build(context).removeAllImages();
    }
}
