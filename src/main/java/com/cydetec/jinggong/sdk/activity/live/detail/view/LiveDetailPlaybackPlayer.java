/*
 * Customizes the JZVD standard player for replaying recorded live video: it supplies its own
 * layout, adds a back button and a centered pause icon, and reworks which controls are shown. The
 * parent player calls the overridden hooks. init looks up the back button, and
 * setAllControlsVisiblity derives the top bar, pause icon and back button from the visibility
 * values it is given. The two screen-mode methods swap the fullscreen and back buttons and change
 * the bottom bar's side padding.
 */
package com.cydetec.jinggong.sdk.activity.live.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveDetailPlaybackPlayer extends JzvdStd {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mBackBtn;

    public LiveDetailPlaybackPlayer(Context context) {
        super(context);
    }

    public LiveDetailPlaybackPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // When a registered Robust patch reports that it handled this call, the original body is
        // skipped; the other guarded methods below work the same way.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15357, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up only after the parent's init has run, and mBackBtn must be set here
        // because the visibility and screen-mode methods use it without a null check.
        super.init(context);

        mPauseCenterIcon.setVisibility(VISIBLE);
        mBackBtn = findViewById(R.id.btn_back);
        // Back-button clicks go to onClick below, which leaves fullscreen.
        mBackBtn.setOnClickListener(this);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingProgress, int posterImg, int bottomPro, int retryLayout) {
        if (PatchProxy.proxy(new Object[]{new Integer(topCon), new Integer(bottomCon), new Integer(startBtn), new Integer(loadingProgress), new Integer(posterImg), new Integer(bottomPro), new Integer(retryLayout)}, this, changeQuickRedirect, false, 15358, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingProgress, posterImg, bottomPro, retryLayout);
        // The top bar hides only when neither the poster nor the bottom bar is visible. For
        // example, posterImg GONE with bottomCon INVISIBLE hides it, while posterImg VISIBLE keeps
        // it shown whatever bottomCon is.
        if ((posterImg != View.VISIBLE) && (bottomCon != VISIBLE)) {
            topContainer.setVisibility(View.GONE);
        } else {
            topContainer.setVisibility(View.VISIBLE);
        }
        // The start button's container takes exactly the bottom bar's visibility value.
        startButtonLayout.setVisibility(bottomCon);


        // The pause icon shows over the poster only while the loading spinner is not visible, so
        // the two never appear together.
        if ((posterImg == VISIBLE) && (loadingProgress != VISIBLE)) {
            mPauseCenterIcon.setVisibility(VISIBLE);
        } else {
            mPauseCenterIcon.setVisibility(GONE);
        }
        // 1 = fullscreen mode
        if (screen == 1)
            mBackBtn.setVisibility(bottomCon);
        else
            mBackBtn.setVisibility(GONE);

    }

    /**
     * This override and dissmissControlView below have no body, so a call to either from the
     * parent runs nothing here.
     */
    @Override
    public void changeStartButtonSize(int size) {

    }


    @Override
    public void dissmissControlView() {

    }

    @Override
    public void setScreenNormal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setScreenNormal();
        // Normal mode restores the fullscreen button and hides the back button. It pads the bottom
        // bar 16dp on the left and 10dp on the right, keeping its top and bottom padding.
        fullscreenButton.setImageResource(R.drawable.live_detail_fullscreen_btn);
        fullscreenButton.setVisibility(VISIBLE);
        mBackBtn.setVisibility(GONE);
        bottomContainer.setPadding(AppContextUtils.dip2px(getContext(), 16), bottomContainer.getPaddingTop(), AppContextUtils.dip2px(getContext(), 10), bottomContainer.getPaddingBottom());
    }

    @Override
    public void setScreenFullscreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fullscreen hides the fullscreen button, shows the back button and pads the bottom bar
        // 50dp on both sides.
        super.setScreenFullscreen();
        fullscreenButton.setVisibility(GONE);
        mBackBtn.setVisibility(VISIBLE);
        bottomContainer.setPadding(AppContextUtils.dip2px(getContext(), 50), bottomContainer.getPaddingTop(), AppContextUtils.dip2px(getContext(), 50), bottomContainer.getPaddingBottom());
    }

    @Override
    public void updateStartImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.updateStartImage();
        // This replaces the image the parent just chose. Playing shows the pause icon, while any
        // other state shows the play icon and hides the replay text.
        if (state == STATE_PLAYING) {
            startButton.setImageResource(R.drawable.playback_pause_icon);
        } else {
            startButton.setImageResource(R.drawable.playback_play_icon);
            replayTextView.setVisibility(View.GONE);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.playback_player_layout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15362, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A return of 1 from the analytics bridge consumes the click, so neither the parent's
        // handling nor the back handling runs.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        super.onClick(v);
        // The back button acts only in fullscreen; in normal mode the click goes no further than
        // the parent.
        if (v.getId() == R.id.btn_back && screen == 1) {
            backPress();
        }
    }
}
