/*
 * Runs the callee side of a voice call screen and passes the user's taps to
 * VoiceCallNewCalledPresenter. startReceiverVoiceCallActivity packs the caller's avatar URL, name
 * and mode flags into a Bundle and launches the screen. initView builds the views and picks one of
 * three start modes: fake, no mic permission, or normal ringing. The presenter and base class then
 * call configWaitingView, switchToConnectedView and switchToFinishedView as the call moves on, and
 * can push extra content through updateUiLocation1 and updateUiLocation2. onResume and onPause add
 * and remove this screen's image loaders on the shared DynamicManager.
 */
package com.cydetec.sdk.chatui.component.voip.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bk.dynamic.DynamicManager;
import com.bk.dynamic.DynamicView;
import com.bk.dynamic.core.BitmapCreator;
import com.bk.dynamic.core.ImageLoader;
import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.bean.UiResponseBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dv.IMAbsDynamicImageLoader;
import com.cydetec.sdk.chatui.init.dv.IMDVMsgExternalDataBean;
import com.cydetec.sdk.chatui.init.dv.IMDynamicViewEventInfo;
import com.cydetec.sdk.chatui.init.dv.IMLocalImageGet;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.chatui.view.ChatImageView;

import org.json.JSONObject;

public class VoiceCallNewCalledActivity extends BaseCallActivity<VoiceCallNewCalledActivity, VoiceCallNewCalledPresenter> implements View.OnClickListener {


    private static final String TAG = "VoiceCallNewCalledActivity";
    private ImageView mSmallestImg;
    private ChatImageView mHeadImg;
    private TextView mNmaeTv;
    private TextView mNumberTv;
    private TextView mHintTv;

    private ImageView mMicImg;
    private ImageView mConcelImg;
    private ImageView mHandsFreeImg;

    /**
     * Holders for the two large action buttons. The left one is always set up as reject. The right
     * one is set up as accept in every mode except no-mic-permission.
     */
    private VoiceCallIconHandler.IconViewHolder mLeftIconViewHolder;
    private VoiceCallIconHandler.IconViewHolder mRightIconViewHolder;


    private LinearLayout mDVLocation2;
    private DynamicView mDynamicView;

    /**
     * Created once in initView. The same instances must be passed to the remove calls in onPause
     * so that DynamicManager drops exactly what onResume added.
     */
    ImageLoader loader;
    BitmapCreator localImageGet;

    /**
     * Launches through the SDK's jump dependency using the app context. The string keys in the
     * Bundle must be spelled the same way wherever they are read back.
     */
    public static void startReceiverVoiceCallActivity(Context context, String headUrl, String name, boolean isNoMicPermissionMode,boolean isfake) {
        Bundle mBundle = new Bundle();
        mBundle.putString("voice_call_head_url", headUrl);
        mBundle.putString("voice_call_name", name);
        mBundle.putBoolean("isNoMicPermissionMode", isNoMicPermissionMode);
        mBundle.putBoolean("isfake",isfake);
        mBundle.putBoolean("flag_activity_exclude_from_recents", true);
        ChatUiSdk.getChatJumpActivityDependency().jumpToActivityByAppContext(context, VoiceCallNewCalledActivity.class, mBundle);
    }
    @Override
    public int getContentLayout() {
        return R.layout.chatui_activity_new_called_voice_call;
    }

    @Override
    public void initView() {
        Logg.i(TAG, "config Call starting View");
        // The same "s2e" literal is passed to acceptCall by the presenter.
        mCallType = "s2e";

        loader = new IMAbsDynamicImageLoader(this);
        localImageGet = new IMLocalImageGet(this);
        mDynamicView = new DynamicView(this);
        mDynamicView.setEventInfo(new IMDynamicViewEventInfo());

        mSmallestImg = (ImageView) findViewById(R.id.iv_smallest);
        mHeadImg = (ChatImageView) findViewById(R.id.iv_avatar);
        mNmaeTv = (TextView) findViewById(R.id.tv_name);
        mNumberTv = (TextView) findViewById(R.id.tv_number);
        mHintTv = (TextView) findViewById(R.id.tv_hint);

        mMicImg = (ImageView) findViewById(R.id.iv_mic_icon);
        mConcelImg = (ImageView) findViewById(R.id.iv_concel_icon);
        mHandsFreeImg = (ImageView) findViewById(R.id.iv_hands_free_icon);


        mLeftIconViewHolder = new VoiceCallIconHandler.IconViewHolder(findView(R.id.ll_left_icon));
        mRightIconViewHolder = new VoiceCallIconHandler.IconViewHolder(findView(R.id.ll_right_icon));


        // The in-call icons get their click listeners here but stay hidden and disabled.
        // switchToConnectedView shows and enables them later.
        setHeadImgAndName();
        hideIcon(true);
        setPhoneNum(false);
        setIconClickLIstener();
        setIconClickable(false);

        // The container is cleared first so that it holds only the DynamicView.
        mDVLocation2 = (LinearLayout) findViewById(R.id.ll_dc_location2);
        mDVLocation2.removeAllViews();
        mDVLocation2.addView(mDynamicView);

        // In fake mode both buttons show but nothing rings or vibrates. setIconClickable affects
        // only the mic, hands-free and hang-up images, so accept and reject stay tappable.
        if (misFake) {
            showSmallest(false);
            setRejectIcon(mLeftIconViewHolder);
            setAcceptIcon(mRightIconViewHolder);
            setIconClickable(false);
        } else if (mIsNoMicPermissionMode) {
            showSmallest(false);
            setRejectIcon(mLeftIconViewHolder);
            mtimeHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPresenter.exitCall();
                }
            }, 2000);
        } else {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            mVibrator.vibrate(patter, 0);
            setRejectIcon(mLeftIconViewHolder);
            setAcceptIcon(mRightIconViewHolder);
            showSmallest(true);
            mCallAudioController.setAudioPlaying(true);
            mPresenter.playRing();
        }
    }


    /**
     * When the analytics bridge returns 1, the click is consumed there and the presenter is not
     * told.
     */
    private void setAcceptIcon(VoiceCallIconHandler.IconViewHolder holder) {
        holder.mRootView.setVisibility(View.VISIBLE);
        holder.mIconImg.setImageResource(R.drawable.chatui_ic_answer);
        holder.mIconTv.setText(R.string.chatui_voice_call_answer);
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) return;
                mPresenter.onAcceptIconClick();
            }
        });
    }

    private void setRejectIcon(VoiceCallIconHandler.IconViewHolder holder) {
        holder.mRootView.setVisibility(View.VISIBLE);
        holder.mIconImg.setImageResource(R.drawable.chatui_ic_hang_up);
        holder.mIconTv.setText(R.string.chatui_voice_call_reject);
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) return;
                mPresenter.onRejectIconClick();
            }
        });
    }

    /**
     * Registers the loaders while the screen is in the foreground, so DynamicView templates can
     * resolve images.
     */
    @Override
    public void onResume() {
        super.onResume();
        DynamicManager.getInstance().appendImageLoader(loader);
        DynamicManager.getInstance().addBitmapCreator(localImageGet);
    }

    @Override
    public void onPause() {
        super.onPause();
        DynamicManager.getInstance().removeImageLoader(loader);
        DynamicManager.getInstance().removeBitmapCreator(localImageGet);
    }

    @Override
    public void setHeadImgAndName() {
        mHeadImg.setVisibility(View.VISIBLE);
        // The same placeholder is used both while loading and on failure.
        CydetecImageLoader.loadCenterCrop(this, mHeadUrl, UiConstant.getImageDownloadFailPlaceholder(), UiConstant.getImageDownloadFailPlaceholder(), mHeadImg);
        if (!TextUtils.isEmpty(mNameStr)) {
            mNmaeTv.setVisibility(View.VISIBLE);
            mNmaeTv.setText(mNameStr);
        } else {
            // INVISIBLE rather than GONE keeps the name's space, so the layout does not shift.
            mNmaeTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setIconClickable(boolean clickable) {
        // The hang-up image changes clickability but not alpha, so it stays fully opaque even when
        // disabled.
        mMicImg.setClickable(clickable);
        mMicImg.setAlpha(clickable ? 1F : 0.2F);
        mHandsFreeImg.setClickable(clickable);
        mHandsFreeImg.setAlpha(clickable ? 1F : 0.2F);
        mConcelImg.setClickable(clickable);
    }

    private void hideIcon(boolean hide) {
        mMicImg.setVisibility(hide ? View.GONE : View.VISIBLE);
        mHandsFreeImg.setVisibility(hide ? View.GONE : View.VISIBLE);
        mConcelImg.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * show hint or time
     */
    private void showHintOrTime(String text) {
        // An empty or null text hides the hint. INVISIBLE keeps its layout space.
        if (!TextUtils.isEmpty(text)) {
            mHintTv.setVisibility(View.VISIBLE);
            mHintTv.setText(text);
        } else {
            mHintTv.setVisibility(View.INVISIBLE);
        }
    }

    private void setIconClickLIstener() {
        mSmallestImg.setOnClickListener(this);
        mConcelImg.setOnClickListener(this);
        mMicImg.setOnClickListener(this);
        mHandsFreeImg.setOnClickListener(this);
    }

    @Override
    public void updateTime(String timeStr) {
        super.updateTime(timeStr);
        showHintOrTime(timeStr);
    }

    @Override
    public void showSuggest(String msg) {
        // Empty or null messages are dropped, so no blank toast appears.
        if (TextUtils.isEmpty(msg)) return;
        ToastUtil.toast(this, msg);
    }

    @Override
    public VoiceCallNewCalledPresenter createPresenter() {
        return new VoiceCallNewCalledPresenter();
    }

    /**
     * Stops the ring and any vibration once the call starts connecting. mVibrator is only created
     * in the normal ringing branch of initView, hence the null check.
     */
    @Override
    public void configWaitingView() {
        Logg.i(TAG, "config Call Connecting View");
        mPresenter.stopRing();
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        showHintOrTime(getString(R.string.chatui_voice_call_connecting));
    }

    /**
     * Swaps the accept and reject buttons for the in-call icons and starts the call timer after a
     * 1000 ms delay.
     */
    @Override
    public void switchToConnectedView() {
        Logg.i(TAG, "config Call Established View");
        mPresenter.stopRing();
        hideIcon(false);
        setIconClickable(true);
        mLeftIconViewHolder.mRootView.setVisibility(View.GONE);
        mRightIconViewHolder.mRootView.setVisibility(View.GONE);
        mtimeHandler.postDelayed(mTimerRunnable, 1000);
    }

    /**
     * Stops audio and the timer, then locks every icon. The hang-up image switches to the ended
     * drawable. A toast shows mNotice if it is set, otherwise the default call-over text.
     */
    @Override
    public void switchToFinishedView() {
        Logg.i(TAG, "config Call HangUp View");
        mCallAudioController.setAudioPlaying(false);
        mTimerRunnable.exitTime();
        setIconClickable(false);
        mConcelImg.setClickable(false);
        mConcelImg.setImageResource(R.drawable.chatui_voice_call_new_ended_icon);
        mHintTv.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(mNotice)) {
            showSuggest(getString(R.string.chatui_voice_call_over));
        } else {
            showSuggest(mNotice);
        }
    }


    @Override
    public void updateOpenHandsFreeIcon(boolean open) {
        if (!open) {
            mHandsFreeImg.setImageResource(R.drawable.chatui_voice_call_new_hands_free_on);
        } else {
            mHandsFreeImg.setImageResource(R.drawable.chatui_voice_call_new_hands_free_off);
        }
    }

    @Override
    public void updateMicIcon(boolean enable) {
        if (!enable) {
            mMicImg.setImageResource(R.drawable.chatui_voice_call_new_mic_on);
        } else {
            mMicImg.setImageResource(R.drawable.chatui_voice_call_new_mic_off);
        }
    }


    @Override
    public void setPhoneNum(boolean disable) {
        if (!TextUtils.isEmpty(mPhoneNum)) {
            mNumberTv.setVisibility(View.VISIBLE);
            mNumberTv.setText(mPhoneNum);
        } else {
            mNumberTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateUiLocation1(UiResponseBean.UiItem uiItem) {
        UiResponseBean.ImVoipOne voipOne = JsonUtil.fromJson(uiItem.uiModel, UiResponseBean.ImVoipOne.class);
        if (voipOne == null) {
            return;
        }
        ToastUtil.showVoipMiddleToast(this, voipOne.text1);
    }

    @Override
    public void updateUiLocation2(UiResponseBean.UiItem uiItem) {
        Logg.i(TAG, "updateUiLocation2:" + JsonUtil.toJson(uiItem));
        UiResponseBean.ImVoipTwo voipTwo = JsonUtil.fromJson(uiItem.uiModel, UiResponseBean.ImVoipTwo.class);
        if (voipTwo == null) {
            return;
        }
        if (TextUtils.isEmpty(uiItem.templeteId)) {
            mDVLocation2.setVisibility(View.GONE);
        } else {
            mDVLocation2.setVisibility(View.VISIBLE);
            mDynamicView.loadTemplate(uiItem.templeteId, null);
            // The cast holds because addView in initView gave the DynamicView LinearLayout params
            // from its parent. The bottom margin is a percentage of screen height: 2000 px × 10 /
            // 100 gives 200 px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDynamicView.getLayoutParams();
            params.bottomMargin = (int) (DeviceUtil.getScreenHeight(this) * uiItem.marginBottom / 100.0F);
            Logg.i(TAG, "margin bottom = " + uiItem.marginBottom + ";bottomMargin:" + params.bottomMargin);
            mDynamicView.setLayoutParams(params);
            // Binding re-serialises uiModel into a JSONObject. Any failure is only logged, leaving
            // the loaded template without data.
            try {
                mDynamicView.bindData(new JSONObject(JsonUtil.toJson(uiItem.uiModel)));
                mDynamicView.setBusinessData(new IMDVMsgExternalDataBean(null, null, false, null));
            } catch (Exception e) {
                Logg.e(TAG, "render exception:", e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id. Ids other than these four are ignored.
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) return;
        int viewResId = v.getId();
        if (viewResId == R.id.iv_mic_icon) {
            mPresenter.onMicIconClick();
        } else if (viewResId == R.id.iv_hands_free_icon) {
            mPresenter.onHandsFreeIconClick();
        } else if (viewResId == R.id.iv_concel_icon) {
            mPresenter.onHangUpIconClick();
        } else if (viewResId == R.id.iv_smallest) {
            mPresenter.checkPermissionAndSmall();
        }
    }
}
