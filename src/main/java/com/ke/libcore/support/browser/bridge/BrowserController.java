package com.ke.libcore.support.browser.bridge;

import com.ke.libcore.support.browser.observer.H5ObserverManager;

import java.util.HashMap;
import java.util.Map;

/**
 * What a route of a web page asks of the page itself: call back a JS function, or report the
 * page's scroll offset (an immersive title bar follows it). Reaches the pages through
 * {@link H5ObserverManager}.
 */
public class BrowserController {
    private static final BrowserController INSTANCE = new BrowserController();

    public static BrowserController getInstance() {
        return INSTANCE;
    }

    /** Calls the page's function of this name without arguments. */
    public void runJsCallback(String callback) {
        Map<String, String> params = new HashMap<>();
        params.put("js", callback + "();");
        H5ObserverManager.getInstance().executeJs(params);
    }

    public void setScrollOffset(int offsetY) {
        H5ObserverManager.getInstance().onScroll(offsetY);
    }
}
