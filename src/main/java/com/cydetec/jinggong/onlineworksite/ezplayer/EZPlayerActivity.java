/*
 * Plays a live camera stream from the camera SDK into a SurfaceView and layers pan-tilt,
 * push-to-talk, snapshot, full-screen, playback-history and gift or praise controls over it.
 * onCreate reads the launch extras, initialises the SDK and starts GetCameraInfoTask;
 * surfaceCreated starts playback, and the player posts progress, success and failure codes to
 * handleMessage through mHandler. The integer mStatus is the playback state shared by the touch,
 * zoom and button handlers; onStop and the screen-off receiver set it to 4 so onResume restarts
 * playback. Gift and praise results return through the EZUploadManager callbacks, with requestData
 * blocking a second button-started request.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ezviz.stream.EZStreamClientManager;
import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.ui.dialog.CustomDialog;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.PermissionGroups;
import com.ke.libcore.core.util.StatusBarUtils;
import com.ke.libcore.support.report.ErrorReporter;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.transform.SquareBorderTransForm;
import com.cydetec.jinggong.onlineworksite.R;
import com.cydetec.jinggong.onlineworksite.ezplayer.network.PlayerApiManager;
import com.cydetec.jinggong.onlineworksite.ezplayer.utils.EZSdkInitUtils;
import com.cydetec.jinggong.onlineworksite.ezplayer.utils.EZUtils;
import com.cydetec.jinggong.onlineworksite.ezplayer.utils.EventManager;
import com.cydetec.jinggong.onlineworksite.ezplayer.utils.VideoFileUtil;
import com.cydetec.jinggong.onlineworksite.ezplayer.widget.EZItemDecoration;
import com.cydetec.jinggong.onlineworksite.ezplayer.widget.EZLikeView;
import com.cydetec.jinggong.onlineworksite.ezplayer.widget.GiftsAdapter;
import com.cydetec.jinggong.onlineworksite.ezplayer.widget.IntroDuceDialogView;
import com.cydetec.jinggong.onlineworksite.ezplayer.widget.LoadingTextView;
import com.cydetec.jinggong.onlineworksite.ezplayer.widget.SendSuccessDialogView;
import com.cydetec.jinggong.onlineworksite.net.bean.EzBoastListBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzGiftListBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzSeeBackInfoBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzSendGiftBean;
import com.cydetec.jinggong.onlineworksite.net.bean.OnlyResultBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZConstants.EZPTZAction;
import com.videogo.openapi.EZConstants.EZPTZCommand;
import com.videogo.openapi.EZConstants.EZTalkbackCapability;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.SDCardUtil;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.MediaPlayer.PlayM4.Player;

/**
 * 实景播放界面
 */
public class EZPlayerActivity extends BaseActivity implements Handler.Callback,
        SurfaceHolder.Callback, View.OnClickListener, EZUploadManager.EZWebCallback,
        GiftsAdapter.GiftsAdapterItemCallback {
    /**
     * When a patch is installed here and PatchProxy reports the call as supported, the guarded
     * method returns early, or returns the patched result, instead of running its own body; most
     * methods in this class open with that guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "EZPlayerActivity";
    /**
     * Unavailable controls are only dimmed to this alpha, not disabled, so a tap on a dimmed
     * capture, flip or full-screen button still reaches onClick, which then checks mStatus itself
     * and shows a toast when nothing is playing.
     */
    private float disableAlpha = 0.6f;
    private float enableAlpha = 1f;
    /**
     * 屏幕方向
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 播放状态
     * 0：播放初始状态
     * 1：开始播放中
     * 2：播放停止
     * 3: 播放成功
     * 4、5：停止后回到界面时需重新播放
     */
    private int mStatus = 0;
    /**
     * 默认画面比例（9:16）
     */
    private float mRealRatio = 0.5625f;

    /**
     * Set to this activity in onCreate and read by the anonymous listeners, the permission dialog
     * and GetCameraInfoTask.
     */
    private Context mContext;
    /**
     * 云台容器布局
     */
    private LinearLayout mPtzLayout;
    /**
     * Portrait direction pad; it is looked up from the same view id as mPtzLayout, so alpha set
     * through one shows on the other. The touch handler swaps its background to show which
     * direction is pressed.
     */
    private LinearLayout mPtzControlLy = null;
    /**
     * Landscape direction pad, shown in full screen; on release the touch handler resets the
     * backgrounds of both pads regardless of the current orientation.
     */
    private LinearLayout mPtzControlLy1 = null;
    /**
     * 播放截图布局
     */
    private RelativeLayout mRealPlayCaptureRl = null;
    /**
     * Landscape counterpart of the snapshot preview; onCapturePicBtnClick shows whichever box
     * matches mOrientation and clears the other.
     */
    private RelativeLayout mFullCaptureRl = null;

    private ImageView mRealPlayCaptureIv = null;
    private ImageView mFullCaptureIv = null;

    /**
     * 对讲布局
     */
    private ImageButton mRealPlayTalkBtn = null;
    /**
     * Landscape talk button; it shares mOnTouchListener with the portrait one, so both drive the
     * same talk start and stop sequence.
     */
    private ImageButton mFullTalkBtn = null;
    /**
     * 是否开启对讲
     */
    private boolean mIsOnTalk = false;


    /**
     * Seconds in the current talk; reset to 0 on each press of a talk button and advanced once a
     * second by the talk timer, but only while mIsOnTalk is true.
     */
    private int mTalkSecond = 0;

    /**
     * 喊话
     */
    private MediaRecorder mRecorder = null;
    /**
     * Path the MediaRecorder writes to during a talk; the recording is read here only for its
     * amplitude, and stopRecoder deletes the file after each session.
     */
    private String outputPath = StorageUtil.getStoragePath(this) + File.separator + "luyin.3gp";

    /**
     * Player for the current stream. startRealPlay releases the previous instance and creates a
     * new one on each start, and destory releases it; many methods treat null as nothing to
     * control yet and return.
     */
    private EZPlayer mEZPlayer = null;

    /**
     * Device identity from the launch extras; an empty serial skips the video-level call, the
     * device lookup and player creation.
     */
    private String mDeviceSerial;
    private int mCameraNo;
    /**
     * SDK access token from the launch extras; checkAccessToken shows a failure message and
     * reports an error when it is empty.
     */
    private String mAccessToken;
    /**
     * Quality requested from the SDK once in initData, before any player exists.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR;

    /**
     * Set by GetCameraInfoTask.onPostExecute whenever the lookup returns a device, even one whose
     * camera list turns out empty; a getStatus() of 1 is what the talk, tap and resume checks
     * treat as online.
     */
    private EZDeviceInfo mDeviceInfo = null;
    /**
     * Set only when the device reports exactly one camera; taps, talk, onStop and stopVoiceTalk do
     * nothing while it is null.
     */
    private EZCameraInfo mCameraInfo = null;

    /**
     * Multiple at which the current device zoom began, or 0 when none is active; startZoom and
     * stopZoom maintain it and log the transitions.
     */
    private float mZoomScale = 0.0f;
    /**
     * Scale last passed to setDisplayRegion, so setPlayScaleUI can skip clearing the region when
     * the picture is already at scale 1.
     */
    private float mPlayScale = 1.0f;
    /**
     * Latest pinch multiple from the touch listener. At 1 the picture can be slid sideways in
     * portrait; above 1 canDrag hands dragging to the base listener instead.
     */
    private float mCurScale = 1.0f;
    /**
     * Raw touch position of the previous DOWN or MOVE event, used to get the horizontal step dx.
     */
    private int lastX;
    private int lastY;
    /**
     * Main-thread handler with this activity as its callback; it is given to each new player so
     * SDK codes land in handleMessage, and the talk timer posts to it. destory sets it to null.
     */
    private Handler mHandler = null;
    private LocalInfo mLocalInfo = null;
    /**
     * Registered in initData and unregistered by exit or destory, whichever runs first; setting
     * the field to null afterwards keeps the second of them from unregistering again.
     */
    private RealPlayBroadcastReceiver mBroadcastReceiver = null;
    /**
     * Single-thread scheduler for the talk timer; startTalkTimeUpdate shuts down the old one and
     * makes a new one for each talk.
     */
    private ScheduledExecutorService mTalkUpdateUIService = null;
    /**
     * Single-thread scheduler that reports viewing status while playback runs; replaced on each
     * successful start and shut down by onStop, exit, the screen-off receiver and destory.
     */
    private ScheduledExecutorService mApiService = null;

    private ImageView mBackBtn;
    private ImageView mFullscreenFullButton;
    /**
     * Code the talk timer sends once a second; 200 differs from every SDK code handled in
     * handleMessage, so the switch can tell them apart.
     */
    public static final int MSG_PLAY_UI_UPDATE = 200;
    private View mFullscreenButton;
    private LinearLayout mCaptureBtn;
    private LinearLayout mFlipBtn;
    private LinearLayout mSeebackBtn;
    private LinearLayout mFeedbackBtn;
    private ImageButton mFullCaptureBtn;
    private ImageButton mPtzTopBtn;
    private ImageButton mPtzTopBtn1;
    private ImageButton mPtzBottomBtn;
    private ImageButton mPtzBottomBtn1;
    private ImageButton mPtzLeftBtn;
    private ImageButton mPtzLeftBtn1;
    private ImageButton mPtzRightBtn;
    private ImageButton mPtzRightBtn1;
    private RelativeLayout mRealPlayControlRl;
    private RelativeLayout mRealPlayTitleRl;
    private SurfaceView mRealPlaySv;
    private SurfaceHolder mRealPlaySh;
    private RelativeLayout mRealPlayLoadingRl;
    private TextView mRealPlayTipTv;
    private ImageView mRealPlayPlayIv;
    private LoadingTextView mRealPlayPlayLoading;
    private LinearLayout mRealPlayTalkLayout;
    private TextView mRealPlayTalkTime;
    private ImageView mTalkVoiceView;
    private MyCustomTouchListener mRealPlayTouchListener;
    private View mToastView;
    /**
     * Indicators toggled by getOwnerStatusSuc; the first is shown in portrait, the one suffixed 1
     * in landscape.
     */
    private LinearLayout mOwnerOnlineLayout;
    private LinearLayout mOwnerOnlineLayout1;
    /**
     * Value of the isNonWork extra; isOffline treats exactly "1" as offline, so null, "0" or any
     * other text count as online.
     */
    private String mIsOffline = "0";
    private String mOfflineTitle;
    private String mOfflineDesc;
    private RelativeLayout mNonWorkLayout;
    private TextView mNonWorkTitle;
    private TextView mNonWorkDesc;
    /**
     * Set when a gift or praise button starts a request and cleared by the matching callback or by
     * onloadError, so a second tap while one is pending does nothing.
     */
    private boolean requestData = false;

    private TextView mTvOfflineSeekback;

    /**
     * isOnline and isWorkTime come from the launch extras and are combined in getCameraState into
     * the camera state label sent with analytics events and the feedback presenter.
     */
    private boolean isOnline;
    private boolean isWorkTime;
    private String brandName;
    private String projectStatus;
    private String channelType;
    private String roleType;
    private String mProjectOrderId;

    /**
     * Built in onCreate with the camera state at that moment; the feedback button asks it to load
     * and show its dialog.
     */
    private FeedbackPresenter feedbackPresenter;


    /**
     * 声波信息
     */
    private Drawable[] micImages;
    /**
     * Created on the thread that constructs the activity, the main thread. It runs the repeating
     * mic poll posted by updateMicStatus and also receives the mic level as msg.what, which
     * selects one of the voice images.
     */
    private final Handler mVoickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (changeQuickRedirect != null
                    && PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13967, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // msg.what is db / 3 and micImages has 11 entries, so values above 10 are clamped.
            // Example: amplitude 32767 gives ratio 54, 34 dB and what 11, shown as image 10.
            int index = msg.what;
            if (index > 10) {
                index = 10;
            }
            mTalkVoiceView.setImageDrawable(micImages[index]);
        }

    };

    /**
     * Reruns updateMicStatus; since updateMicStatus reposts this runnable only while mRecorder is
     * non-null, the poll ends once stopRecoder clears the recorder.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            if (changeQuickRedirect != null
                    && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13977, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            updateMicStatus();
        }
    };

    /**
     * Handle to outputPath for the current recording; stopRecoder deletes the file through it.
     */
    private File soundFile;
    /**
     * Divisor applied to the recorder's max amplitude before converting to decibels; a ratio of 1
     * or less counts as 0 dB.
     */
    private static int BASE = 600;
    /**
     * Milliseconds between mic-level polls while talking.
     */
    private static int SPACE = 200;

    /**
     * Send button of the gift panel; setPresentBtnEnableState switches it between the send and
     * not-enough-coins states.
     */
    private TextView presentBtn;
    private View likeBtn;
    private View giftsBtn;
    private View giftsLL;
    private RecyclerView giftsListView;
    private View tipWhyWrapBtn;
    /**
     * sendKKBtn sends the praise phrase on show, changeKKBtn picks a different one from the cached
     * list.
     */
    private TextView sendKKBtn;
    private TextView changeKKBtn;
    /**
     * Entry flags from the last gift list; showControlRlAndFullOperateBar uses them to restore the
     * like and gift buttons when returning to portrait, since landscape hides both.
     */
    private boolean likeBtnShow = false;
    private boolean giftBtnShow = false;
    private View kkLL;
    private TextView overTipCoinTv;
    /**
     * True until the first gift list that can be shown arrives; that result, requested in
     * onCreate, fills the list without opening the panel, while later results from the gift button
     * open it.
     */
    private boolean initData = true;


    private GiftsAdapter mGiftsAdapter;
    private String rewardCoinDescriptionTitle;
    private String rewardCoinDescriptionContent;
    /**
     * Request id from the latest gift or praise list, sent back with sendGift or sendPraise;
     * setGiftList and setRadomBostInfo both overwrite it.
     */
    private String requestId;
    /**
     * Praise phrase shown in the praise panel and sent by the send button; afterSendBoast shows
     * nothing while it is null.
     */
    private String selectedBoastStr;
    /**
     * Text view that displays selectedBoastStr inside the praise panel.
     */
    private TextView infoKKBtn;

    /**
     * Latest non-empty praise list, kept so the change button can pick another phrase without a
     * new request.
     */
    private EzBoastListBean mEzBoastListBean;
    /**
     * Animated overlay that shows the sender's avatar with a gift (type 1) or a praise phrase
     * (type 0) after a successful send.
     */
    private EZLikeView mEzlikeView;

    /**
     * Settings prompt for a denied microphone permission; it is created and shown only on the
     * first denial in this activity.
     */
    private CustomDialog dialog;

    /**
     * Builds the gift and praise panels. Both entry buttons start INVISIBLE, keeping their layout
     * space, and both panels GONE until setGiftList reports which entries the server allows.
     */
    private void initgiftsView() {
        giftsLL = findViewById(R.id.tips_ll);
        kkLL = findViewById(R.id.kk_ll);

        giftsListView = findViewById(R.id.tipslist);
        mGiftsAdapter = new GiftsAdapter(this, new ArrayList<>(), this);
        // Gap that fits three 100dp items across the screen inside 40dp of padding, split over two
        // gaps. Example: 1080px wide at density 3 gives (1080 - 120 - 900) / 2 = 30px.
        int itemSpacing = (DeviceUtil.getScreenWidth(mContext) - PackageUtil.dp2px(mContext, 40) - PackageUtil.dp2px(mContext, 100) * 3) / 2;
        giftsListView.addItemDecoration(new EZItemDecoration(itemSpacing, mContext));
        giftsListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        giftsListView.setAdapter(mGiftsAdapter);

        presentBtn = findViewById(R.id.present_btn);
        overTipCoinTv = findViewById(R.id.over_tip_coin);
        tipWhyWrapBtn = findViewById(R.id.tip_why_btn_wrap);

        mEzlikeView = findViewById(R.id.ezlikeview);
        likeBtn = findViewById(R.id.like_btn);
        giftsBtn = findViewById(R.id.tip_btn);
        sendKKBtn = findViewById(R.id.send_kk_btn);
        changeKKBtn = findViewById(R.id.kk_center_btn);
        infoKKBtn = findViewById(R.id.kk_center_textview);


        presentBtn.setOnClickListener(this);
        tipWhyWrapBtn.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
        giftsBtn.setOnClickListener(this);
        sendKKBtn.setOnClickListener(this);
        changeKKBtn.setOnClickListener(this);
        giftsLL.setOnClickListener(this);
        kkLL.setOnClickListener(this);

        likeBtn.setVisibility(View.INVISIBLE);
        giftsBtn.setVisibility(View.INVISIBLE);
        giftsLL.setVisibility(View.GONE);
        kkLL.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13869, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_ezplayer_activity);
        mContext = this;
        // initData must run first: it fills LocalInfo's screen size, mHandler and the launch
        // fields that initViews and setRealPlaySvLayout read. The token check comes after
        // initViews because it writes into the loading views.
        initData();
        initViews();
        checkAccessToken();
        feedbackPresenter = new FeedbackPresenter(this, getCameraState(), mProjectOrderId, projectStatus);
        // 离线状态下不请求礼物列表，也不上报请求事件
        if (!isOffline()) {
            // This first load does not set requestData; setGiftList clears the flag anyway, and
            // the initData field keeps this result from opening the gift panel.
            EZUploadManager.getInstance().getGiftList(EZPlayerActivity.this);
            EventManager.aliveRequestClick(brandName, mProjectOrderId, projectStatus, roleType, getCameraState(), channelType);
        }

    }

    /**
     * Loads the voice images, screen metrics, handler and receiver, then reads the launch extras
     * and, when an intent exists, initialises the SDK and starts the device lookup. With a null
     * intent none of the SDK work happens and the page has no serial or token.
     */
    private void initData() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Eleven images indexed by level 0 to 10, matching the clamp in mVoickHandler.
        micImages = new Drawable[]{
                getResources().getDrawable(R.drawable.lib_video_talk_voice0),
                getResources().getDrawable(R.drawable.lib_video_talk_voice1),
                getResources().getDrawable(R.drawable.lib_video_talk_voice2),
                getResources().getDrawable(R.drawable.lib_video_talk_voice3),
                getResources().getDrawable(R.drawable.lib_video_talk_voice4),
                getResources().getDrawable(R.drawable.lib_video_talk_voice5),
                getResources().getDrawable(R.drawable.lib_video_talk_voice6),
                getResources().getDrawable(R.drawable.lib_video_talk_voice7),
                getResources().getDrawable(R.drawable.lib_video_talk_voice8),
                getResources().getDrawable(R.drawable.lib_video_talk_voice9),
                getResources().getDrawable(R.drawable.lib_video_talk_voice10),
        };

        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stores the screen size once, at creation; setRealPlaySvLayout and the pan limits in the
        // touch listener read it rather than the current window metrics. For the bar height, 25dp
        // at density 2.75 is 68.75, rounded up to 69px.
        mLocalInfo.setScreenWidthHeight(displayMetrics.widthPixels, displayMetrics.heightPixels);
        mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));
        // Created before any player, because startRealPlay passes it to each new player.
        mHandler = new Handler(this);

        mBroadcastReceiver = new RealPlayBroadcastReceiver();
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered for screen-off and user-present broadcasts; RealPlayBroadcastReceiver acts on
        // screen-off only.
        registerReceiver(mBroadcastReceiver, screenStateFilter);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mProjectOrderId = bundle.getString("projectOrderId");
                mAccessToken = bundle.getString("token");
                mDeviceSerial = bundle.getString("deviceSerial");
                mCameraNo = bundle.getInt("cameraNo");
                mIsOffline = bundle.getString("isNonWork");
                mOfflineTitle = bundle.getString("nonWorkTitle");
                mOfflineDesc = bundle.getString("nonWorkSubTitle");
                roleType = bundle.getString("roleType");
                brandName = bundle.getString("brandName");
                projectStatus = bundle.getString("projectStatus");
                isOnline = bundle.getBoolean("isOnline");
                isWorkTime = bundle.getBoolean("isWorkTime");
                channelType = bundle.getString("channelType");
                Logger.e(TAG, "接收到的参数：" +
                        "，isOnline = " + isOnline +
                        "，isWorkTime = " + isWorkTime +
                        "，roleType = " + roleType +
                        "，brandName = " + brandName +
                        "，projectStatus = " + projectStatus +
                        "，mProjectOrderId = " + mProjectOrderId +
                        "，mDeviceSerial = " + mDeviceSerial +
                        "，mCameraNo = " + mCameraNo +
                        "，mIsOffline = " + mIsOffline +
                        "，mOfflineTitle = " + mOfflineTitle +
                        "，mOfflineDesc = " + mOfflineDesc);
            }

            // The SDK is initialised with the token from the extras before getOpenSDK is used for
            // the video level, the device lookup and player creation.
            EZSdkInitParams initParams = new EZSdkInitParams();
            initParams.appKey = "YOUR_EZVIZ_APP_KEY";
            initParams.accessToken = mAccessToken;
            EZSdkInitUtils.initSdk(MyApplication.getInstance(), initParams);//初始化

            if (!TextUtils.isEmpty(mDeviceSerial)) {
                // A failure to set the level is only printed; the page continues and playback
                // still starts later.
                try {
                    EZSdkInitUtils.getOpenSDK().setVideoLevel(mDeviceSerial, mCameraNo, mCurrentQulityMode.getVideoLevel());
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }

            //加载数据
            if (!TextUtils.isEmpty(mDeviceSerial)) {
                // Looks up the device off the main thread; onPostExecute fills mDeviceInfo and
                // mCameraInfo, which the talk, tap and pan-tilt checks wait for.
                new GetCameraInfoTask().execute();
            }
        }
    }

    /**
     * Shows a failure message in the loading area and reports an error when the token extra is
     * missing or empty; the rest of onCreate still runs.
     */
    private void checkAccessToken() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(mAccessToken)) {
            setRealPlayFailUI("获取accessToken失败，请退出重试！");
            ErrorReporter.upload(ErrorReporter.EXCEPTION,
                    "jinggong/EZPlayerActivity",
                    "获取accessToken失败",
                    IndexConfigLoader.getInstance().getCurrentProjectOrderId());
        }
    }

    private void initViews() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setBackListener();
        initLoadingUI();
        initNonWorkUI();
        mOwnerOnlineLayout = findViewById(R.id.video_owner_online_layout);
        mOwnerOnlineLayout1 = findViewById(R.id.video_owner_online_layout1);
        mRealPlayTitleRl = findViewById(R.id.video_portrait_header_title);

        // 标题栏避开顶部状态栏
        RelativeLayout.LayoutParams realPlayTitleLayoutParams = (RelativeLayout.LayoutParams) mRealPlayTitleRl.getLayoutParams();
        // Pushes the title bar below the status bar plus a 4dp gap; for example a 72px status bar
        // at density 3 gives an 84px top margin.
        realPlayTitleLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this) + AppContextUtils.dip2px(mContext, 4);
        mRealPlayTitleRl.setLayoutParams(realPlayTitleLayoutParams);

        mRealPlayControlRl = findViewById(R.id.video_bottom_layout);

        mRealPlaySv = findViewById(R.id.video_realplay_surfaceview);
        mRealPlaySh = mRealPlaySv.getHolder();
        mRealPlaySh.addCallback(this);

        // Gesture handling for the video: horizontal sliding of the over-wide portrait surface,
        // pinch zoom (device zoom when supported, otherwise a cropped display region), and single
        // taps that toggle the landscape controls.
        mRealPlayTouchListener = new MyCustomTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 13978, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return (Boolean) patchResult.result;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the start point only when unzoomed and in portrait, the case
                        // where the surface is wider than the screen and can be slid sideways.
                        if (Math.abs(mCurScale - 1.0f) < 1e-6f && mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(mCurScale - 1.0f) < 1e-6f && mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            int dx = (int) event.getRawX() - lastX;
                            // Clamps the slide so the surface keeps covering the screen. Example:
                            // screen 1080px, surface 1920px at left -420 and right 1500: dx +500
                            // snaps to 0..1920, dx -600 snaps to -840..1080, dx -100 moves it to
                            // -520..1400.
                            int l = 0, r = 0;
                            if (v.getLeft() + dx >= 0) {
                                l = 0;
                                r = mRealPlaySv.getWidth();
                            } else if (v.getRight() + dx <= mLocalInfo.getScreenWidth()) {
                                l = mLocalInfo.getScreenWidth() - mRealPlaySv.getWidth();
                                r = mLocalInfo.getScreenWidth();
                            } else if (v.getLeft() + dx < 0 && v.getRight() + dx > mLocalInfo.getScreenWidth()) {
                                l = v.getLeft() + dx;
                                r = v.getRight() + dx;
                            }

                            // Moves the view by relayout only; its layout params are untouched, so
                            // the next setRealPlaySvLayout, for example on rotation, puts it back
                            // at the centred offset.
                            mRealPlaySv.layout(l, v.getTop(), r, v.getBottom());
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                        }
                        break;
                    default:
                        break;
                }
                // The base listener turns the raw events into the tap, zoom and drag callbacks
                // below; returning its result keeps that detection working.
                return super.onTouch(v, event);
            }

            @Override
            public boolean canZoom(float scale) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{scale}, this, changeQuickRedirect, false, 13979, new Class[]{float.class}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return (Boolean) patchResult.result;
                }
                // Pinch zoom is accepted only while the stream is playing (status 3).
                return mStatus == 3;
            }

            @Override
            public boolean canDrag(int direction) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{direction}, this, changeQuickRedirect, false, 13980, new Class[]{int.class}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return (Boolean) patchResult.result;
                }
                if (mStatus != 3) {
                    return false;
                }
                // 判断能否拖动
                // 当不放大的时候，不允许拖动
                if (mCurScale > 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSingleClick() {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13981, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.e(TAG, "onSingleClick");
                EZPlayerActivity.this.onRealPlaySvClick();
            }

            @Override
            public void onDoubleClick(MotionEvent event) {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13982, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.e(TAG, "onDoubleClick");
            }

            @Override
            public void onZoom(float multiple) {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[]{multiple}, this, changeQuickRedirect, false, 13983, new Class[]{float.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.e(TAG, "onZoom:" + multiple);
                // Device-side zoom is used when the device supports it; startZoom then records the
                // multiple and hides the landscape controls.
                mCurScale = multiple;

                if (null != mEZPlayer && null != mDeviceInfo && mDeviceInfo.isSupportZoom()) {
                    startZoom(multiple);
                }
            }

            @Override
            public void onZoomChange(float multiple, CustomRect oRect, CustomRect curRect) {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[]{multiple, oRect, curRect}, this, changeQuickRedirect, false, 13984, new Class[]{float.class, CustomRect.class, CustomRect.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.e(TAG, "onZoomChange:" + multiple);
                mCurScale = multiple;

                // With device zoom available the picture itself is not cropped, so the
                // display-region path below is skipped.
                if (null != mEZPlayer && null != mDeviceInfo && mDeviceInfo.isSupportZoom()) {
                    Logger.e(TAG, "onZoomChange:return");
                    return;
                }

                if (mStatus == 3) {
                    // Digital zoom between 1 and 1.1 is raised to 1.1, so a pinch of 1.05 still
                    // crops visibly; a multiple of exactly 1 passes through and restores the full
                    // picture.
                    if (multiple > 1 && multiple < 1.1) {
                        multiple = 1.1f;
                    }
                    setPlayScaleUI(multiple, oRect, curRect);
                }
            }

            @Override
            public void onDrag(int direction, float xVelocity, float yVelocity) {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[]{direction, xVelocity, yVelocity}, this, changeQuickRedirect, false, 13985, new Class[]{int.class, float.class, float.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.e(TAG, "onDrag:" + direction);
            }

            @Override
            public void onEnd(int direction) {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[]{direction}, this, changeQuickRedirect, false, 13986, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.e(TAG, "onEnd:" + direction);

                // Ends a device zoom when the gesture finishes.
                if (null != mEZPlayer && null != mDeviceInfo && mDeviceInfo.isSupportZoom()) {
                    stopZoom();
                }
            }
        };
        mRealPlaySv.setOnTouchListener(mRealPlayTouchListener);
        initControlUI();
        mFullscreenButton = findViewById(R.id.btn_full_screen);
        mFullscreenButton.setOnClickListener(this);

        mFullscreenFullButton = findViewById(R.id.video_icon_closefull);
        mFullscreenFullButton.setOnClickListener(this);

        mToastView = findViewById(R.id.toastView);
        mFullCaptureBtn = findViewById(R.id.video_full_cut_btn);
        mFullCaptureBtn.setOnClickListener(this);

        mCaptureBtn = findViewById(R.id.video_screencut);
        mCaptureBtn.setOnClickListener(this);


        mFullCaptureRl = findViewById(R.id.video_full_capture_layout);
        mRealPlayCaptureRl = findViewById(R.id.video_capture_layout);
        mFullCaptureIv = findViewById(R.id.video_full_capture_image);
        mRealPlayCaptureIv = findViewById(R.id.video_capture_image);

        setRealPlaySvLayout();
        initCaptureUI();

        mRealPlayTalkLayout = findViewById(R.id.video_talking_layout);
        mRealPlayTalkTime = findViewById(R.id.video_talking_time);
        mTalkVoiceView = findViewById(R.id.video_talk_voice);

        mRealPlayTalkBtn = findViewById(R.id.video_talk);
        mRealPlayTalkBtn.setOnTouchListener(mOnTouchListener);

        mFullTalkBtn = findViewById(R.id.video_full_talk_btn);
        mFullTalkBtn.setOnClickListener(this);
        mFullTalkBtn.setOnTouchListener(mOnTouchListener);

        mFlipBtn = findViewById(R.id.btn_flip);
        mFlipBtn.setOnClickListener(this);

        mSeebackBtn = findViewById(R.id.btn_seeback);
        mSeebackBtn.setOnClickListener(this);

        mFeedbackBtn = findViewById(R.id.btn_feedback);
        mFeedbackBtn.setOnClickListener(this);

        disableControlBtn();

        initgiftsView();
        mTvOfflineSeekback = findViewById(R.id.tv_offline_seeback);
    }

    private boolean isOffline() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13873, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return TextUtils.equals("1", mIsOffline);
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // Offline mode shows the non-work panel and a playback-history button in place of the
        // stream; surfaceCreated also skips its start in this mode.
        if (isOffline()) {
            if (mTvOfflineSeekback != null) {
                mTvOfflineSeekback.setVisibility(View.VISIBLE);
                mTvOfflineSeekback.setOnClickListener(this);
            }
            mNonWorkLayout.setVisibility(View.VISIBLE);
            // Title and description keep the layout's own text when the extras are empty; an empty
            // description hides that line.
            if (!TextUtils.isEmpty(mOfflineTitle)) {
                mNonWorkTitle.setText(mOfflineTitle);
            }
            if (!TextUtils.isEmpty(mOfflineDesc)) {
                mNonWorkDesc.setText(mOfflineDesc);
                mNonWorkDesc.setVisibility(View.VISIBLE);
            } else {
                mNonWorkDesc.setVisibility(View.GONE);
            }

            mCaptureBtn.setAlpha(disableAlpha);
            mFlipBtn.setAlpha(disableAlpha);
            mFullscreenButton.setAlpha(disableAlpha);
            likeBtn.setVisibility(View.INVISIBLE);
            giftsBtn.setVisibility(View.INVISIBLE);
            disableControlBtn();
        } else {
            if (mTvOfflineSeekback != null && mTvOfflineSeekback.getVisibility() == View.VISIBLE) {
                mTvOfflineSeekback.setVisibility(View.GONE);
            }
            // Hides any soft keyboard 200ms after resuming, using the surface's window token.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (changeQuickRedirect != null
                            && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13987, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mRealPlaySv != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mRealPlaySv.getWindowToken(), 0);
                    }
                }
            }, 200);
            initUI();
            Logger.e(TAG, "onResume real play status:" + mStatus);

            // 设备状态 1 表示在线
            if (null != mCameraInfo && null != mDeviceInfo && 1 != mDeviceInfo.getStatus()) {
                if (mStatus != 2) {
                    stopRealPlay();
                }

                setRealPlayFailUI("设备不在线");
            } else if (mStatus == 4 ||
                    mStatus == 5) {
                startRealPlay();
            }
            // Reapplies the system-bar state for the current orientation on each resume.
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                StatusBarUtils.hideSystemUi(this);
            } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                StatusBarUtils.showSystemUi(this);
            }
        }
    }

    @Override
    public void onStart() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Page-show event plus the start time for the duration event that onStop sends.
        EventManager.alivePageShow(getCameraState(), brandName, mProjectOrderId, projectStatus, roleType);
        EventManager.setStarTime();

        // Applies the saved sound preference to an existing player; on a first start the player
        // does not exist yet and handlePlaySuccess applies it instead.
        setRealPlaySound();
    }

    /**
     * Reports viewing status on a background thread, first after 1 second and then 5 seconds after
     * each report finishes; the old scheduler is shut down first so one loop reports at a time.
     */
    private void startUploadApiLoop() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopUploadApiLoop();
        mApiService = Executors.newScheduledThreadPool(1);
        mApiService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13988, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                EZUploadManager.getInstance().uploadStatus(mProjectOrderId, 1);
            }
        }, 1L, 5L, TimeUnit.SECONDS);
    }

    private void stopUploadApiLoop() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // shutdown lets a running report finish but schedules no more; a later start builds a new
        // scheduler.
        if (mApiService != null && !mApiService.isShutdown()) {
            mApiService.shutdown();
        }
    }

    /**
     * Refreshes talk and pan-tilt availability, then shows the controls for the current
     * orientation.
     */
    private void initUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateUI();
        showControlRlAndFullOperateBar();
    }

    private void updateUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTalkBtnEnable();
        //判断是否支持云台，决定四个方向键是否可用
        if (getSupportPtz() == 1) {
            enableAllPtzBtnUI();
        } else {
            disableAllPtzBtnUI();
        }
    }

    /**
     * Only changes the pad's alpha; the buttons' enabled state is handled separately by
     * realEnableAllPtzBtnUI and realDisableAllPtzBtn around a talk.
     */
    private void enableAllPtzBtnUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPtzLayout.setAlpha(enableAlpha);
    }

    /**
     * Re-enables all eight direction buttons, portrait and landscape, when a talk button is
     * released.
     */
    private void realEnableAllPtzBtnUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPtzTopBtn.setEnabled(true);
        mPtzTopBtn1.setEnabled(true);
        mPtzBottomBtn.setEnabled(true);
        mPtzBottomBtn1.setEnabled(true);
        mPtzLeftBtn.setEnabled(true);
        mPtzLeftBtn1.setEnabled(true);
        mPtzRightBtn.setEnabled(true);
        mPtzRightBtn1.setEnabled(true);
    }

    private void disableAllPtzBtnUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPtzLayout.setAlpha(disableAlpha);
    }

    /**
     * Disables all eight direction buttons while a talk is set up, so the camera cannot be turned
     * during the talk.
     */
    private void realDisableAllPtzBtn() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPtzTopBtn.setEnabled(false);
        mPtzTopBtn1.setEnabled(false);
        mPtzBottomBtn.setEnabled(false);
        mPtzBottomBtn1.setEnabled(false);
        mPtzLeftBtn.setEnabled(false);
        mPtzLeftBtn1.setEnabled(false);
        mPtzRightBtn.setEnabled(false);
        mPtzRightBtn1.setEnabled(false);
    }

    /**
     * Talk buttons get full alpha only when a player and device info exist, the device supports
     * talk, camera info is loaded and the device status is 1; otherwise they are dimmed but their
     * enabled state is left alone.
     */
    private void setTalkBtnEnable() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean needToDisable = mEZPlayer == null ||
                mDeviceInfo == null ||
                EZTalkbackCapability.EZTalkbackNoSupport == mDeviceInfo.isSupportTalk();
        if (needToDisable) {
            mRealPlayTalkBtn.setAlpha(disableAlpha);
            mFullTalkBtn.setAlpha(disableAlpha);
        } else {
            boolean noNeedDisable = null != mCameraInfo && 1 == mDeviceInfo.getStatus();
            if (noNeedDisable) {
                mRealPlayTalkBtn.setAlpha(enableAlpha);
                mFullTalkBtn.setAlpha(enableAlpha);
            } else {
                mRealPlayTalkBtn.setAlpha(disableAlpha);
                mFullTalkBtn.setAlpha(disableAlpha);
            }
        }
    }

    /**
     * Returns 1 when the player exists and the device supports pan-tilt or zoom, otherwise 0;
     * updateUI uses it to pick the pad's alpha.
     */
    private int getSupportPtz() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13885, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        if (mEZPlayer == null || mDeviceInfo == null) {
            return 0;
        }
        if (mDeviceInfo.isSupportPTZ() || mDeviceInfo.isSupportZoom()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Taps act only while a player exists and the single-camera device is online; portrait taps go
     * to an empty method, landscape taps toggle the full-screen controls.
     */
    private void onRealPlaySvClick() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mCameraInfo && null != mEZPlayer && null != mDeviceInfo && 1 == mDeviceInfo.getStatus()) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setRealPlayControlRlVisibility();
            } else {
                setRealPlayFullOperateBarVisibility();
            }
        }
    }

    private void setRealPlayFullOperateBarVisibility() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ignored during a talk, so the talk button, which is one of these views, stays visible
        // until the talk ends.
        if (isCreateingTalk) {
            return;
        }
        if (mFullscreenFullButton.getVisibility() == View.VISIBLE) {
            mFullscreenFullButton.setVisibility(View.GONE);
            mPtzControlLy1.setVisibility(View.GONE);
            mFullTalkBtn.setVisibility(View.GONE);
            mFullCaptureBtn.setVisibility(View.GONE);
        } else {
            mFullscreenFullButton.setVisibility(View.VISIBLE);
            mPtzControlLy1.setVisibility(View.VISIBLE);
            mFullTalkBtn.setVisibility(View.VISIBLE);
            mFullCaptureBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setBackListener() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBackBtn = findViewById(R.id.video_portrait_back);
        mBackBtn.setOnClickListener(this);
    }

    private void initControlUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mPtzLayout and mPtzControlLy are the same view; alpha goes through the first,
        // pressed-direction backgrounds through the second.
        mPtzLayout = findViewById(R.id.video_control_layout);
        mPtzControlLy = findViewById(R.id.video_control_layout);
        mPtzControlLy1 = findViewById(R.id.video_control_layout1);
        mPtzTopBtn = findViewById(R.id.video_control_top_btn);
        mPtzTopBtn1 = findViewById(R.id.video_control_top_btn1);
        mPtzTopBtn.setOnTouchListener(mOnTouchListener);
        mPtzTopBtn1.setOnTouchListener(mOnTouchListener);


        mPtzBottomBtn = findViewById(R.id.video_control_bottom_btn);
        mPtzBottomBtn1 = findViewById(R.id.video_control_bottom_btn1);
        mPtzBottomBtn.setOnTouchListener(mOnTouchListener);
        mPtzBottomBtn1.setOnTouchListener(mOnTouchListener);

        mPtzLeftBtn = findViewById(R.id.video_control_left_btn);
        mPtzLeftBtn1 = findViewById(R.id.video_control_left_btn1);
        mPtzLeftBtn.setOnTouchListener(mOnTouchListener);
        mPtzLeftBtn1.setOnTouchListener(mOnTouchListener);

        mPtzRightBtn = findViewById(R.id.video_control_right_btn);
        mPtzRightBtn1 = findViewById(R.id.video_control_right_btn1);
        mPtzRightBtn.setOnTouchListener(mOnTouchListener);
        mPtzRightBtn1.setOnTouchListener(mOnTouchListener);
    }

    private void initLoadingUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRealPlayLoadingRl = findViewById(R.id.video_loading_layout);
        mRealPlayTipTv = findViewById(R.id.video_loading_tip_tv);
        mRealPlayPlayIv = findViewById(R.id.video_play_iv);
        mRealPlayPlayLoading = findViewById(R.id.video_loadingtextview);
        // The play icon in the loading area toggles playback in onClick.
        mRealPlayPlayIv.setOnClickListener(this);
    }

    private void initNonWorkUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mNonWorkLayout = findViewById(R.id.video_nonwork_layout);
        mNonWorkTitle = findViewById(R.id.video_nonwork_title);
        mNonWorkDesc = findViewById(R.id.video_nonwork_desc);
    }

    /**
     * Tracks device zoom: crossing the 1.01 boundary ends the current zoom and starts a new one.
     * Example: from 0, a multiple of 1.5 starts at 1.5; 1.8 changes nothing; 0.8 resets to 0 and
     * then starts at 0.8.
     */
    private void startZoom(float multiple) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{multiple}, this, changeQuickRedirect, false, 13892, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer == null) {
            return;
        }
        hideControlRlAndFullOperateBar(false);
        boolean startZoom = mZoomScale > 1.01;
        boolean endZoom = multiple > 1.01;
        if (mZoomScale != 0 && startZoom != endZoom) {
            Logger.e(TAG, "startZoom stop:" + mZoomScale);
            mZoomScale = 0;
        }

        if (multiple != 0 && (mZoomScale == 0 || startZoom != endZoom)) {
            mZoomScale = multiple;
            Logger.e(TAG, "startZoom start:" + mZoomScale);
        }
    }

    private void stopZoom() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer == null) {
            return;
        }
        if (mZoomScale != 0) {
            Logger.e(TAG, "stopZoom stop:" + mZoomScale);
            mZoomScale = 0;
        }
    }

    /**
     * Scale 1 clears the display region unless it is already clear; other scales set the region to
     * curRect within oRect, hiding the landscape controls when the scale has changed. mPlayScale
     * records the scale last applied.
     */
    private void setPlayScaleUI(float scale, CustomRect oRect, CustomRect curRect) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{scale, oRect, curRect}, this, changeQuickRedirect, false, 13894, new Class[]{float.class, CustomRect.class, CustomRect.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Math.abs(scale - 1.0f) < 1e-6f) {
            if (Math.abs(mPlayScale - scale) < 1e-6f) {
                return;
            }
            try {
                if (mEZPlayer != null) {
                    mEZPlayer.setDisplayRegion(false, null, null);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }
        } else {
            if (Math.abs(mPlayScale - scale) < 1e-6f) {
                try {
                    if (mEZPlayer != null) {
                        mEZPlayer.setDisplayRegion(true, oRect, curRect);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                return;
            }
            hideControlRlAndFullOperateBar(false);
            try {
                if (mEZPlayer != null) {
                    mEZPlayer.setDisplayRegion(true, oRect, curRect);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }
        mPlayScale = scale;
    }

    /**
     * Gives the new surface to an existing player. A first start from status 0 begins here, since
     * the player needs a surface; restarts after a stop come from onResume or the play icon, and
     * offline mode does not start here.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 13895, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
        if (mStatus == 0 && !isOffline()) {
            startRealPlay();
        }
    }

    /**
     * Rebinds the holder on size or format changes so the player draws to the current surface.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{holder, format, width, height}, this, changeQuickRedirect, false, 13896, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    /**
     * Detaches the surface from the player and clears mRealPlaySh; a player created before the
     * next surfaceCreated gets a null holder and receives the real one in surfaceCreated.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 13897, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }


    /**
     * Requests portrait and shows the system bars; the layout change follows in
     * onConfigurationChanged, which reads the new orientation.
     */
    private void portrait() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtils.showSystemUi(this);
    }


    /**
     * Requests landscape and hides the system bars; onConfigurationChanged then switches to the
     * full-screen controls.
     */
    private void landscape() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        StatusBarUtils.hideSystemUi(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 13900, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // mOrientation is updated before the relayout because each layout method below reads it.
        mOrientation = newConfig.orientation;

        onOrientationChanged();

        super.onConfigurationChanged(newConfig);
    }

    private void onOrientationChanged() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recomputes the surface size, swaps between portrait and landscape controls, and clears
        // any snapshot preview.
        setRealPlaySvLayout();
        showControlRlAndFullOperateBar();
        initCaptureUI();
    }

    /**
     * The gift and praise panels are mutually exclusive; opening one closes the other.
     */
    private void showgiftsLL() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        giftsLL.setVisibility(View.VISIBLE);
        kkLL.setVisibility(View.GONE);
    }

    private void showKkLL() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        giftsLL.setVisibility(View.GONE);
        kkLL.setVisibility(View.VISIBLE);
    }

    private SendSuccessDialogView mSendSuccessDialogView;

    /**
     * The dialog is built once with the first message and reused; on dismissal it plays the gift
     * animation for the gift selected at that time, when user details are available.
     */
    private void showSendSuccessDialog(String message) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13904, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mSendSuccessDialogView == null) {
            mSendSuccessDialogView = new SendSuccessDialogView(this, message);
            mSendSuccessDialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (changeQuickRedirect != null
                            && PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13989, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (selectedGift != null && LoginManager.getInstance().getUserDetail() != null) {
                        mEzlikeView.setType(1)
                                .setAvater(LoginManager.getInstance().getUserDetail().avatar)
                                .setTipIcon(selectedGift.imgUrl)
                                .setText(selectedGift.name)
                                .show();
                    }
                }
            });
        }
        mSendSuccessDialogView.show();
    }

    private IntroDuceDialogView mIntroDuceDialogView;

    /**
     * Needs both title and content from the gift list; the dialog is built once with the values
     * present at the first call.
     */
    private void showIntroDuceDialog() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(rewardCoinDescriptionTitle) || TextUtils.isEmpty(rewardCoinDescriptionContent)) {
            return;
        }
        if (mIntroDuceDialogView == null) {
            mIntroDuceDialogView = new IntroDuceDialogView(this, rewardCoinDescriptionTitle, rewardCoinDescriptionContent);
        }
        mIntroDuceDialogView.show();
    }

    private void setLoadingDataState() {
        requestData = true;
    }

    private void closeLoadingDataState() {
        requestData = false;
    }

    private boolean isLoadingData() {
        return true == requestData;
    }

    /**
     * Coins left, from the last gift list with negative values stored as 0; compared with a gift's
     * price when it is selected.
     */
    private int bountyAmount = 0;

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13906, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A return of 1 from the analytics bridge means the click was consumed, so nothing else
        // runs.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (v.getId() == com.cydetec.jinggong.onlineworksite.R.id.present_btn) {
            EventManager.aliveClick("37746");
            // Sending needs a selected gift and no pending request; the panel closes right away
            // and afterSendGift reports the outcome.
            if (selectedGift == null) {
                return;
            }
            if (isLoadingData()) {
                return;
            }
            setLoadingDataState();
            EZUploadManager.getInstance().sendGift(selectedGift.giftId, requestId, EZPlayerActivity.this);
            giftsLL.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tip_why_btn_wrap) {
            showIntroDuceDialog();
        } else if (v.getId() == R.id.like_btn) {
            EventManager.aliveClick("37747");
            if (isLoadingData()) {
                return;
            }
            // Loads praise phrases; setBostList opens the praise panel when the list is non-empty.
            setLoadingDataState();
            EZUploadManager.getInstance().getBoastList(EZPlayerActivity.this);
        } else if (v.getId() == R.id.tip_btn) { //礼物
            EventManager.aliveClick("37745");
            if (isLoadingData()) {
                return;
            }
            // Reloads the gift list; setGiftList opens the panel unless this is the first list
            // that could be shown.
            setLoadingDataState();
            EZUploadManager.getInstance().getGiftList(EZPlayerActivity.this);
        } else if (v.getId() == R.id.send_kk_btn) {
            EventManager.aliveClick("37749");
            if (isLoadingData()) {
                return;
            }
            setLoadingDataState();
            // Sends the phrase on show; the panel closes immediately and afterSendBoast plays the
            // animation on success.
            EZUploadManager.getInstance().sendPraise(selectedBoastStr, requestId, mProjectOrderId, EZPlayerActivity.this);
            kkLL.setVisibility(View.GONE);
        } else if (v.getId() == R.id.kk_center_btn) {
            EventManager.aliveClick("37748");
            // Swaps in a different random phrase from the cached list without a new request.
            setRadomBostInfo();
        } else if (v.getId() == R.id.kk_ll) {
            kkLL.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tips_ll) {
            giftsLL.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_full_screen) {
            // Full screen, capture and flip act only while playing (status 3); otherwise a toast
            // says nothing is live.
            if (mStatus == 3) {
                EventManager.aliveClick("37760");
                landscape();
            } else {
                ToastUtil2.showToast("当前未直播，无法操作");
            }
        } else if (v.getId() == R.id.video_icon_closefull) {
            portrait();
        } else if (v.getId() == R.id.video_portrait_back) {
            exit();
        } else if (v.getId() == R.id.video_play_iv) {
            // The play icon toggles: any state other than stopped is stopped and shows the play
            // icon; from stopped, the device info is fetched again and playback restarts.
            if (mStatus != 2) {
                stopRealPlay();
                setRealPlayStopUI();
            } else {
                if (!TextUtils.isEmpty(mDeviceSerial)) {
                    new GetCameraInfoTask().execute();
                }
                startRealPlay();
            }
        } else if (v.getId() == R.id.video_screencut || v.getId() == R.id.video_full_cut_btn) {
            if (mStatus == 3) {
                EventManager.aliveClick("37750");
                onCapturePicBtnClick();
            } else {
                ToastUtil2.showToast("当前未直播，无法操作");
            }
        } else if (v.getId() == R.id.btn_flip) {
            if (mStatus == 3) {
                EventManager.aliveModuleClick("42940");
                // Mirroring goes through PlayerApiManager with the token, serial and camera number
                // rather than through the player.
                PlayerApiManager.getInstance()
                        .setMirror(this, mAccessToken, mDeviceSerial, mCameraNo);
            } else {
                ToastUtil2.showToast("当前未直播，无法操作");
            }
        } else if (v.getId() == R.id.btn_seeback || v.getId() == R.id.tv_offline_seeback) {
            // History lookup: the loading view stays until getSeeBackSuc hides it; unlike the gift
            // buttons it is not guarded by requestData.
            showLoading();
            EventManager.alive2Click("37742", getCameraState(), projectStatus, roleType, brandName, mProjectOrderId);
            EZUploadManager.getInstance().getSeeBackInfo(mProjectOrderId, this);
        } else if (v.getId() == R.id.btn_feedback) {
            new ClickEvent("44717")
                    .uicode("home/newhome/cameralive")
                    .action()
                    .put("camera_state", getCameraState())
                    .put("project_order_id", mProjectOrderId == null ? "" : mProjectOrderId)
                    .put("project_order_state", projectStatus == null ? "" : projectStatus)
                    .post();
            if (feedbackPresenter != null) {
                feedbackPresenter.requestAndShowDialog();
            }
        }
    }

    /**
     * Maps the two launch flags to a label: online outside work time gives the online label,
     * online during work time the privacy-protection label, and not online the offline label.
     */
    private String getCameraState() {
        return (isOnline && !isWorkTime)
                ? "在线"
                : isOnline
                ? "隐私保护"
                : "离线";
    }

    /**
     * Follows LocalInfo's stored sound setting; without a player it does nothing.
     */
    private void setRealPlaySound() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer != null) {
            if (mLocalInfo.isSoundOpen()) {
                mEZPlayer.openSound();
            } else {
                mEZPlayer.closeSound();
            }
        }
    }

    /**
     * Checks storage before capturing: the SD card must be usable with at least 10 * 1024 * 1024 =
     * 10,485,760 bytes free. Capture and file save run on a new thread, and results return through
     * runOnUiThread.
     */
    private void onCapturePicBtnClick() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!SDCardUtil.isSDCardUseable()) {
            ToastUtil2.toast("SD卡不可用");
            return;
        }

        long leftSpace = SDCardUtil.getSDCardRemainSize();
        //检查存储空间是否足够
        if (leftSpace < 10 * 1024 * 1024) {
            ToastUtil2.toast("操作失败，设备内存不足");
            return;
        }

        if (mEZPlayer != null) {
            // Clears any previous preview before the new capture.
            initCaptureUI();

            new Thread() {
                public void run() {
                    if (changeQuickRedirect != null
                            && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13990, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Looper.prepare();
                    final Bitmap bmp = mEZPlayer.capturePicture();
                    // A null bitmap shows the failure toast; a bitmap whose save returns an empty
                    // path shows nothing.
                    if (bmp != null) {
                        final String filePath = StorageUtil.saveBitmap(bmp, mContext);

                        if (!TextUtils.isEmpty(filePath)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (changeQuickRedirect != null
                                            && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13991, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    showToastView();
                                    // The preview appears in the box for the current orientation
                                    // with a 2px white border, and the other box is cleared.
                                    if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                        mRealPlayCaptureRl.setVisibility(View.VISIBLE);
                                        LJImageLoader.with(mContext).file(filePath).transFormation(
                                                new SquareBorderTransForm(mContext, 2, Color.WHITE)
                                        ).into(mRealPlayCaptureIv);
                                        mFullCaptureRl.setVisibility(View.GONE);
                                        mFullCaptureIv.setImageURI(null);
                                    } else {
                                        mFullCaptureRl.setVisibility(View.VISIBLE);
                                        LJImageLoader.with(mContext).file(filePath).transFormation(
                                                new SquareBorderTransForm(mContext, 2, Color.WHITE)
                                        ).into(mFullCaptureIv);
                                        mRealPlayCaptureRl.setVisibility(View.GONE);
                                        mRealPlayCaptureIv.setImageURI(null);
                                    }

                                    // The preview is removed after 3 seconds.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (changeQuickRedirect != null
                                                    && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13992, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            initCaptureUI(); //直接恢复初始界面
                                        }
                                    }, 3000);
                                }
                            });

                        }

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (changeQuickRedirect != null
                                        && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13993, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastUtil2.toast("抓图失败, 检查是否开启了硬件解码");
                            }
                        });
                    }
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                    super.run();
                }
            }.start();
        }
    }

    /**
     * 显示保存提示
     */
    private void showToastView() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The saved notice stays for 3 seconds.
        mToastView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13994, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (changeQuickRedirect != null
                                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13995, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        mToastView.setVisibility(View.GONE);
                    }
                });

            }
        }, 3000);
    }

    /**
     * 初始化播放界面上截图的状态
     */
    private void initCaptureUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides both preview boxes and drops their images; called on layout changes, before each
        // capture and on each talk-timer tick.
        mRealPlayCaptureRl.setVisibility(View.GONE);
        mRealPlayCaptureIv.setImageURI(null);

        mFullCaptureRl.setVisibility(View.GONE);
        mFullCaptureIv.setImageURI(null);
    }

    /**
     * 设置播放停止界面
     */
    private void setRealPlayStopUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the surface layout and zoom, shows the play icon, and keeps the landscape
        // controls on screen in full screen.
        setRealPlaySvLayout();
        setStopLoading();
        hideControlRlAndFullOperateBar(true);
        if (null != mCameraInfo && null != mDeviceInfo) {
            disableControlBtn();
        }
    }

    /**
     * 设置实景界面布局
     */
    private void setRealPlaySvLayout() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Portrait: the surface height is screen height minus 260dp and its width 16/9 of that,
        // centred by a negative left margin. Example: 1080x2340 at density 3 gives height 1560,
        // width 2773 and margin -846.
        int width = mLocalInfo.getScreenWidth();
        int height = mOrientation
                == Configuration.ORIENTATION_PORTRAIT ? mLocalInfo.getScreenHeight() : mLocalInfo.getScreenHeight();

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            width = height - AppContextUtils.dip2px(mContext, 260);
        }
        // On the listed brands the status bar height is added to the size computed above.
        if (isThesePhone()) {
            width += StatusBarUtils.getStatusBarHeight(this);
        }

        final int surfaceHeight = width;
        // Landscape swaps the stored numbers: the stored width becomes the height and the stored
        // height the width, matching a screen measured in portrait at creation.
        final int surfaceWidth = mOrientation
                == Configuration.ORIENTATION_PORTRAIT ? width * 16 / 9 : height;
        LinearLayout.LayoutParams realPlayparams = new LinearLayout.LayoutParams(surfaceWidth,
                surfaceHeight);
        Logger.e(TAG, "播放器布局大小为：" + "width = " + realPlayparams.width + ", height = " + realPlayparams.height);
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // 让SV往左偏移
            int offset = (realPlayparams.width - mLocalInfo.getScreenWidth()) / 2;
            Logger.e(TAG, "sv往左偏移" + offset + "px");
            realPlayparams.setMargins(-offset, 0, 0, 0);
        }
        mRealPlaySv.setLayoutParams(realPlayparams);
        // The touch listener's zoom bounds follow the new surface size, and the picture is reset
        // to scale 1.
        mRealPlayTouchListener.setSacaleRect(4, 0, 0,
                realPlayparams.width,
                realPlayparams.height);
        setPlayScaleUI(1.0f, null, null);
    }

    // 这些品牌的手机需在播放器高度上额外加上状态栏高度
    private boolean isThesePhone() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13913, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (TextUtils.equals(Build.BRAND, "vivo") ||
                TextUtils.equals(Build.BRAND, "HUAWEI") ||
                TextUtils.equals(Build.BRAND, "OPPO")) {
            return true;
        }
        return false;
    }

    /**
     * 开始播放
     */
    private void startRealPlay() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "startRealPlay");
        // A start while starting (1) or playing (3) is ignored, so repeated triggers from onResume
        // and the play icon do not create a second player.
        if (mStatus == 1 || mStatus == 3) {
            return;
        }
        // Without a network the failure message is shown and the status stays as it was.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            setRealPlayFailUI("视频播放失败，请检查您的网络");
            return;
        }
        // Status 1 is set before the player exists so that further calls are blocked during setup.
        mStatus = 1;
        setRealPlayLoadingUI();
        if (!TextUtils.isEmpty(mDeviceSerial)) {
            // The previous player is released before a new one is created; handler and surface are
            // attached before startRealPlay so the first SDK codes reach handleMessage and frames
            // reach the surface.
            if (mEZPlayer != null) {
                mEZPlayer.release();
            }
            mEZPlayer = EZSdkInitUtils.getOpenSDK().createPlayer(mDeviceSerial, mCameraNo);
            if (mEZPlayer == null) {
                return;
            }
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            startRecordOriginVideo();
            mEZPlayer.startRealPlay();
        }
        // Shows 0% in the loading text; SDK codes 100 and 125 to 127 raise it later.
        updateLoadingProgress(0);
    }

    /**
     * Starts writing the raw stream to origin_video_real_play.ps under LocalInfo's file path;
     * called just before the stream starts.
     */
    private void startRecordOriginVideo() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String fileName = "/origin_video_real_play.ps";
        String fileDir = LocalInfo.getInstance().getFilePath();
        String fileSaveName = fileDir + fileName;
        VideoFileUtil.startRecordOriginVideo(mEZPlayer, fileSaveName);
    }

    /**
     * 设置实景播放加载界面
     */
    private void setRealPlayLoadingUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStartloading();
        if (null != mCameraInfo && null != mDeviceInfo) {
            disableControlBtn();
        }
        showControlRlAndFullOperateBar();
    }

    /**
     * Portrait shows the title and bottom bars, with their buttons dimmed in offline mode, and the
     * like and gift entries per the stored flags; landscape hides those, dims the portrait buttons
     * and shows the full-screen set.
     */
    private void showControlRlAndFullOperateBar() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mRealPlayTitleRl.setVisibility(View.VISIBLE);
            mRealPlayControlRl.setVisibility(View.VISIBLE);
            if (isOffline()) {
                mCaptureBtn.setAlpha(disableAlpha);
                mFlipBtn.setAlpha(disableAlpha);
                mFullscreenButton.setAlpha(disableAlpha);
            } else {
                mCaptureBtn.setAlpha(enableAlpha);
                mFlipBtn.setAlpha(enableAlpha);
                mFullscreenButton.setAlpha(enableAlpha);
            }

            mFullscreenFullButton.setVisibility(View.GONE);
            mPtzControlLy1.setVisibility(View.GONE);
            mFullTalkBtn.setVisibility(View.GONE);
            mFullCaptureBtn.setVisibility(View.GONE);
            likeBtn.setVisibility(likeBtnShow ? View.VISIBLE : View.INVISIBLE);
            giftsBtn.setVisibility(giftBtnShow ? View.VISIBLE : View.INVISIBLE);
        } else {
            mRealPlayControlRl.setVisibility(View.GONE);
            mCaptureBtn.setAlpha(disableAlpha);
            mFlipBtn.setAlpha(disableAlpha);
            mFullscreenButton.setAlpha(disableAlpha);
            mRealPlayTitleRl.setVisibility(View.GONE);
            mFullscreenFullButton.setVisibility(View.VISIBLE);
            mPtzControlLy1.setVisibility(View.VISIBLE);
            mFullTalkBtn.setVisibility(View.VISIBLE);
            mFullCaptureBtn.setVisibility(View.VISIBLE);
            likeBtn.setVisibility(View.INVISIBLE);
            giftsBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 停止播放
     */
    private void stopRealPlay() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "stopRealPlay");
        // Status 2 is set first; the player is stopped but kept, and is released on the next start
        // or in destory.
        mStatus = 2;
        stopTalkTimeUpdate();
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }
    }

    /**
     * 设置播放失败UI
     */
    private void setRealPlayFailUI(String tip) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 13919, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Puts the message in the loading area with the play icon for a retry, and dims the
        // controls once device and camera info exist.
        setLoadingFail(tip);
        hideControlRlAndFullOperateBar(true);
        if (null != mCameraInfo && null != mDeviceInfo) {
            disableControlBtn();
        }
    }

    private void setRealPlaySuccessUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the loading area and brightens the controls once device and camera info exist.
        setLoadingSuccess();
        if (null != mCameraInfo && null != mDeviceInfo) {
            enableControlBtn();
        }
    }

    private void enableControlBtn() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //可用
        mCaptureBtn.setAlpha(enableAlpha);
        mFlipBtn.setAlpha(enableAlpha);
        mFullscreenButton.setAlpha(enableAlpha);
        mFullCaptureBtn.setAlpha(enableAlpha);
        // The talk buttons are re-enabled here; the other controls only change alpha.
        enableAllTalkBtn();
        enableAllPtzBtnUI();
    }

    private void disableControlBtn() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //不可用
        mCaptureBtn.setAlpha(disableAlpha);
        mFlipBtn.setAlpha(disableAlpha);
        mFullscreenButton.setAlpha(disableAlpha);
        mFullCaptureBtn.setAlpha(disableAlpha);
        disableAllTalkBtn();
        disableAllPtzBtnUI();
    }

    private void hideControlRlAndFullOperateBar(boolean isStop) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{new Byte(isStop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13923, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // isStop in landscape keeps the full-screen controls, including the button back to
        // portrait, on screen; any other call hides them.
        if (isStop && mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFullscreenFullButton.setVisibility(View.VISIBLE);
            mPtzControlLy1.setVisibility(View.VISIBLE);
            mFullTalkBtn.setVisibility(View.VISIBLE);
            mFullCaptureBtn.setVisibility(View.VISIBLE);
        } else {
            mFullscreenFullButton.setVisibility(View.GONE);
            mPtzControlLy1.setVisibility(View.GONE);
            mFullTalkBtn.setVisibility(View.GONE);
            mFullCaptureBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the step value at once, then after 500ms adds 0 to 19 more unless a later step has
     * replaced the view's tag. Example: step 40 may read 57% half a second later, while a step of
     * 60 arriving first cancels that.
     */
    private void updateLoadingProgress(int progress) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 13924, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        mRealPlayPlayLoading.setTag(progress);
        mRealPlayPlayLoading.setText(progress + "%");
        final int finalProgress = progress;
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13996, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mRealPlayPlayLoading != null) {
                    Integer tag = (Integer) mRealPlayPlayLoading.getTag();
                    if (tag != null && tag == finalProgress) {
                        Random random = new Random();
                        mRealPlayPlayLoading.setText(finalProgress + random.nextInt(20) + "%");
                    }
                }
            }

        }, 500);
    }

    private void setStartloading() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.VISIBLE);
        mRealPlayPlayIv.setVisibility(View.GONE);
    }

    public void setStopLoading() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.VISIBLE);
    }

    public void setLoadingFail(String result) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13927, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setText(result);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.VISIBLE);
    }

    private void setLoadingSuccess() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRealPlayLoadingRl.setVisibility(View.INVISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.GONE);
    }


    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13929, new Class[]{Message.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Messages that arrive after finishing has begun are ignored.
        if (isFinishing()) {
            return false;
        }
        Logger.e(TAG, "handleMessage:" + msg.what);
        // Codes 100 and 125 to 127 only advance the loading text; 102 and 103 end the start
        // attempt; 113 to 115 report the talk lifecycle.
        switch (msg.what) {
            case 102: // 播放成功
                showDecodeType();
                handlePlaySuccess();
                break;
            case 103: // 播放失败
                handlePlayFail(msg.obj);
                break;
            case MSG_PLAY_UI_UPDATE:
                updateRealPlayUI();
                break;
            case 113: // 对讲开启成功
                handleVoiceTalkSucceed();
                // 喊话
                startRecorder();
                // 开启一个定时器，定时更新对话时间戳
                startTalkTimeUpdate();
                break;
            case 114: // 对讲开启失败
                handleVoiceTalkFailed((ErrorInfo) msg.obj);
                break;
            case 115: // 对讲停止
                handleVoiceTalkStoped();
                break;
            case 124: // 云台操作失败
                handlePtzControlFail(msg);
                break;
            case 134: // 视频尺寸变化
                Logger.d(TAG, "MSG_VIDEO_SIZE_CHANGED");
                // The size payload is text of the form a:b; a malformed one is caught and printed.
                try {
                    String strs = (String) msg.obj;
                    String[] strSize = strs.split(":");
                    int videoType = Integer.parseInt(strSize[0]);
                    int paramType = Integer.parseInt(strSize[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 100: // 获取摄像头信息成功
                updateLoadingProgress(20);
                handleGetCameraInfoSuccess();
                break;
            case 125:
                updateLoadingProgress(40);
                break;
            case 126:
                updateLoadingProgress(60);
                break;
            case 127:
                updateLoadingProgress(80);
                break;
            default:
                break;
        }
        // Returning false reports the message as not consumed; the Handler was built with this
        // callback and has no handler of its own.
        return false;
    }

    private void showDecodeType() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs whether the player's port uses hardware (1) or software decoding; skipped when no
        // port is assigned.
        if (mEZPlayer == null || mEZPlayer.getPlayPort() < 0) {
            return;
        }
        int decodeType = Player.getInstance().getDecoderType(mEZPlayer.getPlayPort());
        Logger.e(TAG, "decode type: " + (decodeType == 1 ? "hard" : "soft"));
    }

    private void handleGetCameraInfoSuccess() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "handleGetCameraInfoSuccess");
        // Code 100 re-evaluates talk and pan-tilt availability against the device info loaded so
        // far.
        updateUI();
    }

    private void handlePlaySuccess() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "handlePlaySuccess");
        // Status 3 is set first because the zoom, drag and button handlers check it; the layout
        // then resets to 16:9 and the status report loop starts.
        mStatus = 3;

        setRealPlaySound();

        mRealRatio = (float) 9 / 16;

        initUI();
        setRealPlaySvLayout();
        setRealPlaySuccessUI();
        setTalkBtnEnable();
        startUploadApiLoop();
    }

    private void handlePlayFail(Object obj) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13933, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code stays 0 when the message carries no ErrorInfo, which leads to the generic
        // message showing (0).
        int nErrorCode = 0;

        if (obj != null) {
            ErrorInfo info = (ErrorInfo) obj;
            if (info != null) {
                nErrorCode = info.errorCode;
                Logger.e(TAG, "handlePlayFail:" + info.toString());
                // Failure details are reported only when the global switch is on.
                if (GlobalConfigManager.getInstance().isPageSwitchEnabled()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("失败code", String.valueOf(info.errorCode));
                    map.put("失败原因", info.description);
                    map.put("项目id", mProjectOrderId);
                    map.put("序列号", mDeviceSerial);
                    map.put("摄像头编号", String.valueOf(mCameraNo));
                    ErrorReporter.upload(ErrorReporter.EXCEPTION,
                            "jinggong/EZplayer",
                            "jinggong/EZplayer 萤石直播播放失败：",
                            JsonUtils2.toJsonStr(map));
                }
            }
        }

        // Stops first, so status is 2 and the play icon restarts from a stopped state.
        stopRealPlay();
        updateRealPlayFailUI(nErrorCode);
    }

    private void updateRealPlayFailUI(int nErrorCode) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{nErrorCode}, this, changeQuickRedirect, false, 13934, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "updateRealPlayFailUI: errorCode:" + nErrorCode);
        String errorStrId = "";

        // Known codes get their own messages; 400902 opens the SDK's login page and leaves the UI
        // as is. Any other code is embedded in the generic message, for example 120006 from
        // GetCameraInfoTask.
        switch (nErrorCode) {
            case 400034:
                errorStrId = "播放失败，连接设备异常";
                break;
            case 400901:
                errorStrId = "设备不在线";
                // The camera record is also marked as not shared.
                if (null != mCameraInfo) {
                    mCameraInfo.setIsShared(0);
                }
                break;

            case 400902:
                EZSdkInitUtils.getOpenSDK().openLoginPage();
                return;
            case 400903:
                errorStrId = "请在萤石客户端关闭终端绑定";
                break;
            case 380045:
                errorStrId = "设备连接数过大，停止其他连接后再试试吧";
                break;
            default:
                errorStrId = "视频播放失败(" + nErrorCode + ")，请检查网络或稍后退出重试";
        }

        if (!TextUtils.isEmpty(errorStrId)) {
            setRealPlayFailUI(errorStrId);
        } else {
            setRealPlayStopUI();
        }
    }

    private void updateRealPlayUI() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs once a second from the talk timer: keeps landscape controls visible in full screen,
        // hides them in portrait and clears previews each tick.
        hideControlRlAndFullOperateBar(true);
        initCaptureUI();

        if (mIsOnTalk) {
            mRealPlayTalkLayout.setVisibility(View.VISIBLE);
            final int SECONDS = 3600;
            // The time shown drops whole hours: 3725 seconds becomes 125, shown as 02:05.
            int minutes = mTalkSecond % SECONDS;
            int seconds = minutes % 60;
            String str = String.format("%02d:%02d", (minutes / 60), seconds);
            mRealPlayTalkTime.setText(str);
        }
    }

    /**
     * True from a talk button press until its release; blocks a second talk setup and keeps the
     * landscape controls fixed.
     */
    private boolean isCreateingTalk = false;

    /**
     * Shared by the two talk buttons and the eight direction buttons: press starts a talk or a
     * pan-tilt move, release or cancel stops it. Returning false leaves the button's own touch
     * handling in place, so the release events still arrive.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 13969, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            switch (motionEvent.getAction()) {
                //按住事件发生后执行代码的区域
                case MotionEvent.ACTION_DOWN:
                    // Presses only show a toast unless the stream is playing.
                    if (mStatus == 3) {
                        if (view.getId() == R.id.video_talk
                                || view.getId() == R.id.video_full_talk_btn) {  //对讲

                            // Back and full screen are made unclickable and the direction buttons
                            // disabled for the whole talk.
                            if (!isCreateingTalk) {
                                disableOtherClickableBtn();
                                realDisableAllPtzBtn();
                                isCreateingTalk = true;
                                mTalkSecond = 0;

                                // Runtime microphone permission is checked on API 23 and above
                                // only when the app targets 23 or above; with permission already
                                // held the talk starts at once.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                                    List<String> permissionList = new ArrayList<>();
                                    List<String> permissionNeeded = new ArrayList<>(
                                            Arrays.asList(PermissionGroups.MICROPHONE)
                                    );

                                    if (!PermissionRequester.hasPermissions(mContext, permissionNeeded)) {
                                        permissionList.addAll(permissionNeeded);
                                    }

                                    if (permissionList.size() > 0) {
                                        String[] permissions = new String[permissionList.size()];
                                        permissionList.toArray(permissions);
                                        // When permission is missing it is requested; a denial
                                        // shows the settings dialog.
                                        PermissionRequester.with(EZPlayerActivity.this)
                                                .permissions(permissions)
                                                .setCallback(new PermissionRequester.PermissionResultCallback() {
                                                    @Override
                                                    public void onPermissionResult(List<String> grantedList, List<String> deniedList) {
                                                        if (changeQuickRedirect != null
                                                                && PatchProxy.proxy(new Object[]{grantedList, deniedList}, this, changeQuickRedirect, false, 13970, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                                                            return;
                                                        }
                                                        if (deniedList != null && deniedList.size() > 0) {
                                                            if (ConfirmDialog.isActivityAlive(mContext)) {
                                                                // The dialog is built and shown once per activity,
                                                                // and tapping outside or back does not close it.
                                                                if (dialog == null) {
                                                                    dialog = ConfirmDialog.create(mContext,
                                                                            "请到设置中开启录音权限",
                                                                            mContext.getString(R.string.cancel),
                                                                            new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    if (changeQuickRedirect != null
                                                                                            && PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 13971, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                                                        return;
                                                                                    }
                                                                                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                                                        return;
                                                                                    }
                                                                                    dialog.dismiss();
                                                                                }
                                                                            },
                                                                            mContext.getString(R.string.setting),
                                                                            new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    if (changeQuickRedirect != null
                                                                                            && PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 13972, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                                                        return;
                                                                                    }
                                                                                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                                                        return;
                                                                                    }
                                                                                    dialog.dismiss();

                                                                                    // The settings button closes the dialog and opens
                                                                                    // this app's system settings.
                                                                                    PermissionRequester.openAppSettings(mContext);
                                                                                }
                                                                            });
                                                                    dialog.setCancelable(false);
                                                                    dialog.setCanceledOnTouchOutside(false);
                                                                    dialog.show();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }).begin();
                                    } else {
                                        startVoiceTalk();
                                    }
                                } else {
                                    startVoiceTalk();
                                }
                            }
                            EventManager.aliveClick("37744");
                        } else if (view.getId() == R.id.video_control_top_btn ||
                                view.getId() == R.id.video_control_top_btn1) {  //上

                            // A direction press makes back and full screen unclickable, disables
                            // the talk buttons, shows the pressed-direction background for the
                            // current orientation and sends START for that direction.
                            disableOtherClickableBtn();
                            disableAllTalkBtn();
                            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {

                                mPtzControlLy.setBackgroundResource(R.drawable.lib_video_control_up_sel);
                            } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                mPtzControlLy1.setBackgroundResource(R.drawable.lib_video_control_up_sel1);
                            }
                            ptzOption(EZPTZCommand.EZPTZCommandUp, EZPTZAction.EZPTZActionSTART);
                            EventManager.aliveClick("37743");
                        } else if (view.getId() == R.id.video_control_bottom_btn ||
                                view.getId() == R.id.video_control_bottom_btn1) { //下

                            disableOtherClickableBtn();
                            disableAllTalkBtn();
                            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                mPtzControlLy.setBackgroundResource(R.drawable.lib_video_control_down_sel);
                            } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                mPtzControlLy1.setBackgroundResource(R.drawable.lib_video_control_down_sel1);
                            }
                            ptzOption(EZPTZCommand.EZPTZCommandDown, EZPTZAction.EZPTZActionSTART);
                            EventManager.aliveClick("37743");
                        } else if (view.getId() == R.id.video_control_left_btn ||
                                view.getId() == R.id.video_control_left_btn1) { //左

                            disableOtherClickableBtn();
                            disableAllTalkBtn();
                            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                mPtzControlLy.setBackgroundResource(R.drawable.lib_video_control_left_sel);
                            } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                mPtzControlLy1.setBackgroundResource(R.drawable.lib_video_control_left_sel1);
                            }
                            ptzOption(EZPTZCommand.EZPTZCommandLeft, EZPTZAction.EZPTZActionSTART);
                            EventManager.aliveClick("37743");
                        } else if (view.getId() == R.id.video_control_right_btn ||
                                view.getId() == R.id.video_control_right_btn1) {

                            disableOtherClickableBtn();
                            disableAllTalkBtn();
                            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                mPtzControlLy.setBackgroundResource(R.drawable.lib_video_control_right_sel);
                            } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                mPtzControlLy1.setBackgroundResource(R.drawable.lib_video_control_right_sel1);
                            }
                            ptzOption(EZPTZCommand.EZPTZCommandRight, EZPTZAction.EZPTZActionSTART);
                            EventManager.aliveClick("37743");
                        }
                    } else {
                        ToastUtil2.showToast("当前未直播，无法操作");
                    }
                    return false;

                //如果手指离开屏幕则发生的事件
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (view.getId() == R.id.video_talk
                            || view.getId() == R.id.video_full_talk_btn) {  //按住说话

                        // On release, talk cleanup runs if playing or a talk was being set up:
                        // controls come back, the timer and recorder stop and the talk bar hides.
                        // The SDK talk itself is stopped 500ms later.
                        if (mStatus == 3 || isCreateingTalk) {
                            enableOtherClickableBtn();
                            realEnableAllPtzBtnUI();
                            isCreateingTalk = false;
                            //停止对讲计时
                            stopTalkTimeUpdate();
                            //停止录制
                            stopRecoder();
                            //刷新界面
                            mRealPlayTalkLayout.setVisibility(View.GONE);
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (changeQuickRedirect != null
                                            && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13973, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Clears the player's talk flag before stopping the talk,
                                    // which also restores the stream's sound.
                                    mEZPlayer.setVoiceTalkStatus(false);
                                    stopVoiceTalk();
                                }
                            }, 500);
                        }
                    } else if (view.getId() == R.id.video_control_top_btn
                            || view.getId() == R.id.video_control_top_btn1) {  //上

                        // Each direction release sends STOP for the same direction and restores
                        // both pads' normal backgrounds, but only while playing.
                        if (mStatus == 3) {
                            enableOtherClickableBtn();
                            enableAllTalkBtn();
                            mPtzControlLy.setBackgroundResource(R.drawable.lib_video_control_normal);
                            mPtzControlLy1.setBackgroundResource(R.drawable.lib_video_control_normal1);
                            ptzOption(EZPTZCommand.EZPTZCommandUp, EZPTZAction.EZPTZActionSTOP);
                            EventManager.aliveClick("37743");
                        }
                    } else if (view.getId() == R.id.video_control_bottom_btn ||
                            view.getId() == R.id.video_control_bottom_btn1) {  //下

                        if (mStatus == 3) {
                            enableOtherClickableBtn();
                            enableAllTalkBtn();
                            mPtzControlLy.setBackgroundResource(R.drawable.lib_video_control_normal);
                            mPtzControlLy1.setBackgroundResource(R.drawable.lib_video_control_normal1);
                            ptzOption(EZPTZCommand.EZPTZCommandDown, EZPTZAction.EZPTZActionSTOP);
                            EventManager.aliveClick("37743");
                        }
                    } else if (view.getId() == R.id.video_control_left_btn ||
                            view.getId() == R.id.video_control_left_btn1) {  //左

                        if (mStatus == 3) {
                            enableOtherClickableBtn();
                            enableAllTalkBtn();
                            mPtzControlLy.setBackgroundResource(R.drawable.lib_video_control_normal);
                            mPtzControlLy1.setBackgroundResource(R.drawable.lib_video_control_normal1);
                            ptzOption(EZPTZCommand.EZPTZCommandLeft, EZPTZAction.EZPTZActionSTOP);
                            EventManager.aliveClick("37743");
                        }
                    } else if (view.getId() == R.id.video_control_right_btn ||
                            view.getId() == R.id.video_control_right_btn1) {  //右

                        if (mStatus == 3) {
                            enableOtherClickableBtn();
                            enableAllTalkBtn();
                            mPtzControlLy.setBackgroundResource(R.drawable.lib_video_control_normal);
                            mPtzControlLy1.setBackgroundResource(R.drawable.lib_video_control_normal1);
                            ptzOption(EZPTZCommand.EZPTZCommandRight, EZPTZAction.EZPTZActionSTOP);
                            EventManager.aliveClick("37743");
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Starts a fresh mic recording in 3GP with AMR narrowband to outputPath for the level meter;
     * any failure releases the recorder and leaves mRecorder null.
     */
    private void startRecorder() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            stopRecoder();
            soundFile = new File(outputPath);
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(soundFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            // Starts the level poll.
            updateMicStatus();
        } catch (Exception e) {
            e.printStackTrace();
            stopRecoder();
        }
    }

    private void updateMicStatus() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRecorder != null) {
            try {
                // dB = 20 * log10(maxAmplitude / 600) when the ratio exceeds 1, else 0. Example:
                // amplitude 6000 gives ratio 10, 20 dB and image 6.
                int ratio = mRecorder.getMaxAmplitude() / BASE;
                int db = 0; // 分贝
                if (ratio > 1) {
                    db = (int) (20 * Math.log10(ratio));
                }
                Logger.e(TAG, "分贝值：" + db + "     " + Math.log10(ratio));
                // Reposts itself every 200ms; an exception before this line stops the poll and is
                // reported.
                mVoickHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
                mVoickHandler.sendEmptyMessage(db / 3);
            } catch (Exception ex) {
                ErrorReporter.upload(ErrorReporter.EXCEPTION,
                        "jinggong/EZPlayerActivity",
                        "updateMicStatus异常",
                        JsonUtils2.toJsonStr(ex.toString()));
            }
        }
    }

    private void stopRecoder() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRecorder != null) {
            // Clears listeners, then stops, releases and deletes the recording; if stop throws,
            // the finally block still releases the recorder.
            mRecorder.setOnErrorListener(null);
            mRecorder.setOnInfoListener(null);
            mRecorder.setPreviewDisplay(null);
            try {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                if (soundFile != null && soundFile.exists() && soundFile.isFile()) {
                    soundFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
            }
        }
    }

    private void startTalkTimeUpdate() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ticks at once and then every second; each tick counts a second only while a talk is
        // active and asks the main thread to refresh the talk bar.
        stopTalkTimeUpdate();
        mTalkUpdateUIService = Executors.newScheduledThreadPool(1);
        mTalkUpdateUIService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13968, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mEZPlayer != null && mIsOnTalk) {
                    mTalkSecond++;
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void stopTalkTimeUpdate() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTalkUpdateUIService != null && !mTalkUpdateUIService.isShutdown()) {
            mTalkUpdateUIService.shutdown();
        }
    }

    private void disableAllTalkBtn() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRealPlayTalkBtn.setEnabled(false);
        mFullTalkBtn.setEnabled(false);
    }

    private void enableAllTalkBtn() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRealPlayTalkBtn.setEnabled(true);
        mFullTalkBtn.setEnabled(true);
    }

    private void disableOtherClickableBtn() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back and the two full-screen toggles are made unclickable during a talk or a direction
        // press, so those buttons cannot leave or rotate the page mid-command.
        mBackBtn.setClickable(false);
        mFullscreenButton.setClickable(false);
        mFullscreenFullButton.setClickable(false);
    }

    private void enableOtherClickableBtn() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBackBtn.setClickable(true);
        mFullscreenButton.setClickable(true);
        mFullscreenFullButton.setClickable(true);
    }

    private void ptzOption(final EZPTZCommand cmd, final EZPTZAction mode) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{cmd, mode}, this, changeQuickRedirect, false, 13945, new Class[]{EZPTZCommand.class, EZPTZAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call sends one pan-tilt command at speed 1 on a new thread; a false result shows
        // the can't-turn toast on the main thread and an SDK exception is printed.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13974, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                boolean bResult = false;
                try {
                    bResult = EZSdkInitUtils.getOpenSDK().controlPTZ(mDeviceSerial, mCameraNo, cmd, mode, 1);
                    if (!bResult) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (changeQuickRedirect != null
                                        && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13975, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastUtil2.toast("已经转不动了");
                            }
                        });
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                Logger.e(TAG, "controlPTZ ptzCtrl result: " + bResult);
            }
        };

        new Thread(r).start();
    }

    /**
     * 开启对讲
     */
    private void startVoiceTalk() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "startVoiceTalk");
        // No talk without a player and single-camera info.
        if (mEZPlayer == null) {
            Logger.e(TAG, "EZPlayer is null");
            return;
        }
        if (null == mCameraInfo) {
            Logger.e(TAG, "CameraInfo is null");
            return;
        }
        // mIsOnTalk is set before the SDK call so the talk timer counts from its first tick.
        // Stream audio is closed for the talk; handleVoiceTalkStoped reopens it.
        mIsOnTalk = true;
        Logger.e(TAG, "开启双通道音频...");
        if (mEZPlayer != null) {
            mEZPlayer.closeSound();
            mEZPlayer.startVoiceTalk();
        }
    }

    /**
     * 关闭对讲
     */
    private void stopVoiceTalk() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs camera info and a player. It resets the talk UI directly rather than waiting for
        // the SDK's stop code, so handleVoiceTalkStoped can run twice for one talk.
        if (null == mCameraInfo || mEZPlayer == null) {
            return;
        }
        stopTalkTimeUpdate();
        Logger.e(TAG, "stopVoiceTalk");
        mEZPlayer.stopVoiceTalk();
        handleVoiceTalkStoped();
    }


    private void handleVoiceTalkSucceed() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer == null && mDeviceInfo == null) {
            return;
        }

        Logger.e(TAG, "建立开始对讲成功...");
        EZTalkbackCapability capability = mDeviceInfo.isSupportTalk();
        // Code 113 marks the player's talk as active; handleMessage then starts the recorder and
        // talk timer.
        mEZPlayer.setVoiceTalkStatus(true);
    }


    private void handleVoiceTalkFailed(ErrorInfo errorInfo) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 13949, new Class[]{ErrorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "Talkback failed. " + errorInfo.toString());
        // Stops the talk first, then shows the toast for the code; codes not listed get the
        // generic failure text.
        stopVoiceTalk();
        switch (errorInfo.errorCode) {
            case 360001:
            case 360002:
            case 361001:
            case 361002:
                ToastUtil2.toast("请求超时，对讲已关闭(" + errorInfo.errorCode + ")");
                break;
            case 382101:
            case 382102:
            case 382103:
                ToastUtil2.toast("网络异常，对讲已关闭(" + errorInfo.errorCode + ")");
                break;
            case 400901:
                ToastUtil2.toast("设备不在线");
                break;
            case 400904:
                ToastUtil2.toast("同一时间只能与一台设备进行对讲哦，请停止其他对讲后再尝试");
                break;
            case 400905:
                ToastUtil2.toast("隐私保护模式下无法对讲");
                break;
            default:
                ToastUtil2.toast("对讲开启失败");
                break;
        }
    }

    private void handleVoiceTalkStoped() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13950, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mIsOnTalk) {
            mIsOnTalk = false;
        }

        // Talk buttons are re-enabled in any state; sound follows the saved setting only while
        // playing.
        mRealPlayTalkBtn.setEnabled(true);
        mFullTalkBtn.setEnabled(true);

        if (mStatus == 3) {
            if (mEZPlayer == null) {
                return;
            }
            if (mLocalInfo.isSoundOpen()) {
                mEZPlayer.openSound();
            } else {
                mEZPlayer.closeSound();
            }
        }
    }

    private void handlePtzControlFail(Message msg) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13951, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "handlePtzControlFail:" + msg.arg1);
        // msg.arg1 holds the SDK error code; most toasts append it, the can't-turn group does not,
        // and unlisted codes get the generic text with the code.
        switch (msg.arg1) {
            case 380502:
                ToastUtil2.toast("键控动作超时：errCode = " + msg.arg1);
                break;
            case 380503:
                ToastUtil2.toast("当前预置点信息无效：errCode = " + msg.arg1);
                break;
            case 380504:
                ToastUtil2.toast("预置点已是当前位置：errCode = " + msg.arg1);
                break;
            case 380500:
            case 380506:
                ToastUtil2.toast("摄像头正在转动，请稍后：errCode = " + msg.arg1);
                break;
            case 380505:
                ToastUtil2.toast("设备正在响应本次声源定位：errCode = " + msg.arg1);
                break;
            case 380514:
                ToastUtil2.toast("对讲时不允许操作：errCode = " + msg.arg1);
                break;
            case 380515:
            case 380516:
            case 380517:
            case 380518:
                ToastUtil2.toast("已经转不动了");
                break;
            default:
                ToastUtil2.toast("操作失败：errCode = " + msg.arg1);
                break;
        }
    }

    public void getOwnerStatusSuc(boolean online) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{new Byte(online ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13952, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the owner indicator that matches the current orientation, or hides both when
        // offline.
        if (online) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mOwnerOnlineLayout.setVisibility(View.VISIBLE);
                mOwnerOnlineLayout1.setVisibility(View.GONE);
            } else {
                mOwnerOnlineLayout.setVisibility(View.GONE);
                mOwnerOnlineLayout1.setVisibility(View.VISIBLE);
            }

        } else {
            mOwnerOnlineLayout.setVisibility(View.GONE);
            mOwnerOnlineLayout1.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSeeBackSuc(BaseResultDataInfo<EzSeeBackInfoBean> res) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 13953, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoading();
        // Success with hasSeeBack 1 opens the playback page with the device and state extras, and
        // stream sound is closed only if navigation happened. Any other success shows the server's
        // message if present; a failure shows res.message or a generic error.
        if (res != null && res.data != null && res.isSuccess()) {
            EzSeeBackInfoBean bean = res.data;
            if (bean.hasSeeBack == 1) {

                //            有回放
                boolean navigate =
                        Router.create("beikejinggong://decorate/construction/seeback/page")
                                .with("projectOrderId", mProjectOrderId)
                                .with("token", mAccessToken)
                                .with("deviceSerial", mDeviceSerial)
                                .with("cameraNo", mCameraNo)
                                .with("dateDurationTip", bean.dateDurationTip)
                                .with("dateDurationList", bean.dateDurationList)
                                .with("brandName", brandName)
                                .with("projectStatus", projectStatus)
                                .with("camerastate", getCameraState())
                                .with("roleType", roleType)
                                .navigate(mContext);
                if (mEZPlayer != null && navigate) {
                    mEZPlayer.closeSound();
                }
            } else {
                if (!TextUtils.isEmpty(bean.toastMsg)) {
                    ToastUtil2.toast(bean.toastMsg);
                }
            }

        } else {
            if (res != null) {
                ToastUtil2.show(res.message);
            } else {
                ToastUtil2.show(R.string.something_wrong);
            }
        }

    }

    private void setRadomBostInfo() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEzBoastListBean == null || mEzBoastListBean.list == null || mEzBoastListBean.list.size() == 0) {
            return;
        }
        EzBoastListBean ezBoastListBean = mEzBoastListBean;
        // Picks a random phrase and steps to the next one if it matches the current phrase.
        // Example: 3 phrases and Math.random 0.7 give index 2; if phrase 2 is current, index
        // becomes 0. A one-phrase list can pick the current phrase, and then nothing changes.
        int index = (int) (Math.random() * ezBoastListBean.list.size()) % ezBoastListBean.list.size();
        if (ezBoastListBean.list.size() > 1) {
            if (TextUtils.equals(ezBoastListBean.list.get(index), selectedBoastStr)) {
                index = (index + 1) % ezBoastListBean.list.size();
            }
        }
        // The phrase and requestId change only when the pick is non-empty and differs from the
        // current one.
        if (ezBoastListBean.list.size() > index) {
            if (!TextUtils.isEmpty(ezBoastListBean.list.get(index))) {
                if (!TextUtils.equals(ezBoastListBean.list.get(index), selectedBoastStr)) {
                    selectedBoastStr = ezBoastListBean.list.get(index);
                    requestId = ezBoastListBean.requestId;
                    infoKKBtn.setText(selectedBoastStr);
                }
            }
        }
    }

    @Override
    public void setBostList(EzBoastListBean bean) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 13955, new Class[]{EzBoastListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The guard is cleared first so an empty list still frees the buttons; a non-empty list is
        // cached, a phrase picked and the praise panel opened.
        closeLoadingDataState();
        if (bean == null || bean.list == null || bean.list.size() == 0) {
            return;
        }
        mEzBoastListBean = bean;
        setRadomBostInfo();
        showKkLL();
    }

    @Override
    public void setGiftList(EzGiftListBean bean) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 13956, new Class[]{EzGiftListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        closeLoadingDataState();
        // A null entry returns here and leaves both entry buttons as they were.
        if (bean == null || bean.entry == null) {
            return;
        }
        if (mGiftsAdapter != null) {
            if (bean.gifts != null && bean.gifts.size() > 0) {
                // Gifts are shown only when the list is non-empty and the entry flag sendGift is
                // 1.
                if (bean.entry != null && bean.entry.sendGift == 1) {
                    mGiftsAdapter.setData(bean.gifts);
                    requestId = bean.requestId;
                    // Negative balances are stored as 0, which disables the send button.
                    if (bean.bountyAmount < 0) {
                        bean.bountyAmount = 0;
                    }
                    bountyAmount = bean.bountyAmount;
                    overTipCoinTv.setText("剩余" + bean.bountyAmount + "打赏币");
                    setPresentBtnEnableState(bean.bountyAmount > 0);
                    if (bean.rewardCoinDescription != null) {
                        rewardCoinDescriptionTitle = bean.rewardCoinDescription.title;
                        rewardCoinDescriptionContent = bean.rewardCoinDescription.content;
                    }
                    if (!initData) {
                        showgiftsLL();
                    } else {
                        initData = false;
                    }

                    if (giftsListView != null) {
                        // After the list lays out, clicks the first item so a gift is selected and
                        // the send button reflects its price.
                        giftsListView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (changeQuickRedirect != null
                                        && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13976, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (giftsListView.getChildCount() > 0) {
                                    if (giftsListView.getChildAt(0) != null) {
                                        giftsListView.getChildAt(0).performClick();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
        // The entry flags set the gift and like buttons whatever the list held, and are remembered
        // for portrait restores.
        giftsBtn.setVisibility(bean.entry.sendGift != 0 ? View.VISIBLE : View.INVISIBLE);
        giftBtnShow = bean.entry.sendGift != 0;

        likeBtn.setVisibility(bean.entry.praise != 0 ? View.VISIBLE : View.INVISIBLE);
        likeBtnShow = bean.entry.praise != 0;
    }

    private void setPresentBtnEnableState(boolean state) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13957, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Swaps text and colour between the send and not-enough-coins states along with the
        // enabled state.
        presentBtn.setEnabled(state);
        presentBtn.setText(state ? "赠送礼物" : "打赏币不够");
        presentBtn.setTextColor(AppContextUtils.getColor(state ? R.color.white : R.color.white_50));
    }

    @Override
    public void afterSendGift(EzSendGiftBean bean) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 13958, new Class[]{EzSendGiftBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The guard is cleared and the panel closed first. A failed send with a message shows it;
        // otherwise a success dialog appears unless noMoreReminder is set, in which case the
        // animation plays at once.
        closeLoadingDataState();
        giftsLL.setVisibility(View.GONE);
        if (bean == null) {
            return;
        }
        if ((!bean.result) && !TextUtils.isEmpty(bean.message)) {
            ToastUtil2.toast(bean.message);
            return;
        }
        if (!bean.noMoreReminder) {
            showSendSuccessDialog(bean.message);
        } else {
            if (selectedGift != null && LoginManager.getInstance().getUserDetail() != null) {
                mEzlikeView.setType(1)
                        .setAvater(LoginManager.getInstance().getUserDetail().avatar)
                        .setTipIcon(selectedGift.imgUrl)
                        .setText(selectedGift.name)
                        .show();
            }
        }
    }

    @Override
    public void afterSendBoast(OnlyResultBean bean) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 13959, new Class[]{OnlyResultBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success plays the praise animation with the sent phrase and the user's avatar, which may
        // be null when no user details exist.
        closeLoadingDataState();
        kkLL.setVisibility(View.GONE);
        if (selectedBoastStr == null) {
            return;
        }
        if (bean != null) {
            if (bean.result) {
                String avatar = null;
                if (LoginManager.getInstance().getUserDetail() != null) {
                    avatar = LoginManager.getInstance().getUserDetail().avatar;
                }
                mEzlikeView.setType(0)
                        .setAvater(avatar)
                        .setText(selectedBoastStr)
                        .show();
            }
        }
    }

    @Override
    public void onloadError() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the guard so the buttons work again and shows a generic error.
        requestData = false;
        ToastUtil2.show(R.string.something_wrong);
    }

    private EzGiftListBean.Gifts selectedGift;

    @Override
    public void onGiftsAdapterItemClick(EzGiftListBean.Gifts gift) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[]{gift}, this, changeQuickRedirect, false, 13961, new Class[]{EzGiftListBean.Gifts.class}, Void.TYPE).isSupported) {
            return;
        }
        selectedGift = gift;
        if (gift != null) {
            try {
                // Send is enabled when the gift's price is no more than the balance. Example:
                // price "30" with 20 coins disables it, "20" enables it; a price that is not an
                // integer disables it.
                setPresentBtnEnableState(Integer.valueOf(gift.price) > bountyAmount ? false : true);
            } catch (Exception e) {
                setPresentBtnEnableState(false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // The duration event is sent on each stop; the rest runs only once single-camera info is
        // loaded.
        EventManager.aliveDuringTime(projectStatus, roleType, brandName, mProjectOrderId, getCameraState());
        if (null == mCameraInfo) {
            return;
        }

        stopVoiceTalk();
        stopUploadApiLoop();

        // A running or starting stream is stopped and marked 4 so onResume restarts it; an already
        // stopped stream just shows the play icon.
        if (mStatus != 2) {
            stopRealPlay();
            mStatus = 4;
            setRealPlayStopUI();
        } else {
            setStopLoading();
        }
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        destory();
        if (mEzlikeView != null) {
            mEzlikeView.onDestory();
        }
    }

    private void destory() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the player and recorder, stops status reports, drops the handler and
        // unregisters the receiver if exit has not already done so.
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        stopRecoder();
        stopUploadApiLoop();
        mHandler = null;
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        // Back steps out one level at a time: full screen first, then the praise panel, then the
        // gift panel, then the page.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            portrait();
        } else if (kkLL.getVisibility() == View.VISIBLE) {
            kkLL.setVisibility(View.GONE);
        } else if (giftsLL.getVisibility() == View.VISIBLE) {
            giftsLL.setVisibility(View.GONE);
        } else {
            exit();
        }
    }

    private void exit() {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops talk, status reports and playback and unregisters the receiver before finishing;
        // the status is left at 2, not 4.
        stopVoiceTalk();
        stopUploadApiLoop();

        if (mStatus != 2) {
            stopRealPlay();
            setRealPlayStopUI();
        }

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        finish();
    }

    // 竖屏下单击画面不切换控制栏
    private void setRealPlayControlRlVisibility() {
    }

    @Override
    public boolean isStatusBarTint() {
        return true;
    }

    /**
     * Listens for screen-off and user-present; only screen-off acts, stopping talk, reports and
     * playback and setting status 4 so onResume restarts the stream.
     */
    public class RealPlayBroadcastReceiver extends BroadcastReceiver {

        private RealPlayBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (changeQuickRedirect != null
                    && PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 13999, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                stopVoiceTalk();
                stopUploadApiLoop();

                if (mStatus != 2) {
                    stopRealPlay();
                    mStatus = 4;
                    setRealPlayStopUI();
                }
            }
        }
    }

    /**
     * Fetches device info on a background thread and applies it on the main thread; mErrorCode
     * carries a failure from one to the other.
     */
    public class GetCameraInfoTask extends AsyncTask<Void, Void, EZDeviceInfo> {

        /**
         * 错误码
         */
        private int mErrorCode = 0;

        private GetCameraInfoTask() {
            super();
        }

        @Override
        public EZDeviceInfo doInBackground(Void... param) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 13997, new Class[]{Void[].class}, EZDeviceInfo.class);
            if (patchResult.isSupported) {
                return (EZDeviceInfo) patchResult.result;
            }
            // Skips the lookup if the page is closing.
            if (isFinishing()) {
                return null;
            }
            if (!ConnectionDetector.isNetworkAvailable(mContext)) {
                // No network gives a fixed code that later appears in the generic failure message.
                mErrorCode = 120006;
                return null;
            }

            EZDeviceInfo result = null;
            try {
                if (!TextUtils.isEmpty(mDeviceSerial)) {
                    result = EZSdkInitUtils.getOpenSDK().getDeviceInfo(mDeviceSerial);
                }
            } catch (BaseException e) {
                // The SDK exception's object is read as ErrorInfo for its code.
                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                mErrorCode = errorInfo.errorCode;
                Logger.e(TAG, errorInfo.toString());
                return null;
            }
            return result;
        }

        @Override
        public void onPostExecute(final EZDeviceInfo result) {
            if (changeQuickRedirect != null
                    && PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13998, new Class[]{EZDeviceInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            if (isFinishing()) {
                return;
            }

            if (null != result) {
                // Device info is kept even when its camera list is empty, so device checks can
                // pass while camera checks still fail.
                mDeviceInfo = result;
                if (result.getCameraNum() <= 0 || result.getCameraInfoList() == null || result.getCameraInfoList().size() <= 0) {
                    Logger.e(TAG, "cameralist is null or cameralist size is 0");
                    return;
                }

                // Exactly one camera loads its info and clears the stream client's stored tokens,
                // logging the result; more than one only shows a toast.
                if (result.getCameraNum() == 1 && result.getCameraInfoList() != null && result.getCameraInfoList().size() == 1) {
                    Logger.e(TAG, "cameralist have one camera");
                    EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(result, 0);
                    if (null == cameraInfo) {
                        return;
                    }
                    int result_code = -1;
                    if (0 == (result_code = EZStreamClientManager.create(EZPlayerActivity.this.getApplication().getApplicationContext())
                            .clearTokens())) {
                        Logger.e(TAG, "clearTokens: ok");
                    } else {
                        Logger.e(TAG, "clearTokens: fail");
                    }
                    mCameraInfo = cameraInfo;
                } else {
                    ToastUtil2.toast("设备有多个通道，请检查");
                }
            }

            // A lookup error stops playback and shows the message for the code; the extra toast is
            // skipped in offline mode.
            if (mErrorCode != 0) {
                stopRealPlay();
                updateRealPlayFailUI(mErrorCode);
                if (!isOffline()) {
                    ToastUtil2.toast("获取设备列表失败");
                }

            }
        }
    }
}
