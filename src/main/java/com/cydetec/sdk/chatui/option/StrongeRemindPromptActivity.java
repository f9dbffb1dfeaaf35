/*
 * Shows a full-screen translucent prompt for one strong-reminder message. It reads conversation,
 * message and sender extras, then shows the avatar, the name and a summary of the content. While
 * the play flag is set, it loops a bundled sound and a vibration pattern until one of four things
 * stops them: a one-minute countdown, a screen-off close event, a new intent or destruction. The
 * user can close the prompt, jump to the chat, or ask for quick-reply phrases; the server request
 * races a 3-second handler fallback, and a picked phrase opens the chat with that text attached.
 * EventBus events can finish the prompt or silence it, and sIsShowing mirrors whether an instance
 * is alive.
 */
package com.cydetec.sdk.chatui.option;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.base.ChatUiBaseActivity;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import com.cydetec.sdk.chatui.conv.chat.chatintent.IChatFragmentErtrasBuilderActions;
import com.cydetec.sdk.chatui.conv.chat.commonlanguage.CommonLanguageInfo;
import com.cydetec.sdk.chatui.conv.chat.commonlanguage.CommonLanguageItem;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.net.api.ChatCommonLanguageInfoApi;
import com.cydetec.sdk.chatui.option.event.CloseSRPromtActivityEvent;
import com.cydetec.sdk.chatui.option.event.CloseSRRingAndVibratorEvent;
import com.cydetec.sdk.chatui.util.TrimOnAddCompositeSubscription;
import com.cydetec.sdk.chatui.view.BottomDialog;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.util.IMExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Back is swallowed, so the prompt leaves only through its buttons, a chosen quick reply, a close
 * event or a failed extras check.
 */
public class StrongeRemindPromptActivity extends ChatUiBaseActivity implements View.OnClickListener {
    /**
     * These keys are written by buildExtras and read by checkExtraExist, so the two must stay in
     * step.
     */
    private final static String EXTRA_AVATAR = "avatar";
    private final static String EXTRA_CONVID = "convId";
    private final static String EXTRA_DISPLAYNAME = "displayName";
    private final static String EXTRA_MSGID = "msgId";
    private final static String EXTRA_MSGTYPE = "msgType";
    private final static String EXTRA_MSGPAYLOAD = "msgPayload";
    private final static String EXTRA_ISPLAYMUSIC = "isPlayMusic";
    protected final String TAG = getClass().getSimpleName() + "TAG";
    /**
     * Set at the end of a successful onCreate and cleared in onDestroy, which also runs when
     * onCreate finishes early for bad extras.
     */
    public static boolean sIsShowing;
    /**
     * 用于对Subscriptions进行统一管理
     */
    private final TrimOnAddCompositeSubscription mCompositeSubscription = new TrimOnAddCompositeSubscription();
    /**
     * -1 marks a missing id; checkExtraExist rejects the intent if either id is -1.
     */
    private long mConvId;
    private long mMsgId;
    private String mAvatar;
    private String mMsgPayload;
    /**
     * Chooses the content line in initContentView: -1 shows the payload text, -2 and -3 show fixed
     * strings, and any other value shows a generic string.
     */
    private int mMsgType;
    private String mDisplayName;

    private ImageView mAvatarIv;
    private TextView mUserNameTv;
    private ImageView mCloseIv;
    private Button mFasterReplayBtn;
    private Button mReplayBtn;
    private TextView mContentTv;
    private BottomDialog<String> mDialog;

    private Vibrator mVibrator;
    //    声明一个MediaPlayer对象
    public MediaPlayer mMediaPlayer;
    /**
     * Defaults to true, and checkExtraExist also falls back to true when the extra is absent.
     */
    private boolean mIsPlayMusic = true;
    //震动规则，即停1s震1s停1s震1s
    private long[] patter = {1000, 1000, 1000, 1000};// 停止 开启 停止 开启

    /**
     * Carries the delayed vibration start and the quick-reply timeout; closeRingAndVibrator
     * removes every pending callback on it, including the timeout.
     */
    private Handler mHandler = new Handler();
    /**
     * Stops each onResume from restarting the countdown; closeRingAndVibrator clears it so the
     * next resume starts a fresh minute.
     */
    private boolean isCountDownTimerStart = false;

    /**
     * Only onFinish matters: 60 seconds after start it silences sound and vibration, but the
     * prompt itself stays on screen.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            closeRingAndVibrator();
        }
    };
    /**
     * Quick-reply timeout posted for 3 seconds; both request callbacks remove it, so it runs only
     * when no answer came in time and then shows the default phrase.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Logg.e(TAG, "request common language timeout...");
            handleRequestCommonLanguageError();
        }
    };

    /**
     * Packs the launch data under the keys checkExtraExist reads; if convId or msgId is -1, the
     * prompt closes right after it opens.
     */
    public static Bundle buildExtras(String avatar, String displayName,
                                     long convId, long msgId, int msgType, String msgPayload, boolean mIsPlayMusic) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_AVATAR, avatar);
        bundle.putString(EXTRA_DISPLAYNAME, displayName);
        bundle.putLong(EXTRA_CONVID, convId);
        bundle.putLong(EXTRA_MSGID, msgId);
        bundle.putInt(EXTRA_MSGTYPE, msgType);
        bundle.putString(EXTRA_MSGPAYLOAD, msgPayload);
        bundle.putBoolean(EXTRA_ISPLAYMUSIC, mIsPlayMusic);
        return bundle;
    }

    public static void startActivity(Context context, String avatar,
                                     String displayName, long convId, long msgId, int msgType, String msgPayload, boolean mIsPlayMusic) {
        Intent intent = new Intent(context, StrongeRemindPromptActivity.class);
        intent.putExtras(buildExtras(avatar, displayName, convId, msgId, msgType, msgPayload, mIsPlayMusic));
        context.startActivity(intent);
    }

    /**
     * Returns false on a null bundle and leaves the fields untouched; otherwise it overwrites all
     * seven fields even when it returns false. For example, convId 42 with no msgId gives msgId
     * -1, so it returns false and the caller finishes.
     */
    private boolean checkExtraExist(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        mAvatar = bundle.getString(EXTRA_AVATAR);
        mDisplayName = bundle.getString(EXTRA_DISPLAYNAME);
        mConvId = bundle.getLong(EXTRA_CONVID, -1);
        mMsgId = bundle.getLong(EXTRA_MSGID, -1);
        mMsgType = bundle.getInt(EXTRA_MSGTYPE, -1);
        mMsgPayload = bundle.getString(EXTRA_MSGPAYLOAD);
        mIsPlayMusic = bundle.getBoolean(EXTRA_ISPLAYMUSIC, true);
        return mConvId != -1 && mMsgId != -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and transparent window are set before super.onCreate and setContentView so that
        // the translucent style is in place when the window is built; initThemeResId reports the
        // same theme.
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//透明背景
        getWindow().setWindowAnimations(0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_activity_stronge_remind_prompt);
        // Registered before the extras check so that the unregister in onDestroy stays balanced
        // even when the activity finishes at once.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        Logg.i(TAG, "onCreate...");
        if (!checkExtraExist(bundle)) {
            finish();
            return;
        }
        Logg.i(TAG, "onCreate: convId = " + mConvId + ";msgId = " + mMsgId + ";msgType = " + mMsgType + ";msgPayload = " + mMsgPayload + ";displayName = " + mDisplayName + ";isPlayMusic = " + mIsPlayMusic);
        // Exposure is counted only for prompts with valid extras.
        ChatUiSdk.getChatStatisticalAnalysisDependency().onStrongeRemindExposure();
        initView();
        initData();
        sIsShowing = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logg.i(TAG, "onResume, isPlayMusic=" + mIsPlayMusic + ";convid=" + mConvId);
        // With playback off, no sound, vibration or countdown starts, and the prompt waits for the
        // user.
        if (!mIsPlayMusic) {
            return;
        }
//        震动
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logg.i(TAG, "start vibrate:" + mVibrator);
                if (mVibrator == null) {
                    mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    mVibrator.vibrate(patter, 0);
                }
            }
        }, 2000);
//        播放音乐
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = null;
            // If opening or preparing fails, the player stays set but unstarted until
            // closeRingAndVibrator releases it.
            try {
                afd = this.getAssets().openFd("remind_music.mp3");
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The stream type must be set before prepare; the notification stream ties the
                // loudness to the notification volume.
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                Logg.e(TAG, "play ring exception : ", e);
            } finally {
                // The asset descriptor can be closed once setDataSource has returned; the player
                // keeps its own handle to the data.
                try {
                    if (afd != null) {
                        afd.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
//        倒计时一分钟关闭
        if (!isCountDownTimerStart) {
            mCountDownTimer.start();
            isCountDownTimerStart = true;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logg.i(TAG, "onPause, mConvId=" + mConvId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logg.i(TAG, "onStop, mConvId=" + mConvId);
    }

    /**
     * Used by the countdown finish, the screen-off event, onNewIntent and onDestroy. It can run
     * any number of times because each step clears its own state: handler callbacks, timer and
     * flag, vibrator, then player.
     */
    private void closeRingAndVibrator() {
        Logg.i(TAG, "closeRingAndVibrator");
        mHandler.removeCallbacksAndMessages(null);
        mCountDownTimer.cancel();
        isCountDownTimerStart = false;
//            关闭震动
        if (mVibrator != null) {
            Logg.i(TAG, "close vibrator...");
            mVibrator.cancel();
            mVibrator = null;
        }
//            关闭蜂鸣
        if (mMediaPlayer != null) {
            // isPlaying and stop throw IllegalStateException if the player is in an error state;
            // the finally block still nulls the reference so the next resume builds a new player.
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
            } catch (IllegalStateException e) {
                Logg.e(TAG, "stop Ring:" + e);
            } finally {
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Finishes for any event; event.convId is only logged and is not compared with mConvId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseActivityEvent(CloseSRPromtActivityEvent event) {
        Logg.i(TAG, "close cased by ChatFragemnt onCreate with conv = " + event.convId);
        finish();
    }

    /**
     * Silences the alert only while the screen is off; with the screen on, the event is ignored
     * and the alert keeps going until the countdown or the user stops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseRingAndVibratorEvent(CloseSRRingAndVibratorEvent event) {
        Logg.i(TAG, "onCloseRingAndVibratorEvent ");
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm.isScreenOn()) {
            Logg.i(TAG, "onCloseRingAndVibratorEvent screenOn");
            return;
        }
        closeRingAndVibrator();
    }

    /**
     * Clears the flag, drops the subscriptions and unregisters from EventBus, then silences the
     * alert before the base teardown.
     */
    @Override
    protected void onDestroy() {
        Logg.i(TAG, "onDestroy = " + mConvId);
        sIsShowing = false;
        // 移除所有订阅
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
        EventBus.getDefault().unregister(this);
//        关闭震动与蜂鸣，取消倒计时
        closeRingAndVibrator();
        super.onDestroy();
    }

    /**
     * Views come from the base class findView; all three clickable views route to onClick.
     */
    private void initView() {
        mAvatarIv = (ImageView) findView(R.id.iv_avatar);
        mUserNameTv = (TextView) findView(R.id.tv_user_name);
        mCloseIv = (ImageView) findView(R.id.iv_close);
        mReplayBtn = (Button) findView(R.id.btn_replay);
        mFasterReplayBtn = (Button) findView(R.id.btn_faster_replay);

        mContentTv = (TextView) findView(R.id.tv_content);

        mCloseIv.setOnClickListener(this);
        mFasterReplayBtn.setOnClickListener(this);
        mReplayBtn.setOnClickListener(this);
    }

    /**
     * Avatar and name are set only when non-empty, so a later intent with empty values keeps the
     * previous sender's avatar and name.
     */
    private void initData() {
        if (!TextUtils.isEmpty(mAvatar)) {
            ConvUiHelper.loadAvatar(this, mAvatar, mAvatarIv,
                    R.dimen.chatui_dimen_50dp, R.dimen.chatui_dimen_50dp, false);
        }
        if (!TextUtils.isEmpty(mDisplayName)) {
            mUserNameTv.setText(mDisplayName);
        }
        initContentView();
    }

    /**
     * Example: type -1 with an empty payload fails the first test and falls through to the generic
     * string.
     */
    private void initContentView() {
        if (mMsgType == -1 && !TextUtils.isEmpty(mMsgPayload)) {
            mContentTv.setText(mMsgPayload);
        } else if (mMsgType == -2) {
            mContentTv.setText(R.string.chatui_stronge_remind_activity_image_content);
        } else if (mMsgType == -3) {
            mContentTv.setText(R.string.chatui_stronge_remind_activity_audio_content);
        } else {
            mContentTv.setText(R.string.chatui_stronge_remind_activity_other_content);
        }
    }

    /**
     * The new extras replace the current fields; invalid ones finish the prompt. On valid ones, an
     * open dialog is cancelled and the alert and countdown are reset, and the onResume that
     * follows starts them again for the new message.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logg.i(TAG, "onNewIntent:" + mConvId);
        if (!checkExtraExist(intent.getExtras())) {
            finish();
            return;
        }
        Logg.i(TAG, "onNewIntent success:" + mConvId);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
//        当新来一次强提醒时，关闭铃声与震动，并重置倒计时
        closeRingAndVibrator();
        initData();
    }

    /**
     * Asks the IM server for phrases for this conversation with an empty second argument; the work
     * runs on the IM scheduler and the results come back on the main thread. Errno 0 with a
     * non-empty list shows up to five phrases; every other outcome shows the single default
     * phrase.
     */
    private Subscription requestCommonLanguage() {
        return IMNetManager.getInstance().createApi(ChatCommonLanguageInfoApi.class)
                .checkUsefulExpression(String.valueOf(mConvId), StringUtil.trim(""))
                .subscribeOn(IMExecutor.getIMScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<CommonLanguageInfo>>() {
                    @Override
                    public void call(BaseResponse<CommonLanguageInfo> response) {
                        mHandler.removeCallbacks(mRunnable);
                        if (response != null) {
                            if (response.errno == 0
                                    && response.data != null && response.data.voList != null
                                    && response.data.voList.size() > 0) {
                                List<String> datas = new ArrayList<>();
                                List<CommonLanguageItem> voList = response.data.voList;
                                // Keeps at most the first five phrases: 8 items give 5, and 3
                                // items give 3.
                                for (int i = 0; i < 5 && i < voList.size(); i++) {
                                    datas.add(voList.get(i).phrase);
                                }
                                // A response that arrives after destruction shows nothing.
                                if (!isDestroyed()) {
                                    showCommonLanguageDialog(datas);
                                }
                            } else {
                                handleRequestCommonLanguageError();
                                Logg.e(TAG, "requestCommonLanguage list fail errorCode = ", response.error);
                            }
                        } else {
                            handleRequestCommonLanguageError();
                            Logg.e(TAG, "requestCommonLanguage list fail, response = null");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mHandler.removeCallbacks(mRunnable);
                        handleRequestCommonLanguageError();
                        Logg.e(TAG, "requestCommonLanguage list fail", throwable);
                    }
                });
    }

    /**
     * Fallback used on timeout, error or empty data: a one-item list holding the greeting string.
     */
    private void handleRequestCommonLanguageError() {
        List<String> datas = new ArrayList<>();
        datas.add(getString(R.string.chatui_hello));
        showCommonLanguageDialog(datas);
    }

    /**
     * Any dialog already on screen is cancelled first. So when the timeout fires and the real list
     * arrives later, the default dialog is replaced rather than stacked.
     */
    private void showCommonLanguageDialog(List<String> datas) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
        final BottomDialog.BaseDialogListAdapter<String> adapter = new BottomDialog.BaseDialogListAdapter<String>(this) {
            @Override
            protected String getItemData(String data) {
                return data;
            }
        };
        mDialog = new BottomDialog<String>(this, R.string.chatui_strong_remind_select_common_language_title, datas, -1) {
            @Override
            protected BottomDialog.BaseDialogListAdapter<String> initAdapter() {
                return adapter;
            }
        };
        mDialog.setHeightWrapContent(true);
        mDialog.setmBottomTextView(getString(R.string.chatui_cancel), null);
        // The chat extras are tagged with the quick-reply port and the conversation id; a
        // non-empty phrase is attached as a type -1 message. Then the dialog is dismissed and the
        // prompt finishes.
        mDialog.setDialogItemClickListener(new BottomDialog.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data, View view) {
                Map<String, String> extrasMap = new HashMap<>();
                extrasMap.put("port", "im_strongreminder_quickreply");
                IChatFragmentErtrasBuilderActions actions = ChatFragment.buildIntentExtras(JsonTools.toJson(extrasMap)).convId(mConvId);
                if (!TextUtils.isEmpty(data)) {
                    actions.msg(-1, data);
                }
                Bundle bundle = actions.get();
                ChatUiSdk.getChatJumpActivityDependency().jumpToChatActivity(StrongeRemindPromptActivity.this, bundle);
                mDialog.dismiss();
                finish();
            }
        });
        // Also guards the timeout path, which has no destruction check of its own.
        if (!isDestroyed()) {
            mDialog.show();
        }
    }

    /**
     * If the analytics bridge returns 1, the click is consumed. Quick reply keeps the prompt open
     * while it fetches phrases. Close and reply both finish it, and reply first opens the chat
     * with the reply port tag and no message.
     */
    @Override
    public void onClick(View v) {
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
        int id = v.getId();
        if (id == R.id.btn_faster_replay) {
            Logg.i(TAG, "faster_replay:" + mConvId);
            ChatUiSdk.getChatStatisticalAnalysisDependency().onStrongeRemindClick("快捷回复");
            // 请求超时则展示默认常用语
            mHandler.postDelayed(mRunnable, 3000);
            mCompositeSubscription.add(requestCommonLanguage());
            return;
        }
        if (id == R.id.iv_close) {
            Logg.i(TAG, "close:" + mConvId);
            ChatUiSdk.getChatStatisticalAnalysisDependency().onStrongeRemindClick("关闭");
        } else if (id == R.id.btn_replay) {
            Logg.i(TAG, "replay:" + mConvId);
            ChatUiSdk.getChatStatisticalAnalysisDependency().onStrongeRemindClick("回复ta");
            Map<String, String> map = new HashMap<>();
            map.put("port", "im_strongreminder_reply");
            Bundle bundle = ChatFragment.buildIntentExtras(JsonTools.toJson(map)).convId(mConvId).get();
            ChatUiSdk.getChatJumpActivityDependency().jumpToChatActivity(this, bundle);
        }
        finish();
    }

    /**
     * Empty on purpose so that back cannot dismiss the prompt.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    protected int initThemeResId() {
        return android.R.style.Theme_Translucent_NoTitleBar;
    }

    /**
     * Tells the base activity to lay the prompt out full screen.
     */
    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
