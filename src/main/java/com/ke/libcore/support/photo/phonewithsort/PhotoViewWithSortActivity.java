/*
 * Full-screen viewer for grouped images. actionStart serializes the groups to JSON in the intent;
 * onCreate parses them, flattens every group's images in order into mAllPictures, and builds a
 * paged gallery from their URLs plus a horizontal strip of group titles. The shown page index
 * mCurrIndex is the shared state: page changes update it, reload the blurred background and
 * highlight the title whose cumulative count range holds it, while a title click jumps the pager
 * to the group's first page by summing earlier counts. Both mappings rely on each group's count
 * matching the number of its images. Tapping a photo opens its schema for VR images or closes the
 * screen, and a long press downloads the current image.
 */
package com.ke.libcore.support.photo.phonewithsort;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ke.libcore.R;
import com.ke.libcore.core.util.AlbumDownloadUtil;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.photoview.GalleryCloseListener;
import com.ke.libcore.core.widget.photoview.GalleryLoadingAdapter;
import com.ke.libcore.core.widget.photoview.IPhotoViewGallery;
import com.ke.libcore.core.widget.photoview.IPhotoViewGalleryImpl;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.ke.libcore.core.widget.photoview.PhotoViewAttacher;
import com.ke.libcore.support.base.EngineBaseActivity;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewWithSortActivity extends EngineBaseActivity implements View.OnClickListener,
    View.OnLongClickListener, ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    private static final String TAG = "PhotoViewWithSort";
    /**
     * Consulted by every PatchProxy.proxy guard below; when the result reports isSupported, the
     * method stops and returns the proxied result if it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected IPhotoViewGallery mIPhotoViewGallery;
    /**
     * Index into mAllPictures of the page on screen; read from the intent's "index" extra, kept
     * current by onPageSelected, and read by onPhotoTap and onLongClick.
     */
    protected int mCurrIndex;
    private ImageView mBackBtn;
    private ImageBrowserExt mImageBrowser;
    private GalleryLoadingAdapter mGalleryAdapter;
    private RecyclerView mRecyclerImgTitle;
    private List<FrameDetailBean.ProspectImageSetBean.ImageListBean> mImageTitleBeans;
    private ImageTitleAdapter mImageTitleAdapter;
    private AlbumDownloadUtil mAlbumDownloadUtil;
    /**
     * Stays true unless the intent's "download_enable" extra is exactly "true" or "false";
     * actionStart never sets it.
     */
    private boolean mDownloadEnable = true;

    /**
     * Page i of the gallery shows mAllPictures.get(i), because initPic builds the URL list from
     * this list in the same order.
     */
    protected List<FrameDetailBean.ProspectImageInfo> mAllPictures = new ArrayList<>();

    /**
     * Does nothing for a context that is not an Activity. The position is sent as a string because
     * initIntentData reads it with getString and parses it.
     */
    public static void actionStart(Context context, List<FrameDetailBean.ProspectImageSetBean.ImageListBean> prospectImageSetBeans, int position) {
        if (PatchProxy.proxy(new Object[]{context, prospectImageSetBeans, position}, null, changeQuickRedirect, true, 4941, new Class[]{Context.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(context, PhotoViewWithSortActivity.class);
        intent.putExtra("data", JsonUtils2.toJsonStr(prospectImageSetBeans));
        intent.putExtra("index", String.valueOf(position));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4942, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_photo_viewer_with_sort_activity);

        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();

        // Order matters: this fills mImageTitleBeans and mAllPictures, and initView finds
        // mRecyclerImgTitle; initTitle needs both, and initPic needs the pictures and
        // mImageBrowser.
        initIntentData();

        initView();

        initTitle();

        mAlbumDownloadUtil = new AlbumDownloadUtil(this);

        initPic();

        initStatusBar();
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no titles the strip is made INVISIBLE, keeping its layout space, and
        // mImageTitleAdapter stays null, which scrollImageTitle checks before highlighting.
        if (CollectionUtil2.isEmpty(mImageTitleBeans)) {
            mRecyclerImgTitle.setVisibility(View.INVISIBLE);
            return;
        }
        mRecyclerImgTitle.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerImgTitle.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerImgTitle.setLayoutManager(layoutManager);
        mImageTitleAdapter = new ImageTitleAdapter(R.layout.phone_view_with_sort_title_item, mImageTitleBeans);
        mImageTitleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (PatchProxy.proxy(new Object[]{adapter, view, position}, this, changeQuickRedirect, false, 4954, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (CollectionUtil2.isEmpty(mImageTitleBeans)) {
                    return;
                }
                // The first page of a title is the sum of the image counts of all titles before it
                int index = 0;
                // Example: counts [3, 5, 2] and a click on position 2 give index 3 + 5 = 8, the
                // first page of the third group. The size check keeps a position beyond the list
                // from throwing.
                for (int i = 0; i < position; i++) {
                    if (i < mImageTitleBeans.size()) {
                        index += mImageTitleBeans.get(i).count;
                    }
                }
                // Jumps only when the computed start does not exceed the gallery's page count.
                if (mGalleryAdapter.getCount() >= index) {
                    mImageBrowser.setPagerIndex(index, false);
                }
            }
        });
        mRecyclerImgTitle.setAdapter(mImageTitleAdapter);
    }

    private void initIntentData() {
        // Without an intent, mImageTitleBeans stays null and mAllPictures empty; initTitle treats
        // null as empty.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4944, new Class[0], Void.TYPE).isSupported || getIntent() == null) {
            return;
        }

        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            String data = localBundle.getString("data");
            // The index arrives as a string, matching how actionStart stores it.
            int index = SafeParseUtil.parseInt(localBundle.getString("index"));
            // Only the exact strings "true" and "false" change the flag; a missing or other value
            // keeps the default true.
            if (!TextUtils.isEmpty(localBundle.getString("download_enable")) && (TextUtils.equals(localBundle.getString("download_enable"), "true")
                || TextUtils.equals(localBundle.getString("download_enable"), "false"))) {
                mDownloadEnable = Boolean.parseBoolean(localBundle.getString("download_enable"));
            }
            Logger.error("data = " + data + ", index = " + index + ", download_enable = " + mDownloadEnable);
            // A null parse result is replaced by an empty list so the loop below and later reads
            // never see null.
            mImageTitleBeans = (List<FrameDetailBean.ProspectImageSetBean.ImageListBean>) JsonUtils2.getData(data, new TypeToken<List<FrameDetailBean.ProspectImageSetBean.ImageListBean>>() {
            }.getType());
            if (mImageTitleBeans == null) {
                mImageTitleBeans = new ArrayList<>();
            }
            // Clears, then appends each group's images in group order; a group with no images adds
            // no pages, though its count still takes part in the title arithmetic.
            mAllPictures.clear();
            for (FrameDetailBean.ProspectImageSetBean.ImageListBean bean : mImageTitleBeans) {
                if (CollectionUtil2.isEmpty(bean.imageUrlWithType)) {
                    continue;
                }
                mAllPictures.addAll(bean.imageUrlWithType);
            }
            // Stored as given, without checking it against mAllPictures' size.
            mCurrIndex = index;
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBackBtn = findViewById(R.id.backImg);
        mBackBtn.setOnClickListener(this);
        mImageBrowser = findViewById(R.id.imageBrowser);
        mRecyclerImgTitle = (RecyclerView) findViewById(R.id.recyclerView_img_title);
    }

    private void initPic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<String> picUrls = new ArrayList<>();
        List<Integer> typeIds = new ArrayList<>();
        for (FrameDetailBean.ProspectImageInfo info : mAllPictures) {
            picUrls.add(info.imageUrl);
            typeIds.add(info.type);
        }
        // The gallery starts at mCurrIndex; clicks and page changes come back to this activity,
        // and its close callback finishes it.
        mIPhotoViewGallery = new IPhotoViewGalleryImpl(picUrls, mCurrIndex, mImageBrowser)
            .setOnClickListener((View.OnClickListener) this)
            .setOnPageChangeListener(this)
            .setTapCallback(new GalleryCloseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClose() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4955, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    String COMPAT_TAG = TAG;
                    Logger.error(COMPAT_TAG, "hideGallery===关闭当前页面：" + COMPAT_TAG);
                    finish();
                }
            });
        mIPhotoViewGallery.setup();

        // The type list runs parallel to picUrls, in the same order, so each page's type matches
        // its URL.
        mGalleryAdapter = new GalleryLoadingAdapter(typeIds);
        mGalleryAdapter.setOnLongClickListener(this);
        mGalleryAdapter.replaceData(picUrls);
        ((IPhotoViewGalleryImpl) mIPhotoViewGallery).setAdapter(mGalleryAdapter);
        mIPhotoViewGallery.setOnPhotoTapListener(this);
        // The blurred background is loaded only when there are pictures, since loadBlurBackground
        // indexes mAllPictures without a bounds check.
        mImageBrowser.setPagerIndex(mCurrIndex);
        if (!mAllPictures.isEmpty()) {
            loadBlurBackground(mCurrIndex);
        }
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4948, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int result = AnalyticsEventsBridge.onViewClick(view, this);
        // A result of 1 from the analytics bridge means the click is not handled further here.
        if (1 == result) {
            return;
        }
        if (view == mBackBtn) {
            finish();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4949, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Keeping mCurrIndex in step with the pager is what lets tap and long press act on the
        // visible image.
        mCurrIndex = position;
        scrollImageTitle(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (PatchProxy.proxy(new Object[]{view, x, y}, this, changeQuickRedirect, false, 4950, new Class[]{View.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        // A VR image with a non-empty schema opens that route instead of closing; any other image
        // closes the viewer.
        FrameDetailBean.ProspectImageInfo info = mAllPictures.get(mCurrIndex);
        if (info.isVrImage() && !TextUtils.isEmpty(info.schema)) {
            RouteNavigator.openScheme(this, info.schema);
        } else {
            String COMPAT_TAG = TAG;
            Logger.error(COMPAT_TAG, "onPhotoTap===关闭当前页面");
            finish();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4951, new Class[]{View.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Downloads only when enabled, the index is within range and the image has a URL.
        // Returning false does not report the long press as consumed.
        if (mDownloadEnable && mAllPictures != null && mCurrIndex >= 0 && mCurrIndex < mAllPictures.size()
            && !TextUtils.isEmpty(mAllPictures.get(mCurrIndex).imageUrl)) {
            mAlbumDownloadUtil.downloadImage(mAllPictures.get(mCurrIndex).imageUrl);
        }
        return false;
    }

    public void scrollImageTitle(int currentIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, this, changeQuickRedirect, false, 4952, new Class[]{Integer.TYPE}, Void.TYPE).isSupported
            || CollectionUtil.isEmpty(mAllPictures)
            || mAllPictures.size() < currentIndex) {
            return;
        }
        // The background is refreshed even when there is no title strip to update.
        loadBlurBackground(currentIndex);
        if (mRecyclerImgTitle == null
            || mRecyclerImgTitle.getVisibility() != View.VISIBLE
            || mImageTitleAdapter == null
            || CollectionUtil2.isEmpty(mImageTitleBeans)) {
            return;
        }
        // Find the title whose image range contains the current page
        int index = 0;
        int tempCount = 0;
        // Adds counts until the running total passes the page. Example: counts [3, 5, 2] and page
        // 4 give totals 3, then 8; 4 < 8 stops at index 1, the second group. A page past every
        // range ends the loop with index equal to the list size, and the next line caps it there.
        for (FrameDetailBean.ProspectImageSetBean.ImageListBean imageListBean : mImageTitleBeans) {
            tempCount += imageListBean.count;
            if (currentIndex < tempCount) {
                break;
            }
            index++;
        }
        index = index < mImageTitleBeans.size() ? index : mImageTitleBeans.size();
        mRecyclerImgTitle.scrollToPosition(index);
        // The position is stored first, then every row is rebound so only the new title is drawn
        // opaque.
        mImageTitleAdapter.setClickPosition(index);
        mImageTitleAdapter.notifyDataSetChanged();
    }

    private void loadBlurBackground(int currentIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, this, changeQuickRedirect, false, 4953, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No bounds check here; callers guard the index. The image is requested at 5 by 5 pixels
        // for the img_bg view, so shown at full size it keeps only rough colours.
        FrameDetailBean.ProspectImageInfo info = mAllPictures.get(currentIndex);
        LJImageLoader.with(this)
            .url(info.imageUrl)
            .resizePx(5, 5)
            .into(findViewById(R.id.img_bg));
    }
}
