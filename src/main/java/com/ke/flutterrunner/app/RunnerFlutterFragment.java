/*
 * Hosts a Flutter page inside a fragment, in the same pattern as the activity container. The route
 * comes from the fragment arguments, lifecycle events go to Dart with that route and a
 * per-instance id, and the shared router holds this container from onCreate to onDestroy. The
 * engine comes from FlutterRunner and the messenger is captured when it is configured.
 * finishContainer does nothing, and results of launched activities reach only Dart.
 */
package com.ke.flutterrunner.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ke.flutterrunner.core.MessageSender;
import com.ke.flutterrunner.core.FlutterRunner;
import com.ke.flutterrunner.core.container.ContainerHost;

import io.flutter.embedding.android.FlutterSurfaceView;
import io.flutter.embedding.android.KFlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RunnerFlutterFragment extends KFlutterFragment implements ContainerHost {

    private BinaryMessenger binaryMessenger;
    private String mInitialRoute = "/";
    private final String mUniqueId = FlutterRunner.generateUniqueId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("RunnerFlutterFragment", "== onCreate ==" + mUniqueId);
        // Dart is told onCreate before the router binds this container, the reverse of the
        // activity's order.
        mInitialRoute = parseExtras();
        invokeChannelWithParams("onCreate");
        FlutterRunner.getInstance().getRouter().bindContainer(this);
    }

    /**
     * There is no explicit-route key here: all arguments become key=value pairs joined by &, e.g.
     * a=1 and b=x give a=1&b=x, and missing arguments give an empty string.
     */
    public String parseExtras() {
        String params = "";
        StringBuilder paramBuilder = new StringBuilder();
        Bundle extras = getArguments();
        if (extras != null) {
            Log.d("RunnerFlutterFragment", "parseExtras key: " + extras.size());
            for (String key : extras.keySet()) {
                paramBuilder.append(key);
                paramBuilder.append("=");
                paramBuilder.append(extras.get(key));
                paramBuilder.append("&");
            }
            if (paramBuilder.length() > 0) {
                paramBuilder.deleteCharAt(paramBuilder.lastIndexOf("&"));
            }
        }
        params = paramBuilder.toString();
        return params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Every later message to Dart from this container goes through this messenger.
        binaryMessenger = flutterEngine.getDartExecutor().getBinaryMessenger();
    }

    @Override
    public FlutterEngine provideFlutterEngine(Context context) {
        // Each fragment gets its engine from FlutterRunner instead of building one here.
        return FlutterRunner.getInstance().createFragmentEngine(context);
    }

    @Override
    public TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
    }

    @Override
    public RenderMode getRenderMode() {
        return RenderMode.texture;
    }

    @Override
    public void invokeChannelWithParams(String channels) {
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("initialRoute", mInitialRoute);
        arguments.put("uniqueId", mUniqueId);
        Log.d("RunnerFlutterFragment", "invokeChannelWithParams: " + channels);
        MessageSender.sendMessage(binaryMessenger, channels, arguments);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, so a fragment shown again after being stopped reports onResume
        // again; onStop sends nothing.
        invokeChannelWithParams("onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private Context attachedContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Dart is told "onDestroy" before this unregister.
        invokeChannelWithParams("onDestroy");
        FlutterRunner.getInstance().getRouter().unbindContainer(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
         // super is not called; only Dart is notified.
         invokeChannelWithParams("onBackPressed");
    }

    @Override
    public void onDestroyView() {
        // This runs when the view is torn down, which can come well before the fragment itself is
        // destroyed, as when it waits on the back stack; Dart's page is closed in onDestroy.
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Dart is told; unlike the activity container, the router does not receive this
        // result.
        onContainerResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isUserVisible() {
        // True only when the fragment is visible and its user-visible hint is set.
        return isVisible() && getUserVisibleHint();
    }

    @Override
    public String uniqueId() {
        return mUniqueId;
    }

    @Override
    public String initialRoute() {
        return mInitialRoute;
    }

    /**
     * The fragment does not close its host, so any result map from Dart has no effect.
     */
    @Override
    public void finishContainer(Map<String, Object> result) {
        // ignore
    }

    @Override
    public String getCachedEngineId() {
        return "default_cached_engine_id";
    }

    @Override
    public boolean shouldAttachEngineToActivity() {
        // Attaches the engine to the host activity so plugins can reach it.
        return true;
    }

    @Override
    public Activity getContainerActivity() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public Fragment getContainerFragment() {
        return this;
    }

    /**
     * Same message as the activity sends: the codes under _requestCode_ and _resultCode_, and the
     * _flutter_result_ extra under _resultData_ only when it is a map.
     */
    public void onContainerResult(int requestCode, int resultCode, Intent data) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("_requestCode_", requestCode);
        resultMap.put("_resultCode_", resultCode);
        // only map results are passed on
        if (data != null) {
            Serializable map = data.getSerializableExtra("_flutter_result_");
            if (map instanceof Map) {
                resultMap.put("_resultData_", map);
            }
        }
        MessageSender.sendMessage(binaryMessenger, "onActivityResult", resultMap);
    }

    @Override
    public void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView) {
        super.onFlutterSurfaceViewCreated(flutterSurfaceView);
        // Same overlay z-order as the activity container.
        flutterSurfaceView.setZOrderMediaOverlay(true);
    }
    
}
