/*
 * Feeds the full-screen image pager. replaceData keeps the image beans and hands the parent
 * GalleryAdapter a matching list of their image URLs, and instantiateItem builds one
 * GalleryPagerItemView per page from the bean at that position. Each built page is stored in
 * mCachedViews under its position, which is how isAllPackUp, packUpAll and expandAll reach that
 * page's TagView. The hide flag, DetailInfoManager and fling-up listener are held here and copied
 * into a page only when it is built.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.pager;

import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.core.widget.photoview.GalleryAdapter;
import com.ke.libcore.support.net.bean.picture.img.ImgPagerBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.imgdetail.bottom.BottomView;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.DetailInfoManager;
import com.cydetec.jinggong.activity.picture.imgdetail.pager.tag.TagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览的Adapter
 */

public class GalleryPagerAdapter extends GalleryAdapter {
    /**
     * Passed to every PatchProxy.proxy call below. When a call reports isSupported, the method
     * returns at once, with the proxy's result where it returns a value, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the beans in the same order as the URL list given to the parent, so one page position
     * indexes both.
     */
    private List<ImgPagerBean> mPagerBeans = new ArrayList<>();
    /**
     * Read by instantiateItem and passed to each new page, which then sets its PhotoView to
     * INVISIBLE or VISIBLE.
     */
    private boolean mHideImg = false;
    private DetailInfoManager mDetailInfoManager;
    private BottomView.OnFlingUpListener mOnFlingUpListener;

    /**
     * 设置是否展示图片
     */
    public void setHideImg(boolean hideImg) {
        if (PatchProxy.proxy(new Object[]{new Byte(hideImg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11185, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        mHideImg = hideImg;
        // Pages built after this call see the new flag. Pages already built keep the visibility
        // they were bound with unless the pager rebuilds them.
        notifyDataSetChanged();
    }

    public void replaceData(List<ImgPagerBean> data, DetailInfoManager manager) {
        if (PatchProxy.proxy(new Object[]{data, manager}, this, changeQuickRedirect, false, 11186, new Class[]{List.class, DetailInfoManager.class}, Void.TYPE).isSupported) {
            return;
        }
        mDetailInfoManager = manager;
        // The caller's list is copied, so later changes to it do not reach the adapter. Null data
        // leaves the adapter empty.
        mPagerBeans.clear();
        if (data != null) {
            mPagerBeans.addAll(data);
        }
        // Adds one URL per bean, in bean order. A bean with a null imageUrl still adds an entry,
        // so positions stay aligned with mPagerBeans.
        List<String> imgUrls = new ArrayList<>();
        for (ImgPagerBean bean : mPagerBeans) {
            imgUrls.add(bean.imageUrl);
        }
        super.replaceData(imgUrls);
    }

    /**
     * 获取指定图片中的所有Tag是否都已经收起
     */
    public boolean isAllPackUp(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 11187, new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The position must be a page that instantiateItem has put in mCachedViews. The TagView is
        // looked up inside that page's layout.
        View view = mCachedViews.get(position);
        TagView tagView = (TagView) view.findViewById(R.id.tagview);
        return tagView.isAllPackUp();
    }

    /**
     * 收起全部的Tag
     */
    public void packUpAll(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 11188, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs the same cached page as isAllPackUp. All tags of that page are collapsed at once.
        View view = mCachedViews.get(position);
        TagView tagView = (TagView) view.findViewById(R.id.tagview);
        tagView.packUpAll();
    }

    /**
     * 展示全部的Tag
     */
    public void expandAll(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 11189, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = mCachedViews.get(position);
        TagView tagView = (TagView) view.findViewById(R.id.tagview);
        tagView.expandAll();
    }

    /**
     * The listener is handed over in instantiateItem, so only pages built after this call receive
     * it.
     */
    public void setOnFlingUpListener(BottomView.OnFlingUpListener onFlingUpListener) {
        mOnFlingUpListener = onFlingUpListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect, false, 11190, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Builds a fresh item view for every page. bindData gets the bean at this position, the
        // shared flag and manager, the parent's mOnClickListener and the fling-up listener.
        GalleryPagerItemView view = new GalleryPagerItemView(container.getContext());
        view.bindData(mPagerBeans.get(position), mHideImg, mDetailInfoManager, mOnClickListener, mOnFlingUpListener);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Caches the page so the tag methods above can reach it by position.
        mCachedViews.put(position, view);
        return view;
    }
}
