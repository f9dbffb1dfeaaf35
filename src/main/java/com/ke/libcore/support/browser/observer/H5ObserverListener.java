package com.ke.libcore.support.browser.observer;

import java.util.Map;

/**
 * An open web page, as native code reaches it: run a script in it, hand it an event, tell it how
 * far its content scrolled.
 */
public interface H5ObserverListener {
    /** Runs map.get("js") in the page. */
    void executeJs(Map<String, String> map);

    void onEvent(String eventName, String data);

    void onScroll(int scrollHeight);

    /** The page's function to call back once it has loaded. */
    void setInvokeCallback(String callback);
}
