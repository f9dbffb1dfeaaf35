/*
 * Routes the user after login authorization. navigateAfterAuth sends a user who has agreement
 * houses in the index config but no current house in HomeManager to the house authorization page,
 * passing along the skip action. Otherwise, skip actions 1 and 2 open the Flutter search page.
 * openFlutterPage can attach the current house to that page as URL-encoded JSON. Each method first
 * lets the PatchProxy hook handle the call and returns early when it does.
 */
package com.ke.libcore.base.support.login;

import android.content.Context;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.myhome.HomeManager;
import com.ke.libcore.base.support.net.bean.myhome.na.MyHomeBean;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.core.util.UrlUtil;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : （app登录支持中心）登录的跳转类
 */
public class LoginNavigator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 授权后跳转
     *
     * @param context    上下文
     * @param skipAction 跳转动作
     */
    public static void navigateAfterAuth(Context context, int skipAction) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(skipAction)}, null, changeQuickRedirect, true, 1686, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both checks must hold. For example, a user with agreement houses and a current house
        // falls to the else branch, and there skipAction 0 navigates nowhere.
        if (IndexConfigLoader.getInstance().hasAgreementHouses() && !hasCurrentHouse()) {
            // 有授权房子，而且没有当前房子，就跳转到房子授权页面
            Router.create("beikejinggong://decorate/house/authorize").with("key_skip_action", skipAction).navigate(EngineApplication.getInstance());
        } else {
            // 否则跳转到Flutter页面
            if (skipAction == 1 || skipAction == 2) {
                // withCurHouse is false, so no curHouse parameter is sent from this path.
                openFlutterPage(context, false);
            }
        }
    }

    /**
     * 跳转Flutter页面
     *
     * @param context       上下文
     * @param withCurHouse 是否带上当前房子
     */
    public static void openFlutterPage(Context context, boolean withCurHouse) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(withCurHouse ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1687, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // 带上当前房子
        if (withCurHouse) {
            MyHomeBean myHomeBean = HomeManager.getInstance().getHomeBean();
            if (myHomeBean != null && myHomeBean.curHouseBean != null) {
                // 存在当前房子
                String curHouseJson = JsonUtils2.toJsonStr(myHomeBean.curHouseBean);
                try {
                    // UTF-8 is always available in Java, so this catch is not reached in practice;
                    // if it were, the unencoded JSON would be put.
                    curHouseJson = URLEncoder.encode(curHouseJson, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put("curHouse", curHouseJson);
            }
        }
        String flutterUrl = StringUtil2.appendParams(AppRoute.XIAOQU_SEARCH, params);
        // The assembled URL goes through UrlUtil.encodeUrl before it becomes the flutter_url
        // extra, and navigation uses the caller's context.
        Router.create(AppRoute.FLUTTER_PAGE).with("flutter_url", UrlUtil.encodeUrl(flutterUrl)).navigate(context);
    }

    private static boolean hasCurrentHouse() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1688, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            // A patch can supply the result, which is unboxed from its Object.
            return (Boolean) result.result;
        }
        MyHomeBean myHomeBean = HomeManager.getInstance().getHomeBean();
        // A null home bean and a home bean without curHouseBean both count as no current house.
        if (myHomeBean != null && myHomeBean.curHouseBean != null) {
            // 存在当前房子
            return true;
        }
        return false;
    }
}
