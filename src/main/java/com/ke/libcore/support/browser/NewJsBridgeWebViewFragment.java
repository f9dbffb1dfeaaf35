/*
 * Hosts an H5 page in a WebView under a title bar and connects it to native features:
 * login-triggered reloads, a URL-encoded static-data cookie, handling of pay and tel: URLs,
 * fullscreen video, file and image picker results, a share dialog, and event-bus notifications
 * pushed into the page. Listeners are registered in onCreate and onResume and removed in
 * onDestroy. Back, close, resume, pause and notifications all use the same two-step JsCaller
 * pattern: a first call whose result must be "true" before the named page function is actually
 * invoked. Back and close fall back to the base fragment when the answer is anything else. load()
 * applies the cookie, the offline view and the title-bar colours taken from the URL's bgColor
 * parameter.
 */
package com.ke.libcore.support.browser;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.browser.BrowserCookieHelper;
import com.ke.libcore.R;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.NetworkUtil2;
import com.ke.libcore.core.util.WxPayHandler;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.browser.factory.WebIntentFactory;
import com.ke.libcore.support.browser.image.ImageLoaderCallback;
import com.ke.libcore.support.browser.intent.IntentFactory;
import com.ke.libcore.support.browser.jsbridge.CommonJsCallback;
import com.ke.libcore.support.browser.jsbridge.JsBridgeCallbackAdapter;
import com.ke.libcore.support.browser.observer.H5ObserverListener;
import com.ke.libcore.support.browser.observer.H5ObserverManager;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.event.WebSelectFrameEvent;
import com.ke.libcore.support.imagepicker.ImagePickerManager;
import com.ke.libcore.support.imagepicker.bean.ImageItem;
import com.ke.libcore.support.location.LocationManager2;
import com.ke.libcore.support.login.LoginManager;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.browser.BaseRightButtonBean;
import com.ke.libcore.support.net.bean.browser.StaticDataBean;
import com.ke.libcore.support.net.bean.login.LoginBean;
import com.ke.libcore.support.net.bean.login.UserDetailBean;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareHelper;
import com.ke.libcore.support.share.ShareType;
import com.ke.libcore.support.web.JsCaller;
import com.ke.libcore.support.web.UrlUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.callback.SessionLifeCallback;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewJsBridgeWebViewFragment extends WithTitleBarWebViewFragment {

    /**
     * Image path token that the constructor's image loader maps to the local share drawable
     * instead of fetching it from the network.
     */
    private static final String SHARE_RIGHT_BUTTON = "nav_btn_black_share_nor";
    public static final String SYS_MODEL = "android";
    private static final String TAG = "NewJsBridgeWebViewFragm";
    /**
     * JSON form of getStaticData(activity, false). initStaticData rebuilds it,
     * JsBridgeCallback.getStaticData hands it to the page, and getStaticDataCookie URL-encodes it
     * into the staticData cookie.
     */
    private String mStaticData;
    private IntentFactory mIntentFactory;
    /**
     * Captured in initData. It is used to open URLs, to finish the hosting activity and to reach
     * the clipboard service.
     */
    private Activity mBaseActivity;
    /**
     * After a login response the current URL is loaded again. load rebuilds the static data
     * through getStaticDataCookie, so the page receives the new token.
     */
    private LoginManager.LoginListener mLoginListener = new LoginManager.LoginListener() {
        @Override
        public void onLoginResponse(BaseResultDataInfo<LoginBean> response) {
            load(getCurrentUrl());
        }

        @Override
        public void onLogoutResponse(BaseResultDataInfo<Void> response) {
        }
    };
    /**
     * Names of page-side functions. Each one is first probed through JsCaller and invoked only
     * when the probe answers "true".
     */
    protected final String JS_METHOD_HANDLE_CLOSE = "handleNativeClose";
    protected final String JS_METHOD_HANDLE_GO_BACK = "handleNativeGoBack";
    protected final String JS_METHOD_ONRESUME = "onResume";
    protected final String JS_METHOD_ONPAUSE = "onPause";
    protected final String JS_METHOD_RECEIVE_NOTIFICATION = "receiveNotification";
    private FrameLayout fullScreenViewContainer;
    /**
     * True from startFullScreenVideoMode until stopFullScreenVideoMode. While it is set, goBack
     * leaves fullscreen instead of navigating.
     */
    private boolean isFullScreenVideoMode = false;
    private View fullScreenView;
    /**
     * Set from onShowCustomView. stopFullScreenVideoMode notifies it and then nulls it, and a null
     * value makes any later stop call return early.
     */
    WebChromeClient.CustomViewCallback fullScreenCallBack;
    /**
     * Request code whose result carries a file path in the "data" extra. That path is turned into
     * a file Uri for the WebView file-chooser callbacks.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 2000;
    private LinearLayout llEmpty;
    /**
     * Single-Uri form of the file-chooser callback. When both forms are set, onActivityResult and
     * onReceiveValueCallBack serve this one first.
     */
    private ValueCallback<Uri> mValueCallback;
    private ValueCallback<Uri[]> mValueCallback5;
    /**
     * Paths of images chosen in the picker (request 2001). uploadPhoto sends them and
     * clearPathList drops them.
     */
    private List<String> pathList;
    private boolean isStartingUpload = false;
    /**
     * Last URL passed to load, including empty ones. The offline view's retry uses it when the
     * WebView has no current URL.
     */
    private String backupReloadUrl;

    public NewJsBridgeWebViewFragment() {
        // Network paths starting with "http" load through LJImageLoader, and the share token gets
        // the local icon. Any other path leaves the ImageView unchanged.
        setImageLoader(new ImageLoaderCallback() {
            @Override
            public void displayImage(Context context, ImageView imageView, String path) {
                if (path.startsWith("http")) {
                    LJImageLoader.with(getActivity())
                            .url(path)
                            .into(imageView);
                } else if (path.equals(SHARE_RIGHT_BUTTON)) {
                    imageView.setImageDrawable(AppContextUtils.getDrawable(R.drawable.lib_browser_title_share_black));
                }
            }
        });
    }

    /**
     * The "url" argument is later read by initUrl; "name" is stored alongside it.
     */
    public static NewJsBridgeWebViewFragment newInstance(String url, String textLike) {
        NewJsBridgeWebViewFragment newFragment = new NewJsBridgeWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", textLike);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching removals happen in onDestroy, so the login listener and the event-bus
        // subscriptions live for the whole fragment lifetime.
        LoginManager.getInstance().addListener(mLoginListener);
        EventBusTool.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginManager.getInstance().removeListener(mLoginListener);
        // The H5 observer listener is added in onResume and removed only here.
        H5ObserverManager.getInstance().removeListener(mH5ObserverListener);
        EventBusTool.unregister(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        fullScreenViewContainer = rootView.findViewById(R.id.fl_full_screen_container);
        llEmpty = rootView.findViewById(R.id.llEmpty);
        initEmptyView();
        resetBackBtnListener();
        resetCloseBtnListener();
        // The decor view's starting UI visibility flags are saved so stopFullScreenVideoMode can
        // restore them after immersive mode.
        mDefaultUiVisibilityOptions = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        mDecorView = getActivity().getWindow().getDecorView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showTitleBarBottomLine(false);
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        initData();
        setTextColor(AppContextUtils.getColor(R.color.main_text));
        return contentView;
    }

    @Override
    protected int initLayoutId() {
        // A true "ismain" argument selects the layout without a title bar; missing arguments fall
        // back to the title-bar layout.
        if (getArguments() != null && getArguments().getBoolean("ismain")) {
            return R.layout.lib_browser_no_titlebar;
        }
        return R.layout.lib_browser_titlebar;
    }

    @Override
    protected CommonJsCallback initCommonJsCallback() {
        return new JsBridgeCallback();
    }

    @Override
    protected void onClickRightButton(BaseRightButtonBean rightButton) {
        JsCaller.openUrl(mBaseActivity, rightButton.clickUrl);
    }

    @Override
    protected String initUrl() {
        if (getArguments() == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        String url = getArguments().getString("url");
        if (url != null) {
            if (url.startsWith("http")) {
                url = UrlUtils.decode(url);
                params = UrlUtils.parseParams(url);
                String hideNaviBar = params.get("hide_navi_bar");
                // Only the exact value "1" hides the bar. The null check covers a title bar that
                // is not inflated yet.
                if (!TextUtils.isEmpty(hideNaviBar) && TextUtils.equals(hideNaviBar, "1")) {
                    if (mTitleBar != null) {
                        mTitleBar.setVisibility(View.GONE);
                    }
                }
            } else {
                params = UrlUtils.parseParams(url);
            }
        } else {
            if (getActivity() != null) {
                params = UrlUtils.parseParams(getActivity().getIntent().getDataString());
            }
        }
        // An embedded url parameter always wins over the outer URL, whatever scheme the outer URL
        // has.
        if (params != null && params.containsKey("url")) {
            url = UrlUtils.decode(params.get("url"));
        }
        return url;
    }

    @Override
    protected void load(String reloadUrl) {
        // Stored before the empty check so the offline retry replays exactly what was last
        // requested.
        backupReloadUrl = reloadUrl;
        if (llEmpty != null) {//切换到没网络的页面
            if (!NetworkUtil2.isConnected(getContext())) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(reloadUrl)) {
            // The static data cookie carries the user's token: only the app's own hosts get it.
            if (BrowserCookieHelper.isOwnDomain(Uri.parse(reloadUrl).getHost())) {
                CookieUtil.setCookie(reloadUrl, getStaticDataCookie());
            }
            // The headers from CookieUtil are sent with the request itself, in addition to the
            // cookie store.
            mWebView.loadUrl(reloadUrl, CookieUtil.getCookieHeaders());
        }
        // Example: bgColor=ff6600 becomes "#ff6600". The title bar gets that colour, with the
        // white back icon and a white title. If Color.parseColor rejects the value it throws
        // before anything is restyled, and bcak is nulled so the progress bar uses the default
        // colour. An absent bgColor restores the white bar, the black icon and the default title
        // colour.
        String bcak = (String) UrlUtils.parseParams(reloadUrl).get("bgColor");

        if (!TextUtils.isEmpty(bcak)) {
            try {
                if (!bcak.startsWith("#")) {
                    bcak = "#" + bcak;
                }
                mTitleBar.setBackgroundColor(Color.parseColor(bcak));

                mBtnBack.setImageResource(R.drawable.lib_webview_back_white);
                mTvTitle.setTextColor(Color.WHITE);

            } catch (Exception e) {
                e.printStackTrace();
                bcak = null;
            }
        } else {
            mTitleBar.setBackgroundColor(Color.WHITE);
            mBtnBack.setImageResource(R.drawable.lib_webview_back_black);
            mTvTitle.setTextColor(getResources().getColor(R.color.webview_titlebar_title));
        }
        // The progress drawable has two layers: a transparent background and a ClipDrawable
        // clipped from the left. The progress level reveals the fill, which matches bgColor or
        // falls back to #ff222222.
        GradientDrawable back = new GradientDrawable();
        back.setColor(Color.parseColor("#00ffffff"));
        GradientDrawable front = new GradientDrawable();
        front.setColor(Color.parseColor(TextUtils.isEmpty(bcak) ? "#ff222222" : bcak));
        ClipDrawable clip = new ClipDrawable(front, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] layers = {back, clip};
        LayerDrawable mLayerDrawable = new LayerDrawable(layers);
        mProgressBar.setProgressDrawable(mLayerDrawable);

        // Third-party cookies can only be enabled per WebView from Lollipop on; older versions get
        // only global cookie acceptance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
    }

    /**
     * Runs from onCreateView after the base view is created. It captures the activity and builds
     * the intent factory before the first static-data snapshot.
     */
    protected void initData() {
        mBaseActivity = getActivity();
        mIntentFactory = new WebIntentFactory(this);
        initStaticData();
    }

    /**
     * Sets up the offline placeholder. A tap retries only while the network is connected; offline,
     * the view stays visible.
     */
    private void initEmptyView() {
        TextView textView = (TextView) llEmpty.findViewById(R.id.title);
        textView.setText(R.string.lib_interactive_no_net);

        ImageView imageView = (ImageView) llEmpty.findViewById(R.id.img);
        imageView.setImageResource(R.drawable.lib_interactive_no_net);

        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is consumed and no retry happens.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                if (NetworkUtil2.isConnected(getContext())) {
                    // If the WebView has no current URL (for example, the first load never
                    // started), the stored URL is loaded through load; otherwise the page is
                    // reloaded.
                    if (StringUtil.isEmpty(getCurrentUrl())) {
                        load(backupReloadUrl);
                    } else {
                        reload();
                    }
                    llEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onSetUpWebView() {
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //去掉底部滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        // The default encoding, geolocation, window opening by script and the appended user-agent
        // suffix apply to every page loaded in this WebView.
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // UA设置自定义
        mWebView.getSettings().setUserAgentString(
                mWebView.getSettings().getUserAgentString() + "//Cydetec/jinggong/"
                        + PackageUtil.getVersionName(getActivity()));
        // 放大缩小
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);

        // 适应手机屏幕
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        mWebView.getSettings().setUseWideViewPort(true);

        // 网络图片不加载
        mWebView.getSettings().setBlockNetworkImage(true);
        // 提升webview渲染等级
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Downloads are not handled inside the WebView. They are handed to any activity that can
        // view the URL, and an exception from startActivity, such as no handler, is only logged.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
                return true;
            } catch (Exception e) {
                ToastUtil2.toast("未安装微信， 请安装微信！ ");
                return true;
            }
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("wxsdk://pay")) {
            return new WxPayHandler().handlePayUrl(url);
        } else if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
            // Example: "tel:123" gives phone "123". A bare "tel:" gives an empty string and shows
            // a toast instead of dialling.
            String phone = url.substring(4, url.length());
            Logger.e("H5传递的手机号是：" + phone);
            if (!TextUtils.isEmpty(phone)) {
                PackageUtil.callPhone(getActivity(), phone);
            } else {
                ToastUtil2.toast("手机号为空");
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Does nothing without a container or a view. Otherwise it moves the video view into the
     * container, forces landscape with fullscreen window flags, hides the WebView and switches the
     * decor view to sticky immersive mode.
     */
    private void startFullScreenVideoMode(View view, WebChromeClient.CustomViewCallback callback) {
        if (fullScreenViewContainer == null || view == null) {
            return;
        }
        fullScreenView = view;
        fullScreenViewContainer.setVisibility(View.VISIBLE);
        fullScreenViewContainer.addView(view);
        fullScreenViewContainer.bringToFront();
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getActivity().getWindow()
                    .setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    );
        }
        // The flag and the callback are stored together; stopFullScreenVideoMode relies on both.
        isFullScreenVideoMode = true;
        fullScreenCallBack = callback;
        mWebView.setVisibility(View.GONE);
        mDecorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    /**
     * Needs the container, the callback and the view, so a second call returns early once the
     * callback is nulled. The callback is told the view is hidden before the layout is torn down.
     * Orientation is forced back to portrait, not to whatever it was before.
     */
    private void stopFullScreenVideoMode() {
        if (fullScreenViewContainer == null ||
                fullScreenCallBack == null || fullScreenView == null) {
            return;
        }
        isFullScreenVideoMode = false;
        fullScreenCallBack.onCustomViewHidden();
        fullScreenCallBack = null;
        fullScreenView.setVisibility(View.GONE);
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow()
                    .clearFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    );
        }
        fullScreenViewContainer.removeView(fullScreenView);
        fullScreenViewContainer.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        // Restores the flags saved in initView.
        mDecorView.setSystemUiVisibility(mDefaultUiVisibilityOptions);
    }

    /**
     * Set in initView and read by both fullscreen methods.
     */
    int mDefaultUiVisibilityOptions;
    View mDecorView;

    @Override
    protected WebChromeClient initWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                NewJsBridgeWebViewFragment.this.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return NewJsBridgeWebViewFragment.this.onJsAlert(view, url, message, result);
            }

            // Titles pushed by the page are ignored here; getWebTitle reads the title from the
            // back/forward list instead.
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                startFullScreenVideoMode(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // The fullscreen view is removed first, then the base client is notified.
                stopFullScreenVideoMode();
                super.onHideCustomView();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // "Deny" passes false for both allow and retain. "Allow" passes true for both, so
                // the WebView can keep the grant for that origin.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                ConfirmDialog.show(getContext(),
                        "位置信息",
                        origin + "允许获取您的地理位置信息吗？",
                        "不允许",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // As with the other dialog button, a return of 1 from the
                                // analytics bridge leaves the callback uninvoked and the dialog
                                // open.
                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i)) return;
                                callback.invoke(origin, false, false);
                                dialogInterface.dismiss();
                            }
                        },
                        "允许",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, i)) return;
                                callback.invoke(origin, true, true);
                                dialogInterface.dismiss();
                            }
                        }).show();
            }
        };
    }

    @Override
    protected void getWebTitle() {
        // Only a non-empty title on the current history entry replaces the text; otherwise the
        // previous title stays.
        WebHistoryItem item = mWebView.copyBackForwardList().getCurrentItem();
        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            mTvTitle.setText(item.getTitle());
        }
    }

    protected void initStaticData() {
        // Always uses the non-changed scheme. The result is replaced on every call, so it reflects
        // the current token, network state and location.
        mStaticData = JsonUtils2.toJson(getStaticData(getActivity(), false));
    }

    /**
     * Builds a fresh bean on each call from device, package, network, login and location state.
     * changeScheme only chooses between the two scheme strings. userId is the login ucid turned
     * into text. The phone number is filled only when user details exist. Latitude and longitude
     * go through getSafeLocationValue.
     */
    public static StaticDataBean getStaticData(Context context, boolean changeScheme) {
        StaticDataBean staticDataBean = new StaticDataBean();
        staticDataBean.deviceId = DeviceUtil.getDeviceID(context);
        staticDataBean.appVersion = PackageUtil.getAppVersion(context);
        staticDataBean.appVersionCode = PackageUtil.getAppVersionCode(context) + "";
        staticDataBean.network = NetworkUtil2.getNetworkState(context);
        if (changeScheme) {
            staticDataBean.scheme = "lianjiabeikejinggong";
        } else {
            staticDataBean.scheme = "beikejinggong";
        }
        staticDataBean.sysModel = SYS_MODEL;
        staticDataBean.sysVersion = "Android " + Build.VERSION.RELEASE;
        staticDataBean.appName = PackageUtil.getAppName();
        staticDataBean.accessToken = LoginManager.getInstance().getToken();
        staticDataBean.userInfo.setUserId(LoginManager.getInstance().getUcid() + "");
        UserDetailBean userDetail = LoginManager.getInstance().getUserDetail();
        if (userDetail != null) {
            staticDataBean.userInfo.setPhoneNumber(userDetail.phone);
        }
        staticDataBean.deviceInfo.ssid = SessionLifeCallback.SESSION_ID;
        staticDataBean.deviceInfo.udid = DeviceUtil.getDeviceID(MyApplication.getInstance());
        staticDataBean.deviceInfo.uuid = DeviceUtil.getUUID(MyApplication.getInstance());
        staticDataBean.extraData.latitude = PackageUtil.getSafeLocationValue(LocationManager2.getInstance().getLatitude());
        staticDataBean.extraData.longitude = PackageUtil.getSafeLocationValue(LocationManager2.getInstance().getLongitude());
        return staticDataBean;
    }

    /**
     * Rebuilds the snapshot before encoding so the cookie carries current login data. An empty
     * JSON yields "" rather than an empty cookie. The result has the form "staticData=<URL-encoded
     * JSON>", with raw JSON used if the encoding call throws.
     */
    private String getStaticDataCookie() {
        if (TextUtils.isEmpty(mStaticData)) {
            initStaticData();
        }
        if (TextUtils.isEmpty(mStaticData)) {
            return "";
        }
        initStaticData();
        String encode;
        try {
            encode = URLEncoder.encode(mStaticData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encode = mStaticData;
        }
        return "staticData=" + encode;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume; the matching removal happens in onDestroy.
        H5ObserverManager.getInstance().addListener(mH5ObserverListener);

        // The first call's result decides the outcome: only the string "true" leads to the real
        // onResume call with no arguments. Any other answer, including null, does nothing.
        JsCaller.callJs(JS_METHOD_ONRESUME, mWebView, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    JsCaller.callJs(mWebView, JS_METHOD_ONRESUME, (List) null);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same probe-then-call pattern as onResume, for the page's onPause function.
        JsCaller.callJs(JS_METHOD_ONPAUSE, mWebView, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    JsCaller.callJs(mWebView, JS_METHOD_ONPAUSE, (List) null);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a login token every result is ignored, including the file-chooser path.
        if (TextUtils.isEmpty(LoginManager.getInstance().getToken())) return;

        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                // -1 is Activity.RESULT_OK. A non-empty path is delivered as a file Uri, and the
                // return skips the null answer below.
                if (resultCode == -1 && data != null) {
                    String path = data.getStringExtra("data");
                    if (!TextUtils.isEmpty(path)) {
                        Uri uri = Uri.fromFile(new File(path));
                        if (mValueCallback != null) {
                            mValueCallback.onReceiveValue(uri);
                            return;
                        } else if (mValueCallback5 != null) {
                            mValueCallback5.onReceiveValue(new Uri[]{uri});
                            return;
                        }
                    }
                }
                // Cancelled or empty results still answer the pending chooser callback with null
                // and clear it. The WebView does not start another file chooser until the previous
                // callback has been answered.
                onReceiveValueCallBack();
                break;
            // Only resultCode 1004 is used. It rebuilds pathList from items with non-empty paths.
            // Other codes, or an empty list, leave the previous pathList as it was.
            case 2001:
                // image picker result
                if (data == null) return;
                if (resultCode == 1004) {
                    @SuppressWarnings("unchecked")
                    List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
                    int size = images.size();
                    if (size <= 0) return;
                    pathList = new ArrayList<>();
                    for (ImageItem imageItem : images) {
                        if (!TextUtils.isEmpty(imageItem.path)) pathList.add(imageItem.path);
                    }
                }
                break;
            // The current page is reloaded and the static data rebuilt for the bridge.
            case 4660:
                load(getCurrentUrl());
                initStaticData();
                break;
        }
    }

    /**
     * At most one callback is answered per call, the single-Uri form first, and it is nulled so it
     * cannot be answered twice.
     */
    private void onReceiveValueCallBack() {
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        } else if (mValueCallback5 != null) {
            mValueCallback5.onReceiveValue(null);
            mValueCallback5 = null;
        }
    }

    /**
     * Leaving fullscreen takes priority over navigation. Otherwise the page is asked through
     * handleNativeGoBack, and any answer other than "true" falls back to the base back handling.
     */
    @Override
    public void goBack() {
        if (isFullScreenVideoMode) {
            stopFullScreenVideoMode();
        } else {
            JsCaller.callJs(JS_METHOD_HANDLE_GO_BACK, mWebView, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if ("true".equals(value)) {
                        JsCaller.callJs(mWebView, JS_METHOD_HANDLE_GO_BACK, (List) null);
                    } else {
                        NewJsBridgeWebViewFragment.super.goBack();
                    }
                }
            });
        }
    }

    /**
     * Consumes every back key press, even when nothing navigates. Other keys are not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * The WebView's layout params are cast to RelativeLayout params, so the layout must keep it in
     * a RelativeLayout. Landscape hides the title bar and offsets the WebView by the status bar
     * height; portrait restores both.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTitleBar.setVisibility(View.GONE);
            params.setMargins(0, PhoneUtil.getStatusBarHeight(), 0, 0);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mTitleBar.setVisibility(View.VISIBLE);
            params.setMargins(0, 0, 0, 0);
        }
        mWebView.setLayoutParams(params);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Routes the title-bar back button through goBack, so fullscreen exit and the page's back
     * handler apply to it as well.
     */
    protected void resetBackBtnListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                goBack();
            }
        });
    }

    /**
     * The close button first probes handleNativeClose. Any answer other than "true" runs the base
     * class click handling for the same view.
     */
    protected void resetCloseBtnListener() {
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                JsCaller.callJs(JS_METHOD_HANDLE_CLOSE, mWebView, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if ("true".equals(value)) {
                            JsCaller.callJs(mWebView, JS_METHOD_HANDLE_CLOSE, (List) null);
                        } else {
                            NewJsBridgeWebViewFragment.super.onClick(view);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected WebViewClient initWebViewClient() {
        return new ErrorAwareWebViewClient();
    }

    /**
     * Shows the offline placeholder when a main-frame style error arrives through the legacy
     * onReceivedError. HTTP errors and page starts only reach the base client.
     */
    protected class ErrorAwareWebViewClient extends BaseWebViewFragment.BaseWebViewClient {
        protected ErrorAwareWebViewClient() {
            super();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (llEmpty != null) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedHttpError(final WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    protected void onPageFinished(final WebView view, String url, boolean doNativeAction) {
        super.onPageFinished(view, url, doNativeAction);
    }

    /**
     * Callbacks the bridge uses to ask native code for data and actions on behalf of the page.
     */
    private class JsBridgeCallback implements JsBridgeCallbackAdapter {
        @Override
        public String getStaticData() {
            return mStaticData;
        }

        /**
         * The modes "share_h5_icon", "share" and "share_green" all give the same share button; any
         * other mode gives no right button.
         */
        @Override
        public BaseRightButtonBean getRightButton(String actionMode) {
            switch (actionMode) {
                case "share_h5_icon":
                case "share":
                case "share_green":
                    return createShareButton();
                default:
                    return null;
            }
        }

        private BaseRightButtonBean createShareButton() {
            BaseRightButtonBean baseRightButtonBean = new BaseRightButtonBean();
            baseRightButtonBean.drawable = AppContextUtils.getDrawable(R.drawable.lib_browser_title_share_black);
            // Opens the share dialog with a fresh listener that has no custom data, so it shares
            // the base fragment's share data.
            baseRightButtonBean.action = new Runnable() {
                @Override
                public void run() {
                    ShareDialog shareDialog = new ShareDialog(
                            getActivity(), ShareType.getDefaultWebShare(),
                            new ShareActionListener()
                    );
                    shareDialog.show();
                }
            };
            return baseRightButtonBean;
        }

        /**
         * Page-supplied share data overrides the base data for this dialog only.
         */
        @Override
        public void share(BaseShareEntity shareEntity) {
            ShareActionListener listener = new ShareActionListener();
            listener.customShareData = shareEntity;
            ShareDialog shareDialog = new ShareDialog(
                    getActivity(), ShareType.getDefaultWebShare(),
                    listener
            );
            shareDialog.show();

        }

        @Override
        public void actionWithUrlInNative(String url) {
            JsCaller.openUrl(mBaseActivity, url, mWebView);
        }

        @Override
        public void closeWebInNative(String animation) {
            // The animation argument is ignored; the hosting activity is simply finished.
            mBaseActivity.finish();
        }

        @Override
        public void callAndBackInNative(String url, String params) {
            if (!TextUtils.isEmpty(url) && url.startsWith("beikejinggong://")) {
                String data = (String) UrlUtils.parseParams(url).get("data");
                UrlUtils.parseUrlInfo(url).hashCode();
            }
        }

        @Override
        public void setShareConfigInNative(String type) {

        }
    }

    /**
     * Maps the share type picked in the dialog to an action. Types without a case, and the WEIBO
     * and QQ branches, do nothing.
     */
    public class ShareActionListener implements ShareDialog.ShareListener {

        private BaseShareEntity customShareData;

        ShareActionListener() {
        }

        @Override
        public void onShare(Context context, ShareType shareType) {
            switch (shareType) {
                case WECHAT:
                    shareWechat();
                    break;
                case WECHAT_CIRCLE:
                    shareWechatCircle();
                    break;
                case WEIBO:
                    shareWeibo();
                    break;
                case QQ:
                    shareQq();
                    break;
                case SMS:
                    shareSms();
                    break;
                case COPY_LINK:
                    copyLink();
                    break;
            }
        }

        /**
         * The two targets differ only in the timeline flag and in the lianjiafrom value, which is
         * "wechat" or "timeline".
         */
        private void shareWechat() {
            shareWebPage(false);
        }

        private void shareWechatCircle() {
            shareWebPage(true);
        }

        private void shareWeibo() {
        }

        private void shareQq() {
        }

        /**
         * Sends the formatted SMS text through the intent factory built in initData.
         */
        private void shareSms() {
            mIntentFactory.sendSms(buildSmsContent(getShareData()));
        }

        private String buildSmsContent(BaseShareEntity shareData) {
            String url = appendFromParam(shareData.getWebUrl(), "lianjiafrom", "message");
            return PhoneUtil.getReleaseString(getString(R.string.house_sms_share_content),
                    new Object[]{shareData.getTitle(), PhoneUtil.trim(url)}).toString();
        }

        /**
         * A non-empty share image source takes precedence and shares only that image. In that case
         * the tagged URL is built but not used. Otherwise a web page is shared with the tagged
         * URL, title, description, image URL and optional mini-program id and path.
         */
        private void shareWebPage(boolean isSharePhoneCircle) {
            BaseShareEntity shareData = getShareData();
            String url;
            if (isSharePhoneCircle) {
                url = appendFromParam(shareData.getWebUrl(), "lianjiafrom", "timeline");
            } else {
                url = appendFromParam(shareData.getWebUrl(), "lianjiafrom", "wechat");
            }
            if (StringUtil.isNotEmpty(shareData.getShareImageSource())) {
                ShareHelper.shareImage(shareData.getShareImageSource(), isSharePhoneCircle);
            } else {
                String miniProgramId = shareData.getMiniProgramId();
                String miniProgramPath = shareData.getMiniProgramPath();

                ShareHelper.shareWebPage(url, shareData.getTitle(),
                        shareData.getDescription(),
                        shareData.getImageUrl(),
                        isSharePhoneCircle,
                        null, miniProgramId, miniProgramPath);
            }
        }

        /**
         * Copies the untagged webUrl and confirms with a toast.
         */
        private void copyLink() {
            BaseShareEntity shareData = getShareData();
            ClipboardManager cmb = (ClipboardManager) mBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(shareData.getWebUrl());
            ToastUtil2.toast(R.string.copy_success);
        }

        private String appendFromParam(String originUrl, String key, String value) {
            if (TextUtils.isEmpty(originUrl)) {
                return "";
            }
            Map<String, String> originMap = UrlUtils.parseParams(originUrl);
            String param = key + "=" + value;
            if (originMap == null || originMap.size() == 0) {
                return originUrl + "?" + param;
            }
            return originUrl + "&" + param;
        }

        /**
         * Custom data set by JsBridgeCallback.share wins; otherwise the base fragment's share data
         * is used.
         */
        public BaseShareEntity getShareData() {
            if (customShareData != null) {
                return customShareData;
            } else {
                return NewJsBridgeWebViewFragment.super.getShareData();
            }
        }
    }

    /**
     * Delivered on the main thread because it touches the WebView. It needs both a callback name
     * and a bean, and passes the bean's JSON as the single argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSelectFrameEvent(WebSelectFrameEvent event) {
        if (event == null || TextUtils.isEmpty(event.callback) || event.curHouseBean == null) {
            return;
        }
        List<String> data = new ArrayList<>();
        data.add(JsonUtils2.toJson(event.curHouseBean));
        JsCaller.callJs(mWebView, event.callback, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotificationEvent(WebNotificationEvent event) {
        if (event == null) {
            return;
        }
        execPostNotification(event.getParams());
    }

    /**
     * The "callback" parameter names the page function, defaulting to receiveNotification.
     * Arguments are name, then message, each only if non-empty. For example, name "a" with no
     * message gives ["a"]. An empty or null map sends nothing.
     */
    private void execPostNotification(Map<String, String> params) {
        if (CollectionUtil2.isEmpty(params)) {
            return;
        }

        final String message = params.get("message");
        final String name = params.get("name");
        final String callback = params.get("callback");
        JsCaller.callJs(TextUtils.isEmpty(callback) ? JS_METHOD_RECEIVE_NOTIFICATION : callback, mWebView, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    List<String> data = new ArrayList<>();
                    if (!TextUtils.isEmpty(name)) data.add(name);
                    if (!TextUtils.isEmpty(message)) data.add(message);
                    JsCaller.callJs(mWebView, TextUtils.isEmpty(callback) ? JS_METHOD_RECEIVE_NOTIFICATION : callback, data);
                }
            }
        });
    }

    /**
     * Runs the "js" parameter in the page as given, with no result callback.
     */
    private H5ObserverListener mH5ObserverListener = new H5ObserverListener() {
        @Override
        public void onEvent(Map<String, String> params) {
            String js = params.get("js");
            JsCaller.callJs(mWebView, js, (ValueCallback) null);
        }
    };

    public boolean isStartingUpload() {
        return isStartingUpload;
    }

    public void setStartingUpload(boolean startingUpload) {
        isStartingUpload = startingUpload;
    }

    public List<String> getPathList() {
        return pathList;
    }

    /**
     * Sets the upload flag before handing the current pathList to the upload manager. Only
     * setStartingUpload clears the flag.
     */
    public void uploadPhoto() {
        isStartingUpload = true;
        ImagePickerManager.getInstance().upload(pathList);
    }

    /**
     * Empties the list before nulling it, so callers still holding a reference from getPathList
     * see an empty list.
     */
    public void clearPathList() {
        if (pathList != null) {
            pathList.clear();
            pathList = null;
        }
    }
}
