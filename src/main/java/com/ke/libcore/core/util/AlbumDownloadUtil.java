/*
 * Downloads the image without progress updates through BasicImageDownloader, then saves the
 * decoded bitmap to the gallery on the main thread. A download or decode error and a failed save
 * all show the same failure toast. An empty or null URL does nothing and shows no toast.
 */
package com.ke.libcore.core.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ke.libcore.R;

/**
 * Saves a picture from its URL into the phone's gallery and tells the user how it went.
 */
public class AlbumDownloadUtil {
    private final Activity mActivity;

    public AlbumDownloadUtil(Activity activity) {
        mActivity = activity;
    }

    public void downloadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
            @Override
            public void onError(BasicImageDownloader.ImageError error) {
                ToastUtil2.toastRes(R.string.lib_album_save_fail);
            }

            @Override
            public void onProgressChange(int percent) {
            }

            @Override
            public void onComplete(Bitmap result) {
                // A non-null result from saveBitmapToGallery is taken as a successful save.
                if (StorageUtil.saveBitmapToGallery(result, mActivity) != null) {
                    ToastUtil2.toastRes(R.string.lib_album_save_success);
                } else {
                    ToastUtil2.toastRes(R.string.lib_album_save_fail);
                }
            }
        }).download(url, false);
    }
}
