/*
 * Stand-in for the video player library's player view (cn.jzvd.Jzvd of a customised fork of
 * JiaoZiVideoPlayer; the served 7.7.0 lacks the fork's members the app calls). A view that plays
 * one data source through its media engine (JZMediaInterface, created by class on start) with the
 * library's states: normal, preparing, prepared, playing, pause, auto complete, error. Only one
 * player plays at a time (CURRENT_JZVD). The fork's additions: the play button callback (a_2),
 * the retry-on-error callback (c, asked once after an error), and switches that mute the video
 * and hide the loading spinner. Full screen moves the view into the activity's window. Subclasses
 * (JzvdStd) own the controls; this class handles the start button and the full screen button.
 */
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Constructor;

public abstract class Jzvd extends FrameLayout implements View.OnClickListener {
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;
    public static final int SCREEN_TINY = 2;

    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARING_CHANGE_URL = 2;
    public static final int STATE_PREPARING_PLAYING = 3;
    public static final int STATE_PREPARED = 4;
    public static final int STATE_PLAYING = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_AUTO_COMPLETE = 7;
    public static final int STATE_ERROR = 8;

    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER = 0;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP = 2;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL = 3;

    public static Jzvd CURRENT_JZVD;
    public static int VIDEO_IMAGE_DISPLAY_TYPE = 0;
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /** The state a player had when its activity paused, restored on resume. */
    public static int ON_PLAY_PAUSE_TMP_STATE = 0;

    /** Told when the user starts (or resumes) or pauses the video with the play button. */
    public interface a_2 {
        void onStartClick();

        void onStopClick();
    }

    /** Asked once after playback fails, to try again (for example on another engine). */
    public interface c {
        void retry();
    }

    public int state = STATE_IDLE;
    public int screen = SCREEN_NORMAL;
    public JZDataSource jzDataSource;
    public int widthRatio = 0;
    public int heightRatio = 0;
    public Class mediaInterfaceClass;
    public JZMediaInterface mediaInterface;
    public int videoRotation = 0;
    public int seekToManulPosition = -1;
    public long seekToInAdvance = 0;
    public boolean preloading = false;

    public ImageView startButton;
    public SeekBar progressBar;
    public ImageView fullscreenButton;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;

    protected boolean forceCloseVolum;
    protected boolean forceCloseLoading;
    private a_2 playBtnClickCallback;
    private c retryOnErrorCallback;
    private boolean retriedOnError;
    private ViewGroup normalParent;
    private ViewGroup.LayoutParams normalLayoutParams;
    private int normalIndex;

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout the player inflates; 0 builds the controls in code. */
    public abstract int getLayoutId();

    public void init(Context context) {
        startButton = new ImageView(context);
        fullscreenButton = new ImageView(context);
        progressBar = new SeekBar(context);
        currentTimeTextView = new TextView(context);
        totalTimeTextView = new TextView(context);
        textureViewContainer = new FrameLayout(context);
        topContainer = new LinearLayout(context);
        bottomContainer = new LinearLayout(context);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
    }

    public static void setCurrentJzvd(Jzvd jzvd) {
        if (CURRENT_JZVD != null && CURRENT_JZVD != jzvd) {
            CURRENT_JZVD.reset();
        }
        CURRENT_JZVD = jzvd;
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
            CURRENT_JZVD = null;
        }
    }

    /** The activity pauses: a playing video pauses (and resumes with goOnPlayOnResume). */
    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD == null) {
            return;
        }
        int state = CURRENT_JZVD.state;
        if (state == STATE_AUTO_COMPLETE || state == STATE_NORMAL || state == STATE_ERROR) {
            releaseAllVideos();
        } else if (state != STATE_PREPARING) {
            ON_PLAY_PAUSE_TMP_STATE = state;
            CURRENT_JZVD.onStatePause();
            if (CURRENT_JZVD.mediaInterface != null) {
                CURRENT_JZVD.mediaInterface.pause();
            }
        }
    }

    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PAUSE) {
            if (ON_PLAY_PAUSE_TMP_STATE == STATE_PAUSE) {
                CURRENT_JZVD.onStatePause();
            } else {
                CURRENT_JZVD.onStatePlaying();
                CURRENT_JZVD.mediaInterface.start();
            }
            ON_PLAY_PAUSE_TMP_STATE = 0;
        }
    }

    /** Back: a full screen player returns to its place (true); otherwise false. */
    public static boolean backPress() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.screen == SCREEN_FULLSCREEN) {
            CURRENT_JZVD.gotoNormalScreen();
            return true;
        }
        return false;
    }

    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        this.jzDataSource = jzDataSource;
        this.screen = screen;
        this.mediaInterfaceClass = mediaInterfaceClass;
        onStateNormal();
    }

    public void setUp(String url, String title, int screen, Class mediaInterfaceClass) {
        setUp(new JZDataSource(url, title), screen, mediaInterfaceClass);
    }

    public void setPlayBtnClickCallback(a_2 callback) {
        playBtnClickCallback = callback;
    }

    public void setRetryOnErrorCallback(c callback) {
        retryOnErrorCallback = callback;
        retriedOnError = false;
    }

    /** Mutes the video (the fork's setting, for autoplay in lists). */
    public void setForceCloseVolum(boolean close) {
        forceCloseVolum = close;
        if (mediaInterface != null && close) {
            mediaInterface.setVolume(0f, 0f);
        }
    }

    /** Keeps the loading spinner hidden (the fork's setting, for autoplay in lists). */
    public void setForceCloseLoading(boolean close) {
        forceCloseLoading = close;
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            clickStart();
        } else if (v == fullscreenButton) {
            if (state == STATE_AUTO_COMPLETE) {
                return;
            }
            if (screen == SCREEN_FULLSCREEN) {
                backPress();
            } else {
                gotoFullscreen();
            }
        }
    }

    /** The play button: starts, pauses or resumes the video, telling the play button callback. */
    public void clickStart() {
        if (jzDataSource == null || jzDataSource.getCurrentUrl() == null) {
            return;
        }
        if (playBtnClickCallback != null) {
            if (state == STATE_PLAYING) {
                playBtnClickCallback.onStopClick();
            } else {
                playBtnClickCallback.onStartClick();
            }
        }
        if (state == STATE_NORMAL || state == STATE_AUTO_COMPLETE || state == STATE_ERROR) {
            startVideo();
        } else if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    public void startVideo() {
        setCurrentJzvd(this);
        try {
            Constructor<JZMediaInterface> constructor = mediaInterfaceClass.getConstructor(Jzvd.class);
            mediaInterface = constructor.newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("no media engine " + mediaInterfaceClass, e);
        }
        onStatePreparing();
        mediaInterface.prepare();
    }

    /** Prepares without playing; startVideoAfterPreloading then plays it. */
    public void startPreloading() {
        preloading = true;
        startVideo();
    }

    public void startVideoAfterPreloading() {
        if (state == STATE_PREPARED) {
            preloading = false;
            mediaInterface.start();
            onStatePlaying();
        } else {
            preloading = false;
            startVideo();
        }
    }

    public void onPrepared() {
        state = STATE_PREPARED;
        if (forceCloseVolum) {
            mediaInterface.setVolume(0f, 0f);
        }
        if (seekToInAdvance != 0) {
            mediaInterface.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        }
        if (!preloading) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    public void onCompletion() {
        onStateAutoComplete();
        if (mediaInterface != null) {
            mediaInterface.release();
        }
        if (screen == SCREEN_FULLSCREEN) {
            gotoNormalScreen();
        }
    }

    public void onError(int what, int extra) {
        // MediaPlayer's -38 (called in a wrong state) is not a playback failure.
        if (what == 38 || extra == -38 || what == -38 || extra == 38 || extra == -19) {
            return;
        }
        onStateError();
        if (mediaInterface != null) {
            mediaInterface.release();
        }
        if (retryOnErrorCallback != null && !retriedOnError) {
            retriedOnError = true;
            retryOnErrorCallback.retry();
        }
    }

    public void onInfo(int what, int extra) {
    }

    public void onVideoSizeChanged(int width, int height) {
    }

    public void setBufferProgress(int bufferProgress) {
    }

    public void onStateNormal() {
        state = STATE_NORMAL;
    }

    public void onStatePreparing() {
        state = STATE_PREPARING;
    }

    public void onStatePlaying() {
        state = STATE_PLAYING;
    }

    public void onStatePause() {
        state = STATE_PAUSE;
    }

    public void onStateError() {
        state = STATE_ERROR;
    }

    public void onStateAutoComplete() {
        state = STATE_AUTO_COMPLETE;
        progressBar.setProgress(100);
    }

    /** Back to the normal state; the engine is released. */
    public void reset() {
        onStateNormal();
        if (mediaInterface != null) {
            mediaInterface.release();
        }
    }

    public void gotoFullscreen() {
        Activity activity = JZUtils.scanForActivity(getContext());
        if (activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalLayoutParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setScreenFullscreen();
        JZUtils.hideStatusBar(activity);
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
        JZUtils.hideSystemUI(activity);
    }

    public void gotoNormalScreen() {
        Activity activity = JZUtils.scanForActivity(getContext());
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (normalParent != null) {
            normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalLayoutParams);
            normalParent = null;
        }
        setScreenNormal();
        if (activity != null) {
            JZUtils.showStatusBar(activity);
            activity.setRequestedOrientation(NORMAL_ORIENTATION);
            JZUtils.showSystemUI(activity);
        }
    }

    public void setScreenNormal() {
        screen = SCREEN_NORMAL;
    }

    public void setScreenFullscreen() {
        screen = SCREEN_FULLSCREEN;
    }
}
