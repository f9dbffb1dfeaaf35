/*
 * Bridges log entries sent from Flutter over the "flutter_log_collect" method channel to KeLog.
 * onAttachedToEngine creates the channel and makes this object its handler. onMethodCall unpacks
 * each "logData" call and picks the release or debug path. onDetachedFromEngine removes the
 * handler, so it relies on attach having run first to set channel.
 */
package com.ke.b;

import android.util.Log;

import com.cydetec.ljlog.protocol.KeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class LogCollectPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
    // Each method first offers its arguments to PatchProxy; when the returned result is supported,
    // the method's own body is skipped.
    if (!PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 508, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
      channel = new MethodChannel(binding.getBinaryMessenger(), "flutter_log_collect");
      channel.setMethodCallHandler(this);
    }
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 509, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
      return;
    }
    // Any failure while reading the arguments is caught and logged, and the call is still answered
    // with success(null). Examples are a missing online, level or type key, whose null fails on
    // unboxing, or a missing data map.
    if (call.method.equals("logData")) {
      try {
        Map<String, Object> logParams = (Map<String, Object>) call.arguments;
        boolean online = (Boolean) logParams.get("online");
        int level = (Integer) logParams.get("level");
        int type = (Integer) logParams.get("type");
        String subType = (String) logParams.get("subType");
        Map<String, Object> dataParams = (Map<String, Object>) logParams.get("data");
        String logDesc = (String) dataParams.get("logDesc");
        // When online is true the entry goes through KeLog.release, otherwise through KeLog.debug,
        // with the same four values either way.
        if (online) {
          KeLog.release(level, type, subType, logDesc);
        } else {
          KeLog.debug(level, type, subType, logDesc);
        }
      } catch (Exception e) {
        Log.e("FlutterLogCollectPlugin", "onMethodCall: 调用日志库失败");
      }
      result.success(null);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    if (!PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 510, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
      channel.setMethodCallHandler(null);
    }
  }
}
