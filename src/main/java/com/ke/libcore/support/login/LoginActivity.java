/*
 * Runs a two-step SMS login screen: a phone-number panel and a verification-code panel that slide
 * past each other inside one activity. Typing a phone number updates mPhoneNum and enables the
 * request button, and a successful code request animates the code panel in and starts a 60-second
 * resend countdown. Completing the code triggers login and then checkLogin through the
 * LoginManager singleton; on success the activity returns RESULT_OK, notifies any pending session
 * handler and opens the home screen. The back key and back icon share onBackViewOrFinish, which
 * either slides back to the phone panel or closes the activity.
 */
package com.ke.libcore.support.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.widget.PhoneEditText;
import com.ke.libcore.core.widget.SeparatedEditText;
import com.ke.libcore.support.base.BaseActivity;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.login.LoginBean;
import com.ke.libcore.support.net.bean.login.SmsCodeBean;
import com.ke.libcore.support.web.JsCaller;
import com.cydetec.router2.annotation.Route;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

@PageId("login/page")
@Route("beikejinggong://decorate/login")
public class LoginActivity extends BaseActivity {

    /**
     * Tag passed to Logger for the phone-number log lines.
     */
    private static final String TAG = "LoginActivity";
    private RelativeLayout rlLoginView;

    private RelativeLayout rlSmsView;

    private Context mContext;

    private TextView mProtocol;

    private PhoneEditText etPhone;

    private ImageView ivClear, ivBack;

    private TextView tvGetCode;

    private SeparatedEditText verificationCodeInput;

    private TextView tvPhoneTip;
    private TextView tvSmscode;
    /**
     * Latest number reported by the phone field's change listener; both code-request buttons and
     * the login call read it from here.
     */
    private String mPhoneNum;

    private LoadingProgressDialog mProgressDialog;
    private boolean mIsImmHasAutoShow = false;
    /**
     * True while the phone panel is showing and false after a code was sent; it decides whether
     * back returns to the phone panel or finishes.
     */
    private boolean isCurrentViewLogin = true;

    /**
     * Read from the "isFromImTab" extra; a missing extra leaves it false.
     */
    private boolean isFromImTabLogin;

    /**
     * Passes any extras through to the new activity and plays the open animation only when the
     * caller is an Activity.
     */
    protected static void actionStart(Context context, Bundle postData) {
        final Intent i = new Intent(context, LoginActivity.class);
        if (postData != null) {
            i.putExtras(postData);
        }
        // When the caller is an Activity, its open transition is set after the launch. Any other
        // context has no task of its own, so the activity must be started with
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.lib_activity_open, 0);
        }
    }

    /**
     * The context must be an Activity, because it is cast directly and used for
     * startActivityForResult; any other context throws ClassCastException here.
     */
    public static void actionStartForResult(Context context, Bundle postData, int requestCode) {
        final Intent i = new Intent(context, LoginActivity.class);
        if (postData != null) {
            i.putExtras(postData);
        }
        final Activity activity = (Activity) context;
        activity.startActivityForResult(i, requestCode);
        activity.overridePendingTransition(R.anim.lib_activity_open, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // ADJUST_PAN shifts the window rather than resizing it when the keyboard opens, so the
        // layout keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.lib_login_activity);
        // The dialog is created before the listeners are attached because every request callback
        // shows or dismisses it.
        mProgressDialog = new LoadingProgressDialog(mContext);
        initData();
        // Views must be looked up before initListener and initProtocolClickEvent, which both use
        // these fields.
        initView();
        initListener();
        initProtocolClickEvent();
    }

    private void initData() {
        if (null != getIntent()) {
            Bundle extras = getIntent().getExtras();
            if (null != extras) {
                isFromImTabLogin = extras.getBoolean("isFromImTab");
            }
        }
    }

    private void initView() {
        mProtocol = (TextView) findViewById(R.id.tv_user_protocol);

        ivBack = (ImageView) findViewById(R.id.iv_back);

        rlLoginView = (RelativeLayout) findViewById(R.id.rl_login_view);
        rlLoginView.setVisibility(View.VISIBLE);

        rlSmsView = (RelativeLayout) findViewById(R.id.rl_sms_view);
        rlSmsView.setVisibility(View.GONE);

        // The phone field starts visible and the code panel gone; later visibility changes come
        // from the slide animations.
        etPhone = (PhoneEditText) findViewById(R.id.et_phone);

        //手机号输入使用数字键盘
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);

        // Focus is requested 500 ms after layout so the phone field holds focus once the screen is
        // shown.
        etPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                etPhone.setFocusable(true);
                etPhone.setFocusableInTouchMode(true);
                etPhone.requestFocus();
            }
        }, 500);

        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);

        tvPhoneTip = (TextView) findViewById(R.id.tv_phone_tip);

        verificationCodeInput = (SeparatedEditText) findViewById(R.id.verification_code);

        tvSmscode = (TextView) findViewById(R.id.tv_sms_code);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1 the click goes no further; every click
                // handler here repeats this check first.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                onBackViewOrFinish();
            }
        });

        // isMatch is reported by PhoneEditText; only a matching number makes the request button
        // clickable and switches it to the active background.
        etPhone.setOnPhoneEditTextChangeListener(new PhoneEditText.OnPhoneEditTextChangeListener() {

            @Override
            public void onPhoneChanged(String number, boolean isMatch) {
                setIvClearVisibility(number);
                mPhoneNum = number;
                if (isMatch) {
                    tvGetCode.setClickable(true);
                    tvGetCode.setEnabled(true);
                    tvGetCode.setBackgroundResource(R.drawable.lib_login_button);
                } else {
                    tvGetCode.setClickable(false);
                    tvGetCode.setEnabled(false);
                    tvGetCode.setBackgroundResource(R.drawable.lib_login_unable_button);
                }
            }
        });

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus the clear icon follows the current text; on losing focus it
                    // is hidden whatever the text.
                    setIvClearVisibility(etPhone.getPhoneText().toString().trim());
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // After clearing, the icon state is recomputed from the now-empty text, which
                // hides it.
                etPhone.setText("");
                if (etPhone.getText() != null) {
                    setIvClearVisibility(etPhone.getText().toString().trim());
                }
            }
        });

        // Resend handler on the code panel: with no stored number nothing happens, and success is
        // judged by response code 2000 rather than isSuccess.
        tvSmscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (TextUtils.isEmpty(mPhoneNum)) {
                    return;
                }
                mProgressDialog.show();
                Logger.e(TAG, "当前手机号 = " + mPhoneNum);
                LoginManager.getInstance().requestSmsCode(mPhoneNum, new LoginManager.SmsCodeCallback() {
                    @Override
                    public void onSmsCodeResult(BaseResultDataInfo<SmsCodeBean> dataInfo) {
                        mProgressDialog.dismiss();
                        if (dataInfo != null) {
                            if (dataInfo.getCode() != 2000) {
                                getSmsCodeFail(dataInfo.getMessage());
                            } else if (dataInfo.getCode() == 2000) {
                                getCodeSuc();
                            }
                        } else {
                            // A null response is shown as error code -11111, the same as on the
                            // first request.
                            ToastUtil2.toastErrorCode(-11111);
                        }
                    }
                });
            }
        });

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Numbers not starting with "1" are rejected locally before any request is sent.
                if (!mPhoneNum.startsWith("1")) {
                    ToastUtil2.show("请输入正确的手机号");
                    return;
                }
                mProgressDialog.show();
                Logger.e(TAG, "当前手机号 = " + mPhoneNum);
                LoginManager.getInstance().requestSmsCode(mPhoneNum, new LoginManager.SmsCodeCallback() {
                    @Override
                    public void onSmsCodeResult(BaseResultDataInfo<SmsCodeBean> dataInfo) {
                        mProgressDialog.dismiss();
                        if (dataInfo != null) {
                            if (!dataInfo.isSuccess()) {
                                getSmsCodeFail(dataInfo.getMessage());
                            } else if (dataInfo.isSuccess() && dataInfo.data != null&& dataInfo.data.result) {
                                getSmsCodeSuccess();
                            }
                        } else {
                            ToastUtil2.toastErrorCode(-11111);
                        }
                    }
                });
            }
        });

        verificationCodeInput.setTextChangedListener(new SeparatedEditText.OnTextChangedListener() {
            @Override
            public void onTextChanging(CharSequence text) {

            }

            @Override
            public void onTextChanged(CharSequence text) {
                mProgressDialog.show();
                LoginManager.getInstance().login(mPhoneNum, text.toString(), new LoginManager.LoginResponseCallback() {
                    @Override
                    public void onLoginResponse(BaseResultDataInfo<LoginBean> dataInfo) {
                        if (dataInfo != null) {
                            if (dataInfo.data != null && dataInfo.isSuccess()) {
                                // A successful login response is passed to checkLogin, and the
                                // screen stays busy until that check answers.
                                LoginManager.getInstance().checkLogin(dataInfo, new LoginManager.CheckCallback() {
                                    @Override
                                    public void onCheckResult(boolean success) {
                                        mProgressDialog.dismiss();
                                        if (success) {
                                            loginSuccess();

                                            // A pending session handler is notified once and then
                                            // cleared, so a later login does not fire it again.
                                            LoginManager.SessionHandler sessionHandler = LoginManager.getInstance().getSessionHandler();
                                            if (sessionHandler != null) {
                                                sessionHandler.onSessionReady();
                                                LoginManager.getInstance().clearSession();
                                            }


                                            // The home screen opens at index 0 after this activity
                                            // has been asked to finish.
                                            HomeNavigator.open(mContext, 0);
                                        } else {
                                            ToastUtil2.toastErrorCode(-1);
                                        }
                                    }
                                });
                            } else {
                                // Each failure branch dismisses the dialog itself, because only
                                // the checkLogin path dismisses it in its callback.
                                mProgressDialog.dismiss();
                                ToastUtil2.show(dataInfo.getMessage());
                            }
                        } else {
                            mProgressDialog.dismiss();
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets RESULT_OK for callers that used actionStartForResult before finishing.
     */
    private void loginSuccess() {

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Slides the phone panel out to the left (0 to -2000 px) and the code panel in from the right
     * (1500 to 0 px) together over 300 ms, hiding the phone panel when the animation ends.
     */
    private void getSmsCodeSuccess() {
        rlSmsView.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimatorOutView = ObjectAnimator.ofFloat(rlLoginView, "translationX", 0f, -2000);
        ObjectAnimator objectAnimatorInView = ObjectAnimator.ofFloat(rlSmsView, "translationX", 1500f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorOutView, objectAnimatorInView);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                Logger.e("登录view消失了");

                rlLoginView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        tvPhoneTip.setText("验证码已发送至 " + mPhoneNum);
        timer.start();
        // From here back returns to the phone panel instead of closing the screen.
        isCurrentViewLogin = false;
        verificationCodeInput.setFocusable(true);
        verificationCodeInput.setFocusableInTouchMode(true);
        verificationCodeInput.requestFocus();
        // Asks for the keyboard to be shown so the code can be typed right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Used after a resend: restarts the countdown and empties the code field, without changing
     * panels.
     */
    private void getCodeSuc() {
        timer.start();
        verificationCodeInput.clearText();
    }

    /**
     * Counts down 60 s in 1 s ticks; for example, 59000 ms left gives 59000 / 1000 = 59 in the
     * label, and the resend link stays disabled until onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (!mIsImmHasAutoShow) {
                mIsImmHasAutoShow = true;
            }
            tvSmscode.setEnabled(false);
            tvSmscode.setText(PackageUtil.getReleaseString("重新获取验证码 (%1$sS)", new Object[]{millisUntilFinished / 1000}));
            tvSmscode.setTextColor(getResources().getColor(R.color.color_999999));
        }

        @Override
        public void onFinish() {
            tvSmscode.setEnabled(true);
            // Restores the resend link to an enabled, clickable state with its active color.
            tvSmscode.setTextColor(0xff5373b2);
            tvSmscode.setClickable(true);
            tvSmscode.setText("重新获取验证码");
        }
    };

    private void getSmsCodeFail(String message) {
        ToastUtil2.show(message);
    }

    /**
     * Shows the clear icon only for non-empty text; null or "" hides it.
     */
    private void setIvClearVisibility(String currentPhone) {
        if (!TextUtils.isEmpty(currentPhone)) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    /**
     * Makes two bracketed parts of the protocol text open their web pages when tapped.
     */
    private void initProtocolClickEvent() {
        if (mProtocol == null) {
            return;
        }
        SpannableStringBuilder ss = new SpannableStringBuilder();
        String protocol = mProtocol.getText().toString();
        ss.append(protocol);
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JsCaller.openUrl(mContext, "https://m.company.example/subject/terms.h5");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JsCaller.openUrl(mContext, "https://m.company.example/subject/protocol.h5");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };

        String left = AppContextUtils.getString(R.string.left_brackets);
        String right = AppContextUtils.getString(R.string.right_brackets);

        // Locates the first left/right bracket pair, then searches for the second pair starting
        // from the first closing bracket; for example, brackets at 3 and 8 give a first span over
        // characters 3 to 7, since the end index is exclusive.
        int start1 = protocol.indexOf(left);
        int end1 = protocol.indexOf(right, start1);

        int start2 = protocol.indexOf(left, end1);
        int end2 = protocol.indexOf(right, start2);

        ss.setSpan(clickSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickSpan2, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mProtocol.setText(ss);
        // LinkMovementMethod is what routes taps to the ClickableSpans; a transparent highlight
        // keeps a tapped link from showing a colored block.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocol.setText(ss);
        mProtocol.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the timer keeps its ticks from updating views after the activity is gone.
        if (null != timer) {
            timer.cancel();
        }

        mProgressDialog.dismiss();
        // Clears any session handler that was left pending when the screen closes without a
        // successful login.
        LoginManager.getInstance().clearSession();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackViewOrFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false after finishing from the phone panel, and true after starting the slide back
     * from the code panel, which stops the countdown and empties the code field when the animation
     * ends.
     */
    public boolean onBackViewOrFinish() {
        if (isCurrentViewLogin) {
            finish();
            return false;
        } else {
            isCurrentViewLogin = true;

            timer.cancel();

            rlLoginView.setVisibility(View.VISIBLE);
            // Reverses the forward slide: the phone panel comes in from -1500 px while the code
            // panel moves out to +1500 px, both over 300 ms.
            ObjectAnimator objectAnimatorOutView = ObjectAnimator.ofFloat(rlLoginView, "translationX", -1500f, 0f);
            ObjectAnimator objectAnimatorInView = ObjectAnimator.ofFloat(rlSmsView, "translationX", 0f, 1500f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimatorOutView, objectAnimatorInView);
            animatorSet.setDuration(300);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Logger.e("验证码view消失了");

                    rlSmsView.setVisibility(View.GONE);

                    verificationCodeInput.clearText();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            return true;
        }
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.lib_activity_close);
    }
}
