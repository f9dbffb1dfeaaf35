package com.ke.libcore.support.browser.bridge;

import com.ke.libcore.support.net.bean.share.BaseShareEntity;

/**
 * What a web page asks of the app through the JS bridge (see
 * {@link com.ke.libcore.support.browser.BaseWebViewFragment#JS_BRIDGE_NAME}).
 */
public interface CommonJsCallback {
    /** The app, device and user data of the page, as JSON. */
    String getStaticData();

    /** Opens an app link (route) the page names. */
    void actionWithUrlInNative(String actionUrl);

    void share(BaseShareEntity shareEntity);

    void closeWebInNative(String actionUrl);

    void setShareConfigInNative(String shareConfig);

    void callAndBackInNative(String action, String backUrl);
}
