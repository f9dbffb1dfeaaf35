/*
 * Bridges the Flutter method channel "flutter_runner" to the native page container router.
 * Attaching to the engine creates the channel and keeps the application context, while attaching
 * to an activity keeps the activity that page opening and permission requests use. Each incoming
 * call is routed by its method name to the FlutterContainerManager taken from the FlutterRunner
 * singleton. That manager opens a page through the activity, pushes a route, delivers a close
 * result, or answers queries about the current container. Unknown method names are answered with
 * notImplemented.
 */
package com.ke.flutterrunner;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ke.flutterrunner.core.FlutterRunner;
import com.ke.flutterrunner.core.Permissions;
import com.ke.flutterrunner.core.container.ContainerHost;
import com.ke.flutterrunner.core.container.FlutterContainerManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.broadcastreceiver.BroadcastReceiverAware;
import io.flutter.embedding.engine.plugins.broadcastreceiver.BroadcastReceiverPluginBinding;
import io.flutter.embedding.engine.plugins.contentprovider.ContentProviderAware;
import io.flutter.embedding.engine.plugins.contentprovider.ContentProviderPluginBinding;
import io.flutter.embedding.engine.plugins.service.ServiceAware;
import io.flutter.embedding.engine.plugins.service.ServicePluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

public class FlutterRunnerPlugin implements FlutterPlugin, ActivityAware, BroadcastReceiverAware,
        ContentProviderAware, ServiceAware, MethodChannel.MethodCallHandler {

    private MethodChannel mMethodChannel;
    private Context mContext;
    /**
     * Holds the host activity. It is null before onAttachedToActivity and after
     * onDetachedFromActivity, and openPage and requestPermissions receive null at those times.
     */
    private Activity mActivity;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        setupChannel(flutterPluginBinding);
    }

    /**
     * Registers this object as the handler for the channel name "flutter_runner", which the Dart
     * side must use too. It keeps the application context rather than an activity.
     */
    private void setupChannel(FlutterPluginBinding flutterPluginBinding) {
        mMethodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_runner");
        mMethodChannel.setMethodCallHandler(this);
        mContext = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // The router is looked up again on each call, so whichever manager the singleton holds at
        // that moment handles the call.
        FlutterContainerManager manager = FlutterRunner.getInstance().getRouter();
        switch (call.method) {
            case "openPage":
                try {
                    Map<String, Object> urlParams = call.argument("urlParams");
                    Map<String, Object> exts = call.argument("exts");
                    String url = call.argument("url");
                    // The result is handed on, so manager.open decides when and how Dart gets its
                    // reply. Only a throw is answered here, with an error.
                    manager.open(mActivity, url, urlParams, exts, result);
                } catch (Throwable e) {
                    result.error("open page error", e.getMessage(), e);
                }
                break;
            case "openPageFromFragment":
                try {
                    Map<String, Object> urlParams = call.argument("urlParams");
                    Map<String, Object> exts = call.argument("exts");
                    String url = call.argument("url");
                    // Unlike openPage, no activity is passed, and the route is pushed through the
                    // manager alone.
                    manager.pushRoute(url, urlParams, exts, result);
                } catch (Throwable e) {
                    result.error("open page error", e.getMessage(), e);
                }
                break;
            case "closePage":
                try {
                    String uniqueId = call.argument("uniqueId");
                    Map<String, Object> backResult = call.argument("result");
                    Map<String, Object> exts = call.argument("exts");
                    // The reply is true only after invokeChannel returns without throwing. Missing
                    // arguments arrive here as null.
                    manager.invokeChannel(uniqueId, backResult, exts);
                    result.success(true);
                } catch (Throwable e) {
                    result.error("close page error", e.getMessage(), e);
                }
                break;
            case "isUserVisible":
                // If no container is current, the answer falls back to false.
                ContainerHost containerHost = manager.getCurrentContainer();
                if (containerHost != null) {
                    result.success(containerHost.isUserVisible());
                } else {
                    result.success(false);
                }
                break;
            case "initialRoute":
                // The fallback "/" matches the default initial route that RunnerConfigBuilder
                // gives the delegate.
                ContainerHost containerHost2 = manager.getCurrentContainer();
                if (containerHost2 != null) {
                    result.success(containerHost2.initialRoute());
                } else {
                    result.success("/");
                }
                break;
            case "onPageStart":
                ContainerHost containerHost3 = manager.getCurrentContainer();
                if (containerHost3 != null) {
                    // Forwards the start event to the current container. Dart gets success(null)
                    // whether or not a container exists.
                    containerHost3.invokeChannelWithParams("onPageStart");
                }
                result.success(null);
                break;
            case "requestPermissions":
                // Reads the request code and the permission list under the keys "_requestCode_"
                // and "_permissions_". The list is turned into a String array for
                // Permissions.requestPermissions, together with the stored activity.
                int requestCode = call.argument("_requestCode_");
                List<String> permissions = call.argument("_permissions_");
                Permissions.requestPermissions(mActivity, permissions.toArray(new String[0]), requestCode);
                break;

            default:
                result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Clears the application context stored by setupChannel.
        mContext = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        mActivity = binding.getActivity();
    }

    /**
     * Configuration changes leave mActivity as it was. Reattaching does not replace it, so only
     * onDetachedFromActivity clears it.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {
        mActivity = null;
    }

    /**
     * Broadcast receiver, content provider and service bindings are accepted but keep no state
     * here.
     */
    @Override
    public void onAttachedToBroadcastReceiver(@NonNull BroadcastReceiverPluginBinding binding) {

    }

    @Override
    public void onDetachedFromBroadcastReceiver() {

    }

    @Override
    public void onAttachedToContentProvider(@NonNull ContentProviderPluginBinding binding) {

    }

    @Override
    public void onDetachedFromContentProvider() {

    }

    @Override
    public void onAttachedToService(@NonNull ServicePluginBinding binding) {

    }

    @Override
    public void onDetachedFromService() {

    }

}
