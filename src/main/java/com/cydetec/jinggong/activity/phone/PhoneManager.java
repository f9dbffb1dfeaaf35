/*
 * Asks the server for a phone number in a page and button context. getPhoneNumber passes the
 * caller's map to getParamsMap, which splits it into two JSON strings. "content" holds the source
 * (page and button ids) and the location (city gbCode). "payload" holds the remaining caller
 * entries plus gbCode. Both strings are sent through the ApiService getPhoneNumber call. The reply
 * goes first to the caller's callback, and a toast follows when it failed.
 */
package com.cydetec.jinggong.activity.phone;

import android.text.TextUtils;

import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.city.CityManager;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.phone.JingGongPhoneBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void getPhoneNumber(Map<String, Object> dataMap, final LinkCallbackAdapter<BaseResultDataInfo<JingGongPhoneBean>> callbackAdapter) {
        if (PatchProxy.proxy(new Object[]{dataMap, callbackAdapter}, null, changeQuickRedirect, true, 10752, new Class[]{Map.class, LinkCallbackAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null map or callback, no request is sent and the callback is never invoked.
        if (dataMap == null || callbackAdapter == null) {
            return;
        }
        // The map's "tel" value is passed in the buttonId position, so content.source.buttonId
        // carries the tel entry, while any "buttonId" entry is dropped.
        Map<String, String> paramsMap = getParamsMap(dataMap.get("pageId"), dataMap.get("tel"), dataMap);
        RetrofitFactory.createRetrofitService(ApiService.class).getPhoneNumber(
                paramsMap.get("content"),
                paramsMap.get("payload")
        ).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<JingGongPhoneBean>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<JingGongPhoneBean> data, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{data, throwable, call}, this, changeQuickRedirect, false, 10754, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The caller's callback runs on every response, failed or not. The toast is added
                // afterwards when data is null, reports no success, or has no data body.
                super.onResponse(data, throwable, call);
                callbackAdapter.onResponse(data, throwable, call);
                if (data == null || !data.isSuccess() || data.data == null) {
                    // The toast text reads "network request error".
                    ToastUtil2.toast("网络请求错误");
                }
            }
        });
    }

    /**
     * Example with gbCode G and dataMap {pageId:"p1", tel:"b2", im:"x", houseId:5}: payload
     * becomes {"houseId":5,"gbCode":G}, and content becomes
     * {"source":{"pageId":"p1","buttonId":"b2"},"location":{"gbCode":G}}. dataMap must not be
     * null, because it is iterated without a check.
     */
    public static Map<String, String> getParamsMap(Object pageId, Object buttonId, Map<String, Object> dataMap) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pageId, buttonId, dataMap}, null, changeQuickRedirect, true, 10753, new Class[]{Object.class, Object.class, Map.class}, Map.class);
        if (patchProxyResult.isSupported) {
            return (Map) patchProxyResult.result;
        }

        Map<String, String> paramsMap = new HashMap<>();
        JSONObject contentObj = new JSONObject();
        JSONObject sourceObj = new JSONObject();
        JSONObject locationObj = new JSONObject();
        JSONObject payloadObj = new JSONObject();
        try {
            // Null keys, null values and the four control keys are skipped. Every other entry is
            // copied into payload unchanged.
            for (String key : dataMap.keySet()) {
                if (key != null
                        && dataMap.get(key) != null
                        && !TextUtils.equals("pageId", key)
                        && !TextUtils.equals("im", key)
                        && !TextUtils.equals("tel", key)
                        && !TextUtils.equals("buttonId", key)
                ) {
                    payloadObj.put(key, dataMap.get(key));
                }
            }
            sourceObj.put("pageId", pageId);
            sourceObj.put("buttonId", buttonId);
            locationObj.put("gbCode", CityManager.getInstance().getGbCode());

            // gbCode is written after the loop, so it replaces any gbCode entry the caller
            // supplied.
            payloadObj.put("gbCode", CityManager.getInstance().getGbCode());

            contentObj.put("source", sourceObj);
            contentObj.put("location", locationObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsMap.put("payload", payloadObj.toString());
        paramsMap.put("content", contentObj.toString());
        return paramsMap;
    }

}
