/*
 * Stand-in for the video player library's standard player (cn.jzvd.JzvdStd of a customised fork
 * of JiaoZiVideoPlayer): the controls over Jzvd's states. A subclass may name its own layout
 * (getLayoutId); each control is taken from it by the library's id names (start, poster,
 * layout_top, layout_bottom, surface_container, fullscreen, loading, bottom_progress,
 * retry_layout, retry_btn, replay_text, title, back, start_layout, pause_center_icon) and built in
 * code where the layout has none. The states show the controls as the library does (normal:
 * poster and play button; preparing: loading; playing: controls clear, a tap shows them and they
 * hide again after 2.5 s; pause: controls and the fork's centre pause icon; complete: replay;
 * error: retry). The fork's double-tap listener (b_2) is told of two taps on the picture.
 */
package cn.jzvd;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the standard player's controls over the base player and switches their visibility as
 * state callbacks arrive: each onState method calls one changeUiTo method, whose
 * setAllControlsVisiblity call is then adjusted by updateStartImage. Unlike the library's standard
 * player, this stub defines no seek, volume or brightness dialogs and no clarity popup. A tap on
 * the picture only toggles the controls or reports a double tap.
 */
public class JzvdStd extends Jzvd {

    /** Told when the user taps the picture twice in quick succession. */
    public interface b_2 {
        void onVideoDoubleClick();
    }

    public ImageView backButton;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    public TextView titleTextView;
    public ImageView posterImageView;
    public TextView replayTextView;
    public TextView mRetryBtn;
    public LinearLayout mRetryLayout;
    /** The fork's layout around the start button. */
    public ViewGroup startButtonLayout;
    /** The fork's pause icon in the middle of the picture, shown while paused. */
    public ImageView mPauseCenterIcon;

    private b_2 videoDoubleClickListener;
    private long lastSurfaceClickTime;
    private Runnable dismissControlViewRunnable;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Returns 0, where the library returns its standard layout resource, so init builds every
        // control in code unless a subclass names its own layout.
        return 0;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        boolean fromLayout = getLayoutId() != 0;
        if (fromLayout) {
            inflate(context, getLayoutId(), this);
        }
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;

        textureViewContainer = pick(fromLayout, "surface_container", textureViewContainer, this, new LayoutParams(match, match));
        posterImageView = pick(fromLayout, "poster", new ImageView(context), this, new LayoutParams(match, match));
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        topContainer = pick(fromLayout, "layout_top", topContainer, this, new LayoutParams(match, 48 * dp, Gravity.TOP));
        backButton = pick(fromLayout, "back", new ImageView(context), topContainer, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        titleTextView = pick(fromLayout, "title", new TextView(context), topContainer, new LinearLayout.LayoutParams(0, wrap, 1f));
        bottomContainer = pick(fromLayout, "layout_bottom", bottomContainer, this, new LayoutParams(match, 40 * dp, Gravity.BOTTOM));
        currentTimeTextView = pick(fromLayout, "current", currentTimeTextView, bottomContainer, new LinearLayout.LayoutParams(wrap, wrap));
        progressBar = pick(fromLayout, "bottom_seek_progress", progressBar, bottomContainer, new LinearLayout.LayoutParams(0, wrap, 1f));
        totalTimeTextView = pick(fromLayout, "total", totalTimeTextView, bottomContainer, new LinearLayout.LayoutParams(wrap, wrap));
        fullscreenButton = pick(fromLayout, "fullscreen", fullscreenButton, bottomContainer, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        bottomProgressBar = pick(fromLayout, "bottom_progress",
                new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal), this, new LayoutParams(match, 2 * dp, Gravity.BOTTOM));
        loadingProgressBar = pick(fromLayout, "loading", new ProgressBar(context), this, new LayoutParams(48 * dp, 48 * dp, Gravity.CENTER));
        startButtonLayout = pick(fromLayout, "start_layout", new LinearLayout(context), this, new LayoutParams(wrap, wrap, Gravity.CENTER));
        if (startButtonLayout instanceof LinearLayout) {
            ((LinearLayout) startButtonLayout).setOrientation(LinearLayout.VERTICAL);
        }
        startButton = pick(fromLayout, "start", startButton, startButtonLayout, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        replayTextView = pick(fromLayout, "replay_text", new TextView(context), startButtonLayout, new LinearLayout.LayoutParams(wrap, wrap));
        mRetryLayout = pick(fromLayout, "retry_layout", new LinearLayout(context), this, new LayoutParams(wrap, wrap, Gravity.CENTER));
        mRetryBtn = pick(fromLayout, "retry_btn", new TextView(context), mRetryLayout, new LinearLayout.LayoutParams(wrap, wrap));
        mPauseCenterIcon = pick(fromLayout, "pause_center_icon", new ImageView(context), this, new LayoutParams(wrap, wrap, Gravity.CENTER));
        setImage(mPauseCenterIcon, "jz_click_play_selector");
        mPauseCenterIcon.setVisibility(GONE);
        // As the library's layout: the retry button and the replay word have their words, and the
        // retry layout waits hidden for an error.
        if (mRetryBtn.getText().length() == 0) {
            mRetryBtn.setText("点击重试");
        }
        if (replayTextView.getText().length() == 0) {
            replayTextView.setText("重播");
        }
        replayTextView.setVisibility(GONE);
        mRetryLayout.setVisibility(INVISIBLE);

        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        posterImageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        mRetryBtn.setOnClickListener(this);
        dismissControlViewRunnable = this::dissmissControlView;
    }

    /** The control with this id name in the player's layout, else the given one added to parent. */
    @SuppressWarnings("unchecked")
    private <T extends View> T pick(boolean fromLayout, String idName, T fallback, ViewGroup parent, ViewGroup.LayoutParams lp) {
        if (fromLayout) {
            // Looks the id up by name at run time instead of through the library's R class. A
            // missing id, or a found view of another class than the fallback, leaves the control
            // built in code.
            int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
            View found = id != 0 ? findViewById(id) : null;
            if (found != null && fallback.getClass().isInstance(found)) {
                return (T) found;
            }
        }
        if (fallback.getParent() instanceof ViewGroup) {
            ((ViewGroup) fallback.getParent()).removeView(fallback);
        }
        parent.addView(fallback, lp);
        return fallback;
    }

    private void setImage(ImageView view, String drawableName) {
        int id = getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName());
        if (id != 0) {
            view.setImageResource(id);
        }
    }

    public void setVideoDoubleClickListener(b_2 listener) {
        videoDoubleClickListener = listener;
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        titleTextView.setText(jzDataSource.title);
        if (screen == SCREEN_FULLSCREEN) {
            setScreenFullscreen();
        } else {
            setScreenNormal();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == posterImageView) {
            clickPoster();
        } else if (v == textureViewContainer) {
            long now = SystemClock.uptimeMillis();
            if (videoDoubleClickListener != null && now - lastSurfaceClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                lastSurfaceClickTime = 0;
                videoDoubleClickListener.onVideoDoubleClick();
                return;
            }
            lastSurfaceClickTime = now;
            onClickUiToggle();
        } else if (v == backButton) {
            backPress();
        } else if (v == mRetryBtn) {
            // With no current URL a retry tap does nothing at all; with one, the whole video is
            // simply started again.
            if (jzDataSource != null && jzDataSource.getCurrentUrl() != null) {
                startVideo();
            }
        }
    }

    protected void clickPoster() {
        // A poster tap with no current URL is silently ignored here, while the library shows a
        // short toast.
        if (jzDataSource == null || jzDataSource.getCurrentUrl() == null) {
            return;
        }
        if (state == STATE_NORMAL) {
            clickStart();
        } else if (state == STATE_AUTO_COMPLETE) {
            onClickUiToggle();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        changeUiToNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        changeUiToPreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        changeUiToPlayingClear();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        changeUiToPauseShow();
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        changeUiToError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        changeUiToComplete();
        cancelDismissControlViewTimer();
        bottomProgressBar.setProgress(100);
    }

    @Override
    public void reset() {
        cancelDismissControlViewTimer();
        super.reset();
    }

    /** A tap on the picture shows the controls, or clears them when shown. */
    public void onClickUiToggle() {
        if (state == STATE_PREPARING) {
            changeUiToPreparing();
        } else if (state == STATE_PLAYING) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
                startDismissControlViewTimer();
            }
        } else if (state == STATE_PAUSE) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        }
    }

    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        postDelayed(dismissControlViewRunnable, 2500);
    }

    public void cancelDismissControlViewTimer() {
        if (dismissControlViewRunnable != null) {
            removeCallbacks(dismissControlViewRunnable);
        }
    }

    /** Hides the controls of a playing video (the timer's end), leaving the thin progress bar. */
    public void dissmissControlView() {
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            bottomContainer.setVisibility(INVISIBLE);
            topContainer.setVisibility(INVISIBLE);
            startButton.setVisibility(INVISIBLE);
            if (screen != SCREEN_TINY) {
                bottomProgressBar.setVisibility(VISIBLE);
            }
        }
    }

    public void changeUiToNormal() {
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPreparing() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPlayingShow() {
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPlayingClear() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPauseShow() {
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPauseClear() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToComplete() {
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToError() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        updateStartImage();
    }

    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(forceCloseLoading ? INVISIBLE : loadingPro);
        posterImageView.setVisibility(posterImg);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(retryLayout);
    }

    /** The start button's image for the state; the centre pause icon shows while paused. */
    public void updateStartImage() {
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            setImage(startButton, "jz_click_pause_selector");
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            setImage(startButton, "jz_click_replay_selector");
            replayTextView.setVisibility(VISIBLE);
        } else {
            setImage(startButton, "jz_click_play_selector");
            replayTextView.setVisibility(GONE);
        }
        mPauseCenterIcon.setVisibility(state == STATE_PAUSE ? VISIBLE : GONE);
    }

    public void changeStartButtonSize(int size) {
        ViewGroup.LayoutParams lp = startButton.getLayoutParams();
        lp.width = size;
        lp.height = size;
        startButton.setLayoutParams(lp);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        backButton.setVisibility(GONE);
        changeStartButtonSize(Math.round(48 * getResources().getDisplayMetrics().density));
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        backButton.setVisibility(VISIBLE);
        changeStartButtonSize(Math.round(60 * getResources().getDisplayMetrics().density));
    }
}
