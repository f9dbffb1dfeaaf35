/*
 * Feeds the scene-shopping gallery one GalleryPagerItemView per page, built from its own copies of
 * the image and product lists. replaceDataList() refreshes both lists and hands the base adapter
 * one URL string per image. Each instantiateItem() call binds a page and stores it in the
 * inherited mCachedViews cache under its position. The tag methods use that cache to reach a live
 * page by position to read, collapse, expand or change its tag selection. A page whose sku ids
 * match any product gets extra bottom space for the product strip.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.widget.photoview.GalleryAdapter;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.sceneshopping.pager.tag.TagView;
import com.cydetec.jinggong.sdk.activity.sceneshopping.view.SceneShopPhotoViewAttacher;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SceneShopGalleryPagerAdapter extends GalleryAdapter {
    /**
     * Static hook consulted by each method that begins with PatchProxy.proxy. A supported result
     * replaces the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private GalleryPagerItemView.TagSelectChangeListener mTagChangeListener;
    protected SceneShopPhotoViewAttacher.OnPhotoTapListener mOnClickListener;
    /**
     * Owned by the adapter and refilled only in replaceDataList(), so later changes to the
     * caller's lists do not reach it.
     */
    private List<SceneShopListBean.ImageBean> mPagerBeans = new ArrayList<>();
    private List<SceneShopListBean.ProducItemBean> productBeans = new ArrayList<>();
    /**
     * Read only when a page is instantiated, so it reaches a page the next time that page is
     * built.
     */
    private boolean mHideImg = false;
    private Context context;

    public SceneShopGalleryPagerAdapter(Context context) {
        this.context = context;
    }

    public void setTagSelectChangeListener(GalleryPagerItemView.TagSelectChangeListener listener) {
        this.mTagChangeListener = listener;
    }

    public void setHideImg(boolean hideImg) {
        if (PatchProxy.proxy(new Object[]{new Byte(hideImg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18962, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is stored before the notify, so any page rebuilt because of the notify sees the
        // new value.
        this.mHideImg = hideImg;
        notifyDataSetChanged();
    }

    /**
     * A null argument leaves the matching list empty instead of keeping the old data.
     */
    public void replaceDataList(List<SceneShopListBean.ImageBean> pagerBeans, List<SceneShopListBean.ProducItemBean> productItemBeans) {
        if (PatchProxy.proxy(new Object[]{pagerBeans, productItemBeans}, this, changeQuickRedirect, false, 18963, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mPagerBeans.clear();
        if (pagerBeans != null) {
            mPagerBeans.addAll(pagerBeans);
        }
        productBeans.clear();
        if (productItemBeans != null) {
            this.productBeans.addAll(productItemBeans);
        }
        // Every bean reaches replaceData, so its indexes line up with mPagerBeans even when an
        // imageUrl is empty.
        List<String> stringList = new ArrayList<>();
        for (SceneShopListBean.ImageBean bean : mPagerBeans) {
            stringList.add(TextUtils.isEmpty(bean.imageUrl) ? "" : bean.imageUrl);
        }
        replaceData(stringList);
    }

    /**
     * Returns false for a position with no cached page. Otherwise it reports the state of that
     * page's TagView, found by the tagview id.
     */
    public boolean isAllPackUp(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 18964, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        View view = mCachedViews.get(position);
        if (view != null) {
            return ((TagView) view.findViewById(R.id.tagview)).isAllPackUp();
        } else {
            return false;
        }
    }

    /**
     * Does nothing when the page at this position has not been instantiated.
     */
    public void packUpAll(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 18965, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = mCachedViews.get(position);
        if (view == null) {
            return;
        }
        ((TagView) view.findViewById(R.id.tagview)).packUpAll();
    }

    /**
     * Same cache lookup as packUpAll(), and likewise a no-op when no page is cached at the
     * position.
     */
    public void expandAll(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 18966, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = mCachedViews.get(position);
        if (view == null) {
            return;
        }
        ((TagView) view.findViewById(R.id.tagview)).expandAll();
    }

    /**
     * Looks up the page and ImageBean at oldPos. setSelectTag() is called once for each label
     * whose skuIds contain newPos, in list order. It returns early when the page is not cached or
     * the bean or its labels are null.
     */
    public void changeTagSelect(int oldPos, int newPos) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldPos), new Integer(newPos)}, this, changeQuickRedirect, false, 18967, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GalleryPagerItemView view = (GalleryPagerItemView) mCachedViews.get(oldPos);
        if (view == null) {
            return;
        }
        SceneShopListBean.ImageBean bean = mPagerBeans.get(oldPos);
        if (bean == null || bean.labels == null) {
            return;
        }
        for (SceneShopListBean.LabelItemBean labels : bean.labels) {
            if (labels.skuIds.contains(newPos)) {
                view.setSelectTag(labels.id);
            }
        }
    }

    /**
     * Matches ids to products with a nested loop, so the output follows the order of skuIds and
     * repeats a product once per matching id. For example, ids [7, 3] against products with sku
     * ids 3 and 7 give [product 7, product 3].
     */
    private List<SceneShopListBean.ProducItemBean> getProductsBySkuIds(List<Integer> skuIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{skuIds}, this, changeQuickRedirect, false, 18968, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<SceneShopListBean.ProducItemBean> matchProduct = new ArrayList<>();
        // Empty input on either side yields an empty list at once, which instantiateItem() reads
        // as "no products, reserve no space".
        if (skuIds.isEmpty() || productBeans.isEmpty()) {
            return matchProduct;
        }
        for (Integer id : skuIds) {
            for (SceneShopListBean.ProducItemBean product : productBeans) {
                if (id.equals(product.skuId)) {
                    matchProduct.add(product);
                }
            }
        }
        return matchProduct;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 18969, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (Object) result.result;
        }
        GalleryPagerItemView v = new GalleryPagerItemView(container.getContext());

        int height = 0;
        // Reserves the product strip's height only when the page has at least one matching
        // product. Otherwise the height stays 0.
        if (!getProductsBySkuIds(mPagerBeans.get(position).skuIds).isEmpty()) {
            //说明有关联商品，那么需要预留出底部商品展示位置
            height = PackageUtil.dp2px(context, 110);
        }
        // mOnLongClickListener comes from the base adapter. The same click and long-click
        // listeners are shared by every page.
        v.bindData(mPagerBeans.get(position), mHideImg, mOnClickListener, mOnLongClickListener, height);
        if (mTagChangeListener != null) {
            v.setTagChangeListener(mTagChangeListener);
        }
        container.addView(v, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Caching the page under its position is what lets isAllPackUp(), packUpAll(), expandAll()
        // and changeTagSelect() reach it later.
        mCachedViews.put(position, v);
        return v;
    }
}
