/*
 * Runs the launch screen: on create it renews the session ID, fetches the remote splash
 * configuration unless one is already stored, posts a one-time install event, and closes at once
 * if it is not the task root. If the app still needs user consent, it shows an authorization
 * dialog and waits for the registered AuthCallback; otherwise it goes straight to the
 * runtime-permission check. Granted or refused permissions both lead to jump2Home, which after a
 * one-second delay opens either the splash configuration page or the main page and finishes this
 * activity. Each method first asks PatchProxy whether to take over the call, and returns early
 * when the result is supported.
 */
package com.cydetec.jinggong.sdk.activity.splash;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.init.AppStartup;
import com.ke.libcore.base.support.appconfig.AppConfigManager;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.base.support.net.bean.splash.SplashConfigBean;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.ui.dialog.CustomDialog;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.support.auth.AuthCallback;
import com.ke.libcore.support.auth.AuthCallbackRegistry;
import com.ke.libcore.support.dig.event.DigEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.callback.SessionLifeCallback;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; when that call reports its result as
     * supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onCreate only after the task-root check and layout setup; used as the context
     * for the permission-denied dialog.
     */
    private Context mContext;
    /**
     * Permission-denied dialog, built at most once per activity and dismissed and cleared in
     * onDestroy.
     */
    private CustomDialog dialog;
    /**
     * Snapshot taken in onCreate of whether a splash config was already stored; a config fetched
     * during this launch does not set it, so the config page can only show on a later launch.
     */
    private boolean mIsShowSplashConfig;
    private static final boolean NEED_SHOW_ANIMATION = false;
    private ImageView mLogo;

    private LottieAnimationView mSplash;//展示lottie动画
    /**
     * Registered with AuthCallbackRegistry only when consent is still needed, and removed in
     * onDestroy; it either resumes the start flow after acceptance or closes the screen.
     */
    private AuthCallback mObserverListener = new AuthCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void authorized() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14977, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The start skipped the global config while the consent was pending.
            AppConfigManager.getInstance().loadGlobalConfig();
            // Continues with the same two steps that initParam takes when no consent is needed.
            checkPermissions();
            OneLoginHelper2.release();
        }

        @Override
        public void finish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14978, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Qualified so that it finishes the activity instead of calling this callback's own
            // finish method.
            SplashActivity.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14964, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs before super.onCreate, so the session ID is renewed ahead of the base class setup.
        SessionLifeCallback.updateSessionID();
        super.onCreate(savedInstanceState);

        //是否显示闪屏配置页,如果是false 才去请求网络配置
        mIsShowSplashConfig = AppConfigStore.isSplashConfigLoaded();
        if (!mIsShowSplashConfig) {
            //请求网络配置
            new SplashConfigPresenter().getSplashConfig(this);
        }
        // Runs before the task-root check, so the first-open event is sent and the flag cleared
        // even when this instance closes at once.
        if (AppConfigStore.isFirstOpen()) {
            checkUploadDownLoadEvent();
            AppConfigStore.setFirstOpen(false);
        }
        // When this activity was started on top of an existing task rather than as its root, it
        // closes without showing any layout.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.splash_activity);
        initStatusBar();
        mContext = this;

        mSplash = (LottieAnimationView) findViewById(R.id.img_splash);

        AppConfigStore.getShowdAnimation();
        AppConfigStore.getVersion();
        PackageUtil.initPackage(MyApplication.getInstance());
        initParam();
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14965, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        StatusBarHelper statusBar = new StatusBarHelper(this);
        statusBar.setStatusBarTintColor(Color.TRANSPARENT);
        statusBar.setStatusFontWhite();
    }

    private void initParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14966, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Consent pending: the callback is registered before the dialog shows, so that authorized
        // or finish can reach this activity.
        if (AppConfigStore.isInitApp()) {
            AuthCallbackRegistry.getInstance().addCallback(mObserverListener);
            // Avoids showing a dialog on an activity that is already closing.
            if (!isFinishing()) {
                //显示授权对话框
                new AuthorizeDialog(SplashActivity.this).show();
            }
        } else {
            checkPermissions();
            OneLoginHelper2.release();
        }
    }

    private void checkUploadDownLoadEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14967, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String cbidTag = PackageUtil.getCbid();
        // Only a tag with this prefix sends the event, and it posts the part after the colon. For
        // example, "bw-cbid:abc" gives "abc", because the prefix without the colon is 7 characters
        // and adding one also skips the colon.
        if (cbidTag != null && cbidTag.startsWith("bw-cbid:")) {
            new DigEvent("6") {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String getEventType() {
                    return "";
                }
            }.uicode("").action().put("cbid", cbidTag.substring("bw-cbid".length() + 1)).post();
        }
    }

    private void checkPermissions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14968, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        List<String> permissions = new ArrayList<>();

        // Runtime permissions are checked only when both the device and the target SDK are Android
        // 6.0 or later; otherwise the list stays empty and the flow goes straight to success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if (!PermissionRequester.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!PermissionRequester.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (!PermissionRequester.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (!PermissionRequester.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        // When nothing is missing, no request is made.
        if (permissions.size() == 0) {
            onPermissionSuccess();
        } else {
            PermissionRequester.with(this)
                    .permissions(permissions)
                    .callback(new PermissionRequester.PermissionCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPermissionResult(List<String> successPermissions, List<String> failPermissions) {
                            if (PatchProxy.proxy(new Object[]{successPermissions, failPermissions}, this, changeQuickRedirect, false, 14973, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // A null or empty failure list counts as full success.
                            if (failPermissions == null || failPermissions.size() == 0) {
                                onPermissionSuccess();
                            } else {
                                // The dialog is built only while the activity is still alive.
                                if (ConfirmDialog.isActivityAlive(mContext)) {
                                    // Built only once, so a later failed result while the dialog
                                    // exists shows nothing new.
                                    if (dialog == null) {
                                        dialog = ConfirmDialog.create(mContext,
                                                mContext.getString(R.string.permission_phone_storage_location),
                                                mContext.getString(R.string.cancel),
                                                new DialogInterface.OnClickListener() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 14974, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                                            return;
                                                        }
                                                        // When the analytics bridge returns 1, the click
                                                        // ends here without dismissing the dialog or moving
                                                        // on.
                                                        if(1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                            return;
                                                        }
                                                        dialog.dismiss();
                                                        // Refusing still leads on to the next page.
                                                        jump2Home();
                                                    }
                                                },
                                                mContext.getString(R.string.settings),
                                                new DialogInterface.OnClickListener() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 14975, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                                            return;
                                                        }
                                                        if(1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                            return;
                                                        }
                                                        dialog.dismiss();
                                                        // Opens the app's system settings and then moves on
                                                        // without waiting for the user to return.
                                                        PermissionRequester.openSettings(mContext);
                                                        jump2Home();
                                                    }
                                                });
                                        // Neither the back key nor an outside tap can close it, so
                                        // the only way on is one of its two buttons.
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                    }
                                }
                            }
                        }
                    }).begin();
        }
    }

    private void onPermissionSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14969, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        jump2Home();
    }

    /**
     * Waits one second on a Handler bound to the calling thread's looper, then picks the next page
     * and finishes this activity.
     */
    private void jump2Home() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14970, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14976, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AppStartup.updateConfig();
                SplashConfigBean bean = AppConfigStore.getSplashConfigBean();

                // 打开下一个页面
                // 如果当前闪屏配置可用 则进入闪屏闪屏配置页
                // 否则进入主页
                long now = System.currentTimeMillis() / 1000;
                // The config page shows only inside the open time window, only when a config was
                // stored before this launch, and only when its image file exists. For example,
                // beginTime 100 and endTime 200 qualify at now 150 but not at now 200.
                if ((bean != null)
                        && bean.beginTime < now
                        && bean.endTime > now
                        && mIsShowSplashConfig
                        && StorageUtil.getSplashImageFile(SplashActivity.this).exists()) {
                    Intent intent = new Intent(SplashActivity.this, SplashConfigActivity.class);
                    startActivity(intent);
                } else {
                    // An expired or not-yet-started window clears the loaded flag, so the next
                    // onCreate fetches the config again. A bean inside the window that was blocked
                    // by the flag or a missing image leaves the flag as it is.
                    if (bean != null && (bean.endTime <= now || bean.beginTime >= now)) {
                        AppConfigStore.setSplashConfigLoaded(false);
                    }
                    MainActivity.actionStart(SplashActivity.this);
                }

                // Finishes after starting either page, so going back from the next page does not
                // return here.
                SplashActivity.this.finish();
            }
        }, 1000);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When PatchProxy takes the call, its boolean result is returned in place of the normal
        // key handling.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 14971, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it cannot leave the splash screen; other
            // keys go to the base class.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14972, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // Unregisters the consent callback so that the registry no longer holds this destroyed
        // activity.
        AuthCallbackRegistry.getInstance().removeCallback(mObserverListener);
        // Dismisses the permission dialog so it does not outlive the activity window.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
