/*
 * Builds and drives a full-screen popup where a user enters a mobile number to book a callback.
 * The constructor runs init(), which inflates the layout and wires every listener. show() then
 * anchors the popup and stores the listener and a copy of the params. Each text change checks the
 * input against phonePattern to enable the confirm button. Confirming posts an analytics event,
 * notifies the listener, adds the number to params and sends the booking through
 * JingGongApiService. On a successful response the panel switches to its success state; otherwise
 * a toast is shown and the popup stays open.
 */
package com.cydetec.jinggong.sdk.activity.completeproduct;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.phone.PhoneManager;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 详情页电话预约弹框
 */
public class ProductTelWindow implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText telEditText; //电话号码编辑框
    private TextView mSureText, mKnowText, mTitle, tvWorkTime;
    private PopupWindow mPopupWindow; //弹窗
    private LinearLayout appointCallLayout, appointSuccess;
    private ImageView deletePhoneNumber;
    private ImageView ivSuccess;    //预约成功
    /**
     * Accepts exactly eleven digits: a leading 1, a second digit from 1 to 9, a third digit (not 4
     * after "15"), then eight more; for example, "13812345678" matches, while "1381234567" and
     * "15412345678" do not.
     */
    private Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[0-9])|(12[0-9])|(11[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$");
    private ProductTelManager.ConsultationListener mConsultationListener;
    /**
     * Parameters copied from the caller by addParams; appointmentNum adds "phone" and expects
     * "pageId" and "tel" to be present.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Selects the analytics variant in appointmentNum; it stays at this default unless a non-null
     * value is passed to the constructor.
     */
    private String uiCode = "beiwo/product";
    /**
     * Assigned only after init() returns, so it is read later, in the booking response callback,
     * and never during setup.
     */
    private Context mContext;
    private String phoneNumber; //预约电话

    public ProductTelWindow(Context context) {
        // The whole view is built here, so every view field is non-null by the time any other
        // method can run.
        init();
        mContext = context;
    }

    public ProductTelWindow(Context context, String uiCode) {
        init();
        mContext = context;
        // A null uiCode keeps the default; an empty string is accepted and later means no
        // analytics event is posted.
        if (uiCode != null) this.uiCode = uiCode;
    }

    /**
     * Replaces the stored parameters with a shallow copy of the given map; null is ignored and
     * keeps the old entries.
     */
    public void addParams(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14320, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) return;
        this.params.clear();
        this.params.putAll(params);
    }

    public void show(View view, ProductTelManager.ConsultationListener consultationListener, Map params) {
        if (PatchProxy.proxy(new Object[]{view, consultationListener, params}, this, changeQuickRedirect, false, 14321, new Class[]{View.class, ProductTelManager.ConsultationListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null anchor the popup is not shown, but the listener and params are still stored.
        if (view != null) {
            try {
                // Failures such as an invalid window token are caught so a failed display does not
                // crash the caller.
                mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mConsultationListener = consultationListener;
        addParams(params);
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides the default working-hours text set in init; an empty string is ignored.
     */
    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 14323, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tvWorkTime == null || TextUtils.isEmpty(content)) {
            return;
        }
        tvWorkTime.setText(content);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application context rather than the activity passed to the
        // constructor, because mContext is not yet set when this runs.
        View mPopView = View.inflate(MyApplication.getInstance(), R.layout.appointment_to_call_pop, null);
        // Tapping the dimmed backdrop, which is the root view, closes the popup.
        mPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14332, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopWindow();
            }
        });

        mPopView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14331, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopWindow();
            }
        });
        tvWorkTime = (TextView) mPopView.findViewById(R.id.tv_worktime);
        String start = GlobalConfigManager.getInstance().getServiceStartTime();
        String end = GlobalConfigManager.getInstance().getServiceEndTime();
        // Default message built from the configured start and end time strings; setContent can
        // replace it.
        tvWorkTime.setText("现在是非工作时间，您可预约回电\n装修顾问会在工作时间（" + start + "-" + end + "）联系您");
        telEditText = (EditText) mPopView.findViewById(R.id.call_input);
        deletePhoneNumber = (ImageView) mPopView.findViewById(R.id.delete_phone_number);
        deletePhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14330, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (telEditText != null) {
                    telEditText.setText("");
                }
            }
        });

        mTitle = (TextView) mPopView.findViewById(R.id.subscribe_tel);
        // Registered before the number is pre-filled below, so that pre-fill triggers
        // onTextChanged.
        telEditText.addTextChangedListener(this);
        mSureText = (TextView) mPopView.findViewById(R.id.ok);
        mKnowText = (TextView) mPopView.findViewById(R.id.know);
        mSureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14329, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                appointmentNum();
            }
        });
        // Confirm stays disabled until onTextChanged sees a number that matches phonePattern.
        mSureText.setEnabled(false);
        mKnowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14328, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopWindow();
            }
        });
        // Full-screen, with a transparent background and focus enabled, so the EditText can take
        // keyboard input and the popup can be dismissed.
        mPopupWindow = new PopupWindow(mPopView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        appointCallLayout = (LinearLayout) mPopView.findViewById(R.id.appoint_call);
        appointSuccess = (LinearLayout) mPopView.findViewById(R.id.appoint_success);
        ivSuccess = (ImageView) mPopView.findViewById(R.id.iv_success);
        LJImageLoader.with(MyApplication.getInstance())
                .url("https://cdn.example/utopia-file/b1d68a0575f96f1ac7153cc9dccf47bb.png").into(ivSuccess);
        // Every new window starts in the entry state; the success panel is revealed only by a
        // successful booking response.
        appointCallLayout.setVisibility(View.VISIBLE);
        appointSuccess.setVisibility(View.GONE);
        if (LoginManager.getInstance().isLogin()) {
            // Pre-filling fires onTextChanged, so a stored login phone that matches the pattern
            // enables confirm straight away.
            telEditText.setText(LoginManager.getInstance().getPhone());
            // Puts the cursor at the end of the pre-filled number.
            telEditText.setSelection(telEditText.getText().toString().length());
        }
    }

    /**
     * 电话预约
     * 埋点
     */
    private void appointmentNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // "beiwo/product" posts action 1 with a leads_source param, any other non-empty code posts
        // action 0, and an empty code posts nothing.
        if (uiCode.equals("beiwo/product")) {
            new ModuleClickEvent("30657").uicode(uiCode).action(1).addParam("leads_source", "beiwo/product").post();
        } else if (!TextUtils.isEmpty(uiCode)) {
            new ModuleClickEvent("30657").uicode(uiCode).action(0).post();
        }

        // Notified on every confirm tap, before the request is sent and whatever its outcome.
        if (mConsultationListener != null) {
            mConsultationListener.appointmentTel();
        }
        phoneNumber = telEditText.getText().toString().trim();
        params.put("phone", phoneNumber);
        // Passes "pageId" and "tel" from the copied params, so the booking depends on
        // ProductTelManager having set "tel".
        Map<String, String> paramsMap = PhoneManager.getParamsMap(params.get("pageId"), params.get("tel"), params);
        // If either key is missing from the built map, nothing is sent and the user gets no
        // feedback.
        if ((paramsMap.containsKey("content") && paramsMap.containsKey("payload"))) {
            RetrofitFactory.createRetrofitService(JingGongApiService.class)
                    .appointmentPhone(paramsMap.get("content"), paramsMap.get("payload"))
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {

                        @Override
                        public void onResponse(BaseResultDataInfo<Void> voidBaseResultDataInfo, Throwable throwable, LinkCall call) {
                            if (PatchProxy.proxy(new Object[]{voidBaseResultDataInfo, throwable, call}, this, changeQuickRedirect, false, 14333, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only a non-null success result flips the panel; any other outcome
                            // shows a toast and leaves the entry form open for a retry.
                            if (voidBaseResultDataInfo != null && voidBaseResultDataInfo.isSuccess()) {
                                appointCallLayout.setVisibility(View.GONE);
                                appointSuccess.setVisibility(View.VISIBLE);
                                // Reads mContext here, after construction has finished, so it is
                                // already set.
                                mTitle.setText(mContext.getText(R.string.appoint_success));

                                KeyboardUtil.hideSoftInput(telEditText);  //关闭软键盘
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
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 14326, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Re-checked on every keystroke, so confirm is enabled only while the whole field is a
        // valid number.
        if (isMobileNO(s.toString())) {
            mSureText.setEnabled(true);
        } else {
            mSureText.setEnabled(false);
        }

        // The clear icon is shown only while the field holds text.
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
     * Matches the whole string against phonePattern; a null argument would throw a
     * NullPointerException in matcher().
     */
    public boolean isMobileNO(String mobiles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobiles}, this, changeQuickRedirect, false, 14327, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Matcher isPhone = phonePattern.matcher(mobiles);
        return isPhone.matches();
    }
}
