/*
 * Opens a full-screen viewer with a translucent status bar that pages through image URLs given as
 * a JSON string, starting at a given index. onCreate reads the extras into mAllPictures and
 * mCurrIndex, initView fills the position counter from them, and initPic builds the
 * IPhotoViewGallery over the ImageBrowserExt view with a GalleryLoadingAdapter. The activity
 * itself is the page-change, click and photo-tap listener. Page changes update the counter, and a
 * photo tap or the gallery's hide callback closes the screen with the library close animation.
 */
package com.cydetec.jinggong.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.photoview.GalleryLoadingAdapter;
import com.ke.libcore.core.widget.photoview.IPhotoViewGallery;
import com.ke.libcore.core.widget.photoview.IPhotoViewGalleryImpl;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.ke.libcore.core.widget.photoview.OnHideGalleryListener;
import com.ke.libcore.core.widget.photoview.PhotoViewListeners;
import com.ke.libcore.support.base.BaseActivity;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.R;
import com.cydetec.router2.annotation.Route;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图浏览器
 */
@Route(value = "beikejinggong://photobrowser/multiple")
public class PhotoViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PhotoViewListeners.OnPhotoTapListener {
    private static final String TAG = "PhotoViewerActivity";
    /**
     * Zero-based index of the shown picture, set from the intent and then from each page
     * selection; it is not checked against the list size.
     */
    protected int mCurrIndex;
    protected List<String> mAllPictures = new ArrayList<>();
    private TextView mTvIndex;
    private TextView mTvTotal;
    private ImageBrowserExt mImageBrowser;
    private GalleryLoadingAdapter mGalleryAdapter;
    protected IPhotoViewGallery mIPhotoViewGallery;

    /**
     * @param bundle data:图片数组String; index:下标String。
     */
    public static void actionStart(Context context, Bundle bundle) {

        Intent intent = new Intent(context, PhotoViewerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.lib_activity_open, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);
        //透明背景、状态栏
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusBarTranslucent();

        // Order matters: initView reads mCurrIndex and mAllPictures, and initPic needs both the
        // parsed list and mImageBrowser.
        initIntentData();
        initView();
        initPic();
    }

    private void initIntentData() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String picUrls = extras.getString("data");
                int index = SafeParseUtil.parseInt(extras.getString("index"));
                Logger.error("data = " + picUrls + ", index = " + index);
                // data is expected to be a JSON array of image URL strings. A parsed result
                // replaces the empty default list.
                List<String> parsed = JsonUtils2.fromJson(picUrls, List.class);
                if (parsed != null) {
                    mAllPictures = parsed;
                }
                mCurrIndex = index;
                Logger.error("当前图片数组大小为：" + mAllPictures.size());
            }
        }
    }

    private void initView() {
        mTvIndex = findViewById(R.id.tv_index);
        mTvTotal = findViewById(R.id.tv_total);
        mImageBrowser = findViewById(R.id.imageBrowser);

        // 1-based display: index 0 shows "1", and the total is the list size.
        mTvIndex.setText(mCurrIndex + 1 + "");
        mTvTotal.setText(mAllPictures.size() + "");
    }

    private void initPic() {
        // Each setter returns the gallery object, so the listeners chain before setup; the hide
        // callback is a second way to close the screen besides onPhotoTap.
        mIPhotoViewGallery = new IPhotoViewGalleryImpl(mAllPictures, mCurrIndex, mImageBrowser)
                .setOnClickListener(this)
                .setOnPageChangeListener((ViewPager.OnPageChangeListener) this)
                .setOnHideGalleryListener(new OnHideGalleryListener() {
                    @Override
                    public void hideGallery() {
                        Logger.error(TAG, "hideGallery===关闭当前页面：" + TAG);
                        finish();
                    }
                });
        mIPhotoViewGallery.setup();
        mGalleryAdapter = new GalleryLoadingAdapter();
        // The adapter gets the same list as the gallery, so pages and URLs line up.
        mGalleryAdapter.replaceData(mAllPictures);
        ((IPhotoViewGalleryImpl) mIPhotoViewGallery).setAdapter(mGalleryAdapter);
        mIPhotoViewGallery.setOnPhotoTapListener(PhotoViewerActivity.this);
        // Moves the pager to the starting picture once the adapter is attached.
        mImageBrowser.setPagerIndex(mCurrIndex);
    }

    @Override
    public void onPageSelected(int position) {
        mCurrIndex = position;
        mTvIndex.setText(mCurrIndex + 1 + "");
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        Logger.error(TAG, "onPhotoTap===关闭当前页面");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.lib_activity_close);
    }

    @Override
    public void onClick(View v) {
        // Clicks are reported to the analytics bridge; nothing else happens here, whatever it
        // returns.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}
