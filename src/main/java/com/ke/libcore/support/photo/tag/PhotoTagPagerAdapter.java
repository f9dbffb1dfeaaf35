/*
 * Feeds the tagged-photo pager. setPagerBeans keeps only entries with a non-empty image URL and
 * passes those URLs, in the same order, to replaceData, so page i refers to both
 * mPagerBeans.get(i) and the i-th URL. instantiateItem builds a PhotoTagPagerItemView for that
 * bean, wires the adapter's tap and long-click listeners, and records the page in mCachedViews.
 */
package com.ke.libcore.support.photo.tag;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.ke.libcore.core.widget.photoview.GalleryAdapter;
import com.ke.libcore.support.net.bean.photo.ImageTagBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PhotoTagPagerAdapter extends GalleryAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Beans in step with the URL list given to replaceData; instantiateItem reads it by page
     * position.
     */
    private List<ImageTagBean.ListBean> mPagerBeans = new ArrayList();

    /**
     * The list is cleared first, so a null list leaves the pager empty. Entries whose content.url
     * is empty are dropped: with A (url), B (empty) and C (url), the pages are A then C.
     */
    public void setPagerBeans(List<ImageTagBean.ListBean> list, String str) {
        if (PatchProxy.proxy(new Object[]{list, str}, this, changeQuickRedirect, false, 4968, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPagerBeans.clear();
        List urls = new ArrayList();
        if (list != null) {
            for (ImageTagBean.ListBean listBean : list) {
                if (!TextUtils.isEmpty(listBean.content.url)) {
                    this.mPagerBeans.add(listBean);
                    urls.add(listBean.content.url);
                }
            }
        }
        replaceData(urls);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 4972, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        PhotoTagPagerItemView photoTagPagerItemView = new PhotoTagPagerItemView(viewGroup.getContext());
        photoTagPagerItemView.bindData(this.mPagerBeans.get(i), this.mOnClickListener);
        photoTagPagerItemView.getPhotoView().setOnLongClickListener(this.mOnLongClickListener);
        // The page fills the pager.
        viewGroup.addView(photoTagPagerItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mCachedViews.put(i, photoTagPagerItemView);
        return photoTagPagerItemView;
    }
}
