/*
 * Static entry points that check the minimum fields of an analytics event and pass the event to
 * DigStatisticsManager, logging an error instead when the check fails. Each method maps to exactly
 * one DigStatisticsManager call, and failed checks are reported only through the log, never to the
 * caller.
 */
package com.ke.flutter.plugin.dig;

import android.text.TextUtils;
import android.util.Log;

import com.ke.flutter.plugin.dig.statistics.DigStatisticsManager;
import com.cydetec.common.dig.DigPostItemData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class DigHelper {

    public static final String TAG = DigHelper.class.getSimpleName();

    /**
     * 统计
     */
    public static void postStatistics(String evt, String event, Map<String, Object> action) {
        // The PatchProxy guard returns early when changeQuickRedirect handles the call; each
        // method here begins with the same guard.
        if(PatchProxy.proxy(new Object[]{evt,event,action},null,changeQuickRedirect,true,404,new Class[]{String.class, String.class, Map.class},Void.TYPE).isSupported) return;
        // Either name is enough. For example, evt "" with event "click" is posted, while both
        // empty or null only logs the error. action is not checked and may be null.
        if (!TextUtils.isEmpty(evt) || !TextUtils.isEmpty(event)) {
            DigStatisticsManager.postEvent(evt, event, action);
        } else {
            Log.e(TAG, "params map is null when invoked post.");
        }
    }

    /**
     * 统计
     */
    public static void postData(DigPostItemData data) {
        if(PatchProxy.proxy(new Object[]{data},null,changeQuickRedirect,true,405,new Class[]{DigPostItemData.class},Void.TYPE).isSupported) return;
        // Only null is rejected; the fields inside data are not checked here.
        if (data!=null) {
            DigStatisticsManager.postData(data);
        } else {
            Log.e(TAG, "params map is null when invoked postData.");
        }
    }


    public static void uploadWithPid(String evt, String event, String productId, Map<String, Object> action) {
        if(PatchProxy.proxy(new Object[]{evt,event,productId,action},null,changeQuickRedirect,true,406,new Class[]{String.class, String.class, String.class, Map.class},Void.TYPE).isSupported) return;
        // Needs at least one of evt or event, plus a non-empty productId. For example, evt "e1"
        // with productId "" is rejected and only logged.
        if ((!TextUtils.isEmpty(evt) || !TextUtils.isEmpty(event)) && !TextUtils.isEmpty(productId)) {
            DigStatisticsManager.postEventWithUi(evt, event, productId, action);
        } else {
            Log.e(TAG, "uploadWithPid check failed.");
        }
    }

    public static void postDig(String app, String page,
                               String pageParam, Map<String, Object> action,
                               String name, String refer) {
        if(PatchProxy.proxy(new Object[]{app,page,pageParam,action,name,refer},null,changeQuickRedirect,true,407,new Class[]{String.class, String.class, String.class, Map.class, String.class, String.class},Void.TYPE).isSupported) return;
        // Only app and page are checked. pageParam, action, name and refer are passed on even when
        // empty or null.
        if (!TextUtils.isEmpty(app) || !TextUtils.isEmpty(page)) {
            DigStatisticsManager.postEventFull(app, page, pageParam, action, name, refer);
        } else {
            Log.e(TAG, "postDig check failed." + app + ":" + page);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
