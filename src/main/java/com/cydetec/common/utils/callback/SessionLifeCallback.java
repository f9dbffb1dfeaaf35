/*
 * Holds a random UUID session id in a public static field. It is created when the class loads and
 * replaced by updateSessionID.
 */
package com.cydetec.common.utils.callback;

import java.util.UUID;

/**
 * 会话id：冷启动时（闪屏页）更新一次，埋点和H5静态数据里作为ssid带上
 */
public class SessionLifeCallback {

    public static String SESSION_ID = UUID.randomUUID().toString();

    public static void updateSessionID() {
        SESSION_ID = UUID.randomUUID().toString();
    }
}
