/*
 * Stand-in for the Flutter fragment host (io.flutter.embedding.android.KFlutterFragment, a variant
 * of the engine's FlutterFragment). The engine cannot be had: on attach this fragment takes its
 * FlutterEngine stand-in from the engine cache (getCachedEngineId), from provideFlutterEngine or new,
 * lets the subclass configure it, attaches the engine's plugins to the host activity when asked,
 * shows an empty Flutter view and sends lifecycle and back events to the Dart side.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.view.FlutterMain;

public class KFlutterFragment extends Fragment implements FlutterHost.ViewCallbacks {
    private FlutterEngine flutterEngine;
    private boolean engineFromHost;
    private boolean attachedToActivity;
    private FrameLayout flutterView;
    private boolean uiDisplayed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setupFlutterEngine(context);
        configureFlutterEngine(flutterEngine);
        if (shouldAttachEngineToActivity() && getActivity() != null) {
            flutterEngine.getActivityControlSurface().attachToActivity(getActivity());
            attachedToActivity = true;
        }
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            flutterEngine.getNavigationChannel().setInitialRoute(getInitialRoute());
            flutterEngine.getDartExecutor().executeDartEntrypoint(
                    new DartExecutor.DartEntrypoint(FlutterMain.findAppBundlePath(), getDartEntrypointFunctionName()));
        }
    }

    private void setupFlutterEngine(Context context) {
        String cachedEngineId = getCachedEngineId();
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            engineFromHost = true;
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + cachedEngineId + "'");
            }
            return;
        }
        flutterEngine = provideFlutterEngine(context);
        if (flutterEngine != null) {
            engineFromHost = true;
            return;
        }
        flutterEngine = new FlutterEngine(context);
        engineFromHost = false;
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getCachedEngineId() {
        return getArguments() == null ? null : getArguments().getString("cached_engine_id");
    }

    public boolean shouldAttachEngineToActivity() {
        return true;
    }

    public boolean shouldDestroyEngineWithHost() {
        return !engineFromHost;
    }

    public String getDartEntrypointFunctionName() {
        return "main";
    }

    public String getInitialRoute() {
        String route = getArguments() == null ? null : getArguments().getString("initial_route");
        return route != null ? route : "/";
    }

    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }

    public TransparencyMode getTransparencyMode() {
        return TransparencyMode.transparent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is an empty surface or texture that nothing draws into, where the engine's
        // FlutterFragment returns a FlutterView that the engine renders into.
        flutterView = FlutterHost.createFlutterView(requireContext(), getRenderMode(), this);
        return flutterView;
    }

    @Override
    public void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView) {
    }

    @Override
    public void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView) {
    }

    /** Called once, when the first frame would show. */
    public void onFlutterUiDisplayed() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!uiDisplayed && flutterView != null) {
            // The callback is posted to the view's message queue after the first onStart that has
            // a view, so it fires whether or not anything was drawn; in the engine's
            // FlutterFragment it fires only when the renderer reports its first frame.
            flutterView.post(new Runnable() {
                @Override
                public void run() {
                    if (!uiDisplayed && flutterEngine != null) {
                        uiDisplayed = true;
                        onFlutterUiDisplayed();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FlutterHost.sendLifecycle(flutterEngine, "AppLifecycleState.resumed");
    }

    @Override
    public void onPause() {
        super.onPause();
        FlutterHost.sendLifecycle(flutterEngine, "AppLifecycleState.inactive");
    }

    @Override
    public void onStop() {
        super.onStop();
        FlutterHost.sendLifecycle(flutterEngine, "AppLifecycleState.paused");
    }

    public void onBackPressed() {
        if (flutterEngine != null) {
            flutterEngine.getNavigationChannel().popRoute();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (flutterEngine == null) {
            return;
        }
        if (attachedToActivity) {
            flutterEngine.getActivityControlSurface().detachFromActivity();
            attachedToActivity = false;
        }
        if (shouldDestroyEngineWithHost()) {
            flutterEngine.destroy();
        }
        flutterEngine = null;
    }
}
