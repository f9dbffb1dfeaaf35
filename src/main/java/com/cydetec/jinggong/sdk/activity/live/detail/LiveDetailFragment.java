/*
 * Shows a live camera feed of a construction site in a fragment, along with a site-progress panel,
 * a notice for non-working hours and an error view. On creation it inflates the layout, registers
 * a screen-off receiver, binds the views and asks LiveDetailPresenter for the page data. The
 * response callback fills the site panel and, inside working hours, sets up the EZVIZ open SDK,
 * starts GetCameraInfoTask and tries to play. Playback needs three things at once: a finished
 * request, a resumed fragment and an existing surface, so startRealPlay is reached from the
 * response path, from onResume and from surfaceCreated. The EZPlayer reports through Handler
 * messages, and mStatus is the state that lifecycle callbacks, the receiver and clicks all read
 * and write.
 */
package com.cydetec.jinggong.sdk.activity.live.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.c;

import com.ezviz.stream.EZStreamClientManager;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.CryptoUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.report.ErrorReporter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.onlineworksite.ezplayer.EZSdkInitParams;
import com.cydetec.jinggong.onlineworksite.ezplayer.MyCustomTouchListener;
import com.cydetec.jinggong.onlineworksite.ezplayer.utils.EZSdkInitUtils;
import com.cydetec.jinggong.onlineworksite.ezplayer.utils.EZUtils;
import com.cydetec.jinggong.onlineworksite.ezplayer.widget.LoadingTextView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.live.detail.report.LiveReportManager;
import com.cydetec.jinggong.sdk.base.net.bean.live.LiveDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.live.LiveInfoBean;
import com.cydetec.jinggong.sdk.base.net.bean.live.SiteInfoBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.MediaPlayer.PlayM4.Player;

public class LiveDetailFragment extends BaseFragment implements Handler.Callback, SurfaceHolder.Callback, View.OnClickListener, ILiveDetailFragmentBase {
    /**
     * Read by the PatchProxy.proxy call that opens most methods here; when that call reports
     * isSupported, the method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LiveDetailFragment";

    //屏幕方向(1=纵向 2=横向)
    private int mOrientation = 1;

    /**
     * 直播状态
     * 0：直播未开始
     * 1：直播开始中 (直播loading 状态)
     * 2：直播暂停 （拉流暂停）
     * 3:直播进行中
     * 4: 直播已停止
     */
    private int mStatus = 0;

    private View mRootView;
    private View mPlayerContainer;//播放容器
    private View mLoadingView; // 加载视图
    private View mErrorView; // 网络异常视图
    private View mNonWorkLayout; // 非工作时间视图
    private View mFullScreenLandLayout;// 横屏播放在底部的层
    private View mFullScreenBackBtn; //全屏下的返回按钮
    private View mFullscreenButton; //全屏按钮
    private View mConstructionPanel;//施工情况面板
    private TextView mStageTextView;//施工情况 施工阶段
    private TextView mComboTextView;//施工情况 施工套餐
    private TextView mPlanTextView;//施工情况 当日计划
    private TextView mConstructionDetailBtn;//施工情况 施工记录
    private View mReportBtn;//我要反馈按钮（投诉工地直播）
    /**
     * Empty or null hides the construction-record button; otherwise onClick opens it through
     * RouteNavigator.
     */
    private String mConstructionDetailSchema;// 直播 施工记录 schema
    private RelativeLayout mRealPlayLoadingRl; // 直播loading
    private ImageView mRealPlayPlayIv; //视频播放loading失败/暂停播放按钮
    private LoadingTextView mRealPlayPlayLoading; //video_play_loading
    private TextView mRealPlayTipTv; // 展示loading 失败是给出错误提示
    private TextView mNonWorkTitle;
    private TextView mNonWorkDesc;
    /**
     * Replaced on each surfaceCreated or surfaceChanged and set to null in surfaceDestroyed;
     * startRealPlay hands whatever value it holds to the new player.
     */
    private SurfaceHolder mRealPlaySh; // 播放实际容器
    private MyCustomTouchListener mRealPlayTouchListener;
    private View mViewPlayerLayout;
    private TextView mRecordNoPortrait;
    private TextView mRecordNoLand;

    private SurfaceView mRealPlaySv;

    /**
     * Recreated by every startRealPlay, which releases the previous instance first; it is also
     * released by the retry button and in destory.
     */
    private EZPlayer mEZPlayer = null;
    /**
     * Passed to setVideoLevel in initEzSdk before any player is created.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR;
    /**
     * Filled only by GetCameraInfoTask.onPostExecute. While it is null, taps on the video are
     * ignored and resume takes its start-playback branch.
     */
    private EZDeviceInfo mDeviceInfo = null;
    /**
     * Set only when the device reports exactly one camera. While it is null, pause does nothing
     * and taps on the video are ignored.
     */
    private EZCameraInfo mCameraInfo = null;
    /**
     * Created in init with this fragment as its Callback and handed to every EZPlayer, so SDK
     * messages arrive in handleMessage. It also runs the delayed loading-percentage updates, and
     * destory sets it to null.
     */
    private Handler mHandler = null;
    private RealPlayBroadcastReceiver mBroadcastReceiver = null;

    private LiveDetailPresenter mPresenter;
    private String mProjectOrderId;
    /**
     * Set by the first response, whether it succeeds or fails, and never cleared, so a retry
     * through initData keeps it true.
     */
    private boolean mHasRequestComplete = false;
    /**
     * Reset by initData and set when a response fails; while it is true, resume does nothing.
     */
    private boolean mIsError; //工地直播网络请求异常
    /**
     * Copied from liveInfo. It keeps its earlier value, starting at false, when a response has no
     * liveInfo.
     */
    private boolean mIsWorkTime; //工地直播是否是工作时间段

    /**
     * Decoded token, device serial and channel number from the response. The serial and channel
     * select the device in the SDK calls, and an empty serial skips setting the quality, the
     * device lookup and player creation.
     */
    private String mAccessToken;
    private String mDeviceSerial;
    private int mCameraNo;
    /**
     * Set in surfaceCreated and never cleared, so startRealPlay only waits for the first surface.
     */
    private boolean mHasSurfaceCreated = false; //surface 是否成功创建
    private String mSiteSubTitle;// 施工情况 套餐 埋点使用
    private int mRoleType;
    /**
     * Taken from a successful response and returned by getShareBean; it stays null until then.
     */
    private ShareBean mShareBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. init must create mHandler and the receiver, and initViews must bind
        // every view that initData and its callback touch. Only then may initData show the loading
        // view and send the request.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15263, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        mRootView = inflater.inflate(R.layout.live_detail_fragment, container, false);
        init();
        initViews();
        initData();
        return mRootView;
    }

    /**
     * Registers the receiver on the host activity; destory unregisters it, so the pair follows
     * onCreateView and onDestroyView.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHandler = new Handler(LiveDetailFragment.this);

        mBroadcastReceiver = new RealPlayBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 进入页面通过projectorderid 获取服务端配置的参数
     */
    private void initData() {
        // Also serves as the retry path from the error view and the play button. It first resets
        // the views to the loading state and clears mIsError, then sends a fresh request.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mPlayerContainer.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mNonWorkLayout.setVisibility(View.GONE);
        mIsError = false;
        // The fragment's arguments must be set, since getArguments() is dereferenced here on every
        // call, retries included.
        mProjectOrderId = getArguments().getString("projectOrderId");
        LinkCallbackAdapter<BaseResultDataInfo<LiveDetailBean>> callback = new LinkCallbackAdapter<BaseResultDataInfo<LiveDetailBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<LiveDetailBean> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 15312, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marked complete before the result is checked, so later resume calls stop waiting
                // even when the request failed.
                mHasRequestComplete = true;
                mLoadingView.setVisibility(View.GONE);
                mPlayerContainer.setVisibility(View.VISIBLE);
                // Success needs a non-null response that reports isSuccess and carries data.
                // Anything else, including an error with a null response, goes to the error view.
                if (response != null && response.isSuccess() && response.data != null) {
                    LiveDetailBean data = response.data;
                    mRoleType = data.roleType;
                    setConstructionInfo(data.siteInfo);
                    LiveInfoBean liveInfo = data.liveInfo;
                    if (liveInfo != null) {
                        mIsWorkTime = liveInfo.workTime;
                        // Inside working hours the SDK is set up and playback is attempted.
                        // Outside them only the non-work notice is shown, and resume keeps showing
                        // it.
                        if (mIsWorkTime) {
                            initEzSdk(liveInfo);
                        } else {
                            setNonWorkData(liveInfo);
                        }
                    }
                    mShareBean = data.share;
                } else {
                    // resume checks this flag and skips all playback work, so the error view stays
                    // until the user taps it to retry.
                    mIsError = true;
                    setConstructionInfo(null);
                    mPlayerContainer.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }
        };
        // A new presenter is built on each call, so every retry sends its own request.
        mPresenter = new LiveDetailPresenter(mProjectOrderId, callback);
        mPresenter.sendRequest();
    }

    /**
     * 设置施工信息
     *
     * @param siteInfoBean
     */
    private void setConstructionInfo(SiteInfoBean siteInfoBean) {
        // Null hides the whole panel, as after a failed response. Otherwise the title, subtitle
        // and today's plan fill the three text views, and the subtitle is kept for getCombo.
        if (PatchProxy.proxy(new Object[]{siteInfoBean}, this, changeQuickRedirect, false, 15266, new Class[]{SiteInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (siteInfoBean == null) {
            mConstructionPanel.setVisibility(View.GONE);
            return;
        }
        mSiteSubTitle = siteInfoBean.subTitle;
        mConstructionPanel.setVisibility(View.VISIBLE);
        mStageTextView.setText(siteInfoBean.title);
        mComboTextView.setText(siteInfoBean.subTitle);
        mPlanTextView.setText(siteInfoBean.todayPlan);
        mConstructionDetailSchema = siteInfoBean.schema;
        if (TextUtils.isEmpty(mConstructionDetailSchema)) {
            mConstructionDetailBtn.setVisibility(View.GONE);
        } else {
            mConstructionDetailBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets mStatus to 0 so that a later startRealPlay is allowed. It then configures the SDK
     * with the decoded token, sets the video level, starts the device lookup in the background and
     * calls resume. resume starts playback at once if the surface already exists and the fragment
     * is resumed.
     */
    private void initEzSdk(LiveInfoBean liveInfoBean) {
        if (PatchProxy.proxy(new Object[]{liveInfoBean}, this, changeQuickRedirect, false, 15267, new Class[]{LiveInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (liveInfoBean == null) {
            return;
        }
        mStatus = 0;
        mAccessToken = decodeToken(liveInfoBean.token);
        mDeviceSerial = liveInfoBean.deviceSerial;
        mCameraNo = liveInfoBean.cameraNo;

        EZSdkInitParams params = new EZSdkInitParams();
        params.appKey = "YOUR_EZVIZ_APP_KEY";

        params.accessToken = mAccessToken;
        //初始化Sdk
        EZSdkInitUtils.initSdk(MyApplication.getInstance(), params);
        //设置视频清晰度
        if (!TextUtils.isEmpty(mDeviceSerial)) {
            // A failure to set the level is only printed, and setup continues.
            try {
                EZSdkInitUtils.getOpenSDK().setVideoLevel(mDeviceSerial, mCameraNo, mCurrentQulityMode.getVideoLevel());
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mDeviceSerial)) {
            // Runs alongside playback; startRealPlay does not wait for the device info.
            new GetCameraInfoTask().execute();
        }
        // Both the portrait and landscape labels get the same number, and the orientation decides
        // which one is visible.
        if (!TextUtils.isEmpty(liveInfoBean.recordNo)) {
            mRecordNoPortrait.setText(liveInfoBean.recordNo);
            mRecordNoLand.setText(liveInfoBean.recordNo);
        }
        // If the surface is not created yet, surfaceCreated starts playback later, because mStatus
        // is now 0.
        resume();
    }

    /**
     * Null or empty input yields an empty string. Otherwise the value is URL-decoded and, if still
     * non-empty, passed through CryptoUtil.decode before the trimming below.
     */
    private String decodeToken(String token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 15268, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        String accessToken = Uri.decode(token);
        if (!TextUtils.isEmpty(accessToken)) {
            accessToken = CryptoUtil.decode(accessToken);
        }

        // 去掉前7位和后5位后反转得到真实token
        if (!TextUtils.isEmpty(accessToken) && accessToken.length() > 12) {
            // Requires more than 12 characters. A 15-character value such as abcdefgHIJklmno
            // becomes HIJklmno after substring(7), then HIJ after dropping the last 5, then JIH
            // after reversing. Values of 12 characters or fewer are returned untrimmed.
            accessToken = accessToken.substring(7);
            accessToken = accessToken.substring(0, accessToken.length() - 5);
            StringBuffer stringBuffer = new StringBuffer(accessToken);
            accessToken = stringBuffer.reverse().toString();
        }
        return accessToken;
    }

    /**
     * Binds every view the other methods use and routes clicks to this fragment. It also sizes the
     * player for portrait before any data arrives.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPlayerContainer = mRootView.findViewById(R.id.player_container);
        mLoadingView = mRootView.findViewById(R.id.loadingview);
        mConstructionPanel = mRootView.findViewById(R.id.layout_construction);
        mStageTextView = mConstructionPanel.findViewById(R.id.tv_decorate_stage);
        mComboTextView = mConstructionPanel.findViewById(R.id.tv_combo);
        mPlanTextView = mConstructionPanel.findViewById(R.id.tv_plan);
        mConstructionDetailBtn = mConstructionPanel.findViewById(R.id.btn_construction_detail);
        mConstructionDetailBtn.setOnClickListener(this);
        initLoadingUI();
        initNonWorkUI();

        mViewPlayerLayout = mRootView.findViewById(R.id.video_player_layout);
        mRealPlaySv = mRootView.findViewById(R.id.video_realplay_surfaceview);
        mRealPlaySh = mRealPlaySv.getHolder();
        // Registering this fragment as the surface callback is what later lets surfaceCreated
        // start playback.
        mRealPlaySh.addCallback(this);

        // Single taps on the video go through onRealPlaySvClick, which ignores them until a player
        // and device info exist.
        mRealPlayTouchListener = new MyCustomTouchListener() {
            @Override
            public void onSingleClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15313, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.e(TAG, "onSingleClick");
                onRealPlaySvClick();
            }
        };
        mRealPlaySv.setOnTouchListener(mRealPlayTouchListener);

        mFullscreenButton = mRootView.findViewById(R.id.btn_full_screen);
        mFullscreenButton.setOnClickListener(this);
        mFullScreenLandLayout = mRootView.findViewById(R.id.video_full_operate_layout);
        mFullScreenBackBtn = mFullScreenLandLayout.findViewById(R.id.video_icon_back);
        mFullScreenBackBtn.setOnClickListener(this);
        mRecordNoPortrait = mRootView.findViewById(R.id.tv_record_no);
        mRecordNoLand = mRootView.findViewById(R.id.tv_record_no_land);

        // Starts in portrait: full screen width with a 16:9 height.
        setRealPlaySvLayout(false);

        // Must run before initData, which toggles mErrorView.
        initErrorView();
        mReportBtn = mRootView.findViewById(R.id.btn_report);
        mReportBtn.setOnClickListener(this);
    }

    /**
     * The whole error view is clickable, and onClick treats a tap on it as a retry through
     * initData.
     */
    private void initErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mErrorView = mRootView.findViewById(R.id.error_view);
        ((TextView) mErrorView.findViewById(R.id.title)).setText(R.string.lib_interactive_no_net);
        ((ImageView) mErrorView.findViewById(R.id.img)).setImageResource(R.drawable.live_detail_nonwork_icon);
        TextView btn_refresh = mErrorView.findViewById(R.id.btn_refresh);
        btn_refresh.setTextColor(getResources().getColor(R.color.color_999999));
        btn_refresh.setVisibility(View.VISIBLE);
        mErrorView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Keeps the screen on while the fragment is in front; onPause clears the flag.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        resume();

    }

    /**
     * Does nothing until the request has finished without error. Outside working hours it restores
     * the non-work notice. Otherwise it shows the controls for the current orientation, then
     * either starts playback or stops it and shows the device-offline text.
     */
    private void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mHasRequestComplete) {
            return;
        }
        if (mIsError) {
            return;
        }
        if (!mIsWorkTime) {
            mNonWorkLayout.setVisibility(View.VISIBLE);
            mPlayerContainer.setVisibility(View.GONE);
            return;
        }
        initUI();
        Logger.e(TAG, "onResume real play status:" + mStatus);
        // Playback is attempted when camera or device info is still missing, when the device
        // status is 1, or when nothing has started yet. Even then it only starts from status 0, 4
        // or 5. Example: after pause set 4, with camera info loaded and device status 1,
        // startRealPlay runs. With device info loaded, another device status and a non-zero
        // mStatus, the else branch stops the stream and shows the offline text.
        if (mCameraInfo == null || mDeviceInfo == null || mDeviceInfo.getStatus() == 1 || mStatus == 0) {
            //停止播放为4,从后台其他app切回本app的时候要重新开始直播
            if (mStatus == 4 || mStatus == 5 || mStatus == 0) {
                startRealPlay();
            }
        } else {
            if (mStatus != 2) {
                stopRealPlay();
            }
            setRealPlayFailUI("设备不在线");
        }

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pause();
    }

    /**
     * Does nothing before the request finishes or before mCameraInfo is set, so no stream is
     * stopped before a successful device lookup. A stream that is not paused is stopped and marked
     * 4; a paused one only gets the play-button look.
     */
    private void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15274, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!mHasRequestComplete) {
            return;
        }

        if (mCameraInfo == null) {
            return;
        }
        if (mStatus != 2) {
            stopRealPlay();
            mStatus = 4;//这里界面需要状态==4来显示loading，也为了在后台再进页面时重新进行播放
            setRealPlayStopUI();
        } else {
            setStopLoading();//暂停状态显示为暂停播放
        }
    }

    /**
     * Shows the portrait or landscape controls according to mOrientation.
     */
    private void initUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showControlRlAndFullOperateBar(mOrientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * 点击View hanlder
     */
    private void onRealPlaySvClick() {
        // Taps are ignored unless camera info, a player and device info all exist and the device
        // status is 1. Portrait taps then go to setRealPlayControlRlVisibility, and landscape taps
        // toggle the full-screen back button.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCameraInfo == null) {
            return;
        }
        if (mEZPlayer == null) {
            return;
        }
        if (mDeviceInfo == null) {
            return;
        }
        if (mDeviceInfo.getStatus() != 1) {
            return;
        }

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRealPlayControlRlVisibility();
        } else {
            setRealPlayFullOperateBarVisibility();
        }
    }


    /**
     * 控制全屏功能条的显示与隐藏
     */
    private void setRealPlayFullOperateBarVisibility() {
        // Toggles only the back button; the landscape bar keeps the visibility that
        // showControlRlAndFullOperateBar gave it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFullScreenBackBtn.getVisibility() == View.VISIBLE) {
            mFullScreenBackBtn.setVisibility(View.GONE);
        } else {
            mFullScreenBackBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放器正常播放控制栏的隐藏与显示
     */
    private void setRealPlayControlRlVisibility() {

    }

    /**
     * 实始化播放loading
     */
    private void initLoadingUI() {
        // The play icon acts as a retry button: onClick releases the player and reruns initData.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRealPlayLoadingRl = mRootView.findViewById(R.id.video_loading_layout);
        mRealPlayTipTv = mRootView.findViewById(R.id.video_loading_tip_tv);
        mRealPlayPlayIv = mRootView.findViewById(R.id.video_play_iv);
        mRealPlayPlayLoading = mRootView.findViewById(R.id.video_loadingtextview);
        mRealPlayPlayIv.setOnClickListener(this);
    }

    /**
     * 显示非工作时间提示UI
     */
    private void initNonWorkUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mNonWorkLayout = mRootView.findViewById(R.id.video_nonwork_layout);
        mNonWorkTitle = mRootView.findViewById(R.id.video_nonwork_title);
        mNonWorkDesc = mRootView.findViewById(R.id.video_nonwork_desc);
    }

    /**
     * Shows the server-supplied title and subtitle and hides the player. While mIsWorkTime stays
     * false, resume shows this layout again on each resume.
     */
    private void setNonWorkData(LiveInfoBean liveInfoBean) {
        if (PatchProxy.proxy(new Object[]{liveInfoBean}, this, changeQuickRedirect, false, 15280, new Class[]{LiveInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (liveInfoBean == null) {
            return;
        }
        mNonWorkTitle.setText(liveInfoBean.toastTitle);
        mNonWorkDesc.setText(liveInfoBean.toastSubTitle);
        mNonWorkLayout.setVisibility(View.VISIBLE);
        mPlayerContainer.setVisibility(View.GONE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 15281, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(surfaceHolder);
        }
        mHasSurfaceCreated = true;
        mRealPlaySh = surfaceHolder;
        if (mStatus == 0 && mIsWorkTime) {
            startRealPlay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 15282, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(surfaceHolder);
        }
        mRealPlaySh = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 15283, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    /**
     * 屏幕切换竖屏
     */
    private void portrait() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        onScreenChang(false);
        c.I(getActivity());
        c.L(getActivity());
    }

    /**
     * Requests landscape, then switches the player to MATCH_PARENT size and shows the landscape
     * bar through onScreenChang.
     */
    private void landscape() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        onScreenChang(true);
        c.J(getActivity());
        c.K(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 15286, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        mOrientation = newConfig.orientation;
    }

    /**
     * Resizes the surface, swaps the portrait and landscape controls, and passes the new
     * orientation to LiveDetailActivity when that is the host.
     */
    private void onScreenChang(boolean isLandscape) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLandscape ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15287, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setRealPlaySvLayout(isLandscape);
        showControlRlAndFullOperateBar(isLandscape);
        if (getActivity() instanceof LiveDetailActivity) {
            ((LiveDetailActivity) getActivity()).onScreenChange(isLandscape);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15288, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
            return;
        }
        if (view.getId() == R.id.btn_full_screen) {
            // Full screen is allowed only while the stream is playing (status 3); otherwise a
            // toast says no live stream is running.
            if (mStatus != 3) {
                ToastUtil2.showToast("当前未直播，无法操作");
                return;
            }
            landscape();
        } else if (view.getId() == R.id.video_icon_back) {
            portrait();
        } else if (view.getId() == R.id.video_play_iv) {
            // Releases the current player before the page data is reloaded from scratch.
            if (mEZPlayer != null) {
                mEZPlayer.release();
            }
            initData();
        } else if (view.getId() == R.id.btn_construction_detail) {
            // The button is hidden whenever the schema is empty, so this only opens a non-empty
            // schema.
            RouteNavigator.openScheme(getActivity(), mConstructionDetailSchema);
            if (getActivity() instanceof LiveDetailActivity) {
                ((LiveDetailActivity) getActivity()).reportClickEvent("44826");
            }
        } else if (view.getId() == R.id.error_view) {
            initData();
        } else if (view.getId() == R.id.btn_report) {
            // Reporting is keyed by the project order id, and the click is also logged as an event
            // when the host is LiveDetailActivity.
            new LiveReportManager(getActivity(), mProjectOrderId).requestAndShowDialog();
            if (getActivity() instanceof LiveDetailActivity) {
                ((LiveDetailActivity) getActivity()).reportClickEvent("45222");
            }
        }

    }

    /**
     * The stopped look: the overlay with the play button and no tip, plus the landscape bar when
     * in landscape.
     */
    private void setRealPlayStopUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStopLoading();
        hideControlRlAndFullOperateBar();
    }

    /**
     * 根据实际屏幕方向设置
     *
     * @param isFullScreen
     */
    private void setRealPlaySvLayout(boolean isFullScreen) {
        // Portrait uses the screen width and 0.5625 of it as the height. For example, a 1080-pixel
        // width gives 607.5, truncated to 607. Full screen uses MATCH_PARENT for both. The same
        // size goes to the container, the SurfaceView and the touch listener's scale rectangle.
        if (PatchProxy.proxy(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15290, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int height;
        int width = DeviceUtil.getScreenWidth(getActivity());
        if (isFullScreen) {
            height = LinearLayout.LayoutParams.MATCH_PARENT;
            width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            height = (int) (width * 0.5625f);
        }
        ViewGroup.LayoutParams layoutParams = mViewPlayerLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mViewPlayerLayout.setLayoutParams(layoutParams);

        layoutParams = mRealPlaySv.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mRealPlaySv.setLayoutParams(layoutParams);
        mRealPlayTouchListener.setSacaleRect(4, 0, 0, layoutParams.width, layoutParams.height);
    }

    /**
     * Guards run in this order: already loading or playing, fragment not resumed, no surface yet,
     * then no network. The network case shows a failure text and leaves mStatus unchanged. After
     * the guards it sets status 1 and shows the loading overlay, then builds a new muted player
     * for the serial and channel, attaches the handler and surface, and starts the stream.
     */
    private void startRealPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "startRealPlay");
        if (mStatus == 1 || mStatus == 3) {
            return;
        }

        if (!isResumed()) {
            return;
        }

        if (!mHasSurfaceCreated) {
            return;
        }
        if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
            setRealPlayFailUI("视频播放失败，请检查您的网络");
            return;
        }
        mStatus = 1;
        setRealPlayLoadingUI();

        if (!TextUtils.isEmpty(mDeviceSerial)) {
            if (mEZPlayer != null) {
                mEZPlayer.release();
            }
            mEZPlayer = EZSdkInitUtils.getOpenSDK().createPlayer(mDeviceSerial, mCameraNo); //这里传入的就是通道号，跟0，1，2，...，顺序排列对应

            if (mEZPlayer == null) {
                return;
            }
            mEZPlayer.closeSound();

            // Without the handler, the SDK's progress, success and failure messages would not
            // reach handleMessage.
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.startRealPlay();

        }
        // The displayed percentage starts at 0 and is raised by handleMessage as SDK messages
        // arrive.
        updateLoadingProgress(0);


    }

    private void setRealPlayLoadingUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStartloading();
        showControlRlAndFullOperateBar(mOrientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * 展现相应方向的条目
     *
     * @param isLandscape
     */
    private void showControlRlAndFullOperateBar(boolean isLandscape) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLandscape ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15293, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each of the five views is visible in exactly one branch, so portrait and landscape never
        // show the same controls.
        if (!isLandscape) {
            //竖屏备案ID，我要反馈按钮，全屏按钮
            mReportBtn.setVisibility(View.VISIBLE);
            mFullscreenButton.setVisibility(View.VISIBLE);
            mFullScreenLandLayout.setVisibility(View.GONE);
            mRecordNoPortrait.setVisibility(View.VISIBLE);
            mRecordNoLand.setVisibility(View.GONE);
        } else {
            mReportBtn.setVisibility(View.GONE);
            mFullscreenButton.setVisibility(View.GONE);
            mFullScreenLandLayout.setVisibility(View.VISIBLE);
            mRecordNoPortrait.setVisibility(View.GONE);
            mRecordNoLand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always sets status 2, the paused value, even when called for a failure or a full stop;
     * callers that need 4 set it afterwards. The player is stopped but not released.
     */
    private void stopRealPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "stopRealPlay");
        mStatus = 2;
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }
    }

    /**
     * @param errorText
     */
    private void setRealPlayFailUI(String errorText) {
        // Shows the overlay with the error text and the play button for a retry, plus the
        // landscape bar when in landscape.
        if (PatchProxy.proxy(new Object[]{errorText}, this, changeQuickRedirect, false, 15295, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setLoadingFail(errorText);
        hideControlRlAndFullOperateBar();
    }

    private void setRealPlaySuccessUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLoadingSuccess();
    }

    /**
     * Only the landscape bar is touched: visible in landscape and gone in portrait. The portrait
     * buttons keep their current state.
     */
    private void hideControlRlAndFullOperateBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFullScreenLandLayout.setVisibility(View.VISIBLE);
        } else {
            mFullScreenLandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the value in the view's tag and shows it. After 500 ms, if no newer value has
     * replaced the tag, it adds a random 0 to 19 so the number keeps moving. For progress 40 and a
     * draw of 7 the text becomes 47%, because the integer addition happens before the % is
     * appended. A later call with a different value makes this runnable do nothing.
     */
    private void updateLoadingProgress(final int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 15298, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mRealPlayPlayLoading.setTag(progress);
        mRealPlayPlayLoading.setText(progress + "%");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15314, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mRealPlayPlayLoading == null) {
                    return;
                }
                Integer pro = (Integer) mRealPlayPlayLoading.getTag();
                if (pro != null && pro.intValue() == progress) {
                    Random r = new Random();
                    mRealPlayPlayLoading.setText(progress + r.nextInt(20) + "%");
                }
            }
        }, 500);
    }

    /**
     * Loading look: percentage visible, tip and play button hidden.
     */
    private void setStartloading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.VISIBLE);
        mRealPlayPlayIv.setVisibility(View.GONE);
    }

    /**
     * Paused or stopped look: the play button is shown for a restart, with no tip or percentage.
     */
    public void setStopLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.VISIBLE);
    }


    /**
     * The stopped look plus the tip text.
     */
    public void setLoadingFail(String failString) {
        if (PatchProxy.proxy(new Object[]{failString}, this, changeQuickRedirect, false, 15301, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setText(failString);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the overlay with INVISIBLE, which keeps its space in the layout, unlike the GONE used
     * for its children.
     */
    private void setLoadingSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRealPlayLoadingRl.setVisibility(View.INVISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.GONE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 15303, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Messages that arrive after the fragment is detached are ignored.
        if (isDetached()) {
            return false;
        }
        Logger.e(TAG, "handleMessage:" + msg.what);
        // Codes 100, 125, 126 and 127 step the displayed percentage to 20, 40, 60 and 80. Code 102
        // logs the decoder and enters the playing state, 103 hands msg.obj to handlePlayFail, and
        // 134 only logs. Other codes fall through, and false is returned afterwards.
        switch (msg.what) {
            case 100:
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
            case 102:
                showDecodeType();
                handlePlaySuccess();
                break;
            case 103:
                handlePlayFail(msg.obj);
                break;
            case 134:
                Logger.d(TAG, "MSG_VIDEO_SIZE_CHANGED");
                break;
        }

        return false;
    }

    /**
     * Logs the decoder as hard when getDecoderType returns 1 for the player's port; a negative
     * port skips the check.
     */
    private void showDecodeType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer != null && mEZPlayer.getPlayPort() >= 0) {
            boolean hardDec = Player.getInstance().getDecoderType(mEZPlayer.getPlayPort()) == 1;
            Logger.e(TAG, "decode type: " + (hardDec ? "hard" : "soft"));
        }
    }

    /**
     * 处理获取设备信息成功
     */
    private void handleGetCameraInfoSuccess() {
        // Only logs; the camera info itself is stored by GetCameraInfoTask.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "handleGetCameraInfoSuccess");
    }

    /**
     * 处理开始播放成功
     */
    private void handlePlaySuccess() {
        // Sets status 3, which enables the full-screen button. It then reapplies the controls and
        // surface size for the current orientation and hides the loading overlay.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "handlePlaySuccess");
        mStatus = 3;
        initUI();
        setRealPlaySvLayout(mOrientation == Configuration.ORIENTATION_LANDSCAPE);
        setRealPlaySuccessUI();
    }

    /**
     * @param error the ErrorInfo that msg.obj carries, or null
     */
    private void handlePlayFail(Object error) {
        // Reads the error code from msg.obj when present and logs it. When isPageSwitchEnabled()
        // returns true, it uploads the code, description, project id, serial and camera number as
        // JSON through ErrorReporter. A null obj leaves code 0, which maps to the generic text.
        // The stream is then stopped, leaving status 2.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15307, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        int errorCode = 0;
        if (error != null) {
            ErrorInfo errorInfo = (ErrorInfo) error;
            if (errorInfo != null) {
                errorCode = errorInfo.errorCode;
                Logger.e(TAG, "handlePlayFail:" + errorInfo.toString());
                if (GlobalConfigManager.getInstance().isPageSwitchEnabled()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("失败code", String.valueOf(errorInfo.errorCode));
                    params.put("失败原因", errorInfo.description);
                    params.put("项目id", mProjectOrderId);
                    params.put("序列号", mDeviceSerial);
                    params.put("摄像头编号", String.valueOf(mCameraNo));
                    ErrorReporter.upload(ErrorReporter.EXCEPTION,
                            "jinggong" + "/EZplayer", "jinggong" + "/EZplayer 萤石直播播放失败：",
                            JsonUtils2.toJsonStr(params));
                }
            }
        }
        stopRealPlay();
        updateRealPlayFailUI(errorCode);
    }

    /**
     * Maps an SDK error code to the message shown on the overlay. Unknown codes, including 0, get
     * the generic text with the code in brackets, so 0 shows 视频播放失败(0). Code 400902 opens the SDK
     * login page and returns without touching the overlay. Code 400901 also clears the camera's
     * shared flag before showing the offline text.
     */
    private void updateRealPlayFailUI(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 15308, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String errorString = "";
        Logger.e(TAG, "updateRealPlayFailUI: errorCode:" + errorCode);
        switch (errorCode) {
            case 380045:
                errorString = "设备连接数过大，停止其他连接后再试试吧";
                break;
            case 400034:
                errorString = "播放失败，连接设备异常";
                break;
            case 400902:
                EZSdkInitUtils.getOpenSDK().openLoginPage();
                return;
            case 400903:
                errorString = "请在萤石客户端关闭终端绑定";
                break;
            case 400901:
                if (mCameraInfo != null) {
                    mCameraInfo.setIsShared(0);
                }
                errorString = "设备不在线";
                break;
            default:
                errorString = "视频播放失败(" + errorCode + ")，请检查网络或稍后退出重试";
                break;
        }
        if (!TextUtils.isEmpty(errorString)) {
            setRealPlayFailUI(errorString);
        } else {
            setRealPlayStopUI();
        }
    }

    @Override
    public void onDestroyView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        destory();
    }

    /**
     * Releases the player and clears the handler's queue, dropping pending percentage runnables
     * and player messages. The receiver reference is set to null after unregistering, so a second
     * call skips the unregister.
     */
    private void destory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15311, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isDetached() || !isVisible()) {
            return false;
        }
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            portrait();
            return true;
        }
        return false;
    }

    /**
     * Looks up the device on a background thread, then on the main thread stores the device and
     * camera info that resume, pause and tap handling depend on. mErrorCode carries a failure from
     * doInBackground to onPostExecute.
     */
    public class GetCameraInfoTask extends AsyncTask<Void, Void, EZDeviceInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int mErrorCode = 0;

        private GetCameraInfoTask() {

        }

        @Override
        public EZDeviceInfo doInBackground(Void... paramVarArgs) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{paramVarArgs}, this, changeQuickRedirect, false, 15315, new Class[]{Void[].class}, EZDeviceInfo.class);
            if (result.isSupported) {
                return (EZDeviceInfo) result.result;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return null;
            }

            if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
                mErrorCode = 120006;
                return null;
            }

            try {
                return !TextUtils.isEmpty(mDeviceSerial) ? EZSdkInitUtils.getOpenSDK().getDeviceInfo(mDeviceSerial) : null;
            } catch (BaseException e) {
                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                mErrorCode = errorInfo.errorCode;
                Logger.e(TAG, errorInfo.toString());
            }
            return null;
        }

        @Override
        public void onPostExecute(EZDeviceInfo info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15316, new Class[]{EZDeviceInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(info);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (info != null) {
                mDeviceInfo = info;
                // Both the reported camera count and the list size must be positive before any
                // camera is handled.
                if (info.getCameraNum() <= 0 || info.getCameraInfoList() == null ||
                        info.getCameraInfoList().size() <= 0) {
                    Logger.e(TAG, "cameralist is null or cameralist size is 0");
                } else {
                    if (info.getCameraNum() == 1 && info.getCameraInfoList() != null &&
                            info.getCameraInfoList().size() == 1) {
                        Logger.e(TAG, "cameralist have one camera");
                        // 这里拿到CameraInfo
                        EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(info, 0);
                        if (cameraInfo == null) {
                            return;
                        } else {
                            // Stream client tokens are cleared on each single-camera lookup; a
                            // failure here is only logged, and the camera info is still stored.
                            if (EZStreamClientManager.create(getContext().getApplicationContext()).clearTokens() == 0) {
                                Logger.e(TAG, "clearTokens: ok");
                            } else {
                                Logger.e(TAG, "clearTokens: fail");
                            }
                        }
                        mCameraInfo = cameraInfo;
                    } else {
                        ToastUtil2.toast("设备有多个通道，请检查");
                    }
                }
            }
            // mErrorCode only becomes non-zero on the paths where doInBackground returned null. It
            // then stops playback, shows the mapped failure text and, inside working hours, a
            // toast.
            if (mErrorCode != 0) {
                stopRealPlay();
                updateRealPlayFailUI(mErrorCode);
                if (mIsWorkTime) {
                    ToastUtil2.toast("获取设备列表失败");
                }
            }
        }
    }

    /**
     * Only ACTION_SCREEN_OFF is acted on in onReceive. A stream that is not paused is stopped and
     * marked 4, so resume restarts it later, while a paused stream stays paused.
     */
    public class RealPlayBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private RealPlayBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 15317, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (mStatus != 2) {//暂停播放时锁屏不需要停止播放
                    stopRealPlay();
                    mStatus = 4;
                    setRealPlayStopUI();
                }
            }
        }
    }

    @Override
    public ShareBean getShareBean() {
        return mShareBean;
    }

    @Override
    public String getCombo() {
        return mSiteSubTitle;
    }

    @Override
    public int getRoleType() {
        return mRoleType;
    }
}
