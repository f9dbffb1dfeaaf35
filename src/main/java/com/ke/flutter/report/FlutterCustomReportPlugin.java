/*
 * Receives report requests from Dart on the "flutter_custom_report" channel and forwards them to
 * the non-fatal error uploader. onMethodCall maps the method name to a branch. Each branch reads
 * the nested "customReportInfo" map, parses its numeric fields leniently and calls CustomerError
 * or CustomerEvent, then the reply is true. Unknown method names get notImplemented, and the
 * plugin keeps no state between calls.
 */
package com.ke.flutter.report;

import android.util.Log;

import com.ke.non_fatal_error.CustomerError;
import com.ke.non_fatal_error.event.CustomerEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class FlutterCustomReportPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Integer num;
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 381, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        String methodName = call.method;
        // Switching on hashCode narrows the name first and equals confirms it, since different
        // strings can share a hash; a hash match with another name falls to -1.
        switch (methodName.hashCode()) {
            case -734314539:
                if (methodName.equals("reportCustomEvent")) {
                    num = 1;
                    break;
                }
                num = -1;
                break;
            case 530613267:
                if (methodName.equals("reportCustomInfo")) {
                    num = 0;
                    break;
                }
                num = -1;
                break;
            default:
                num = -1;
                break;
        }
        // 0 runs reportCustomInfo and 1 runs reportCustomEvent; success(true) is sent only after
        // the upload call returns, even if the handler logged and uploaded nothing.
        switch (num.intValue()) {
            case 0:
                reportCustomInfo((Map) call.arguments());
                result.success(true);
                return;
            case 1:
                reportCustomEvent((Map) call.arguments());
                result.success(true);
                return;
            default:
                result.notImplemented();
                return;
        }
    }

    private void reportCustomInfo(Map<String, Map<String, Object>> arguments) {
        if (PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, 382, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Expects arguments shaped like {"customReportInfo": {...}}; a missing or empty inner map
        // logs a warning and returns without uploading.
        Map<String, Object> customReportInfo = arguments.get("customReportInfo");
        if (customReportInfo == null || customReportInfo.isEmpty()) {
            Log.w("FlutterCustomReport", "==== customReportInfo msg is null ====>");
            return;
        }
        // Both start at 0 and share one try block. For sortType "x" and style "1", the first parse
        // throws, so style is never read and stays 0, and the report goes out as an error.
        int sortType = 0;
        int style = 0;
        try {
            // String.valueOf turns a missing key into "null", which parseInt rejects, so an absent
            // field also lands in the catch.
            sortType = Integer.parseInt(String.valueOf(customReportInfo.get("sortType")));
            style = Integer.parseInt(String.valueOf(customReportInfo.get("style")));
            Log.w("FlutterCustomReport", "reportCustom: " + sortType + " -- " + style);
        } catch (NumberFormatException e) {
            Log.w("FlutterCustomReport", "" + e.getMessage());
        }
        // Missing text fields reach the uploader as the literal string "null", not as null.
        String eventName = String.valueOf(customReportInfo.get("eventName"));
        String tag = String.valueOf(customReportInfo.get("tag"));
        String message = String.valueOf(customReportInfo.get("message"));
        String userInfo = String.valueOf(customReportInfo.get("userInfo"));
        String packageName = String.valueOf(customReportInfo.get("packageName"));
        Log.e("FlutterCustomReport", "==== customReportInfo eventName ====>" + eventName);
        Log.e("FlutterCustomReport", "==== customReportInfo sort ====>" + sortType);
        Log.e("FlutterCustomReport", "==== customReportInfo tag ====>" + tag);
        Log.e("FlutterCustomReport", "==== customReportInfo message ====>" + message);
        Log.e("FlutterCustomReport", "==== customReportInfo userInfo ====>" + userInfo);
        // style picks the uploader: 0 for an error, 1 for an event, 2 for a Flutter exception that
        // also carries packageName. Any other value uploads nothing, yet the caller still gets
        // true. CustomerError.upload takes tag before eventName, while the other two take
        // eventName first.
        if (style == 0) {
            CustomerError.upload(sortType, tag, eventName, message, userInfo);
        } else if (style == 1) {
            CustomerEvent.upload(sortType, eventName, tag, message, userInfo);
        } else if (style == 2) {
            CustomerError.uploadFlutterException(sortType, eventName, tag, message, userInfo, packageName);
        }
    }

    private void reportCustomEvent(Map<String, Map<String, Object>> arguments) {
        if (PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, 383, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> customReportInfo = arguments.get("customReportInfo");
        if (customReportInfo == null || customReportInfo.isEmpty()) {
            Log.w("FlutterCustomReport", "==== customReportInfo msg is null ====>");
            return;
        }
        // This path has no style field and always uploads an event. Only sortType is parsed, and
        // it keeps 0 when the value is bad or missing.
        int sortType = 0;
        try {
            sortType = Integer.parseInt(String.valueOf(customReportInfo.get("sortType")));
        } catch (NumberFormatException e) {
            Log.w("FlutterCustomReport", "" + e.getMessage());
        }
        String eventName = String.valueOf(customReportInfo.get("eventName"));
        String tag = String.valueOf(customReportInfo.get("tag"));
        String message = String.valueOf(customReportInfo.get("message"));
        String userInfo = String.valueOf(customReportInfo.get("userInfo"));
        CustomerEvent.upload(sortType, eventName, tag, message, userInfo);
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 384, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the handler registration is needed here; the channel object is not kept in a field.
        new MethodChannel(binding.getBinaryMessenger(), "flutter_custom_report").setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    }
}
