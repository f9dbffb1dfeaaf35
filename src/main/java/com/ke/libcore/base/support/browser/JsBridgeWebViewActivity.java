/*
 * Hosts a JS-bridge web page. start() packs the URL and display flags into a bundle nested under
 * PARAM_INTENT. onCreate unwraps that bundle, fills in the project order placeholder in the URL,
 * and attaches a NewJsBridgeWebViewFragment with the bundle as its arguments. The activity
 * forwards activity results and key presses to the fragment and restarts pending photo or video
 * uploads on resume. It hides the loading dialog when a ProgressHUDEvent arrives while it is in
 * front. It also adds the page URL to the base class's pause event and reports the decoded URL as
 * its analytics page id.
 */
package com.ke.libcore.base.support.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ke.libcore.base.R;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.support.dig.action.EventAction;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.ProgressHUDEvent;
import com.cydetec.sdk.analytics.dependency.AnalyticsPageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JsBridgeWebViewActivity extends BaseActivity implements AnalyticsPageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "JsBridgeWebViewActivity";

    /**
     * Used at two levels. start() nests the launch bundle under this key in the intent extras, and
     * onSaveInstanceState nests the whole extras under it, so onCreate may have to unwrap one
     * level.
     */
    public static final String PARAM_INTENT = "intentData";

    private NewJsBridgeWebViewFragment mFragment;

    private String loadUrl;

    /**
     * The unwrapped launch bundle, which is also the fragment's argument bundle. The URL rewrite
     * in getLoadUrl reaches the fragment only because it runs before changeFragment.
     */
    private Bundle mBundle;


    public static void start(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 1385, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        start(context, url, false, false);
    }

    public static void start(Context context, String url, boolean move360, boolean isFull) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(move360 ? (byte) 1 : (byte) 0), new Byte(isFull ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1386, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        start(context, url, move360, isFull, false);
    }

    public static void start(Context context, String url, boolean move360, boolean isFull, boolean isRotate) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(move360 ? (byte) 1 : (byte) 0), new Byte(isFull ? (byte) 1 : (byte) 0), new Byte(isRotate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1387, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Of these keys, this class acts only on is_rotate, in initIntentData; the rest travel to
        // the fragment inside the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("floating", move360);
        bundle.putBoolean("openAnim", isFull);
        bundle.putBoolean("is_rotate", isRotate);

        Intent intent = new Intent(context, JsBridgeWebViewActivity.class);
        intent.putExtra(PARAM_INTENT, bundle);
        // Starting an activity from a non-Activity context such as the application requires the
        // new-task flag, otherwise Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    private Bundle intentData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1388, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        checkIsFloating(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_browser_activity);
        if (savedInstanceState == null) {
            // The first launch takes the raw extras. After recreation, the copy saved by
            // onSaveInstanceState is used instead, and it holds the same extras.
            intentData = getIntent().getExtras();
        } else {
            intentData = savedInstanceState.getBundle(PARAM_INTENT);
        }
        Bundle data = null;
        // Extras from start() hold the real data one level down under PARAM_INTENT, so that bundle
        // is unwrapped. Flat extras built elsewhere are used as they are, and no extras at all
        // become an empty bundle.
        if (intentData != null && intentData.getBundle(PARAM_INTENT) != null) {
            data = intentData.getBundle(PARAM_INTENT);
        } else {
            data = intentData;
        }
        // Order matters here. initIntentData sets mBundle, getLoadUrl then writes into mBundle,
        // and changeFragment hands mBundle to the fragment last.
        initIntentData(data == null ? new Bundle() : data);
        getLoadUrl();
        changeFragment();
        // Registered here and unregistered in onDestroy, so ProgressHUDEvent is delivered only
        // while the activity exists.
        EventBusTool.register(this);
    }

    /**
     * True between onResume and onPause. It gates onProgressHUDEvent so that an instance in the
     * background ignores the event.
     */
    private boolean isFront = false;

    private void getLoadUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads url only from the top level of the extras. If it is missing or empty, mBundle
        // keeps whatever url it already had.
        if (getIntent().getExtras() != null) {
            loadUrl = getIntent().getExtras().getString("url");
            if (TextUtils.isEmpty(loadUrl)) {
                return;
            }
            String orderId = IndexConfigLoader.getInstance().getCurrentProjectOrderId();
            // Every placeholder occurrence is replaced; for example,
            // /order/${projectOrderId}/detail with order id 42 becomes /order/42/detail. The
            // result is written back to mBundle for the fragment.
            loadUrl = loadUrl.replace("${projectOrderId}", orderId);
            mBundle.putString("url", loadUrl);
        }
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public EventAction getAction(EventAction action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 1391, new Class[]{EventAction.class}, EventAction.class);
        if (proxy.isSupported) {
            return (EventAction) proxy.result;
        }
        // Adds the page URL to the stay-time event that BaseActivity.onPause posts.
        action.put("web_url", loadUrl);
        return super.getAction(action);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        isFront = true;
        // Pending photo paths on the fragment start an upload, with the loading dialog shown. The
        // isStartingUpload check keeps a later resume from starting a second upload while one is
        // running.
        if (mFragment != null && !mFragment.isStartingUpload()
                && (mFragment.getPathList() != null) && (mFragment.getPathList().size() > 0)) {
            Logger.e(TAG, "开始上传普通图片集合...");
            showLoading();
            mFragment.uploadPhoto();
        }

        // A pending video path is handled the same way and is checked after the photos.
        if (mFragment != null && !mFragment.isStartingUpload() && !TextUtils.isEmpty(mFragment.getVideoPath())) {
            Logger.e(TAG, "开始上传视频...");
            showLoading();
            mFragment.uploadVideo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1393, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            // Every result that reaches the activity is also passed to the fragment, whatever the
            // request code.
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void checkIsFloating(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1394, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle saved = null;
        if (savedInstanceState == null) {
            saved = getIntent().getExtras();
        } else {
            saved = savedInstanceState.getBundle(PARAM_INTENT);
        }
        if (saved != null && saved.getBundle(PARAM_INTENT) != null) {
            saved = saved.getBundle(PARAM_INTENT);
        }

        if (saved != null) {
            saved.getBoolean("floating");
        }
    }

    public void initIntentData(Bundle params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1395, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mBundle = params;
        // Defaults to false, so only callers that asked for rotation get sensor-driven
        // orientation; otherwise the requested orientation is left unchanged.
        if (params.getBoolean("is_rotate", false)) {
            //按传感器方向旋转屏幕
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void changeFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A new fragment is created on every onCreate, including after recreation, and replace()
        // swaps it in for whatever occupies activity_content.
        mFragment = provideWebViewFragment();

        // Arguments are set here, before the transaction adds the fragment.
        mFragment.setArguments(mBundle);

        if (!mFragment.isAdded()) {
            fragmentTransaction.replace(R.id.activity_content, mFragment, NewJsBridgeWebViewFragment.class.getName());
        }

        // commitAllowingStateLoss lets the commit go through even after state has been saved, but
        // the transaction is then lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Override point for subclasses that need a different fragment type.
     */
    public NewJsBridgeWebViewFragment provideWebViewFragment() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1397, new Class[0], NewJsBridgeWebViewFragment.class);
        if (proxy.isSupported) {
            return (NewJsBridgeWebViewFragment) proxy.result;
        }
        return new NewJsBridgeWebViewFragment();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every exit reports RESULT_OK, including back presses, so a caller cannot tell a
        // completed page from a dismissed one by the result code.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 1399, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The fragment gets the key first, and the activity handles it only if the fragment
        // returns false. mFragment is set in onCreate, before any key can arrive.
        return mFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public String getAnalyticsPageId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1400, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String url = null;
        if (mBundle != null) {
            url = mBundle.getString("url");
            // The stored url is decoded by StringUtil2 before it is used as the page id. The
            // result is null only while mBundle is unset.
            return StringUtil2.decode(url);
        }
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 1401, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        //在这里做备份,到了onCreate时可以从bundle中取出数据.
        outState.putBundle(PARAM_INTENT, intentData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        isFront = false;
    }

    public boolean isFront() {
        return isFront;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBusTool.unregister(this);
        // Clears the fragment's upload flag, photo paths and video path after the base class has
        // dismissed the dialog.
        resetUploadState();
    }

    private void resetUploadState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFragment != null) {
            mFragment.setStartingUpload(false);
            mFragment.clearPathList();
            mFragment.makeVideoPathNull();
        }
    }

    /**
     * EventBus delivers this event on the main thread, so the dialog is touched from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressHUDEvent(ProgressHUDEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1405, new Class[]{ProgressHUDEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored while another screen is in front, so only the visible page hides its loading
        // dialog.
        if (!isFront) {
            return;
        }
        hideLoading();
        // Clearing the upload state stops the next onResume from restarting an upload from the
        // same paths.
        resetUploadState();
    }

}
