/*
 * Loads three startup items at once (index config, user detail and IM token) and keeps one loaded
 * flag for each. refresh fires all three requests and counts the replies in a shared counter, and
 * whichever reply arrives third reports whether all three flags are set. loadGlobalConfig fetches
 * global config, may wipe cached and login data, and shows the activity popup on the top activity.
 * Both methods and their callbacks first ask PatchProxy whether a replacement is installed and
 * skip their own body when it is.
 */
package com.ke.libcore.base.support.appconfig;

import android.app.Activity;
import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.PopupActivityTracker;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.im.ImInitializer;
import com.ke.libcore.base.support.im.dependency.ChatDependencyProvider;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.globalconfig.GlobalConfigBean;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.base.support.popup.PopupDialog;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImTokenBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 加载和维护App配置信息,用户信息,IM的token这几个配置都用这个管理
 */
public class AppConfigManager {
    /**
     * Hook passed to every PatchProxy.proxy call together with that method's own fixed number;
     * when the returned result is supported, that result replaces the method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Popup from the latest global config response with data; it is overwritten on each such
     * response, even with null.
     */
    public GlobalConfigBean.Popup popup;
    /**
     * Each flag becomes true only on a successful reply inside refresh, and only refresh(true)
     * resets it; a later failed reply leaves a true flag as it is.
     */
    private boolean indexConfigLoaded, userLoaded, imTokenLoaded;
    /**
     * Gate read before showing the global config popup: while true, no new popup dialog is
     * created.
     */
    public boolean popupShown = false;

    /**
     * Shared singleton; the holder class is initialised on first use, so the instance is created
     * lazily and only once.
     */
    public static AppConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1659, new Class[0], AppConfigManager.class);
        if (result.isSupported) {
            return (AppConfigManager) result.result;
        } else {
            return AppConfigManager.InstanceHolder.INSTANCE;
        }
    }

    /**
     * When clear is true all three flags are reset first, so every item must succeed again in this
     * round for the callback to get true.
     */
    public void refresh(boolean clear, final ConfigCallback callback) {
        if (!PatchProxy.proxy(new Object[]{new Byte((byte) (clear ? 1 : 0)), callback}, this, changeQuickRedirect, false, 1660, new Class[]{Boolean.TYPE, AppConfigManager.ConfigCallback.class}, Void.TYPE).isSupported) {
            if (clear) {
                this.indexConfigLoaded = false;
                this.userLoaded = false;
                this.imTokenLoaded = false;
            }

            // If all three are already loaded and clear is false, no request is sent and the
            // callback is never called. If even one is missing, all three are requested again, not
            // only the missing one.
            if (!this.indexConfigLoaded || !this.userLoaded || !this.imTokenLoaded) {
                // A one-element array serves as a mutable counter that the three anonymous
                // callbacks can share, since captured locals must be effectively final.
                final int[] answers = new int[1];
                // 首页当前订单信息
                IndexConfigLoader.getInstance().loadIndexConfig(new IndexConfigLoader.IndexConfigCallback() {
                    @Override
                    public void onResponse(BaseResultDataInfo<IndexConfigBean> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1662, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed or null response only leaves the flag unchanged, but it still
                        // counts as one of the three replies below.
                        if (response != null && response.isSuccess()) {
                            AppConfigManager.this.indexConfigLoaded = true;
                        }

                        // The reply that raises the count to 3 reports the result, whatever the
                        // arrival order. For example: index succeeds, user fails, token succeeds,
                        // so the result is true & false & true, which is false.
                        if (++answers[0] == 3 && callback != null) {
                            callback.onRefreshResult(AppConfigManager.this.indexConfigLoaded & AppConfigManager.this.userLoaded & AppConfigManager.this.imTokenLoaded);
                        }

                    }
                });
                // 用户
                LoginManager.getInstance().loadUserDetail(new LoginManager.UserDetailCallback() {
                    @Override
                    public void onUserDetailResponse(BaseResultDataInfo<UserDetailBean> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1663, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            AppConfigManager.this.userLoaded = true;
                        }

                        if (++answers[0] == 3 && callback != null) {
                            callback.onRefreshResult(AppConfigManager.this.indexConfigLoaded & AppConfigManager.this.userLoaded & AppConfigManager.this.imTokenLoaded);
                        }

                    }
                });
                // IM的token
                LoginManager.getInstance().loadImToken(new LoginManager.ImTokenCallback() {
                    @Override
                    public void onImTokenResponse(BaseResultDataInfo<ImTokenBean> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1664, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Unlike the other two replies, the token also needs non-null data before
                        // it counts as loaded.
                        if (response != null && response.data != null && response.isSuccess()) {
                            AppConfigManager.this.imTokenLoaded = true;
                            // IM is initialised only after a successful token reply and only when
                            // the login manager holds a non-empty ucid.
                            if (!TextUtils.isEmpty(LoginManager.getInstance().getUcid())) {
                                ImInitializer.init(EngineApplication.getInstance(), new ChatDependencyProvider());
                            }
                        }

                        if (++answers[0] == 3 && callback != null) {
                            callback.onRefreshResult(AppConfigManager.this.indexConfigLoaded & AppConfigManager.this.userLoaded & AppConfigManager.this.imTokenLoaded);
                        }

                    }
                });
            }
        }
    }

    /**
     * Does nothing when AppConfigStore reports isInitApp; otherwise it sends one request and
     * handles the reply asynchronously.
     */
    public void loadGlobalConfig() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1661, new Class[0], Void.TYPE).isSupported) {
            if (!AppConfigStore.isInitApp()) {
                GlobalConfigManager.getInstance().fetchGlobalConfig(new GlobalConfigManager.GlobalConfigListener() {
                    @Override
                    public void onResult(BaseResultDataInfo<GlobalConfigBean> baseResponseDataInfo) {
                        if (!PatchProxy.proxy(new Object[]{baseResponseDataInfo}, this, changeQuickRedirect, false, 1665, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                            // Replies without data change nothing here: no cache clearing, popup
                            // update or dialog.
                            if (baseResponseDataInfo.data != null) {
                                // 服务端要求强制清理本地缓存
                                if (baseResponseDataInfo.data.isForceClearNativeCache == 1) {
                                    // The app config store is cleared before the popup is read, so
                                    // a forced clear and a popup can arrive in the same reply.
                                    AppConfigStore.clear();
                                    // 删掉用户相关数据
                                    LoginManager.getInstance().clearLoginData();
                                }

                                // Stored even when the top activity is missing and no dialog can
                                // be shown.
                                AppConfigManager.this.popup = baseResponseDataInfo.data.popup;
                                // 活动弹窗
                                if (AppConfigManager.this.popup != null && !AppConfigManager.this.popupShown) {
                                    // The dialog needs a live activity; with none tracked, the
                                    // popup stays only in the field.
                                    Activity topActivity = PopupActivityTracker.getInstance().getTopActivity();
                                    if (topActivity != null) {
                                        // 先关闭已显示的弹窗
                                        if (PopupActivityTracker.getInstance().popupDialog != null) {
                                            // Dismissing the old dialog may throw; the error is
                                            // printed and ignored so that the new dialog is still
                                            // created and shown.
                                            try {
                                                PopupActivityTracker.getInstance().popupDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // The tracker keeps the dialog it shows, so the next popup
                                        // can dismiss this one first.
                                        PopupActivityTracker.getInstance().popupDialog = new PopupDialog(topActivity, baseResponseDataInfo.data.popup);
                                        PopupActivityTracker.getInstance().popupDialog.show();
                                    }
                                }
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * Receives true only when index config, user detail and IM token are all marked loaded at the
     * moment of the third reply.
     */
    public interface ConfigCallback {
        void onRefreshResult(boolean success);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and the JVM runs
     * that class initialisation once.
     */
    public static class InstanceHolder {
        private static final AppConfigManager INSTANCE = new AppConfigManager();
    }
}
