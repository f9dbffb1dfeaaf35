/*
 * Bridges Flutter's platc_network_plugin method channel to HTTP requests. rawGet and rawPost calls
 * carry a path, a bizCode and a params map, and are sent asynchronously through the service that
 * ServiceWrapper creates for that bizCode. Each outcome is reported to Flutter through
 * result.success as a JSON string, after which the call is cancelled. A success carries code 0
 * with the body under data; an HTTP error or failure carries code -1 with a message. Other method
 * names are answered as not implemented.
 */
package com.ke.flutter.plugin.platc.network;

import android.util.Log;

import com.google.gson.JsonObject;
import com.ke.flutter.plugin.platc.network.impl.ServiceWrapper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlatcNetworkPlugin implements MethodChannel.MethodCallHandler {

    /**
     * Called at plugin registration so that calls on the channel reach a new handler instance.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        //创建一个MethodChannel对象，将整个flutter的应用与Android端entry连接起来
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "platc_network_plugin");
        //将PlatcNetworkPlugin与channel绑定起来
        channel.setMethodCallHandler(new PlatcNetworkPlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Arguments are copied into a fresh map, so an absent or empty params argument still gives
        // the service a non-null empty map.
        Map<String, Object> params = new HashMap<>();
        String path = call.argument("path");
        String bizCode = call.argument("bizCode");
        Map<String,Object> argParams = call.argument("params");
        if(argParams != null && !argParams.isEmpty()){
            params.putAll(argParams);
        }
        // The switch compiles because METHOD_GET and METHOD_POST are compile-time constant
        // strings.
        switch (call.method) {
            case METHOD_GET:
                logDebug("=== METHOD_GET createFlutterApiService start ===");
                Call<JsonObject> call1 = ServiceWrapper.createFlutterApiService(bizCode).getRequest(path, params);
                call1.enqueue(new ResponseCallback(result));
                break;
            case METHOD_POST:
                logDebug("=== METHOD_POST createFlutterApiService start ===");
                Call<JsonObject> callPost = ServiceWrapper.createFlutterApiService(bizCode).postRequest(path, params);
                callPost.enqueue(new ResponseCallback(result));
                break;
            default:
                result.notImplemented();
                break;

        }
    }

    private static final String METHOD_GET = "rawGet";
    private static final String METHOD_POST = "rawPost";

    /**
     * Holds the channel result of one Flutter call; each callback path replies to it once.
     */
    public class ResponseCallback implements Callback<JsonObject> {
        private ResponseCallback(MethodChannel.Result result) {
            this.result = result;
        }

        private MethodChannel.Result result;

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            logDebug("flutter CallbackImpl onResponse ==> ");
            // A 2xx status counts as success; for example a 404 response takes the else branch and
            // replies with code -1 and the message http error [404].
            if (response.isSuccessful()) {
                JSONObject jsonObject = new JSONObject();
                JsonObject body = response.body();
                logDebug("flutter response.isSuccessful ==> " + body);
                try {
                    jsonObject.putOpt("code", 0);
                    jsonObject.putOpt("data", body);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Replying in finally sends an answer even when building the JSON throws.
                    result.success(jsonObject.toString());
                    cancelCall(call);
                }
            } else {
                logDebug("flutter CallbackImpl onResponse ==> " + response.code());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt("code", -1);
                    jsonObject.putOpt("message", "http error [" + response.code() + "]");

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    result.success(jsonObject.toString());
                    cancelCall(call);
                }
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            logDebug("flutter CallbackImpl onFailure ==> " + t.getMessage());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("code", -1);
                jsonObject.putOpt("message", t.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                result.success(jsonObject.toString());
                cancelCall(call);
            }
        }
    }

    /**
     * Cancels only calls not already cancelled; it runs after every reply.
     */
    private void cancelCall(Call call) {
        if (!call.isCanceled()) {
            call.cancel();
        }
    }

    private void logDebug(String msg) {
        Log.d("PlatcNetworkPlugin", msg);
    }
}
