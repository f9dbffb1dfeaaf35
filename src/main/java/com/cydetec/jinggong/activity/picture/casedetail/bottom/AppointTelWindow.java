/*
 * Builds a full-screen popup that collects a phone number for a call-back appointment, checks it
 * as the user types and submits it over the network. The constructor inflates every view in init;
 * show then posts a view event, displays the window and stores the listener, designer id and extra
 * params that appointmentNum later sends. Typing drives onTextChanged, which enables the submit
 * button only for a number isMobileNO accepts and toggles the clear icon. A successful response
 * swaps the form layout for the success layout in the same window, while any other result shows a
 * toast.
 */
package com.cydetec.jinggong.activity.picture.casedetail.bottom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.config.WorkTimeConfig;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.analytics.builder.EventBuilder;
import com.ke.libcore.support.analytics.event.StatisticsEvent;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.phone.PhoneManager;
import com.cydetec.jinggong.multiunit.consultation.ConsultationManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements TextWatcher so the phone field reports edits straight to this object; only
 * onTextChanged does any work.
 */
public class AppointTelWindow implements TextWatcher {

    /**
     * Static hook handed to each PatchProxy.proxy call at the top of the methods; it is shared by
     * all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText telEditText;
    private TextView mSureText;
    private TextView mKnowText;
    private PopupWindow mPopupWindow;
    private TextView mTitle;
    private TextView tvWorkTime;
    private ConsultationManager.ConsultationListener mConsultationListener;
    private ImageView deletePhoneNumber;
    private String phoneNumber;
    /**
     * Extra request fields from show and addParams; appointmentNum adds phone and designerId to it
     * and passes the whole map on, so those keys stay until the next addParams clears them.
     */
    private Map<String, Object> params = new HashMap<>(); // 参数集合
    private String designerId;
    private ImageView ivSuccess; // 预约完成
    /**
     * Assigned only after init returns, so init uses the application context; it is read in the
     * response callback to load the success title string.
     */
    private Context mContext;

    public AppointTelWindow(Context context) {
        // init runs before mContext is assigned, so nothing inside init may rely on mContext.
        init();
        mContext = context;
    }

    public void addParams(Map<String, Object> params) {
        // When PatchProxy reports the call as supported, the method returns here and skips its own
        // body; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 10770, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map leaves the earlier params untouched instead of clearing them.
        if (params == null) {
            return;
        }
        // Clearing first keeps keys from an earlier show, including the phone and designerId added
        // on submit, from carrying into this one.
        this.params.clear();
        this.params.putAll(params);
    }

    public void show(View targetLayout, ConsultationManager.ConsultationListener listener,
                     String designerId, Map features) {
        if (PatchProxy.proxy(new Object[]{targetLayout, listener, designerId, features}, this, changeQuickRedirect, false, 10771, new Class[]{View.class, ConsultationManager.ConsultationListener.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no anchor view the window is not shown, but the listener, params and designer id
        // below are still stored.
        if (targetLayout != null) {
            try {
                EventBuilder builder = new StatisticsEvent("36533")
                        .uiCode("after/appointment/page")
                        .action(2);
                // pageId is sent as from_uicode only when it is a String; a missing key or any
                // other type leaves the param out.
                if (features.get("pageId") instanceof String) {
                    builder.param("from_uicode", (String) features.get("pageId"));
                }
                builder.param("user_ucid", LoginManager.getInstance().getUcid());
                builder.post();
                // Gravity.TOP with zero offsets, together with the MATCH_PARENT size set in init,
                // places the popup over the window that holds targetLayout.
                mPopupWindow.showAtLocation(targetLayout, Gravity.TOP, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // appointmentNum reads these three only when submit is tapped, so they must be set here
        // before the user can submit.
        mConsultationListener = listener;
        addParams(features);
        this.designerId = designerId;
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An exception from dismiss is printed rather than rethrown, so the click handlers that
        // call this never fail.
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContent(String time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 10773, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text keeps the default off-hours message built in init.
        if (tvWorkTime != null && !TextUtils.isEmpty(time)) {
            tvWorkTime.setText(time);
        }
    }

    // 初始化
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application context because mContext is still null at this point.
        View popupView = View.inflate(MyApplication.getAppContext(), R.layout.appointment_to_call_pop, null);
        // A tap on the root view itself closes the window, as do the cancel and know buttons
        // below.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, AppointTelWindow.this, changeQuickRedirect, false, 10782, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopWindow();
            }
        });
        popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, AppointTelWindow.this, changeQuickRedirect, false, 10781, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopWindow();
            }
        });
        tvWorkTime = (TextView) popupView.findViewById(R.id.tv_worktime);
        // startTime holds the off-work time and endTime the on-work time, matching the
        // evening-to-morning span in the message.
        String startTime = WorkTimeConfig.getInstance().getOffWorkTime();
        String endTime = WorkTimeConfig.getInstance().getOnWorkTime();
        tvWorkTime.setText("现在是非工作时间（晚" + startTime + "-早" + endTime + "）\n您可以预约回电，装修顾问会在工作时间联系您！");
        telEditText = (EditText) popupView.findViewById(R.id.call_input);
        deletePhoneNumber = (ImageView) popupView.findViewById(R.id.delete_phone_number);
        deletePhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, AppointTelWindow.this, changeQuickRedirect, false, 10780, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing the text fires onTextChanged, which disables submit and hides this
                // clear icon.
                if (telEditText != null) {
                    telEditText.setText("");
                }
            }
        });
        mTitle = (TextView) popupView.findViewById(R.id.subscribe_tel);
        // Registered before the phone is prefilled below, so the prefill passes through
        // onTextChanged and can enable submit and show the clear icon at once.
        telEditText.addTextChangedListener(this);
        mSureText = (TextView) popupView.findViewById(R.id.ok);
        mKnowText = (TextView) popupView.findViewById(R.id.know);
        mSureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, AppointTelWindow.this, changeQuickRedirect, false, 10779, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                appointmentNum();
            }
        });
        // Submit starts disabled; only onTextChanged turns it on, once isMobileNO accepts the
        // whole text.
        mSureText.setEnabled(false);
        mKnowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, AppointTelWindow.this, changeQuickRedirect, false, 10778, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopWindow();
            }
        });

        mPopupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // ColorDrawable(0) is fully transparent, so only the inflated layout draws.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable lets the EditText inside the popup take focus and the soft keyboard.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        appointCallLayout = (LinearLayout) popupView.findViewById(R.id.appoint_call);
        appointSuccess = (LinearLayout) popupView.findViewById(R.id.appoint_success);
        ivSuccess = (ImageView) popupView.findViewById(R.id.iv_success);
        LJImageLoader.with(MyApplication.getAppContext())
                .url("https://cdn.example/assets/appoint_success.png")
                .into(ivSuccess);
        // The window starts on the form; only a successful response switches it to the success
        // layout.
        appointCallLayout.setVisibility(View.VISIBLE);
        appointSuccess.setVisibility(View.GONE);
        /******带入手机号，只有在已登录的情况下，此逻辑才生效*****/
        if (LoginManager.getInstance().isLogin()) {
            telEditText.setText(LoginManager.getInstance().getPhone());
            // Moves the cursor to the end of the prefilled number.
            telEditText.setSelection(telEditText.getText().toString().length());
        }
    }

    /**
     * Form and success containers, assigned in init and swapped in the response callback.
     */
    private LinearLayout appointCallLayout;
    private LinearLayout appointSuccess;

    // 提交手机号
    private void appointmentNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener hears of the tap before the request is built, so it fires even when no
        // request is sent.
        if (mConsultationListener != null) {
            mConsultationListener.appointmentTel();
        }
        phoneNumber = telEditText.getText().toString().trim();
        params.put("phone", phoneNumber);
        params.put("designerId", designerId);
        // getParamsMap receives the pageId and tel entries plus the whole params map and returns
        // the string fields the request needs.
        Map<String, String> map = PhoneManager.getParamsMap(params.get("pageId"), params.get("tel"), params);
        // Without both content and payload no request is sent and the user sees no feedback.
        if (map.containsKey("content") && map.containsKey("payload")) {
            ApiService service = RetrofitFactory.createRetrofitService(ApiService.class);
            service.appointmentPhone(map.get("content"), map.get("payload"))
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                        @Override
                        public void onResponse(BaseResultDataInfo<Void> response,
                                               Throwable t, LinkCall call) {
                            if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 10783, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A null response or one that is not a success, including a failed
                            // call, goes to the toast branch.
                            if (response != null && response.isSuccess()) {
                                // Success swaps the form for the confirmation inside the same
                                // popup instead of dismissing it.
                                appointCallLayout.setVisibility(View.GONE);
                                appointSuccess.setVisibility(View.VISIBLE);
                                mTitle.setText(mContext.getText(R.string.appoint_success));
                                /***埋点**/
                                EventBuilder builder = new StatisticsEvent("36534")
                                        .uiCode("after/appointment/page")
                                        .action(2);
                                if (params.get("pageId") instanceof String) {
                                    builder.param("from_uicode", (String) params.get("pageId"));
                                }
                                builder.param("user_ucid", LoginManager.getInstance().getUcid());
                                builder.post();
                                // The keyboard is hidden after the event is posted, since the
                                // field is no longer shown.
                                KeyboardUtil.hideSoftInput(telEditText);
                            } else {
                                ToastUtil2.toast("网络请求错误");
                            }
                        }
                    });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 10776, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Submit follows the check on every edit, so a change that breaks a valid number disables
        // it again.
        if (isMobileNO(s.toString())) {
            mSureText.setEnabled(true);
        } else {
            mSureText.setEnabled(false);
        }
        // The clear icon shows for any non-empty text, valid or not.
        if (!TextUtils.isEmpty(s.toString())) {
            deletePhoneNumber.setVisibility(View.VISIBLE);
        } else {
            deletePhoneNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public boolean isMobileNO(String mobiles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobiles}, this, changeQuickRedirect, false, 10777, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Accepts exactly 11 digits: a leading 1, a second digit from 1 to 9, a third digit (any
        // except 4 after a 5, since [^4,\D] rejects 4, commas and non-digits) and eight more. For
        // example 13812345678 passes, while 15412345678, 10012345678 and any 10-digit number fail.
        // The pattern is compiled again on each call.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[0-9])|(12[0-9])|(11[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        // matches requires the whole string to fit, so surrounding spaces or a +86 prefix make it
        // fail.
        return m.matches();
    }

}
