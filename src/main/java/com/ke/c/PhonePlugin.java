/*
 * Serves the "flutter_phone_plugin" method channel for dialing. registerWith creates the channel
 * and installs a PhonePlugin that keeps the registrar for later calls. onMethodCall turns
 * phoneNumber into a tel: URI and routes "canLaunchPhone" to checkCanLaunch, which only asks the
 * package manager whether something can view the URI. It routes "launchPhone" to launchPhone,
 * which needs a foreground activity and goes through PermissionHelper for CALL_PHONE. On grant,
 * launchPhone starts an activity whose action and extras come from the headers argument.
 */
package com.ke.c;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public class PhonePlugin implements MethodChannel.MethodCallHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The registrar is read on every call rather than cached, so launchPhone sees whatever activity
   * it currently reports, possibly null.
   */
  private final PluginRegistry.Registrar mRegistrar;

  public PhonePlugin(PluginRegistry.Registrar registrar) {
    this.mRegistrar = registrar;
  }

  public static void registerWith(PluginRegistry.Registrar registrar) {
    if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 512, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
      return;
    }
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "flutter_phone_plugin");
    channel.setMethodCallHandler(new PhonePlugin(registrar));
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 513, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
      return;
    }
    String phoneNumber = call.<String>argument("phoneNumber");
    // The number becomes a tel: URI, so 12345 gives "tel:12345". A call without phoneNumber never
    // reaches the switch and is answered with an error.
    if (phoneNumber != null) {
      String finalUrl = "tel:" + phoneNumber;
      Log.e("FlutterPhonePlugin", "call.method = " + call.method);
      switch (call.method) {
        case "canLaunchPhone":
          checkCanLaunch(finalUrl, result);
          break;
        case "launchPhone":
          launchPhone(call, result, finalUrl);
          break;
        default:
          result.notImplemented();
          break;
      }
    } else {
      result.error("NO_PHONE_NUMBER", "The phoneNumber argument is required.", null);
    }
  }

  private void checkCanLaunch(String finalUrl, MethodChannel.Result result) {
    if (PatchProxy.proxy(new Object[]{finalUrl, result}, this, changeQuickRedirect, false, 514, new Class[]{String.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
      return;
    }
    // ACTION_VIEW is used only for the lookup, so the answer reflects whether a viewer for tel:
    // URIs exists, not whether the CALL_PHONE permission is held.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(finalUrl));
    ComponentName com = intent.resolveActivity(mRegistrar.context().getPackageManager());
    boolean canLaunch = true;
    if (com == null) {
      canLaunch = false;
    } else if ("{com.android.fallback/com.android.fallback.Fallback}".equals(com.toShortString())) {
      canLaunch = false;
    }
    result.success(canLaunch);
  }

  private void launchPhone(MethodCall call, MethodChannel.Result result, final String finalUrl) {
    if (PatchProxy.proxy(new Object[]{call, result, finalUrl}, this, changeQuickRedirect, false, 515, new Class[]{MethodCall.class, MethodChannel.Result.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Unlike checkCanLaunch, which uses the registrar's context, launching needs the activity
    // because PermissionHelper casts it to Activity; without one the call ends with NO_ACTIVITY.
    final Context context = mRegistrar.activity();
    if (context == null) {
      result.error("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null);
      return;
    }
    PermissionHelper.requestCallPermission(context, new PermissionHelper.PermissionListener2() {
      @Override
      public void onDenied() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 517, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        // Denial shows a toast and answers the result with an error.
        Toast.makeText(context, "请打开通话权限", Toast.LENGTH_SHORT).show();
        result.error("PERMISSION_DENIED", "Call permission was denied.", null);
      }

      @Override
      public void onGranted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 518, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        Log.e("FlutterPhonePlugin", "call phone granted!");
        try {
          // If headers is absent, info is null and the catch below prints the stack trace and
          // answers with an error.
          Map<String, String> info = call.<Map<String, String>>argument("headers");
          String intentCall = Intent.ACTION_CALL;
          // An "intentCall" entry overrides the intent action: for example, {"intentCall":
          // "android.intent.action.DIAL"} starts a dial action instead of ACTION_CALL. The entry
          // is removed so it is not copied into the extras bundle.
          if (info.containsKey("intentCall")) {
            intentCall = info.get("intentCall");
            info.remove("intentCall");
          }
          Bundle headers = toBundle(info);

          //设置intent
          Intent intent = new Intent(intentCall).setData(Uri.parse(finalUrl))
            .putExtra("com.android.browser.headers", headers);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          context.startActivity(intent);
          // A failure in startActivity, such as no matching activity or a SecurityException, is
          // reported as LAUNCH_FAILED with the exception text.
          result.success(Boolean.TRUE);
        } catch (Exception e) {
          e.printStackTrace();
          result.error("LAUNCH_FAILED", e.toString(), null);
        }
      }
    });
  }

  /**
   * Copies each map entry into a Bundle as a string extra. An empty map gives an empty bundle, and
   * a null map throws inside the try in onGranted.
   */
  private Bundle toBundle(Map<String, String> info) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 516, new Class[]{Map.class}, Bundle.class);
    if (proxyResult.isSupported) {
      return (Bundle) proxyResult.result;
    }
    Bundle bundle = new Bundle();
    for (String key : info.keySet()) {
      bundle.putString(key, info.get(key));
    }
    return bundle;
  }
}
