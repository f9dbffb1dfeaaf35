/*
 * Plays a single new-house video full screen. onCreate reads the video id, url, cover, project
 * order id and role type from the Intent extras. It builds the views, hands the player, top bar
 * and delete layout to NewHouseVideoPresenter, wires clicks, may show a one-time double-tap guide,
 * and registers a double-zan listener with the DoubleZanClickManager singleton. onResume resumes
 * playback, refreshes the top bar and posts a page-view event. onPause pauses playback and tags
 * the player with a view event timed from the last resume. onDestroy undoes the registrations and
 * closes the guide dialog.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.video;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.base.videoplay.PlayControlListener;
import com.ke.libcore.base.videoplay.view.JzvdStdWrapperPlayer;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.video.top.TopView;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.guide.Double2ZanGuideDialog;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.DoubleZanClickManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.OnDoubleZanClickListener;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * The page id matches the uicode sent with both analytics events below.
 */
@PageId("home/newhome/process/videorecord")
public class NewHouseVideoActivity extends BaseActivity implements View.OnClickListener, PlayControlListener {

    private static final String TAG = "NewHouseVideoActivity";
    
    private ViewGroup mRootView;
    private TopView mTopView;
    private View mLayoutVideoDelete;
    private JzvdStdWrapperPlayer myJzvdStd;
    private LottieAnimationView mLottieDoubleZan;

    private NewHouseVideoPresenter mNewHouseVideoPresenter;
    private String mVideoId;
    private String mVideoUrl;
    private String mVideoCover;

    /**
     * Intent extra keys; the video URL arrives under "linkUrl".
     */
    private static final String VIDEO_ID = "videoId";
    private static final String VIDEO_URL = "linkUrl";
    private static final String VIDEO_COVER = "videoCover";
    private static final String PROJECT_ORDER_ID = "projectOrderId";
    private static final String ROLE_TYPE = "roleType";
    private Double2ZanGuideDialog dialog;

    /**
     * In this class projectOrderId and roleType feed only the analytics events.
     */
    private String projectOrderId;
    private String roleType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhouse_video_activity);
        // With no extras, every field stays null, and the analytics calls substitute "" or "0" for
        // them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mVideoId = bundle.getString(VIDEO_ID);
            mVideoUrl = bundle.getString(VIDEO_URL);
            mVideoCover = bundle.getString(VIDEO_COVER);
            projectOrderId = bundle.getString(PROJECT_ORDER_ID);
            roleType = bundle.getString(ROLE_TYPE);
        }
        // initView must run before initListener and initGuideDialog, since the listeners use
        // mTopView, mLayoutVideoDelete and myJzvdStd, which initView assigns.
        initStatusBar();
        initView();
        initListener();
        initGuideDialog();
        // The listener stays registered with the singleton until onDestroy unregisters it.
        DoubleZanClickManager.getInstance().register(mDoubleZanClickListener);
    }

    private void initView() {
        mTopView = findViewById(R.id.topview);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        if (mTopView.mRootView != null) {
            // Assumes the top bar's root sits in a FrameLayout; otherwise the cast throws
            // ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTopView.mRootView.getLayoutParams();
            if (params != null) {
                // The top margin equals the status bar height, so the bar sits below the
                // transparent status bar instead of under it.
                params.topMargin = statusBarHeight;
                mTopView.mRootView.setLayoutParams(params);
            }
        }
        // Paired with unregistDouble2ClickListener in onDestroy.
        mTopView.registDouble2ClickListener();
        mRootView = (ViewGroup) findViewById(R.id.root_view);
        mLottieDoubleZan = (LottieAnimationView)findViewById(R.id.lottie_double_zan);
        mLayoutVideoDelete = (View) findViewById(R.id.layout_video_delete);
        myJzvdStd = (JzvdStdWrapperPlayer) findViewById(R.id.jz_video);
        mNewHouseVideoPresenter = new NewHouseVideoPresenter(this, myJzvdStd, mRootView);
        mNewHouseVideoPresenter.attatchView(mTopView, mLayoutVideoDelete);
        // Url, cover and id may each be null here when the extras were absent.
        mNewHouseVideoPresenter.setVideoData(mVideoUrl, mVideoCover, mVideoId);
    }

    private void initGuideDialog() {
        // The first-entry flag is cleared only through the confirm button. A dialog closed any
        // other way, for example by onDestroy, shows again on the next visit.
        if (AppConfigStore.isFirstInVideoDetailPage()){
            dialog = new Double2ZanGuideDialog(NewHouseVideoActivity.this);
            dialog.setContent("双击视频可以点赞哦～");
            dialog.setOnClickListener(new Double2ZanGuideDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    AppConfigStore.setFirstInVideoDetailPage(false);
                    dialog.dismiss();
                    // Nulling the field lets onDestroy skip an already dismissed dialog.
                    dialog = null;
                }
            });
            dialog.show();
        }
    }

    private void initStatusBar() {
        StatusBarHelper helper = new StatusBarHelper(this);
        helper.setStatusBarTintColor(Color.TRANSPARENT);
        helper.setStatusFontWhite();
    }

    private void initListener() {
        myJzvdStd.setVideoClickCallback(this);
        mTopView.ivBack.setOnClickListener(this);
        mLayoutVideoDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        // Only the back arrow takes action in this method.
        if (v == mTopView.ivBack){
            onBackPressed();
        }
    }

    /**
     * Wall-clock milliseconds of the last onResume. onPause subtracts it: resume at 1000 and pause
     * at 6000 give progress_time "5000".
     */
    private long resumeTime;

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the player paused by Jzvd.goOnPlayOnPause in onPause.
        Jzvd.goOnPlayOnResume();
        if (!TextUtils.isEmpty(mVideoId)) {
            // The top bar refreshes only when a video id was passed in.
            mTopView.checkRefreshData(mVideoId);
        }
        resumeTime = System.currentTimeMillis();

        // The page-view event (action 3) is sent on every resume, not only the first. Null url and
        // order id go out as "", and a null role type goes out as "0".
        new PageViewEvent()
                .uicode("home/newhome/process/videorecord")
                .action(3)
                .put("link_url", mVideoUrl == null ? "" : mVideoUrl)
                .put("project_order_id", projectOrderId == null ? "" : projectOrderId)
                .put("role_type", roleType == null ? "0" : roleType)
                .post();

    }

    /**
     * Shared with DoubleZanClickManager; only onLottieZanShow does work, and onDouble2Zan is left
     * empty.
     */
    public OnDoubleZanClickListener mDoubleZanClickListener = new OnDoubleZanClickListener() {
        @Override
        public void onDouble2Zan(String index) {
        }

        @Override
        public void onLottieZanShow() {
            if (mLottieDoubleZan != null) {
                mLottieDoubleZan.setAnimation("double2zan.json");
                mLottieDoubleZan.setImageAssetsFolder("images/");
                mLottieDoubleZan.setVisibility(View.VISIBLE);
                mLottieDoubleZan.playAnimation();

                // Listeners are cleared before one is added, so repeated double taps do not stack
                // end listeners on the same view.
                mLottieDoubleZan.removeAllAnimatorListeners();
                mLottieDoubleZan.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides the animation view once a run finishes, so it does not cover the
                        // video.
                        mLottieDoubleZan.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
        if (myJzvdStd != null) {
            // The event records how long the page stayed in the foreground since the matching
            // onResume, with the same null fallbacks as the page-view event.
            ExposureTags.setExposureTag(myJzvdStd, 0,
                    new ViewEvent("41232")
                            .uicode("home/newhome/process/videorecord")
                            .action(4)
                            .put("progress_time", String.valueOf(System.currentTimeMillis() - resumeTime))
                            .put("link_url", mVideoUrl == null ? "" : mVideoUrl)
                            .put("project_order_id", projectOrderId == null ? "" : projectOrderId)
                            .put("role_type", roleType == null ? "0" : roleType)
                            .getEvent()
            );
        }
    }

    @Override
    public void onBackPressed() {
        // If the player reports that it handled the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
        // Players are released only after the activity has started finishing through the normal
        // back path.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guide is dismissed if still showing, so its window does not outlive the activity.
        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
        if (mTopView != null) {
            mTopView.unregistDouble2ClickListener();
        }
        // Must match the register in onCreate, or the singleton would keep a reference to this
        // destroyed activity.
        DoubleZanClickManager.getInstance().unregister(mDoubleZanClickListener);
    }

    @Override
    public void clickToPauseVideo() {
        // Pause and resume both go through the player's clickStart; one call serves both
        // directions.
        myJzvdStd.clickStart();
    }

    @Override
    public void clickToResumeVideo() {
        myJzvdStd.clickStart();
    }
}
