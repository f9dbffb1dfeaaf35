/*
 * Shows one video full screen with a top bar, a bottom bar and a collapsible description, and
 * plays an animation on double-tap likes. onCreate reads the id, URL, cover and callback extras,
 * styles the status bar, then initView hands the views and video data to a VideoDetailPresenter,
 * and initListener routes clicks back here. The player reports through SmallDesLayoutListener when
 * the short description may show or must hide. The bottom view's description text opens the
 * expanded panel, and the mask or the close button collapses it again. Playback follows the
 * activity lifecycle through the static Jzvd calls, and onDestroy undoes the registrations made in
 * initView and may notify a web page through the event bus.
 */
package com.cydetec.jinggong.sdk.activity.videoplaydetail.activity;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.base.videoplay.SmallDesLayoutListener;
import com.ke.libcore.base.videoplay.view.JzvdStdWrapperPlayer;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.guide.Double2ZanGuideDialog;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.DoubleZanClickManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.OnDoubleZanClickListener;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.bottom.VideoDetailBottomView;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.presenter.VideoDetailPresenter;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.top.TopView;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.view.VideoDetailOpenDescView;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is tagged with a page id for analytics; the activity itself is the click handler
 * for its own views and the player's description callback.
 */
@PageId(value = "video/detail")
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, SmallDesLayoutListener {
    /**
     * Patch hook of the Robust library; each method first asks PatchProxy whether a patch handles
     * the call and, when isSupported is true, skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = VideoDetailActivity.class.getSimpleName();
    /**
     * Intent extra keys read in onCreate; the callback extra is read under a literal key.
     */
    private static final String VIDEO_ID = "videoId";
    private static final String VIDEO_URL = "videoUrl";
    private static final String VIDEO_COVER = "videoCover";

    // 视频播放器
    private JzvdStdWrapperPlayer myJzvdStd;
    // 左上角返回按钮
    private TopView mTopView;
    private VideoDetailBottomView mVideoDetailBottomView;
    /**
     * Stays null when the intent has no extras or no id; an empty id suppresses the short
     * description and the refresh in onResume.
     */
    private String mVideoId;
    //视频url
    private String mVideoUrl;
    //视频封面
    private String mVideoCover;
    // 描述布局
    private LinearLayout mDescLayout;
    // 描述布局打开状态
    private VideoDetailOpenDescView mDescLayoutOpen;
    // 关闭描述布局打开状态
    private View mDescClose;
    // 遮罩层
    private View mLayoutMask;
    private View mLayoutVideoDelete;
    // 双击点赞的lottie
    private LottieAnimationView mLottieDoubleZan;
    private ViewGroup mRootView;
    private VideoDetailPresenter mVideoDetailPresenter;
    /**
     * Non-empty only when a web page opened this screen with a callback; onDestroy uses it to
     * report a changed star status.
     */
    private String mH5CallBack;

    /**
     * Kept so that onDestroy can dismiss a guide that is still on screen; cleared on confirm so it
     * is not dismissed twice.
     */
    private Double2ZanGuideDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19503, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay_detail_activity);
        // With no extras, all four values stay null and the presenter receives nulls.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mVideoId = bundle.getString(VIDEO_ID);
            mVideoUrl = bundle.getString(VIDEO_URL);
            mVideoCover = bundle.getString(VIDEO_COVER);
            mH5CallBack = bundle.getString("callback");
        }
        // The status bar is made transparent before initView, which offsets the top bar by the
        // status bar height so it is not drawn beneath it.
        initStatusBar();
        initView();
        initListener();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTopView = findViewById(R.id.topview);
        // The cast requires the top bar's root to sit in a FrameLayout; a missing view or missing
        // params leaves the margin unchanged.
        int statusHeight = DeviceUtil.getStatusBarHeight(this);
        if (mTopView.mRootView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTopView.mRootView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = statusHeight;
                mTopView.mRootView.setLayoutParams(layoutParams);
            }
        }
        // Paired with unregistDouble2ClickListener in onDestroy.
        mTopView.registDouble2ClickListener();
        mRootView = findViewById(R.id.root_view);
        mLottieDoubleZan = findViewById(R.id.lottie_double_zan);
        mLayoutVideoDelete = findViewById(R.id.layout_video_delete);
        mVideoDetailBottomView = findViewById(R.id.video_detail_bottom_view);
        mLayoutMask = findViewById(R.id.layout_mask);
        mDescClose = findViewById(R.id.tv_desc_close);
        mDescLayout = findViewById(R.id.layout_desc);
        mDescLayoutOpen = findViewById(R.id.layout_desc_open);
        myJzvdStd = findViewById(R.id.jz_video);
        // The presenter gets the views before the data, so setVideoData can act on views that are
        // already found.
        mVideoDetailPresenter = new VideoDetailPresenter(this, myJzvdStd, mRootView, mVideoDetailBottomView, mDescLayoutOpen);
        mVideoDetailPresenter.attatchView(mTopView, mLayoutVideoDelete);
        mVideoDetailPresenter.setVideoData(mVideoUrl, mVideoCover, mVideoId);
        mVideoDetailBottomView.setRootLayout(mRootView);
        initGuideDialog();
        // The listener is an anonymous instance that refers to this activity, so the singleton
        // would keep the activity alive if onDestroy did not unregister it.
        DoubleZanClickManager.getInstance().register(mDoubleZanClickListener);
    }

    private void initGuideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The guide appears only when no direct video URL was passed.
        if(!TextUtils.isEmpty(mVideoUrl)){
            return;
        }
        // Shown on every visit until the user confirms it; leaving without confirming keeps the
        // first-visit flag set.
        if(AppConfigStore.isFirstInVideoDetailPage()){
            //首次进入视频详情页
            dialog = new Double2ZanGuideDialog(this);
            dialog.setContent("双击视频可以点赞哦～");
            dialog.setOnClickListener(new Double2ZanGuideDialog.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConfirmClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19515, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing the flag first means the guide will not appear on later visits even
                    // if dismissing fails.
                    AppConfigStore.setFirstInVideoDetailPage(false);
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.show();
        }
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lets the player call showSmallDesLayout and hideSmallDesLayout below.
        myJzvdStd.setVideoControllerCallback(this);
        mLayoutMask.setOnClickListener(this);
        mDescLayout.setOnClickListener(this);
        mDescClose.setOnClickListener(this);
        mTopView.mArrowBack.setOnClickListener(this);
        mLayoutVideoDelete.setOnClickListener(this);
        mVideoDetailBottomView.setDescTextClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19516, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is not handled further.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // 关闭描述布局
                mDescLayout.setVisibility(View.GONE);
                // 打开描述布局
                mLayoutMask.setVisibility(View.VISIBLE);
                mDescLayoutOpen.setVisibility(View.VISIBLE);
                mDescClose.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper statusHelper = new StatusBarHelper(this);
        statusHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusHelper.setStatusFontWhite();
    }

    @Override
    public void showSmallDesLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a video id the short description stays hidden; hiding has no such condition.
        if (!TextUtils.isEmpty(mVideoId)) {
            mDescLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSmallDesLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDescLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19510, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same analytics check as the description listener; a return of 1 ends handling here.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        int viewId = v.getId();
        // The mask and the close button both collapse the expanded description, reversing exactly
        // what the description text click opened.
        if (viewId == R.id.tv_desc_close || viewId == R.id.layout_mask) {
            // 打开描述布局
            mDescLayout.setVisibility(View.VISIBLE);
            // 关闭描述布局
            mDescLayoutOpen.setVisibility(View.GONE);
            mLayoutMask.setVisibility(View.GONE);
            mDescClose.setVisibility(View.GONE);
        } else if(viewId == R.id.arrow_back){
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Resumes the player that the matching call in onPause paused.
        Jzvd.goOnPlayOnResume();
        // Lets the top bar reload its data for this id, for example after returning from another
        // screen.
        if (!TextUtils.isEmpty(mVideoId)) {
            mTopView.checkRefreshData(mVideoId);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
        // Releases the players after finishing starts, so no video keeps playing behind the closed
        // screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // A web caller is notified only when the star status actually changed, by posting the
        // callback name under the key "callback".
        if(!TextUtils.isEmpty(mH5CallBack)){
            if(mTopView.isStarStatusChanged()){
                Map<String,String> mapChangeVideoStar = new HashMap<>();
                mapChangeVideoStar.put("callback",mH5CallBack);
                EventBusTool.post(new WebNotificationEvent(mapChangeVideoStar));
            }
        }
        // Dismissing a still-showing guide keeps its window from outliving the activity.
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
        if(mTopView != null) {
            mTopView.unregistDouble2ClickListener();
        }
        // Removes the listener registered in initView.
        DoubleZanClickManager.getInstance().unregister(mDoubleZanClickListener);
    }

    /**
     * Created at field initialization, so it exists before initView registers it with the
     * singleton manager.
     */
    public OnDoubleZanClickListener mDoubleZanClickListener = new OnDoubleZanClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onDouble2Zan(String starStatus) {

        }

        @Override
        public void onLottieZanShow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19517, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mLottieDoubleZan != null) {
                mLottieDoubleZan.setAnimation("double2zan.json");
                mLottieDoubleZan.setImageAssetsFolder("images/");
                mLottieDoubleZan.setVisibility(View.VISIBLE);
                mLottieDoubleZan.playAnimation();
                // Each show attaches exactly one hide-on-end listener; without the removal,
                // repeated double taps would stack listeners on the same view.
                mLottieDoubleZan.removeAllAnimatorListeners();
                mLottieDoubleZan.addAnimatorListener(new Animator.AnimatorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19518, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Hides the animation view once a run ends, so it shows only while
                        // playing.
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
}
