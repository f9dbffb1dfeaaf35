/*
 * Shows a swipeable full-screen gallery of tagged images passed in the intent, with a position
 * counter and long-press download. onCreate reads the extras into mListBeans, mCurIndex and
 * mDownloadEnable. initView then builds the URL list, wires an IPhotoViewGalleryImpl to the
 * ImageBrowserExt view with a PhotoTagPagerAdapter fed from the same beans, and jumps to the start
 * page. Page selection keeps mCurIndex in step with the visible page, and onLongClick uses it to
 * pick the image to download; a photo tap closes the screen.
 */
package com.cydetec.jinggong.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.core.util.AlbumDownloadUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.photoview.IPhotoViewGalleryImpl;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.ke.libcore.core.widget.photoview.PhotoViewListeners;
import com.ke.libcore.support.base.BaseActivity;
import com.ke.libcore.support.net.bean.photo.ImageTagBean;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.R;
import com.cydetec.router2.annotation.Route;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 带标签的图片浏览
 */
@Route(value = "beikejinggong://photobrowser/tag")
public class PhotoTagViewerActivity extends BaseActivity implements View.OnLongClickListener {
    private static final String TAG = "PhotoTagViewerActivity";
    public static final String KEY_DATA = "data";
    public static final String KEY_INDEX = "index";
    private TextView mTvIndex;
    private TextView mTvTotal;
    private ImageBrowserExt mImgBrowser;
    private int mCurIndex = 0;
    private IPhotoViewGalleryImpl mPhotoViewGalleryImpl;
    private PhotoTagPagerAdapter mGalleryAdapter;
    private boolean mDownloadEnable = true;
    /**
     * Parsed image entries in display order; initIntentData fills it once, and the adapter,
     * getPicUrls and onLongClick read it.
     */
    private List<ImageTagBean.ListBean> mListBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_tag_viewer_activity);
        // Intent data must be read before initView, which sizes the counter and the gallery from
        // mListBeans and mCurIndex.
        initIntentData(getIntent());
        initView();

        // Created after the views are set up; the shown code uses it only from onLongClick.
        albumDownloadUtil = new AlbumDownloadUtil(this);
    }

    private void initIntentData(Intent intent) {
        // Cleared first so the list reflects just this intent; on any early return below, the
        // gallery starts empty.
        mListBeans.clear();

        if (intent == null) {
            return;
        }

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        // Only the exact lowercase strings "true" or "false" change the flag; any other value,
        // such as "TRUE" or "1", leaves the default true, so downloading stays enabled unless
        // explicitly set to "false".
        if (!TextUtils.isEmpty(extras.getString("download_enable"))
                && (TextUtils.equals(extras.getString("download_enable"), "true")
                || TextUtils.equals(extras.getString("download_enable"), "false"))) {
            mDownloadEnable = Boolean.parseBoolean(extras.getString("download_enable"));
        }

        mCurIndex = SafeParseUtil.parseInt(extras.getString(KEY_INDEX));
        String data = extras.getString(KEY_DATA);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            // The data extra arrives URL-encoded; after decoding it is parsed as a JSON array of
            // ListBean, and a null parse result leaves the list empty.
            data = URLDecoder.decode(data, "UTF-8");
            List<ImageTagBean.ListBean> temp = JsonUtils2.fromJson(data, new TypeToken<List<ImageTagBean.ListBean>>() {
            }.getType());
            if (temp != null) {
                mListBeans.addAll(temp);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mTvIndex = findViewById(R.id.tv_index);
        mTvTotal = findViewById(R.id.tv_total);
        mImgBrowser = findViewById(R.id.imageBrowser);

        urls = getPicUrls();
        // Integer addition happens before string concatenation, so an index of 2 shows "3", the
        // 1-based position.
        mTvIndex.setText(mCurIndex + 1 + "");
        mTvTotal.setText(urls.size() + "");

        mPhotoViewGalleryImpl = new IPhotoViewGalleryImpl(urls, mCurIndex, mImgBrowser);
        mPhotoViewGalleryImpl.setup();

        mGalleryAdapter = new PhotoTagPagerAdapter();
        mGalleryAdapter.setOnLongClickListener(this);
        mGalleryAdapter.replaceData(mListBeans, "");
        mPhotoViewGalleryImpl.setAdapter(mGalleryAdapter);
        mPhotoViewGalleryImpl.setOnPageChangeListener(mOnPageChangeListener);
        mPhotoViewGalleryImpl.setOnPhotoTapListener(mOnPhotoTapListener);

        mImgBrowser.setPagerIndex(mCurIndex);
    }

    /**
     * Collects each entry's content.url in list order and skips empty ones; for example, three
     * beans whose second URL is empty yield two URLs.
     */
    private List<String> getPicUrls() {
        List<String> urls = new ArrayList<>();
        for (ImageTagBean.ListBean listBean : mListBeans) {
            if (!TextUtils.isEmpty(listBean.content.url)) {
                urls.add(listBean.content.url);
            }
        }
        return urls;
    }

    private PhotoViewListeners.OnPhotoTapListener mOnPhotoTapListener = new PhotoViewListeners.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            Logger.error(TAG, "onPhotoTap===关闭当前页面");
            finish();
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurIndex = position;
            mTvIndex.setText(mCurIndex + 1 + "");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the exit uses the library close animation and no enter
        // animation for the screen underneath.
        overridePendingTransition(0, R.anim.lib_activity_close);
    }

    @Override
    public boolean onLongClick(View v) {
        // Downloads only the page currently shown, and only when its index lies within mListBeans. The
        // index comes from the intent or from the last page selection.
        if (mDownloadEnable && mCurIndex >= 0 && mCurIndex < mListBeans.size() && !TextUtils.isEmpty(mListBeans.get(mCurIndex).content.url)) {
            albumDownloadUtil.downloadImage(mListBeans.get(mCurIndex).content.url);
        }
        // Returns false, so the long press is not reported as consumed.
        return false;
    }

    private AlbumDownloadUtil albumDownloadUtil;
    private List<String> urls;
}
