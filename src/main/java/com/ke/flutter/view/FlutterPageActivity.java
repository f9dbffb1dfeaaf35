/*
 * A RunnerFlutterActivity whose engine gets two channels: a method channel named flutter_jg_plugin
 * handled by JgPlugin, and an event channel named smart_home_event_channel fed by a
 * JgEventStreamHandler. Flutter is set up before the superclass onCreate and the plugin is created
 * after it. The activity stays registered on the event bus from onCreate until onDestroy.
 * SmartHomeActionEvent posts arrive on the main thread and their scheme is pushed to Dart through
 * the stream handler. Each method first asks PatchProxy and skips its body when the proxy reports
 * the call as supported.
 */
package com.ke.flutter.view;

import android.os.Bundle;

import com.ke.flutter.FlutterInitializer;
import com.ke.flutter.plugin.JgEventStreamHandler;
import com.ke.flutter.plugin.JgPlugin;
import com.ke.flutterrunner.app.RunnerFlutterActivity;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.SmartHomeActionEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Flutter 页面 Activity
 */
public class FlutterPageActivity extends RunnerFlutterActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String PLUGIN_NAME = "flutter_jg_plugin";
    private MethodChannel mMethodChannel;
    private EventChannel mEventChannel;
    private JgPlugin mJGPlugin;
    private JgEventStreamHandler smartHomeMessageHandler;

    public FlutterPageActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 495, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Set up before super.onCreate, which comes ahead of any engine configuration the
            // superclass does there.
            FlutterInitializer.setup(this.getApplication(), true);
            super.onCreate(savedInstanceState);
            this.initPlugins();
            EventBusTool.register(this);
        }
    }

    public void initPlugins() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 496, new Class[0], Void.TYPE).isSupported) {
            this.mJGPlugin = new JgPlugin();
        }
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        if (!PatchProxy.proxy(new Object[]{flutterEngine}, this, changeQuickRedirect, false, 497, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            super.configureFlutterEngine(flutterEngine);
            this.mMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "flutter_jg_plugin");
            // If the engine is configured before initPlugins runs, the plugin is created here
            // instead; only this path gives the plugin the activity through setActivity.
            if (this.mJGPlugin == null) {
                this.mJGPlugin = new JgPlugin();
                this.mJGPlugin.setActivity(this);
            }

            this.mMethodChannel.setMethodCallHandler(this.mJGPlugin);
            this.mEventChannel = new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "smart_home_event_channel");
            // Kept across repeated engine configuration, so events keep going to the same handler
            // instance.
            if (this.smartHomeMessageHandler == null) {
                this.smartHomeMessageHandler = new JgEventStreamHandler();
            }

            this.mEventChannel.setStreamHandler(this.smartHomeMessageHandler);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 498, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            EventBusTool.unregister(this);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onSmartHomeActionEvent(SmartHomeActionEvent smartHomeActionEvent) {
        if (!PatchProxy.proxy(new Object[]{smartHomeActionEvent}, this, changeQuickRedirect, false, 499, new Class[]{SmartHomeActionEvent.class}, Void.TYPE).isSupported) {
            // Events posted before the engine is configured find no handler and are dropped.
            if (this.smartHomeMessageHandler != null) {
                this.smartHomeMessageHandler.sendEvent(smartHomeActionEvent.scheme);
            }

        }
    }
}
