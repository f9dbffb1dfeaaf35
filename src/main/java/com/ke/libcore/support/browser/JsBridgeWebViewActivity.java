/*
 * Activity that hosts a NewJsBridgeWebViewFragment for a URL and coordinates photo uploads with
 * that fragment. The static start methods pack the options into a nested bundle under
 * PARAM_INTENT; onCreate unwraps it from the intent or from saved state, passes it to the fragment
 * as arguments, and registers for EventBus. When an upload is queued in the fragment, onResume
 * shows a progress dialog and starts it. A ProgressHUDEvent closes the dialog and clears the
 * upload state, but only while the activity is in front; otherwise the reset waits for the next
 * onResume.
 */
package com.ke.libcore.support.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.ke.libcore.R;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.base.BaseActivity;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.ProgressHUDEvent;
import com.ke.libcore.support.track.action.TrackAction;
import com.ke.libcore.support.url.UrlUtils;
import com.cydetec.router2.annotation.Route;
import com.cydetec.sdk.analytics.dependency.AnalyticsPageInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("beikejinggong://webbrowser")
public class JsBridgeWebViewActivity extends BaseActivity implements AnalyticsPageInfo {

    public static final String TAG = "JsBridgeWebViewActivity";
    /**
     * Used both as the intent-extra key for the options bundle and as the key under which
     * onSaveInstanceState stores it.
     */
    public static final String PARAM_INTENT = "intentData";
    protected LoadingProgressDialog progressDialog;
    private Bundle mBundle;
    private NewJsBridgeWebViewFragment mFragment;
    private Bundle intentData;
    /**
     * True only between onResume and onPause; decides whether a ProgressHUDEvent is handled at
     * once or deferred.
     */
    private boolean isFront = false;
    /**
     * Set when a ProgressHUDEvent arrives while the activity is not in front; cleared in onResume.
     */
    private boolean pendingProgressHUD = false;
    private String loadUrl;


    public static void start(Context context, String url) {
        start(context, url, false, false);
    }

    /**
     * @param floatingTitle true 浮层模式
     */
    public static void start(Context context, String url, boolean floatingTitle, boolean openAnim) {
        start(context, url, floatingTitle, openAnim, false);
    }

    /**
     * The options go into their own bundle, so the extras hold one entry, PARAM_INTENT, that
     * contains "url", "floating", "openAnim" and "is_rotate".
     */
    public static void start(Context context, String url, boolean floatingTitle, boolean openAnim, boolean isRotate) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("floating", floatingTitle);
        bundle.putBoolean("openAnim", openAnim);
        bundle.putBoolean("is_rotate", isRotate);

        Intent intent = new Intent(context, JsBridgeWebViewActivity.class);
        intent.putExtra(PARAM_INTENT, bundle);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        checkIsFloating(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_browser_activity);
        // A fresh launch reads the intent extras; a recreation reads the bundle saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            intentData = getIntent().getExtras();
        } else {
            intentData = savedInstanceState.getBundle(PARAM_INTENT);
        }
        Bundle bundle;
        // Accepts both nested and flat extras: after start(), the extras are {intentData: {url,
        // ...}} and the inner bundle is used; if "url" sits directly in the extras, the extras are
        // used as they are.
        if (intentData != null && intentData.getBundle(PARAM_INTENT) != null) {
            bundle = intentData.getBundle(PARAM_INTENT);
        } else {
            bundle = intentData;
        }

        progressDialog = new LoadingProgressDialog(JsBridgeWebViewActivity.this);
        // An empty bundle stands in for missing data, so mBundle is never null after this and the
        // fragment receives arguments without a url.
        initIntentData(bundle == null ? new Bundle() : bundle);
        // Must run after initIntentData, because it reads mBundle.
        getLoadUrl();
        // The fragment gets the same bundle as its arguments, so it sees the same url and flags.
        changeFragment();
        // Registered last and unregistered in onDestroy.
        EventBusTool.register(this);
    }

    private void getLoadUrl() {
        if (mBundle != null) {
            loadUrl = mBundle.getString("url");
        }
        Logger.e(TAG, "当前加载的url是：" + loadUrl);
    }

    private void initTitleBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public TrackAction getAction(TrackAction action) {
        // BaseActivity.onPause passes its stay-time event through here, so that event also carries
        // the page URL.
        action.addParam("web_url", loadUrl);
        return super.getAction(action);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // Handles a ProgressHUDEvent that arrived in the background: the dialog is closed and the
        // upload state cleared before any new upload check.
        if (pendingProgressHUD) {
            pendingProgressHUD = false;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            resetUploadState();
        }

        // 再次确认分片和起始条件都符合要求，可以开始上传
        if (mFragment != null && !mFragment.isStartingUpload() && mFragment.getPathList() != null && mFragment.getPathList().size() > 0) {
            Logger.e(TAG, "开始上传普通图片集合...");
            if (progressDialog != null) {
                progressDialog.show();
            }
            mFragment.uploadPhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            // Results are forwarded by hand so the hosted fragment sees them.
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void checkIsFloating(Bundle savedInstanceState) {
        Bundle bundle;
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState.getBundle(PARAM_INTENT);
        }
        if (bundle != null && bundle.getBundle(PARAM_INTENT) != null) {
            bundle = bundle.getBundle(PARAM_INTENT);
        }
        if (bundle != null && bundle.getBoolean("floating")) {
        }
    }

    protected void initIntentData(Bundle bundle) {
        mBundle = bundle;
        // With is_rotate set, the screen follows the sensor; otherwise the manifest orientation
        // applies.
        if (mBundle.getBoolean("is_rotate", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void changeFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        mFragment = provideWebViewFragment();
        mFragment.setArguments(mBundle);
        if (!mFragment.isAdded()) {
            beginTransaction.replace(R.id.activity_content, mFragment, NewJsBridgeWebViewFragment.class.getName());
        }
        // commitAllowingStateLoss avoids the exception a plain commit would throw if state has
        // already been saved.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Subclasses can supply their own fragment subclass here; changeFragment sets its arguments
     * and places it.
     */
    protected NewJsBridgeWebViewFragment provideWebViewFragment() {
        return new NewJsBridgeWebViewFragment();
    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK to the caller, whatever the page did.
        setResult(Activity.RESULT_OK);
        super.finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees key events first, for example to go back in web history, and the
        // activity handles only what it does not consume.
        return mFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public String getAnalyticsPageId() {
        // The page id is the URL-decoded url, or null if there is no bundle.
        if (mBundle == null) {
            return null;
        }
        // Uses the "url" value from the options bundle; UrlUtils.decode does the decoding.
        return UrlUtils.decode(mBundle.getString("url"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //Activity被看不见又处于静止状态时，系统会调用Activity的 onSaveInstanceState() 方法来保存状态
        outState.putBundle(PARAM_INTENT, intentData);
        // Saving intentData is what lets onCreate's restore branch find the options after
        // recreation.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusTool.unregister(this);
        // Clears the fragment's pending paths so nothing is left queued after the activity is
        // gone.
        resetUploadState();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Marks the fragment as not uploading and empties its path list, so the onResume check will
     * not restart an upload.
     */
    private void resetUploadState() {
        if (mFragment != null) {
            mFragment.setStartingUpload(false);
            mFragment.clearPathList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressHUDEvent(ProgressHUDEvent event) {
        // Events that arrive while paused are deferred, and the dialog and upload state are reset
        // in onResume.
        if (!isFront) {
            // 后台运行的 啥也不执行
            pendingProgressHUD = true;
            return;
        }
        // While in front, the event closes the dialog and resets the upload state at once.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        resetUploadState();
    }
}
