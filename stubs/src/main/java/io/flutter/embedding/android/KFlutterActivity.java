/*
 * Stand-in for the Flutter activity host (io.flutter.embedding.android.KFlutterActivity, a variant
 * of the engine's FlutterActivity). The engine cannot be had: this activity takes its FlutterEngine
 * stand-in from the engine cache (getCachedEngineId), from provideFlutterEngine or new, lets the
 * subclass configure it, attaches the engine's plugins to itself, starts the Dart entrypoint on a new
 * engine, shows an empty Flutter view and sends lifecycle and back events to the Dart side.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.view.FlutterMain;

public class KFlutterActivity extends Activity implements FlutterHost.ViewCallbacks {
    private FlutterEngine flutterEngine;
    private boolean engineFromHost;
    private FrameLayout flutterView;
    private boolean uiDisplayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFlutterEngine();
        configureFlutterEngine(flutterEngine);
        flutterEngine.getActivityControlSurface().attachToActivity(this);
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            flutterEngine.getNavigationChannel().setInitialRoute(getInitialRoute());
            flutterEngine.getDartExecutor().executeDartEntrypoint(
                    new DartExecutor.DartEntrypoint(FlutterMain.findAppBundlePath(), getDartEntrypointFunctionName()));
        }
        flutterView = FlutterHost.createFlutterView(this, getRenderMode(), this);
        setContentView(flutterView);
    }

    private void setupFlutterEngine() {
        String cachedEngineId = getCachedEngineId();
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            engineFromHost = true;
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + cachedEngineId + "'");
            }
            return;
        }
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine != null) {
            engineFromHost = true;
            return;
        }
        flutterEngine = new FlutterEngine(this);
        engineFromHost = false;
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getCachedEngineId() {
        return getIntent().getStringExtra("cached_engine_id");
    }

    public boolean shouldDestroyEngineWithHost() {
        return !engineFromHost;
    }

    public String getDartEntrypointFunctionName() {
        return "main";
    }

    public String getInitialRoute() {
        String route = getIntent().getStringExtra("route");
        return route != null ? route : "/";
    }

    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }

    public TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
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

    public void onFlutterUiNoLongerDisplayed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!uiDisplayed) {
            // The callback is posted to the view's message queue after the first onStart, so it
            // fires whether or not anything was drawn; in the Flutter engine's FlutterActivity it
            // fires only when the renderer reports its first frame.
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
    protected void onResume() {
        super.onResume();
        FlutterHost.sendLifecycle(flutterEngine, "AppLifecycleState.resumed");
    }

    @Override
    protected void onPause() {
        super.onPause();
        FlutterHost.sendLifecycle(flutterEngine, "AppLifecycleState.inactive");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlutterHost.sendLifecycle(flutterEngine, "AppLifecycleState.paused");
    }

    @Override
    public void onBackPressed() {
        flutterEngine.getNavigationChannel().popRoute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine == null) {
            return;
        }
        cleanUpFlutterEngine(flutterEngine);
        flutterEngine.getActivityControlSurface().detachFromActivity();
        // This callback is reached only at destroy, because no renderer reports a stop here; in
        // the engine's FlutterActivity it follows the renderer ceasing to display frames.
        if (uiDisplayed) {
            onFlutterUiNoLongerDisplayed();
        }
        if (shouldDestroyEngineWithHost()) {
            flutterEngine.destroy();
        }
        flutterEngine = null;
    }
}
