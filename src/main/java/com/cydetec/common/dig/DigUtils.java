/*
 * Gathers device identifiers for events, picks the upload policy from the server address, and
 * drains cached event rows to the server. uploadDatafromDB hands its work to DigExecutorManager.
 * That work reads a batch of rows for one policy from DbCache, turns them into a single JSON body
 * with toBody, and sends it through DigUploadApi. The rows are deleted only after the server
 * accepts them. The OAID is shared static state: startup code sets it and getOaId reads it.
 */
package com.cydetec.common.dig;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cydetec.common.utils.device.DeviceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * 埋点工具：设备标识、上报策略与从缓存上传
 */
public class DigUtils {
    private static final String TAG = "DigUtils";
    /**
     * 上报到神策服务（需补齐神策字段）
     */
    public static final int UPLOAD_POLICY_SENSORS = 1;
    /**
     * 上报到埋点服务
     */
    public static final int UPLOAD_POLICY_DIG = 2;
    /**
     * Number of cached rows requested from DbCache for each upload request.
     */
    private static final int UPLOAD_BATCH = 50;

    /**
     * volatile so that a value set on one thread is visible on the upload thread. While unset,
     * getOaId returns "".
     */
    private static volatile String sOaId;

    /**
     * 服务地址指向神策服务时为神策策略，否则为埋点服务策略
     */
    public static int getUploadPolicyByServerType(String serverType) {
        // Case-insensitive substring test. Any address containing "sensors" in any letter case
        // gives 1. Null, empty and all other addresses give 2.
        if (!TextUtils.isEmpty(serverType) && serverType.toLowerCase().contains("sensors")) {
            return UPLOAD_POLICY_SENSORS;
        }
        return UPLOAD_POLICY_DIG;
    }

    /**
     * 运营商名称，读不到时为空串
     */
    public static String getNetworkProvider(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = manager == null ? null : manager.getNetworkOperatorName();
            // Any failure, including a missing telephony service, yields "" instead of an
            // exception.
            return name == null ? "" : name;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        return context == null ? "" : DeviceUtil.getIMEI(context);
    }

    public static String getAndroidID(Context context) {
        return context == null ? "" : DeviceUtil.getAndroidID(context);
    }

    public static String getMacAddress(Context context) {
        return context == null ? "" : DeviceUtil.getMacAddress(context);
    }

    /**
     * 设备唯一 id（同 DeviceUtil.getUDID）
     */
    public static String getDuId() {
        Context context = com.cydetec.common.utils.ContextHolder.appContext();
        return context == null ? "" : DeviceUtil.getUDID(context);
    }

    /**
     * 安全 SDK 的设备令牌；本应用不接入该 SDK，始终为空串
     */
    public static String getKeToken() {
        return "";
    }

    /**
     * 匿名设备标识（OAID），由启动流程从系统取得后设置
     */
    public static void setOaId(String oaId) {
        sOaId = oaId;
    }

    public static String getOaId() {
        return sOaId == null ? "" : sOaId;
    }

    /**
     * 在埋点线程把某策略下缓存的提交按批上传，上传成功的从缓存删除。
     *
     * @param uploadAll true 时连续上传直到缓存为空或一批失败；false 时只传一批
     */
    public static void uploadDatafromDB(final int uploadPolicy, final DigUploadApi uploadApi, final boolean uploadAll) {
        DigExecutorManager.getInstance().processEvent(new Runnable() {
            @Override
            public void run() {
                // With uploadAll true the loop repeats until a query comes back empty or a send
                // fails. For example, if 120 rows are cached and each query returns up to 50,
                // batches of 50, 50 and 20 are sent and deleted. If the second batch fails, 70
                // rows stay for a later call.
                while (true) {
                    List<DbCache.Row> rows = DbCache.getInstance().query(uploadPolicy, UPLOAD_BATCH);
                    if (rows.isEmpty()) {
                        return;
                    }
                    if (!uploadApi.upload(toBody(uploadPolicy, rows))) {
                        DigLog.release_w(TAG, "upload failed, " + rows.size() + " kept for the next try");
                        return;
                    }
                    // The delete comes after a successful upload, so a crash between the two
                    // resends the same rows instead of losing them.
                    DbCache.getInstance().delete(rows);
                    if (!uploadAll) {
                        return;
                    }
                }
            }
        }, false);
    }

    /**
     * {"policy": 2, "list": [{"params": {...}, "events": [...]}, ...]}
     */
    static String toBody(int uploadPolicy, List<DbCache.Row> rows) {
        // row.params and row.events hold stored JSON text. They are re-parsed here so they nest as
        // JSON rather than as quoted strings. A row without params simply has no "params" key.
        JsonArray list = new JsonArray();
        for (DbCache.Row row : rows) {
            JsonObject item = new JsonObject();
            if (row.params != null) {
                item.add("params", JsonParser.parseString(row.params));
            }
            item.add("events", JsonParser.parseString(row.events));
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("policy", uploadPolicy);
        body.add("list", list);
        return body.toString();
    }
}
