/*
 * Hosts a FlutterView in a FragmentActivity and mirrors the activity's lifecycle to the view and
 * to the Dart side. onCreate builds the view from the launching intent's extras serialized as
 * JSON, adds it full-screen, then registers a JgPlugin on the view's plugin registry. That order
 * matters because initPlugins reads the view. Each lifecycle callback forwards to the view and
 * sends an event name through the plugin, while activity results and the back press are relayed to
 * Flutter as messages. All methods except getFlutterView first ask PatchProxy and skip their body
 * when it reports the call as supported.
 */
package com.ke.flutter.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ke.flutter.gson.GsonProvider;
import com.ke.flutter.plugin.JgPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.view.FlutterView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Flutter容器Activity
 */
public class FlutterContainerActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FlutterView mFlutterView;
    /**
     * Created in initPlugins and then used directly by the lifecycle, result and back-press
     * callbacks, so those rely on onCreate having run initPlugins first.
     */
    private JgPlugin mJGPlugin;

    /**
     * Copies every extra of the launching intent into a map and serializes it with the shared Gson
     * instance; with no intent or no extras the result is an empty string rather than null.
     */
    public String getExtrasJson() {
        PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 472, new Class[0], String.class);
        if (rst.isSupported) {
            return (String)rst.result;
        } else {
            if (this.getIntent() != null && this.getIntent().getExtras() != null) {
                Map<String, Object> arguments = new HashMap();
                Iterator keyIterator = this.getIntent().getExtras().keySet().iterator();

                while(keyIterator.hasNext()) {
                    String key = (String)keyIterator.next();
                    arguments.put(key, this.getIntent().getExtras().get(key));
                }

                // The JSON becomes the Flutter view's initial route in setupFlutterView.
                return GsonProvider.getGsonInstance().toJson(arguments);
            } else {
                return "";
            }
        }
    }

    /**
     * Reads the plugin registry of mFlutterView, so setupFlutterView must already have run.
     */
    public void initPlugins() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 473, new Class[0], Void.TYPE).isSupported) {
            this.mJGPlugin = new JgPlugin();
            FlutterPluginRegistry pluginRegistry = this.getFlutterView().getPluginRegistry();
            this.mJGPlugin.registerPlugin(pluginRegistry);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 474, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // The view must exist before initPlugins, which takes its plugin registry.
            this.setupFlutterView();
            this.initPlugins();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 475, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // Starts empty so the request and result codes are sent even when the returned intent
            // is null or has no extras.
            Map<String, Object> arguments = new HashMap();
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Iterator keyIterator = bundle.keySet().iterator();

                    while(keyIterator.hasNext()) {
                        String key = (String)keyIterator.next();
                        arguments.put(key, bundle.get(key));
                    }
                }
            }

            // Written after the extras, so these two keys overwrite any extras of the same name;
            // for example, extras {ok=true} with requestCode 7 and resultCode -1 give a map
            // holding ok=true, requestCode=7 and resultCode=-1.
            arguments.put("requestCode", requestCode);
            arguments.put("resultCode", resultCode);
            String json = GsonProvider.getGsonInstance().toJson(arguments);
            // Delivered to Dart as an onActivityResult message carrying the JSON string.
            this.mJGPlugin.sendToFlutter("onActivityResult", json);
        }
    }

    private void setupFlutterView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 476, new Class[0], Void.TYPE).isSupported) {
            // No lifecycle is passed; the extras JSON, even when empty, is set as the initial
            // route because createView only skips a null route.
            this.mFlutterView = FlutterViewFactory.createView(this, null, this.getExtrasJson());
            // The Flutter view fills the content area.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.addContentView(this.mFlutterView, layoutParams);
        }
    }

    public FlutterView getFlutterView() {
        return this.mFlutterView;
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 477, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            if (this.mFlutterView != null) {
                this.mFlutterView.onStart();
                // Across onStart, onResume, onPause and onStop the Dart side receives
                // viewWillAppear, viewDidAppear, viewWillDisappear and viewDidDisappear, each with
                // an empty payload.
                this.mJGPlugin.sendToFlutter("viewWillAppear", "");
            }

        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 478, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            if (this.mFlutterView != null) {
                // On a view from FlutterViewFactory this sends the resumed state on the
                // flutter/lifecycle channel.
                this.mFlutterView.onPostResume();
                this.mJGPlugin.sendToFlutter("viewDidAppear", "");
            }

        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 479, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            if (this.mFlutterView != null) {
                this.mFlutterView.onPause();
                this.mJGPlugin.sendToFlutter("viewWillDisappear", "");
            }

        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 480, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            if (this.mFlutterView != null) {
                this.mFlutterView.onStop();
                this.mJGPlugin.sendToFlutter("viewDidDisappear", "");
            }

        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 481, new Class[0], Void.TYPE).isSupported) {
            // No event reaches Dart here; only the view is destroyed.
            super.onDestroy();
            if (this.mFlutterView != null) {
                this.mFlutterView.destroy();
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 482, new Class[0], Void.TYPE).isSupported) {
            try {
                // The back press is handed to Flutter as a pop message; the default back handling
                // that would finish the activity runs only if sending throws.
                this.mJGPlugin.sendToFlutter("pop", (String)null);
            } catch (Exception e) {
                super.onBackPressed();
            }

        }
    }
}
