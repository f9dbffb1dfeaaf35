/*
 * Builds pager pages that show a loading indicator while each image loads, treating a page as VR
 * when its entry in the flags list equals 1; such pages cannot be zoomed and get the VR overlay.
 */
package com.ke.libcore.core.widget.photoview;

import android.view.ViewGroup;

import java.util.List;

public class GalleryLoadingAdapter extends GalleryAdapter {
    private List<Integer> loadingFlags;

    public GalleryLoadingAdapter(List<Integer> loadingFlags) {
        super();
        this.loadingFlags = loadingFlags;
    }

    public GalleryLoadingAdapter() {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GalleryLoadingItemView itemView = new GalleryLoadingItemView(container.getContext());
        // Without flags, or past the end of the list, the page counts as a plain photo.
        boolean isVr = loadingFlags != null && position < loadingFlags.size() && loadingFlags.get(position) == 1;
        if (itemView.getPhotoView() != null) {
            itemView.getPhotoView().setZoomable(!isVr);
            itemView.loadImage(mImagePaths.get(position), isVr, mOnClickListener);
            itemView.getPhotoView().setOnLongClickListener(mOnLongClickListener);
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return itemView;
    }
}
