/*
 * Listener told when authorization succeeds and when the flow finishes.
 */
package com.ke.libcore.support.auth;

/**
 * 授权回调
 */
public interface AuthCallback {

    /**
     * 授权成功
     */
    void authorized();

    void finish();

}
