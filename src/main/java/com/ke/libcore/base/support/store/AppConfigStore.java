/*
 * Keeps app-wide settings and cached server data in persistent key-value storage through the
 * static put, get and remove helpers inherited from BaseSharedPreferences. Each value sits under a
 * fixed string key, and its setter, getter and remover must use the same key to reach the same
 * entry. Whole objects such as login, user, config and splash beans go through putObj and getObj,
 * while flags and strings use the typed helpers. Per-module base URLs are packed into one JSON map
 * string, and one static field caches the init flag in memory for the rest of the process.
 */
package com.ke.libcore.base.support.store;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.base.support.net.bean.globalconfig.GlobalConfigBean;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.base.support.net.bean.splash.SplashConfigBean;
import com.ke.libcore.core.store.BaseSharedPreferences;
import com.ke.libcore.core.util.JsonUtils2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * @desc: app配置信息
 */
@Deprecated
public class AppConfigStore extends BaseSharedPreferences {

    /**
     * Stores the login bean under "login_bean"; getLoginBean and removeLoginBean use the same key,
     * so changing it in one place leaves the stored value unreachable from the others.
     */
    public static void setLoginBean(LoginBean userInfo) {
        putObj("login_bean", userInfo);
    }

    public static LoginBean getLoginBean() {
        return getObj("login_bean", LoginBean.class);
    }

    public static void removeLoginBean() {
        remove("login_bean");
    }


    public static void setUserDetailBean(UserDetailBean userDetailBean) {
        putObj("user_detail_bean", userDetailBean);
    }

    public static UserDetailBean getUserDetailBean() {
        return getObj("user_detail_bean", UserDetailBean.class);
    }

    public static void removeUserDetailBean() {
        remove("user_detail_bean");
    }


    public static void setIndexConfigBean(IndexConfigBean indexConfigBean) {
        putObj("index_config", indexConfigBean);
    }

    public static IndexConfigBean getIndexConfigBean() {
        return getObj("index_config", IndexConfigBean.class);
    }

    public static void removeIndexConfigBean() {
        remove("index_config");
    }

    public static int getShowdAnimation() {
        return getInt("key_showd_animation");
    }

    /**
     * In-memory cache of the init flag; it starts true, and once isInitApp has read false it stays
     * false until the process restarts.
     */
    private static boolean isFirst = true;

    //首次打开App
    public static boolean isFirstOpen() {
        // Defaults to true, so a fresh install reports a first open until setFirstOpen(false) has
        // been stored.
        return getBoolean("first_open_status", true);
    }

    //首次打开App
    public static void setFirstOpen(boolean isUnbind) {
        putBoolean("first_open_status", isUnbind);
    }

    public static void setBaseUrlList(List<String> urls) {
        putObj("base_url_list", urls);
    }

    public static List<String> getBaseUrlList() {
        return getObj("base_url_list", List.class);
    }

    public static void setInitApp(boolean isInitApp) {
        putBoolean("is_init_app", isInitApp);
    }

    public static boolean isInitApp() {
        // Returns without reading storage once a false has been cached, so a later
        // setInitApp(true) does not change the result within the same process.
        if (!isFirst) {
            return false;
        }
        // The stored flag defaults to true when never written, and the result is kept in isFirst
        // so that later calls can skip the read once it is false.
        isFirst = getBoolean("is_init_app", true);
        return isFirst;
    }

    public static void setUploadPerformance(boolean invalid) {
        putBoolean("key_upload_performance", invalid);
    }


    public static boolean isUploadPerformance() {
        return getBoolean("key_upload_performance");
    }

    public static void setLargeImage(boolean isLargeImage) {
        putBoolean("key_largr_image", isLargeImage);
    }


    /**
     * 是否大图模式
     */
    public static boolean isLargeImage() {
        return getBoolean("key_largr_image");
    }

    public static void setPopFrequence(String value) {
        putString("key_pop_frequence", value);
    }

    public static String getPopFrequence() {
        return getString("key_pop_frequence");
    }

    public static void setGlobalConfigBean(GlobalConfigBean globalConfigBean) {
        putObj("key_global_config", globalConfigBean);
    }

    public static GlobalConfigBean getGlobalConfigBean() {
        return getObj("key_global_config", GlobalConfigBean.class);
    }

    public static void setSplashConfigBean(SplashConfigBean splashConfigBean) {
        putObj("key_splash_config", splashConfigBean);
    }

    public static SplashConfigBean getSplashConfigBean() {
        return getObj("key_splash_config", SplashConfigBean.class);
    }

    public static void setSplashConfigLoaded(boolean loaded) {
        putBoolean("key_splash_config_isloaded", loaded);
    }

    public static boolean isSplashConfigLoaded() {
        // Both splash flags default to false, unlike the "first in" flags below, which default to
        // true.
        return getBoolean("key_splash_config_isloaded", false);
    }

    public static void setSplashConfigGif(boolean gif) {
        putBoolean("key_splash_config_isgif", gif);
    }

    public static boolean isSplashConfigGif() {
        return getBoolean("key_splash_config_isgif", false);
    }

    public static int getVersion() {
        return getInt("key_version");
    }

    public static boolean isFirstInNewSchedule() {
        // Like the other isFirst getters here, this returns true until the matching setter stores
        // false.
        return getBoolean("key_first_in_new_schedule", true);
    }

    public static void setFirstInNewSchedule(boolean isUnbind) {
        putBoolean("key_first_in_new_schedule", isUnbind);
    }

    public static String getLastScheduleChangeId() {
        return getString("key_last_schedule_change_id");
    }

    public static void setLastScheduleChangeId(String value) {
        putString("key_last_schedule_change_id", value);
    }

    public static void setFirstInImgDetail(boolean isFirstInImgDetail) {
        putBoolean("key_is_first_in_imgdetail", isFirstInImgDetail);
    }

    public static boolean isFirstInImgDetail() {
        return getBoolean("key_is_first_in_imgdetail", true);
    }

    public static void setFirstInSceneShopList(boolean isFirstInImgDetail) {
        putBoolean("key_is_first_in_sceneshoplist", isFirstInImgDetail);
    }

    public static boolean isFirstInSceneShopList() {
        return getBoolean("key_is_first_in_sceneshoplist", true);
    }

    public static void setFirstInVideoDetailPage(boolean isFirstInImgDetail) {
        putBoolean("key_is_first_in_videodetail_page", isFirstInImgDetail);
    }

    public static boolean isFirstInVideoDetailPage() {
        return getBoolean("key_is_first_in_videodetail_page", true);
    }


    public static void addFamilyCloseInvite(String inviteCode) {
        // Loads the whole stored set, adds the code and writes the full set back under the same
        // key; adding a code already present leaves the set unchanged.
        HashSet<String> set = getInviteFamilyCloseSet();
        set.add(inviteCode);
        putObj("key_invite_family_close_set", set);
    }

    public static boolean containsFamilyCloseInvite(String inviteCode) {
        return getInviteFamilyCloseSet().contains(inviteCode);
    }

    private static HashSet<String> getInviteFamilyCloseSet() {
        // When nothing has been stored yet, this returns a new empty set, so callers never get
        // null and contains simply reports false.
        HashSet<String> set = getObj("key_invite_family_close_set", HashSet.class);
        if (set == null) {
            return new HashSet<>();
        }
        return set;
    }

    public static void setFirstOpenStyleTest(boolean showInService) {
        putBoolean("key_is_first_open_style_test", showInService);
    }

    public static boolean isFirstOpenStyleTest() {
        return getBoolean("key_is_first_open_style_test", true);
    }

    public static void setFirstShowOwnerEquityTip(boolean showInEquity) {
        putBoolean("key_is_first_show_owner_equity_tip", showInEquity);
    }

    public static boolean isFirstShowOwnerEquityTip() {
        return getBoolean("key_is_first_show_owner_equity_tip", true);
    }

    public static void setImOnline(boolean isOnline) {
        putBoolean("is_im_online", isOnline);
    }

    public static boolean isImOnline() {
        // With no stored value, this defaults to true in builds where AppConstants.IS_DEBUG is
        // false and to false when it is true.
        return getBoolean("is_im_online", !AppConstants.IS_DEBUG);
    }

    public static void setBaseUrl(String baseurl) {
        putString("base_url", baseurl);
    }

    public static String getBaseUrl() {
        return getString("base_url");
    }

    public static void setModuleBaseUrl(String key, String value) {
        // All module URLs live in one JSON string map under "module_base_url", so this merges the
        // new entry into that map instead of replacing the whole value.
        String moduleBaseUrlStr = getString("module_base_url");
        HashMap<String, String> moduleUrlMap = new HashMap<>();
        if(!TextUtils.isEmpty(moduleBaseUrlStr)) {
            // Existing entries are parsed and copied first so that setting one module keeps the
            // others; for example, stored {"a":"x"} with key "b" and value "y" gives
            // {"a":"x","b":"y"}, and a key that is already present has its old value overwritten.
            moduleUrlMap.putAll(JsonUtils2.getData(moduleBaseUrlStr, new TypeToken<HashMap<String, String>>() {
            }.getType()));
        }
        moduleUrlMap.put(key, value);
        // The merged map is serialized and written back as a single string, which replaces the
        // previous JSON under the same key.
        putString("module_base_url", JsonUtils2.toJsonStr(moduleUrlMap));
    }

    /** Keeps the host chosen for a module (the module base URL), across restarts. */
    public static void saveModuleHost(String module, String host) {
        setModuleBaseUrl(module, host);
    }

    public static String getModuleBaseUrl(String module) {
        String moduleBaseUrlStr = getString("module_base_url");
        // The map is parsed again on every call, and the method returns null both when no map has
        // been stored yet and when the map has no entry for the module.
        if(!TextUtils.isEmpty(moduleBaseUrlStr)) {
            HashMap<String, String> moduleUrlMap = JsonUtils2.getData(moduleBaseUrlStr, new TypeToken<HashMap<String, String>>() {
            }.getType());
            return moduleUrlMap.get(module);
        }
        return null;
    }

    public static void removeImTokenBean() {
        // Only removal of the IM token entry is offered here; the same key string must match
        // whatever wrote it.
        remove("key_im_token_bean");
    }

    public static void setMyH5Env(String env) {
        // The H5 environment value is stored and returned as a raw string, with no parsing or
        // check here.
        putString("key_my_h5_env", env);
    }

    public static String getMyH5Env() {
        return getString("key_my_h5_env");
    }

}
