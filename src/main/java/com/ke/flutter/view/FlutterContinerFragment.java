/*
 * Fragment form of the Flutter container: onCreateView builds a FlutterView from the host
 * activity's intent extras, registers a JgPlugin on it and returns the view as the fragment's
 * content. Lifecycle callbacks forward to the view and send appearance events through the plugin
 * only while the fragment is not hidden, and onHiddenChanged covers a hidden fragment being shown
 * again. Unlike onStart and onResume, onStop and onDestroy act on the view before calling the
 * superclass. Apart from the constructor and getFlutterView, each method first asks PatchProxy and
 * skips its body when the proxy reports the call as supported.
 */
package com.ke.flutter.view;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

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
 * Flutter容器Fragment
 */
public class FlutterContinerFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FlutterView mFlutterView;
    private JgPlugin mJGPlugin;

    public FlutterContinerFragment() {
    }

    /**
     * Reads the extras of the host activity's intent, not the fragment's arguments; a detached
     * fragment, a missing intent or no extras yield an empty string.
     */
    public String getExtrasJson() {
        PatchProxyResult rst = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 483, new Class[0], String.class);
        if (rst.isSupported) {
            return (String)rst.result;
        } else {
            if (this.getActivity() != null && this.getActivity().getIntent() != null && this.getActivity().getIntent().getExtras() != null) {
                Map<String, Object> arguments = new HashMap();
                Iterator keyIterator = this.getActivity().getIntent().getExtras().keySet().iterator();

                while(keyIterator.hasNext()) {
                    String key = (String)keyIterator.next();
                    arguments.put(key, this.getActivity().getIntent().getExtras().get(key));
                }

                return GsonProvider.getGsonInstance().toJson(arguments);
            } else {
                return "";
            }
        }
    }

    public void initPlugins() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 484, new Class[0], Void.TYPE).isSupported) {
            // Takes the registry from mFlutterView, so it must follow createView, as it does in
            // onCreateView.
            this.mJGPlugin = new JgPlugin();
            FlutterPluginRegistry pluginRegistry = this.getFlutterView().getPluginRegistry();
            this.mJGPlugin.registerPlugin(pluginRegistry);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult rst = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 485, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (rst.isSupported) {
            return (View)rst.result;
        } else {
            // Each onCreateView builds a new view and replaces the one held in mFlutterView.
            this.mFlutterView = FlutterViewFactory.createView(this.getActivity(), null, this.getExtrasJson());
            this.initPlugins();
            // Z-order on top draws the surface above the window.
            this.mFlutterView.setBackgroundColor(Color.WHITE);
            // A transparent surface format is used together with the on-top Z-order set below.
            this.mFlutterView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            this.mFlutterView.setZOrderOnTop(true);
            return this.mFlutterView;
        }
    }

    public FlutterView getFlutterView() {
        return this.mFlutterView;
    }

    /**
     * Lifecycle forwarding is skipped while the fragment is hidden. onHiddenChanged starts and
     * resumes the view of a resumed fragment and sends viewDidAppear when it is shown again.
     */
    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 486, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            if (this.mFlutterView != null && !this.isHidden()) {
                this.mFlutterView.onStart();
                this.mJGPlugin.sendToFlutter("viewWillAppear", "");
            }

        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 487, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            if (this.mFlutterView != null && !this.isHidden()) {
                this.mFlutterView.onPostResume();
                this.mJGPlugin.sendToFlutter("viewDidAppear", "");
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean reaches PatchProxy boxed as a byte, 1 for hidden and 0 for shown.
        if (!PatchProxy.proxy(new Object[]{hidden ? (byte)1 : 0}, this, changeQuickRedirect, false, 488, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (!hidden) {
                // Hiding does nothing here; showing restarts and resumes the view only when the
                // fragment is resumed, matching what onStart and onResume skipped while hidden.
                if (this.mFlutterView != null && this.isResumed()) {
                    this.mFlutterView.onStart();
                    this.mFlutterView.onPostResume();
                }
                // Sent on every show, even when the view is not restarted, so mJGPlugin must
                // already exist from onCreateView.
                this.mJGPlugin.sendToFlutter("viewDidAppear", "");
            }

        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 489, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            if (this.mFlutterView != null && !this.isHidden()) {
                this.mFlutterView.onPause();
                this.mJGPlugin.sendToFlutter("viewWillDisappear", "");
            }

        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 490, new Class[0], Void.TYPE).isSupported) {
            // The view is stopped and viewDidDisappear sent before super.onStop, the reverse of
            // onStart, where the superclass runs first.
            if (this.mFlutterView != null && !this.isHidden()) {
                this.mFlutterView.onStop();
                this.mJGPlugin.sendToFlutter("viewDidDisappear", "");
            }

            super.onStop();
        }
    }

    /**
     * The view is destroyed, hidden or not, then the parent is destroyed.
     */
    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 491, new Class[0], Void.TYPE).isSupported) {
            if (this.mFlutterView != null) {
                this.mFlutterView.destroy();
            }

            super.onDestroy();
        }
    }
}
