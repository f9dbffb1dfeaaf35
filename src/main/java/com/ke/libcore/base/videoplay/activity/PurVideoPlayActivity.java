/*
 * Page that plays one video described by intent extras: an id, a URL and a cover image URL.
 * onCreate reads the extras, makes the status bar transparent with white text, then builds a
 * VideoDetailPresenter2 over the player and root view and hands it the extras; the presenter
 * chooses between playing the URL directly and fetching details by id. Clicks hide the description
 * mask or go back, and the lifecycle methods forward resume, pause and back presses to the static
 * Jzvd player so that playback follows the page.
 */
package com.ke.libcore.base.videoplay.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.Jzvd;

import com.ke.libcore.base.R;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.base.videoplay.presenter.VideoDetailPresenter2;
import com.ke.libcore.base.videoplay.view.JzvdStdWrapperPlayer;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 独立的视频播放详情页，只播放传入的视频信息
 **/
@PageId("video/detail")
public class PurVideoPlayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Robust patch hook: when a loaded patch supports a method, that method's PatchProxy check
     * runs the patch and returns before the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent extra keys that callers use to pass the video id, URL and cover.
     */
    private static final String VIDEO_ID = "videoId";
    private static final String VIDEO_URL = "videoUrl";
    private static final String VIDEO_COVER = "videoCover";

    private String mVideoId;
    private String mVideoUrl;
    private String mVideoCover;
    private JzvdStdWrapperPlayer myJzvdStd;
    private ViewGroup mRootView;

    private VideoDetailPresenter2 mVideoDetailPresenter;

    private View mLayoutVideoDelete;
    private View mLayoutMask;
    private View mDescClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2279, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pur_videoplay_detail_activity);
        // Extras must be read before initView, which passes them to the presenter; with no extras
        // all three stay null and the presenter loads no video.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mVideoId = bundle.getString(VIDEO_ID);
            mVideoUrl = bundle.getString(VIDEO_URL);
            mVideoCover = bundle.getString(VIDEO_COVER);
        }
        initStatusBar();
        // initView must run before initListener, because initListener attaches clicks to the views
        // that initView looks up.
        initView();
        initListener();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup titleBar = findViewById(R.id.title_bar);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // Moves the title bar down by the status bar height, since initStatusBar makes the status
        // bar transparent and the bar would otherwise sit under it.
        layoutParams.topMargin = JGTitleBar.getStatusBarHeight();
        mRootView = findViewById(R.id.root_view);
        mLayoutVideoDelete = findViewById(R.id.layout_video_delete);
        mLayoutMask = findViewById(R.id.layout_mask);
        mDescClose = findViewById(R.id.tv_desc_close);
        myJzvdStd = findViewById(R.id.jz_video);
        mVideoDetailPresenter = new VideoDetailPresenter2(PurVideoPlayActivity.this, myJzvdStd, mRootView);
        // The delete layout is handed over before setVideoData, because the loading that
        // setVideoData starts can show that layout.
        mVideoDetailPresenter.setLayoutVideoDelete(mLayoutVideoDelete);
        mVideoDetailPresenter.setVideoData(mVideoUrl, mVideoCover, mVideoId);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLayoutMask.setOnClickListener(this);
        mDescClose.setOnClickListener(this);
        mLayoutVideoDelete.setOnClickListener(this);
        findViewById(R.id.arrow_back).setOnClickListener(this);
    }

    /**
     * 沉浸式状态栏设置
     */
    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper immersionStatusBarHelper = new StatusBarHelper(this);
        immersionStatusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        immersionStatusBarHelper.setStatusFontWhite();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2283, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, the click stops here and no view action runs.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        int id = v.getId();
        // Tapping either the close text or the mask hides both of them.
        if (id == R.id.tv_desc_close || id == R.id.layout_mask) {
            mLayoutMask.setVisibility(View.GONE);
            mDescClose.setVisibility(View.GONE);
        } else if (id == R.id.arrow_back) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Resumes the current Jzvd player, which onPause paused.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Pauses the current player while the page is not in the foreground.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the player consumes the back press, the page stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
        // After the normal back handling, every Jzvd video is released so playback does not
        // continue after the page.
        Jzvd.releaseAllVideos();
    }
}
