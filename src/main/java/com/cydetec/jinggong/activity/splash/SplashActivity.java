/*
 * Runs the launch screen. On start it may request the splash config, closes duplicate instances
 * that are not the task root, and then plays a Lottie intro or skips it based on a launch counter
 * kept per app version. After the intro, or at once when it is skipped, initParam shows
 * AuthorizeDialog if consent is required and waits on AuthorizeNotifier through mObserverListener.
 * Otherwise, or once consent is given, it checks runtime permissions and runs AppInitHelper.init.
 * Granted permissions, or either button of the denied-permission dialog, lead to jump2Home, which
 * after one second opens the config screen or MainActivity and finishes this activity.
 */
package com.cydetec.jinggong.activity.splash;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.homelink.ljpermission.PermissionHelper;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.config.ConfigHelper;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.init.AppInitHelper;
import com.ke.libcore.core.store.preference.AppStore;
import com.ke.libcore.core.ui.dialog.CustomDialog;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.support.authorize.AuthorizeListener;
import com.ke.libcore.support.authorize.AuthorizeNotifier;
import com.ke.libcore.support.net.bean.splash.SplashConfigBean;
import com.cydetec.common.utils.callback.SessionLifeCallback;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.MainActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * When this is set, PatchProxy.proxy may route a method to it; an isSupported result means the
     * redirect ran, and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LottieAnimationView mSplash;
    /**
     * Denied-permission dialog; once created it stops a second one from being built, and onDestroy
     * dismisses and clears it.
     */
    private CustomDialog dialog;
    private Context mContext;
    private ImageView mLogo;
    /**
     * Read once from AppStore in onCreate. When true, the config request is skipped, the intro can
     * be skipped, and jump2Home may open SplashConfigActivity.
     */
    private boolean mIsShowSplashConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11421, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The session id is refreshed before super.onCreate, so it is new before the base class's
        // creation runs.
        SessionLifeCallback.updateSessionID();
        super.onCreate(savedInstanceState);
        mIsShowSplashConfig = AppStore.isShowSplashConfig();
        // The config request goes out before the task-root check, so it is sent even by an
        // instance that finishes just below.
        if (!mIsShowSplashConfig) {
            //请求开屏接口
            new SplashConfigPresenter().getSplashConfig(this);
        }
        // When the task already has an activity beneath this one, this duplicate closes without
        // showing anything.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.splash_activity);
        mContext = this;
        mSplash = findViewById(R.id.img_splash);
        int launchCount = AppStore.getLaunchCount();
        int version = AppStore.getVersion();
        int currentVersionCode = PackageUtil.getAppVersionCode(MyApplication.getAppContext());
        // Fast path with no intro and no count update: the stored version equals the current one,
        // and either five or more launches are counted or the config flag is set.
        if ((launchCount >= 5 || mIsShowSplashConfig) && version > 0 && currentVersionCode == version) {
            initParam();
            return;
        }
        // A missing or different stored version saves the current one and restarts the count, and
        // a negative count also restarts it. For example, launch 1 after an upgrade stores count
        // 1. Launches 1 to 5 play the intro, and launch 6 reads 5 and takes the fast path above.
        if (launchCount < 0 || version <= 0 || currentVersionCode != version) {
            if (version <= 0 || currentVersionCode != version) {
                AppStore.setVersion(currentVersionCode);
            }
            launchCount = 0;
        }
        launchCount += 1;
        AppStore.setLaunchCount(launchCount);
        // On this path initParam runs only from onAnimationEnd, so authorization and permissions
        // start only after the intro finishes.
        if (mSplash != null) {
            mSplash.setAnimation(R.raw.splash);
            mSplash.playAnimation();
            mSplash.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11428, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The finished animation view is hidden before the authorization step begins.
                    mSplash.setVisibility(View.GONE);
                    initParam();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Registered in initParam only when consent is required. authorized() repeats the no-consent
     * path, and finish() closes the splash when the dialog's Cancel reaches the notifier.
     */
    private AuthorizeListener mObserverListener = new AuthorizeListener() {
        @Override
        public void authorized() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11433, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            checkPermissions();
            AppInitHelper.init();
        }

        @Override
        public void finish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11434, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SplashActivity.this.finish();
        }
    };

    private void initParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AppStore.isAuthRequired()) {
            // The listener is added before the dialog is shown, so the OK or Cancel notification
            // reaches this activity.
            AuthorizeNotifier.getInstance().addListener(mObserverListener);
            AuthorizeDialog authorizeDialog = new AuthorizeDialog(mContext);
            authorizeDialog.show();
        } else {
            checkPermissions();
            AppInitHelper.init();
        }
    }

    /**
     * 判断权限
     */
    private void checkPermissions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<String> permissions = new ArrayList<>();
        // Runtime checks apply only on Android 6.0 and later with a target of 6.0 or higher;
        // otherwise the list stays empty and the flow moves straight on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.M) {
            if (!PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!PermissionHelper.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (!PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        // Only permissions not yet held are requested; when none are missing, the request is
        // skipped.
        if (permissions.size() != 0) {
            PermissionHelper.with(this).permissions(permissions).callback(new PermissionHelper.PermissionCallback() {
                @Override
                public void onPermissionResult(List<String> granted, List<String> denied) {
                    if (PatchProxy.proxy(new Object[]{granted, denied}, this, changeQuickRedirect, false, 11429, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Any denial shows a single confirm dialog, and only while the activity is
                    // alive and no dialog exists yet; otherwise nothing further happens in this
                    // callback.
                    if (denied != null && denied.size() != 0) {
                        if (ConfirmDialog.isActivityAlive(mContext) && dialog == null) {
                            dialog = ConfirmDialog.create(mContext, mContext.getString(R.string.permission_phone_storage_location), mContext.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                return;
                                            }
                                            if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 11430, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            dialog.dismiss();
                                            jump2Home();
                                        }
                                    },
                                    mContext.getString(R.string.settings), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                return;
                                            }
                                            if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 11431, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Settings opens and the home jump still runs, so the
                                            // app moves on whether or not anything is granted
                                            // there.
                                            dialog.dismiss();
                                            PermissionHelper.openSettings(mContext);
                                            jump2Home();
                                        }
                                    });
                            // The dialog can be left only through its two buttons.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    } else {
                        onPermissionSuccess();
                    }
                }
            }).begin();
        } else {
            onPermissionSuccess();
        }
    }

    /**
     * 权限允许
     */
    private void onPermissionSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        jump2Home();
    }

    private void jump2Home() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The one-second delay is posted to a Handler on the calling thread's looper; the Runnable
        // then picks the next screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11432, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The config is refreshed before the stored splash config is read.
                ConfigHelper.updateConfig();
                SplashConfigBean bean = AppStore.getSplashConfig();
                long startTime;
                long endTime;
                // Times are compared in seconds, like beginTime and endTime. For example, with
                // begin 100, end 200 and now 150, SplashConfigActivity opens if the flag is set
                // and the image file exists; at now 200 the strict end test fails and MainActivity
                // opens.
                long currentTime = System.currentTimeMillis() / 1000;
                if (bean != null) {
                    startTime = bean.beginTime;
                    endTime = bean.endTime;
                } else {
                    // With no stored config the window is 0 to 0, which no current time falls
                    // inside, so MainActivity opens.
                    startTime = 0;
                    endTime = 0;
                }
                if (startTime < currentTime && endTime > currentTime && mIsShowSplashConfig
                        && StorageUtil.getSplashImageFile(SplashActivity.this).exists()) {
                    Intent intent = new Intent(SplashActivity.this, SplashConfigActivity.class);
                    startActivity(intent);
                } else {
                    MainActivity.actionStart(SplashActivity.this);
                }
                // Finishing here keeps the splash out of the back stack, so back from the next
                // screen does not return to it.
                finish();
            }
        }, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the redirect handles the call, its boolean result is returned as the key-handling
        // result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 11426, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Back is consumed on this screen; all other keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregistering stops the notifier from referencing this destroyed activity; the call runs
        // even when initParam never added the listener.
        AuthorizeNotifier.getInstance().removeListener(mObserverListener);
        // A dialog still showing on a destroyed activity would leak its window, so it is dismissed
        // and dropped.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
