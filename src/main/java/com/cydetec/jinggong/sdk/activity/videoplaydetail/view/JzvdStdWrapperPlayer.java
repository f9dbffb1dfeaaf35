/*
 * Adapts the JzvdStd player so its top bar stays hidden and each tap on the video swaps the full
 * bottom controller with the thin bottom progress bar. Pause and resume taps are reported to an
 * outside click callback. Every override first runs a PatchProxy guard and returns early when the
 * guard's result is supported. The onlyPlay flag is set through setOnlyPlay and read by
 * onClickUiToggle and updateStartImage: when it is true, taps report nothing and toggle no bars,
 * and the normal and preparing states keep the full bottom bar. The controller callback is asked
 * to show the small description layout whenever the thin bar replaces the full bar, and to hide it
 * when the full bar returns or on error.
 */
package com.cydetec.jinggong.sdk.activity.videoplaydetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.video.IVideoClickCallBack;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.IVideoControllerCallbak;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JzvdStdWrapperPlayer extends JzvdStd {
    /**
     * Passed to every PatchProxy.proxy guard in this class, each with its own numeric id. Whenever
     * the returned result reports isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null. Each use checks for null first, so the player works with no controller callback
     * set.
     */
    private IVideoControllerCallbak mVideoControllerCallback;
    /**
     * May be null. It is only called from onClickUiToggle, and only after the error and onlyPlay
     * exits.
     */
    private IVideoClickCallBack mVideoClickCallback;
    
    /**
     * 控制当前控制器是否完全可见
     */
    private boolean onlyPlay = false;

    public JzvdStdWrapperPlayer(Context context) {
        super(context);
    }

    public JzvdStdWrapperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15162, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The settings below run after super.init, so they override whatever visibility the base
        // player gave these views.
        super.init(context);
        // INVISIBLE keeps the bottom bar's space in the layout, while the GONE top bar takes no
        // space.
        bottomContainer.setVisibility(INVISIBLE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(INVISIBLE);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPauseCenterIcon.setVisibility(View.GONE);
    }

    @Override
    public void changeUiToNormal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls the base first and then reapplies this player's layout: no fullscreen button, the
        // full bottom bar shown and the thin progress bar hidden.
        super.changeUiToNormal();
        fullscreenButton.setVisibility(GONE);
        bottomContainer.setVisibility(VISIBLE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(INVISIBLE);
        mPauseCenterIcon.setVisibility(View.GONE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn,
                                        int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        if (PatchProxy.proxy(new Object[]{topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout}, this, changeQuickRedirect, false, 15164, new Class[]{int.class, int.class, int.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Super is not called. The bottomCon, startBtn and bottomPro arguments are not applied, so
        // the bottom bars and start button keep the state that updateStartImage and
        // onClickUiToggle give them.
        topContainer.setVisibility(topCon);
        loadingProgressBar.setVisibility(loadingPro);
        posterImageView.setVisibility(posterImg);
        mRetryLayout.setVisibility(retryLayout);
        // The start button is always set to the pause image here; updateStartImage later replaces
        // it for the states that need the play image.
        startButton.setImageResource(R.drawable.jz_click_pause_selector);
        mPauseCenterIcon.setVisibility(View.GONE);
    }

    @Override
    public void dissmissControlView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is hidden in the normal, auto-complete and error states. The hide is posted, so
        // it runs after the current callback returns.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            post(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15169, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only the top bar is hidden; the bottom bar keeps whatever state the tap toggling
                // left it in.
                topContainer.setVisibility(INVISIBLE);
            });
        }
    }

    @Override
    public void clickStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.clickStart();
    }

    @Override
    public void onClickUiToggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
        // Set after super.onClickUiToggle, so the top bar stays hidden whatever the base toggle
        // did.
        topContainer.setVisibility(GONE);

        // The error state and onlyPlay both stop here, so no callback fires and the bottom bar is
        // not toggled.
        if (state == STATE_ERROR) {
            return;
        }

        if (onlyPlay) {
            return;
        }

        if (mVideoClickCallback != null) {
            // The pause and auto-complete states ask to resume and the preparing to playing states
            // ask to pause. Any other state sends nothing.
            if (state == STATE_PAUSE || state == STATE_AUTO_COMPLETE) {
                // 点击暂停状态的视频后恢复播放
                mVideoClickCallback.clickToResumeVideo();
            } else if (state == STATE_PLAYING || state == STATE_PREPARED || state == STATE_PREPARING
                    || state == STATE_PREPARING_PLAYING || state == STATE_PREPARING_CHANGE_URL) {
                mVideoClickCallback.clickToPauseVideo();
            }
        }

        // The bars swap on each tap. For example, a tap while playing with the full bar visible
        // first sends clickToPauseVideo, then hides the full bar, shows the thin bar and calls
        // showSmallDesLayout. The next tap reverses the bars.
        if (bottomContainer.getVisibility() == VISIBLE) {
            bottomContainer.setVisibility(GONE);
            bottomProgressBar.setVisibility(VISIBLE);
            if (mVideoControllerCallback != null) {
                mVideoControllerCallback.showSmallDesLayout();
            }
        } else {
            bottomContainer.setVisibility(VISIBLE);
            bottomProgressBar.setVisibility(GONE);
            if (mVideoControllerCallback != null) {
                mVideoControllerCallback.hideSmallDesLayout();
            }
        }
    }

    @Override
    public void updateStartImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15168, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // In the normal and preparing states, onlyPlay keeps the full bottom bar visible and skips
        // the description callback.
        if (state == STATE_NORMAL || state == STATE_PREPARING) {
            // The onlyPlay branch returns before the description callback, so the callback's
            // layout is left untouched.
            if (onlyPlay) {
                bottomContainer.setVisibility(VISIBLE);
                bottomProgressBar.setVisibility(GONE);
                return;
            }
            bottomContainer.setVisibility(GONE);
            bottomProgressBar.setVisibility(VISIBLE);
            if (mVideoControllerCallback != null) {
                mVideoControllerCallback.showSmallDesLayout();
            }
        } else if (state == STATE_PLAYING) {
            // While playing, the start button shows the pause image and the replay text is
            // removed.
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            mPauseCenterIcon.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            // On error both bottom bars go away and the start button stays invisible but keeps its
            // space.
            bottomContainer.setVisibility(GONE);
            bottomProgressBar.setVisibility(GONE);
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
            if (mVideoControllerCallback != null) {
                mVideoControllerCallback.hideSmallDesLayout();
            }
        } else if (state == STATE_AUTO_COMPLETE) {
            // On completion the play image and the replay text are shown together.
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            startButton.setVisibility(View.VISIBLE);
            replayTextView.setVisibility(View.VISIBLE);
        } else if (state == STATE_PAUSE) {
            // Only the pause state shows the centre pause icon. The other branches hide it or leave
            // it as it is.
            mPauseCenterIcon.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            startButton.setVisibility(View.VISIBLE);
            replayTextView.setVisibility(View.GONE);
            topContainer.setVisibility(View.GONE);
        } else {
            // Covers any state not matched above and resets the start button to play, with no
            // centre icon and no replay text.
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            startButton.setVisibility(View.VISIBLE);
            replayTextView.setVisibility(View.GONE);
            topContainer.setVisibility(View.GONE);
            mPauseCenterIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Can be replaced or cleared with null at any time, because every use checks for null.
     */
    public void setVideoControllerCallback(IVideoControllerCallbak videoControllerCallback) {
        mVideoControllerCallback = videoControllerCallback;
    }

    public void setVideoClickCallback(IVideoClickCallBack videoClickCallback) {
        mVideoClickCallback = videoClickCallback;
    }


    /**
     * 主要用于控制视频暂停和播放控制器的显示与隐藏
     */
    public void setOnlyPlay(boolean onlyPlay) {
        this.onlyPlay = onlyPlay;
    }
}
