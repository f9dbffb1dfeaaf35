/*
 * Runs a two-step SMS login screen: the user enters a phone number and accepts the protocol,
 * requests a code, then types or pastes the code to log in. Two panels, rlLoginView and rlSmsView,
 * slide over each other, and isCurrentViewLogin records which one is active for the back key and
 * clipboard handling. Code requests and login calls go through the LoginManager singleton, and
 * responses return on callbacks that update the views. A per-number timestamp map and a
 * CountDownTimer limit repeat requests to one per COUNT_DOWN_TIME. Leaving without logging in
 * reports a cancel to LoginManager in onDestroy.
 */
package com.ke.libcore.base.support.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.R;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.net.bean.login.SmsCodeBean;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.widget.PhoneEditText;
import com.ke.libcore.core.widget.SeparatedEditText;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

@PageId("login/page")
public class LoginActivity extends BaseActivity {
    /**
     * When this field holds a redirect, the PatchProxy.proxy guard at the top of most methods can
     * report isSupported, and the method then returns at once, or returns the proxied result,
     * without running its own body. Each anonymous class declares its own field of the same name
     * for its own guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mProtocol;
    /**
     * Length in milliseconds of the resend countdown. It is also the window in which a repeat tap
     * for the same number reuses the earlier code instead of sending a new request.
     */
    public static final long COUNT_DOWN_TIME = 60000;
    private static final String TAG = "LoginActivity";
    private ImageView ivClear, ivBack;
    private TextView tvGetCode;
    private TextView tvSmscode, tvPhoneTip;
    private SeparatedEditText verificationCodeInput;
    /**
     * Maps each phone number to the System.currentTimeMillis() of its last recorded code request.
     * It stays null until putPhoneTimeMap first runs, so readers check for null or emptiness
     * first.
     */
    private HashMap<String, Long> mPhoneTimeMap;
    /**
     * Holds the latest number reported by the phone field's change listener, and is the number
     * used for every code request and for login.
     */
    private String mPhoneNum;
    private RelativeLayout rlSmsView, rlLoginView;
    private Context mContext;
    /**
     * Rebuilt by initTimer on every send, so it is null until the first switch to the code panel.
     */
    private CountDownTimer timer;
    private String smsContent; // 剪贴板中待回填的验证码
    /**
     * Set in the login callback before finish() runs, so that onDestroy can skip the cancel
     * notification.
     */
    private boolean loginSuccess;
    private boolean mIsImmHasAutoShow = false;
    private View mProtocolCheckBoxWrap;
    private CheckBox mProtocolCheckBox;
    private PhoneEditText etPhone;
    private boolean isCurrentViewLogin = true;// true为登录，false为验证码界面

    /**
     * Opens the login screen, copying any extras onto the intent.
     */
    public static void actionStart(Context context, Bundle extras) {
        if (PatchProxy.proxy(new Object[]{context, extras}, null, changeQuickRedirect, true, 1689, new Class[]{Context.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A start from a non-Activity context, such as an application context, needs NEW_TASK
        // because there is no calling task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Only an Activity can override its transition, so the open animation is applied only in
        // that case.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    /**
     * Casts context to Activity without a check, so the caller must pass an Activity; the result
     * arrives through that activity's onActivityResult under requestCode.
     */
    public static void actionStartForResult(Context context, Bundle extras, int requestCode) {
        if (PatchProxy.proxy(new Object[]{context, extras, new Integer(requestCode)}, null, changeQuickRedirect, true, 1690, new Class[]{Context.class, Bundle.class, int.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Builds, but does not start, a countdown of futureTime ms that ticks every second; callers
     * pass getCountTime(...) and call start() themselves.
     */
    private void initTimer(final long futureTime) {
        if (PatchProxy.proxy(new Object[]{new Long(futureTime)}, this, changeQuickRedirect, false, 1691, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        timer = new CountDownTimer(futureTime, 1000) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 1711, new Class[]{long.class}, void.class).isSupported) {
                    return;
                }
                if (!mIsImmHasAutoShow) {
                    mIsImmHasAutoShow = true;
                }
                tvSmscode.setEnabled(false);
                // Integer division gives whole seconds, so 45000 ms shows 45 and 44999 ms shows
                // 44.
                tvSmscode.setText(PackageUtil.getReleaseString("重新获取验证码 (%1$sS)", millisUntilFinished / 1000));
                tvSmscode.setTextColor(getResources().getColor(R.color.color_999999));
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1712, new Class[0], void.class).isSupported) {
                    return;
                }
                // When the countdown ends, the resend label becomes tappable again, ready for the
                // next request.
                tvSmscode.setEnabled(true);
                tvSmscode.setTextColor(0xFF5373B2);
                tvSmscode.setClickable(true);
                tvSmscode.setText("重新获取验证码");
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1692, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = (Context) this;
        // This mode is replaced once the code panel opens, because getSmsCodeSuccess sets a new
        // soft-input mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.login_activity);
        setStatusBarWhite(R.id.holderview);
        // initView must run before initListener and initProtocolClickEvent, because both use the
        // views it looks up.
        initView();
        initListener();
        initProtocolClickEvent();
        registerClipEvents();
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1693, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Fills in a code copied while the window was not visible or the phone panel was showing.
        // smsContent is not cleared here.
        if (!TextUtils.isEmpty(smsContent) && verificationCodeInput != null) {
            verificationCodeInput.setText(smsContent);
        }
    }

    /**
     * Kept as fields so that onDestroy can unregister the same listener from the same manager.
     */
    ClipboardManager mClipboardManager;
    ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;

    /**
     * Watches the system clipboard so that a copied code can fill the code input without the user
     * typing it.
     */
    private void registerClipEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1694, new Class[0], void.class).isSupported) {
            return;
        }
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrimaryClipChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1726, new Class[0], void.class).isSupported) {
                    return;
                }
                if (mClipboardManager.hasPrimaryClip()) {
                    ClipData clipData = mClipboardManager.getPrimaryClip();
                    if (clipData != null) {
                        int itemsNumber = clipData.getItemCount();
                        if (itemsNumber > 0) {
                            // Only the first clip item's text is used; a null or empty text leaves
                            // smsContent unchanged.
                            CharSequence content = clipData.getItemAt(0).getText();
                            if (content != null && content.length() != 0) {
                                smsContent = content.toString();
                                // The text fills the input at once only when the window is visible
                                // and the code panel is active. In that case smsContent is cleared
                                // so onResume does not fill it again; otherwise it stays pending.
                                if (isForeground() && !isCurrentViewLogin) {
                                    verificationCodeInput.setText(content);
                                    smsContent = null;
                                }
                            }
                        }
                    }
                }
            }
        };
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
    }

    /**
     * Treats the activity as foreground when its decor view is VISIBLE.
     */
    private boolean isForeground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1695, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getWindow().getDecorView().getVisibility() == View.VISIBLE;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1696, new Class[0], void.class).isSupported) {
            return;
        }
        mProtocol = this.findViewById(R.id.tv_user_protocol);
        ivBack = findViewById(R.id.iv_back);
        rlLoginView = findViewById(R.id.rl_login_view);
        // The screen always starts on the phone panel with the code panel hidden, matching the
        // initial isCurrentViewLogin value of true.
        rlLoginView.setVisibility(View.VISIBLE);
        rlSmsView = findViewById(R.id.rl_sms_view);
        rlSmsView.setVisibility(View.GONE);
        etPhone = findViewById(R.id.et_phone);
        etPhone.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        // Focus is requested after a 500 ms delay on the view's message queue rather than right
        // away during onCreate.
        etPhone.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1727, new Class[0], void.class).isSupported) {
                    return;
                }
                etPhone.setFocusable(true);
                etPhone.setFocusableInTouchMode(true);
                etPhone.requestFocus();
            }
        }, 500);
        ivClear = findViewById(R.id.iv_clear);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvPhoneTip = findViewById(R.id.tv_phone_tip);
        verificationCodeInput = findViewById(R.id.verification_code);
        tvSmscode = findViewById(R.id.tv_sms_code);
        mProtocolCheckBoxWrap = findViewById(R.id.checkbox_user_protocol_wrap);
        mProtocolCheckBox = findViewById(R.id.checkbox_user_protocol);
    }

    /**
     * Wires every control; the flow runs phone field and checkbox, then the get-code button, then
     * the code input and login, with the back and resend controls on the side.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1697, new Class[0], void.class).isSupported) {
            return;
        }
        ivBack.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1728, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click goes no further.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The on-screen back arrow behaves the same as the hardware back key.
                onBackViewOrFinish();
            }
        });
        etPhone.setOnPhoneEditTextChangeListener(new PhoneEditText.OnPhoneEditTextChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPhoneTextChanged(String phoneNumber, boolean isValid) {
                if (PatchProxy.proxy(new Object[]{phoneNumber, new Byte(isValid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1729, new Class[]{String.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                setIvClearVisibility(phoneNumber);
                mPhoneNum = phoneNumber;
                // Validity comes from PhoneEditText. A valid number enables the button even when
                // the protocol is unchecked, but it keeps the disabled look, and the click handler
                // then shows a toast instead of sending.
                if (isValid) {
                    tvGetCode.setClickable(true);
                    tvGetCode.setEnabled(true);
                    if (mProtocolCheckBox.isChecked()) {
                        tvGetCode.setBackgroundResource(R.drawable.lib_login_button);
                    } else {
                        tvGetCode.setBackgroundResource(R.drawable.lib_login_unable_button);
                    }
                } else {
                    tvGetCode.setClickable(false);
                    tvGetCode.setEnabled(false);
                    tvGetCode.setBackgroundResource(R.drawable.lib_login_unable_button);
                }
            }
        });
        mProtocolCheckBoxWrap.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1730, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Tapping the wrapper area toggles the checkbox, which in turn fires the
                // checked-change listener below.
                if (mProtocolCheckBox.isChecked()) {
                    mProtocolCheckBox.setChecked(false);
                } else {
                    mProtocolCheckBox.setChecked(true);
                }
            }
        });
        mProtocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1731, new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked)) {
                    return;
                }
                // Repeats the phone listener's rule, but judges validity here by a phone text of
                // exactly 11 characters rather than by the widget's isValid flag.
                if (!TextUtils.isEmpty(etPhone.getPhoneText()) && etPhone.getPhoneText().length() == 11) {
                    tvGetCode.setClickable(true);
                    tvGetCode.setEnabled(true);
                    if (isChecked) {
                        tvGetCode.setBackgroundResource(R.drawable.lib_login_button);
                    } else {
                        tvGetCode.setBackgroundResource(R.drawable.lib_login_unable_button);
                    }
                } else {
                    tvGetCode.setClickable(false);
                    tvGetCode.setEnabled(false);
                    tvGetCode.setBackgroundResource(R.drawable.lib_login_unable_button);
                }
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1732, new Class[]{View.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                // The clear icon shows only while the field has focus and holds text.
                if (hasFocus) {
                    setIvClearVisibility(etPhone.getPhoneText().toString().trim());
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1733, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // After clearing, the visibility is recomputed from the now-empty text, which
                // hides the icon.
                etPhone.setText("");
                if (etPhone.getText() != null) {
                    setIvClearVisibility(etPhone.getText().toString().trim());
                }
            }
        });
        // Resend label on the code panel. It sends without checking checkPhone and relies on the
        // countdown to keep the label disabled until the window ends.
        tvSmscode.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1713, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Nothing is sent if no number has been entered.
                if (TextUtils.isEmpty(mPhoneNum)) {
                    return;
                }
                showLoading();
                Logger.e(TAG, "当前手机号 = " + mPhoneNum);
                LoginManager.getInstance().sendSmsCode(mPhoneNum, new LoginManager.SmsCodeCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGetSmsCodeonResponse(BaseResultDataInfo<SmsCodeBean> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1714, new Class[]{BaseResultDataInfo.class}, void.class).isSupported) {
                            return;
                        }
                        hideLoading();
                        if (response != null) {
                            // Only code 2000 counts as success and restarts the countdown; any
                            // other code shows the server message, and a null response shows a
                            // fixed error-code toast.
                            if (response.getCode() != 2000) {
                                getSmsCodeFail(response.getMessage());
                            } else if (response.getCode() == 2000) {
                                reGetCodeSuc();
                            }
                        } else {
                            ToastUtil2.toastErrorCode(-11111);
                        }
                    }
                });
            }
        });

        // Primary get-code button, checked in order: protocol accepted, number starts with "1",
        // then the repeat window.
        tvGetCode.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1715, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (!mProtocolCheckBox.isChecked()) {
                    ToastUtil2.toast("为保障您的个人隐私利益，请阅读并勾选上方协议");
                    return;
                }
                if (!mPhoneNum.startsWith("1")) {
                    ToastUtil2.toast("请输入正确的手机号");
                    return;
                }
                // checkPhone returns false when this number was sent within the last
                // COUNT_DOWN_TIME. The earlier code is then reused: a toast is shown and the panel
                // switches without a request, and the countdown resumes from the remaining time.
                if (!checkPhone(mPhoneNum)) {
                    ToastUtil2.toast("已为您发送验证码，请耐心等待");
                    getSmsCodeSuccess();
                } else {
                    showLoading();
                    Logger.e(TAG, "当前手机号 = " + mPhoneNum);
                    LoginManager.getInstance().sendSmsCode(mPhoneNum, new LoginManager.SmsCodeCallback() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onGetSmsCodeonResponse(BaseResultDataInfo<SmsCodeBean> smsCodeBeanBaseResultDataInfo) {
                            if (PatchProxy.proxy(new Object[]{smsCodeBeanBaseResultDataInfo}, this, changeQuickRedirect, false, 1716, new Class[]{BaseResultDataInfo.class}, void.class).isSupported) {
                                return;
                            }
                            hideLoading();
                            if (smsCodeBeanBaseResultDataInfo != null) {
                                // The time is recorded for any non-null response, success or not,
                                // so it opens the repeat window before the result is checked.
                                putPhoneTimeMap(mPhoneNum);
                                if (!smsCodeBeanBaseResultDataInfo.isSuccess()) {
                                    getSmsCodeFail(smsCodeBeanBaseResultDataInfo.getMessage());
                                } else if (smsCodeBeanBaseResultDataInfo.isSuccess() && smsCodeBeanBaseResultDataInfo.data != null && smsCodeBeanBaseResultDataInfo.data.result) {
                                    getSmsCodeSuccess();
                                }
                            } else {
                                ToastUtil2.toastErrorCode(-11111);
                            }
                        }
                    });
                }
            }
        });

        // The widget calls textCompleted when the code is fully entered; that call starts the
        // login. The typed text is passed unchanged along with mPhoneNum.
        verificationCodeInput.setTextChangedListener(new SeparatedEditText.TextChangedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void textCompleted(CharSequence content) {
                if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 1717, new Class[]{CharSequence.class}, void.class).isSupported) {
                    return;
                }
                showLoading();
                LoginManager.getInstance().login2(mPhoneNum, content.toString(), new LoginManager.LoginResponseCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoginResponse(BaseResultDataInfo<LoginBean> loginBeanBaseResultDataInfo) {
                        if (PatchProxy.proxy(new Object[]{loginBeanBaseResultDataInfo}, this, changeQuickRedirect, false, 1718, new Class[]{BaseResultDataInfo.class}, void.class).isSupported) {
                            return;
                        }
                        if (loginBeanBaseResultDataInfo != null) {
                            // Both a non-null data and isSuccess() are needed before LoginManager
                            // processes the result; otherwise the loading indicator is dropped and
                            // the server message is shown.
                            if (loginBeanBaseResultDataInfo.data != null && loginBeanBaseResultDataInfo.isSuccess()) {
                                LoginManager.getInstance().handleLoginResult(loginBeanBaseResultDataInfo, new LoginManager.LoginResultCallback() {

                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onResult2(boolean success) {
                                        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1719, new Class[]{boolean.class}, void.class).isSupported) {
                                            return;
                                        }
                                        hideLoading();
                                        // The flag is set before loginSuccess() because that
                                        // method calls finish(), and onDestroy reads the flag
                                        // later. The manager is then notified, its callbacks are
                                        // cleared, and navigation continues from the saved
                                        // context.
                                        if (success) {
                                            loginSuccess = true;
                                            loginSuccess();
                                            LoginManager.getInstance().notifyLoginSuccess();
                                            LoginManager.getInstance().clearLoginCallback();
                                            LoginNavigator.navigateAfterAuth(mContext, 0);
                                        } else {
                                            ToastUtil2.toastErrorCode(-1);
                                        }
                                    }
                                });
                            } else {
                                hideLoading();
                                ToastUtil2.show(loginBeanBaseResultDataInfo.getMessage());
                            }
                        } else {
                            hideLoading();
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
            }

            @Override
            public void textChanged(CharSequence content) {
            }
        });

    }

    /**
     * Returns true when a request may be sent. For example, a send recorded at 1000 ms and a check
     * at 30000 ms give an elapsed 29000, which is under 60000, so it returns false. A number with
     * no entry, or an empty or null map, returns true.
     */
    private boolean checkPhone(String phone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 1698, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!CollectionUtil2.isEmpty(mPhoneTimeMap)) {
            Long time = mPhoneTimeMap.get(phone);
            if (time != null && (System.currentTimeMillis() - time < LoginActivity.COUNT_DOWN_TIME)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates the map lazily; a repeat number overwrites its old time, which restarts its window.
     */
    private void putPhoneTimeMap(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 1699, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (mPhoneTimeMap == null) {
            mPhoneTimeMap = new HashMap<>();
        }
        mPhoneTimeMap.put(phone, System.currentTimeMillis());
    }

    /**
     * Remaining countdown for a number. For example, a send 15000 ms ago gives 60000 - 15000 =
     * 45000. With no entry it returns the full 60000. Callers reach it only after a fresh put or a
     * false checkPhone, so the result stays positive.
     */
    private long getCountTime(String phone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 1700, new Class[]{String.class}, long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }

        long countTime = LoginActivity.COUNT_DOWN_TIME;
        if (mPhoneTimeMap != null) {
            Long time = mPhoneTimeMap.get(phone);
            if (time != null) {
                countTime = LoginActivity.COUNT_DOWN_TIME - (System.currentTimeMillis() - time);
            }
        }
        return countTime;
    }

    /**
     * RESULT_OK reaches a caller that used actionStartForResult; the overridden finish() plays the
     * close animation.
     */
    private void loginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1701, new Class[0], void.class).isSupported) {
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Switches to the code panel: it slides the panels, shows the target number, starts the
     * countdown and moves the keyboard to the code input.
     */
    private void getSmsCodeSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1702, new Class[0], void.class).isSupported) {
            return;
        }
        rlSmsView.setVisibility(View.VISIBLE);
        // The phone panel slides left from 0 to -2000 px while the code panel enters from +1500
        // px, both over 300 ms.
        ObjectAnimator layout1Anim = ObjectAnimator.ofFloat(rlLoginView, "translationX", 0, -2000);
        ObjectAnimator layout2Anim = ObjectAnimator.ofFloat(rlSmsView, "translationX", 1500, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(layout1Anim, layout2Anim);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1720, new Class[]{Animator.class}, void.class).isSupported) {
                    return;
                }
                Logger.e("登录view消失了");
                // The phone panel is hidden only after the slide ends, so it stays visible while
                // it moves off-screen.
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
        // Resumes from the time left for this number, so a reused code keeps its original
        // deadline.
        initTimer(getCountTime(mPhoneNum));
        timer.start();
        // From here on, the back key returns to the phone panel and clipboard text fills the code
        // input at once.
        isCurrentViewLogin = false;
        verificationCodeInput.setFocusable(true);
        verificationCodeInput.setFocusableInTouchMode(true);
        verificationCodeInput.requestFocus();
        // Replaces the ADJUST_PAN mode set in onCreate with a request to keep the keyboard always
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * After a successful resend, it records a new send time, so getCountTime returns about the
     * full 60000, starts a fresh countdown and empties any partly typed code.
     */
    private void reGetCodeSuc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1703, new Class[0], void.class).isSupported) {
            return;
        }
        putPhoneTimeMap(mPhoneNum);
        initTimer(getCountTime(mPhoneNum));
        timer.start();
        verificationCodeInput.clearText();
    }

    private void getSmsCodeFail(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1704, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        ToastUtil2.toast(msg);
    }

    /**
     * Shows the clear icon for non-empty text and hides it for null or empty text.
     */
    private void setIvClearVisibility(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 1705, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(mobile)) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the two bracketed titles in the protocol text into tappable, underlined links that
     * open the agreement pages.
     */
    private void initProtocolClickEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1706, new Class[0], void.class).isSupported) {
            return;
        }
        if (mProtocol == null) {
            return;
        }
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        String string = mProtocol.getText().toString();
        spannableBuilder.append(string);
        ClickableSpan serviceClickSpan = new ClickableSpan() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1721, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(mContext, "https://m.portal.example/subject/agreement.h5");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 1722, new Class[]{TextPaint.class}, void.class).isSupported) {
                    return;
                }
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan privacyClickSpan = new ClickableSpan() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1723, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(mContext, "https://m.portal.example/subject/protocol.h5");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 1724, new Class[]{TextPaint.class}, void.class).isSupported) {
                    return;
                }
                ds.setUnderlineText(true);
            }
        };

        String startChar = AppContextUtils.getString(R.string.left_brackets);
        String endChar = AppContextUtils.getString(R.string.right_brackets);
        // Each search starts from the previous index to find the first bracket pair and then the
        // second. The text must contain two pairs: a missing bracket yields -1, and the resulting
        // range is rejected by setSpan.
        int firstStart = string.indexOf(startChar);
        int firstEnd = string.indexOf(endChar, firstStart);
        int secondStart = string.indexOf(startChar, firstEnd);
        int secondEnd = string.indexOf(endChar, secondStart);
        // Start + 1 with an exclusive end leaves out both brackets. For example, a start bracket
        // at 4 and an end bracket at 8 give a span over indexes 5 to 7.
        spannableBuilder.setSpan(serviceClickSpan, firstStart + 1, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(privacyClickSpan, secondStart + 1, secondEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mProtocol.setText(spannableBuilder);
        // LinkMovementMethod is what lets taps reach the ClickableSpans; without it the links
        // would only be drawn.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocol.setText(spannableBuilder);
        // A transparent highlight stops the link area from being tinted when pressed.
        mProtocol.setHighlightColor(Color.TRANSPARENT);
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1707, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling stops further ticks from updating views after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        // The clipboard service keeps the listener until it is removed, so it is removed here.
        if (mClipboardManager != null && mOnPrimaryClipChangedListener != null) {
            mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        }
        // Any exit without a completed login, by back key or otherwise, is reported to
        // LoginManager as a cancel.
        if (!loginSuccess) {
            LoginManager.getInstance().notifyLoginCancel();
        }
        // Callbacks are cleared on every destroy, even after a successful login has already
        // cleared them, and only after a cancel has reached them.
        LoginManager.getInstance().clearLoginCallback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 1708, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Back is routed to the same logic as the on-screen arrow; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackViewOrFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when it moved back from the code panel to the phone panel, and false when it
     * finished the activity.
     */
    public boolean onBackViewOrFinish() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1709, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isCurrentViewLogin) {
            finish();
        } else {
            isCurrentViewLogin = true;
            // The timer is non-null here because the code panel opens only through
            // getSmsCodeSuccess, which creates it. Cancelling keeps the label frozen, and a later
            // return resumes from getCountTime.
            timer.cancel();
            rlLoginView.setVisibility(View.VISIBLE);
            // This reverses the forward slide: the phone panel returns from -1500 px and the code
            // panel leaves to +1500 px over 300 ms.
            ObjectAnimator layout1Anim = ObjectAnimator.ofFloat(rlLoginView, "translationX", -1500, 0);
            ObjectAnimator layout2Anim = ObjectAnimator.ofFloat(rlSmsView, "translationX", 0, 1500);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(layout1Anim, layout2Anim);
            animatorSet.setDuration(300);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1725, new Class[]{Animator.class}, void.class).isSupported) {
                        return;
                    }
                    Logger.e("验证码view消失了");
                    rlSmsView.setVisibility(View.GONE);
                    // The code panel is hidden and its input cleared only after the slide ends, so
                    // a later visit starts with an empty code.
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
        return false;
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1710, new Class[0], void.class).isSupported) {
            return;
        }
        super.finish();
        // Every finish, including after login and on back, plays the close animation with no enter
        // animation.
        overridePendingTransition(0, R.anim.activity_close);
    }
}
