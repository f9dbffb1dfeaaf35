/*
 * Video playback screen. onCreate reads the video id, URL and cover from the intent extras, then
 * hands them, the player and the bottom view to a VideoDetailPresenter. The description has two
 * states. In the collapsed state only the small panel mDescLayout is visible. In the expanded
 * state mDescLayoutOpen, a mask and a close button are visible and the small panel is hidden.
 * Tapping the bottom view's description text expands it, and tapping the mask or close button
 * collapses it. The player reaches this class through IVideoControllerCallbak, and the lifecycle
 * methods forward to Jzvd's static playback controls.
 */
package com.cydetec.jinggong.activity.videoplaydetail.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jzvd.Jzvd;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.support.h.StatusBarHelper;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.videoplaydetail.IVideoControllerCallbak;
import com.cydetec.jinggong.activity.videoplaydetail.bottom.VideoDetailBottomView;
import com.cydetec.jinggong.activity.videoplaydetail.presenter.VideoDetailPresenter;
import com.cydetec.jinggong.activity.videoplaydetail.top.TopView;
import com.cydetec.jinggong.activity.videoplaydetail.view.JzvdStdWrapperPlayer;
import com.cydetec.jinggong.activity.videoplaydetail.view.VideoDetailOpenDescView;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频播放页
 */
@PageId("video/detail")
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, IVideoControllerCallbak {

    /**
     * Intent extra keys for the three string values read in onCreate; a caller must use the same
     * keys.
     */
    private static final String VIDEO_URL = "videoUrl";
    private static final String VIDEO_ID = "videoId";
    private static final String VIDEO_COVER = "videoCover";
    private static final String TAG = "VideoDetailActivity";
    /**
     * Passed into every PatchProxy.proxy guard in this class; when a guard reports isSupported,
     * the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the intent has no extras. A null or empty id stops the small panel from
     * showing and skips the refresh in onResume.
     */
    private String mVideoId;
    private String mVideoUrl;
    private String mVideoCover;

    /**
     * Looked up in initView and registered as the caller of showSmallDesLayout and
     * hideSmallDesLayout in initListener.
     */
    private JzvdStdWrapperPlayer myJzvdStd;
    private TopView mTopView;
    private ViewGroup mRootView;
    private VideoDetailPresenter mVideoDetailPresenter;

    private View mLayoutVideoDelete;

    private VideoDetailBottomView mVideoDetailBottomView;
    private View mLayoutMask;
    private View mDescClose;
    private LinearLayout mDescLayout;
    /**
     * Expanded description view; it is shown together with mLayoutMask and mDescClose and hidden
     * together with them.
     */
    private VideoDetailOpenDescView mDescLayoutOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11456, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay_detail_activity);
        Bundle extras = getIntent().getExtras();
        // Without extras all three fields stay null and are still passed to the presenter by
        // initView.
        if (extras != null) {
            mVideoId = extras.getString(VIDEO_ID);
            mVideoUrl = extras.getString(VIDEO_URL);
            mVideoCover = extras.getString(VIDEO_COVER);
        }
        initStatusBar();
        // initView must run before initListener, because initListener dereferences the views found
        // here.
        initView();
        initListener();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTopView = findViewById(R.id.topview);
        mRootView = findViewById(R.id.root_view);
        mLayoutVideoDelete = findViewById(R.id.layout_video_delete);
        mVideoDetailBottomView = findViewById(R.id.video_detail_bottom_view);
        mLayoutMask = findViewById(R.id.layout_mask);
        mDescClose = findViewById(R.id.tv_desc_close);
        mDescLayout = findViewById(R.id.layout_desc);
        mDescLayoutOpen = findViewById(R.id.layout_desc_open);
        myJzvdStd = findViewById(R.id.jz_video);
        // The presenter receives the player, root view, bottom view and expanded description view.
        // It then gets the top view and delete layout through attatchView before setVideoData.
        mVideoDetailPresenter = new VideoDetailPresenter(this, myJzvdStd, mRootView, mVideoDetailBottomView, mDescLayoutOpen);
        mVideoDetailPresenter.attatchView(mTopView, mLayoutVideoDelete);
        mVideoDetailPresenter.setVideoData(mVideoUrl, mVideoCover, mVideoId);
        // The bottom view passes this root to its consultation popup, so the root must be set
        // before the user taps the ask button.
        mVideoDetailBottomView.setRootLayout(mRootView);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        myJzvdStd.setVideoControllerCallback(this);
        mLayoutMask.setOnClickListener(this);
        mDescLayout.setOnClickListener(this);
        mDescClose.setOnClickListener(this);
        mTopView.mArrowBack.setOnClickListener(this);
        mLayoutVideoDelete.setOnClickListener(this);
        // Expands the description: the small panel is hidden, and the mask, full description and
        // close button are shown. The onClick collapse branch reverses exactly these four changes.
        mVideoDetailBottomView.setDescTextClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is treated as handled and nothing
                // else runs.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11467, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mDescLayout.setVisibility(View.GONE);
                mLayoutMask.setVisibility(View.VISIBLE);
                mDescLayoutOpen.setVisibility(View.VISIBLE);
                mDescClose.setVisibility(View.VISIBLE);

            }
        });
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Makes the status bar transparent with white text so it sits over the dark video area.
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();

    }


    @Override
    public void showSmallDesLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The small panel is shown only when a video id was supplied; otherwise the player's
        // request is ignored.
        if (!TextUtils.isEmpty(mVideoId)) {
            mDescLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSmallDesLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hiding does not depend on the id, so the panel can always be dismissed.
        mDescLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11462, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // The back arrow goes through onBackPressed, so the player gets a chance to consume the
        // press first.
        if (id == R.id.arrow_back) {
            onBackPressed();
            //关闭
        } else if (id == R.id.layout_mask || id == R.id.tv_desc_close) {
            mDescLayout.setVisibility(View.VISIBLE);
            mDescLayoutOpen.setVisibility(View.GONE);
            mLayoutMask.setVisibility(View.GONE);
            mDescClose.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Playback resumes before the refresh, which only runs when there is a video id.
        Jzvd.goOnPlayOnResume();
        // 刷新视频状态
        if (!TextUtils.isEmpty(mVideoId)) {
            // Asks the top view to re-check the data for this video each time the screen returns
            // to the foreground.
            mTopView.checkRefreshData(mVideoId);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Jzvd.backPress returns true when the player handles the press itself, for example by
        // leaving full screen. In that case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Releases every Jzvd player so no playback outlives the screen.
        Jzvd.releaseAllVideos();
    }
}
