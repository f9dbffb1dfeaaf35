/*
 * Shows the splash image saved by earlier launches, then opens MainActivity. onCreate reads the
 * stored config and the loaded flag. On the first window focus it measures the content height,
 * picks a tall layout (image above a 100dp logo strip) or a full-screen one, and loads the saved
 * file with Glide. Whichever way loading ends, startNextPullData starts a new config fetch and a
 * background countdown that posts the seconds left to the skip button. The skip click and the end
 * of the countdown share a lock on the activity, so MainActivity is started once; onDestroy sets a
 * flag that stops the countdown.
 */
package com.cydetec.jinggong.activity.splash;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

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
import com.ke.libcore.base.support.browser.JsBridgeWebViewActivity;
import com.ke.libcore.core.store.splash.SplashConfigStore;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.core.util.SystemBarTintManager;
import com.ke.libcore.support.net.bean.splash.SplashConfigBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.MainActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class SplashConfigActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mSplash;
	private ImageView mSplashFull;
	private TextView mTextViewSkip;
	private LinearLayout mLogoLayout;
	private RelativeLayout mSplashNotFull;
	private LinearLayout mSplashFullScreen;
	/**
	 * Set on the first focus change so layout and image loading run once, while the skip button
	 * margin is set again on every focus change.
	 */
	private boolean isRefrash;

	/**
	 * Seconds left on the countdown: loadPic writes it on the main thread and the countdown thread
	 * decrements it, hence volatile; it stays 5 when no config applies.
	 */
	private volatile int mSkipTime = 5;
	/**
	 * Set in onDestroy; the countdown checks it each second and then returns without opening
	 * MainActivity.
	 */
	private volatile boolean mStopThread = false;

	private int mHeight;
	private int mWidth;
	private boolean isLoaded;
	private SplashConfigBean mBean;
	/**
	 * Built while the activity is constructed on the main thread, so runnables posted from the
	 * countdown thread run on the UI thread.
	 */
	private  Handler mHandler = new  Handler();
	/**
	 * Stays 0 below API 21, so the skip button then sits just 20dp from the top.
	 */
	private int mStatusBarHeight;
	private      SystemBarTintManager mTintManager;

	//防止重复跳转MainActivity
	private volatile boolean mLock = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_config_activity);
		// Both values come from the store that SplashConfigPresenter fills, so a fetch made during
		// this launch affects only later launches.
		mBean = SplashConfigStore.getSplashConfig();
		isLoaded = SplashConfigStore.isSplashLoaded();
		initView();
	}

	private void initView() {
		mSplash = findViewById(R.id.img_splash);
		mSplashFull = findViewById(R.id.img_splash_all);
		mSplash.setOnClickListener(this);
		mTextViewSkip = findViewById(R.id.skip_btn);
		mTextViewSkip.setOnClickListener(this);
		mLogoLayout = findViewById(R.id.splash_logo_layout);
		mSplashNotFull = findViewById(R.id.splash_not_all);
		mSplashFullScreen = findViewById(R.id.splash_all);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mWidth = windowManager.getDefaultDisplay().getWidth();
		if (Build.VERSION.SDK_INT >= 21 ) {
			mTintManager = new SystemBarTintManager(this);
			mStatusBarHeight = mTintManager.getConfig().getStatusBarHeight();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Measured here rather than in onCreate, where the views have not been laid out yet.
		mHeight  = AppContextUtils.getContentViewHeight(this);
		setSkipBtn();
		if (!isRefrash) {
			isRefrash = true;
			// 1.77 is close to 16:9; e.g. width 1080 gives 1911.6, so a height of 2200 takes the
			// tall layout, with an image height of 2200 - 300 = 1900 at density 3.
			if (mHeight > mWidth * 1.77) {
				mSplashFullScreen.setVisibility(View.GONE);
				mSplashNotFull.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mSplash.getLayoutParams();
				relativeParams.height = mHeight - dpToPx(100);
				relativeParams.width = mWidth;
				mSplash.setLayoutParams(relativeParams);

				RelativeLayout.LayoutParams LogoParams = (RelativeLayout.LayoutParams) mLogoLayout.getLayoutParams();
				LogoParams.height = dpToPx(100);
				LogoParams.width = mWidth;
				mLogoLayout.setLayoutParams(LogoParams);
			} else {
				mSplashFullScreen.setVisibility(View.VISIBLE);
				mSplashNotFull.setVisibility(View.GONE);
			}
			loadPic();
		}
	}

	private void loadPic() {
		// No loaded image, no config, or a time outside the window all fall through to
		// startNextPullData with no picture.
		if (isLoaded && mBean != null) {
			mSkipTime = (int) mBean.showTime;
			long currentTime = System.currentTimeMillis() / 1000;
			// Times are compared in seconds, and both bounds are exclusive.
			if (currentTime > mBean.beginTime && currentTime < mBean.endTime) {
				// Caching is off because the presenter rewrites the same splash file, so a copy
				// cached for that path could be out of date.
				RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
						.centerCrop()
						.skipMemoryCache(true);
				if (SplashConfigStore.isSplashGif()) {
					Glide.with(EngineApplication.getContext())
							.asGif()
							.apply(options)
							.load(StorageUtil.getSplashImage(MyApplication.getContext()))
							.listener(new RequestListener<GifDrawable>() {
								@Override
								public boolean onLoadFailed(GlideException e,
															Object model,
															Target<GifDrawable> target,
															boolean isFirstResource) {
									// A failed load still starts the countdown, so the user
									// reaches MainActivity anyway.
									startNextPullData();
									return false;
								}

								@Override
								public boolean onResourceReady(GifDrawable resource,
															   Object model,
															   Target<GifDrawable> target,
															   DataSource dataSource,
															   boolean isFirstResource) {
									// The next config fetch and the countdown start once the
									// picture is ready.
									startNextPullData();
									return false;
								}
							})
							.into(mHeight > mWidth * 1.77 ? mSplash : mSplashFull);
				} else {
					Glide.with(EngineApplication.getContext())
							.asDrawable()
							.apply(options)
							.load(StorageUtil.getSplashImage(MyApplication.getContext()))
							.listener(new RequestListener<Drawable>() {
								@Override
								public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
									startNextPullData();
									return false;
								}

								@Override
								public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
									startNextPullData();
									return false;
								}
							})
							.into(mHeight > mWidth * 1.77 ? mSplash : mSplashFull);
				}
				// The listener calls startNextPullData itself, so falling through would start a
				// second fetch and countdown.
				return;
			}


		}
		startNextPullData();
	}

	private void setSkipBtn() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTextViewSkip.getLayoutParams();
		// Places the skip button 20dp below the status bar.
		params.topMargin = mStatusBarHeight + dpToPx(20);
		mTextViewSkip.setLayoutParams(params);
	}

	/**
	 * Each call starts one new fetch and one new countdown thread.
	 */
	private void startNextPullData() {
		new SplashConfigPresenter().getSplashConfig(this);
		new Thread(new CountDownTimer()).start();
	}

	@Override
	public void onClick(View view) {
		// When the analytics bridge returns 1, neither action below runs.
		if (1 == AnalyticsEventsBridge.onViewClick(view, this)){
			return;
		}

		int id = view.getId();
		if (id == R.id.img_splash) {
			// Only a schema starting with http opens, in a web view with its options packed in a
			// bundle under "intentData".
			if (mBean != null && !TextUtils.isEmpty(mBean.schema) && (mBean.schema.startsWith("http") || mBean.schema.startsWith("https"))) {
				Bundle data = new Bundle();
				data.putString("url", mBean.schema);
				data.putBoolean("floating", true);
				data.putBoolean("openAnim", true);
				data.putBoolean("is_rotate", false);
				Intent intent = new Intent(SplashConfigActivity.this, JsBridgeWebViewActivity.class);
				intent.putExtra("intentData", data);
				startActivity(intent);
			}
		} else if (id == R.id.skip_btn) {
			// Uses the same monitor and mLock as the countdown's final runnable, so whichever
			// comes first starts MainActivity and the other does nothing.
			synchronized (SplashConfigActivity.this) {
				if(!mLock) {
					mLock = true;
					MainActivity.actionStart(SplashConfigActivity.this);
					finish();
				}
			}
		}

	}

	/**
	 * dp转px
	 */
	private int dpToPx(int dp) {
		// E.g. density 3 turns 100dp into 300px.
		float density = getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	@Override
	public void onDestroy() {
		// The countdown sees this after its current sleep, at most about a second later.
		mStopThread = true;
		super.onDestroy();
	}

	class CountDownTimer implements Runnable {
		@Override
		public void run() {
			// With mSkipTime 3 the button shows 3, 2, then 1, each for a second, before
			// MainActivity opens.
			while (mSkipTime > 0 && !mStopThread) {
				// The lambda reads mSkipTime when it runs, not when it is posted.
				mHandler.post(() -> mTextViewSkip.setText(mSkipTime + "跳过"));
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mSkipTime--;
			}
			if (mStopThread) {
				return;
			}

			mHandler.post(() -> {
				synchronized (SplashConfigActivity.this) {
					if (!mLock) {
						mLock = true;
						MainActivity.actionStart(SplashConfigActivity.this);
						finish();
					}
				}
			});
		}
	}


}
