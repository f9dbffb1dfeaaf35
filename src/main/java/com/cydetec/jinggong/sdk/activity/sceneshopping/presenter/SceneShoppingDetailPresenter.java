/*
 * Drives a scene-shopping detail screen: it requests the scene detail on construction, copies the
 * returned images and products into local lists, then builds an image gallery pager and a
 * horizontal product strip for the image at mCurIndex. The gallery and the strip stay in step both
 * ways: tapping a tag on an image scrolls the strip to its product, the strip coming to rest on a
 * product selects that product's tag on the current page, and changing page rebinds the strip to
 * that image's products. mCurIndex is the shared current page read by the index text, the strip,
 * tag selection and long-press download. attachView must be called before a successful response is
 * handled, because refreshView uses the three attached views.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.AlbumDownloadUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.photoview.IPhotoViewGalleryImpl;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.sceneshopping.activity.view.SceneShoppingHorizontalScrollProductView;
import com.cydetec.jinggong.sdk.activity.sceneshopping.pager.GalleryPagerItemView;
import com.cydetec.jinggong.sdk.activity.sceneshopping.pager.SceneShopGalleryPagerAdapter;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SceneShoppingDetailPresenter extends SceneShopDetailPresenter {

    /**
     * Most methods here start with PatchProxy.proxy; when it reports isSupported they return its
     * result, or simply return, without running the rest of their body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;

    private LinearLayout layoutError;
    private TextView mTvIndex;
    private ImageBrowserExt mImgBrowser;
    private SceneShoppingHorizontalScrollProductView mProductView;
    private SceneShopDetailBean mSceneShopDetailBean;
    private SceneShopGalleryPagerAdapter mGalleryPagerAdapter;
    private IPhotoViewGalleryImpl mPhotoViewGalleryImpl;

    private boolean isViewPagerDragging = false; // 是否滑动中
    /**
     * Cleared on every pager scroll-state change, so at most one first-page or last-page toast
     * appears per drag.
     */
    private boolean isViewPagerToasted = false; //本次滑动是否已提示过
    private boolean isViewPagerScrollHead = false; //ViewPager是否滑动到第一页
    private boolean isViewPagerScrollTail = false; //ViewPager是否滑动到了最后一页

    /**
     * Holds a copy of content.images from the last successful response; pager page i shows
     * imageList element i.
     */
    private final List<SceneShopListBean.ImageBean> imageList = new ArrayList<>();
    /**
     * All products of the scene; getProductsBySkuIds searches only this list.
     */
    private List<SceneShopListBean.ProducItemBean> productList = new ArrayList<>();
    /**
     * Products of the current image in the order the strip shows them, so a strip position indexes
     * this list directly.
     */
    private List<SceneShopListBean.ProducItemBean> currentProductList = new ArrayList<>();

    /**
     * Current pager page; set from imageContentId on load, then from onPageSelected.
     */
    private int mCurIndex = 0;

    /**
     * The detail request starts at once; nothing is drawn until the success callback runs
     * refreshView.
     */
    public SceneShoppingDetailPresenter(BaseActivity activity,String contentId, String imageContentId,LinearLayout layoutError) {
        super(activity);
        sendRequest(contentId, imageContentId);
        this.activity = activity;
        this.layoutError = layoutError;
    }

    /**
     * Links the product strip back to the gallery: when scrolling stops, the first fully visible
     * product's tag is selected on the current image.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 19019, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滚动
                // Returns -1 when no item is fully visible; the bounds check below skips that
                // case.
                int findFirstCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition(); // 寻找横向商品列表，当前滑到第几个位置
                // Accepts only 0 <= position < size; for example with 3 products, position 2
                // passes (2 + 1 <= 3) and position 3 does not.
                if (!currentProductList.isEmpty() && findFirstCompletelyVisibleItemPosition + 1 <= currentProductList.size() && findFirstCompletelyVisibleItemPosition >= 0) {
                    final SceneShopListBean.ProducItemBean bean = currentProductList.get(findFirstCompletelyVisibleItemPosition);
                    if (bean != null) {
                        mGalleryPagerAdapter.changeTagSelect(mCurIndex, bean.skuId);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 19020, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    /**
     * Each call issues the request through the inherited sceneShopDetail and registers a new
     * listener, so a retry reuses the same two ids.
     */
    private void sendRequest(String contentId, String imageContentId) {
        if (PatchProxy.proxy(new Object[]{contentId, imageContentId}, this, changeQuickRedirect, false, 19003, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        sceneShopDetail(contentId, imageContentId);
        setListener_sceneShopDetail(new ListenerSceneShopDetail() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void successSceneShopDetail(SceneShopDetailBean sceneShopDetailBean) {
                if (PatchProxy.proxy(new Object[]{sceneShopDetailBean}, this, changeQuickRedirect, false, 19014, new Class[]{SceneShopDetailBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error layout is hidden on any success, even when the bean is null and
                // nothing else changes.
                layoutError.setVisibility(View.GONE);
                if (sceneShopDetailBean != null) {
                    mSceneShopDetailBean = sceneShopDetailBean;
                    if (mSceneShopDetailBean.content != null && mSceneShopDetailBean.content.images != null) {
                        if (imageList != null) {
                            imageList.clear();
                            imageList.addAll(mSceneShopDetailBean.content.images);
                        }
                        if (!TextUtils.isEmpty(mSceneShopDetailBean.imageContentId)) {
                            // With no imageContentId, mCurIndex keeps its previous value;
                            // indexOfImages falls back to 0 when the id matches no image.
                            mCurIndex = indexOfImages(mSceneShopDetailBean.imageContentId);
                        }
                        if (productList != null && mSceneShopDetailBean.productList != null) {
                            productList.clear();
                            productList.addAll(mSceneShopDetailBean.productList);
                        }
                        // Must run after both lists are filled, since it matches each image's
                        // skuIds against productList.
                        updateCurrentImageHighLightTagData();
                    }
                    refreshView();
                }
            }

            @Override
            public void failSceneShopDetail(BaseResultDataInfo baseResultDataInfo) {
                if (!PatchProxy.proxy(new Object[]{baseResultDataInfo}, this, changeQuickRedirect, false, 19015, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                    layoutError.setVisibility(View.VISIBLE);
                    ImageView imageView = layoutError.findViewById(R.id.img_error);
                    TextView textView = layoutError.findViewById(R.id.tv_error);
                    // Only codes 7000 and 7001 change the error image and text; any other code
                    // just shows the layout with whatever it already holds.
                    int i = baseResultDataInfo.code;
                    // Only this branch makes the error layout clickable, re-sending the request
                    // with the original ids.
                    if (i == 7000) {
                        imageView.setImageDrawable(AppContextUtils.getDrawable(R.drawable.lib_interactive_no_net));
                        textView.setText("信号出走了...");
                        layoutError.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19016, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // When the analytics bridge returns 1 the click goes no further
                                // and no request is sent.
                                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                    return;
                                }
                                sendRequest(contentId, imageContentId);
                            }
                        });
                    } else if (i == 7001) {
                        imageView.setImageDrawable(AppContextUtils.getDrawable(R.drawable.lib_interactive_no_data));
                        // An empty message leaves the text view's current text unchanged.
                        if (!TextUtils.isEmpty(baseResultDataInfo.message)) {
                            textView.setText(baseResultDataInfo.message);
                        }
                    }
                }
            }
        });
    }

    /**
     * 为当前页面所有图片的标签初始化选中状态
     */
    private void updateCurrentImageHighLightTagData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For each image, the first product matched from its skuIds decides which labels start
        // selected; for example, skuIds [7, 3] with both in productList pick 7, and every label
        // whose skuIds contain 7 gets select = true.
        for (int i = 0; i < imageList.size(); i++) {
            SceneShopListBean.ImageBean imageBean = imageList.get(i);
            if (imageBean != null) {
                if (imageBean.skuIds != null && !imageBean.skuIds.isEmpty()) {
                    List<SceneShopListBean.ProducItemBean> productBySkuIds = getProductsBySkuIds(imageBean.skuIds);
                    if (!productBySkuIds.isEmpty()) {
                        // getProductsBySkuIds keeps the order of imageBean.skuIds, so index 0 is
                        // the product for the image's first matching sku.
                        int skuId = productBySkuIds.get(0).skuId;
                        for (int i2 = 0; i2 < imageBean.labels.size(); i2++) {
                            SceneShopListBean.LabelItemBean labelItemBean = imageBean.labels.get(i2);
                            if (labelItemBean.skuIds.contains(skuId)) {
                                labelItemBean.select = true;
                                // Both set calls write back the same objects already in the lists;
                                // the select flag is changed on the label in place.
                                imageBean.labels.set(i2, labelItemBean);
                                imageList.set(i, imageBean);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新布局
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no images nothing is built, and the adapter, gallery and strip stay unset.
        if (imageList.isEmpty()) {
            mTvIndex.setVisibility(View.GONE);
            return;
        }
        // The "n/total" indicator only appears when there is more than one image.
        if (imageList.size() <= 1) {
            mTvIndex.setVisibility(View.GONE);
        } else {
            mTvIndex.setVisibility(View.VISIBLE);
        }
        // Picture URLs come from imageList in order, so gallery page i and adapter page i refer to
        // the same image.
        mPhotoViewGalleryImpl = new IPhotoViewGalleryImpl(getPicUrls(), mCurIndex, mImgBrowser);
        mPhotoViewGalleryImpl.setup();
        // The adapter gets its listeners and data before it is handed to the gallery.
        mGalleryPagerAdapter = new SceneShopGalleryPagerAdapter(activity);
        //点击adapter的标签,product滚动到对应的sku
        mGalleryPagerAdapter.setTagSelectChangeListener(new GalleryPagerItemView.TagSelectChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTagSelectChange(SceneShopListBean.LabelItemBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 19017, new Class[]{SceneShopListBean.LabelItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Falls back to position 0 when the tag's first sku is not in the current product
                // list.
                mProductView.smoothScrollToPosition(indexOfCurrentProducts(bean));
            }
        });
        mGalleryPagerAdapter.setOnLongClickListener(mOnLongClickListener);
        // The adapter receives the full product list, while the strip shows only the current
        // image's products.
        mGalleryPagerAdapter.replaceDataList(imageList, productList);
        mPhotoViewGalleryImpl.setAdapter(mGalleryPagerAdapter);
        mPhotoViewGalleryImpl.setOnPageChangeListener(mOnPageChangeListener);
        // Opens the browser on the page chosen from imageContentId rather than page 0.
        mImgBrowser.setPagerIndex(mCurIndex);
        //每页产品横向滚动
        mProductView.addOnScrollListener(mOnScrollListener);
        // Binds the strip and indicator for mCurIndex, which is known to be within imageList here.
        refreshBannerView();
        updatePagerIndexText();
        // After 300 ms the tags of the current page are expanded.
        mImgBrowser.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19018, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mGalleryPagerAdapter.expandAll(mCurIndex);
            }
        }, 300);
    }

    private void refreshBannerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mCurIndex is 0 or an index found by indexOfImages, so it is within the non-empty
        // imageList at this point.
        SceneShopListBean.ImageBean imageBean = imageList.get(mCurIndex);
        currentProductList.clear();
        currentProductList.addAll(getProductsBySkuIds(imageBean.skuIds));
        // Same binding as scrollImageProduct, for the initial page.
        mProductView.bindData(2, currentProductList, imageBean.contentId, "good/product/pic");
    }


    /**
     * 绑定页面视图
     *
     * @param mImgBrowser  图片滚动器
     * @param mTvIndex     指示器
     * @param mProductView 当前的横向滚动产品列表
     */
    public void attachView(ImageBrowserExt mImgBrowser, TextView mTvIndex, SceneShoppingHorizontalScrollProductView mProductView) {
        // Only stores the views; nothing is drawn until refreshView runs.
        this.mImgBrowser = mImgBrowser;
        this.mTvIndex = mTvIndex;
        this.mProductView = mProductView;
    }

    /**
     * 当前图片对应的产品滚动到对应的产品
     */
    public void scrollImageProduct(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19007, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns until a response has filled imageList.
        if (imageList.isEmpty()) {
            return;
        }
        // Reads the bean's own image list, which holds the same elements imageList copied.
        List<SceneShopListBean.ImageBean> imageBeanList = mSceneShopDetailBean.content.images;
        // Positions past the last image are ignored; for example with 4 images, position 4
        // returns.
        if (position > imageBeanList.size() - 1) {
            return;
        }
        SceneShopListBean.ImageBean imageBean = imageBeanList.get(position);
        if (imageBean == null) {
            return;
        }
        //刷新图片关联的产品列表
        currentProductList.clear();
        currentProductList.addAll(getProductsBySkuIds(imageBean.skuIds));
        mProductView.bindData(2, currentProductList, imageBean.contentId, "good/product/pic");
    }

    /**
     * 根据点击的tag寻找商品索引
     */
    private int indexOfCurrentProducts(SceneShopListBean.LabelItemBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 19008, new Class[]{SceneShopListBean.LabelItemBean.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Every no-match case returns 0, the same as a match on the first product.
        if (bean == null) {
            return 0;
        }
        if (bean.skuIds.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < currentProductList.size(); i++) {
            // Only the label's first sku is used; later skuIds in the label are never checked.
            if (currentProductList.get(i).skuId == bean.skuIds.get(0)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 根据图片的skuIds与productList进行对比，找出对应的商品
     */
    private List<SceneShopListBean.ProducItemBean> getProductsBySkuIds(List<Integer> skuIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{skuIds}, this, changeQuickRedirect, false, 19009, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<SceneShopListBean.ProducItemBean>) result.result;
        }
        // The local list shadows the field; the field is reached as this.productList below.
        List<SceneShopListBean.ProducItemBean> productList = new ArrayList<>();
        if (skuIds == null || skuIds.isEmpty()) {
            return productList;
        }
        if (this.productList.isEmpty()) {
            return productList;
        }
        // Results follow skuIds order, not productList order: skuIds [7, 3] against products [3,
        // 7] give [7, 3]; a product listed twice is added twice.
        for (Integer skuId : skuIds) {
            for (SceneShopListBean.ProducItemBean producItemBean : this.productList) {
                if (skuId.equals(producItemBean.skuId)) {
                    productList.add(producItemBean);
                }
            }
        }
        return productList;
    }

    /**
     * 根据跳页的海报ID,找寻定位的图片
     */
    private int indexOfImages(String posterUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{posterUrl}, this, changeQuickRedirect, false, 19010, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (imageList.isEmpty()) {
            return 0;
        }
        if (TextUtils.isEmpty(posterUrl)) {
            return 0;
        }
        // The parameter is compared with each image's contentId; images with an empty contentId
        // are skipped, and the first match wins.
        for (int i = 0; i < imageList.size(); i++) {
            SceneShopListBean.ImageBean imageBean = imageList.get(i);
            if (imageBean != null && !TextUtils.isEmpty(imageBean.contentId)) {
                if (posterUrl.equals(imageList.get(i).contentId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 获取当前列表中的图片资源Url
     */
    private List<String> getPicUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19011, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        List<String> imgList = new ArrayList<>();
        if (imageList.isEmpty()) {
            return imgList;
        }
        // One entry per image, in list order, so URL index i matches pager page i.
        for (SceneShopListBean.ImageBean posterList : imageList) {
            imgList.add(posterList.imageUrl);
        }
        return imgList;
    }

    /**
     * 根据选中位置更新页码指示器
     */
    private void updatePagerIndexText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page number is one-based; mCurIndex 2 with 5 images shows "3/5".
        String title = (mCurIndex + 1) + "/" + imageList.size();
        mTvIndex.setText(title);
    }

    /**
     * 长按下载图片
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, SceneShoppingDetailPresenter.this, SceneShoppingDetailPresenter.changeQuickRedirect, false, 19013, new Class[]{View.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Reads the bean directly so a long press before any successful response does nothing.
            if (mSceneShopDetailBean != null && mSceneShopDetailBean.content != null && mSceneShopDetailBean.content.images != null
                    && !mSceneShopDetailBean.content.images.isEmpty()) {
                // Guards the read of mCurIndex; with 3 images, mCurIndex 3 fails (3 >= 4 is
                // false).
                if (mSceneShopDetailBean.content.images.size() >= mCurIndex + 1) {
                    AlbumDownloadUtil albumUtils = new AlbumDownloadUtil(activity);
                    SceneShopListBean.ImageBean bean = mSceneShopDetailBean.content.images.get(mCurIndex);
                    // Only the watermarked URL is downloaded; an empty one means no download.
                    if (!TextUtils.isEmpty(bean.imageWatermarkUrl)) {
                        albumUtils.downloadImage(bean.imageWatermarkUrl);
                    }
                }
            }
            // Returning false leaves the long press unconsumed, so other handlers still get it.
            return false;
        }
    };

    // 监听PagerScroller，当滑动到第一页，或者最后一页时提醒
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 19021, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The first callback at page 0 with no offset only arms isViewPagerScrollHead; a later
            // one while dragging there shows the toast.
            if (position == 0 && positionOffset == 0) {
                //在第一页的时候,之前没有滑动到第一页，正在滑动时提示一次
                if (isViewPagerScrollHead && !isViewPagerToasted && isViewPagerDragging && imageList != null && imageList.size() > 1) {
                    ToastUtil2.showToast("这是第一张");
                    isViewPagerToasted = true;
                } else if (!isViewPagerScrollHead) {
                    isViewPagerScrollHead = true;
                }
            } else {
                // Any offset or other page disarms the head flag, so returning to page 0 must arm
                // it again.
                isViewPagerScrollHead = false;
            }
            // isViewPagerScrollTail comes from onPageSelected; dragging at the last page with zero
            // pixel offset shows the end toast once per drag.
            if (isViewPagerScrollTail && isViewPagerDragging && !isViewPagerToasted && positionOffsetPixels == 0) {
                ToastUtil2.showToast("已经到底了");
                isViewPagerToasted = true;
            }
        }

        // 此方法是页面跳转完后得到调用
        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19022, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // mCurIndex must be updated first, since the indicator text and long-press download
            // read it.
            mCurIndex = position;
            updatePagerIndexText();
            // Rebinds the strip to the newly selected image's products.
            scrollImageProduct(position);
            // 是否滑到了最后一页
            if (!imageList.isEmpty()) {
                // For example with 5 images, only position 4 sets the tail flag; an empty list
                // leaves the flag unchanged.
                isViewPagerScrollTail = position == imageList.size() - 1;
            }

            // A page whose tags are all collapsed gets them expanded when selected.
            if (mGalleryPagerAdapter.isAllPackUp(mCurIndex)) { //如果是初始化添加之后都是收缩的
                mGalleryPagerAdapter.expandAll(mCurIndex);
            }
        }

        /**
         * 这个方法有三个状态（0，1，2）
         * state ==1的时刻：表示正在拖动。
         * state ==2的时刻：表示正在自动滑向目标页。
         * state ==0的时刻：表示什么都没做。
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 19023, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Dragging is true only in the dragging state; each state change also allows the next
            // edge toast.
            isViewPagerDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            isViewPagerToasted = false;
        }
    };


}
