package com.ke.libcore.support.imagepicker;

import com.ke.libcore.support.imagepicker.bean.ImageItem;
import com.ke.libcore.support.imagepicker.loader.GlideImageLoader;
import com.ke.libcore.support.imagepicker.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of the photo picker ({@link com.ke.libcore.support.imagepicker.activity.ImageGridActivity})
 * and the images chosen in it. The picker returns the chosen images under
 * {@link #EXTRA_RESULT_ITEMS} as an ArrayList of {@link ImageItem}.
 */
public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = android.app.Activity.RESULT_OK;

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader = new GlideImageLoader();
    private boolean showCamera = true;
    private int selectLimit = 9;
    private boolean crop;
    private boolean takePhotoDirectly;
    private final List<ImageItem> selectedImages = new ArrayList<>();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /** A photo taken with the camera cell is returned at once, without going back to the grid. */
    public boolean isTakePhotoDirectly() {
        return takePhotoDirectly;
    }

    public void setTakePhotoDirectly(boolean takePhotoDirectly) {
        this.takePhotoDirectly = takePhotoDirectly;
    }

    public List<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    /** Picks or unpicks an image; false when the limit forbids picking another. */
    public boolean toggle(ImageItem item) {
        if (selectedImages.remove(item)) {
            return true;
        }
        if (selectedImages.size() >= selectLimit) {
            return false;
        }
        selectedImages.add(item);
        return true;
    }

    public void clearSelected() {
        selectedImages.clear();
    }
}
