/*
 * Receives each intent that reaches this activity, whether at creation or when an existing
 * instance is reused, makes it the current intent, passes it to the shared WXEntryHandler instance
 * and then closes the activity. Each method first asks PatchProxy whether a patch handles the call
 * and returns early if one does.
 */
package com.cydetec.jinggong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ke.libcore.support.share.wxapi.WXEntryHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WXEntryActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20871, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(final Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 20872, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 20873, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before dispatch so that a later getIntent() returns this intent, not the one that
        // first launched the activity.
        setIntent(intent);
        WXEntryHandler.getInstance().handleIntent(intent);
        // Finishes right after the handoff, so the activity closes whatever the handler did with
        // the intent.
        finish();
    }

}
