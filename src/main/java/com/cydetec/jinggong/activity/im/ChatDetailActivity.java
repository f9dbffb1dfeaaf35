/*
 * Chat screen that adds nothing to ChatActivity: onCreate only forwards to the parent, and it
 * skips even that when PatchProxy reports the call as already handled.
 */
package com.cydetec.jinggong.activity.im;

import android.os.Bundle;

import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatDetailActivity extends ChatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9711, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }
}
