/*
 * Builds the core library's routes: three URIs that open activities, plus method routes found by
 * reflection on ExportRtcMethod and JsCaller. getMethodMapping scans each class's declared methods
 * once and, for each name it recognizes, stores the java.lang.reflect.Method under one or more
 * route URIs. Names it does not list are skipped, and a listed name absent from the class adds no
 * route. The stored Methods are only collected here, not invoked.
 */
package com.cydetec.router2;

import com.ke.libcore.support.browser.JsBridgeWebViewActivity;
import com.ke.libcore.support.file.FileBrowseActivity;
import com.ke.libcore.support.login.LoginActivity;
import com.ke.libcore.support.bridge.JsCaller;
import com.ke.libcore.support.rtc.ExportRtcMethod;

import java.lang.reflect.Method;
import java.util.Map;

public class Module_libcoreRouteTable implements RouteTable {

    @Override
    public void getClassMapping(Map<String, Class<?>> res) {
        // Class routes for file browsing, login and the web view that hosts the JS bridge.
        res.put("beikejinggong://decorate/filebrowse", FileBrowseActivity.class);
        res.put("beikejinggong://decorate/login", LoginActivity.class);
        res.put("beikejinggong://webbrowser", JsBridgeWebViewActivity.class);
    }

    @Override
    public void getMethodMapping(Map<String, Method> res) {
        // getDeclaredMethods lists the methods declared on the class itself, including non-public
        // ones but not inherited ones, in no particular order. If a listed name is overloaded,
        // every overload is put under the same key, and whichever comes last in the array stays.
        Method[] methods = ExportRtcMethod.class.getDeclaredMethods();
        for (Method method : methods) {
            // These are separate ifs rather than else-if, but each compares against a different
            // name, so at most one branch matches a given method.
            if (method.getName().equals("initApp1")) {
                res.put("beikejinggong://im_rtc/initApp1", method);
            }
            if (method.getName().equals("initApp2")) {
                res.put("beikejinggong://im_rtc/initApp2", method);
            }
            if (method.getName().equals("setRtcIMParam")) {
                res.put("beikejinggong://im_rtc/setRtcIMParam", method);
            }
            if (method.getName().equals("setGlobalCallback")) {
                res.put("beikejinggong://im_rtc/setGlobalCallback", method);
            }
            if (method.getName().equals("createRoomWithIdentifier")) {
                res.put("beikejinggong://im_rtc/createRoomWithIdentifier", method);
            }
            // Stored under two keys that differ only in the case of "ID", so lookups by either
            // spelling reach the same method.
            if (method.getName().equals("joinRoomWithIdentifier")) {
                res.put("beikejinggong://im_rtc/joinRoomWithIdentifier", method);
                res.put("beikejinggong://im_rtc/joinRoomWithIDentifier", method);
            }
            if (method.getName().equals("quitRoom")) {
                res.put("beikejinggong://im_rtc/quitRoom", method);
            }
            if (method.getName().equals("enableMic")) {
                res.put("beikejinggong://im_rtc/enableMic", method);
            }
            if (method.getName().equals("getMicState")) {
                res.put("beikejinggong://im_rtc/getMicState", method);
            }
            if (method.getName().equals("enableSpeaker")) {
                res.put("beikejinggong://im_rtc/enableSpeaker", method);
            }
            // Route names need not match method names: this method is reachable as
            // im_rtc/userVoiceVolumeCallback and as setUserVoiceVolume, which has no im_rtc
            // segment.
            if (method.getName().equals("setUserVoiceVolumeCallback")) {
                res.put("beikejinggong://im_rtc/userVoiceVolumeCallback", method);
                res.put("beikejinggong://setUserVoiceVolume", method);
            }
            if (method.getName().equals("setNetworkQualityCallback")) {
                res.put("beikejinggong://im_rtc/setLJIMNetworkQuality", method);
                res.put("beikejinggong://setLJIMNetworkQuality", method);
            }
            if (method.getName().equals("setTrtcStatisticsCallback")) {
                res.put("beikejinggong://im_rtc/setLJIMStatistics", method);
                res.put("beikejinggong://setLJIMStatistics", method);
            }
            if (method.getName().equals("onPause")) {
                res.put("beikejinggong://im_rtc/onPause", method);
            }
            if (method.getName().equals("onResume")) {
                res.put("beikejinggong://im_rtc/onResume", method);
            }
            if (method.getName().equals("onDestory")) {
                res.put("beikejinggong://im_rtc/onDestory", method);
            }
            if (method.getName().equals("makeErrorMsg")) {
                res.put("beikejinggong://im_rtc/makeErrorMsg", method);
            }
            if (method.getName().equals("isIdleState")) {
                res.put("beikejinggong://im_rtc/isIdleState", method);
            }
            // Also exposed as getLJIMVoiceIsConnected, so both routes resolve to the same method.
            if (method.getName().equals("isEstablishedState")) {
                res.put("beikejinggong://im_rtc/isEstablishedState", method);
                res.put("beikejinggong://getLJIMVoiceIsConnected", method);
            }
            if (method.getName().equals("isSpeakerMode")) {
                res.put("beikejinggong://im_rtc/isSpeakerMode", method);
            }
            // The only route in this loop that uses neither the method's own name nor the im_rtc
            // path.
            if (method.getName().equals("getSupportRtcVersion")) {
                res.put("beikejinggong://LJIMTrtcGetVersion", method);
            }
        }

        // Second scan, for JS-bridge calls; its keys use the method/, common/ and h5/ paths, which
        // overlap none of the RTC keys above, so this loop replaces none of them.
        Method[] methods1 = JsCaller.class.getDeclaredMethods();
        for (Method method : methods1) {
            if (method.getName().equals("startVrWebview")) {
                res.put("beikejinggong://common/startvrwebview", method);
            }
            if (method.getName().equals("shareH5")) {
                res.put("beikejinggong://h5/share/menu", method);
            }
            if (method.getName().equals("getOrderId")) {
                res.put("beikejinggong://method/getorderid", method);
            }
            if (method.getName().equals("getUserInfo")) {
                res.put("beikejinggong://method/getuserinfo", method);
            }
            if (method.getName().equals("getNativeStaticData")) {
                res.put("beikejinggong://method/getstaticdata", method);
            }
            if (method.getName().equals("toast")) {
                res.put("beikejinggong://method/toast", method);
            }
            if (method.getName().equals("toastSuccess")) {
                res.put("beikejinggong://method/toastsuccess", method);
            }
            if (method.getName().equals("toastFail")) {
                res.put("beikejinggong://method/toastfail", method);
            }
            // Cache operations are grouped under method/cache/ and keyed in lowercase; for
            // example, putStr becomes method/cache/putstr.
            if (method.getName().equals("remove")) {
                res.put("beikejinggong://method/cache/remove", method);
            }
            if (method.getName().equals("putStr")) {
                res.put("beikejinggong://method/cache/putstr", method);
            }
            if (method.getName().equals("getStrByDisk")) {
                res.put("beikejinggong://method/cache/getstrbydisk", method);
            }
            if (method.getName().equals("refreshMyHomeCurHouse")) {
                res.put("beikejinggong://method/refreshmyhomecurhouse", method);
            }
            if (method.getName().equals("callLog")) {
                res.put("beikejinggong://method/calllog", method);
            }
            if (method.getName().equals("selectedHouseType")) {
                res.put("beikejinggong://method/selectedhousetype", method);
            }
            if (method.getName().equals("getLocationInfo")) {
                res.put("beikejinggong://method/getlocationinfo", method);
            }
            // authorizeHouse is reachable as method/starthouseauth, a key that does not echo its
            // name.
            if (method.getName().equals("authorizeHouse")) {
                res.put("beikejinggong://method/starthouseauth", method);
            }
        }
    }

}
