/*
 * Image upload entry point that takes local file paths and a callback, which reports success with
 * an UploadResult or reports failure.
 */
package com.ke.libcore.support.imagepicker;

import java.util.List;

public class ImageUploader {

    public ImageUploader() {}


    public void uploadImages(List<String> paths, UploadCallback uploadCallback) {

    }

    public interface UploadCallback {

        void onUploadSuccess(UploadResult uploadResult);

        void onUploadFailed();

    }

}
