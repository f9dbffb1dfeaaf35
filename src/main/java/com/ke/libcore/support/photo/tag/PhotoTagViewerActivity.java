/*
 * Full-screen viewer for a list of tagged photos passed in the launching intent. onCreate styles
 * the status bar, parses the extras into mListBeans and mCurIndex, builds the views and pager,
 * then creates the album downloader; initView relies on initIntentData having run first.
 * getPicUrls filters beans with the same non-empty URL test as the adapter, so positions in urls
 * and in the adapter's pages match. Page changes update the shown index. The back button and the
 * tap listener given to the gallery helper close the screen. As the adapter's long-click listener,
 * the activity saves the current image when downloading is allowed.
 */
package com.ke.libcore.support.photo.tag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.R;
import com.ke.libcore.core.util.AlbumDownloadUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.photoview.IPhotoViewGalleryImpl;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.ke.libcore.core.widget.photoview.PhotoViewAttacher;
import com.ke.libcore.support.base.EngineBaseActivity;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.ke.libcore.support.net.bean.photo.ImageTagBean;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PhotoTagViewerActivity extends EngineBaseActivity implements View.OnLongClickListener {
    private static final String TAG = "PhotoTagViewerActivity";

    /**
     * Both extras arrive as strings: the index is parsed to an int, and the data is URL-encoded
     * JSON.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_INDEX = "index";

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTvIndex;
    private TextView mTvTotal;
    private ImageBrowserExt mImgBrowser;
    private PhotoTagPagerAdapter mGalleryAdapter;
    private AlbumDownloadUtil albumDownloadUtil;

    /**
     * Zero-based position of the page shown. It starts from the index extra, follows page
     * selection, and is displayed one-based.
     */
    private int mCurIndex = 0;
    /**
     * Defaults to true. Only the exact string "true" or "false" in the download_enable extra
     * changes it; any other value keeps the default.
     */
    private boolean mDownloadEnable = true;
    /**
     * Non-empty image URLs in mListBeans order. The same list sets the total counter and supplies
     * the URL for long-click downloads.
     */
    private List<String> urls;
    private List<ImageTagBean.ListBean> mListBeans = new ArrayList();
    private IPhotoViewGalleryImpl mPhotoViewGalleryImpl;

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 4986, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            setContentView(R.layout.lib_photo_tag_viewer_activity);
            initStatusBar();
            initIntentData(getIntent());
            initView();
            this.albumDownloadUtil = new AlbumDownloadUtil(this);
        }
    }

    private void initStatusBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4987, new Class[0], Void.TYPE).isSupported) {
            StatusBarHelper statusBarHelper = new StatusBarHelper(this);
            statusBarHelper.setStatusBarTintColor(0);
            statusBarHelper.setStatusFontWhite();
        }
    }

    /**
     * Clears the beans first, so a missing intent or missing extras leaves an empty gallery. The
     * data extra is decoded from URL form as UTF-8, then parsed as a JSON array of ListBean.
     */
    private void initIntentData(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4988, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            this.mListBeans.clear();
            if (intent == null) {
                return;
            }
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                return;
            }
            if (!TextUtils.isEmpty(extras.getString("download_enable")) && (TextUtils.equals(extras.getString("download_enable"), "true") || TextUtils.equals(extras.getString("download_enable"), "false"))) {
                this.mDownloadEnable = Boolean.parseBoolean(extras.getString("download_enable"));
            }
            this.mCurIndex = SafeParseUtil.parseInt(extras.getString("index"));
            String string = extras.getString("data");
            if (!TextUtils.isEmpty(string)) {
                try {
                    List<ImageTagBean.ListBean> data = (List<ImageTagBean.ListBean>) JsonUtils2.getData(URLDecoder.decode(string, "UTF-8"), new TypeToken<List<ImageTagBean.ListBean>>() {
                    }.getType());
                    if (data != null) {
                        this.mListBeans.addAll(data);
                    }
                } catch (UnsupportedEncodingException e) {
                    // The error is only logged, and the bean list stays empty.
                    e.printStackTrace();
                }
            }
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4989, new Class[0], Void.TYPE).isSupported) {
            this.mTvIndex = (TextView) findViewById(R.id.tv_index);
            this.mTvTotal = (TextView) findViewById(R.id.tv_total);
            this.mImgBrowser = (ImageBrowserExt) findViewById(R.id.imageBrowser);
            this.urls = getPicUrls();
            // Shown one-based: an index extra of "2" displays 3, next to a total of urls.size().
            this.mTvIndex.setText("" + (this.mCurIndex + 1));
            this.mTvTotal.setText("" + this.urls.size());
            this.mPhotoViewGalleryImpl = new IPhotoViewGalleryImpl(this.urls, this.mCurIndex, this.mImgBrowser);
            this.mPhotoViewGalleryImpl.setup();
            this.mGalleryAdapter = new PhotoTagPagerAdapter();
            this.mGalleryAdapter.setOnLongClickListener(this);
            this.mGalleryAdapter.setPagerBeans(this.mListBeans, "");
            this.mPhotoViewGalleryImpl.setAdapter(this.mGalleryAdapter);
            this.mPhotoViewGalleryImpl.setOnPageChangeListener(this.mOnPageChangeListener);
            this.mPhotoViewGalleryImpl.setOnPhotoTapListener(this.mOnPhotoTapListener);
            this.mImgBrowser.setPagerIndex(this.mCurIndex);
            findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4992, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // When the analytics bridge returns 1, the handler returns without closing
                        // the screen.
                        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                            return;
                        }
                        PhotoTagViewerActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * Reads content.url of every bean, so each bean must have non-null content.
     */
    private List<String> getPicUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4990, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList urls = new ArrayList();
        for (ImageTagBean.ListBean listBean : this.mListBeans) {
            if (!TextUtils.isEmpty(listBean.content.url)) {
                urls.add(listBean.content.url);
            }
        }
        return urls;
    }

    // Tapping the photo closes the viewer
    private PhotoViewAttacher.OnPhotoTapListener mOnPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPhotoTap(View view, float f, float f2) {
            if (!PatchProxy.proxy(new Object[]{view, new Float(f), new Float(f2)}, this, changeQuickRedirect, false, 4993, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                Logger.e(PhotoTagViewerActivity.TAG, "onPhotoTap===关闭当前页面");
                PhotoTagViewerActivity.this.finish();
            }
        }
    };
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int i) {
            if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4994, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                // Keeps mCurIndex in step with the pager, so onLongClick downloads the image that
                // is on screen.
                PhotoTagViewerActivity.this.mCurIndex = i;
                PhotoTagViewerActivity.this.mTvIndex.setText("" + (PhotoTagViewerActivity.this.mCurIndex + 1));
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Override
    public boolean onLongClick(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4991, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Downloads only when enabled and mCurIndex points inside urls, whose entry the page shows.
        // It returns false either way, so the long click is never reported as consumed.
        if (this.mDownloadEnable && this.mCurIndex >= 0 && this.mCurIndex < this.urls.size()) {
            this.albumDownloadUtil.downloadImage(this.urls.get(this.mCurIndex));
        }
        return false;
    }
}
