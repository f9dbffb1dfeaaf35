/*
 * Full-screen popup for booking a callback outside working hours. The constructor builds the view
 * once, show displays it and stores the page, button and map type, and the send button posts an
 * encoded appointment request. Typing in the phone field drives the TextWatcher, which enables
 * sending only for a matching mobile number and toggles the clear icon. A successful response
 * swaps the form for a success panel; otherwise a toast reports the error.
 */
package com.cydetec.jinggong.sdk.activity.map;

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
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.location.LocationManager;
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
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于工地、门店PopWindow实现
 */
public class AppointPopWindow implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    private TextView tvWorkTime;
    private EditText telEditText;//电话输入框
    private LinearLayout appointCallLayout;
    private LinearLayout appointSuccess;
    private ImageView ivSuccess;
    private TextView mTitle;//预约电话
    private TextView mSureText;//发送按钮
    private TextView mKnowText;//已知晓按钮
    /**
     * Accepts exactly 11 digits starting with 1, where the second digit is 1 to 9 and a 15 prefix
     * may not be followed by 4. For example, 13800000000 matches, while 15400000000 and 1380000000
     * do not.
     */
    private Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[0-9])|(12[0-9])|(11[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$");
    private ImageView deletePhoneNumber;
    private String phoneNumber;
    /**
     * Raw map shared by addParams and appointmentNum. The keys appointmentNum adds stay in it, so
     * a later non-null addParams clears them and each send writes them again.
     */
    private Map params = new HashMap();
    private String mapType;
    private Context mContext;
    private String pageId;
    private String buttonId;
    public static final String TYPE_CONSTRUCTION_SITE = "map_construction_site";
    public static final String TYPE_STORE = "map_store";


    /**
     * init runs before mContext is assigned and inflates with the application instance. mContext
     * is only read later, in the success callback.
     */
    public AppointPopWindow(Context context) {
        init();
        mContext = context;
    }

    public void addParams(Map map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 16495, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map leaves the current params untouched; a non-null one replaces them entirely.
        if (map != null) {
            params.clear();
            params.putAll(map);
        }
    }

    /**
     * 显示popWindow
     */
    public void show(View rootView, String pageId, String buttonId, String mapType) {
        if (PatchProxy.proxy(new Object[]{rootView, pageId, buttonId, mapType}, this, changeQuickRedirect, false, 16496, new Class[]{View.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any exception from showAtLocation is only printed. The ids and map type below are
            // still stored for the send request.
            mPopupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mapType = mapType;
        this.pageId = pageId;
        this.buttonId = buttonId;
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化弹出框
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = View.inflate(MyApplication.getInstance(), R.layout.appointment_to_call_pop, null);
        // A click that reaches the root view itself, rather than a child that handles it, closes
        // the popup.
        view.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16506, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16505, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });

        tvWorkTime = view.findViewById(R.id.tv_worktime);
        String workStart = GlobalConfigManager.getInstance().getWorkStartTime();
        String workEnd = GlobalConfigManager.getInstance().getWorkEndTime();
        // Working hours are read from global config once, at construction, so later config changes
        // do not reach this text.
        tvWorkTime.setText("现在是非工作时间，您可预约回电\n装修顾问会在工作时间（" + workStart + "-" + workEnd + "）联系您");
        telEditText = (EditText) (view.findViewById(R.id.call_input));

        deletePhoneNumber = (ImageView) (view.findViewById(R.id.delete_phone_number));
        deletePhoneNumber.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16504, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (telEditText != null) {
                telEditText.setText("");
            }
        });
        mTitle = (TextView) view.findViewById(R.id.subscribe_tel);
        // The watcher reads mSureText and deletePhoneNumber, so both must be assigned before any
        // setText on this field. The login prefill below is the first such call.
        telEditText.addTextChangedListener(this);
        mSureText = (TextView) view.findViewById(R.id.ok);
        mKnowText = (TextView) view.findViewById(R.id.know);
        mSureText.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16503, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            appointmentNum();
        });
        // The button stays disabled until the watcher sees a valid number or a logged-in user's
        // phone is prefilled.
        mSureText.setEnabled(false);
        mKnowText.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16502, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable, so the phone EditText inside the popup can receive keyboard input.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);

        appointCallLayout = (LinearLayout) view.findViewById(R.id.appoint_call);
        appointSuccess = (LinearLayout) view.findViewById(R.id.appoint_success);
        ivSuccess = view.findViewById(R.id.iv_success);
        LJImageLoader.with(MyApplication.getInstance())
                .url("https://images.example/utopia-file/b1d68a0575f96f1ac7153cc9dccf47bb.png")
                .into(ivSuccess);


        appointCallLayout.setVisibility(View.VISIBLE);
        appointSuccess.setVisibility(View.GONE);
        // setText triggers onTextChanged, which sets the button from the pattern. The following
        // lines then force it enabled for a logged-in user and put the cursor at the end.
        if (LoginManager.getInstance().isLogin()) {
            telEditText.setText(LoginManager.getInstance().getPhone());
            telEditText.setSelection(telEditText.getText().toString().length());
            mSureText.setEnabled(true);
        }
    }

    /**
     * 预约回电
     */
    private void appointmentNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The trimmed text is sent as typed. The pattern only gates the button, so a prefilled
        // number reaches here without a pattern check.
        phoneNumber = telEditText.getText().toString().trim();

        // pageId and buttonId come from the latest show call, and are null if show never ran.
        params.put("pageId", pageId);
        params.put("buttonId", buttonId);
        params.put("gbCode", LocationManager.getInstance().getGbCode());
        params.put("phone", phoneNumber);
        // The extra field carries the same title whatever the map type.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("title", "附近工地");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("extra", jsonobject.toString());

        // Any mapType other than the construction-site constant, including null, is logged as a
        // store click.
        if (TYPE_CONSTRUCTION_SITE.equals(mapType)) {
            new ModuleClickEvent("30657")
                    .uicode("map/land")
                    .action(1)
                    .addParam("leads_source", "map/land")
                    .post();
        } else {
            new ModuleClickEvent("30657")
                    .uicode("map_store")
                    .action(1)
                    .addParam("leads_source", "map_store")
                    .post();
        }

        // PhoneManager turns params into content and payload entries. If either key is missing, no
        // request is sent and the user sees nothing.
        Map<String, String> enMap = PhoneManager.getParamsMap(params.get("pageId"), params.get("buttonId"), params);
        if (enMap.containsKey("content") && enMap.containsKey("payload")) {
            RetrofitFactory.createRetrofitService(JingGongApiService.class).appointmentPhone(enMap.get("content"), enMap.get("payload"))
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(BaseResultDataInfo<Void> resultDataInfo, Throwable error, LinkCall call) {
                            if (PatchProxy.proxy(new Object[]{resultDataInfo, error, call}, this, changeQuickRedirect, false, 16507, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // On success the input form is hidden, the success panel shown, the
                            // header retitled and the keyboard hidden. A null result or a
                            // non-success flag shows the network error toast, and error is not
                            // read.
                            if (resultDataInfo != null && resultDataInfo.isSuccess()) {
                                appointCallLayout.setVisibility(View.GONE);
                                appointSuccess.setVisibility(View.VISIBLE);
                                mTitle.setText(mContext.getText(R.string.appoint_success));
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
        if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 16500, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The button follows the pattern on every edit, so deleting one digit of a valid number
        // disables it again.
        if (isMobileNO(s.toString())) {
            mSureText.setEnabled(true);
        } else {
            mSureText.setEnabled(false);
        }
        // The clear icon shows whenever the field holds any text, valid or not.
        if (!TextUtils.isEmpty(s.toString())) {
            deletePhoneNumber.setVisibility(View.VISIBLE);
        } else {
            deletePhoneNumber.setVisibility(View.GONE);
        }
    }

    public boolean isMobileNO(String phoneStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneStr}, this, changeQuickRedirect, false, 16501, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return phonePattern.matcher(phoneStr).matches();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
