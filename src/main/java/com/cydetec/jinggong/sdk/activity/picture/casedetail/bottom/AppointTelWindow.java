/*
 * Full-screen popup where a user leaves a phone number to be called back outside service hours.
 * The whole view tree is built once in the constructor. show() posts a view event, displays the
 * popup and stores the listener, designer id and extra params that appointmentNum() later sends.
 * The window is its own TextWatcher: it enables the confirm button only for numbers matching
 * phonePattern and toggles the clear icon. A successful request swaps the form for a success panel
 * and posts a second event; any other response only shows a toast.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.bottom;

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
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.action.EventAction;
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

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class AppointTelWindow implements TextWatcher {
    /**
     * Assigned only after init() has run, and read only in the success callback to fetch the title
     * string.
     */
    private Context mContext;
    private TextView tvWorkTime;
    private ImageView deletePhoneNumber;
    private LinearLayout appointCallLayout;
    private LinearLayout appointSuccess;
    private EditText telEditText;
    private String phoneNumber;
    private String designerId;
    private TextView mTitle;
    private TextView mKnowText;
    private TextView mSureText;
    private PopupWindow mPopupWindow;
    /**
     * Told via appointmentTel() on every confirm tap, before the request is built.
     */
    private ConsultationManager.ConsultationListener mConsultationListener;
    /**
     * Eleven digits: a 1, one of the listed second digits, then nine more; after 15 the third
     * digit may be anything but 4. For example 13812345678 matches and 15412345678 does not.
     */
    private Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[0-9])|(12[0-9])|(11[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$");
    /**
     * Replaced wholesale by addParams, then given phone and designerId at submit time.
     */
    private Map<String, Object> params = new HashMap<>();
    private ImageView ivSuccess;

    public AppointTelWindow(Context context) {
        // init() runs before mContext is assigned, so init must not read mContext.
        init();
        mContext = context;
    }

    /**
     * 添加参数
     *
     * @param params 参数列表
     */
    public void addParams(Map<String, Object> params) {
        // A null map keeps the previous params; otherwise the old entries are dropped before
        // copying.
        if (params == null) {
            return;
        }
        this.params.clear();
        this.params.putAll(params);
    }

    /**
     * 弹窗弹出
     */
    public void show(View parent, ConsultationManager.ConsultationListener listener, String designerId, Map map) {
        // With a null parent nothing is shown, but the listener, params and designer id below are
        // still stored.
        if (parent != null) {
            try {
                final EventAction eventAction = new ModuleViewEvent("36533")
                        .uicode("after/appointment/page")
                        .action(2);
                // pageId becomes from_uicode only when it is a String. A null map throws here; the
                // catch swallows it and the popup is not shown.
                if (map.get("pageId") instanceof String) {
                    eventAction.put("from_uicode", (String) map.get("pageId"));
                }
                eventAction.put("user_ucid", LoginManager.getInstance().getUcid());
                eventAction.post();
                mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stored even when the display was skipped or failed above.
        mConsultationListener = listener;
        addParams(map);
        this.designerId = designerId;
    }

    /**
     * 消失
     */
    public void dismissPopWindow() {
        try {
            // Any exception from dismiss is printed and swallowed, so callers never see it.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContent(String message) {
        // Null or empty messages are ignored, keeping the service-hours text set in init.
        if (tvWorkTime == null || TextUtils.isEmpty(message)) {
            return;
        }
        tvWorkTime.setText(message);
    }


    private void init() {
        // Inflated with the application object because mContext is still unset during
        // construction.
        View contentView = View.inflate(MyApplication.getInstance(), R.layout.appointment_to_call_pop, null);
        // Taps on the content view itself, outside children with their own handlers, close the
        // popup.
        contentView.setOnClickListener(v -> dismissPopWindow());
        contentView.findViewById(R.id.cancel).setOnClickListener(v -> dismissPopWindow());
        tvWorkTime = (TextView) contentView.findViewById(R.id.tv_worktime);
        String serviceStartTime = GlobalConfigManager.getInstance().getServiceStartTime();
        String serviceEndTime = GlobalConfigManager.getInstance().getServiceEndTime();
        // The default text reads the global service start and end times once, at construction;
        // setContent can replace it.
        tvWorkTime.setText("现在是非工作时间，您可预约回电\n装修顾问会在工作时间（" + serviceStartTime + "-" + serviceEndTime + "）联系您");
        telEditText = contentView.findViewById(R.id.call_input);
        deletePhoneNumber = contentView.findViewById(R.id.delete_phone_number);
        deletePhoneNumber.setOnClickListener(v -> {
            if (telEditText != null) {
                telEditText.setText("");
            }
        });
        mTitle = contentView.findViewById(R.id.subscribe_tel);
        // deletePhoneNumber and mSureText must be assigned before the prefill setText at the end
        // of init, because that setText fires onTextChanged.
        telEditText.addTextChangedListener(this);


        mSureText = contentView.findViewById(R.id.ok);
        mKnowText = contentView.findViewById(R.id.know);
        mSureText.setOnClickListener(v -> appointmentNum());
        // Starts disabled; onTextChanged enables it once the text matches phonePattern.
        mSureText.setEnabled(false);
        mKnowText.setOnClickListener(v -> dismissPopWindow());

        //设置 mPopupWindow
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        // Transparent background; focusable so the input field can take focus and typing.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        appointCallLayout = contentView.findViewById(R.id.appoint_call);
        appointSuccess = contentView.findViewById(R.id.appoint_success);
        ivSuccess = contentView.findViewById(R.id.iv_success);
        // The success icon loads at construction, so it is ready before any appointment succeeds.
        LJImageLoader.with(MyApplication.getInstance()).url("https://image.cdn.example/utopia-file/b1d68a0575f96f1ac7153cc9dccf47bb.png").into(ivSuccess);
        // Each window starts on the form panel; only a successful request switches to the success
        // panel, and nothing switches back.
        appointCallLayout.setVisibility(View.VISIBLE);
        appointSuccess.setVisibility(View.GONE);
        // Logged-in users get their stored phone prefilled with the cursor at the end; a valid
        // stored number enables the button at once through the watcher.
        if (LoginManager.getInstance().isLogin()) {
            telEditText.setText(LoginManager.getInstance().getPhone());
            telEditText.setSelection(telEditText.getText().toString().length());
        }

    }

    private void appointmentNum() {
        // The listener fires before the request is built, even when no request is sent.
        if (mConsultationListener != null) {
            mConsultationListener.appointmentTel();
        }
        phoneNumber = telEditText.getText().toString().trim();
        // These overwrite any phone or designerId supplied through addParams.
        params.put("phone", phoneNumber);
        params.put("designerId", designerId);
        // PhoneManager builds the request fields from pageId, tel and the full params; the request
        // goes out only when both content and payload come back, otherwise the tap does nothing
        // more.
        Map<String, String> map = PhoneManager.getParamsMap(params.get("pageId"), params.get("tel"), params);
        if (map.containsKey("content") && map.containsKey("payload")) {
            RetrofitFactory.createRetrofitService(JingGongApiService.class).appointmentPhone(map.get("content"), map.get("payload")).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                @Override
                public void onResponse(BaseResultDataInfo<Void> response, Throwable t, LinkCall call) {
                    // A null response or one not reporting success shows a generic network error
                    // toast and leaves the form open.
                    if (response != null && response.isSuccess()) {
                        //预约成功上报
                        appointCallLayout.setVisibility(View.GONE);
                        appointSuccess.setVisibility(View.VISIBLE);
                        mTitle.setText(mContext.getText(R.string.appoint_success));
                        // Mirrors the event posted in show, with the same from_uicode rule.
                        final EventAction event = new ModuleViewEvent("36534")
                                .uicode("after/appointment/page")
                                .action(2);
                        if (params.get("pageId") instanceof String) {
                            event.put("from_uicode", (String) params.get("pageId"));
                        }
                        event.put("user_ucid", LoginManager.getInstance().getUcid());
                        event.post();
                        // The keyboard is hidden because the input panel is now gone.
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

    /**
     * 监听文本改变
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the full, untrimmed text: 11 digits starting 139 enable the button, while 10
        // digits or a leading space disable it.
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

    /**
     * 判断是否手机号
     */
    public boolean isMobileNO(String mobile) {
        // matches() needs the whole string to fit the pattern, so no partial or padded match is
        // accepted.
        return phonePattern.matcher(mobile).matches();
    }


}
