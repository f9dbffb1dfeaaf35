/*
 * Runs one request on behalf of the web view screen and hands its outcome back to that screen. It
 * reads the "what" and "forceClose" extras of its launching Intent, wraps them in a Message and
 * passes them to ClientMessageProcessor with a HandlerBack. HandlerBack rebroadcasts replies whose
 * what is 200031 to WebViewServer. The activity then finishes in one of four ways: when forceClose
 * is set, when an activity result arrives (copied into its own result), when an ACTION_CLOSE local
 * broadcast is received, or when it is resumed after a pause. mPaused is the state shared between
 * the pause and resume callbacks for that last case.
 */
package com.cydetec.common.vr.client;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cydetec.common.vr.base.OnHandlerActionListener;
import com.cydetec.common.vr.base.R;
import com.cydetec.common.vr.base.VrBase;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.server.WebViewServer;
import com.cydetec.common.vr.util.MessageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VrActivityForResult extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Any local broadcast with this action, sent through LocalBroadcastManager on the VrBase
     * application context, finishes the activity through mReceiver.
     */
    public static final String ACTION_CLOSE = "ON_VR_ACTIVITY_FOR_RESULT_CLOSE";


    /**
     * Registered at most once, in onCreate, and unregistered and set back to null in onDestroy;
     * the null check in registerCloseReceiver prevents a second registration.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Set in onPause and cleared in onCreate, onNewIntent and onResume; onResume finishes the
     * activity if it is still set.
     */
    private boolean mPaused;
    private boolean mNewIntent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
         // When a Robust hot patch bound to changeQuickRedirect supports this method, the patched
         // code runs instead and the body is skipped; every method here begins with the same
         // guard.
         if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10458, new Class[]{Bundle.class}, void.class).isSupported) {
             return;
         }
        // The theme is set before super.onCreate so that it applies to the window being created.
        setTheme(R.style.ActivityStyle);
        super.onCreate(savedInstanceState);
        VrLog.log("VrActivityForResult ~ onCreate");
        // FLAG_NOT_TOUCHABLE lets touches pass to the windows behind, so the screen underneath
        // stays usable while this activity waits.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        mPaused = false;
        // The close receiver is registered before the request is processed, so a close broadcast
        // sent while processing is not missed.
        registerCloseReceiver();
        getNewIntent();
    }

    private void registerCloseReceiver() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10459, new Class[0], void.class).isSupported) {
             return;
         }
        // Without the VrBase application context no receiver exists, and ACTION_CLOSE broadcasts
        // then have no effect on this instance.
        if (mReceiver == null && VrBase.getApplicationContext() != null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                     if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10470, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                         return;
                     }
                    trueClose();
                }
            };
            // The receiver is registered against the application context, and onDestroy must
            // unregister this same instance through that context.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(VrBase.getApplicationContext());
            localBroadcastManager.registerReceiver(mReceiver, new IntentFilter(ACTION_CLOSE));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
         if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10460, new Class[]{Intent.class}, void.class).isSupported) {
             return;
         }
        super.onNewIntent(intent);
        VrLog.log("VrActivityForResult ~ onNewIntent");
        // A relaunch with FLAG_ACTIVITY_REORDER_TO_FRONT delivers the intent while the activity is
        // paused; clearing mPaused keeps the following onResume from closing it at once.
        mPaused = false;
        // setIntent is required so that getNewIntent reads the new extras instead of the original
        // ones.
        setIntent(intent);
        getNewIntent();
    }

    @Override
    public void onRestart() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10461, new Class[0], void.class).isSupported) {
             return;
         }
        super.onRestart();
        VrLog.log("VrActivityForResult ~ onRestart");
    }

    @Override
    public void onStart() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10462, new Class[0], void.class).isSupported) {
             return;
         }
        super.onStart();
        VrLog.log("VrActivityForResult ~ onStart");
    }

    private void getNewIntent() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10463, new Class[0], void.class).isSupported) {
             return;
         }
        Intent intent = getIntent();
        // An intent with no extras processes nothing. Missing keys read as what 0 and forceClose
        // false.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {//send server message
            int what = bundle.getInt("what");
            boolean forceClose = bundle.getBoolean("forceClose");
            Message msg = MessageUtils.fillMsg(what);
            // The whole bundle becomes the message data, so handlers see every extra, including
            // what and forceClose.
            msg.setData(bundle);
            ClientMessageProcessor.processMessageFromClient(msg, new HandlerBack(), this);
            VrLog.log("VrActivityForResult ~ processMessageFromClient with forceClose: " + forceClose);
            // With forceClose the activity finishes right after processing, without waiting for a
            // result.
            if (forceClose) {
                trueClose();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
         if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10464, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
             return;
         }
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are passed on unchanged for any request code, so the activity
        // that launched this one receives them.
        setResult(resultCode, data);
        trueClose();
    }

    private void trueClose() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10465, new Class[0], void.class).isSupported) {
             return;
         }
        // finishAndRemoveTask (API 21 and later) also removes the task; older versions can only
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    public void onStop() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10466, new Class[0], void.class).isSupported) {
             return;
         }
        super.onStop();
        VrLog.log("VrActivityForResult ~ onStop");
    }

    @Override
    public void onDestroy() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10467, new Class[0], void.class).isSupported) {
             return;
         }
        super.onDestroy();
        VrLog.log("VrActivityForResult ~ onDestroy");
        // The receiver is unregistered only when it was registered, which needs the same
        // application-context check.
        if (mReceiver != null && VrBase.getApplicationContext() != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(VrBase.getApplicationContext());
            localBroadcastManager.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onResume() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10468, new Class[0], void.class).isSupported) {
             return;
         }
        super.onResume();
        VrLog.log("VrActivityForResult ~ onResume");
        // Example: onCreate processes the request, another screen comes up, onPause sets mPaused,
        // and returning here makes onResume finish the activity.
        if (mPaused) {
            trueClose();
        }
        mPaused = false;
    }

    @Override
    public void onPause() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10469, new Class[0], void.class).isSupported) {
             return;
         }
        super.onPause();
        VrLog.log("VrActivityForResult ~ onPause");
        mPaused = true;
    }

    /**
     * The private constructor means only this class creates callbacks, one per processed intent.
     */
    public static class HandlerBack implements OnHandlerActionListener.CallBack {
        public static ChangeQuickRedirect changeQuickRedirect;

        private HandlerBack() {
        }

        @Override
        public void back(Message msg) {
             if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10471, new Class[]{Message.class}, void.class).isSupported) {
                 return;
             }
            // Only what 200031 is forwarded. The Message travels as a Parcelable extra under
            // "value", with 200034 under "key", to receivers of WebViewServer.ACTION.
            if (msg != null && msg.what == 200031) {//send message to client
                Intent intent = new Intent(WebViewServer.ACTION);
                intent.putExtra("key", 200034);
                intent.putExtra("value", msg);
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(VrBase.getApplicationContext());
                localBroadcastManager.sendBroadcast(intent);
            }
        }
    }
}
