/*
 * Builds pages that show one panorama image per URL, following the instantiateItem/destroyItem
 * pattern of a pager adapter. With two or more URLs, getCount reports a very large count and
 * instantiateItem maps each position back with a modulo, so swiping appears to wrap around; a
 * single URL gives a single page. Each page inflates its own layout, attaches the listener fields
 * inherited from GalleryAdapter to the PhotoView, and starts an asynchronous load that hides the
 * page's progress container when it ends.
 */
package com.ke.libcore.core.widget.photoview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ke.libcore.R;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * description (描述)  : 全景图显示Adapter
 */
public class GalleryPanoramaAdapter extends GalleryAdapter {
    private List<String> urls;
    private Activity mActivity;

    /**
     * The parent's own path list stays empty; the pages here are driven only by urls, so pass the
     * URLs here rather than to the parent.
     */
    public GalleryPanoramaAdapter(Activity activity, List<String> urls) {
        super();
        this.urls = urls;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        if (urls == null || urls.isEmpty()) {
            return 0;
        }

        // Example: with 3 URLs the count is 1000000, and position 7 shows urls.get(7 % 3), the
        // second URL; with exactly 1 URL the count is 1, so the page does not wrap.
        return urls.size() != 1 ? 1000000 : 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated without a parent, so the page gets its size from the MATCH_PARENT
        // params passed to addView below.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.lib_photoview_item_gallery_panorama, null);
        ViewHolder holder = new ViewHolder(view);
        String url = urls.get(position % urls.size());
        // A null entry returns the bare view without adding it to the container or loading
        // anything.
        if (url == null) {
            return view;
        }
        loadImage(holder, url);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    private void loadImage(final ViewHolder holder, String url) {
        // Each listener is attached only when its inherited field was set, and the long-click one
        // also needs a non-empty URL.
        if (mOnClickListener != null) {
            holder.photoView.setOnPhotoTapListener(mOnClickListener);
        }
        if (mOnLongClickListener != null) {
            if (!TextUtils.isEmpty(url)) {
                holder.photoView.setOnLongClickListener(mOnLongClickListener);
            }
        }
        if (mOnViewTapListener != null) {
            holder.photoView.setOnViewTapListener(mOnViewTapListener);
        }
        // Exceptions thrown while starting the load are caught and ignored, so instantiateItem
        // still adds and returns the page.
        try {
            // The spinner is hidden once the load finishes, whether it succeeds or fails.
            holder.progressBar.setVisibility(View.VISIBLE);
            //加载图片
            LJImageLoader.with(mActivity)
                    .url(url)
                    .thumbnail(url)
                    .listener(new ILoadListener() {
                        @Override
                        public boolean onResourceReady(Drawable resource, String url) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String url) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.photoView);
            // The photo view is made visible as soon as the request is issued, not when the image
            // arrives.
            holder.photoView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    /**
     * Holds the page's PhotoView and the LinearLayout used as its loading indicator, each looked
     * up once by id from the inflated layout.
     */
    static class ViewHolder {
        private PhotoView photoView;
        private LinearLayout progressBar;

        ViewHolder(View view) {
            photoView = (PhotoView) view.findViewById(R.id.photo_view);
            progressBar = (LinearLayout) view.findViewById(R.id.progress);
        }
    }
}
