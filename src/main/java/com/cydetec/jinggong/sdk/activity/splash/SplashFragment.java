/*
 * Shows the launch screen inside MainActivity and decides when to hand over to the home screen.
 * onCreate starts a splash-config fetch when nothing is cached and, on first open, sends an
 * install event. After the view is inflated, initParam branches: in the init-app state it
 * registers an AuthCallback and shows AuthorizeDialog, and otherwise it schedules jump2Home at
 * once. Both routes reach jump2HomeImpl through a delayed post on MainThreadHandler keyed to this
 * fragment. That method opens SplashConfigActivity when a cached splash is in its time window,
 * then either notifies an OnHideListener or removes the fragment. onDestroy unregisters the
 * callback and cancels pending posts.
 */
package com.cydetec.jinggong.sdk.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.base.AppInitializer;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.init.AppStartup;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.appconfig.AppConfigManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.net.bean.splash.SplashConfigBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.dialog.CustomDialog;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.support.auth.AuthCallback;
import com.ke.libcore.support.auth.AuthCallbackRegistry;
import com.ke.libcore.support.dig.event.DigEvent;
import com.ke.live.controller.utils.MainThreadHandler;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.jinggong.sdk.activity.main.util.ColdStartUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SplashFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final boolean NEED_SHOW_ANIMATION = false;
    /**
     * Set by a cast in onCreate, so the host activity must be a MainActivity or the cast throws
     * ClassCastException.
     */
    private MainActivity mActivity;
    public static final String TAG = "SplashFragment";
    /**
     * These modes are passed to jump2Home to record how the jump began; only MODE_NORMAL lets
     * jump2HomeImpl call initSelect.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_AUTHORIZED = 1;

    private LottieAnimationView mSplash;

    /**
     * This is a snapshot of isSplashConfigLoaded() taken once in onCreate. A fetch that finishes
     * during this launch does not change it, so a newly downloaded image can only be shown on a
     * later launch.
     */
    private boolean mIsShowSplashConfig;

    /**
     * When set, jump2HomeImpl calls onHide instead of removing the fragment and calling initSelect
     * itself.
     */
    private OnHideListener mOnHideListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19251, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
        
        mIsShowSplashConfig = AppConfigStore.isSplashConfigLoaded();
        if (!mIsShowSplashConfig) {
            new SplashConfigPresenter().getSplashConfig(MyApplication.getInstance());
        }
        // The flag is cleared right after the check, so the install event is sent only while the
        // stored first-open flag is still true.
        if (AppConfigStore.isFirstOpen()) {
            checkUploadDownLoadEvent();
            AppConfigStore.setFirstOpen(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 19252, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        View view = inflater.inflate(R.layout.splash_activity, container, false);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 19253, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        
        mSplash = rootView.findViewById(R.id.img_splash);
        AppConfigStore.getShowdAnimation();
        AppConfigStore.getVersion();
        PackageUtil.initPackage(MyApplication.getInstance());
        initParam();
    }

    private void initParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        // The callback registered here stays registered until onDestroy. Its authorized()
        // continues on to jump2Home, and its finish() closes the activity.
        if (AppConfigStore.isInitApp()) {
            //需要添加登陆鉴权
            AuthCallbackRegistry.getInstance().addCallback(mObserverListener);
            // No dialog is shown over a finishing activity, but the callback is still registered.
            if (!mActivity.isFinishing()) {
                AuthorizeDialog authorizeDialog = new AuthorizeDialog(mActivity);
                authorizeDialog.show();
            }
            ColdStartUtils.dropData();
        } else {
            // OneLoginHelper2.release() runs right after scheduling, before the delayed jump
            // fires.
            jump2Home(MODE_NORMAL);
            OneLoginHelper2.release();
        }
    }

    private void checkUploadDownLoadEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        // A null cbid returns early. Only a cbid with the "bw-cbid:" prefix is reported, and
        // substring(8) strips exactly those 8 characters, so "bw-cbid:abc" posts cbid "abc".
        String cbid = PackageUtil.getCbid();
        if (cbid == null) return;

        if (cbid.startsWith("bw-cbid:")) {
            String realCbid = cbid.substring(8);
            new DigEvent("6") {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String getEventType() {
                    return "";
                }
            }
                .uicode("")
                .action()
                .put("cbid", realCbid)
                .post();
        }
    }

    private void jump2Home(int from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 19256, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        
        Log.e("Larkhome", "jump2Home: " + from);
        // NEED_SHOW_ANIMATION is false, so home is entered after a fixed 1000 ms delay, unless
        // onDestroy drops it first.
        MainThreadHandler.postDelayed(this, () -> {
            if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 19259, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            jump2HomeImpl(from);
        }, NEED_SHOW_ANIMATION ? 0 : 1000);
    }

    private void jump2HomeImpl(int from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 19257, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        
        Log.e("Larkhome", "jump2HomeImpl: " + from);
        AppStartup.updateConfig();

        SplashConfigBean splashConfigBean = AppConfigStore.getSplashConfigBean();
        Log.e("Larkhome", "SplashConfigBean: ");
        // Dividing by 1000 turns milliseconds into seconds, truncating, so 12345678 ms becomes
        // 12345, to compare with the bean's beginTime and endTime.
        long curTime = System.currentTimeMillis() / 1000;
        // All conditions must hold: a bean is present, now is strictly between beginTime and
        // endTime, the snapshot from onCreate is true, and the image file still exists. For
        // example, beginTime 100, endTime 200 and now 150 open the ad page.
        if (splashConfigBean != null && splashConfigBean.beginTime < curTime && splashConfigBean.endTime > curTime && mIsShowSplashConfig && StorageUtil.getSplashImageFile(mActivity).exists()) {
            //跳转到全屏广告页面
            Intent intent = new Intent(mActivity, SplashConfigActivity.class);
            startActivity(intent);
        } else if (splashConfigBean != null && (splashConfigBean.endTime <= curTime || splashConfigBean.beginTime >= curTime)) {
            AppConfigStore.setSplashConfigLoaded(false);
        }
        // This runs whether or not the ad page was started, so the splash is hidden in both cases.
        if (mOnHideListener != null) {
            mOnHideListener.onHide();
        } else {
            mActivity.removeSplashFragment();
            
            // initSelect is skipped for MODE_AUTHORIZED jumps and while AppInitializer is not yet
            // initialized.
            if (from == MODE_NORMAL && AppInitializer.isInitialized()) {
                mActivity.initSelect();
            }
        }
    }

    public void setOnHideListener(OnHideListener onHideListener) {
        mOnHideListener = onHideListener;
    }

    public interface OnHideListener {
        void onHide();
    }

    /**
     * Registered only from initParam in the init-app state, and removed in onDestroy.
     */
    private AuthCallback mObserverListener = new AuthCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void authorized() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19260, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            
            // It uses the same onCreate snapshot and requests the config again, because the
            // presenter's call from onCreate returned early in the init-app state. The presenter
            // still rechecks isInitApp() before sending.
            if (!mIsShowSplashConfig) {
                SplashConfigPresenter presenter = new SplashConfigPresenter();
                presenter.getSplashConfig(MyApplication.getInstance());
            }

            AppConfigManager.getInstance().loadGlobalConfig();
            jump2Home(MODE_AUTHORIZED);
            OneLoginHelper2.release();
        }

        public void unAuthorized() {

        }

        @Override
        public void finish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19261, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Finishing the host activity also destroys this fragment, whose onDestroy then
            // unregisters this callback.
            mActivity.finish();
        }
    };

    private CustomDialog dialog;

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Removing the callback and cancelling runnables keyed to this fragment stop a later
        // authorized() or a pending delayed jump from reaching mActivity after destruction.
        AuthCallbackRegistry.getInstance().removeCallback(mObserverListener);
        MainThreadHandler.cancelAllRunnables(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
