package com.ke.libcore.support.browser.observer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The open web pages (each registers while it lives) and the calls native code makes on them; a
 * call goes to every open page, the one in front acting on it.
 */
public class H5ObserverManager {
    private static final H5ObserverManager INSTANCE = new H5ObserverManager();

    private final List<H5ObserverListener> listeners = new CopyOnWriteArrayList<>();

    public static H5ObserverManager getInstance() {
        return INSTANCE;
    }

    public void addObserverListener(H5ObserverListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeObserverListener(H5ObserverListener listener) {
        listeners.remove(listener);
    }

    public void executeJs(Map<String, String> params) {
        for (H5ObserverListener listener : listeners) {
            listener.executeJs(params);
        }
    }

    public void onEvent(String eventName, String data) {
        for (H5ObserverListener listener : listeners) {
            listener.onEvent(eventName, data);
        }
    }

    public void onScroll(int scrollHeight) {
        for (H5ObserverListener listener : listeners) {
            listener.onScroll(scrollHeight);
        }
    }

    public void setInvokeCallback(String callback) {
        for (H5ObserverListener listener : listeners) {
            listener.setInvokeCallback(callback);
        }
    }
}
