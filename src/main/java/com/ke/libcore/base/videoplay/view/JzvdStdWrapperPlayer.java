/*
 * A JzvdStd video player with most stock controls removed. The top bar is kept hidden and the
 * center pause icon appears only while paused. A tap on the video toggles between the full bottom
 * control bar and a thin progress bar, and tells a SmallDesLayoutListener to show or hide its
 * description layout at the same moment. Taps also report pause or resume intent to a
 * PlayControlListener. The onlyPlay flag set through setOnlyPlay stops both callbacks and the bar
 * toggle on taps, and keeps the full bottom bar in the normal and preparing states. Each method
 * first asks PatchProxy and returns at once when the call is reported as supported.
 */
package com.ke.libcore.base.videoplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.ke.libcore.base.R;
import com.ke.libcore.base.videoplay.PlayControlListener;
import com.ke.libcore.base.videoplay.SmallDesLayoutListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JzvdStdWrapperPlayer extends JzvdStd {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Told to show its layout when the bottom bar collapses to the progress bar, and to hide it
     * when the bar expands or an error occurs; may stay null, since every use is null-checked.
     */
    private SmallDesLayoutListener videoControllerCallback;
    /**
     * Receives pause or resume intent from taps; when null, taps only toggle the bars.
     */
    private PlayControlListener videoClickCallback;
    /**
     * Read by onClickUiToggle and updateStartImage; false until setOnlyPlay changes it.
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
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2356, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The visibility changes below come after super.init, so they override whatever the parent
        // set for these views.
        super.init(context);
        // INVISIBLE rather than GONE keeps the bar's layout space until changeUiToNormal makes it
        // VISIBLE.
        bottomContainer.setVisibility(INVISIBLE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(INVISIBLE);
        // FIT_CENTER shows the whole poster at its own aspect ratio, letterboxed instead of
        // cropped.
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPauseCenterIcon.setVisibility(GONE);
    }

    @Override
    public void changeUiToNormal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.changeUiToNormal();
        // After the parent resets the normal-state UI, the fullscreen button is removed and the
        // bottom bar is forced visible, while the top bar, thin progress bar and center icon stay
        // hidden.
        fullscreenButton.setVisibility(GONE);
        bottomContainer.setVisibility(VISIBLE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        mPauseCenterIcon.setVisibility(GONE);
    }

    /**
     * 控制视图
     */
    @Override
    public void setAllControlsVisiblity(int top, int bottom, int start, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        if (PatchProxy.proxy(new Object[]{new Integer(top), new Integer(bottom), new Integer(start), new Integer(loadingPro), new Integer(posterImg), new Integer(bottomPro), new Integer(retryLayout)}, this, changeQuickRedirect, false, 2358, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the top, loading, poster and retry visibilities are applied. The bottom, start and
        // bottomPro arguments are not used, so those views follow init, changeUiToNormal,
        // onClickUiToggle and updateStartImage instead. The start button is reset to the pause
        // drawable on every call.
        topContainer.setVisibility(top);
        loadingProgressBar.setVisibility(loadingPro);
        posterImageView.setVisibility(posterImg);
        mRetryLayout.setVisibility(retryLayout);
        startButton.setImageResource(R.drawable.jz_click_pause_selector);
        mPauseCenterIcon.setVisibility(GONE);
    }

    /**
     * 移除控制视图，隐藏顶部区域
     */
    @Override
    public void dissmissControlView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent is not called, so the only effect is hiding the top container. Nothing is
        // hidden in the normal, error and complete states.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            // post queues the hide on the view's message queue, so it runs after the code now
            // executing on the UI thread.
            post(this::hideTopContainer);
        }
    }

    private void hideTopContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        topContainer.setVisibility(INVISIBLE);
    }

    @Override
    public void clickStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.clickStart();
    }

    /**
     * 暂停和点空白的回调
     */
    @Override
    public void onClickUiToggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first, so its own control changes are in place before the top bar is hidden
        // and the bars are toggled below.
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
        topContainer.setVisibility(GONE);// 点击空白处 仍然隐藏顶部区域
        // In the error state neither the callbacks nor the bottom toggle run.
        if (state == STATE_ERROR) {
            return;
        }
        // Only-play mode also stops here, so the host hears nothing about taps and the bottom bar
        // keeps its current visibility.
        if (onlyPlay) {
            return;
        }
        //中间图标状态
        if (videoClickCallback != null) {
            // Pause and complete report resume, and the preparing to playing states report pause.
            // Any other state reports nothing.
            if (state == STATE_PAUSE || state == STATE_AUTO_COMPLETE) {
                videoClickCallback.clickToResumeVideo();
            } else if (state == STATE_PLAYING || state == STATE_PREPARED || state == STATE_PREPARING || state == STATE_PREPARING_PLAYING || state == STATE_PREPARING_CHANGE_URL) {
                videoClickCallback.clickToPauseVideo();
            }
        }


        // The bar's current visibility decides the toggle. VISIBLE collapses it to the thin
        // progress bar and shows the host layout. Anything else, including INVISIBLE right after
        // init, expands it and hides the host layout.
        if (bottomContainer.getVisibility() == VISIBLE) {
            bottomContainer.setVisibility(GONE);
            bottomProgressBar.setVisibility(VISIBLE);
            if (videoControllerCallback != null) {
                videoControllerCallback.showSmallDesLayout();
            }
        } else {
            bottomContainer.setVisibility(VISIBLE);
            bottomProgressBar.setVisibility(GONE);
            if (videoControllerCallback != null) {
                videoControllerCallback.hideSmallDesLayout();
            }
        }
    }

    /**
     * 控制中间暂停和开始按钮
     */
    @Override
    public void updateStartImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent is not called, so every state's visibility is decided here. In the normal and
        // preparing states, only-play mode shows the full bottom container and skips the listener.
        if (state == STATE_NORMAL || state == STATE_PREPARING) {
            if (onlyPlay) {
                bottomContainer.setVisibility(VISIBLE);
                bottomProgressBar.setVisibility(GONE);
                return;
            }
            // Outside only-play mode these states collapse to the thin progress bar and show the
            // host layout, the same result as a tap on a visible bar.
            bottomContainer.setVisibility(GONE);
            bottomProgressBar.setVisibility(VISIBLE);
            if (videoControllerCallback != null) {
                videoControllerCallback.showSmallDesLayout();
            }

        } else if (state == STATE_PLAYING) {
            // Playing shows the pause drawable and hides the replay text and center icon; both
            // bars are left as they are.
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            mPauseCenterIcon.setVisibility(GONE);
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            // 几乎完全沉浸
            bottomContainer.setVisibility(GONE);
            bottomProgressBar.setVisibility(GONE);
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(View.GONE);
            if (videoControllerCallback != null) {
                videoControllerCallback.hideSmallDesLayout();
            }
        } else if (state == STATE_AUTO_COMPLETE) {
            // Completion shows the play drawable with the replay text but does not touch the
            // center icon or the bars.
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(View.VISIBLE);
        } else if (state == STATE_PAUSE) {
            // The only place in this class that makes the center pause icon visible.
            mPauseCenterIcon.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(View.GONE);
            topContainer.setVisibility(GONE);
        } else {
            //只显示播放按钮
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            // Any remaining state gets a plain play button, with the replay text, top bar and
            // center icon hidden.
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(View.GONE);
            topContainer.setVisibility(GONE);
            mPauseCenterIcon.setVisibility(GONE);
        }
    }


    /**
     * Passing null is allowed, because each call site checks for null.
     */
    public void setVideoControllerCallback(SmallDesLayoutListener videoControllerCallback) {
        this.videoControllerCallback = videoControllerCallback;
    }


    public void setVideoClickCallback(PlayControlListener videoClickCallback) {
        this.videoClickCallback = videoClickCallback;
    }


    /**
     * Takes effect on the next tap or updateStartImage call; views already shown are not changed
     * here.
     */
    public void setOnlyPlay(boolean onlyPlay) {
        this.onlyPlay = onlyPlay;
    }

}
