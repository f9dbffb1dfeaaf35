/*
 * Customizes the JzvdStd player view so its controls fit this screen. init and changeUiToNormal
 * hide the top bar, the fullscreen button and the center pause icon. setAllControlsVisiblity
 * applies only some of the requested visibilities and always puts the pause image on the start
 * button. onClickUiToggle and updateStartImage switch between the bottom control bar and the thin
 * bottom progress bar based on state and the onlyPlay flag. They also tell the optional
 * IVideoControllerCallbak to show or hide its small description layout. Each overridden method
 * first asks PatchProxy with changeQuickRedirect and returns early when the proxy reports the call
 * as handled.
 */
package com.cydetec.jinggong.activity.videoplaydetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.videoplaydetail.IVideoControllerCallbak;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JzvdStdWrapperPlayer extends JzvdStd {
    /**
     * Static, so it is shared by all instances and passed to each PatchProxy.proxy check in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional listener; every use below is null-checked, so the player works with no callback
     * set.
     */
    private IVideoControllerCallbak mVideoControllerCallback;
    /**
     * When true, onClickUiToggle stops before toggling the bars, and updateStartImage keeps the
     * bottom control bar visible in states 0 and 1 instead of showing the thin progress bar.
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
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11590, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(context);
        // Runs after the parent has built its views, so these visibilities win; FIT_CENTER scales
        // the whole poster to fit the view instead of cropping it.
        bottomContainer.setVisibility(View.INVISIBLE);
        topContainer.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(INVISIBLE);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPauseCenterIcon.setVisibility(View.GONE);
    }

    @Override
    public void changeUiToNormal() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11591, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.changeUiToNormal();
        // Runs after the parent resets the normal UI so these settings are not overwritten: the
        // bottom bar is shown, while the fullscreen button, top bar, thin progress bar and center
        // pause icon stay hidden.
        fullscreenButton.setVisibility(GONE);
        bottomContainer.setVisibility(VISIBLE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(INVISIBLE);
        mPauseCenterIcon.setVisibility(GONE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        if (PatchProxy.proxy(new Object[]{topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout}, this, changeQuickRedirect, false, 11592, new Class[]{int.class, int.class, int.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // bottomCon, startBtn and bottomPro are not applied here, so the bottom bar, start button
        // and thin progress bar keep whatever onClickUiToggle and updateStartImage last gave them.
        topContainer.setVisibility(topCon);

        loadingProgressBar.setVisibility(loadingPro);
        posterImageView.setVisibility(posterImg);
        mRetryLayout.setVisibility(retryLayout);
        // 修改双击开始或者暂停播放的图片
        startButton.setImageResource(R.drawable.jz_click_pause_selector);
        mPauseCenterIcon.setVisibility(View.GONE);
    }

    @Override
    public void dissmissControlView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11593, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // States 0, 8 and 7 leave the top bar untouched; for any other state the hide is posted to
        // the view's queue, so it runs on the UI thread after the current work finishes.
        if (state != 0
                && state != 8
                && state != 7) {
            post(() -> {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11596, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                topContainer.setVisibility(INVISIBLE);
            });
        }
    }

    @Override
    public void onClickUiToggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11594, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The parent toggle runs first, then the top bar is forced hidden whatever the parent did.
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
        topContainer.setVisibility(GONE);
        // In state 8, or when onlyPlay is set, the bottom bars keep what the parent and
        // updateStartImage set.
        if (state == 8) {
            return;
        }
        if (onlyPlay) {
            return;
        }
        // Swaps the two bottom views: a visible control bar gives way to the thin progress bar
        // with the description shown; otherwise the control bar returns and the description is
        // hidden.
        if (bottomContainer.getVisibility() == VISIBLE) {
            bottomContainer.setVisibility(View.GONE);
            bottomProgressBar.setVisibility(View.VISIBLE);
            if (mVideoControllerCallback != null) {
                mVideoControllerCallback.showSmallDesLayout();
            }
        } else {
            bottomContainer.setVisibility(View.VISIBLE);
            bottomProgressBar.setVisibility(View.GONE);
            if (mVideoControllerCallback != null) {
                mVideoControllerCallback.hideSmallDesLayout();
            }
        }
    }

    /**
     * 根据播放状态切换开始按钮、重播文字、底部栏和描述布局的显示
     */
    @Override
    public void updateStartImage() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11595, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each branch sets its own mix of bar, button and replay-text visibility; any state not
        // listed falls to the final else, which shows the play image with the replay text and
        // pause icon hidden.
        if (state == 0 || state == 1) {
            // For example, with onlyPlay true in state 0 the control bar stays and no callback
            // runs; with it false the thin progress bar shows and showSmallDesLayout is called.
            if (onlyPlay) {
                bottomContainer.setVisibility(View.VISIBLE);
                bottomProgressBar.setVisibility(View.GONE);
            } else {
                bottomContainer.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.VISIBLE);
                if (mVideoControllerCallback != null) {
                    mVideoControllerCallback.showSmallDesLayout();
                }
            }
        } else if (state == 5) {
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            mPauseCenterIcon.setVisibility(GONE);
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == 8) {
            bottomContainer.setVisibility(GONE);
            bottomProgressBar.setVisibility(GONE);
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
            if (mVideoControllerCallback != null) {
                mVideoControllerCallback.hideSmallDesLayout();
            }
        } else if (state == 7) {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(VISIBLE);
        } else if (state == 6) {
            mPauseCenterIcon.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(GONE);
            topContainer.setVisibility(View.GONE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(GONE);
            topContainer.setVisibility(View.GONE);
            mPauseCenterIcon.setVisibility(GONE);
        }
    }

    /**
     * Null is accepted; every call on this listener checks for null first.
     */
    public void setVideoControllerCallback(IVideoControllerCallbak mVideoControllerCallback){
        this.mVideoControllerCallback = mVideoControllerCallback;
    }

    /**
     * Only read by later calls to onClickUiToggle and updateStartImage; setting it does not
     * refresh the current UI.
     */
    public void setOnlyPlay(boolean onlyPlay) {
        this.onlyPlay = onlyPlay;
    }

}
