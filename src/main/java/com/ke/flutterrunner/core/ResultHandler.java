/*
 * Adapts a MethodChannel result into the router's ParamsCallback, so the params map from an
 * activity result becomes the success value of the original Flutter call.
 */
package com.ke.flutterrunner.core;

import com.ke.flutterrunner.core.container.FlutterContainerManager;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class ResultHandler implements FlutterContainerManager.ParamsCallback {
    private final MethodChannel.Result result;

    public ResultHandler(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public void onParamsReceived(Map<String, Object> params) {
        // A null result makes the callback a no-op.
        if (result != null) {
            result.success(params);
        }
    }
}
