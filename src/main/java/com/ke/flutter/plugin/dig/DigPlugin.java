/*
 * Receives analytics requests from Dart on the flutter_dig_plugin channel and turns them into
 * DigHelper calls. onAttachedToEngine creates the channel, installs a handler and stores the
 * application context in ContextHolder. onMethodCall reads arguments through getStringArg and
 * getMapArg, which turn absent or mistyped values into an empty string or null. DigHelper's
 * emptiness checks then decide what is actually posted. Every recognised method answers with the
 * string "ok" or "error" through success, never through result.error.
 */
package com.ke.flutter.plugin.dig;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cydetec.common.dig.DigPostItemData;
import com.cydetec.common.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class DigPlugin implements FlutterPlugin,MethodChannel.MethodCallHandler {

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if(PatchProxy.proxy(new Object[]{methodCall,result},this,changeQuickRedirect,false,412,new Class[]{MethodCall.class, MethodChannel.Result.class},Void.TYPE).isSupported) return;
        // A null method name would make this switch on a String throw a NullPointerException.
        switch (methodCall.method) {
            case "postStatistics":
                // Only the presence of evt is checked here, so "ok" means the request reached
                // DigHelper, which may still drop it. For example, evt sent as the number 5
                // becomes "", and with no event the call is only logged.
                if (methodCall.hasArgument("evt")) {
                    String evt = getStringArg(methodCall,"evt");
                    String event = getStringArg(methodCall,"event");
                    Map<String, Object> action = getMapArg(methodCall,"action");
                    DigHelper.postStatistics(evt, event, action);
                    result.success("ok");
                } else {
                    result.success("error");
                }
                break;
            case "postStatisticsWithPid":
                // The pid requirement is enforced inside DigHelper.uploadWithPid, so a missing pid
                // still answers "ok" here.
                if (methodCall.hasArgument("evt")) {
                    String evt = getStringArg(methodCall,"evt");
                    Map<String, Object> action = getMapArg(methodCall,"action");
                    String event = getStringArg(methodCall,"event");
                    String pid = getStringArg(methodCall,"pid");
                    DigHelper.uploadWithPid(evt, event, pid, action);
                    result.success("ok");
                } else {
                    result.success("error");
                }
                break;
            case "saveEventData":
                // Only the presence of eventCode is checked, and it becomes the event id of a
                // DigPostItemData that is posted as a whole.
                if (methodCall.hasArgument("eventCode")) {
                    String eventCode = getStringArg(methodCall,"eventCode");
                    String eventName = getStringArg(methodCall,"eventName");
                    Map<String, Object> action = getMapArg(methodCall,"action");
                    String pageTitle = getStringArg(methodCall,"pageTitle");
                    String pageSchema = getStringArg(methodCall,"pageSchema");
                    String pageReferer = getStringArg(methodCall,"pageReferer");
                    String keyOrigin = getStringArg(methodCall,"keyOrigin");
                    String refererOrigin = getStringArg(methodCall,"refererOrigin");
                    String pid = getStringArg(methodCall,"pid");
                    String xPath = getStringArg(methodCall,"xPath");
                    String location = getStringArg(methodCall,"location");
                    String itemId = getStringArg(methodCall,"itemId");
                    String elementId = getStringArg(methodCall,"elementId");
                    DigPostItemData data = new DigPostItemData();
                    data.setEventId(eventCode);
                    data.event = eventName;
                    // The action is attached only when it is a non-empty map. Gson turns a Map
                    // into a JsonObject tree, and the instanceof test skips any other shape.
                    if (action != null && action.size() != 0) {
                        JsonElement jsonElement = new Gson().toJsonTree(action);
                        if (jsonElement != null && jsonElement instanceof JsonObject) {
                            data.setAction((JsonObject) jsonElement);
                        }
                    }
                    // The Dart names map to different field names: pageSchema becomes uiCode,
                    // pageReferer becomes refer, keyOrigin becomes className, and refererOrigin
                    // becomes refererClassName.
                    data.setPageTitle(pageTitle);
                    data.setUiCode(pageSchema);
                    data.setRefer(pageReferer);
                    data.setClassName(keyOrigin);
                    data.setRefererClassName(refererOrigin);
                    data.setProductId(pid);
                    // data is never null here, so DigHelper.postData always forwards it.
                    DigHelper.postData(data);
                    result.success("ok");
                } else {
                    result.success("error");
                }
                break;
            case "postDig":
                // The positional mapping into postDig is: evt to app, event to page, pid to
                // pageParam, uicode to name, and referUicode to refer. DigHelper checks only app
                // and page.
                if (methodCall.hasArgument("evt")) {
                    String evt = getStringArg(methodCall,"evt");
                    Map<String, Object> action = getMapArg(methodCall,"action");
                    String event = getStringArg(methodCall,"event");
                    String uicode = getStringArg(methodCall,"uicode");
                    DigHelper.postDig(evt, event,getStringArg(methodCall,"pid"), action,uicode,
                            getStringArg(methodCall,"referUicode"));
                    result.success("ok");
                } else {
                    result.success("error");
                }
                break;
            // Only acknowledges the call; the application context is already stored when the
            // plugin attaches.
            case "init":
                result.success("ok");
                break;
            default:
                result.notImplemented();
        }

    }

    private static String getStringArg(MethodCall call, String key) {
        // When the patch proxy handles the call, its result is returned as-is in place of the
        // lookup below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call,key},null,changeQuickRedirect,true,409,new Class[]{MethodCall.class, String.class},String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        // Returns the value only when it is a String. A null call, a null or empty key, an absent
        // argument, or a non-string value such as a number all give "", never null.
        if (call != null && !TextUtils.isEmpty(key)) {
            if (call.hasArgument(key)) {
                Object value = call.argument(key);
                if (value instanceof String) {
                    return (String) value;
                }
            }
        }
        return "";
    }


    /**
     * Works like getStringArg but falls back to null instead of an empty map. saveEventData checks
     * for null, while the other branches pass a null action straight to DigHelper.
     */
    private static Map<String, Object> getMapArg(MethodCall call, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call,key},null,changeQuickRedirect,true,410,new Class[]{MethodCall.class, String.class},Map.class);
        if (proxyResult.isSupported) return (Map) proxyResult.result;
        if (call != null && !TextUtils.isEmpty(key)) {
            if (call.hasArgument(key)) {
                Object value = call.argument(key);
                if (value instanceof Map) {
                    return (Map) value;
                }
            }
        }
        return null;
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        if(PatchProxy.proxy(new Object[]{flutterPluginBinding},this,changeQuickRedirect,false,413,new Class[]{FlutterPlugin.FlutterPluginBinding.class},Void.TYPE).isSupported) return;
        // The channel name must match the one the Dart side uses, or calls never reach this
        // handler.
        MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_dig_plugin");
        // Calls are handled by a new DigPlugin, not the attached instance. The class has no
        // instance fields, so both behave the same.
        channel.setMethodCallHandler(new DigPlugin());

        // Stored on every attach; onDetachedFromEngine does not clear it.
        ContextHolder.setAppContext(flutterPluginBinding.getApplicationContext());
    }


    @Override
    public void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
    }

    /**
     * Read by the PatchProxy guard at the start of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
