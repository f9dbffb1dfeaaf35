/*
 * Wraps three phone-number requests to JingGongApiService, each sent asynchronously through a
 * Retrofit service from RetrofitFactory. Every response goes first to the adapter's own handler
 * and then to the caller's adapter. After that, an error toast is shown when the body is null,
 * unsuccessful or carries no data. getPhoneNumber first calls getParamsMap, which splits a loose
 * caller map into two JSON strings: "content" holds the page/button source and the city code, and
 * "payload" holds the remaining entries plus the city code. A null argument makes a request method
 * return at once, so the caller's adapter is never called.
 */
package com.cydetec.jinggong.sdk.activity.phone;

import android.text.TextUtils;

import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.phone.JingGongPhoneBean;
import com.ke.libcore.base.support.net.bean.phone.VirtualPhoneBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电话管理工具类
 */
public class PhoneManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 管家号码
     *
     * @param jobNum    工号
     */
    public static void getCustomerManagerNumber(String jobNum, final LinkCallbackAdapter<BaseResultDataInfo<VirtualPhoneBean>> dialbacks) {
        // When PatchProxy reports the call as supported, a patched version has already run, so the
        // body below is skipped; the same guard opens every method here.
        if (PatchProxy.proxy(new Object[]{jobNum, dialbacks}, null, changeQuickRedirect, true, 17377, new Class[]{String.class, LinkCallbackAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returning here means no request is sent and dialbacks gets no callback, so callers must
        // not wait on it when passing null.
        if (null == jobNum || null == dialbacks) {
            return;
        }

        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getVirtualNumber(jobNum).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<VirtualPhoneBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<VirtualPhoneBean> objectBaseResultDataInfo, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{objectBaseResultDataInfo, throwable, call}, this, changeQuickRedirect, false, 17381, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The superclass handler runs first, then the caller is always notified, even on
                // failure, and only afterwards is the toast decided, so the caller sees the raw
                // result and throwable before the user sees the message.
                super.onResponse(objectBaseResultDataInfo, throwable, call);
                dialbacks.onResponse(objectBaseResultDataInfo, throwable, call);
                // A toast is shown when the body is null (as with a transport error), when
                // isSuccess() is false, or when data is null, including the case where the
                // caller's adapter handled the failure itself.
                if (objectBaseResultDataInfo == null || !objectBaseResultDataInfo.isSuccess() || objectBaseResultDataInfo.data == null) {
                    ToastUtil2.toast("网络请求错误");
                }
            }
        });
    }

    /**
     * 设计师号码
     */
    public static void getDesignerNumber(String phoneNum, String requestId, final LinkCallbackAdapter<BaseResultDataInfo<JingGongPhoneBean>> dialbacks) {
        if (PatchProxy.proxy(new Object[]{phoneNum, requestId, dialbacks}, null, changeQuickRedirect, true, 17378, new Class[]{String.class, String.class, LinkCallbackAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three values are required; a null requestId cancels the request just as a null phone
        // number does.
        if (null == phoneNum || null == requestId || null == dialbacks) {
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getDesignerPhoneNumber(phoneNum, requestId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<JingGongPhoneBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<JingGongPhoneBean> objectBaseResultDataInfo, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{objectBaseResultDataInfo, throwable, call}, this, changeQuickRedirect, false, 17382, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(objectBaseResultDataInfo, throwable, call);
                dialbacks.onResponse(objectBaseResultDataInfo, throwable, call);
                if (objectBaseResultDataInfo == null || !objectBaseResultDataInfo.isSuccess() || objectBaseResultDataInfo.data == null) {
                    ToastUtil2.toast("网络请求错误");
                }
            }
        });
    }

    /**
     * 获取电话号码
     */
    public static void getPhoneNumber(Map<String, Object> map, final LinkCallbackAdapter<BaseResultDataInfo<JingGongPhoneBean>> dialbacks) {
        if (PatchProxy.proxy(new Object[]{map, dialbacks}, null, changeQuickRedirect, true, 17379, new Class[]{Map.class, LinkCallbackAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == map || null == dialbacks) {
            return;
        }
        // The map's "pageId" value becomes source.pageId and its "tel" value becomes
        // source.buttonId; for {pageId:"p", tel:"t", a:1} the content has source {pageId:"p",
        // buttonId:"t"} and the payload has {a:1, gbCode:<city code>}.
        Map<String, String> paramsMap = getParamsMap(map.get("pageId"), map.get("tel"), map);
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getPhoneNumber(paramsMap.get("content"), paramsMap.get("payload")).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<JingGongPhoneBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<JingGongPhoneBean> objectBaseResultDataInfo, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{objectBaseResultDataInfo, throwable, call}, this, changeQuickRedirect, false, 17383, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(objectBaseResultDataInfo, throwable, call);
                dialbacks.onResponse(objectBaseResultDataInfo, throwable, call);
                if (objectBaseResultDataInfo == null || !objectBaseResultDataInfo.isSuccess() || objectBaseResultDataInfo.data == null) {
                    ToastUtil2.toast("网络请求错误");
                }
            }
        });
    }

    /**
     * 构建参数
     */
    public static Map<String, String> getParamsMap(Object pageId, Object buttonId, Map<String, Object> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageId, buttonId, map}, null, changeQuickRedirect, true, 17380, new Class[]{Object.class, Object.class, Map.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        // Four JSON objects are built: source and location nest inside content, while payload is
        // serialized on its own.
        Map<String, String> resultMap = new HashMap<>();
        JSONObject content = new JSONObject();
        JSONObject source = new JSONObject();
        JSONObject location = new JSONObject();
        JSONObject payload = new JSONObject();
        try {
            for (String key : map.keySet()) {
                // Null keys, null values, and the four keys pageId, im, tel and buttonId are left
                // out of the payload; pageId and buttonId travel in source instead.
                if (key == null || map.get(key) == null ||
                        TextUtils.equals("pageId", key) ||
                        TextUtils.equals("im", key) ||
                        TextUtils.equals("tel", key) ||
                        TextUtils.equals("buttonId", key)) {
                    continue;
                }
                payload.put(key, map.get(key));
            }
            // With org.json, putting a null value removes the key, so a null pageId or buttonId
            // simply leaves that field out of source.
            source.put("pageId", pageId);
            source.put("buttonId", buttonId);

            location.put("gbCode", LocationManager.getInstance().getCityCode());
            // This is written after the loop, so any "gbCode" entry in the caller's map is
            // overwritten by the location city code.
            payload.put("gbCode", LocationManager.getInstance().getCityCode());

            content.put("source", source);
            content.put("location", location);
        } catch (JSONException e) {
            // On a JSONException the partly filled objects are still serialized below, so the
            // caller always gets both strings.
            e.printStackTrace();
        }
        resultMap.put("payload", payload.toString());
        resultMap.put("content", content.toString());
        return resultMap;
    }
}
