/*
 * Customises the JzvdStd player for a feed item so that it shows almost no controls: the top and
 * bottom bars, bottom progress bar, loading bar, retry layout and fullscreen button are kept
 * hidden, and a centre pause icon stands in for the start button. Each override first lets the
 * Robust redirect take the call. It then usually runs the JzvdStd behaviour and hides views
 * afterwards, so the library's own visibility choices are overwritten. setAllControlsVisiblity,
 * dissmissControlView and updateStartImage replace the library logic outright, and every decision
 * reads the inherited state field.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseFeedVideoWrapperPlayer extends JzvdStd {
    /**
     * Robust redirect handed to every PatchProxy.proxy call in this class; when that call reports
     * the method handled, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewHouseFeedVideoWrapperPlayer(Context context) {
        super(context);
    }

    public NewHouseFeedVideoWrapperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16327, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Super runs first so that the hiding below overrides whatever visibility it leaves.
        super.init(context);
        bottomContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
        // CENTER_CROP fills the player area with the poster, cropping its edges rather than
        // letterboxing it.
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPauseCenterIcon.setVisibility(View.GONE);
    }

    @Override
    public void changeUiToNormal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Super resets the controls for the normal state; any views it shows, including the
        // fullscreen button, are hidden again right after.
        super.changeUiToNormal();
        fullscreenButton.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
        mPauseCenterIcon.setVisibility(GONE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        if (PatchProxy.proxy(new Object[]{new Integer(topCon), new Integer(bottomCon), new Integer(startBtn), new Integer(loadingPro),
                new Integer(posterImg), new Integer(bottomPro), new Integer(retryLayout)}, this, changeQuickRedirect, false, 16329, new Class[]{int.class, int.class, int.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Super is not called. Of the seven arguments only topCon and posterImg are applied; the
        // loading bar and retry layout are always hidden, and the bottom container, start button
        // visibility and bottom progress bar keep whatever they had.
        topContainer.setVisibility(topCon);
        loadingProgressBar.setVisibility(View.GONE);
        posterImageView.setVisibility(posterImg);
        mRetryLayout.setVisibility(View.GONE);
        // The start button image is reset to the pause drawable on every call, whatever the state.
        startButton.setImageResource(R.drawable.jz_click_pause_selector);
        // The centre pause icon shows in the pause, normal and preparing states and is hidden in
        // every other state; the null checks skip it when mPauseCenterIcon is absent.
        if (state == STATE_PAUSE || state == STATE_NORMAL || state == STATE_PREPARING) {
            if (mPauseCenterIcon != null) {
                mPauseCenterIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPauseCenterIcon != null) {
                mPauseCenterIcon.setVisibility(View.GONE);
            }
        }
        loadingProgressBar.setVisibility(GONE);
    }

    @Override
    public void dissmissControlView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Super is not called, so only the top container is hidden and the bottom container and
        // progress bar keep their visibility.
        topContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClickUiToggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
        topContainer.setVisibility(View.GONE);
        // In the error state the toggle stops after hiding the top container and leaves the bottom
        // views as super set them.
        if (state == STATE_ERROR) {
            return;
        }
        // Normal or pause shows the centre pause icon and leaves the bottom container as super set
        // it; any other non-error state hides the bottom container instead.
        if (state == STATE_NORMAL || state == STATE_PAUSE) {
            mPauseCenterIcon.setVisibility(View.VISIBLE);
        } else {
            bottomContainer.setVisibility(View.GONE);
        }
        bottomProgressBar.setVisibility(View.GONE);
    }

    /**
     * Does not call super. The start button is hidden in every state except normal and preparing,
     * where it is left untouched. The centre pause icon shows in the normal, preparing and pause
     * states.
     */
    @Override
    public void updateStartImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (state == STATE_PREPARING) {
            // Preparing keeps the loading bar hidden, so only the centre icon marks that state.
            loadingProgressBar.setVisibility(GONE);
            mPauseCenterIcon.setVisibility(VISIBLE);
        } else if (state == STATE_NORMAL) {
            bottomContainer.setVisibility(GONE);
            bottomProgressBar.setVisibility(GONE);
            mPauseCenterIcon.setVisibility(VISIBLE);
        } else if (state == STATE_PLAYING) {
            // Playing sets the pause drawable but hides the button, the replay text and the centre
            // icon, leaving no playback control on screen.
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            mPauseCenterIcon.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
            mPauseCenterIcon.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            // Error hides both bottom bars and every playback control.
            bottomContainer.setVisibility(View.GONE);
            bottomProgressBar.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
            mPauseCenterIcon.setVisibility(View.GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
            mPauseCenterIcon.setVisibility(View.GONE);
        } else if (state == STATE_PAUSE) {
            mPauseCenterIcon.setVisibility(View.VISIBLE);
            // Pause swaps in the play drawable but keeps the button hidden, so the centre pause
            // icon is the only control shown.
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
            topContainer.setVisibility(View.GONE);
        } else {
            // Any state value not matched above hides the start button, replay text, top container
            // and centre icon, setting the play drawable first.
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
            topContainer.setVisibility(View.GONE);
            mPauseCenterIcon.setVisibility(View.GONE);
        }
    }
}
