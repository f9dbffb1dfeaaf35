/*
 * Holds the fields sent with an IM message in two string maps: params holds the top-level keys,
 * and appData holds entries that are written into params under app_data. Both constructors that
 * reach init fill port and city_code from SDK headers only when they are still empty, and merge
 * the other headers into appData. The chainable setters skip empty input. toJson and toMsgAttrJson
 * both go through toParamMap.
 */
package com.ke.libcore.support.im.engine.lib.send;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.im.engine.lib.chatsdk.ChatUiSdkBridge;
import com.cydetec.sdk.im.bean.msg.MsgAttrBean;

import java.util.HashMap;
import java.util.Map;

public class ImSendParams {

    private HashMap<String, String> params = new HashMap<>();

    private HashMap<String, String> appData;

    public ImSendParams() {
        appData = new HashMap<>();
        init();
    }

    /**
     * Expects a flat string map, so a nested app_data entry is unpacked only when it is itself a
     * JSON string. Unparsable input leaves empty maps and skips init.
     */
    public ImSendParams(String json) {
        HashMap<String, String> jsonMap = JsonUtils2.getData(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (jsonMap == null) {
            appData = new HashMap<>();
            return;
        }

        if (jsonMap.containsKey("app_data")) {
            appData = JsonUtils2.getData(jsonMap.get("app_data"), new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (appData != null) {
                params.remove("app_data");
            }
        }

        if (appData == null) {
            appData = new HashMap<>();
        }
        // init runs before putAll, so keys present in the JSON, such as port or city_code,
        // overwrite the values taken from headers.
        init();
        params.putAll(jsonMap);
    }

    /**
     * If params already holds a port, the header port is not removed from dataMap. It then lands
     * in appData along with the other headers, and city_code behaves the same way.
     */
    private void init() {
        if (ChatUiSdkBridge.getCallbacks() != null && ChatUiSdkBridge.getCallbacks().getHeadersProvider() != null && !CollectionUtil2.isEmpty(ChatUiSdkBridge.getCallbacks().getHeadersProvider().getHeaders())) {
            HashMap<String, String> dataMap = ChatUiSdkBridge.getCallbacks().getHeadersProvider().getHeaders();
            if (TextUtils.isEmpty(params.get("port"))) {
                setPort(dataMap.remove("port"));
            }
            if (TextUtils.isEmpty(params.get("city_code"))) {
                setCityCode(dataMap.remove("city_code"));
            }
            putAllData(dataMap);
        }
    }

    public ImSendParams putData(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return this;
        }
        appData.put(key, value);
        return this;
    }

    public ImSendParams addJsonData(String json) {
        if (TextUtils.isEmpty(json)) {
            return this;
        }
        Map<String, String> jsonMap = JsonUtils2.getData(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (jsonMap != null) {
            appData.putAll(jsonMap);
        }
        return this;
    }

    public ImSendParams setPort(String port) {
        if (TextUtils.isEmpty(port)) {
            return this;
        }
        params.put("port", port);
        return this;
    }

    public ImSendParams setCityCode(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return this;
        }
        params.put("city_code", cityCode);
        return this;
    }

    /**
     * 获取可直接在消息对象上设置的附件json
     */
    public String toMsgAttrJson() {
        return JsonUtils2.toJsonStr(new MsgAttrBean(toParamMap()));
    }

    public HashMap<String, String> toParamMap() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Refreshes the app_data entry stored in params with the current appData JSON on every
        // call. The caller gets a new map, so adding to it does not change params.
        params.put("app_data", JsonUtils2.toJsonStr(appData));
        paramMap.putAll(params);
        return paramMap;
    }

    /**
     * 获取可直接存放在fragment bundle的json
     */
    public String toJson() {
        return JsonUtils2.toJsonStr(toParamMap());
    }

    public String getAppData(String key) {
        if (appData != null && !TextUtils.isEmpty(key)) {
            return appData.get(key);
        } else {
            // An empty key gives an empty string, while a key that is simply absent gives null.
            return "";
        }
    }

    public void putAllData(HashMap<String, String> data) {
        if (CollectionUtil2.isEmpty(data)) {
            return;
        }
        appData.putAll(data);
    }
}
