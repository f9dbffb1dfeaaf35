/*
 * Drives the audience side of a live room through the inherited controller and view. netDataResult
 * branches on the loaded business bean. For an ended broadcast it only hides loading. Otherwise it
 * requests room entry and attaches itxLivePlayListener, which maps player event codes to a toast,
 * a delayed CDN restart, hiding the error or loading views, or a conditional restart. onResume
 * restarts or resumes playback depending on the player and isLiving, and exit finishes the host
 * activity.
 */
package com.cydetec.jglive.activity.audience.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ke.live.basic.floating.ActivityLifecycleMonitor;
import com.ke.live.controller.utils.MainThreadHandler;
import com.cydetec.jglive.activity.audience.AudienceActivity;
import com.cydetec.jglive.activity.base.presenter.BaseLivePresenterImpl;
import com.cydetec.jglive.activity.base.view.IBaseLiveView;
import com.cydetec.jglive.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.rtmp.ITXLivePlayListener;

import java.util.Random;

/**
 * @Description: 观众base
 */
public class AudienceLivePresenter extends BaseLivePresenterImpl  {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AudienceLivePresenter(IBaseLiveView view) {
        super(view);
    }
    @Override
    public void init(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 13123, new Class[]{Intent.class}, Void.TYPE).isSupported)
            return;
        super.init(intent);
    }

    @Override
    public void exit(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13124, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // The context argument is ignored, and the activity is finished only if one is still
        // attached.
        if (getActivity() != null)
            getActivity().finish();
    }

    private ITXLivePlayListener itxLivePlayListener = new ITXLivePlayListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Holds the previous event code and starts at 0, so the 2013 branch can check what came
        // just before it.
        private int oldEvent;

        @Override
        public void onPlayEvent(int i, Bundle bundle) {
            if (PatchProxy.proxy(new Object[]{i, bundle}, this, changeQuickRedirect, false, 13128, new Class[]{int.class, Bundle.class}, Void.TYPE).isSupported)
                return;
            if (i == 2007) {
                ToastUtils.showNetInfo("网络不佳");
            } else if (i == -2301) {
                // retry the CDN player after a random delay of 2-4 seconds
                int delay = new Random().nextInt(3) + 2;
                // Example: nextInt(3) returns 1, so delay is 3 and the restart runs after 3000 ms.
                // mController is checked inside run because it may have become null during the
                // wait.
                MainThreadHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13129, new Class[0], Void.TYPE).isSupported)
                            return;
                        if (mController != null) {
                            mController.startCdnPlayer();
                        }
                    }
                }, delay * 1000);
            } else if (i == 2003) {
                if (getView() != null) {
                    getView().hideLiveError();
                    getView().hideLoading();
                }
            } else if (i == 2103) {
                if (getView() != null)
                    getView().hideLiveError();
            } else if (i == 2013) {
                ActivityLifecycleMonitor.ActivityRecorder top = ActivityLifecycleMonitor.getTopActivityRecord();
                // The player is restarted only when 2103 came directly before 2013 and another
                // activity is on top. For example, 2103 then 2013 while a different screen is in
                // front restarts the player, but 2003 then 2013 does nothing.
                if (oldEvent == 2103) {
                    if (top!=null&&!(top.activity instanceof AudienceActivity)) {
                        if (mController != null) {
                            mController.startCdnPlayer();
                        }
                    }
                }
            }
            // Recorded after every event, including codes that no branch handles.
            oldEvent = i;
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    };

    @Override
    public void netDataResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13125, new Class[0], Void.TYPE).isSupported)
            return;
        // Runs before the status check, so both branches happen after control is initialised.
        initLiveControl();
        // status 3: live ended
        if (mLiveBusinessBean != null
                && mLiveBusinessBean.anchor != null
                && mLiveBusinessBean.status == 3) {
            if (getView() != null)
                getView().hideLoading();
        } else {
            // The play listener is attached only in this branch, so an ended broadcast never gets
            // player event handling.
            requestEnterRoomInfo();
            if (mController != null) {
                mController.setLivePlayListener(itxLivePlayListener);
            }
        }
    }

    /**
     * Returns false when the bean or its anchor is missing, whatever the status.
     */
    public boolean isLiving() {
        // status 2: live in progress
        return mLiveBusinessBean != null
                && mLiveBusinessBean.anchor != null
                && mLiveBusinessBean.status == 2;
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13126, new Class[0], Void.TYPE).isSupported)
            return;
        if (mController != null) {
            mController.pause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13127, new Class[0], Void.TYPE).isSupported)
            return;
        super.onResume();

        if (mController != null) {
            // Example: if a player exists but is not playing, the CDN player is restarted. If the
            // player is null and the status is 3, resume is called instead. If the player is
            // playing and the status is 2, nothing happens.
            if (mController.getLivePlayer() != null && !mController.getLivePlayer().isPlaying()) {
                mController.startCdnPlayer();
            } else if (!isLiving()) {
                mController.resume();
            }
        }
    }

}
