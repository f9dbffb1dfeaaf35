/*
 * Runs a timed splash screen that shows a locally stored image chosen by the saved splash config,
 * then closes itself. onCreate reads the config bean and its loaded flag from AppConfigStore. The
 * first window-focus event measures the content height, picks a layout by aspect ratio and calls
 * loadPic. loadPic calls startNextPullData, either directly or from Glide's listener, and that
 * method asks SplashConfigPresenter for config and starts the CountDownTimer thread. The thread
 * counts mSkipTime down through mHandler and finishes the activity unless an image tap or
 * onDestroy has set mStopThread. mLock makes sure the skip button and the timer together call
 * finish at most once.
 */
package com.cydetec.jinggong.sdk.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.splash.SplashConfigBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorTextView;
import com.ke.libcore.core.util.SystemBarTintManager;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import shell.com.performanceprofiler.core.ActivityInfoManager;

public class SplashConfigActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mSplash, mSplashFull;
    private MonitorTextView mTextViewSkip;
    /**
     * Seconds left on the countdown. It stays 5 unless loadPic copies the bean's showTime into it.
     * The countdown thread writes it and the main thread reads it, hence volatile.
     */
    private volatile int mSkipTime = 5;
    private LinearLayout mLogoLayout;
    private int mWidth;
    /**
     * isRefrash is set on the first focus change, so layout selection and image loading happen
     * once even though focus changes repeat. isLoaded is a copy of the store's loaded flag.
     */
    private boolean isRefrash, isLoaded;
    private SplashConfigBean mBean;
    private SystemBarTintManager mTintManager;
    /**
     * Stays 0 below API 21, so the skip button's top margin is then just 20 dp.
     */
    private int mStatusBarHeight;
    /**
     * Content height in px, refreshed on each focus change and compared against 1.77 times mWidth.
     */
    private int mHeight;
    /**
     * Set by an image tap or by onDestroy. The countdown loop checks it about once a second, and
     * once it is set the thread posts no finish.
     */
    private volatile boolean mStopThread = false;
    /**
     * Created with the activity on the main thread, so the blocks posted from the countdown thread
     * run there and may touch views.
     */
    private Handler mHandler = new Handler();
    private RelativeLayout mSplashNotFull;
    private LinearLayout mSplashFullScreen;
    /**
     * Becomes true once the skip button or the timer has requested finish; both check it under the
     * activity's monitor.
     */
    private volatile boolean mLock = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19227, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_config_activity);
        // The bean and the loaded flag are read once here; loadPic relies on these snapshots
        // rather than on the store.
        this.mBean = AppConfigStore.getSplashConfigBean();
        this.isLoaded = AppConfigStore.isSplashConfigLoaded();
        initStatusBar();
        initView();
        uploadCostTime();
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper helper = new StatusBarHelper(this);
        helper.setStatusBarTintColor(Color.TRANSPARENT);
        helper.setStatusFontWhite();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSplash = findViewById(R.id.img_splash);
        mSplashFull = findViewById(R.id.img_splash_all);
        mSplash.setOnClickListener(this);
        mTextViewSkip = findViewById(R.id.skip_btn);
        mTextViewSkip.setOnClickListener(this);
        mLogoLayout = findViewById(R.id.splash_logo_layout);
        mSplashNotFull = findViewById(R.id.splash_not_all);
        mSplashFullScreen = findViewById(R.id.splash_all);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in px; it sets the 1.77 height threshold and the width of the split layout.
        mWidth = wm.getDefaultDisplay().getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTintManager = new SystemBarTintManager(this);
            // The status bar height is read only on API 21 and up.
            mStatusBarHeight = mTintManager.getConfig().getStatusBarHeight();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 19230, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // By the time the window has focus, the content view has been laid out, so its height is
        // known here.
        mHeight = AppContextUtils.getContentViewHeight(this);
        // Runs on every focus change, unlike the block below, which is guarded by isRefrash.
        setSkipBtn();
        if (!isRefrash) {
            isRefrash = true;
            // With a width of 1080 px the threshold is 1911.6. A 2200 px height uses the split
            // layout: at density 2.75 the image gets 2200-275=1925 px and the logo strip 275 px.
            // An 1800 px height uses the full-screen layout.
            if (mHeight > 1.77 * mWidth) {
                mSplashFullScreen.setVisibility(View.GONE);
                mSplashNotFull.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSplash.getLayoutParams();
                layoutParams.height = mHeight - dpToPx(100);
                layoutParams.width = mWidth;
                mSplash.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mLogoLayout.getLayoutParams();
                layoutParams2.height = dpToPx(100);
                layoutParams2.width = mWidth;
                mLogoLayout.setLayoutParams(layoutParams2);
            } else {
                mSplashFullScreen.setVisibility(View.VISIBLE);
                mSplashNotFull.setVisibility(View.GONE);
            }
            loadPic();
        }
    }

    private void loadPic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An image loads only when config is loaded, a bean exists and the current time lies
        // strictly between beginTime and endTime, all in epoch seconds. Otherwise the next config
        // request and the countdown start at once.
        if (isLoaded) {
            if (mBean != null) {
                // showTime is applied before the time-window check, so it sets the countdown even
                // when no image is shown.
                mSkipTime = (int) mBean.showTime;
                long currentTime = System.currentTimeMillis() / 1000;
                // Both bounds are exclusive: with beginTime 100 and endTime 200, a current time of
                // 100 or 200 shows no image.
                if (currentTime > mBean.beginTime && currentTime < mBean.endTime) {
                    // Skipping both caches makes Glide decode the stored file on every launch
                    // instead of reusing an earlier decoded copy.
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop()
                            .skipMemoryCache(true);
                    // The stored gif flag chooses the animated or the static request; both load
                    // the same file through StorageUtil.
                    if (AppConfigStore.isSplashConfigGif()) {
                        Glide.with(EngineApplication.getInstance())
                                .asGif()
                                .apply(options)
                                .load(StorageUtil.getSplashImage(MyApplication.getInstance()))
                                .listener(new RequestListener<GifDrawable>() {
                                    // Own patch hook for this listener; onLoadFailed below has no
                                    // guard and always runs its body.
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, isFirstResource ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 19238, new Class[]{GifDrawable.class, Object.class, Target.class, DataSource.class, boolean.class}, Boolean.TYPE);
                                        if (result.isSupported) {
                                            return (Boolean) result.result;
                                        }
                                        // The next config fetch and the countdown start once the
                                        // image is shown. Returning false lets Glide put the
                                        // resource into the target.
                                        startNextPullData();
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                        // On failure Glide's default handling runs, and the
                                        // countdown starts as well.
                                        startNextPullData();
                                        return false;
                                    }
                                })
                                .into(mHeight > 1.77 * mWidth ? mSplash : mSplashFull);
                    } else {
                        Glide.with(EngineApplication.getInstance())
                                .asDrawable()
                                .apply(options)
                                .load(StorageUtil.getSplashImage(MyApplication.getInstance()))
                                .listener(new RequestListener<Drawable>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        startNextPullData();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, isFirstResource ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 19239, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, boolean.class}, Boolean.TYPE);
                                        if (result.isSupported) {
                                            return (Boolean) result.result;
                                        }
                                        startNextPullData();
                                        return false;
                                    }
                                })
                                .into(mHeight > 1.77 * mWidth ? mSplash : mSplashFull);
                    }
                    // Returning here keeps startNextPullData from running twice, because the Glide
                    // listener calls it for this path.
                    return;
                }
            }
        }
        // Reached when config is not loaded, the bean is null or the time is outside the window;
        // the countdown then uses the current mSkipTime, which is 5 when loadPic did not set it.
        startNextPullData();
    }

    private void setSkipBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextViewSkip.getLayoutParams();
        // Keeps the skip button clear of the status bar: a 63 px status bar plus 20 dp at density
        // 2.75 (55 px) gives 118 px.
        layoutParams.topMargin = mStatusBarHeight + dpToPx(20);
        mTextViewSkip.setLayoutParams(layoutParams);
    }

    private void startNextPullData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call creates a new presenter and starts a new countdown thread; each path through
        // loadPic leads to one call.
        SplashConfigPresenter presenter = new SplashConfigPresenter();
        presenter.getSplashConfig(this);
        new Thread(new CountDownTimer()).start();
    }

    private void uploadCostTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mTextViewSkip) {
            mTextViewSkip.setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onNextDrawFinished(Long nextDrawFinish) {
                    if (PatchProxy.proxy(new Object[]{nextDrawFinish}, this, changeQuickRedirect, false, 19240, new Class[]{Long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reports to ActivityInfoManager when the skip text view next finishes
                    // drawing.
                    ActivityInfoManager.getInstance().recordRerenderComplete(SplashConfigActivity.this);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19235, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, the click is not handled here.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.img_splash) {
            synchronized (this) {
                // A tap counts only when the bean has a non-empty schema beginning with "http";
                // otherwise nothing happens and the countdown carries on.
                if (mBean != null && !TextUtils.isEmpty(mBean.schema) && (mBean.schema.startsWith("http") || mBean.schema.startsWith("https"))) {
                    // The stop flag is set first, so the countdown thread stops updating and never
                    // posts its own finish.
                    mStopThread = true;
                    try {
                        Intent intent = new Intent(SplashConfigActivity.this, MainActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole bean is passed to MainActivity as a JSON string under
                        // "ad_data".
                        bundle.putString("ad_data", JsonUtils2.toJsonStr(mBean));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        // If building or starting the intent throws, the splash still closes; the
                        // countdown has already been stopped.
                        finish();
                    }
                }
            }
        } else if (id == R.id.skip_btn) {
            synchronized (this) {
                // The same monitor and flag are used by the timer's final block, so only the first
                // of the two calls finish.
                if (!mLock) {
                    mLock = true;
                    finish();
                }
            }
        }
    }

    private int dpToPx(int dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dp}, this, changeQuickRedirect, false, 19236, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 100 dp at density 2.75 gives 275, and 20 dp at 1.5 gives
        // 30.
        return Math.round(dp * density);
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The countdown loop exits within about a second and then skips its final finish.
        mStopThread = true;
        // Drops label updates or a finish still queued from the countdown thread.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public class CountDownTimer implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        CountDownTimer() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19241, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // With mSkipTime 3 the label shows 3, 2 and 1 about a second apart, then the loop ends
            // at 0. A value of 0 or below skips the loop and finish is posted at once.
            while (mSkipTime > 0 && !mStopThread) {
                mHandler.post(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19243, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The label is the current count followed by a fixed suffix; mSkipTime is read
                    // when the block runs on the main thread.
                    mTextViewSkip.setText(mSkipTime + "跳过");
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the count is still decremented and the loop
                    // goes on.
                    e.printStackTrace();
                }
                mSkipTime--;
            }
            if (!mStopThread) {
                mHandler.post(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19242, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Synchronizing on the activity, the same monitor onClick uses, keeps the
                    // check and set of mLock from interleaving with a skip tap.
                    synchronized (SplashConfigActivity.this) {
                        if (!mLock) {
                            mLock = true;
                            finish();
                        }
                    }
                });
            }
        }
    }
}
