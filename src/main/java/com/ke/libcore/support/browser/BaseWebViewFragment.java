package com.ke.libcore.support.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ke.libcore.R;
import com.ke.libcore.base.support.browser.BrowserCookieHelper;
import com.ke.libcore.support.browser.bridge.CommonJsCallback;
import com.ke.libcore.support.browser.image.ImageLoader;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.route.RouteNavigator;

/**
 * A screen of one web page: the WebView of the layout {@link #initLayoutId()} names (id webview,
 * with an optional progressbar), set up with JavaScript and the app's JS bridge, loading
 * {@link #initUrl()}.
 * <p>
 * The JS bridge: the page reaches the {@link CommonJsCallback} of {@link #initCommonJsCallback()}
 * as the JavaScript object {@value #JS_BRIDGE_NAME} (getStaticData(), actionWithUrl(url),
 * share(json), closeWeb(url), setShareConfig(json), callAndBack(action, backUrl)), and by loading an
 * app link (any url that is not http or https), which goes to actionWithUrlInNative. Calls reach the
 * callback on the main thread, and only from a page of the app's own hosts or of the host the screen
 * was opened with; a site the page links to gets no answer.
 */
public abstract class BaseWebViewFragment extends Fragment implements View.OnClickListener {
    public static final String JS_BRIDGE_NAME = "CydetecBridge";

    protected Activity mActivity;
    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected ImageLoader mImageLoader;
    protected View mDecorView;
    protected int mDefaultUiVisibilityOptions;
    private CommonJsCallback mJsCallback;
    private String mOpenedHost;
    private volatile boolean mTrustedPage;

    /** The layout of the screen; it holds a WebView with the id webview. */
    public abstract int initLayoutId();

    /** The bridge the page's JavaScript reaches; null for none. */
    public CommonJsCallback initCommonJsCallback() {
        return null;
    }

    /** The page to load: the "url" argument. */
    public String initUrl() {
        return getArguments() != null ? getArguments().getString("url") : null;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(initLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = initUrl();
        if (!TextUtils.isEmpty(url)) {
            mOpenedHost = Uri.parse(url).getHost();
            mTrustedPage = isTrustedUrl(url);
            load(url);
        }
    }

    /** A page the bridge answers: of the app's own hosts or of the host the screen was opened with. */
    private boolean isTrustedUrl(String url) {
        String host = url != null ? Uri.parse(url).getHost() : null;
        return BrowserCookieHelper.isOwnDomain(host) || (host == null ? mOpenedHost == null : host.equalsIgnoreCase(mOpenedHost));
    }

    public void initView(View view) {
        mWebView = view.findViewById(R.id.webview);
        mProgressBar = view.findViewById(R.id.progressbar);
        setUpWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setUpWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mJsCallback = initCommonJsCallback();
        if (mJsCallback != null) {
            mWebView.addJavascriptInterface(new JsInterface(), JS_BRIDGE_NAME);
        }
        mWebView.setWebViewClient(initWebViewClient());
        mWebView.setWebChromeClient(initWebChromeClient());
        onSetUpWebView();
    }

    /** Further settings of the WebView, once it is set up. */
    public void onSetUpWebView() {
    }

    public WebViewClient initWebViewClient() {
        return new BaseWebViewClient();
    }

    public WebChromeClient initWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                BaseWebViewFragment.this.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return BaseWebViewFragment.this.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                BaseWebViewFragment.this.onReceivedTitle(title);
            }
        };
    }

    public void load(String url) {
        mWebView.loadUrl(url);
    }

    public void reload() {
        mWebView.reload();
    }

    public String getCurrentUrl() {
        return mWebView != null ? mWebView.getUrl() : null;
    }

    /** App links of a trusted page go to the bridge (or the router); web links load in the page. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (!mTrustedPage) {
            return true;
        }
        if (mJsCallback != null) {
            mJsCallback.actionWithUrlInNative(url);
        } else {
            RouteNavigator.openScheme(getActivity(), url);
        }
        return true;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /** false: the system shows the alert. */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public void onReceivedTitle(String title) {
    }

    public void onPageFinished(WebView view, String url, boolean isReceiverError) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /** What the screen shares when the page gave nothing: the page's title and url. */
    public BaseShareEntity getShareData() {
        String title = mWebView != null ? mWebView.getTitle() : "";
        return new BaseShareEntity(title, getCurrentUrl(), "", title);
    }

    /** Back in the page's history, or out of the screen. */
    public void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    /** The close button: out of the screen. */
    @Override
    public void onClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface(JS_BRIDGE_NAME);
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /** Runs a bridge call of a trusted page on the main thread. */
    private void post(Runnable runnable) {
        if (mWebView != null && mTrustedPage) {
            mWebView.post(runnable);
        }
    }

    /** The JavaScript object of the bridge. */
    final class JsInterface {
        @JavascriptInterface
        public String getStaticData() {
            return mTrustedPage ? mJsCallback.getStaticData() : null;
        }

        @JavascriptInterface
        public void actionWithUrl(final String actionUrl) {
            post(() -> mJsCallback.actionWithUrlInNative(actionUrl));
        }

        @JavascriptInterface
        public void share(final String shareJson) {
            post(() -> {
                BaseShareEntity entity;
                try {
                    entity = new Gson().fromJson(shareJson, BaseShareEntity.class);
                } catch (JsonParseException e) {
                    return;
                }
                mJsCallback.share(entity);
            });
        }

        @JavascriptInterface
        public void closeWeb(final String actionUrl) {
            post(() -> mJsCallback.closeWebInNative(actionUrl));
        }

        @JavascriptInterface
        public void setShareConfig(final String shareConfig) {
            post(() -> mJsCallback.setShareConfigInNative(shareConfig));
        }

        @JavascriptInterface
        public void callAndBack(final String action, final String backUrl) {
            post(() -> mJsCallback.callAndBackInNative(action, backUrl));
        }
    }

    /** Hands the page's navigation and load events to the fragment. */
    public class BaseWebViewClient extends WebViewClient {
        private boolean receivedError;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return BaseWebViewFragment.this.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            receivedError = false;
            mTrustedPage = isTrustedUrl(url);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            receivedError = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BaseWebViewFragment.this.onPageFinished(view, url, receivedError);
        }
    }
}
