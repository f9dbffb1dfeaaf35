/*
 * Subclasses the chat SDK's ChatActivity without changing its behaviour: onCreate only offers the
 * call to PatchProxy and otherwise passes the saved state straight to the parent.
 */
package com.ke.libcore.base.bizcommon.im;

import android.os.Bundle;

import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatDetailActivity extends ChatActivity {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1200, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}

		super.onCreate(savedInstanceState);
	}
}
