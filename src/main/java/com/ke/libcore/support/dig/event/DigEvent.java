/*
 * Base for tracking events. Each subclass fixes only the event type string, and this class turns
 * an event id, an optional ui code and action params into one DigPostItemData and sends it. post
 * fills the product id, event id, type and ui code on the calling thread. It then queues the rest
 * on the shared executor, which hands a one-item list to DigReporter; the rest is the timestamp,
 * app version, action JSON and device params. The static isDigEnable flag turns posting off for
 * every event at once.
 */
package com.ke.libcore.support.dig.event;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.ChannelUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.browser.session.BrowserSessionInfo;
import com.ke.libcore.support.dig.DigReporter;
import com.ke.libcore.support.dig.action.EventAction;
import com.cydetec.common.dig.DigParams;
import com.cydetec.common.dig.DigPostItemData;
import com.cydetec.common.dig.refer.page.PageUICode;
import com.cydetec.common.utils.device.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DigEvent implements Cloneable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All event instances share one single worker thread, so posts of one instance are sent in
     * order.
     */
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    public String evt; //事件 id
    private EventAction action; //行为数据
    /**
     * Global switch read at each post; while it is false, post builds nothing and returns null
     * instead of this.
     */
    public static boolean isDigEnable = true;
    /**
     * Overrides the page ui code when non-empty; otherwise PageUICode.getDigUICode() is used at
     * post time.
     */
    private String uicode;

    public DigEvent(String evt) {
        this.evt = evt;
    }


    /**
     * Returns this so it can be chained before action() or post().
     */
    public DigEvent uicode(String uicode) {
        this.uicode = uicode;
        return this;
    }

    public EventAction action() {
        // When a Robust patch is installed for this method, its result is returned and the body
        // below is skipped; several methods below open with the same guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4329, new Class[0], EventAction.class);
        if (proxy.isSupported) {
            return (EventAction) proxy.result;
        }
        // Each call replaces the previous action, so params put on an earlier EventAction of this
        // event are no longer sent.
        action = new EventAction(1, this);
        return action;
    }

    public EventAction action(int expectedKVNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(expectedKVNum)}, this, changeQuickRedirect, false, 4330, new Class[]{Integer.TYPE}, EventAction.class);
        if (proxy.isSupported) {
            return (EventAction) proxy.result;
        }
        action = new EventAction(expectedKVNum, this);
        return action;
    }

    public abstract String getEventType();

    public DigEvent post() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4331, new Class[0], DigEvent.class);
        if (proxy.isSupported) {
            return (DigEvent) proxy.result;
        }
        if (!isDigEnable) {
            return null;
        }
        final DigPostItemData item = new DigPostItemData();
        // Runs on the calling thread, so PageUICode.getDigUICode() is read at the moment of the
        // call, before the event is queued.
        prepareEvent(item);

        mExecutor.submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4337, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // These steps run later on the worker thread. The timestamp records when the
                // worker reached this event, and the action map is read as it stands then.
                prepareCommonItem(item);
                prepareAction(item);
                Logger.d("tag_dig", JsonUtils2.toJsonStr(item));
                ArrayList<DigPostItemData> items = new ArrayList<>();
                items.add(item);
                // Device params are rebuilt for every post rather than cached.
                DigReporter.postItems(items, createDigParams());
            }
        });

        // Returning this allows chaining; the send itself may not have happened yet.
        return this;
    }

    private DigParams createDigParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4332, new Class[0], DigParams.class);
        if (proxy.isSupported) {
            return (DigParams) proxy.result;
        }
        DigParams params = new DigParams();
        params.setUdid(DeviceUtil.getDeviceID(EngineApplication.getInstance())); //获取DeviceID
        params.setUuid(DeviceUtil.getUUID(EngineApplication.getInstance())); //获取UUID
        params.setChannel(ChannelUtil.getChannel(EngineApplication.getInstance())); //获取渠道号
        params.setSsid(BrowserSessionInfo.getSSID());
        return params;
    }


    private void prepareEvent(DigPostItemData commonItem) {
        if (PatchProxy.proxy(new Object[]{commonItem}, this, changeQuickRedirect, false, 4333, new Class[]{DigPostItemData.class}, Void.TYPE).isSupported) {
            return;
        }
        commonItem.setProductId(AppConfig.getDigPid());   //业务类型
        commonItem.setEventId(evt);
        commonItem.event = getEventType();  //行为类型
        if (!TextUtils.isEmpty(uicode)) {
            commonItem.setUiCode(uicode);
        } else {
            commonItem.setUiCode(PageUICode.getDigUICode());
        }
    }

    private void prepareCommonItem(DigPostItemData commonItem) {
        if (PatchProxy.proxy(new Object[]{commonItem}, this, changeQuickRedirect, false, 4334, new Class[]{DigPostItemData.class}, Void.TYPE).isSupported) {
            return;
        }
        commonItem.setTime(String.valueOf(System.currentTimeMillis()));
        commonItem.setAppVersion(PackageUtil.getAppVersionName(EngineApplication.getInstance()));
    }

    private void prepareAction(DigPostItemData commonItem) {
        if (PatchProxy.proxy(new Object[]{commonItem}, this, changeQuickRedirect, false, 4335, new Class[]{DigPostItemData.class}, Void.TYPE).isSupported) {
            return;
        }
        commonItem.setAction(transActionParamsTJson());
    }

    private JsonObject transActionParamsTJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4336, new Class[0], JsonObject.class);
        if (proxy.isSupported) {
            return (JsonObject) proxy.result;
        }
        HashMap<String, String> data = null;
        if (action != null && !action.getParams().isEmpty()) {
            data = action.getParams();
        }
        // An event with no action or no params still sends an empty JSON object, never null.
        JsonObject json = new JsonObject();
        if (data != null && !data.isEmpty()) {
            for (String key : data.keySet()) {
                // Null keys and null values are skipped: params {a="1", b=null} become {"a":"1"}.
                if (key != null) {
                    String value = data.get(key);
                    if (value != null) {
                        json.addProperty(key, value);
                    }
                }
            }
        }
        return json;
    }
}
