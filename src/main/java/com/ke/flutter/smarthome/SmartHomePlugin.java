/*
 * Bridges a Flutter method channel to a smart home SDK. Attaching to the engine registers this
 * object as the handler for every call on the channel and starts the SDK. Each call is routed by
 * method name to a SmartHomeChannelHandler method, which is given the Result and answers it. The
 * activity field follows the activity lifecycle callbacks, and device activation is refused while
 * it is null.
 */
package com.ke.flutter.smarthome;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ke.flutter.smarthome.channel.SmartHomeChannelHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/** SmartHomePlugin */
public class SmartHomePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
  /**
   * The Dart side must open a MethodChannel with this same name, or its calls never reach this
   * handler.
   */
  public static String CHANNEL_NAME = "bk_smart_home_plugin";
  public static String VERSION = "1.0.3";
  /**
   * Set on attach and reattach and cleared on both detach callbacks, so it is null before the
   * first attach and during a configuration change.
   */
  private Activity activity;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    MethodChannel channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), CHANNEL_NAME);
    channel.setMethodCallHandler(this);
    // Nothing else in the app starts the smart home SDK; it starts with its plugin.
    com.ke.smarthomelib.SmartHomeSdk.init((android.app.Application) flutterPluginBinding.getApplicationContext());
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
  }


  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    SmartHomeLogger.i("onMethodCall:" + call.method);
    // This is null when Dart sends no arguments. The earlier cases check it themselves, while
    // createZigBeeDeviceGroup and the cases after it pass it on unchanged.
    Map parameter = (Map) call.arguments();
    try {
        switch (call.method) {
          case "loginOrRegisterWithUid":
            if (parameter == null) {
              result.success(false);
              return;
            }
            // A missing uid or password reaches the handler as null, because only the map itself
            // is checked.
            SmartHomeChannelHandler.loginWithUid((String) parameter.get("uid"),
                    (String) parameter.get("password"), result);
            break;
          case "isLogin": {
            // A missing or empty uid answers false without asking the SDK.
            if (parameter == null || TextUtils.isEmpty((String) parameter.get("uid"))) {
              result.success(false);
              return ;
            } else {
              result.success(SmartHomeChannelHandler.isLogin((String) parameter.get("uid")));
            }
          }
          break;
          case "QRcodeAuth": {
            if (parameter == null) {
              result.success(false);
              return;
            }
            // homeId goes through String.valueOf before parseLong, so it works whether the codec
            // delivers an Integer or a Long. For example, 42 becomes "42" and then 42L. A missing
            // homeId becomes "null", which throws and ends in the catch below.
            SmartHomeChannelHandler.qrCodeAuth(Long.parseLong(String.valueOf(parameter.get("homeId"))),
                    (String) parameter.get("token"), result);
          }
          break;
        case "getActivateToken": {
            if (parameter == null) {
                // Errors here are reported through success with a map holding errorCode "-1" and
                // errorMessage, not through result.error, so Dart must inspect the returned map.
                HashMap<String, Object> re = new HashMap<>();
                re.put("errorCode", "-1");
                re.put("errorMessage", "参数为空");
                result.success(re);
                return;
            }
            SmartHomeChannelHandler.getActivatorToken(Long.parseLong(String.valueOf(parameter.get("homeId"))), result);
        }
        break;
        case "startActivatingDeviceEZ": {

            if (parameter == null) {
                HashMap<String, Object> re = new HashMap<>();
                re.put("errorCode", "-1");
                re.put("errorMessage", "参数为空");
                result.success(re);
                return;
            }
            // Activation needs the Activity itself, not just the application context.
            if (activity == null) {
                HashMap<String, Object> re = new HashMap<>();
                re.put("errorCode", "-1");
                re.put("errorMessage", "Activity context为空");
                result.success(re);
                return;
            }
            // A missing ssid, password or token is rejected here, before String.valueOf could
            // turn it into the text "null".
            if (parameter.get("ssid") == null || parameter.get("password") == null
                    || parameter.get("token") == null) {
                HashMap<String, Object> re = new HashMap<>();
                re.put("errorCode", "-1");
                re.put("errorMessage", "参数为空");
                result.success(re);
                return;
            }
            // The timeout is not checked beforehand, and the token check above runs only after the
            // map and activity checks pass.
            SmartHomeChannelHandler.startActivatingDeviceEZ(activity,
                    String.valueOf(parameter.get("ssid")),
                    String.valueOf(parameter.get("password")),
                    Long.parseLong(String.valueOf(parameter.get("timeout"))),
                    String.valueOf(parameter.get("token")), result);
        }
        break;
        case "stopActivatingDevice": {
            // Parameters are ignored; only the result is handed over.
            SmartHomeChannelHandler.stopActivatingDevice(result);
        }
        break;
        case "createZigBeeDeviceGroup": {
            SmartHomeChannelHandler.createDeviceGroup(parameter, result);
        }
        break;
        case "sendDeviceCommand": {
            SmartHomeChannelHandler.sendDeviceCommand(parameter, result);
        }
        break;
        case "sendDeviceGroupCommand": {
            SmartHomeChannelHandler.sendDeviceGroupCommand(parameter, result);
        }
        break;
        case "deleteDeviceGroup": {
            SmartHomeChannelHandler.deleteDeviceGroup(parameter, result);
        }
        break;
        case "updateZigBeeDeviceGroup": {
            SmartHomeChannelHandler.updateDeviceGroup(parameter, result);
        }
        break;
        case "initHome": {
            SmartHomeChannelHandler.initHome(parameter, result);
        }
        break;

          // Unknown methods answer notImplemented.
          default:
            result.notImplemented();
            break;
        }
    } catch (Exception e) {
      // Any thrown exception, such as Long.parseLong on "null" from a missing timeout, answers
      // an error.
      result.error("-1", e.getMessage(), null);
    }
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    // The activity is taken from the binding on every attach, so startActivatingDeviceEZ uses the
    // one currently shown.
    activity = binding.getActivity();
      SmartHomeLogger.i("onAttachedToActivity:" + activity.getLocalClassName());
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
      // Cleared here so that a call made during the configuration change is refused rather than
      // run on the old Activity.
      activity = null;
      SmartHomeLogger.i("onDetachedFromActivityForConfigChanges");
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    // After the configuration change, the recreated Activity replaces the cleared reference.
    activity = binding.getActivity();
      SmartHomeLogger.i("onReattachedToActivityForConfigChanges:" + activity.getLocalClassName());
  }

  @Override
  public void onDetachedFromActivity() {
      activity = null;
      SmartHomeLogger.i("onDetachedFromActivity:");
  }
}
