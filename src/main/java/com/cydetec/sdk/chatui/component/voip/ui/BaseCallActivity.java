/*
 * Lays out the shared life of a call screen on top of ChatUiBaseActivity. onCreate reads the
 * caller extras, builds the audio controller and presenter, lets the subclass inflate and wire its
 * views, then registers on the chat event bus; onDestroy undoes each step. Main-thread subscribers
 * turn call events into calls of the abstract view methods. A hang-up or close shows the finished
 * view and closes the screen after FINISH_DELAY_MS. TimerRunnable and CallAudioController are
 * helpers for the talk timer and audio focus, which the subclass drives.
 */
package com.cydetec.sdk.chatui.component.voip.ui;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;

import com.cydetec.sdk.chatui.base.ChatUiBaseActivity;
import com.cydetec.sdk.chatui.component.voip.bean.UiResponseBean;
import com.cydetec.sdk.chatui.component.voip.event.CallConnectingEvent;
import com.cydetec.sdk.chatui.component.voip.event.CallEstablishEvent;
import com.cydetec.sdk.chatui.component.voip.event.CloseDialingUIEvent;
import com.cydetec.sdk.chatui.component.voip.event.HangUpEvent;
import com.cydetec.sdk.chatui.component.voip.event.NetWorkConditionEvent;
import com.cydetec.sdk.chatui.component.voip.event.PhoneNumEvent;
import com.cydetec.sdk.chatui.component.voip.event.UiResponseEvent;
import com.cydetec.sdk.chatui.component.voip.event.UpdateCallerInfoEvent;
import com.cydetec.sdk.chatui.init.ChatUiSdk;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The frame of a voice call screen: it reads who calls from its intent, follows the call's states
 * from the chat's event bus (connecting, established, hung up, closed) and counts the talk time;
 * the screen itself draws each state.
 */
public abstract class BaseCallActivity<V extends BaseCallActivity<V, P>, P extends BaseCallPresenter<V>>
        extends ChatUiBaseActivity {
    /** How long the finished view stays before the screen closes (ms). */
    static final long FINISH_DELAY_MS = 1500L;

    protected String mHeadUrl;
    protected String mNameStr;
    protected boolean mIsNoMicPermissionMode;
    protected boolean misFake;
    protected String mCallType;
    protected String mNotice;
    protected String mPhoneNum;
    protected Vibrator mVibrator;
    /** Vibrate 1 s, pause 1 s. */
    protected long[] patter = {0, 1000, 1000};
    /**
     * Runs on the main looper. The talk timer and the delayed finish are both posted here, so
     * onDestroy's removeCallbacksAndMessages(null) drops both.
     */
    protected final Handler mtimeHandler = new Handler(Looper.getMainLooper());
    protected final TimerRunnable mTimerRunnable = new TimerRunnable();
    protected CallAudioController mCallAudioController;
    protected P mPresenter;
    /**
     * Set true by CallEstablishEvent and false by a hang-up or close. The presenter reads it
     * through isConnected to choose between endCall and cancelCall.
     */
    private boolean mConnected;

    public abstract int getContentLayout();

    public abstract void initView();

    public abstract P createPresenter();

    public abstract void setHeadImgAndName();

    public abstract void setIconClickable(boolean clickable);

    public abstract void showSuggest(String msg);

    public abstract void configWaitingView();

    public abstract void switchToConnectedView();

    public abstract void switchToFinishedView();

    public abstract void updateOpenHandsFreeIcon(boolean open);

    public abstract void updateMicIcon(boolean enable);

    public abstract void setPhoneNum(boolean disable);

    public abstract void updateUiLocation1(UiResponseBean.UiItem uiItem);

    public abstract void updateUiLocation2(UiResponseBean.UiItem uiItem);

    /** The talk time, once a second while the call is established. */
    public void updateTime(String timeStr) {
    }

    /** Shows or hides the button that makes the screen small (the call goes on behind the app). */
    protected void showSmallest(boolean show) {
        android.view.View smallest = findViewById(com.cydetec.sdk.chatui.R.id.iv_smallest);
        if (smallest != null) {
            smallest.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * The unchecked cast hands this screen to the presenter as V. It holds because each subclass
     * names itself as V, e.g. VoiceCallNewActivity extends BaseCallActivity<VoiceCallNewActivity,
     * VoiceCallNewPresenter>.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mHeadUrl = extras.getString("voice_call_head_url");
            mNameStr = extras.getString("voice_call_name");
            mIsNoMicPermissionMode = extras.getBoolean("isNoMicPermissionMode");
            misFake = extras.getBoolean("isfake");
        }
        mCallAudioController = new CallAudioController((AudioManager) getSystemService(AUDIO_SERVICE));
        // The layout is set before createPresenter and initView, so initView's findViewById calls
        // find the views, and mPresenter is ready for the click listeners it sets.
        setContentView(getContentLayout());
        mPresenter = createPresenter();
        mPresenter.attach((V) this);
        initView();
        // Guarded by isRegistered, since EventBus throws when the same subscriber registers twice.
        if (!ChatUiSdk.getEventBus().isRegistered(this)) {
            ChatUiSdk.getEventBus().register(this);
        }
        // Marks the voice call screen as open through VoiceCallActivity's static flag; onDestroy
        // clears it.
        VoiceCallActivity.isStarted = true;
    }

    @Override
    protected void onDestroy() {
        ChatUiSdk.getEventBus().unregister(this);
        // Drops a pending delayed finish and any queued timer tick.
        mtimeHandler.removeCallbacksAndMessages(null);
        mTimerRunnable.exitTime();
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        mCallAudioController.setAudioPlaying(false);
        mPresenter.detach();
        VoiceCallActivity.isStarted = false;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallConnecting(CallConnectingEvent event) {
        configWaitingView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEstablish(CallEstablishEvent event) {
        mConnected = true;
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        switchToConnectedView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUp(HangUpEvent event) {
        mConnected = false;
        mNotice = event.notice;
        switchToFinishedView();
        finishLater();
    }

    /**
     * Sticky, so a close posted before this screen registered is still delivered at registration.
     * Removing it here keeps it from reaching the next call screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCloseActivity(CloseDialingUIEvent event) {
        ChatUiSdk.getEventBus().removeStickyEvent(event);
        mConnected = false;
        // Prefers the event's message, then its string resource when resId is non-zero; an empty
        // message with resId 0 gives a null notice.
        mNotice = !TextUtils.isEmpty(event.message) ? event.message : event.resId != 0 ? getString(event.resId) : null;
        // Unlike onHangUp, this also stops any ring the presenter is playing.
        mPresenter.stopRing();
        switchToFinishedView();
        finishLater();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkConditionEvent(NetWorkConditionEvent event) {
        showSuggest(event.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCallerInfo(UpdateCallerInfoEvent event) {
        if (!TextUtils.isEmpty(event.avatar)) {
            mHeadUrl = event.avatar;
        }
        if (!TextUtils.isEmpty(event.name)) {
            mNameStr = event.name;
        }
        setHeadImgAndName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumEvent(PhoneNumEvent event) {
        mPhoneNum = event.phoneNum;
        setPhoneNum(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiResponseEvent(UiResponseEvent event) {
        // A missing bean or list is ignored, and items with a location other than "1" or "2" are
        // skipped.
        if (event.bean == null || event.bean.ui_list == null) {
            return;
        }
        for (UiResponseBean.UiItem item : event.bean.ui_list) {
            if ("1".equals(item.location)) {
                updateUiLocation1(item);
            } else if ("2".equals(item.location)) {
                updateUiLocation2(item);
            }
        }
    }

    /**
     * The delay leaves the finished view on screen. The post goes to mtimeHandler so onDestroy can
     * cancel it.
     */
    private void finishLater() {
        mtimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, FINISH_DELAY_MS);
    }

    /** Counts the talk time: updateTime each second, from the first tick to exitTime. */
    public class TimerRunnable implements Runnable {
        /**
         * Starts at 0 and is incremented before each display, so the first tick shows 00:01.
         */
        private int mSeconds;
        private boolean mExited;

        @Override
        public void run() {
            // Stops the chain even if run is reached after exitTime, so the timer cannot re-post
            // itself.
            if (mExited) {
                return;
            }
            mSeconds++;
            // Minutes and seconds, two digits each: 75 s gives 01:15. Minutes are not capped, so
            // 6000 s gives 100:00.
            updateTime(String.format(java.util.Locale.ROOT, "%02d:%02d", mSeconds / 60, mSeconds % 60));
            mtimeHandler.postDelayed(this, 1000);
        }

        public void exitTime() {
            // Nothing resets mExited, so once exited this runnable never counts again.
            mExited = true;
            mtimeHandler.removeCallbacks(this);
        }

        public int getSeconds() {
            return mSeconds;
        }
    }

    /** Holds the audio focus while the call rings or talks. */
    public static class CallAudioController {
        private final AudioManager mAudioManager;
        private boolean mPlaying;

        CallAudioController(AudioManager audioManager) {
            mAudioManager = audioManager;
        }

        @SuppressWarnings("deprecation")
        public void setAudioPlaying(boolean playing) {
            // A null AudioManager or an unchanged state does nothing. Repeated calls, such as
            // switchToFinishedView followed by onDestroy, therefore request or abandon focus only
            // once.
            if (mAudioManager == null || playing == mPlaying) {
                return;
            }
            mPlaying = playing;
            if (playing) {
                // No listener is passed, so focus changes made by other apps are not reported
                // back.
                mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } else {
                mAudioManager.abandonAudioFocus(null);
            }
        }

        public boolean isAudioPlaying() {
            return mPlaying;
        }
    }
}
