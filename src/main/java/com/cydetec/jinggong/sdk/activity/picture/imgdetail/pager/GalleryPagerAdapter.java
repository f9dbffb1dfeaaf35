/*
 * Pager adapter for the image detail gallery. replaceData keeps the ImgPagerBean list and the
 * DetailInfoManager and hands the image URLs to the GalleryAdapter base. instantiateItem builds a
 * VR or ordinary item view for each page, binds it and stores it in mCachedViews. The tag methods
 * then reach into a cached page's TagView by position. The hide-image flag and the fling listener
 * are read when a page is created, so they affect pages built after they are set.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager;

import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.core.widget.photoview.GalleryAdapter;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.bottom.BottomView;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.DetailInfoManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.tag.TagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends GalleryAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<ImgPagerBean> mPagerBeans = new ArrayList<>();
    private BottomView.OnFlingUpListener mOnFlingUpListener;
    private DetailInfoManager mDetailInfoManager;
    private boolean mHideImg = false;

    /**
     * mHideImg is read only in instantiateItem, so it applies to item views created after this
     * call.
     */
    public void setHideImg(boolean hide) {
        if (PatchProxy.proxy(new Object[]{new Byte(hide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17857, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mHideImg = hide;
        notifyDataSetChanged();
    }

    /**
     * The URL list is built from mPagerBeans in the same order, so position i means the same image
     * in the base adapter and in mPagerBeans. A null list leaves mPagerBeans empty and passes an
     * empty URL list.
     */
    public void replaceData(List<ImgPagerBean> pagerBeans, DetailInfoManager detailInfoManager) {
        if (PatchProxy.proxy(new Object[]{pagerBeans, detailInfoManager}, this, changeQuickRedirect, false, 17858, new Class[]{List.class, DetailInfoManager.class}, Void.TYPE).isSupported) {
            return;
        }
        mDetailInfoManager = detailInfoManager;
        mPagerBeans.clear();
        if (pagerBeans != null) {
            mPagerBeans.addAll(pagerBeans);
        }
        List<String> urls = new ArrayList<>();
        for (ImgPagerBean item : mPagerBeans) {
            urls.add(item.imageUrl);
        }
        replaceData(urls);
    }

    public boolean isAllPackUp(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17859, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only pages held in mCachedViews can be queried; a page with no cached view reports
        // false.
        View rootView = mCachedViews.get(position);
        if (rootView != null) {
            TagView tagView = rootView.findViewById(R.id.tagview);
            return tagView.isAllPackUp();
        }
        return false;
    }

    public void packUpAll(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17860, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the page has no cached view.
        View rootView = mCachedViews.get(position);
        if (rootView != null) {
            TagView tagView = rootView.findViewById(R.id.tagview);
            tagView.packUpAll();
        }
    }

    public void expandAll(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17861, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View rootView = mCachedViews.get(position);
        if (rootView != null) {
            TagView tagView = rootView.findViewById(R.id.tagview);
            tagView.expandAll();
        }
    }

    public void setOnFlingUpListener(BottomView.OnFlingUpListener onFlingUpListener) {
        mOnFlingUpListener = onFlingUpListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 17862, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Pages whose bean reports isVr get GalleryVrPagerItemView. A null bean gets the ordinary
        // view, whose bindData then returns without binding.
        ImgPagerBean imgPagerBean = mPagerBeans.get(position);
        GalleryPagerItemView itemView;
        if (imgPagerBean != null && imgPagerBean.isVr()) {
            itemView = new GalleryVrPagerItemView(container.getContext());
        } else {
            itemView = new GalleryPagerItemView(container.getContext());
        }

        itemView.bindData(imgPagerBean, mHideImg, mDetailInfoManager, mOnClickListener, mOnFlingUpListener);
        // -1 is MATCH_PARENT for both width and height, so the page fills the pager.
        container.addView(itemView, -1, -1);
        // Stored by position so that isAllPackUp, packUpAll and expandAll can find this page's
        // TagView.
        mCachedViews.put(position, itemView);
        return itemView;
    }
}
