/*
 * Posts analytics events for the camera live and playback pages, tagging each with one of two page
 * codes. Most methods build one event, add order, brand, role or camera fields, and post it at
 * once. The two duration methods share the static startTime with setStarTime. setStarTime stamps
 * an entry time, and a duration method later sends it beside the current time as the exit time.
 * When no start was recorded, the exit time is used for both.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer.utils;

import android.text.TextUtils;

import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.dig.event.SearchEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EventManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CAMERALIVE_UICODE = "home/newhome/cameralive";
    public static final String CAMERAPLAYBACK_UICODE = "home/newhome/cameraplayback";
    /**
     * Empty until setStarTime runs, and never cleared after a duration event is posted. Both pages
     * share it, so a duration event sent without a new setStarTime reuses the last stamp.
     */
    private static String startTime = "";

    public static void playbackPageDuring(String state, String type, String brand, String orderId) {
        // If a Robust patch handles this method, the body is skipped; each method here starts with
        // the same hook.
        if (PatchProxy.proxy(new Object[]{state, type, brand, orderId}, null, changeQuickRedirect, true, 14038, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String time = getTimeFormat(System.currentTimeMillis());
        // An empty startTime (never set, or formatting failed) makes entry equal exit, a
        // zero-length stay. If setStarTime ran at 10:00:00 and this runs at 10:05:30, entry_time
        // carries 10:00:00 and exit_time 10:05:30.
        String entryTime = TextUtils.isEmpty(startTime) ? time : startTime;
        new ModuleClickEvent("37752").uicode(CAMERAPLAYBACK_UICODE).action(6).put("entry_time", entryTime).put("exit_time", time).put("role_type", type).put("project_brand", brand).put("project_order_id", orderId).put("project_order_state", state).post();
    }

    public static void playbackPageShow(String state, String brand, String orderId, String type) {
        if (PatchProxy.proxy(new Object[]{state, brand, orderId, type}, null, changeQuickRedirect, true, 14039, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event carries only the playback page code.
        new PageViewEvent().uicode(CAMERAPLAYBACK_UICODE).post();
    }

    public static void playbackClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new ModuleClickEvent("37751").uicode(CAMERAPLAYBACK_UICODE).post();
    }

    public static void playbackRequestClick(String brand, String orderId, String orderState, String type) {
        if (PatchProxy.proxy(new Object[]{brand, orderId, orderState, type}, null, changeQuickRedirect, true, 14041, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A search event with id 37804 and action 4; this one carries no camera fields.
        new SearchEvent("37804").uicode(CAMERAPLAYBACK_UICODE).action(4).put("project_brand", brand).put("project_order_id", orderId).put("project_order_state", orderState).put("role_type", type).post();
    }

    public static void aliveRequestClick(String brand, String orderId, String orderState, String type, String cameraState, String channelType) {
        if (PatchProxy.proxy(new Object[]{brand, orderId, orderState, type, cameraState, channelType}, null, changeQuickRedirect, true, 14042, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like the playback request event, but with id 37803, action 6, and camera state and
        // channel type added.
        new SearchEvent("37803").uicode(CAMERALIVE_UICODE).action(6).put("project_brand", brand).put("project_order_id", orderId).put("project_order_state", orderState).put("role_type", type).put("camera_state", cameraState).put("channel_type", channelType).post();
    }

    public static void alivePageShow(String orderState, String brand, String orderId, String type, String cameraState) {
        if (PatchProxy.proxy(new Object[]{orderState, brand, orderId, type, cameraState}, null, changeQuickRedirect, true, 14043, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new PageViewEvent().uicode(CAMERALIVE_UICODE).post();
    }

    public static void aliveClick(String moduleCode) {
        if (PatchProxy.proxy(new Object[]{moduleCode}, null, changeQuickRedirect, true, 14044, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller picks the module id, and the event is a ModuleClickEvent.
        new ModuleClickEvent(moduleCode).uicode(CAMERALIVE_UICODE).post();
    }

    public static void aliveModuleClick(String moduleCode) {
        if (PatchProxy.proxy(new Object[]{moduleCode}, null, changeQuickRedirect, true, 14045, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike aliveClick, this posts a plain ClickEvent for the same page code.
        new ClickEvent(moduleCode).uicode(CAMERALIVE_UICODE).post();
    }

    public static void alive2Click(String code, String state, String orderState, String type, String brand, String orderId) {
        if (PatchProxy.proxy(new Object[]{code, state, orderState, type, brand, orderId}, null, changeQuickRedirect, true, 14046, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller-chosen id is sent with action 3 and the camera and order fields.
        new ModuleClickEvent(code).uicode(CAMERALIVE_UICODE).action(3).put("camera_state", state).put("project_order_state", orderState).put("role_type", type).put("project_brand", brand).put("project_order_id", orderId).post();
    }

    /**
     * Call this on page entry, before aliveDuringTime or playbackPageDuring; each call overwrites
     * the previous stamp.
     */
    public static void setStarTime() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startTime = getTimeFormat(System.currentTimeMillis());
    }

    /**
     * Formats epoch milliseconds in the device's local time zone with a 24-hour, second-precision
     * pattern. A new formatter is built on every call.
     */
    private static String getTimeFormat(long time) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 14048, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            // Converting to a String and parsing back yields the same long, so the Date gets the
            // original milliseconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(String.valueOf(time))));
        } catch (Exception e) {
            // Returning "" on failure lets callers treat the time as unset through
            // TextUtils.isEmpty.
            return "";
        }
    }

    /**
     * The live-page counterpart of playbackPageDuring: id 38564, action 7, with camera_state
     * added. The entry and exit rule is the same, and it reads the same shared startTime.
     */
    public static void aliveDuringTime(String orderState, String type, String brand, String orderId, String cameraState) {
        if (PatchProxy.proxy(new Object[]{orderState, type, brand, orderId, cameraState}, null, changeQuickRedirect, true, 14049, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String time = getTimeFormat(System.currentTimeMillis());
        String entryTime = TextUtils.isEmpty(startTime) ? time : startTime;
        new ModuleClickEvent("38564").uicode(CAMERALIVE_UICODE).action(7).put("entry_time", entryTime).put("exit_time", time).put("role_type", type).put("project_brand", brand).put("project_order_id", orderId).put("project_order_state", orderState).put("camera_state", cameraState).post();
    }
}
