/*
 * Holds process-wide static state for the VR module: the application context, a JS bridge
 * callback, a static-data string, a cached access token and a user agent. init stores the
 * application context, sets the debug flags, installs a DefaultVrJsBridgeCallBack and assigns the
 * WebView data-directory suffix, so it must run before anything reads the context or the bridge.
 * Static data comes from the bridge when one is set, and the string from setStaticData is used
 * only when no bridge exists. The bridge forwards fixed-code Messages to a weakly held
 * OnHandlerActionListener. Token, scheme and user-change checks all derive from that static data.
 */
package com.cydetec.common.vr.base;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.cydetec.common.vr.bean.CacheSettingBean;
import com.cydetec.common.vr.bean.VRDigEventBean;
import com.cydetec.common.vr.browser.BaseShareEntity;
import com.cydetec.common.vr.cache.WebViewCacheInterceptorInst;
import com.cydetec.common.vr.log.Rogger2;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.net.api.response.SdkConfig;
import com.cydetec.common.vr.rtc.Logg;
import com.cydetec.common.vr.server.KeepAliveService;
import com.cydetec.common.vr.util.DbUtils;
import com.cydetec.common.vr.util.MessageUtils;
import com.cydetec.common.vr.util.SPUtils;
import com.cydetec.common.vr.util.StaticDataHelper;
import com.cydetec.common.vr.util.VideoCacheUtils;
import com.cydetec.common.vr.webview.VrJsBridgeCallBack;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 描述：vr base
 */
public class VrBaseInProcess {
    private static final String TAG = VrBaseInProcess.class.getSimpleName();
    public static final String SP_KEY_LOG_WTF = "sp_key_log_wtf"; // 重启 app 自动清理 log
    public static final String SP_KEY_LOG_DEBUG = "sp_key_log_debug";
    /**
     * Shared wrapper: setInfoListener passes the caller's listener into it, and getInfoListener
     * returns this wrapper, not the caller's object.
     */
    private static InnerInfoListener sInfoListener = new InnerInfoListener();
    private static Context sApplicationContext;
    private static VrJsBridgeCallBack mVrJsBridgeCallBack;
    private static DbUtils sDbUtils;
    private static String mStaticData;
    /**
     * Last access token seen; initToken and getAccessToken write it, and userChanged compares
     * against it.
     */
    private static String mToken;
    /**
     * Starts as an empty string rather than null, so geUserAgent returns an empty string until
     * setCurrentUa is called.
     */
    private static String mUserAgent = "";
    private static boolean mInited = false;
    private static boolean sInProcess = false;

    private static boolean sDebug;

    /**
     * The application context is stored before the bridge and data directory are set up. The debug
     * argument is unboxed for setDebug, so passing null throws NullPointerException.
     */
    public static void init(Context context, Boolean debug) {
        mInited = true;
        sApplicationContext = context.getApplicationContext();
        setDebug(debug);
        VrLog.setIsDebug(debug);
        initVrJsBridgeCallBack();
        setWebViewDataDir();
    }

    /**
     * 9.0 及以上为当前进程的 WebView 设置独立的数据目录后缀
     */
    public static void setWebViewDataDir() {
        // WebView.setDataDirectorySuffix exists only from API 28 (P), so older versions do nothing
        // here. The platform accepts the call only before the process creates its first WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // One specific device model is skipped only on exactly API 28; the same model on later
            // versions still gets the suffix.
            if (TextUtils.equals(Build.MODEL, "NX563J") && Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                // 该机型在 9.0 上不设置数据目录后缀
            } else {
                String processName = Application.getProcessName();
                // The suffix is per process: a process named app:vr gets app:vr.vrwebview, so each
                // process keeps its own WebView data directory.
                String suffix = processName + ".vrwebview";
                WebView.setDataDirectorySuffix(suffix);
                VrLog.log("WebView.setDataDirectorySuffix: " + suffix);
            }
        }
    }

    /**
     * Starts the keep-alive connection only when the cached SdkConfig has a non-empty websocket
     * endpoint. If no config fetch has succeeded yet, the config is null and this returns without
     * doing anything.
     */
    public static void initKeepService() {
        SdkConfig sdkConfig = VrConfigManager.getInstance().getSdkConfig();
        if (sdkConfig == null ||
                sdkConfig.getData() == null ||
                sdkConfig.getData().getWebsocket() == null ||
                TextUtils.isEmpty(sdkConfig.getData().getWebsocket().getEndpoint())) {
            return;
        }
        String endpoint = sdkConfig.getData().getWebsocket().getEndpoint();
        // start is deferred until the service reports that its thread is ready, and then uses the
        // endpoint captured here.
        KeepAliveService.getInstance().init(new KeepAliveService.ServiceThreadCallBack() {
            @Override
            public void onThreadOk() {
                KeepAliveService.getInstance().start(endpoint);
            }
        });
    }

    public static void setDebug(boolean flag) {
        sDebug = flag;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static boolean isInit() {
        return mInited;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    /**
     * Sets up file logging on external storage and swallows any exception. With no mounted
     * storage, file logging is turned off; otherwise the rsVrSdk directory is recreated and handed
     * to Rogger2.
     */
    private static void initLog() {
        try {
            Rogger2.packageName(sApplicationContext.getPackageName());
            String path = getSDPath();
            if (TextUtils.isEmpty(path)) {
                VrLog.setLtf(false);
            } else {
                File file = new File(path, "rsVrSdk");
                if (file.exists()) {
                    file.delete();
                }
                file.mkdir();
                Rogger2.logDir(file);
                // The flag is read and then reset to false at once, so turning it on lasts one
                // start: file logging is enabled now and is off again on the next start.
                Object wtfLogFlag = SPUtils.getInProcess(SP_KEY_LOG_WTF, false);
                SPUtils.putInProcess(SP_KEY_LOG_WTF, false);
                if (wtfLogFlag instanceof Boolean && ((Boolean) wtfLogFlag)) {
                    if (isDebug()) {
                        Toast.makeText(sApplicationContext, "已开启 vr 日志，下次重启自动关闭", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("vrlog", "已开启 vr 日志，下次重启自动关闭");
                    }
                    VrLog.setLtf(true);
                }
            }

            // The debug-log flag is cleared only when not in debug mode. The value read before
            // clearing still turns on debug logging for this run.
            Object debugLogFlag = SPUtils.getInProcess(SP_KEY_LOG_DEBUG, false);
            if (!isDebug()) {
                SPUtils.putInProcess(SP_KEY_LOG_DEBUG, false);
            }
            if (debugLogFlag instanceof Boolean && ((Boolean) debugLogFlag)) {
                VrLog.setIsDebug(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the URI scheme contains the configured scheme as a substring. It is false for a
     * null URI, an empty scheme or missing static data. If the configured scheme is empty, the
     * literal text null is searched for instead.
     */
    public static boolean hasUaPrefix(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            return false;
        }
        StaticDataHelper.StaticData staticData = getStaticData();
        if (staticData == null) {
            return false;
        }
        String encodeScheme = staticData.getScheme();
        if (TextUtils.isEmpty(encodeScheme)) {
            encodeScheme = "null";
        }
        return uri.getScheme().contains(encodeScheme);
    }

    /**
     * Returns null when external storage is not mounted, which initLog treats as having no log
     * directory.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }

        return sdDir != null ? sdDir.toString() : null;

    }

    public static DbUtils getDbUtils() {
        return sDbUtils;
    }

    /**
     * 由 setStaticData 设置的 StaticData
     */
    public static StaticDataHelper.StaticData getStaticDataStrData() {
        // A null or empty string yields null without calling the parser.
        if (TextUtils.isEmpty(mStaticData)) {
            return null;
        }

        return StaticDataHelper.getStaticData(mStaticData);
    }

    /**
     * Once init has installed the bridge, this path never consults the string given to
     * setStaticData.
     */
    public static StaticDataHelper.StaticData getStaticData() {
        if (mVrJsBridgeCallBack != null) {
            return StaticDataHelper.getStaticData(mVrJsBridgeCallBack.getStaticData());
        }

        return getStaticDataStrData();
    }

    /**
     * VideoCacheUtils is initialised before the interceptor receives its fixed configuration.
     */
    public static void initVrCache(Context context) {
        VrLog.d("%s initVrCache", "vr_cache");
        VideoCacheUtils.get().init(context);
        CacheSettingBean cacheSettingBean = new CacheSettingBean();
        CacheSettingBean.ConfigBean config = new CacheSettingBean.ConfigBean();
        config.setMax_size(300);
        // 60*60*24*365 = 31,536,000, the number of seconds in a 365-day year.
        config.setMax_time(60 * 60 * 24 * 365);
        config.setAndroid_cache_enable(true);
        CacheSettingBean.ConfigBean.CacheTagBean cacheTagBean = new CacheSettingBean.ConfigBean.CacheTagBean();
        cacheTagBean.setAndroid("realseeproxycache");
        config.setCache_tag(cacheTagBean);
        config.setAndroid_cache_delay_loading_time_ms(100);
        config.setNavive_render_enable(true);
        config.setNavive_render_fade_out_time(1);
        config.setNavive_render_fade_out_time_ms(100);
        config.setNavive_render_title_enable(true);
        cacheSettingBean.setConfig(config);
        WebViewCacheInterceptorInst.getInstance().initConfig(context, cacheSettingBean);
    }

    /**
     * Returns an empty string when there is no static data; otherwise it passes through whatever
     * getScheme returns.
     */
    public static String scheme() {
        String scheme = "";
        StaticDataHelper.StaticData staticData = getStaticData();
        if (staticData != null) {
            scheme = staticData.getScheme();
        }
        return scheme;
    }

    private static void initVrJsBridgeCallBack() {
        mVrJsBridgeCallBack = new DefaultVrJsBridgeCallBack();
    }

    public static VrJsBridgeCallBack getVrJsBridgeCallBack() {
        return mVrJsBridgeCallBack;
    }

    /**
     * Creates DbUtils once with the stored application context, so init must have run first; later
     * calls keep the first instance.
     */
    public static void setVrWebviewCache(String filePath) {
        if (sDbUtils == null) {
            sDbUtils = new DbUtils(sApplicationContext);
        }
    }

    public static void setIsInProcess(boolean process) {
        sInProcess = process;
    }

    public static boolean isInProcess() {
        return sInProcess;
    }

    public static void setInfoListener(InfoListener infoListener) {
        sInfoListener.set(infoListener);
    }

    public static InfoListener getInfoListener() {
        return sInfoListener;
    }

    public static void setStaticData(String staticData) {
        mStaticData = staticData;
        Logg.d(TAG, "setStaticData, empty: " + TextUtils.isEmpty(mStaticData));
    }

    /**
     * Without static data, this reports no change.
     */
    public static boolean userChanged() {
        StaticDataHelper.StaticData staticData = getStaticData();
        if (staticData != null) {
            return !TextUtils.equals(staticData.getAccessToken(), mToken);
        }

        return false;
    }

    /**
     * Takes a snapshot of the current token as the baseline for userChanged; mToken stays
     * untouched when there is no static data.
     */
    public static void initToken() {
        StaticDataHelper.StaticData staticData = getStaticData();
        if (staticData != null) {
            mToken = staticData.getAccessToken();
        }
    }

    public static String getToken() {
        return mToken;
    }

    public static String getAccessToken() {
        StaticDataHelper.StaticData staticData = getStaticData();
        if (staticData != null) {
            // Both branches leave mToken equal to the static-data token, so a later userChanged
            // reports false until the token changes again.
            mToken = TextUtils.equals(staticData.getAccessToken(), mToken) ? mToken : staticData.getAccessToken();
        }
        return mToken;
    }

    public static void setCurrentUa(String ua) {
        mUserAgent = ua;
    }

    public static String geUserAgent() {
        return mUserAgent;
    }

    /**
     * The listener is held weakly, so the caller must keep its own strong reference. Otherwise
     * bridge queries start returning empty strings once it is collected.
     */
    public static void setOnHandlerActionListener(OnHandlerActionListener listener) {
        if (mVrJsBridgeCallBack != null && mVrJsBridgeCallBack instanceof DefaultVrJsBridgeCallBack) {
            ((DefaultVrJsBridgeCallBack) mVrJsBridgeCallBack).setHandler(listener);
        }
    }

    public static void clearHandlerActionListener() {
        if (mVrJsBridgeCallBack != null && mVrJsBridgeCallBack instanceof DefaultVrJsBridgeCallBack) {
            ((DefaultVrJsBridgeCallBack) mVrJsBridgeCallBack).clear();
        }
    }

    /**
     * Turns each bridge request into a Message with a fixed code, sends it to the weakly held
     * listener and unpacks the reply with MessageUtils.getMsgVal. With no listener, string queries
     * return an empty string and actions are dropped.
     */
    public static class DefaultVrJsBridgeCallBack implements VrJsBridgeCallBack {
        private WeakReference<OnHandlerActionListener> mWrOnHandlerActionListener;

        private DefaultVrJsBridgeCallBack() {
        }

        public void setHandler(OnHandlerActionListener onHandlerActionListener) {
            mWrOnHandlerActionListener = new WeakReference<>(onHandlerActionListener);
        }

        /**
         * Clears both the referent and the field, so getHandler returns null afterwards.
         */
        public void clear() {
            if (mWrOnHandlerActionListener != null) {
                mWrOnHandlerActionListener.clear();
            }
            mWrOnHandlerActionListener = null;
        }

        private OnHandlerActionListener getHandler() {
            if (mWrOnHandlerActionListener != null) {
                return mWrOnHandlerActionListener.get();
            }

            return null;
        }

        @Override
        public String getStaticData() {
            OnHandlerActionListener listener = getHandler();
            if (listener == null) {
                return "";
            }

            Message msg = MessageUtils.fillMsg(200004);
            return MessageUtils.getMsgVal(listener.action(msg));
        }

        @Override
        public String getUserAgent(WebSettings settings) {
            OnHandlerActionListener listener = getHandler();
            if (listener == null) {
                return "";
            }

            // The settings' current user-agent string travels with the request.
            Message msg = MessageUtils.fillMsg(200011, settings.getUserAgentString());
            return MessageUtils.getMsgVal(listener.action(msg));
        }

        @Override
        public void initSensors(WebView webView) {
        }

        @Override
        public void doShare(Context context, BaseShareEntity shareEntity) {
            Message msg = MessageUtils.fillMsg(200012);
            Bundle data = new Bundle();
            // The share entity travels as a Parcelable under the key shareEntity in the Message's
            // data Bundle.
            data.putParcelable("shareEntity", shareEntity);
            msg.setData(data);

            OnHandlerActionListener listener = getHandler();
            if (listener != null) {
                listener.action(msg);
            }
        }

        @Override
        public void doActionUrl(Context context, String url) {
            OnHandlerActionListener listener = getHandler();
            if (listener != null) {
                listener.action(MessageUtils.fillMsg(200013, url));
            }
        }

        @Override
        public void startWebView(Context context, String url) {
            OnHandlerActionListener listener = getHandler();
            if (listener != null) {
                listener.action(MessageUtils.fillMsg(200014, url));
            }
        }

        @Override
        public String getToken() {
            OnHandlerActionListener listener = getHandler();
            if (listener == null) {
                return "";
            }

            return MessageUtils.getMsgVal(listener.action(MessageUtils.fillMsg(200015)));
        }

        @Override
        public String getCookie() {
            OnHandlerActionListener listener = getHandler();
            if (listener == null) {
                return "";
            }

            return MessageUtils.getMsgVal(listener.action(MessageUtils.fillMsg(200016)));
        }

        @Override
        public void onDigEvent(VRDigEventBean digEventBean) {
            OnHandlerActionListener listener = getHandler();
            if (listener == null) {
                return;
            }

            // The event is converted to a string only after a listener has been found.
            String paramsVal = VRDigEventBean.vrDigEventBean2String(digEventBean);
            listener.action(MessageUtils.fillMsg(200017, paramsVal));
        }
    }

}
