/*
 * Defers Flutter setup until the message queue of the thread calling onSetupModule first goes
 * idle, so work already queued on that thread runs before the engine starts.
 */
package com.ke.flutter.init;

import android.app.Application;
import android.os.Looper;
import android.os.MessageQueue;

import com.ke.flutter.FlutterInitializer;
import com.ke.libcore.module.ModuleInitializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FlutterIdleModule implements ModuleInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onSetupModule(final Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 385, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looper.myQueue() belongs to the calling thread, so onSetupModule must run on a thread
        // that has a Looper.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean queueIdle() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 386, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                FlutterInitializer.setup(application, true);
                // Returning false removes this handler after its first run, so setup happens once;
                // the debug flag is always true on this path.
                return false;
            }
        });
    }
}
