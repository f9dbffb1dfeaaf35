/*
 * Full-screen WebView host for a VR page. startVrWebviewActivity packs the URL and either a cover
 * URL or a default-cover flag into the intent. onCreate reads them back, lays the cover over the
 * WebView and hides it once a page finishes loading. Resume, pause and destroy are passed on to
 * the RTC dependency in InitSdk, which is fetched fresh each time and skipped when none is
 * registered.
 */
package com.cydetec.common.vr.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.cydetec.common.vr.base.R;
import com.cydetec.common.vr.init.InitSdk;
import com.cydetec.imageloader2.loader.LJImageLoader;

/**
 * VR 看房页：在 WebView 中打开 VR 页面（key_url），加载完成前显示封面（cover_url，或 show_default_cover 时的默认封面）。
 * 页面前后台切换与退出时通知宿主的 RTC 依赖。
 */
public class VrWebviewActivity extends FragmentActivity {
    public static final String KEY_URL = "key_url";
    public static final String COVER_URL = "cover_url";
    public static final String SHOW_DEFAULT_COVER = "show_default_cover";

    private WebView mWebView;
    private ImageView mCover;

    public static void startVrWebviewActivity(Context context, String url, String coverUrl) {
        // With a null context or empty URL, nothing starts and the caller gets no error signal.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, VrWebviewActivity.class);
        intent.putExtra(KEY_URL, url);
        if (!TextUtils.isEmpty(coverUrl)) {
            intent.putExtra(COVER_URL, coverUrl);
        } else {
            // An empty cover URL is replaced by the flag rather than stored, so this path never
            // puts an empty COVER_URL in the intent.
            intent.putExtra(SHOW_DEFAULT_COVER, true);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(KEY_URL);
        // Finishing here happens before setContentView, so mWebView stays null; onBackPressed and
        // onDestroy check for that.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        setContentView(R.layout.vr_webview_activity);
        mWebView = findViewById(R.id.vr_webview);
        mCover = findViewById(R.id.vr_cover);

        String coverUrl = getIntent().getStringExtra(COVER_URL);
        // An explicit cover URL wins and shows the default drawable as placeholder while it loads.
        // The flag alone shows the default drawable. With neither extra, no cover is shown.
        if (!TextUtils.isEmpty(coverUrl)) {
            mCover.setVisibility(View.VISIBLE);
            LJImageLoader.with(this).url(coverUrl).placeHolder(R.drawable.vr_default_cover).into(mCover);
        } else if (getIntent().getBooleanExtra(SHOW_DEFAULT_COVER, false)) {
            mCover.setVisibility(View.VISIBLE);
            mCover.setImageResource(R.drawable.vr_default_cover);
        } else {
            mCover.setVisibility(View.GONE);
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets media on the page start playing without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                // Runs after every page load, including later navigations, but only the first has
                // a visible effect because the cover then stays hidden.
                mCover.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dependency is looked up on each call, so one registered after the activity started
        // is still notified.
        VrRtcDependency dependency = InitSdk.getRtcDependency();
        if (dependency != null) {
            dependency.rtcOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        VrRtcDependency dependency = InitSdk.getRtcDependency();
        if (dependency != null) {
            dependency.rtcOnPause();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history and leaves the activity only when no
        // earlier page remains.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Host RTC teardown runs before the WebView is destroyed and before super.onDestroy; the
        // null check on mWebView covers the early finish in onCreate.
        VrRtcDependency dependency = InitSdk.getRtcDependency();
        if (dependency != null) {
            dependency.rtcOnDestory();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
