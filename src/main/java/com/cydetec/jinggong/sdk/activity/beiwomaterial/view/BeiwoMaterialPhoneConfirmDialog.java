/*
 * Shows a bottom sheet where the logged-in user confirms a material list by entering an SMS
 * verification code. The constructor inflates the view and wires the listeners, and callers then
 * call show(). Tapping the get-code text requests an SMS for the phone from LoginManager; any
 * non-null reply starts a 60-second countdown that locks that text. Tapping confirm checks the
 * code, phone, order id and material list code, then posts the confirmation. A non-null reply
 * closes the sheet and shows a toast or a server-described ConfirmDialog, and ICallback fires on
 * success or when that dialog's button is pressed.
 */
package com.cydetec.jinggong.sdk.activity.beiwomaterial.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.SmsCodeBean;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.beiwomaterial.BeiwoMaterial;
import com.cydetec.jinggong.sdk.base.net.bean.beiwomaterial.BeiwoMaterialConfirmResponseBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * Listens for clicks on the close icon and the confirm button; the get-code text gets its own
 * lambda listener in initListener.
 */
public class BeiwoMaterialPhoneConfirmDialog implements View.OnClickListener {

    private ImageView imgClose;
    private TextView mBtnMaterialConfirm;
    private TextView mTvPhone;
    private TextView mTvVerifyCode;
    private TextView mTvVerifyCodeGet;
    /**
     * Set only in materialConfirm, just before the request, to the code that was submitted.
     */
    private String mVerifyCode;

    private BeiwoMaterial mBeiwoMaterial;
    private String mProjectOrderId;
    private ICallback mCallback;

    private Dialog dialog;

    /**
     * Rebuilt by initTimer for every successful SMS request, so it holds the countdown started
     * most recently.
     */
    CountDownTimer timer;
    /**
     * 60,000 ms, which at the 1,000 ms tick interval gives about 60 onTick updates.
     */
    public final static long COUNT_DOWN_TIME = 1000 * 60;

    /**
     * Held as a Context, so show and dismiss test instanceof Activity before casting.
     */
    private Context activity;

    /**
     * Builds the whole dialog right away but does not show it; a separate show() call is needed.
     */
    public BeiwoMaterialPhoneConfirmDialog(Activity activity, BeiwoMaterial beiwoMaterial, String projectOrderId, ICallback callback) {
        this.activity = activity;
        mBeiwoMaterial = beiwoMaterial;
        mProjectOrderId = projectOrderId;
        mCallback = callback;
        initView();
        initListener();
    }

    private void initView() {

        View view = LayoutInflater.from(activity).inflate(R.layout.beiwo_material_confirm_phone_dialog, null);
        imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);

        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        // The phone number is read once, when the view is built; later login changes do not update
        // it.
        mTvPhone.setText(LoginManager.getInstance().getPhone());
        mTvVerifyCode = (TextView) view.findViewById(R.id.tv_phone_verfiy);
        mTvVerifyCodeGet = (TextView) view.findViewById(R.id.tv_phone_verfiy_get);
        mBtnMaterialConfirm = (TextView) view.findViewById(R.id.btn_material_confirm);
        mBtnMaterialConfirm.setOnClickListener(this);

        dialog = new Dialog(activity, R.style.BottomDialog);
        // Tapping outside cancels the sheet; the cancel listener below is empty, so a cancel only
        // closes it and ICallback is not called.
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });

        dialog.setContentView(view);
        // getWindow can return null, so the bottom gravity, animation, zero padding and full-width
        // size apply only when a window exists.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(com.ke.libcore.R.style.BottomDialog_Animation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

    }

    private void initListener() {
        mTvVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty or shorter than 6 characters shows the disabled background, and exactly 6
                // shows the enabled one. Longer text leaves the last background in place, so going
                // from 6 to 7 characters keeps it enabled. The background does not block taps;
                // materialConfirm does the real check.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() < 6) {
                    mBtnMaterialConfirm.setBackground(activity.getResources().getDrawable(R.drawable.beiwo_material_confirm_bg_unable));
                } else if (charSequence.length() == 6) {
                    mBtnMaterialConfirm.setBackground(activity.getResources().getDrawable(R.drawable.beiwo_material_confirm_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mTvVerifyCodeGet.setOnClickListener(v -> {
            // The check uses the shown phone text, but the request reads the phone from
            // LoginManager again.
            if (TextUtils.isEmpty(mTvPhone.getText())) {
                ToastUtil2.toast("手机号码为空");
            } else {
                sendSmsCode(LoginManager.getInstance().getPhone(), new LoginManager.SmsCodeCallback() {
                    @Override
                    public void onGetSmsCodeonResponse(BaseResultDataInfo<SmsCodeBean> response) {

                        // Runs only for a non-null reply; a null reply shows the failure toast in
                        // sendSmsCode, and the button stays usable.
                        initTimer(COUNT_DOWN_TIME);
                        timer.start();
                    }
                });
            }
        });
    }

    /**
     * Cancels any running timer first, so two countdowns never write to the same button.
     */
    final void initTimer(long countDownTime) {

        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(countDownTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mTvVerifyCodeGet.setEnabled(false);
                // Integer division drops the fraction; for example, 59,400 ms left shows 59.
                mTvVerifyCodeGet.setText(PackageUtil.getReleaseString("重新获取%1$sS", millisUntilFinished / 1000));
                mTvVerifyCodeGet.setTextColor(activity.getResources().getColor(R.color.color_999999));
                mTvVerifyCodeGet.setBackground(activity.getResources().getDrawable(R.drawable.beiwo_material_confirm_phone_verify_bg_unable));
            }

            @Override
            public void onFinish() {
                // Makes the get-code text usable again and restores its default label, colour and
                // background once the 60 seconds are over.
                mTvVerifyCodeGet.setEnabled(true);
                mTvVerifyCodeGet.setTextColor(activity.getResources().getColor(R.color.color_222222));
                mTvVerifyCodeGet.setClickable(true);
                mTvVerifyCodeGet.setText("获取验证码");
                mTvVerifyCodeGet.setBackground(activity.getResources().getDrawable(R.drawable.beiwo_material_confirm_phone_verify_bg));

            }
        };
    }

    /**
     * 发送短信请求
     */
    public void sendSmsCode(final String phone,
                            final LoginManager.SmsCodeCallback sendSmsCodeListener) {
        // Sends the request asynchronously through a new service instance; the result comes back
        // in onResponse. The listener can be null, in which case only the toasts happen.
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .materialConfirmSendSmsCode(phone)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SmsCodeBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<SmsCodeBean> response, Throwable throwable, LinkCall link) {
                        if (response != null) {
                            // Only in debug builds, a non-empty message from the server is shown
                            // as a long toast.
                            if (Logger.isDebug() && response != null && response.data != null
                                    && !TextUtils.isEmpty(response.data.message)) {
                                Toast.makeText(EngineApplication.getInstance(), response.data.message, Toast.LENGTH_LONG).show();
                            }

                            if (sendSmsCodeListener != null) {
                                sendSmsCodeListener.onGetSmsCodeonResponse(response);
                            }
                        } else {
                            ToastUtil2.toast("获取验证码失败");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

        // If the analytics bridge returns 1, the click is treated as consumed and nothing else
        // runs.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }

        if (v.getId() == R.id.img_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_material_confirm) {
            materialConfirm();
        }
    }


    private void materialConfirm() {
        // The checks run in order, and the first one that fails shows a toast and returns before
        // any network call. A code shorter than 6 characters never reaches the server.
        if (TextUtils.isEmpty(mTvVerifyCode.getText()) || mTvVerifyCode.getText().length() < 6) {
            ToastUtil2.toast("请正确输入验证码");
            return;
        }
        if (TextUtils.isEmpty(mTvPhone.getText())) {
            ToastUtil2.toast("电话号码为空");
            return;
        }

        if (TextUtils.isEmpty(mProjectOrderId)) {
            ToastUtil2.toast("mProjectOrderId为空");
            return;
        }

        if (mBeiwoMaterial == null || TextUtils.isEmpty(mBeiwoMaterial.materialListCode)) {
            ToastUtil2.toast("materialListCode为空");
            return;
        }

        // The code and phone are read at submit time, so what is sent is what the fields show now.
        mVerifyCode = mTvVerifyCode.getText().toString();
        String mTvPhoneStr = mTvPhone.getText().toString();
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .mainMaterialConfirm(mVerifyCode, mProjectOrderId, mTvPhoneStr, mBeiwoMaterial.materialListCode).
                enqueue(new LinkCallbackAdapter<BaseResultDataInfo<BeiwoMaterialConfirmResponseBean>>() {

                    @Override
                    public void onResponse(BaseResultDataInfo<BeiwoMaterialConfirmResponseBean> response, Throwable throwable, LinkCall link) {
                        // The sheet closes on every non-null response; a null one shows an error
                        // and keeps the sheet open.
                        if (response == null) {
                            ToastUtil2.toast("确认失败");
                            return;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        if (response != null && response.data != null) {
                            // When result is true, the server message is shown and the caller is
                            // told of success.
                            if (response.data.result) {
                                ToastUtil2.toast(response.data.message);
                                if (mCallback != null) {
                                    mCallback.onConfiredSuccess();
                                }
                            } else {
                                // When result is false, type picks the feedback; any type other
                                // than "toast" or "dialog" gives none, and the sheet is already
                                // closed.
                                if ("toast".equals(response.data.type)) {
                                    ToastUtil2.toast(response.data.message);
                                } else if ("dialog".equals(response.data.type)) {
                                    // Title, subtitle and button label all come from the server.
                                    // The lambda's dialog parameter is the ConfirmDialog, not the
                                    // dismissed sheet field. Pressing the button also calls
                                    // onConfiredSuccess.
                                    ConfirmDialog.create(activity, response.data.dialog.title, response.data.dialog.subTitle,
                                            response.data.dialog.button, (dialog, which) -> {
                                                dialog.dismiss();
                                                if(mCallback != null){
                                                    mCallback.onConfiredSuccess();
                                                }
                                            }).show();
                                }
                            }
                        }
                    }
                });
    }

    public void show() {
        // Does nothing when the activity is finishing, so the window is not added to an activity
        // that is going away.
        if (activity == null || !(activity instanceof Activity) || ((Activity) activity).isFinishing()) {
            return;
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Unlike show, this does not check isFinishing before dismissing.
        if (activity == null || !(activity instanceof Activity)) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        // Reports false when no dialog has been built.
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Called after a confirmation with result true, or after the user presses the button of a
     * server-sent dialog.
     */
    public interface ICallback {
        void onConfiredSuccess();
    }
}
