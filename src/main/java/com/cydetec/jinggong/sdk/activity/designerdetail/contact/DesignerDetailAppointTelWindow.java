/*
 * Builds a full-screen popup that lets the user book a callback instead of calling: it checks a
 * typed mobile number, sends it with the caller's parameters, and switches to a success panel when
 * the server reports success. The constructor inflates and wires every view through init(), so
 * show() only posts a click event, displays the prepared window and stores the listener, designer
 * id and parameters that appointmentNum() later reads. The class is its own TextWatcher on the
 * number field. It enables the confirm button only while the text matches phonePattern, and shows
 * the clear icon while the field is non-empty.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.contact;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.action.EventAction;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.phone.PhoneManager;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.jinggong.sdk.multiunit.consultation.ConsultationManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DesignerDetailAppointTelWindow implements TextWatcher {
    /**
     * Redirect slot read by each PatchProxy guard below; when a guard reports isSupported, the
     * method returns at once, or returns the proxy's result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    private String phoneNumber;
    /**
     * Accepts exactly 11 characters: a three-character prefix starting with 1, then eight digits.
     * The second digit is 1 to 9, and after 15 the digit 4 is excluded. For example 13812345678
     * matches, while 1381234567 (ten digits) or the same number with a space does not.
     */
    private Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[0-9])|(12[0-9])|"
            + "(11[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$");
    private ImageView ivSuccess;
    private TextView tvWorkTime;
    private EditText telEditText;
    private Context mContext;
    private ImageView deletePhoneNumber;
    /**
     * Owned copy of the request parameters; addParams replaces its contents, and appointmentNum
     * adds phone and designerId before building the request.
     */
    private Map<String, Object> params = new HashMap<>();
    private String designerId;
    private ConsultationManager.ConsultationListener mConsultationListener;
    private LinearLayout appointCallLayout;
    private LinearLayout appointSuccess;
    private TextView mTitle;
    private TextView mSureText;
    private TextView mKnowText;


    /**
     * init() runs before mContext is assigned, so nothing inside init may read mContext; it
     * inflates through the application instance instead.
     */
    public DesignerDetailAppointTelWindow(Context context) {
        init();
        this.mContext = context;
    }

    /**
     * Copies the entries into this object's own map rather than keeping the caller's reference, so
     * the puts in appointmentNum leave the caller's map unchanged; a null argument keeps the
     * previous contents.
     */
    public void addParams(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14451, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        this.params.clear();
        this.params.putAll(params);
    }

    /**
     * 弹出这个窗口
     */
    public void show(View mBottomTelText, final ConsultationManager.ConsultationListener listener, String mDesignerId, Map mParams) {
        if (PatchProxy.proxy(new Object[]{mBottomTelText, listener, mDesignerId, mParams}, this, changeQuickRedirect, false, 14452, new Class[]{View.class, ConsultationManager.ConsultationListener.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null anchor skips displaying and the click event, but the listener, id and params
        // below are still stored; display errors are caught and printed so they never reach the
        // caller.
        if (null != mBottomTelText) {
            try {
                new ModuleClickEvent("30656").action(1).put("leads_source", "designer/profile/app").post();
                mPopupWindow.showAtLocation(mBottomTelText, Gravity.TOP, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.mConsultationListener = listener;

        // pageId, tel
        addParams(mParams);
        this.designerId = mDesignerId;
    }

    /**
     * 关闭弹框
     */
    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the default work-hours text built in init(); a null or empty string keeps the
     * existing text.
     */
    public void setContent(String workTime) {
        if (PatchProxy.proxy(new Object[]{workTime}, this, changeQuickRedirect, false, 14454, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tvWorkTime != null) {
            if (!TextUtils.isEmpty(workTime)) {
                tvWorkTime.setText(workTime);
            }
        }
    }


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = View.inflate(MyApplication.getInstance(), R.layout.appointment_to_call_pop, null);

        // A tap on the root view that no child consumes closes the popup, as do the cancel and
        // "know" buttons.
        view.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14463, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14462, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        tvWorkTime = view.findViewById(R.id.tv_worktime);
        String workStartTime = GlobalConfigManager.getInstance().getServiceStartTime();
        String workEndTime = GlobalConfigManager.getInstance().getServiceEndTime();
        // Default message built from the configured service start and end times; setContent can
        // overwrite it after construction.
        tvWorkTime.setText("现在是非工作时间，您可预约回电\n装修顾问会在工作时间（" + workStartTime + "-" + workEndTime + "）联系您");

        telEditText = view.findViewById(R.id.call_input);
        deletePhoneNumber = view.findViewById(R.id.delete_phone_number);
        // Clearing the text fires onTextChanged, which then disables confirm and hides this clear
        // button.
        deletePhoneNumber.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14461, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (telEditText != null) {
                telEditText.setText("");
            }
        });
        mTitle = view.findViewById(R.id.subscribe_tel);
        // The watcher is attached here, but text is only set at the end of init, after mSureText
        // exists and is disabled. The prefilled number's validation result is therefore the state
        // that remains.
        telEditText.addTextChangedListener(this);
        mSureText = view.findViewById(R.id.ok);
        mKnowText = view.findViewById(R.id.know);


        mSureText.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14460, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            appointmentNum();
        });
        // Starts disabled; only onTextChanged enables it, and only for text that matches
        // phonePattern.
        mSureText.setEnabled(false);

        mKnowText.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14459, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        // Full-screen size makes the root click listener cover the whole screen. The non-null
        // background with focusable true lets the window take keyboard focus for the number field
        // and be dismissed by Back.
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置PopupWindow是否能响应外部点击事件
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        appointCallLayout = view.findViewById(R.id.appoint_call);
        appointSuccess = view.findViewById(R.id.appoint_success);
        ivSuccess = view.findViewById(R.id.iv_success);
        String url = "https://images.example/b1d68a0575f96f1ac7153cc9dccf47bb.png";
        LJImageLoader.with(MyApplication.getInstance()).url(url).into(ivSuccess);
        // Each new window starts on the booking form; a successful reply in appointmentNum swaps
        // to the success panel.
        appointCallLayout.setVisibility(View.VISIBLE);
        appointSuccess.setVisibility(View.GONE);
        // For a logged-in user, the account phone is prefilled and the cursor placed at its end,
        // which also runs validation through the watcher.
        if (LoginManager.getInstance().isLogin()) {
            telEditText.setText(LoginManager.getInstance().getPhone());
            telEditText.setSelection(telEditText.getText().toString().length());
        }
    }

    /**
     * 预约回电
     */
    private void appointmentNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is told before any request is made, whatever the request's outcome.
        if (mConsultationListener != null) {
            mConsultationListener.appointmentTel();
        }
        phoneNumber = telEditText.getText().toString().trim();
        // Overwrites earlier phone and designerId entries, so a repeated tap resends the current
        // field text and id.
        params.put("phone", phoneNumber);
        params.put("designerId", designerId);

        new ModuleClickEvent("30657").action(1).put("leads_source", "designer/profile/app").post();

        // PhoneManager turns pageId, tel and the full params into a request map. The request is
        // sent only when that map has both content and payload; otherwise the tap ends after the
        // listener call and the click event.
        Map<String, String> appointmentParams = PhoneManager.getParamsMap(params.get("pageId"), params.get("tel"), params);
        if (appointmentParams.containsKey("content") && appointmentParams.containsKey("payload")) {
            RetrofitFactory.createRetrofitService(JingGongApiService.class).appointmentPhone(appointmentParams.get("content"), appointmentParams.get("payload")).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {

                @Override
                public void onResponse(BaseResultDataInfo<Void> response, Throwable error, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 14464, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On success the form is hidden, the success panel and title shown, a view
                    // event posted, and the keyboard hidden. A null or unsuccessful response only
                    // shows a toast and leaves the form open for another try.
                    if (response != null && response.isSuccess()) {
                        appointCallLayout.setVisibility(View.GONE);
                        appointSuccess.setVisibility(View.VISIBLE);
                        mTitle.setText(mContext.getText(R.string.appoint_success));

                        EventAction eventAction = new ModuleViewEvent("36534").uicode("after/appointment/page").action(2);
                        // params holds Objects, so the instanceof check guards the cast; when
                        // pageId is absent or not a String, from_uicode is left out of the event.
                        if (params.get("pageId") instanceof String) {
                            eventAction.put("from_uicode", (String) params.get("pageId"));
                        }
                        eventAction.put("user_ucid", LoginManager.getInstance().getUcid());
                        eventAction.post();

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
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 14457, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on every edit, including the programmatic setText calls from the clear button and
        // the login prefill; the text is not trimmed before matching.
        String number = s.toString();
        if (isMobileNO(number)) {
            mSureText.setEnabled(true);
        } else {
            mSureText.setEnabled(false);
        }
        // The clear icon is visible exactly while the field has any text.
        if (!TextUtils.isEmpty(s.toString())) {
            deletePhoneNumber.setVisibility(View.VISIBLE);
        } else {
            deletePhoneNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 校验
     *
     * @return 校验通过返回true，否则返回false
     */
    public boolean isMobileNO(String mobile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 14458, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // matches() requires the whole string to fit, so the anchors and the 11-character length
        // decide the result.
        Matcher m = phonePattern.matcher(mobile);
        return m.matches();
    }

}
