/*
 * Gallery pager adapter whose pages each show a photo with its tag overlay. It keeps the ListBeans
 * for building pages and passes their non-empty image URLs to the base class's replaceData.
 * Position-based methods reach the PhotoTagView of a page that instantiateItem has cached.
 */
package com.cydetec.jinggong.activity.photo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.core.widget.photoview.GalleryAdapter;
import com.ke.libcore.support.net.bean.photo.ImageTagBean;
import com.cydetec.jinggong.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoTagPagerAdapter extends GalleryAdapter {
    private List<ImageTagBean.ListBean> mPagerBeans = new ArrayList<>();

    /**
     * Copies the given list, and a null list leaves it empty. Entries with an empty content url
     * are kept in mPagerBeans but left out of the URL list passed to the base class.
     */
    public void replaceData(List<ImageTagBean.ListBean> listBeans, String selectImgUrl) {
        mPagerBeans.clear();
        if (listBeans != null) {
            mPagerBeans.addAll(listBeans);
        }
        List<String> urls = new ArrayList<>();
        for (ImageTagBean.ListBean listBean : mPagerBeans) {
            if (!TextUtils.isEmpty(listBean.content.url)) {
                urls.add(listBean.content.url);
            }
        }
        replaceData(urls);
    }

    // 是否全部收起
    public boolean isAllPackUp(int position) {
        // The page at this position must already be in mCachedViews, which instantiateItem fills.
        View itemView = mCachedViews.get(position);
        PhotoTagView photoTagView = (PhotoTagView) itemView.findViewById(R.id.tagview);
        return photoTagView.isAllPackUp();
    }

    public void packUpAll(int position) {
        View itemView = mCachedViews.get(position);
        PhotoTagView photoTagView = (PhotoTagView) itemView.findViewById(R.id.tagview);
        photoTagView.packUpAll();
    }

    public void expandAll(int position) {
        View itemView = mCachedViews.get(position);
        PhotoTagView photoTagView = (PhotoTagView) itemView.findViewById(R.id.tagview);
        photoTagView.expandAll();
    }

    /**
     * Builds a page for the bean at this position, wires the base class's tap and long-click
     * listeners, and adds it at full size (-1 is MATCH_PARENT). It then caches the page by
     * position for the pack-up and expand calls.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoTagPagerItemView view = new PhotoTagPagerItemView(container.getContext());
        view.bindData(mPagerBeans.get(position), mOnClickListener);
        view.getPhotoView().setOnLongClickListener(mOnLongClickListener);
        container.addView(view, -1, -1);
        mCachedViews.put(position, view);
        return view;
    }
}
