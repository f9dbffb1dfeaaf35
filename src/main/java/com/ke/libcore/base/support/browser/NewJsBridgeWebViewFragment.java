/*
 * Hosts an H5 page in a WebView with a native title bar and a JavaScript bridge. Fragment
 * arguments and the URL's own query keys (url, ismain, hide_navi_bar, immersive, bgColor,
 * isnormal) choose the layout, and load() uses them to style the title bar, status bar and
 * progress bar. Pages reach native code through JsBridge for static data, share buttons, routing,
 * login and closing. Native code calls into the page only after RouteNavigator.checkJsMethodExists
 * reports that the named JS function exists. Scroll reports from H5ObserverManager fade an
 * immersive title bar, while login results, EventBus events and activity results feed JS
 * callbacks, reloads and the upload paths. Listeners registered in onCreate and onResume are
 * removed in onDestroy.
 */
package com.ke.libcore.base.support.browser;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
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

import com.google.gson.reflect.TypeToken;
import com.homelink.ljpermission.a_2;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.R;
import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.base.support.event.WebSelectFrameEvent;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.NetworkUtil2;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.core.util.StatusBarUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.core.util.WxPayHandler;
import com.ke.libcore.support.browser.BaseWebViewFragment;
import com.ke.libcore.support.browser.ImmersiveImageView;
import com.ke.libcore.support.browser.ImmersiveTextView;
import com.ke.libcore.support.browser.RightIconTextButton;
import com.ke.libcore.support.browser.WithTitleBarWebViewFragment;
import com.ke.libcore.support.browser.bridge.CommonJsCallback;
import com.ke.libcore.support.browser.bridge.NativeBridge;
import com.ke.libcore.support.browser.impl.WebIntentFactory;
import com.ke.libcore.support.browser.intent.IntentFactory;
import com.ke.libcore.support.browser.observer.H5ObserverListener;
import com.ke.libcore.support.browser.observer.H5ObserverManager;
import com.ke.libcore.support.browser.image.ImageLoader;
import com.ke.libcore.support.report.ErrorReporter;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.ke.libcore.support.imagepicker.PhotoManager;
import com.ke.libcore.support.imagepicker.bean.ImageItem;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.browser.BaseRightButtonBean;
import com.ke.libcore.support.net.bean.browser.StaticDataBean;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.photo.UriPathResolver;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareHelper;
import com.ke.libcore.support.share.ShareType;
import com.ke.libcore.support.video.VideoUploader;
import com.ke.skel.extension.StringValidatorsKt;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds on WithTitleBarWebViewFragment, whose mWebView, mTitleBar, mBtnBack, mTvTitle,
 * mProgressBar and mActivity this class styles and drives. Create it through newInstance so that
 * the url argument is set.
 */
public class NewJsBridgeWebViewFragment extends WithTitleBarWebViewFragment {
    private static final String TAG = "NewJsBridgeWebViewFragm";
    public static final String SYS_MODEL = "android";

    /**
     * A successful REQUEST_CODE_TAKE_PHOTO result hands the captured image to whichever file
     * chooser callback is pending. REQUEST_CODE_CLOSEWEBVIEW with RESULT_OK finishes the host
     * activity instead.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 2000;
    public static final int REQUEST_CODE_CLOSEWEBVIEW = 2002;

    /**
     * Names of JS functions the page may define. Each is looked up with checkJsMethodExists before
     * it is called. For back and close, a page that lacks the function keeps the native behaviour;
     * for resume, pause and notifications, the call is simply skipped.
     */
    protected final String JS_METHOD_HANDLE_CLOSE = "handleNativeClose";
    protected final String JS_METHOD_HANDLE_GO_BACK = "handleNativeGoBack";
    protected final String JS_METHOD_ONRESUME = "onResume";
    protected final String JS_METHOD_ONPAUSE = "onPause";
    protected final String JS_METHOD_RECEIVE_NOTIFICATION = "receiveNotification";

    /**
     * 标题栏的样式
     */
    private static final int STYLE_WHITE = 1; //白色背景——黑色文字
    private static final int STYLE_TRANSPARENT = 2; //透明背景（沉浸式）+ 白色文字

    //分享H5响应按钮的id
    private static final String SHARE_RIGHT_BUTTON = "nav_btn_black_share_nor";

    /**
     * 页面加载完成后需要回调给H5的方法名
     */
    private String mInvokeCallback;

    /**
     * 传给H5的静态数据(JSON)
     */
    private String mStaticData;
    /**
     * Built in initData; ShareCallback uses it to send the SMS share text.
     */
    private IntentFactory mIntentFactory;

    /**
     * No-network view. load() shows it when offline and onReceivedError shows it on a load error;
     * its own click handler hides it again once a retry has started.
     */
    private LinearLayout llEmpty;

    private Activity mBaseActivity;
    /**
     * File chooser callbacks, one for a single Uri and one for a Uri array. onActivityResult
     * serves the first non-null one, and onReceiveValueCallBack answers it with null and clears
     * it.
     */
    private ValueCallback<Uri> mValueCallback;
    private ValueCallback<Uri[]> mValueCallback5;

    /**
     * 图片选择相关
     */
    private List<String> pathList;

    /**
     * 本地视频上传相关
     */
    private String videoPath;

    /**
     * Scroll distance at which the immersive title bar becomes fully opaque. onScroll divides by
     * it, so a scroll of 75 gives a ratio of 0.5.
     */
    private static final int MAX_HEIGHT_VALUE = 150;
    /**
     * isImmersive is set by load() from immersive=true and gates every updateTitleStyle call.
     * isStartingUpload is raised by uploadPhoto and uploadVideo and lowered only through
     * setStartingUpload.
     */
    private boolean isImmersive;
    private boolean isStartingUpload;
    /**
     * Spacer view of status-bar height. load() shows it when the URL sets no bgColor, no immersive
     * flag, and isnormal is not true; it is hidden again when the screen turns to portrait.
     */
    private View holderView;

    View mTopView;
    private View titleBg;
    private View titleCover;
    /**
     * Title bar height in immersive mode: 49dp converted to pixels plus the status bar height,
     * computed in onCreate.
     */
    private int topHeight;
    // 无网重试时重新加载用
    private String backupReloadUrl;

    // 全屏播放相关
    WebChromeClient.CustomViewCallback fullScreenCallBack;
    /**
     * Player view handed over by onShowCustomView. It sits in fullScreenViewContainer only while
     * isFullScreenVideoMode is true.
     */
    private View fullScreenView;
    private FrameLayout fullScreenViewContainer;
    View mDecorView;
    /**
     * System UI flags read in initView before any full-screen change, so that
     * stopFullScreenVideoMode can put the decor view back exactly as it was.
     */
    int mDefaultUiVisibilityOptions;
    private boolean isFullScreenVideoMode = false;

    /**
     * Records which status bar treatment onScroll last applied. Because of it, the StatusBarHelper
     * calls run only when the scroll ratio crosses 0.6, not on every scroll event. updateStatusBar
     * sets it when a page enters immersive mode.
     */
    private boolean isStatusBarTransparent = false;

    // 登录后回调给H5的方法名
    private String mLoginCallback = "";
    /**
     * True only while a login callback name is pending. Both fields are set or cleared together by
     * JsBridge.actionWithUrlInNative and read by the two login listeners.
     */
    private boolean needLoginCallback = false;

    /**
     * Installs the image loader used for the title bar's right buttons. Values starting with http
     * are fetched with LJImageLoader, the share button id maps to the bundled black share icon,
     * and any other value leaves the ImageView unchanged.
     */
    public NewJsBridgeWebViewFragment() {
        setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, ImageView imageView, String url) {
                if (url.startsWith("http")) {
                    LJImageLoader.with(NewJsBridgeWebViewFragment.this.getActivity()).url(url).into(imageView);
                } else if (url.equals(SHARE_RIGHT_BUTTON)) {
                    imageView.setImageDrawable(AppContextUtils.getDrawable(R.drawable.lib_browser_title_share_black));
                }
            }
        });
    }

    /**
     * Stores the url under "url" and the title under "name". For an http URL, initUrl later
     * appends every argument except url as a query parameter, so "name" ends up in the loaded URL
     * too.
     */
    public static NewJsBridgeWebViewFragment newInstance(String url, String title) {
        NewJsBridgeWebViewFragment instance = new NewJsBridgeWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("name", title);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topHeight = AppContextUtils.dip2px(mActivity, 49) + StatusBarUtils.getStatusBarHeight(getActivity()); // 沉浸式导航栏高度
        // The login listeners and the EventBus registration made here are undone in onDestroy.
        // mLoginListener reacts to login responses and mLoginCallbackListener to a cancelled
        // login.
        LoginManager.getInstance().addLoginStateListener(mLoginListener);
        LoginManager.getInstance().addLoginCallback(mLoginCallbackListener);
        EventBusTool.register(this);
    }

    /**
     * 初始化视图
     *
     * @param view 主view
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        //全屏播放相关
        fullScreenViewContainer = (FrameLayout) view.findViewById(R.id.fl_full_screen_container);
        holderView = view.findViewById(R.id.holderview);
        llEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        // The top view, title background and title cover are looked up only when ismain is false.
        // For the no-title-bar layout they stay null, and every later use of them checks for null.
        if (null != getArguments() && !getArguments().getBoolean("ismain")) {
            mTopView = view.findViewById(R.id.top_view);
            titleBg = view.findViewById(R.id.title_bar_bg);
            titleCover = view.findViewById(R.id.title_bar_cover);
        }
        // initEmptyView dereferences llEmpty, so the chosen layout must contain R.id.llEmpty.
        initEmptyView();

        // 重新添加返回、关闭按钮的listener
        resetBackBtnListener();
        resetCloseBtnListener();
        //add for "全屏播放"
        mDefaultUiVisibilityOptions = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        mDecorView = getActivity().getWindow().getDecorView();
    }

    /**
     * Fills the no-network view with its text and icon, shows the refresh button, and turns the
     * whole view into a retry button.
     */
    private void initEmptyView() {
        TextView tvTitle = (TextView) llEmpty.findViewById(R.id.title);
        tvTitle.setText(R.string.lib_interactive_no_net);
        ImageView icon = (ImageView) llEmpty.findViewById(R.id.img);
        icon.setImageResource(R.drawable.lib_interactive_no_net);
        llEmpty.findViewById(R.id.btn_refresh).setVisibility(View.VISIBLE);
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the analytics bridge returns 1, the click ends without a retry.
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                    return;
                }

                // While the device is still offline, the click does nothing and the empty view
                // stays visible.
                if (!NetworkUtil2.isConnected(getContext())) {
                    return;
                }
                // If the WebView never got a URL, for example because the first load happened
                // offline, the retry loads the URL last passed to load(); otherwise it reloads the
                // current page.
                if (StringUtil.isEmpty(getCurrentUrl())) {
                    load(backupReloadUrl);
                } else {
                    reload();
                }

                llEmpty.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Init the webview layout according to the subclass
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showTitleBarBottomLine(false);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initData runs after super.onCreateView. It reads getActivity and builds the static data
        // JSON that load() later turns into a cookie.
        initData();
        setTextColor(AppContextUtils.getColor(R.color.main_text));

        // Registers this WebView with RouteNavigator; onDestroy removes it again.
        RouteNavigator.addWebView(mWebView);

        return view;
    }

    public void initData() {
        mBaseActivity = getActivity();
        mIntentFactory = new WebIntentFactory(this);
        initStaticData();
    }

    @Override
    public int initLayoutId() {
        // ismain true selects the layout without a title bar. A missing arguments bundle counts as
        // false and selects the title bar layout.
        int layoutId = 0;
        if (null != getArguments() && getArguments().getBoolean("ismain")) {
            layoutId = R.layout.lib_browser_no_titlebar;
        } else {
            layoutId = R.layout.lib_browser_titlebar;
        }
        return layoutId;
    }

    /**
     * Init a common js callback for API
     */
    @Override
    public CommonJsCallback initCommonJsCallback() {
        // Supplies the JsBridge below as this fragment's CommonJsCallback.
        return new JsBridge();
    }

    @Override
    public void onClickRightButton(BaseRightButtonBean bean) {
        // Right button clicks route the button's clickUrl through RouteNavigator, with this
        // WebView attached.
        RouteNavigator.openSchemeWithView(mBaseActivity, bean.clickUrl, mWebView);
    }

    /**
     * 要加载的URL
     */
    @Override
    @SuppressWarnings("unchecked")
    public String initUrl() {
        // Without an arguments bundle there is no URL to load, and null is returned.
        if (null == getArguments()) {
            return null;
        }

        Map<String, String> params = new HashMap<>(16);

        String url = getArguments().getString("url");
        boolean startWithHttp = false;
        if (url != null) {
            startWithHttp = url.startsWith("http");
            // For an http URL, the method decodes it, appends every other argument as a query
            // parameter, and hides the title bar when hide_navi_bar equals 1.
            if (startWithHttp) {
                url = StringUtil2.appendParams(StringUtil2.decode(url), getParamsArguments());
                params = StringUtil2.parseParams(url);
                String hideNaviBar = params.get("hide_navi_bar");
                if (!TextUtils.isEmpty(hideNaviBar) && TextUtils.equals(hideNaviBar, "1")) {
                    if (mTitleBar != null) {
                        mTitleBar.setVisibility(View.GONE);
                    }
                }
            } else {
                params = StringUtil2.parseParams(url);
            }
        } else {
            // With no url argument, the activity intent's data string is parsed instead, so a deep
            // link can carry the page address.
            if (getActivity() != null) {
                params = StringUtil2.parseParams(getActivity().getIntent().getDataString());
            }
        }
        // A url query parameter takes precedence over the argument itself. An argument whose query
        // contains url=<encoded page> loads the decoded inner page, not the wrapper URL.
        if (params != null && params.containsKey("url")) {
            return StringUtil2.decode(params.get("url"));
        } else {
            return url;
        }
    }

    /**
     * 除url以外的所有参数
     */
    private Map<String, String> getParamsArguments() {
        Map<String, String> params = new HashMap<>(16);
        Bundle bundle = getArguments();
        if (null != bundle) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                if (!"url".equals(key)) {
                    // Bundle.getString returns null for values that are not strings, so a flag
                    // such as ismain is copied with a null value.
                    params.put(key, bundle.getString(key));
                }
            }
        }
        return params;
    }

    @Override
    public void load(String url) {
        Logger.e(TAG, "当前加载的url是：" + url);
        // Stored even when the load fails, so the empty view's retry can use it while
        // getCurrentUrl is still empty.
        backupReloadUrl = url;
        if (null != llEmpty) {
            if (!NetworkUtil2.isConnected(getContext())) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);
            }
        }

        // Cookies are synced for this URL before loading, including the URL-encoded staticData
        // cookie, so the very first request already carries them.
        if (!TextUtils.isEmpty(url)) {
            BrowserCookieHelper.syncCookies(url, getStaticDataCookie());
            mWebView.loadUrl(url, BrowserCookieHelper.getRequestHeaders());
        }

        // The rest of the method styles the page chrome from the URL's own query. immersive=true
        // lays a transparent title bar over the content; otherwise bgColor picks the bar's colour.
        Map<String, String> params = StringUtil2.parseParams(url);
        String bgColor = params.get("bgColor");
        String immersive = params.get("immersive");
        if (!TextUtils.isEmpty(immersive) && "true".equals(immersive)) { // 沉浸式
            // In the title bar layout, the title bar, its background and its cover are resized to
            // topHeight so that together they also cover the status bar area.
            if (null != getArguments() && !getArguments().getBoolean("ismain")) {
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mTitleBar.getLayoutParams();
                params1.height = topHeight;
                mTitleBar.setLayoutParams(params1);
                if (titleBg != null) {
                    titleBg.setLayoutParams(params1);
                }
                if (titleCover != null) {
                    titleCover.setLayoutParams(params1);
                }
            }
            if (mTopView != null) {
                mTopView.setVisibility(View.GONE);
            }
            if (titleBg != null) {
                // The title background starts fully transparent; onScroll raises its alpha as the
                // scroll ratio grows.
                titleBg.setAlpha(0);
            }
            isImmersive = true;

            // isImmersive must be true before updateTitleStyle runs, because that method returns
            // early otherwise. The starting state is the transparent style at full alpha.
            updateStatusBar();
            updateTitleStyle(STYLE_TRANSPARENT, 1);
        } else {
            if (titleCover != null) {
                titleCover.setVisibility(View.GONE);
            }
            if (mTopView != null) {
                mTopView.setVisibility(View.VISIBLE);
            }
            isImmersive = false;
            // An empty bgColor, or plain white in either case, gives a white title bar with dark
            // status bar icons, a black back arrow and the standard title colour.
            if (TextUtils.isEmpty(bgColor) || TextUtils.equals(bgColor, "#FFFFFF")
                    || TextUtils.equals(bgColor, "#ffffff")) {
                setStatusBarColor(Color.WHITE);
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                mTitleBar.setBackgroundColor(Color.WHITE);
                mBtnBack.setImageResource(R.drawable.lib_webview_back_black);
                mTvTitle.setTextColor(getResources().getColor(R.color.webview_titlebar_title));
            } else {
                // Any other value gets a leading # when missing, so bgColor=3072F6 becomes
                // #3072F6. An unparsable value is reported and the bars keep their colours, but
                // the back arrow and the title still turn white.
                try {
                    if (!bgColor.startsWith("#")) {
                        bgColor = "#" + bgColor;
                    }

                    try {
                        int color = Color.parseColor(bgColor);
                        mTitleBar.setBackgroundColor(color);
                        setStatusBarColor(color);

                    } catch (Exception e) {
                        Map<String, String> map = new HashMap<>();
                        map.put("url", url);
                        map.put("Exception msg:", JsonUtils2.toJsonStr(e.toString()));
                        ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/NewJsBridgeWebViewFragm"
                                , "titleBar bgColor解析异常"
                                , JsonUtils2.toJsonStr(map));
                        e.printStackTrace();
                    }
                    mBtnBack.setImageResource(R.drawable.lib_webview_back_white);
                    mTvTitle.setTextColor(Color.WHITE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // With neither bgColor nor immersive set, and unless isnormal=true, the status bar turns
        // white and holderView is sized to the status bar height to keep the page below it. The
        // title bar is white in both cases.
        if (TextUtils.isEmpty(bgColor) && TextUtils.isEmpty(immersive)) {
            String isnormal = params.get("isnormal");
            if (TextUtils.isEmpty(isnormal) || !TextUtils.equals(isnormal, "true")) {
                new StatusBarHelper(mActivity).setStatusBarWhite();
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holderView.getLayoutParams();
                params1.height = statusBarHeight;
                holderView.setLayoutParams(params1);
                holderView.setVisibility(View.VISIBLE); // 占位
            }
            mTitleBar.setBackgroundColor(Color.WHITE);
        }
        //设置progressBar的颜色
        try {
            // The progress drawable is a transparent layer under a horizontal ClipDrawable with
            // gravity 3 (Gravity.LEFT), so the bar fills from the left. It uses bgColor, or
            // #ff222222 when bgColor is empty. A bad bgColor can fail here on its own, so this
            // step is caught and reported separately.
            GradientDrawable mDrawable = new GradientDrawable();
            mDrawable.setColor(Color.parseColor("#00ffffff"));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(TextUtils.isEmpty(bgColor) ? "#ff222222" : bgColor));
            ClipDrawable clipDrawable = new ClipDrawable(gradientDrawable, 3, ClipDrawable.HORIZONTAL);
            Drawable[] drawableArr = {mDrawable, clipDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
            mProgressBar.setProgressDrawable(layerDrawable);
        } catch (Exception e) {
            Map<String, String> map = new HashMap<>();
            map.put("url", url);
            map.put("Exception msg:", JsonUtils2.toJsonStr(e.toString()));
            ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/NewJsBridgeWebViewFragm"
                    , "progressBar bgColor解析异常"
                    , JsonUtils2.toJsonStr(map));
            e.printStackTrace();
        }
        // This WebView accepts cookies; on Lollipop and later, third-party cookies are accepted as
        // well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(int color) {
        // After the fragment is detached, getActivity can be null, so the window is left alone.
        if (isDetached()) {
            return;
        }
        Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the translucent flag and letting the window draw the system bar background
            // are what make setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);//设置颜色
        }
    }

    /**
     * Only the title bar layout switches to a transparent status bar with white icons; ismain
     * pages keep theirs.
     */
    private void updateStatusBar() {
        if (null != getArguments() && !getArguments().getBoolean("ismain")) {
            isStatusBarTransparent = true;
            initStatusBar();
        }
    }

    private void initStatusBar() {
        StatusBarHelper statusBarHelper = new StatusBarHelper(mActivity);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();
    }

    /**
     * percent becomes the alpha of the back button and the right buttons. Non-immersive pages keep
     * the style that load() set.
     */
    private void updateTitleStyle(int style, float percent) {
        if (!isImmersive) { // 如果当前不是沉浸式
            return; // 不需要更新状态栏、返回按钮/关闭按钮样式
        }
        switch (style) {
            case STYLE_WHITE:
                updateWhiteStyle(percent);
                break;
            case STYLE_TRANSPARENT:
                updateTransStyle(percent);
                break;
        }
    }

    /**
     * Opaque state. Right buttons reload their normal imageUrl. Text buttons use textHexColor when
     * it starts with #, and black otherwise. The cover is hidden, and the title and back arrow
     * turn black at the given alpha.
     */
    private void updateWhiteStyle(float alpha) {
            for (int i = 0; i < mRightButtonContainer.getChildCount(); i++) {
                View rightButton = mRightButtonContainer.getChildAt(i);
                if (rightButton instanceof ImmersiveImageView) {
                    ImmersiveImageView imageView = (ImmersiveImageView) rightButton;
                    mImageLoader.displayImage(mActivity, imageView, imageView.imageUrl);
                    rightButton.setAlpha(alpha);
                } else if (rightButton instanceof RightIconTextButton) {
                    RightIconTextButton button = (RightIconTextButton) rightButton;
                    ImmersiveImageView imageView = button.getImmersiveImageView();
                    if (imageView != null) {
                        mImageLoader.displayImage(mActivity, imageView, imageView.imageUrl);
                        imageView.setAlpha(alpha);
                    }
                    ImmersiveTextView textView = button.getImmersiveTextView();
                    if (textView != null) {
                        if (!TextUtils.isEmpty(textView.textHexColor) && textView.textHexColor.startsWith("#")) {
                            try {
                                textView.setTextColor(Color.parseColor(textView.textHexColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.black));
                        }
                        textView.setAlpha(alpha);
                    }
                }
            }
            if (titleCover != null) {
                titleCover.setVisibility(View.GONE);
            }
            mTvTitle.setAlpha(alpha);
            mBtnBack.setAlpha(alpha);
            mTvTitle.setTextColor(getResources().getColor(R.color.black));
            mBtnBack.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.lib_webview_back_black));
    }

    /**
     * Transparent state. Right buttons use transImageUrl, and text buttons use immersiveTextColor,
     * falling back to white. The cover is shown, the title is hidden with alpha 0, and only the
     * white back arrow fades with alpha.
     */
    private void updateTransStyle(float alpha) {
            for (int i = 0; i < mRightButtonContainer.getChildCount(); i++) {
                View rightButton = mRightButtonContainer.getChildAt(i);
                if (rightButton instanceof ImmersiveImageView) {
                    ImmersiveImageView imageView = (ImmersiveImageView) rightButton;
                    mImageLoader.displayImage(mActivity, imageView, imageView.transImageUrl);
                    rightButton.setAlpha(alpha);
                } else if (rightButton instanceof RightIconTextButton) {
                    RightIconTextButton button = (RightIconTextButton) rightButton;
                    ImmersiveImageView imageView = button.getImmersiveImageView();
                    if (imageView != null) {
                        mImageLoader.displayImage(mActivity, imageView, imageView.transImageUrl);
                        imageView.setAlpha(alpha);
                    }
                    ImmersiveTextView textView = button.getImmersiveTextView();
                    if (textView != null) {
                        if (!TextUtils.isEmpty(textView.immersiveTextColor) && textView.immersiveTextColor.startsWith("#")) {
                            try {
                                textView.setTextColor(Color.parseColor(textView.immersiveTextColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            textView.setTextColor(Color.WHITE);
                        }
                        textView.setAlpha(alpha);
                    }
                }
            }

            if (titleCover != null) {
                titleCover.setVisibility(View.VISIBLE);
            }
            mTvTitle.setAlpha(0);
            mBtnBack.setAlpha(alpha);
            mTvTitle.setTextColor(getResources().getColor(R.color.white));
            mBtnBack.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.lib_webview_back_white));
    }


    @Override
    public void onSetUpWebView() {
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");

        //告诉WebView启用Geolocation API
        mWebView.getSettings().setGeolocationEnabled(true);

        //允许JS自动打开窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // The default user agent gets "/" + AppConfig.getUaFe() + "/" + the app's version name
        // appended.
        String UserAgent = mWebView.getSettings().getUserAgentString() + "/" + AppConfig.getUaFe() + "/" + PackageUtil.getVersionName(getActivity());
        mWebView.getSettings().setUserAgentString(UserAgent);

        //设置支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //设置是否启用内置缩放控件
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        mWebView.getSettings().setUseWideViewPort(true);
        //设置是否禁止从网络下载图片
        mWebView.getSettings().setBlockNetworkImage(true);
        //提高渲染优先级
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Downloads are not handled inside the WebView. The URL is handed to any app that can view
        // it; when no such app exists, the exception is printed and nothing else happens.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String uri, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri _uri = Uri.parse(uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, _uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Payment URLs are opened by an external app. If starting it throws, a toast asks the user
        // to install WeChat, and false lets the WebView handle the URL itself.
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
                return true;
            } catch (Exception e) {
                ToastUtil2.toast("未安装微信， 请安装微信！ ");
                return false;
            }
        } else if (url.startsWith("wxsdk://pay")) {
            return new WxPayHandler().handlePayUrl(url);
        } else if (url.startsWith("tel:")) {
            // tel:12345 yields 12345, which is dialled; a bare tel: shows an empty-number toast.
            // Both cases are consumed by returning true.
            String phoneStr = url.substring(4, url.length());
            Logger.e("H5传递的手机号是：" + phoneStr);
            if (!TextUtils.isEmpty(phoneStr)) {
                PackageUtil.callPhone(getActivity(), phoneStr);
            } else {
                ToastUtil2.toast("手机号为空");
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 设置全屏视频播放
     * 播放视频时隐藏标题栏 横屏
     */
    private void startFullScreenVideoMode(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // Without a container or a view there is nothing to show full screen, and no state
        // changes.
        if (null == fullScreenViewContainer || null == view) {
            return;
        }
        fullScreenView = view;
        fullScreenViewContainer.setVisibility(View.VISIBLE);
        fullScreenViewContainer.addView(view);
        fullScreenViewContainer.bringToFront();
        if (null != getActivity()) {
            // Landscape orientation, the full-screen window flag and the immersive sticky UI flags
            // are applied while the WebView is hidden. fullScreenCallBack is kept so the player
            // can be told when it is hidden.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        isFullScreenVideoMode = true;
        fullScreenCallBack = customViewCallback;
        mWebView.setVisibility(View.GONE);
        this.mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 退出全屏视频播放
     */
    private void stopFullScreenVideoMode() {
        // Acts only after a successful startFullScreenVideoMode, because all three references are
        // set there. Both goBack and onHideCustomView call it.
        if (null == fullScreenViewContainer || null == fullScreenCallBack || null == fullScreenView) {
            return;
        }
        isFullScreenVideoMode = false;
        // The callback is cleared after use, so a second call stops at the guard above.
        fullScreenCallBack.onCustomViewHidden();
        fullScreenCallBack = null;
        fullScreenView.setVisibility(View.GONE);
        if (null != getActivity()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullScreenViewContainer.removeView(fullScreenView);
        fullScreenViewContainer.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        this.mDecorView.setSystemUiVisibility(mDefaultUiVisibilityOptions);
    }

    @Override
    public WebChromeClient initWebChromeClient() {

        return new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress updates and JS alerts are forwarded to the fragment's own handlers.
                // onReceivedTitle is empty because the title is read in getWebTitle.
                NewJsBridgeWebViewFragment.this.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return NewJsBridgeWebViewFragment.this.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                NewJsBridgeWebViewFragment.this.startFullScreenVideoMode(view, callback);
            }

            @Override
            public void onHideCustomView() {
                //退出全屏播放
                NewJsBridgeWebViewFragment.this.stopFullScreenVideoMode();
                super.onHideCustomView();
            }

            // The super call runs first, and the dialog then answers the callback. Deny passes
            // allow=false and retain=false; allow passes true for both, so the WebView keeps the
            // grant for that origin.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                ConfirmDialog.create(NewJsBridgeWebViewFragment.this.getContext(), "位置信息", origin + "允许获取您的地理位置信息吗？"
                        , "不允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if(AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1) {
                                    return;
                                }

                                callback.invoke(origin, false, false);
                                dialog.dismiss();
                            }
                        }, "允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if(AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1) {
                                    return;
                                }

                                callback.invoke(origin, true, true);
                                dialog.dismiss();
                            }
                        }).show();
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                //支持H5媒体权限

                if (request.getResources() == null) {
                    // Requests without a resources array go to the default handling.
                    super.onPermissionRequest(request);
                    return;
                }
                handlePermissionRequest(request);
            }

            // Maps WebView resources to runtime permissions: AUDIO_CAPTURE to RECORD_AUDIO and
            // VIDEO_CAPTURE to CAMERA. The prompt text depends on which of the two were requested.
            // If neither was requested, the request falls back to the default handling, which
            // denies it.
            private void handlePermissionRequest(PermissionRequest request) {
                // 根据不同请求，弹出对应文字提示
                ArrayList<String> jobPermissions = new ArrayList<>();
                String[] resources = request.getResources();
                boolean isAudio = false;
                boolean isVideo = false;
                for (String r : resources) {
                    if (TextUtils.equals(r, "android.webkit.resource.AUDIO_CAPTURE")) {
                        jobPermissions.add(Manifest.permission.RECORD_AUDIO);
                        isAudio = true;
                    } else if (TextUtils.equals(r, "android.webkit.resource.VIDEO_CAPTURE")) {
                        jobPermissions.add(Manifest.permission.CAMERA);
                        isVideo = true;
                    }
                }
                int promptText = 0;
                if (isAudio && isVideo) {
                    promptText = R.string.request_camera_microphone_permission;
                } else if (isAudio) {
                    promptText = R.string.request_microphone_permission;
                } else if (isVideo) {
                    promptText = R.string.request_camera_permission;
                }

                if (promptText > 0) {
                    // The prompt string is formatted with the requesting origin. Deny rejects the
                    // WebView request; agree asks for the mapped runtime permissions.
                    ConfirmDialog
                            .create(mActivity, getString(promptText, request.getOrigin().toString())
                                    , NewJsBridgeWebViewFragment.this.getString(R.string.deny)
                                    , (dialog, which) -> denyRequest(request, dialog, which)
                                    , NewJsBridgeWebViewFragment.this.getString(R.string.agree)
                                    , (dialog, which) -> requestRuntimePermissions(jobPermissions, request, dialog, which))
                            .show();
                } else {
                    super.onPermissionRequest(request);
                }
            }

            private void denyRequest(PermissionRequest request, DialogInterface dialog, int which) {
                dialog.dismiss();
                request.deny();
            }

            private void requestRuntimePermissions(ArrayList<String> jobPermissions, PermissionRequest request, DialogInterface dialog, int which) {
                dialog.dismiss();
                // The mapped permissions are requested through a_2, and the outcome is routed to
                // onPermissionResult.
                a_2.c(mActivity)
                        .h(jobPermissions)
                        .a((granted, deniedPermission) -> onPermissionResult(request, granted, deniedPermission))
                        .begin();
            }

            private void onPermissionResult(PermissionRequest request, List<String> granted, List<String> deniedPermission) {
                // If any permission was denied, the request stays pending until the user chooses:
                // cancel denies it, while the settings button opens settings through a_2.ae
                // without answering the request. If nothing was denied, every resource the page
                // asked for is granted.
                if (deniedPermission != null && deniedPermission.size() > 0) {
                    // 有被拒绝的权限，弹框提示去设置中开启
                    ConfirmDialog
                            .create(mActivity, "请到设置中开启权限", "取消"
                                    , (dialog, which) -> cancelSettingsPrompt(request, dialog, which)
                                    , "去设置"
                                    , (dialog, which) -> openSettings(dialog, which))
                            .show();
                } else {
                    request.grant(request.getResources());
                }
            }

            private void cancelSettingsPrompt(PermissionRequest request, DialogInterface dialog, int which) {
                dialog.dismiss();
                request.deny();
            }

            private void openSettings(DialogInterface dialog, int which) {
                dialog.dismiss();
                a_2.ae(mActivity);
            }

        };
    }

    @Override
    public void getWebTitle() {
        // Reads the title from the current back-forward entry. An empty title keeps the text
        // already shown.
        WebHistoryItem item = mWebView.copyBackForwardList().getCurrentItem();
        if ((null != item) && !TextUtils.isEmpty(item.getTitle())) {
            mTvTitle.setText(item.getTitle());
        }
    }

    /**
     * 初始化静态数据
     */
    public void initStaticData() {
        // Builds the static data through RouteNavigator and stores it as JSON for
        // JsBridge.getStaticData and the staticData cookie. A logged-in user with an empty access
        // token is reported together with the current URL, and the data is still stored.
        StaticDataBean staticData = RouteNavigator.buildStaticData(getActivity(), false);
        if (LoginManager.getInstance().isLogin() && TextUtils.isEmpty(staticData.accessToken)) {
            // 登录状态下token为空时上报
            String url = getCurrentUrl();
            if (url == null) {
                url = "";
            }
            ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/NewJsBridgeWebViewFragm"
                    , "登陆状态下webView获取到token为空"
                    , "currentUrl: " + url + " , token: " + staticData.accessToken);
        }
        this.mStaticData = JsonUtils2.toJsonStr(staticData);
    }

    /**
     * Returns staticData=<URL-encoded JSON>, rebuilding the data first so the cookie reflects the
     * current login. If encoding fails, the raw JSON is used; if no data can be built, the result
     * is an empty string.
     */
    private String getStaticDataCookie() {
        String cookie = "";
        if (TextUtils.isEmpty(mStaticData)) {
            initStaticData();
        }
        if (!TextUtils.isEmpty(mStaticData)) {
            initStaticData();
            String staticDataURLEncoder = mStaticData;
            try {
                staticDataURLEncoder = URLEncoder.encode(mStaticData, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            cookie = "staticData" + "=" + staticDataURLEncoder;
        }
        return cookie;
    }

    /**
     * Bridge called by the page. It serves static data, builds share buttons, routes action URLs,
     * shares and closes the page.
     */
    public class JsBridge implements NativeBridge {

        private JsBridge() {
        }

        @Override
        public String getStaticData() {
            return mStaticData;
        }

        @Override
        public BaseRightButtonBean getRightButton(String rightChartIdentify) {
            // share, share_green and share_h5_icon all produce the same black share button; any
            // other identifier gets null.
            switch (rightChartIdentify) {
                case "share":
                case "share_green":
                case "share_h5_icon":
                    return createShareButtonBean();
            }
            return null;
        }

        private BaseRightButtonBean createShareButtonBean() {
            BaseRightButtonBean rightButtonBean = new BaseRightButtonBean();
            rightButtonBean.drawable = AppContextUtils.getDrawable(R.drawable.lib_browser_title_share_black);
            // Tapping this button shares through a ShareCallback without an entity, so the share
            // data comes from the base fragment's getShareData.
            rightButtonBean.action = new Runnable() {
                @Override
                public void run() {
                    ShareDialog shareDialog = new ShareDialog(getActivity(), ShareType.getDefaultWebShare(), new ShareCallback());
                    shareDialog.show();
                }
            };
            return rightButtonBean;
        }

        @Override
        public void actionWithUrlInNative(String actionUrl) {
            // A login action URL longer than 31 characters may name a JS function in its
            // logincallback query parameter, which is stored for the login listeners. Every other
            // action URL, and any login URL without that parameter, clears the pending login
            // callback.
            if (actionUrl.contains("samplehomeapp://decorate/login") && actionUrl.length() > 31) {
                // 获取url地址中，logincallback关键字的值 => invoke方法的callback
                Map<String, String> params = StringUtil2.parseParams(actionUrl);
                String logincallbackUrl = null;
                if (null == params) {
                    mLoginCallback = "";
                    needLoginCallback = false;
                } else {
                    logincallbackUrl = params.get("logincallback");
                    if (TextUtils.isEmpty(logincallbackUrl)) {
                        mLoginCallback = "";
                        needLoginCallback = false;
                    } else {
                        mLoginCallback = logincallbackUrl;
                        needLoginCallback = true;
                    }
                }
            } else {
                mLoginCallback = "";
                needLoginCallback = false;
            }

            //html中查看大图以url请求方式传到native
            if (actionUrl.contains("samplehomeapp://") && actionUrl.contains("photobrowser/multiple")) {
                // For the multiple-image browser, the data parameter must hold a JSON list of
                // image URLs. If data is missing, or any entry is not base64 and contains an
                // unencoded & or ?, the URL is reported and the browser is not opened; for
                // example, ["a.jpg?w=1"] stops here.
                Map<String, String> params = StringUtil2.parseParams(actionUrl);
                String result = params.get("data");
                if (result == null) {
                    reportImageUrlError(actionUrl);
                    return;
                }
                // 非base64且带有未编码的参数的图片url需要上报
                List<String> imageUrls = (List<String>) JsonUtils2.getData(result, new TypeToken<List<String>>() {
                }.getType());
                if (imageUrls != null) {
                    for (String url : imageUrls) {
                        if (url != null) {
                            if (!StringValidatorsKt.isBase64(url)) {
                                if (url.contains("&") || url.contains("?")) {
                                    reportImageUrlError(actionUrl);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // Everything else, including accepted image lists and login URLs, is routed through
            // RouteNavigator with this WebView.
            RouteNavigator.openSchemeWithView(mBaseActivity, actionUrl, mWebView);
        }

        private void reportImageUrlError(String actionUrl) {
            // Debug builds show a toast; other builds upload an error report.
            if (AppConstants.IS_DEBUG) {
                ToastUtil2.toastDebug("查看大图图片url未编码: " + actionUrl);
            } else {
                ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/NewJsBridgeWebViewFragm"
                        , "h5调用查看大图图片url未编码"
                        , "actionUrl: " + actionUrl);
            }
        }

        @Override
        public void share(BaseShareEntity shareEntity) {
            // The entity supplied by the page travels on the callback, so getShareData prefers it
            // over the base fragment's data.
            ShareCallback shareCallback = new ShareCallback();
            shareCallback.shareEntity = shareEntity;
            ShareDialog shareDialog = new ShareDialog(getActivity(), ShareType.getDefaultWebShare(), shareCallback);
            shareDialog.show();
        }

        @Override
        public void closeWebInNative(String actionUrl) {
            // The host activity finishes no matter what actionUrl holds.
            mBaseActivity.finish();
        }

        @Override
        public void setShareConfigInNative(final String shareConfig) {

        }

        @Override
        public void callAndBackInNative(String action, final String backUrl) {
            if (!TextUtils.isEmpty(action) && action.startsWith(AppRoute.SCHEME_FULL)) {
                Map<String, String> params = StringUtil2.parseParams(action);
                String data = params.get("data");
                switch (StringUtil2.getSchemeBase(action)) {
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Receives the chosen share channel from ShareDialog and sends the page out. The share data is
     * the entity set by JsBridge.share, or the base fragment's data when none was set.
     */
    public class ShareCallback implements ShareDialog.ShareListener {
        private BaseShareEntity shareEntity;

        ShareCallback() {
        }

        @Override
        public void onShareSelected(Context context, ShareType shareType) {
            // Each channel maps to one helper; a channel with no case does nothing.
            switch (shareType) {
                case WECHAT:
                    shareWechat();
                    break;
                case WECHAT_CIRCLE:
                    shareWechatCircle();
                    break;
                case SMS:
                    shareSms();
                    break;
                case WEIBO:
                    shareWeibo();
                    break;
                case QQ:
                    shareQq();
                    break;
                case COPY_LINK:
                    copyLink();
                    break;

            }
        }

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

        private void shareSms() {
            BaseShareEntity shareData = getShareData();
            mIntentFactory.sendSms(buildSmsContent(shareData));
        }

        private String buildSmsContent(BaseShareEntity shareData) {
            // The web URL gets lianjiafrom=message appended and is trimmed, then the SMS string
            // resource is filled with the title and that URL.
            String smsUrl = PhoneUtil.trim(addShareParams(shareData.getWebUrl(), "lianjiafrom", "message"));
            String message = PhoneUtil.getReleaseString(getString(R.string.house_sms_share_content)
                    , new Object[]{shareData.getTitle(), smsUrl}).toString();
            return message;
        }

        private void shareWebPage(boolean isTimeLine) {
            BaseShareEntity shareData = getShareData();
            // Timeline sharing tags the URL with lianjiafrom=timeline, and chat sharing with
            // lianjiafrom=wechat.
            String url = isTimeLine ? addShareParams(shareData.getWebUrl(), "lianjiafrom", "timeline") :
                    addShareParams(shareData.getWebUrl(), "lianjiafrom", "wechat");
            // 有图片源时直接分享图片，否则分享网页
            if (StringUtil.isNotEmpty(shareData.getShareImageSource())) {
                ShareHelper.shareBase64Image(shareData.getShareImageSource(), isTimeLine);
            } else {
                ShareHelper.shareWebpageWithImageUrl(url, shareData.getTitle(),
                        shareData.getDescription(), shareData.getImageUrl(),
                        isTimeLine, null, shareData.getMiniProgramId(), shareData.getMiniProgramPath());
            }
        }

        private void copyLink() {
            BaseShareEntity shareData = getShareData();
            // Copies the web URL as it is, without a lianjiafrom tag, and confirms with a toast.
            ClipboardManager cm = (ClipboardManager) mBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(shareData.getWebUrl());
            ToastUtil2.toast(R.string.copy_success);
        }

        /**
         * Appends param=mediaKey after ? when the URL has no parsed query, and after & otherwise.
         * So /page gives /page?lianjiafrom=wechat and /page?a=1 gives
         * /page?a=1&lianjiafrom=wechat. An empty URL yields an empty string.
         */
        private String addShareParams(String url, String param, String mediaKey) {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            Map<String, String> params = StringUtil2.parseParams(url);
            if (params == null || params.size() == 0) {
                return url + "?" + param + "=" + mediaKey;
            } else {
                return url + "&" + param + "=" + mediaKey;
            }
        }

        public BaseShareEntity getShareData() {
            if (shareEntity != null) {
                return shareEntity;
            } else {
                return NewJsBridgeWebViewFragment.super.getShareData();
            }
        }
    }

    @Override
    public WebViewClient initWebViewClient() {
        return new BridgeWebViewClient();
    }

    /**
     * WebViewClient that adds retry-view handling and error reporting on top of the base client.
     */
    public class BridgeWebViewClient extends BaseWebViewFragment.BaseWebViewClient {

        public BridgeWebViewClient() {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error shows the retry view and is reported through sendCustomErrorToHaishen.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (null != llEmpty) {
                llEmpty.setVisibility(View.VISIBLE);
            }
            sendCustomErrorToHaishen(errorCode, description, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP errors are reported with their status code, reason phrase and request URL, but
            // they do not show the retry view. The WebView raises this callback for sub-resources
            // as well as for the page itself.
            super.onReceivedHttpError(view, request, errorResponse);
            // 这个函数要求API version >= 21
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = "";
                if (request.getUrl() != null) {
                    url = request.getUrl().toString();
                }
                sendCustomErrorToHaishen(errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), url);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    private void sendCustomErrorToHaishen(int errorCode, String description, String failingUrl) {
        // Reports are sent only when the global page switch is enabled. The map holds the error
        // code, the description and the URL.
        if (!GlobalConfigManager.getInstance().isPageSwitchEnabled()) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("失败code", String.valueOf(errorCode));
        map.put("失败原因", description);
        map.put("url", failingUrl);
        ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/WebviewClient"
                , "jinggong/WebviewClient WebviewClient加载失败："
                , JsonUtils2.toJsonStr(map));
    }

    @Override
    public void onPageFinished(WebView view, String url, boolean isReceiverError) {
        // After each page finish, a pending invoke callback set through the H5 observer is called
        // if the page defines it. This happens only while the page is in front, or when the host
        // is not a JsBridgeWebViewActivity. The callback is cleared only after a successful call,
        // so a later page finish can try again.
        super.onPageFinished(view, url, isReceiverError);
        //invoke回调, 判断当前webview里对应callback的js方法是否存在,再调用
        if (!TextUtils.isEmpty(mInvokeCallback) && (!(getActivity() instanceof JsBridgeWebViewActivity)
                || ((JsBridgeWebViewActivity) getActivity()).isFront())) {
            RouteNavigator.checkJsMethodExists(mInvokeCallback, mWebView, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if ("true".equals(value)) {
                        RouteNavigator.callJsCallbackWithList(mWebView, mInvokeCallback, null);
                        mInvokeCallback = "";
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSelectFrameEvent(WebSelectFrameEvent event) {
        // Both a callback name and a house bean are required. The bean, serialised to JSON, is the
        // callback's only argument.
        if (null == event) {
            return;
        }
        if (TextUtils.isEmpty(event.callback) || null == event.curHouseBean) {
            return;
        }
        List<String> args = new ArrayList<>();
        args.add(JsonUtils2.toJsonStr(event.curHouseBean));
        RouteNavigator.callJsCallbackWithList(this.mWebView, event.callback, args);
    }

    // 监听通知，转发给H5
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotificationEvent(WebNotificationEvent event) {
        if (null != event) {
            execPostNotification(event.getParams());
        }
    }

    /**
     * Forwards a notification to the page. The callback entry names the JS function, with
     * receiveNotification as the default. Arguments are name then message, each left out when
     * empty, so a map holding only name=a calls the function with just a.
     */
    private void execPostNotification(final Map<String, String> params) {
        if (CollectionUtil2.isEmpty(params)) {
            return;
        }

        final String message = params.get("message");
        final String name = params.get("name");
        final String callback = params.get("callback");
        String bridgeFunction = TextUtils.isEmpty(callback) ? JS_METHOD_RECEIVE_NOTIFICATION : callback;
        RouteNavigator.checkJsMethodExists(bridgeFunction, mWebView, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    List<String> args = new ArrayList<>();
                    if (!TextUtils.isEmpty(name)) {
                        args.add(name);
                    }
                    if (!TextUtils.isEmpty(message)) {
                        args.add(message);
                    }

                    RouteNavigator.callJsCallbackWithList(NewJsBridgeWebViewFragment.this.mWebView
                            , TextUtils.isEmpty(callback) ? JS_METHOD_RECEIVE_NOTIFICATION : callback, args);
                }
            }
        });
    }


    /**
     * 标识当前在上传图片或视频
     */
    public boolean isStartingUpload() {
        return isStartingUpload;
    }

    public void setStartingUpload(boolean startingUpload) {
        isStartingUpload = startingUpload;
    }

    /**
     * 图片选择相关</br>
     * pathList: 选择的图片地址
     */
    public List<String> getPathList() {
        return pathList;
    }

    /**
     * 图片选择相关</br>
     * 批量上传图片入口，pathList为选择的图片地址
     */
    public void uploadPhoto() {
        // Sets the upload flag and passes pathList, as filled by the 2001 result, to PhotoManager.
        isStartingUpload = true;
        PhotoManager.getInstance().uploadImages(pathList);
    }

    /**
     * 图片选择相关</br>
     * 清空pathList，使用完后需要清空
     */
    public void clearPathList() {
        // Clears and drops the list so the next image result starts with a fresh one. A null list
        // is left alone.
        if (pathList != null) {
            pathList.clear();
            pathList = null;
        }
    }

    /**
     * 本地视频上传相关</br>
     * 获取videoPath
     *
     * @return 视频的路径
     */
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * 本地视频上传相关</br>
     * 上传视频
     */
    public void uploadVideo() {
        // Uploads videoPath, which the 2009 result fills in; makeVideoPathNull resets it
        // afterwards.
        isStartingUpload = true;
        VideoUploader.getInstance().uploadVideoFile(videoPath);
    }

    /**
     * 本地视频上传相关</br>
     * 置空video本地路径，使用完后一定要置空！！！
     */
    public void makeVideoPathNull() {
        videoPath = null;
    }

    /**
     * 当调用startActivityForResult的时候会回调此方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without a login token, every result is ignored, including close and photo results.
        if (TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CLOSEWEBVIEW:
                // A close request finishes the host activity only on RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    mBaseActivity.finish();
                }
                break;
            case REQUEST_CODE_TAKE_PHOTO:
                // A returned image path is wrapped as a file Uri and given to the pending single
                // or array chooser callback. Every other path goes through onReceiveValueCallBack,
                // which answers a pending chooser with null.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    String imagePath = data.getStringExtra("data");
                    if (!TextUtils.isEmpty(imagePath)) {
                        Uri uri = Uri.fromFile(new File(imagePath));
                        if (mValueCallback != null) {
                            mValueCallback.onReceiveValue(uri);
                        } else if (mValueCallback5 != null) {
                            mValueCallback5.onReceiveValue(new Uri[]{uri});
                        } else {
                            onReceiveValueCallBack();
                        }
                    } else {
                        onReceiveValueCallBack();
                    }
                } else {
                    onReceiveValueCallBack();
                }
                break;
            // Only result code 1004 with data carries the selected ImageItem list. Its non-empty
            // paths replace pathList for a later uploadPhoto. An empty list returns before
            // pathList is touched.
            case 2001:

                //在预览界面点击上传回调
                if (data != null && resultCode == 1004) {
                    List<ImageItem> items = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (items.size() <= 0) {
                        return;
                    }
                    pathList = new ArrayList<>();
                    for (ImageItem item : items) {
                        if (!TextUtils.isEmpty(item.path)) {
                            pathList.add(item.path);
                        }
                    }
                }
                break;
            // The selected video's Uri is resolved to a local file path for uploadVideo.
            case 2009:
                // 选择视频后解析本地路径
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    videoPath = UriPathResolver.resolvePath(MyApplication.getInstance(), uri);
                }
                break;
            case 4660:
                // 重新加载页面并刷新静态数据
                load(getCurrentUrl());
                initStaticData();
                break;

        }
    }

    /**
     * Answers whichever chooser callback is pending with null and then clears it; the single-Uri
     * callback is checked first.
     */
    private void onReceiveValueCallBack() {
        if (null != mValueCallback) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        } else if (null != mValueCallback5) {
            mValueCallback5.onReceiveValue(null);
            mValueCallback5 = null;
        }
    }

    @Override
    public void goBack() {
        // In full-screen video, back only leaves full screen. Otherwise a page that defines
        // handleNativeGoBack handles back itself, and only when it does not does the base fragment
        // go back.
        if (isFullScreenVideoMode) {
            stopFullScreenVideoMode();
        } else {
            RouteNavigator.checkJsMethodExists(JS_METHOD_HANDLE_GO_BACK, mWebView, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if ("true".equals(value)) {
                        RouteNavigator.callJsCallbackWithList(mWebView, JS_METHOD_HANDLE_GO_BACK, null);
                    } else {
                        NewJsBridgeWebViewFragment.super.goBack();
                    }
                }
            });
        }

    }

    /**
     * 改写物理按键——返回的逻辑
     *
     * @param keyCode keyCode
     * @param event   event
     * @return 默认返回 false
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed through goBack; other keys return false.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //全屏播放配置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        // Landscape hides the title bar and pushes the WebView down by the status bar height.
        // Portrait restores the title bar, hides the holder view and removes the margin. Other
        // orientations keep the current margins.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTitleBar.setVisibility(View.GONE);
            params.setMargins(0, PhoneUtil.getStatusBarHeight(), 0, 0);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            holderView.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.VISIBLE);
            params.setMargins(0, 0, 0, 0);
        }
        mWebView.setLayoutParams(params);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A cancelled login calls the stored JS callback with "0"; a successful login is handled in
     * mLoginListener.
     */
    private LoginManager.LoginCallback mLoginCallbackListener = new LoginManager.LoginCallback() {
        @Override
        public void onLoginSuccess() {

        }

        @Override
        public void onLoginCancel() {
            if (needLoginCallback && !TextUtils.isEmpty(mLoginCallback)) {
                List<String> args = new ArrayList<>();
                args.add("0");
                RouteNavigator.callJsCallbackWithList(mWebView, mLoginCallback, args);
            }
        }
    };

    private LoginManager.LoginStateListener mLoginListener = new LoginManager.LoginStateListener() {

        // With a pending login callback, the static data and the WebView's cookies are refreshed
        // and the callback receives "1". Without one, the current page reloads so it picks up the
        // new login.
        @Override
        public void onLoginResponse(BaseResultDataInfo<LoginBean> respnse) {
            // 登陆成功
            if (needLoginCallback && !TextUtils.isEmpty(mLoginCallback)) {
                Logger.e(TAG, "登录成功，回调h5函数 " + mLoginCallback);
                // 登录后将登录信息同步到cookie中
                initStaticData();
                String url = mWebView.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    BrowserCookieHelper.syncCookies(mWebView.getUrl(), getStaticDataCookie());
                }
                List<String> args = new ArrayList<>();
                args.add("1");
                RouteNavigator.callJsCallbackWithList(mWebView, mLoginCallback, args);
            } else {
                Logger.e(TAG, "登录成功，刷新当前页面");
                load(getCurrentUrl());
            }
        }

        @Override
        public void onLogoutResponse(BaseResultDataInfo<Void> response) {
        }
    };

    public void resetBackBtnListener() { // 覆盖返回按钮的监听
        // Back button clicks go through goBack, which gives full-screen video and the page the
        // first chance to handle back.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                    return;
                }

                goBack();
            }
        });
    }

    public void resetCloseBtnListener() { // 覆盖关闭按钮的监听
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                    return;
                }

                // The page's handleNativeClose takes over when it is defined; otherwise the click
                // goes to the base fragment's onClick.
                RouteNavigator.checkJsMethodExists(JS_METHOD_HANDLE_CLOSE, mWebView, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if ("true".equals(value)) {
                            RouteNavigator.callJsCallbackWithList(mWebView, JS_METHOD_HANDLE_CLOSE, null);
                        } else {
                            NewJsBridgeWebViewFragment.super.onClick(v);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is added on every resume and removed only in onDestroy, so it stays
        // registered while the fragment is paused.
        H5ObserverManager.getInstance().addObserverListener(mH5ObserverListener);
        // The page's onResume JS function is called only if it exists; onPause below does the same
        // for its own function.
        RouteNavigator.checkJsMethodExists(JS_METHOD_ONRESUME, mWebView, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    RouteNavigator.callJsCallbackWithList(mWebView, JS_METHOD_ONRESUME, null);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        RouteNavigator.checkJsMethodExists(JS_METHOD_ONPAUSE, mWebView, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    RouteNavigator.callJsCallbackWithList(mWebView, JS_METHOD_ONPAUSE, null);
                }
            }
        });
    }

    private H5ObserverListener mH5ObserverListener = new H5ObserverListener() {
        @Override
        public void executeJs(Map<String, String> map) {
            // Runs the JavaScript string stored under the js key in this WebView.
            String javaScript = map.get("js");
            RouteNavigator.evaluateJs((WebView) mWebView, javaScript, null);
        }

        @Override
        public void onEvent(String eventName, String data) {
        }

        @Override
        public void onScroll(int scrollHeight) {
            // 页面不在前台时不处理
            if (getActivity() != null && getActivity() instanceof JsBridgeWebViewActivity) {
                // Scroll reports are ignored while a JsBridgeWebViewActivity host is not in front.
                if (!((JsBridgeWebViewActivity) getActivity()).isFront()) {
                    return;
                }
            }

            // ratio = scrollHeight / 150, capped at 1. Above 0.6 the opaque style is drawn with
            // alpha ratio, so 120 gives 0.8. At 0.6 or below the transparent style is drawn with
            // alpha 1 - ratio, so 60 gives 0.4 and alpha 0.6. The title background's alpha follows
            // ratio and is fully opaque from 150 onward.
            float ratio = (float) scrollHeight / MAX_HEIGHT_VALUE;
            if (ratio > 1) {
                ratio = 1;
            }
            if (ratio > 0.6) {
                updateTitleStyle(STYLE_WHITE, ratio);
                if (!isStatusBarTransparent) {
                    isStatusBarTransparent = true;
                    new StatusBarHelper(mActivity).setStatusBarWhite();
                }
            } else {
                updateTitleStyle(STYLE_TRANSPARENT, 1 - ratio);
                if (isStatusBarTransparent) {
                    isStatusBarTransparent = false;
                    initStatusBar();
                }
            }
            if (titleBg != null) {
                titleBg.setAlpha(ratio);
            }
        }

        @Override
        public void setInvokeCallback(String callback) {
            // An empty callback keeps the one already pending.
            if (!TextUtils.isEmpty(callback)) {
                mInvokeCallback = callback;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate, onResume and onCreateView.
        super.onDestroy();
        LoginManager.getInstance().removeLoginStateListener(mLoginListener);
        LoginManager.getInstance().removeLoginCallback(mLoginCallbackListener);
        H5ObserverManager.getInstance().removeObserverListener(mH5ObserverListener);
        EventBusTool.unregister(this);
        RouteNavigator.removeWebView(mWebView);
    }
}
