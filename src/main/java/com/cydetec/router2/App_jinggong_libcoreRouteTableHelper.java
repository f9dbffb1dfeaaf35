/*
 * Registers the beikejinggong URI routes into a RouteTable. Four fixed paths map to Activity
 * classes, and every other path maps to a reflected Method that is found by name on JingGongRoute
 * or LiveRtcHelper. fillMapping is the single entry point, and it first offers the call to the
 * Robust PatchProxy, filling the table itself only when no patch handles it. Methods are matched
 * by simple name with no parameter check, so which routes exist depends on what those two classes
 * declare at run time. A listed name that is absent from its class adds no route and raises no
 * error.
 */
package com.cydetec.router2;

import com.ke.libcore.base.bizcommon.im.ChatDetailActivity;
import com.ke.libcore.base.support.browser.JsBridgeWebViewActivity;
import com.ke.libcore.base.support.rtc.LiveRtcHelper;
import com.ke.libcore.base.support.login.LoginActivity;
import com.ke.libcore.base.support.route.JingGongRoute;
import com.ke.libcore.base.videoplay.activity.PurVideoPlayActivity;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

/**
 * Holds no instance state. The router hands its table to fillMapping, and all work happens in that
 * one call.
 */
public class App_jinggong_libcoreRouteTableHelper implements RouteTableHelper {
    /**
     * Static hook that PatchProxy.proxy reads. When a Robust patch assigns it, calls to
     * fillMapping can be diverted to the patched code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillMapping(RouteTable table) {
        // Robust hot-patch check: the table is passed to PatchProxy. If the result reports
        // isSupported, the patch has already handled the call, so this method returns before any
        // insert runs and adds nothing to the table itself.
        if (PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 21497, new Class[]{RouteTable.class}, Void.TYPE).isSupported) {
            return;
        }
        // These four keys resolve to Activity classes, unlike every later key, which resolves to a
        // Method object.
        table.insert("beikejinggong://decorate/chat/detail", ChatDetailActivity.class);
        table.insert("beikejinggong://webbrowser", JsBridgeWebViewActivity.class);
        table.insert("beikejinggong://decorate/video/play", PurVideoPlayActivity.class);
        table.insert("beikejinggong://decorate/login", LoginActivity.class);
        // getDeclaredMethods covers every method JingGongRoute itself declares, whatever its
        // access, but none it inherits, and the order is not fixed. Matching is by name only, so
        // overloads of one name each reach insert under the same key. Renaming a method silently
        // drops its route instead of failing to compile.
        Method[] methods = JingGongRoute.class.getDeclaredMethods();
        // Each declared method runs through the chain once. The names compared are all distinct,
        // so at most one branch fires per method, and names not listed are skipped.
        for (Method mtd : methods) {
            String n = mtd.getName();
            if (n.equals("openRealNameAuthentication")) {
                table.insert("beikejinggong://method/h5/open/authentication", mtd);
            } else if (n.equals("needLogin")) {
                table.insert("beikejinggong://method/needlogin", mtd);
            } else if (n.equals("oneLogin")) {
                table.insert("beikejinggong://method/onelogin", mtd);
            } else if (n.equals("justOneLogin")) {
                table.insert("beikejinggong://method/justonelogin", mtd);
            } else if (n.equals("getToken")) {
                table.insert("beikejinggong://method/gettoken", mtd);
            } else if (n.equals("getUserAgent")) {
                table.insert("beikejinggong://method/getuseragent", mtd);
            } else if (n.equals("getImUserId")) {
                table.insert("beikejinggong://method/getimuserid", mtd);
            } else if (n.equals("getUcid")) {
                table.insert("beikejinggong://method/getucid", mtd);
            } else if (n.equals("getPhone")) {
                table.insert("beikejinggong://method/getphone", mtd);
            } else if (n.equals("getUserInfoJson")) {
                table.insert("beikejinggong://method/getuserinfojson", mtd);
            } else if (n.equals("gotoSeachResult")) {
                // The key text is written out per entry, not built from the method name. Here, and
                // for authorizeHouse, execLogout and upConfig, the path differs from the name, so
                // search by key, not by method name.
                table.insert("beikejinggong://method/gotosearchresult", mtd);
            } else if (n.equals("authorizeHouse")) {
                table.insert("beikejinggong://method/starthouseauth", mtd);
            } else if (n.equals("openWithLogin")) {
                table.insert("beikejinggong://method/openpagewithlogin", mtd);
            } else if (n.equals("sendHouseType")) {
                table.insert("beikejinggong://method/sendhousetype", mtd);
            } else if (n.equals("sendDemandCard")) {
                table.insert("beikejinggong://method/senddemandcard", mtd);
            } else if (n.equals("h5SendDemandCard")) {
                table.insert("beikejinggong://method/htmlsenddemandcard", mtd);
            } else if (n.equals("sendFavorities")) {
                table.insert("beikejinggong://method/sendfavorities", mtd);
            } else if (n.equals("h5SendFavorities")) {
                table.insert("beikejinggong://method/htmlsendfavorities", mtd);
            } else if (n.equals("h5SendFavoritiesMulti")) {
                table.insert("beikejinggong://method/htmlsendfavoritiesmulti", mtd);
            } else if (n.equals("gotoChatDetail")) {
                table.insert("beikejinggong://method/gotochatdetail", mtd);
            } else if (n.equals("sendDesignerCase")) {
                table.insert("beikejinggong://method/senddesigncase", mtd);
            } else if (n.equals("getCurrentProjectOrderId")) {
                table.insert("beikejinggong://method/getcurrentprojectorderid", mtd);
            } else if (n.equals("refreshMyHouse")) {
                table.insert("beikejinggong://method/refreshmyhouse", mtd);
            } else if (n.equals("updateConfig")) {
                table.insert("beikejinggong://method/updateconfig", mtd);
            } else if (n.equals("selectedHouseType")) {
                table.insert("beikejinggong://method/selectedhousetype", mtd);
            } else if (n.equals("openWalletAuth")) {
                table.insert("beikejinggong://method/openwalletauth", mtd);
            } else if (n.equals("execLogout")) {
                table.insert("beikejinggong://method/invalidtoken", mtd);
            } else if (n.equals("startVrWebview")) {
                // Not every key sits under method/. Some use common/, h5/, share/ or decorate/, or
                // go straight under the scheme root, as callPhone and copyClipboard do.
                table.insert("beikejinggong://common/startvrwebview", mtd);
            } else if (n.equals("shareH5")) {
                table.insert("beikejinggong://h5/share/menu", mtd);
            } else if (n.equals("share")) {
                table.insert("beikejinggong://share/menu", mtd);
            } else if (n.equals("getOrderId")) {
                table.insert("beikejinggong://method/getorderid", mtd);
            } else if (n.equals("getUserInfo")) {
                table.insert("beikejinggong://method/getuserinfo", mtd);
            } else if (n.equals("getNativeStaticData")) {
                // Two keys that differ only in letter case both point at getNativeStaticData, so a
                // caller using either spelling reaches the same Method.
                table.insert("beikejinggong://method/getstaticdata", mtd);
                table.insert("beikejinggong://method/getStaticData", mtd);
            } else if (n.equals("toast")) {
                table.insert("beikejinggong://method/toast", mtd);
            } else if (n.equals("toastSuccess")) {
                table.insert("beikejinggong://method/toastsuccess", mtd);
            } else if (n.equals("toastFail")) {
                table.insert("beikejinggong://method/toastfail", mtd);
            } else if (n.equals("remove")) {
                table.insert("beikejinggong://method/cache/remove", mtd);
            } else if (n.equals("putStr")) {
                table.insert("beikejinggong://method/cache/putstr", mtd);
            } else if (n.equals("getStrByDisk")) {
                table.insert("beikejinggong://method/cache/getstrbydisk", mtd);
            } else if (n.equals("refreshMyHomeCurHouse")) {
                table.insert("beikejinggong://method/refreshmyhomecurhouse", mtd);
            } else if (n.equals("callLog")) {
                table.insert("beikejinggong://method/calllog", mtd);
            } else if (n.equals("upConfig")) {
                table.insert("beikejinggong://method/refreshConfig", mtd);
            } else if (n.equals("getLocationInfo")) {
                table.insert("beikejinggong://method/getlocationinfo", mtd);
            } else if (n.equals("callPhone")) {
                table.insert("beikejinggong://callphone", mtd);
            } else if (n.equals("copyClipboard")) {
                table.insert("beikejinggong://copytoclipboard", mtd);
            } else if (n.equals("postnotification")) {
                table.insert("beikejinggong://postnotification", mtd);
            } else if (n.equals("openEzPlayerActivity")) {
                table.insert("beikejinggong://decorate/construction/video", mtd);
            } else if (n.equals("openUserFeedbackPage")) {
                table.insert("beikejinggong://decorate/user/feedback", mtd);
            } else if (n.equals("sharePdf2Wechat")) {
                table.insert("beikejinggong://method/share/pdf2wechat", mtd);
            }
        }
        // The same name-matching pass now runs over LiveRtcHelper, with most keys under im_rtc/.
        // It starts only after the JingGongRoute loop has finished.
        Method[] rtcMethods = LiveRtcHelper.class.getDeclaredMethods();
        for (Method mtd : rtcMethods) {
            String n = mtd.getName();
            if (n.equals("initApp1")) {
                table.insert("beikejinggong://im_rtc/initApp1", mtd);
            } else if (n.equals("initApp2")) {
                table.insert("beikejinggong://im_rtc/initApp2", mtd);
            } else if (n.equals("setRtcIMParam")) {
                table.insert("beikejinggong://im_rtc/setRtcIMParam", mtd);
            } else if (n.equals("setGlobalCallback")) {
                table.insert("beikejinggong://im_rtc/setGlobalCallback", mtd);
            } else if (n.equals("createRoomWithIdentifier")) {
                table.insert("beikejinggong://im_rtc/createRoomWithIdentifier", mtd);
            } else if (n.equals("joinRoomWithIdentifier")) {
                table.insert("beikejinggong://im_rtc/joinRoomWithIdentifier", mtd);
                // The second key differs only in the capital D of IDentifier, and both resolve to
                // joinRoomWithIdentifier.
                table.insert("beikejinggong://im_rtc/joinRoomWithIDentifier", mtd);
            } else if (n.equals("quitRoom")) {
                table.insert("beikejinggong://im_rtc/quitRoom", mtd);
            } else if (n.equals("enableMic")) {
                table.insert("beikejinggong://im_rtc/enableMic", mtd);
            } else if (n.equals("getMicState")) {
                table.insert("beikejinggong://im_rtc/getMicState", mtd);
            } else if (n.equals("enableSpeaker")) {
                table.insert("beikejinggong://im_rtc/enableSpeaker", mtd);
            } else if (n.equals("setUserVoiceVolumeCallback")) {
                // The three callback setters and isEstablishedState are each registered twice:
                // once under im_rtc/ with its own path and once directly under the scheme root.
                // Either path yields the same Method.
                table.insert("beikejinggong://im_rtc/userVoiceVolumeCallback", mtd);
                table.insert("beikejinggong://setUserVoiceVolume", mtd);
            } else if (n.equals("setNetworkQualityCallback")) {
                table.insert("beikejinggong://im_rtc/setLJIMNetworkQuality", mtd);
                table.insert("beikejinggong://setLJIMNetworkQuality", mtd);
            } else if (n.equals("setTrtcStatisticsCallback")) {
                table.insert("beikejinggong://im_rtc/setLJIMStatistics", mtd);
                table.insert("beikejinggong://setLJIMStatistics", mtd);
            } else if (n.equals("onPause")) {
                table.insert("beikejinggong://im_rtc/onPause", mtd);
            } else if (n.equals("onResume")) {
                table.insert("beikejinggong://im_rtc/onResume", mtd);
            } else if (n.equals("onDestory")) {
                table.insert("beikejinggong://im_rtc/onDestory", mtd);
            } else if (n.equals("makeErrorMsg")) {
                table.insert("beikejinggong://im_rtc/makeErrorMsg", mtd);
            } else if (n.equals("isIdleState")) {
                table.insert("beikejinggong://im_rtc/isIdleState", mtd);
            } else if (n.equals("isEstablishedState")) {
                table.insert("beikejinggong://im_rtc/isEstablishedState", mtd);
                table.insert("beikejinggong://getLJIMVoiceIsConnected", mtd);
            } else if (n.equals("isSpeakerMode")) {
                table.insert("beikejinggong://im_rtc/isSpeakerMode", mtd);
            } else if (n.equals("getSupportRtcVersion")) {
                // This method's only key sits at the scheme root; it has no im_rtc/ form.
                table.insert("beikejinggong://LJIMTrtcGetVersion", mtd);
            }
        }
    }
}
