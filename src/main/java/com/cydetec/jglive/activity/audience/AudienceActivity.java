/*
 * Runs the audience side of a live room and moves its single TXCloudVideoView between the
 * activity's frame and a system overlay window as the user leaves and returns. An app-wide
 * lifecycle callback, registered in onCreate and unregistered in onDestroy, watches activities.
 * When this screen stops while the app stays foreground, the video floats. When the app goes to
 * background, the window is hidden and marked floated. When another activity resumes, the window
 * is shown again and the CDN player is restarted if idle. The floating window is created only in
 * netDataResult.
 */
package com.cydetec.jglive.activity.audience;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ke.live.basic.floating.ActivityLifecycleMonitor;
import com.cydetec.jglive.activity.audience.presenter.AudienceLivePresenter;
import com.cydetec.jglive.activity.audience.view.AudienceBusinessView;
import com.cydetec.jglive.activity.audience.view.AudienceEndView;
import com.cydetec.jglive.activity.audience.view.AudienceVideoView;
import com.cydetec.jglive.activity.base.BaseLiveActivity;
import com.cydetec.jglive.activity.base.view.childview.BaseChildView;
import com.cydetec.jglive.dialog.FlotingPermissionDialog;
import com.cydetec.jglive.floating.FloatingLiveContainer;
import com.cydetec.jglive.floating.FloatingLiveWindow;
import com.cydetec.jglive.floating.SimpleLifecycle;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.manager.LiveControllerManager;
import com.cydetec.jglive.utils.Utils;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public class AudienceActivity extends BaseLiveActivity<AudienceLivePresenter> implements FloatingLiveContainer.ClickListener {


    private FloatingLiveWindow mFloatingLiveWindow;

    /**
     * Set by back and finish, and reset by onNewIntent. While true, the callbacks neither float
     * the video, nor show the permission dialog, nor restore a hidden window.
     */
    private boolean isActiveExit = false;

    /**
     * Login state last seen. onResume compares it with the current state to decide whether the
     * room must reload.
     */
    private boolean isLogin = false;

    /**
     * Non-null with needShow set means the overlay-permission dialog is pending. It is created in
     * onActivityPaused and shown at most once on a later qualifying resume.
     */
    private FlotingPermissionDialog.Builder mFlotingBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DecorateCallBackManager.getInstance().getLoginStatusListener() != null) {
            isLogin = DecorateCallBackManager.getInstance().getLoginStatusListener().isLogin();
        }
        // 对悬浮弹窗进行静默注册
        ActivityLifecycleMonitor.registerActivityLifecycleCallback(mWindowLifecycle);
    }


    @Override
    public void addChildView(List<BaseChildView> mViewList) {
        mViewList.add(new AudienceBusinessView(this));
        mViewList.add(new AudienceEndView(this));
        mViewList.add(new AudienceVideoView(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the callback stops running for other
        // activities once this one is destroyed.
        ActivityLifecycleMonitor.unRegisterActivityLifecycleCallback(mWindowLifecycle);
        if (mFloatingLiveWindow != null) {
            mFloatingLiveWindow.destroy();
        }
        if (mFlotingBuilder != null) {
            mFlotingBuilder = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        isActiveExit = false;
        // With reload=false, the room is kept: the video view goes back into the frame, the room
        // id is rebound, and super.onNewIntent is skipped. A missing extra counts as true and
        // takes the full path below.
        if (!intent.getBooleanExtra("reload", true)) {
            addLiveView();
            bindRoomId(false);
            return;
        }
        if (DecorateCallBackManager.getInstance().getLoginStatusListener() != null) {
            isLogin = DecorateCallBackManager.getInstance().getLoginStatusListener().isLogin();
        }
        super.onNewIntent(intent);
    }

    @Override
    public void netDataResult() {
        super.netDataResult();
        // A new window is built on each call. The cover URL is null when no business bean is
        // loaded.
        mFloatingLiveWindow = new FloatingLiveWindow();
        mFloatingLiveWindow.setFloatOnClickListener(this);
        String coverUrl = DataManager.getInstance().getBusinessBean() != null ? DataManager.getInstance().getBusinessBean().coverImageUrl : null;
        mFloatingLiveWindow.init(this, coverUrl);
    }


    @Override
    public void onBackPressed() {
        isActiveExit = true;
        super.onBackPressed();
    }

    @Override
    public void finish() {
        isActiveExit = true;
        super.finish();
    }

    @Override
    public AudienceLivePresenter createBasicPresenter() {
        return new AudienceLivePresenter(this);
    }


    //----------------------------------------Activity 悬浮弹窗处理

    private final SimpleLifecycle mWindowLifecycle = new SimpleLifecycle() {
        // Set when the user agrees in the permission dialog. The next resume of a non-audience
        // activity consumes it and floats the video.
        private boolean requestFloatPermission = false;

        @Override
        public void onActivityStopped(final Activity activity) {
            super.onActivityStopped(activity);
            checkShowFloatingWindow(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            // Nothing is prepared when the room is not live. With no presenter, the check still
            // runs.
            if (mLivePresent != null && !mLivePresent.isLiving()) {
                return;
            }
            if (activity instanceof AudienceActivity) {
                // Overlay permission exists from API 23. Without it, the dialog is only marked as
                // needed here and is shown from a later onActivityResumed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(activity)) {
                        mFlotingBuilder = new FlotingPermissionDialog.Builder();
                        mFlotingBuilder.setNeedShow(true);
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            super.onActivityResumed(activity);
            final ActivityLifecycleMonitor.ActivityRecorder activityRecord = ActivityLifecycleMonitor.getTopActivityRecord();
            // Ignored unless the monitor reports a top activity that is in the foreground.
            if (activityRecord == null || !activityRecord.isForeground) {
                return;
            }
            if (activity instanceof AudienceActivity) {
                // Returning to this screen pulls the video back from the overlay, unless the user
                // is exiting.
                if (!isActiveExit) {
                    switchFloatingWindow(false);
                }
            } else {
                if (mLivePresent != null && !mLivePresent.isLiving()) {
                    return;
                } else {
                    // Permission was requested from the dialog on an earlier resume, so the video
                    // can float now.
                    if (requestFloatPermission) {
                        requestFloatPermission = false;
                        switchFloatingWindow(true);
                    }
                }
                // The dialog needs a FragmentActivity for its fragment manager. needShow is
                // cleared first so the dialog appears only once per pending request.
                if (mFlotingBuilder != null && mFlotingBuilder.getNeedShow() && activity instanceof FragmentActivity && !isActiveExit) {
                    mFlotingBuilder.setNeedShow(false);
                    mFlotingBuilder.build(activity)
                            .setOnContinueLiveSelectListener(new FlotingPermissionDialog.onFloatPermissionClick() {
                                @Override
                                public void clickResult(boolean isAgree) {
                                    if (isAgree) {
                                        requestFloatPermission = true;
                                        Utils.requestFloatPermission(activity);
                                    }
                                }
                            })
                            .show(((FragmentActivity) activity).getSupportFragmentManager());
                }
                // 悬浮窗之前被隐藏时重新显示
                if (mFloatingLiveWindow != null) {
                    // isFloated without isShowing marks a window hidden when the app went to
                    // background. It is shown again here, and the flag is cleared so the window is
                    // not restored twice.
                    if (!isActiveExit && !mFloatingLiveWindow.isShowing() && mFloatingLiveWindow.isFloated()) {
                        mFloatingLiveWindow.show();

                        // 播放器未在播放时重新开始拉流
                        if (LiveControllerManager.getInstance().getController() != null && LiveControllerManager.getInstance().getLivePlayerController() != null) {
                            if (!LiveControllerManager.getInstance().getLivePlayerController().isPlaying()) {
                                LiveControllerManager.getInstance().getController().startCdnPlayer();
                            }
                        }
                        mFloatingLiveWindow.setFloated(false);
                    }

                }
            }
        }

    };

    private void checkShowFloatingWindow(final Activity activity) {
        final ActivityLifecycleMonitor.ActivityRecorder topActivityRecord = ActivityLifecycleMonitor.getTopActivityRecord();
        if (topActivityRecord == null || mLivePresent == null) {
            return;
        }
        // When the room is not live, only an already showing window is handled.
        if (!mLivePresent.isLiving()) {
            if (mFloatingLiveWindow == null || !mFloatingLiveWindow.isShowing()) {
                return;
            }
        }
        // This screen stopped while the app stays in the foreground, so the video floats unless
        // the user is exiting.
        if (topActivityRecord.isForeground && activity instanceof AudienceActivity) {
            if (!isActiveExit) {
                switchFloatingWindow(true);
            }
        } else {
            // If the decorate manager rejects floating over the top activity, the window is closed
            // through clickFinish. It is also unmarked, so onActivityResumed will not bring it
            // back.
            if (!DecorateCallBackManager.getInstance().checkShowFloting(topActivityRecord.activity)) {
                if (mFloatingLiveWindow != null && mFloatingLiveWindow.isShowing()) {
                    mFloatingLiveWindow.clickFinish();
                    mFloatingLiveWindow.setFloated(false);
                }
            }
            // App went to background: playback pauses and the window hides. The window is marked
            // floated so the next resume of another activity shows it and restarts the player.
            if (!topActivityRecord.isForeground) {
                if (mFloatingLiveWindow == null) {
                    return;
                }
                if (LiveControllerManager.getInstance().getLivePlayerController() != null && LiveControllerManager.getInstance().getLivePlayerController().isPlaying()) {
                    LiveControllerManager.getInstance().getLivePlayerController().pause();
                }
                if (mFloatingLiveWindow.isShowing()) {
                    mFloatingLiveWindow.hide();
                    mFloatingLiveWindow.setFloated(true);
                }
            }
        }

    }

    private void switchFloatingWindow(boolean isShowFloat) {
        // On API 23 and above, nothing changes without overlay permission, and the video stays
        // where it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                return;
            }
        }
        if (isShowFloat) {
            // removeLiveView runs before addVideoView hands the same mCloudVideoView to the
            // window, because an Android view can have only one parent.
            removeLiveView();
            if (mFloatingLiveWindow == null) {
                return;
            }
            mFloatingLiveWindow.setRoomId(roomId);
            mFloatingLiveWindow.addVideoView(mCloudVideoView);
            mFloatingLiveWindow.setFloated(true);
            mFloatingLiveWindow.show();
        } else {
            if (mFloatingLiveWindow == null) {
                return;
            }
            // Reverse order: the view rejoins the frame, then the window hides.
            addLiveView();
            mFloatingLiveWindow.hide();
        }
    }

    public void addLiveView() {
        // childCount <= 0 keeps a second child out of mFlVideo. If the frame already holds a view,
        // nothing happens.
        if (mCloudVideoView != null && mFlVideo != null && mFlVideo.getChildCount() <= 0) {
            if (mFloatingLiveWindow != null) {
                mFloatingLiveWindow.getVideoView();
            }
            if (mFlVideo != null) {
                mFlVideo.addView(mCloudVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public TXCloudVideoView getCloudVideoView(String roomId) {
        // roomId is ignored, because there is one shared view per activity.
        return mCloudVideoView;
    }


    @Override
    public void onFinishClick(View view) {
        // Closing the floating window brings the video back into the activity, then the presenter
        // pauses.
        if (mFloatingLiveWindow != null) {
            addLiveView();
            mFloatingLiveWindow.hide();
        }
        if (mLivePresent != null) {
            mLivePresent.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DecorateCallBackManager.getInstance().getLoginStatusListener() != null) {
            // A login change in either direction triggers a reload with isReload true. The stored
            // value is updated first, so the reload fires once per change.
            if (isLogin != DecorateCallBackManager.getInstance().getLoginStatusListener().isLogin()) {
                isLogin = DecorateCallBackManager.getInstance().getLoginStatusListener().isLogin();
                reloadLive(true);
            }
        }
        if (mLivePresent != null) {
            mLivePresent.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a room that is not live pauses here. A live stream is left to the lifecycle
        // callback.
        if (mLivePresent != null && !mLivePresent.isLiving()) {
            mLivePresent.pause();
        }
    }


    @Override
    public void reloadLive(boolean isReload) {
        super.reloadLive(isReload);
        // After the base reload, each non-null child view reloads too.
        for (BaseChildView baseChildView : getChildViews()) {
            if (baseChildView == null) {
                continue;
            }
            baseChildView.reloadLive();
        }
    }

    @Override
    public void onFloatingClick(View view) {
        // Tapping the floating window reloads with isReload false.
        reloadLive(false);
    }

    @Override
    public BaseLiveActivity getActivity() {
        return this;
    }

}
