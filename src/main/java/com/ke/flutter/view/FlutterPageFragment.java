/*
 * A RunnerFlutterFragment that, when its engine is configured, attaches a method channel named
 * flutter_jg_plugin handled by a newly created JgPlugin. onCreate creates another JgPlugin and
 * keeps it in mJGPlugin. invokeChannelWithParams only passes its argument on to the superclass.
 */
package com.ke.flutter.view;

import android.os.Bundle;

import com.ke.flutter.plugin.JgPlugin;
import com.ke.flutterrunner.app.RunnerFlutterFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public class FlutterPageFragment extends RunnerFlutterFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String PLUGIN_NAME = "flutter_jg_plugin";
    private MethodChannel mMethodChannel;
    private JgPlugin mJGPlugin;

    public FlutterPageFragment() {
    }

    public void initPlugins() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 500, new Class[0], Void.TYPE).isSupported) {
            this.mJGPlugin = new JgPlugin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 501, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            this.initPlugins();
        }
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        if (!PatchProxy.proxy(new Object[]{flutterEngine}, this, changeQuickRedirect, false, 502, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            super.configureFlutterEngine(flutterEngine);
            this.mMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "flutter_jg_plugin");
            // The handler is a fresh JgPlugin on which setActivity is not called, unlike the
            // instance FlutterPageActivity sets up when it has no plugin yet.
            this.mMethodChannel.setMethodCallHandler(new JgPlugin());
        }
    }

    @Override
    public void invokeChannelWithParams(String args) {
        if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 503, new Class[]{String.class}, Void.TYPE).isSupported) {
            super.invokeChannelWithParams(args);
        }
    }
}
