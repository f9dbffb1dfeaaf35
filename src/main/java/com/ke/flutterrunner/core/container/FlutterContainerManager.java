/*
 * Declares how Flutter pages are opened and routed: container hosts are bound and unbound,
 * activity results are passed on with an identifier, and routes or channel calls are issued with
 * parameter and extra maps. Outcomes of open and pushRoute are delivered through a
 * MethodChannel.Result.
 */
package com.ke.flutterrunner.core.container;

import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public interface FlutterContainerManager {

    void open(Context context,String tId, Map<String, Object> options, Map<String, Object> extras, MethodChannel.Result result);

    void bindContainer(ContainerHost container);

    void onActivityResult(String uniqueIdentify, int requestCode, int resultCode, Intent data);

    /**
     * The outcome of the page opened from a fragment is delivered through result.
     */
    void pushRoute(String initialRoute, Map<String, Object> params, Map<String, Object> extras, MethodChannel.Result result);

    void invokeChannel(String channelName, Map<String, Object> params, Map<String, Object> extras);

    void unbindContainer(ContainerHost containerHost);

    ContainerHost getCurrentContainer();

    /**
     * Callback that receives a parameter map.
     */
    interface ParamsCallback {
        void onParamsReceived(Map<String, Object> params);
    }
}
