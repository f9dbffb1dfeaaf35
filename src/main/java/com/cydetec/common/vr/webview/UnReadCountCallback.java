/*
 * Listener told a conversation id and that conversation's new unread count.
 */
package com.cydetec.common.vr.webview;

/**
 * 会话未读数变化
 */
public interface UnReadCountCallback {
    void onUnReadCount(String conversationId, int count);
}
