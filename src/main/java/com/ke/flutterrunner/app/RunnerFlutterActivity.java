/*
 * Hosts a Flutter page in an activity and keeps the Dart side informed of its lifecycle. On create
 * it builds a route from the launch intent, binds itself to the shared router and sends lifecycle
 * events, each tagged with that route and a per-instance id, over the messenger captured when the
 * engine is configured. Results of activities it launches go to Dart and to the router, and a map
 * Dart passes to finishContainer becomes this activity's own result.
 */
package com.ke.flutterrunner.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ke.flutterrunner.core.MessageSender;
import com.ke.flutterrunner.core.FlutterRunner;
import com.ke.flutterrunner.core.container.ContainerHost;
import com.ke.flutterrunner.util.BundleUtils;

import io.flutter.embedding.android.FlutterSurfaceView;
import io.flutter.embedding.android.KFlutterActivity;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RunnerFlutterActivity extends KFlutterActivity implements ContainerHost {

    public static final String TAG = "RunnerFlutterActivity";
    private BinaryMessenger binaryMessenger;
    /**
     * Fixed for the life of this instance; it is the key the router uses in onActivityResult.
     */
    private final String mUniqueId = FlutterRunner.generateUniqueId();


    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        binaryMessenger = flutterEngine.getDartExecutor().getBinaryMessenger();
    }

    /**
     * Replaced in onCreate by whatever parseExtras returns, which may be an empty string rather
     * than /.
     */
    private String mInitialRoute = "/";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "== onCreate ==" + mUniqueId);
        // Parsed before the container is bound and before onCreate is sent, so both see the real
        // route.
        String initialRoute = parseExtras();
        mInitialRoute = initialRoute;
        FlutterRunner.getInstance().getRouter().bindContainer(this);
        invokeChannelWithParams("onCreate");
    }

    /**
     * An initial_route extra is returned as is; otherwise every extra becomes key=value joined by
     * & in keySet order, e.g. extras id=5 and name=a give id=5&name=a. No extras give an empty
     * string.
     */
    public String parseExtras() {
        // an explicit route takes precedence
        if (getIntent().hasExtra("initial_route")) {
            return getIntent().getStringExtra("initial_route");
        }
        /// no route, parse params
        String params = "";
        StringBuilder paramBuilder = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Log.d(TAG, "parseExtras key: " + extras.size());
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
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "== onNewIntent ==" + mUniqueId);
    }

    @Override
    public void onResume() {
        // Dart is told before super.onResume runs; onFlutterUiDisplayed sends onResume again once
        // the first frame is shown.
        invokeChannelWithParams("onResume");
        super.onResume();
    }

    @Override
    public void onBackPressed() {
       // super is not called, so the activity is not finished here; only Dart is notified.
       invokeChannelWithParams("onBackPressed");
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeChannelWithParams("onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FlutterRunner.getInstance().getRouter().unbindContainer(this);
        invokeChannelWithParams("onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dart hears of the result first, then the router gets it keyed by this container's id.
        onContainerResult(requestCode, resultCode, data);
        FlutterRunner.getInstance().getRouter().onActivityResult(mUniqueId, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String uniqueId() {
        return mUniqueId;
    }

    @Override
    public String initialRoute() {
        return getInitialRoute();
    }

    @Override
    public String getInitialRoute() {
        return mInitialRoute;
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
    public void finishContainer(Map<String, Object> result) {
        // With no result map the activity just finishes and sets no result.
        if (result == null || result.isEmpty()) {
            finish();
            return;
        }
        // Copied so the removal in setFlutterPageResult leaves the caller's map unchanged.
        HashMap<String, Object> resultMap = new HashMap<>(result);
        setFlutterPageResult(this, resultMap);
        finish();
    }

    /**
     * For request 7, result -1 and a map {id=1} under _flutter_result_, Dart gets _requestCode_=7,
     * _resultCode_=-1, _resultData_={id=1}; a non-map extra is left out.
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

    public void setFlutterPageResult(Activity from, HashMap<String, Object> resultMap) {
        Intent data = new Intent();
        String result;
        if (resultMap != null) {
            // Removing Activity.RESULT keeps it out of the data; a missing entry becomes the
            // string null, which counts as OK.
            result = String.valueOf(resultMap.remove("Activity.RESULT"));
            Bundle bundle = BundleUtils.toBundle(resultMap);
            data.putExtras(bundle);
            // The remaining entries go both as plain extras and as one map under _flutter_result_,
            // the key onContainerResult reads back.
            data.putExtra("_flutter_result_", resultMap);
        } else {
            result = "RESULT_OK";
        }
        // Only RESULT_CANCEL, in any case, cancels: {Activity.RESULT=result_cancel, id=1} gives
        // RESULT_CANCELED with id=1 in the data.
        if ("RESULT_CANCEL".equalsIgnoreCase(result)) {
            setResult(RESULT_CANCELED, data);
        } else {
            setResult(RESULT_OK, data);
        }
    }

    @Override
    public String getCachedEngineId() {
        // The fragment container returns the same id, so both name one cached engine.
        return "default_cached_engine_id";
    }

    @Override
    public boolean shouldDestroyEngineWithHost() {
        // false keeps the engine alive after this activity is destroyed.
        return false;
    }

    @Override
    public Activity getContainerActivity() {
        return this;
    }

    @Override
    public Fragment getContainerFragment() {
        return null;
    }

    @Override
    public boolean isUserVisible() {
        return false;
    }

    @Override
    public void invokeChannelWithParams(String channels) {
        // Every lifecycle message carries the route and unique id, whatever the event name.
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("initialRoute", initialRoute());
        arguments.put("uniqueId", mUniqueId);
        Log.d(TAG, "invokeChannelWithParams: " + channels);
        MessageSender.sendMessage(binaryMessenger, channels, arguments);
    }


    @Override
    public void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView) {
        super.onFlutterSurfaceViewCreated(flutterSurfaceView);
        // Puts this surface above other surface views in the window while staying below the window
        // itself.
        flutterSurfaceView.setZOrderMediaOverlay(true);
    }

    @Override
    public void onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed();
        invokeChannelWithParams("onResume");
    }
}
