/*
 * Shows a full-screen popup where the user enters a phone number to book a callback, sends it to
 * the server, and switches to a success panel when the request succeeds. The constructor builds
 * the whole view tree once in init. Callers then set extra request fields with addParams and open
 * the popup with show, which also records the page, button and map type used later. Text changes
 * drive onTextChanged, which enables confirm only for input that passes isMobileNO and toggles the
 * clear icon. Confirm runs appointmentNum, which fills the shared params map, posts a tracking
 * event and enqueues the request; its callback updates the same views.
 */
package com.cydetec.jinggong.activity.map;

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
import com.ke.libcore.base.support.user.UserManager;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.analytics.event.TrackBuilder;
import com.ke.libcore.support.city.CityManager;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.phone.PhoneManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拨打预约电话弹框
 */
public class AppointPopWindow implements TextWatcher {

    /**
     * These are the mapType values passed to show. Only TYPE_CONSTRUCTION_SITE gets its own
     * tracking page; any other value, null included, is tracked as store.
     */
    public static final String TYPE_CONSTRUCTION_SITE = "map_construction_site";
    public static final String TYPE_STORE = "map_store";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request fields shared by addParams and appointmentNum. Keys written during a confirm stay in
     * the map until addParams clears it.
     */
    private Map params = new HashMap();
    private String phoneNumber;
    private EditText telEditText;
    private LinearLayout appointCallLayout;
    private LinearLayout appointSuccess;
    private TextView mSureText;
    private TextView mKnowText;
    private PopupWindow mPopupWindow;
    private ImageView deletePhoneNumber;
    private TextView mTitle;
    private Context mContext;
    private String pageId;
    private ImageView ivSuccess;
    private String mapType;
    private String buttonId;

    /**
     * init runs before mContext is assigned and uses the application context for inflation and
     * image loading. mContext is read only later, in the request callback.
     */
    public AppointPopWindow(Context context) {
        init();
        this.mContext = context;
    }

    /**
     * A null map leaves the previous params unchanged; a non-null map replaces them entirely.
     */
    public void addParams(Map map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 10341, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (map != null) {
            params.clear();
            params.putAll(map);
        }
    }

    /**
     * The popup is shown first and the ids are stored afterwards. They are read only when the user
     * confirms, which needs the popup already on screen. If showing fails, the error is printed
     * and the ids are still stored.
     */
    public void show(View container, String pageId, String buttonId, String mapType) {
        if (PatchProxy.proxy(new Object[]{container, pageId, buttonId, mapType}, this, changeQuickRedirect, false, 10342, new Class[]{View.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.showAtLocation(container, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mapType = mapType;
        this.pageId = pageId;
        this.buttonId = buttonId;
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Errors on dismissal are printed and swallowed, so callers never see them.
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View appointmentToCallView = View.inflate(MyApplication.getContext(), R.layout.appointment_to_call_pop, null);
        // A tap on the full-screen root that no child handles closes the popup; the cancel and
        // know buttons close it too.
        appointmentToCallView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10352, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        appointmentToCallView.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10351, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        telEditText = (EditText) appointmentToCallView.findViewById(R.id.call_input);
        deletePhoneNumber = (ImageView) appointmentToCallView.findViewById(R.id.delete_phone_number);
        deletePhoneNumber.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10350, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (telEditText != null) {
                telEditText.setText("");
            }
        });
        mTitle = (TextView) appointmentToCallView.findViewById(R.id.subscribe_tel);
        // The watcher is attached before the login prefill below, so the prefill already runs
        // onTextChanged and shows the clear icon.
        telEditText.addTextChangedListener(this);
        mSureText = (TextView) appointmentToCallView.findViewById(R.id.ok);
        mKnowText = (TextView) appointmentToCallView.findViewById(R.id.know);
        mSureText.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10349, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            appointmentNum();
        });
        // Confirm starts disabled and stays so until the input passes isMobileNO.
        mSureText.setEnabled(false);
        mKnowText.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10348, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        mPopupWindow = new PopupWindow(appointmentToCallView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        appointCallLayout = (LinearLayout) appointmentToCallView.findViewById(R.id.appoint_call);
        appointSuccess = (LinearLayout) appointmentToCallView.findViewById(R.id.appoint_success);
        ivSuccess = (ImageView) appointmentToCallView.findViewById(R.id.iv_success);
        LJImageLoader.with(MyApplication.getContext())
                .url("https://images.example/utopia-file/b1d68a0575f96f1ac7153cc9dccf47bb.png")
                .into(ivSuccess);
        // Every instance starts on the input panel; only a successful request shows the success
        // panel.
        appointCallLayout.setVisibility(View.VISIBLE);
        appointSuccess.setVisibility(View.GONE);
        // For a logged-in user, the stored phone is prefilled with the cursor at its end. Confirm
        // is then enabled directly, even if that number does not pass the regex.
        if (UserManager.getInstance().isLogin()) {
            telEditText.setText(UserManager.getInstance().getPhone());
            telEditText.setSelection(telEditText.getText().toString().length());
            mSureText.setEnabled(true);
        }
    }


    private void appointmentNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The number is trimmed, so surrounding spaces never reach the request.
        phoneNumber = telEditText.getText().toString().trim();
        params.put("pageId", pageId);
        params.put("buttonId", buttonId);
        params.put("gbCode", CityManager.getInstance().getGbCode());
        params.put("gbCode", CityManager.getInstance().getGbCode());
        params.put("phone", phoneNumber);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", "附近工地");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // extra carries a JSON object with a fixed title, stored as a string.
        params.put("extra", jsonObject.toString());

        // Tracking is posted on every confirm, before the request and whatever its result.
        if (TYPE_CONSTRUCTION_SITE.equals(mapType)) {
            new TrackBuilder("30657").setPageName("map/land").setPosition(1).addParam("leads_source", "map/land").post();
        } else {
            new TrackBuilder("30657").setPageName("map_store").setPosition(1).addParam("leads_source", "map_store").post();
        }
        // PhoneManager builds the request from params. Unless its result holds both content and
        // payload, nothing is sent and the user gets no feedback.
        Map<String, String> paramsMap = PhoneManager.getParamsMap(params.get("pageId"), params.get("buttonId"), params);
        if (paramsMap.containsKey("content") && paramsMap.containsKey("payload")) {
            ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
            apiService.appointmentPhone(paramsMap.get("content"), paramsMap.get("payload")).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BaseResultDataInfo<Void> res, Throwable err, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{res, err, call}, this, changeQuickRedirect, false, 10353, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Success hides the input panel, shows the success panel and text, and hides
                    // the keyboard. A null or unsuccessful result keeps the input panel and shows
                    // an error toast, so the user can try again.
                    if (res != null && res.isSuccess()) {
                        appointCallLayout.setVisibility(View.GONE);
                        appointSuccess.setVisibility(View.VISIBLE);
                        mTitle.setText(mContext.getText(R.string.appoint_success));
                        KeyboardUtil.hideKeyboard(telEditText);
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
        if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 10346, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, 13812345678 passes, so confirm is enabled; a 10-digit entry, or one
        // starting with 154, disables it.
        if (isMobileNO(s.toString())) {
            mSureText.setEnabled(true);
        } else {
            mSureText.setEnabled(false);
        }
        // The clear icon is visible whenever there is any text, valid or not.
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
        // When the patch redirect handles the call, its result is returned instead of running the
        // regex.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mobiles}, this, changeQuickRedirect, false, 10347, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The regex accepts exactly 11 digits: a 1, a nonzero second digit, then nine more digits.
        // After 15, the third digit may be any digit except 4, so 1541… fails while 1551… passes.
        String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[0-9])|(12[0-9])|(11[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$";
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }
}
