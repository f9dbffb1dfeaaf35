/*
 * Supplies ViewPager pages that each show one image from a list of paths in a zoomable PhotoView.
 * replaceData swaps the list, and because getItemPosition always answers POSITION_NONE, every live
 * page is then destroyed and rebuilt through instantiateItem. instantiateItem loads the image and
 * attaches whichever tap and long-press listeners were set beforehand. Live pages are also kept in
 * a position-keyed map, so getBitmapFromArray can pull the decoded bitmap of a page that is still
 * instantiated.
 */
package com.ke.libcore.core.widget.photoview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.imageloader2.loader.LJImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends PagerAdapter {
    /**
     * Kept as the same list instance; replaceData clears and refills it rather than storing the
     * caller's list.
     */
    protected List<String> mImagePaths = new ArrayList<>();
    protected PhotoViewAttacher.OnPhotoTapListener mOnClickListener;
    protected PhotoViewAttacher.OnViewTapListener mOnViewTapListener;
    protected View.OnLongClickListener mOnLongClickListener;
    /**
     * Holds only the pages the pager currently has instantiated: added in instantiateItem and
     * dropped in destroyItem, so a lookup for an off-screen position yields null.
     */
    protected Map<Integer, View> mCachedViews = new HashMap<>();

    /**
     * 重新设置图片数据源
     */
    public void replaceData(List<String> imagePaths) {
        mImagePaths.clear();
        // A null argument leaves the adapter empty, so getCount becomes zero.
        if (imagePaths != null) {
            mImagePaths.addAll(imagePaths);
        }
        notifyDataSetChanged();
    }

    public GalleryAdapter setOnViewTapListener(PhotoViewAttacher.OnViewTapListener onViewTapListener) {
        mOnViewTapListener = onViewTapListener;
        return this;
    }

    public GalleryAdapter setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
        mOnClickListener = onPhotoTapListener;
        return this;
    }

    public GalleryAdapter setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.mOnLongClickListener = longClickListener;
        return this;
    }

    @Override
    public int getCount() {
        return mImagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        updateCurItem(photoView, position);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCachedViews.put(position, photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mCachedViews.remove(position);
        container.removeView((View) object);
    }

    public void updateCurItem(PhotoView photoView, int position) {
        // Listeners are applied only when set, so they must be registered before pages are built;
        // listeners set later reach only pages created after the next rebuild.
        if (mOnClickListener != null) {
            photoView.setOnPhotoTapListener(mOnClickListener);
        }
        if (mOnLongClickListener != null) {
            photoView.setOnLongClickListener(mOnLongClickListener);
        }
        if (mOnViewTapListener != null) {
            photoView.setOnViewTapListener(mOnViewTapListener);
        }

        // An empty path leaves the PhotoView blank instead of starting a load.
        if (!TextUtils.isEmpty(mImagePaths.get(position))) {
            LJImageLoader.with(EngineApplication.getInstance()).glideUrl(new StableGlideUrl(mImagePaths.get(position))).into(photoView);
        }
    }

    /**
     * Returns null for a negative position, for a position with no live page, or while that page's
     * image has not loaded yet.
     */
    public Bitmap getBitmapFromArray(int curPos) {
        if (mCachedViews != null && curPos >= 0) {
            Bitmap bitmap = null;
            PhotoView photoView = (PhotoView) mCachedViews.get(curPos);
            if (photoView != null) {
                Drawable drawable = photoView.getDrawable();
                if (drawable != null) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                }
            }

            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 返回POSITION_NONE，notifyDataSetChanged时重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
