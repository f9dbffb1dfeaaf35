/*
 * Builds the outgoing voice call screen on BaseCallActivity. startSponsorVoiceCallActivity packs
 * the callee and display extras into a Bundle. initView finds the views, hides mic and hands-free,
 * and calls dial, which fills a DialingRequestBean from the account's info and the extras and
 * hands it to CallMgr.makeCall. Later base-class events change the hint text, reveal the talk
 * buttons and start the timer. The finished view then disables the buttons and toasts the end
 * notice. Clicks are routed to VoiceCallNewPresenter.
 */
package com.cydetec.sdk.chatui.component.voip.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.CallMgr;
import com.cydetec.sdk.chatui.component.voip.bean.DialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.UiResponseBean;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.chatui.util.UiConstant;

/**
 * The screen of a voice call the account makes: it dials the contact its intent names, waits for
 * the answer, then shows the talk (mic, hands-free, time) until one side hangs up.
 */
public class VoiceCallNewActivity extends BaseCallActivity<VoiceCallNewActivity, VoiceCallNewPresenter>
        implements View.OnClickListener {
    /**
     * These keys are read back in dial(). The head-url and name keys are string literals instead,
     * matching the ones BaseCallActivity.onCreate reads.
     */
    static final String EXTRA_CALLED_UCID = "voice_call_called_ucid";
    static final String EXTRA_CONV_ID = "voice_call_conv_id";
    static final String EXTRA_UI_ENTRY = "voice_call_ui_entry";

    private ImageView mHeadImg;
    private TextView mNameTv;
    private TextView mNumberTv;
    private TextView mHintTv;
    private ImageView mMicImg;
    private ImageView mConcelImg;
    private ImageView mHandsFreeImg;

    /** Calls calledUcid (headUrl and name show who); uiEntry names where the call was started. */
    public static void startSponsorVoiceCallActivity(Context context, String calledUcid, String headUrl, String name,
                                                     long convId, String uiEntry) {
        Bundle bundle = new Bundle();
        bundle.putString("voice_call_head_url", headUrl);
        bundle.putString("voice_call_name", name);
        bundle.putString(EXTRA_CALLED_UCID, calledUcid);
        bundle.putLong(EXTRA_CONV_ID, convId);
        bundle.putString(EXTRA_UI_ENTRY, uiEntry);
        bundle.putBoolean("flag_activity_exclude_from_recents", true);
        // Started through the SDK's jump dependency from the application context, not by
        // startActivity here.
        ChatUiSdk.getChatJumpActivityDependency().jumpToActivityByAppContext(context, VoiceCallNewActivity.class, bundle);
    }

    @Override
    public int getContentLayout() {
        return R.layout.chatui_activity_new_called_voice_call;
    }

    @Override
    public void initView() {
        // The calling type sent in the dial request; it must be set before dial() reads it.
        mCallType = "s2e";
        mHeadImg = findViewById(R.id.iv_avatar);
        mNameTv = findViewById(R.id.tv_name);
        mNumberTv = findViewById(R.id.tv_number);
        mHintTv = findViewById(R.id.tv_hint);
        mMicImg = findViewById(R.id.iv_mic_icon);
        mConcelImg = findViewById(R.id.iv_concel_icon);
        mHandsFreeImg = findViewById(R.id.iv_hands_free_icon);
        // iv_smallest is not kept in a field; showSmallest looks it up again by id.
        findViewById(R.id.iv_smallest).setOnClickListener(this);
        mMicImg.setOnClickListener(this);
        mConcelImg.setOnClickListener(this);
        mHandsFreeImg.setOnClickListener(this);
        setHeadImgAndName();
        setPhoneNum(false);
        // while dialing only hang-up shows
        mMicImg.setVisibility(View.GONE);
        mHandsFreeImg.setVisibility(View.GONE);
        mHintTv.setText(R.string.chatui_voice_call_waiting);
        showSmallest(true);
        // Dialing starts as soon as the views are ready, from onCreate through initView.
        dial();
    }

    private void dial() {
        DialingRequestBean request = new DialingRequestBean();
        MyInfoBean me = ChatUiSdk.getMyInfo();
        // Without account info the calling fields are sent as null.
        request.calling_ucid = me == null ? null : me.userId;
        request.calling_name = me == null ? null : me.name;
        request.calling_avatar = me == null ? null : me.avatar;
        request.called_ucid = getIntent().getStringExtra(EXTRA_CALLED_UCID);
        // A missing conv id becomes 0.
        request.conv_id = getIntent().getLongExtra(EXTRA_CONV_ID, 0);
        request.calling_type = mCallType;
        // Audio focus is taken while dialing and released in switchToFinishedView or onDestroy.
        mCallAudioController.setAudioPlaying(true);
        CallMgr.getInstance().makeCall(request, getIntent().getStringExtra(EXTRA_UI_ENTRY));
    }

    @Override
    public VoiceCallNewPresenter createPresenter() {
        return new VoiceCallNewPresenter();
    }

    @Override
    public void setHeadImgAndName() {
        CydetecImageLoader.loadCenterCrop(this, mHeadUrl, UiConstant.getImageDownloadFailPlaceholder(),
                UiConstant.getImageDownloadFailPlaceholder(), mHeadImg);
        // INVISIBLE rather than GONE keeps the layout's space for an empty name.
        mNameTv.setVisibility(TextUtils.isEmpty(mNameStr) ? View.INVISIBLE : View.VISIBLE);
        mNameTv.setText(mNameStr);
    }

    @Override
    public void setIconClickable(boolean clickable) {
        mMicImg.setClickable(clickable);
        // Disabled buttons are dimmed to 20% opacity.
        mMicImg.setAlpha(clickable ? 1F : 0.2F);
        mHandsFreeImg.setClickable(clickable);
        mHandsFreeImg.setAlpha(clickable ? 1F : 0.2F);
    }

    @Override
    public void updateTime(String timeStr) {
        super.updateTime(timeStr);
        mHintTv.setText(timeStr);
    }

    @Override
    public void showSuggest(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.toast(this, msg);
        }
    }

    @Override
    public void configWaitingView() {
        mHintTv.setText(R.string.chatui_voice_call_connecting);
    }

    @Override
    public void switchToConnectedView() {
        mMicImg.setVisibility(View.VISIBLE);
        mHandsFreeImg.setVisibility(View.VISIBLE);
        setIconClickable(true);
        // The first tick comes one second after connection and shows 00:01.
        mtimeHandler.postDelayed(mTimerRunnable, 1000);
    }

    @Override
    public void switchToFinishedView() {
        mCallAudioController.setAudioPlaying(false);
        // Stops the timer, so the hint keeps the last time shown.
        mTimerRunnable.exitTime();
        setIconClickable(false);
        // Hang-up is disabled as well, so a click during the close delay does nothing.
        mConcelImg.setClickable(false);
        mConcelImg.setImageResource(R.drawable.chatui_voice_call_new_ended_icon);
        showSuggest(TextUtils.isEmpty(mNotice) ? getString(R.string.chatui_voice_call_over) : mNotice);
    }

    @Override
    public void updateOpenHandsFreeIcon(boolean open) {
        // The image is inverted from the flag: open=false shows the "on" image. The presenter
        // passes !speaker, so turning the speaker on shows hands_free_on.
        mHandsFreeImg.setImageResource(!open ? R.drawable.chatui_voice_call_new_hands_free_on
                : R.drawable.chatui_voice_call_new_hands_free_off);
    }

    @Override
    public void updateMicIcon(boolean enable) {
        // Also inverted: enable=false shows the mic_on image.
        mMicImg.setImageResource(!enable ? R.drawable.chatui_voice_call_new_mic_on : R.drawable.chatui_voice_call_new_mic_off);
    }

    @Override
    public void setPhoneNum(boolean disable) {
        // Hidden while keeping its space until a PhoneNumEvent brings a number.
        mNumberTv.setVisibility(TextUtils.isEmpty(mPhoneNum) ? View.INVISIBLE : View.VISIBLE);
        mNumberTv.setText(mPhoneNum);
    }

    @Override
    public void updateUiLocation1(UiResponseBean.UiItem uiItem) {
        // uiModel holds JSON for an ImVoipOne; when fromJson returns null, nothing is shown.
        UiResponseBean.ImVoipOne voipOne = JsonUtil.fromJson(uiItem.uiModel, UiResponseBean.ImVoipOne.class);
        if (voipOne != null) {
            ToastUtil.showVoipMiddleToast(this, voipOne.text1);
        }
    }

    @Override
    public void updateUiLocation2(UiResponseBean.UiItem uiItem) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_mic_icon) {
            mPresenter.onMicIconClick();
        } else if (id == R.id.iv_hands_free_icon) {
            mPresenter.onHandsFreeIconClick();
        } else if (id == R.id.iv_concel_icon) {
            mPresenter.onHangUpIconClick();
        } else if (id == R.id.iv_smallest) {
            mPresenter.checkPermissionAndSmall();
        }
    }
}
