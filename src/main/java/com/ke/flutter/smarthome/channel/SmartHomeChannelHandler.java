/*
 * Bridges Flutter method-channel calls to the smart-home SDK singleton. Each static method
 * forwards its arguments to one SDK operation and turns the SDK's success or error callback into a
 * reply on the given MethodChannel.Result. Login, QR-code authorization and stopActivatingDevice
 * reply with a bare boolean. The group, command, token, activation and home methods reply with a
 * map whose "code" is 0 on success or -1 on failure, and whose "result" holds the payload or an
 * error text. Every reply goes through replyBool or replyMap, which post to a main-looper Handler,
 * and each SDK error is logged through SmartHomeLogger before the reply.
 */
package com.ke.flutter.smarthome.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ke.flutter.smarthome.SmartHomeLogger;
import com.ke.smarthomelib.SmartHomeSdk;
import com.ke.smarthomelib.callback.IShActivateCallback;
import com.ke.smarthomelib.callback.IShBoolCallback;
import com.ke.smarthomelib.callback.IShCreateDeviceGroupCallback;
import com.ke.smarthomelib.callback.IShGetTokenCallback;
import com.ke.smarthomelib.callback.IShLoginCallback;
import com.ke.smarthomelib.callback.IShUpdateDeviceGroupCallback;
import com.tuya.smart.android.user.api.IBooleanCallback;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartHomeChannelHandler {
    /**
     * Shared by every call and bound to the main looper when the class is initialized, so each
     * posted reply runs on the main thread whichever thread the SDK callback uses.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronous: returns the SDK's answer directly instead of through a Result, so nothing is
     * posted to the handler.
     */
    public static boolean isLogin(String account) {
        return SmartHomeSdk.getInstance().isLogin(account);
    }

    /**
     * Replies true only when the SDK's login-or-register call reports success; a null or empty uid
     * or password is answered with false before any SDK call.
     */
    public static void loginWithUid(String uid, String password, final MethodChannel.Result result) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(password)) {
            if (result != null) {
                replyBool(result, false);
            }
            return;
        }

        // A fixed "86" string is passed as the first argument ahead of uid and password; the
        // callback may fire later, and replyBool delivers its outcome on the main thread.
        SmartHomeSdk.getInstance().loginOrRegisterWithUid("86", uid, password, new IShLoginCallback() {
            @Override
            public void onSuccess() {
                replyBool(result, true);
            }

            @Override
            public void onError(String code, String error) {
                // The error code and message go only to the log; the Flutter side receives just
                // false, so it cannot tell failure causes apart.
                SmartHomeLogger.error("loginWithUid  code:" + code + "error:" + error);
                replyBool(result, false);
            }
        });
    }

    public static void qrCodeAuth(long homeId, String qrcode,
                                  final MethodChannel.Result result) {
        // Passes the same fixed "86" first argument as loginWithUid, and homeId and qrcode reach
        // the SDK without checks; the outcome is reduced to a boolean.
        SmartHomeSdk.getInstance().QRcodeAuth("86", homeId, qrcode,
                new IShBoolCallback() {
                    @Override
                    public void onSuccess() {
                        replyBool(result, true);
                    }

                    @Override
                    public void onError(String code, String error) {
                        SmartHomeLogger.error("QRcodeAuth  code:" + code + "error:" + error);
                        replyBool(result, false);
                    }
                });
    }

    public static void createDeviceGroup(Map<String, Object> arguments,
                                         final MethodChannel.Result result) {
        // Null arguments get the standard failure map {code: -1, result: "null arguments"} with no
        // SDK call; the same guard opens each map-taking method below.
        if (arguments == null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", -1);
            resultMap.put("result", "null arguments");
            replyMap(result, resultMap);
            return;
        }

        // String.valueOf followed by parseLong accepts a homeId sent as Integer, Long or numeric
        // String, e.g. Integer 42 becomes "42" and then 42L. A missing key becomes "null", and
        // parseLong then throws NumberFormatException on the calling thread instead of sending a
        // reply.
        long homeId = Long.parseLong(String.valueOf(arguments.get("homeId")));
        // A value of another type throws ClassCastException here, while a missing key gives null,
        // which is passed to the SDK as is. The list cast is unchecked, so element types are not
        // verified.
        String productId = (String) arguments.get("productId");
        String gatewayId = (String) arguments.get("gatewayId");
        String groupName = (String) arguments.get("groupName");
        List<String> groupAddDevices = (List<String>) arguments.get("groupAddDevices");

        SmartHomeSdk.getInstance().createZigBeeDeviceGroup(homeId, productId, gatewayId, groupName, groupAddDevices, new IShCreateDeviceGroupCallback() {
            @Override
            public void onSuccess(long groupId, List<String> subGroupId) {
                // Only groupId goes back to Flutter, as "result" with code 0; the sub-group id
                // list is not part of the reply.
                SmartHomeLogger.info("createZigBeeDeviceGroup success groupId:" + groupId);
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 0);
                resultMap.put("result", groupId);
                replyMap(result, resultMap);
            }

            @Override
            public void onError(String code, String error) {
                SmartHomeLogger.error("createZigBeeDeviceGroup  code:" + code + "error:" + error);
                final Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", -1);
                // Error text joins both callback values, e.g. code "E1" and error "timeout" give
                // "errorCode:E1 errorMessage:timeout".
                resultMap.put("result", "errorCode:" + code + " errorMessage:" + error);
                replyMap(result, resultMap);
            }
        });
    }

    public static void sendDeviceCommand(Map<String, Object> arguments,
                                          final MethodChannel.Result result) {
        if (arguments == null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", -1);
            resultMap.put("result", "null arguments");
            replyMap(result, resultMap);
            return;
        }

        // deviceId and command are read as strings without checks, and the command string is
        // handed to the SDK unchanged as dps.
        String devId = (String) arguments.get("deviceId");
        String dps = (String) arguments.get("command");

        // Success replies {code: 0, result: true}; failures use the same -1 error map as the group
        // methods.
        SmartHomeSdk.getInstance().sendDeviceCommand(devId, dps, new IBooleanCallback() {

            @Override
            public void onSuccess() {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 0);
                resultMap.put("result", true);
                replyMap(result, resultMap);
            }

            @Override
            public void onError(String code, String error) {
                SmartHomeLogger.error("sendDeviceCommand  code:" + code + "error:" + error);
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", -1);
                resultMap.put("result", "errorCode:" + code + " errorMessage:" + error);
                replyMap(result, resultMap);
            }
        });
    }

    /**
     * Same reply shape as sendDeviceCommand, but addressed by a numeric groupId that is parsed
     * the same way as homeId.
     */
    public static void sendDeviceGroupCommand(Map<String, Object> arguments, final MethodChannel.Result result) {
        if (arguments == null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", -1);
            resultMap.put("result", "null arguments");
            replyMap(result, resultMap);
            return;
        }

        long groupId = Long.parseLong(String.valueOf(arguments.get("groupId")));
        String dps = (String) arguments.get("command");

        // The group is addressed by id alone, with no home or gateway id, unlike
        // updateDeviceGroup.
        SmartHomeSdk.getInstance().sendDeviceGroupCommand(groupId, dps, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 0);
                resultMap.put("result", true);
                replyMap(result, resultMap);
            }

            @Override
            public void onError(String code, String error) {
                SmartHomeLogger.error("sendDeviceGroupCommand  code:" + code + "error:" + error);
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", -1);
                resultMap.put("result", "errorCode:" + code + " errorMessage:" + error);
                replyMap(result, resultMap);
            }
        });
    }

    public static void updateDeviceGroup(Map<String, Object> arguments,
                                         final MethodChannel.Result result) {
        if (arguments == null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", -1);
            resultMap.put("result", "null arguments");
            replyMap(result, resultMap);
            return;
        }

        // Both ids use the valueOf/parseLong conversion, so either one missing throws before the
        // SDK is reached.
        long homeId = Long.parseLong(String.valueOf(arguments.get("homeId")));
        long groupId = Long.parseLong(String.valueOf(arguments.get("groupId")));
        String gatewayId = (String) arguments.get("gatewayId");
        String groupName = (String) arguments.get("groupName");
        List<String> groupAddDevices = (List<String>) arguments.get("groupAddDevices");
        // The add and delete lists are both forwarded; either one is null when its key is absent.
        List<String> groupDeleteDevices = (List<String>) arguments.get("groupDeleteDevices");

        SmartHomeSdk.getInstance().updateZigBeeDeviceGroup(homeId, groupId, gatewayId, groupName, groupAddDevices, groupDeleteDevices, new IShUpdateDeviceGroupCallback() {
            @Override
            public void onSuccess(long groupId) {
                SmartHomeLogger.info("updateZigBeeDeviceGroup success groupId:" + groupId);
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 0);
                resultMap.put("result", groupId);
                replyMap(result, resultMap);
            }

            @Override
            public void onError(String code, String error) {
                SmartHomeLogger.error("updateZigBeeDeviceGroup  code:" + code + "error:" + error);
                final Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", -1);
                resultMap.put("result", "errorCode:" + code + " errorMessage:" + error);
                replyMap(result, resultMap);
            }
        });
    }

    public static void deleteDeviceGroup(Map<String, Object> arguments,
                                          final MethodChannel.Result result) {
        if (arguments == null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", -1);
            resultMap.put("result", "null arguments");
            replyMap(result, resultMap);
            return;
        }

        // Only groupId is read; on success the reply carries true rather than an id.
        long groupId = Long.parseLong(String.valueOf(arguments.get("groupId")));

        SmartHomeSdk.getInstance().deleteDeviceGroup(groupId, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 0);
                resultMap.put("result", true);
                replyMap(result, resultMap);
            }

            @Override
            public void onError(String code, String error) {
                SmartHomeLogger.error("deleteDeviceGroup  code:" + code + "error:" + error);
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", -1);
                resultMap.put("result", "errorCode:" + code + " errorMessage:" + error);
                replyMap(result, resultMap);
            }
        });
    }

    /**
     * homeId arrives as a primitive long, so there is no null guard or parsing; on success the
     * token string is returned as "result".
     */
    public static void getActivatorToken(long homeId,
                                          final MethodChannel.Result result) {
        SmartHomeSdk.getInstance().getActivatorToken(homeId, new IShGetTokenCallback() {
            @Override
            public void onSuccess(String token) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 0);
                resultMap.put("result", token);
                replyMap(result, resultMap);
            }

            @Override
            public void onError(String code, String error) {
                // The log text says "getActivateToken", which differs from the method name, so
                // search logs for that spelling.
                SmartHomeLogger.error("getActivateToken  code:" + code + "error:" + error);
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", -1);
                resultMap.put("result", "errorCode:" + code + " errorMessage:" + error);
                replyMap(result, resultMap);
            }
        });

    }

    /**
     * No argument checks: context, ssid, password, homeId and token go straight to the SDK.
     * Whichever of onError or onActiveSuccess fires posts a map reply.
     */
    public static void startActivatingDeviceEZ(Context context, String ssid,
                                                String password, long homeId, String token, final MethodChannel.Result result) {
        SmartHomeSdk.getInstance().startActivatingDeviceEZ(context, ssid, password, homeId, token, new IShActivateCallback() {
            @Override
            public void onError(String code, String error) {
                SmartHomeLogger.error("startActivatingDeviceEZ  code:" + code + "error:" + error);
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", -1);
                resultMap.put("result", "errorCode:" + code + " errorMessage:" + error);
                replyMap(result, resultMap);
            }

            @Override
            public void onActiveSuccess(String param) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 0);
                resultMap.put("result", param);
                replyMap(result, resultMap);
            }
        });
    }

    public static void initHome(Map<String, Object> arguments,
                                 final MethodChannel.Result result) {
        if (arguments == null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", -1);
            resultMap.put("result", "null arguments");
            replyMap(result, resultMap);
            return;
        }

        // Parsed the same way as in createDeviceGroup, so a missing homeId throws instead of
        // replying.
        long homeId = Long.parseLong(String.valueOf(arguments.get("homeId")));

        // Success replies {code: 0, result: true}.
        SmartHomeSdk.getInstance().initHome(homeId, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 0);
                resultMap.put("result", true);
                replyMap(result, resultMap);
            }

            @Override
            public void onError(String code, String error) {
                SmartHomeLogger.error("initHome  code:" + code + "error:" + error);
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", -1);
                resultMap.put("result", "errorCode:" + code + " errorMessage:" + error);
                replyMap(result, resultMap);
            }
        });
    }

    /**
     * Replies true as soon as the SDK call returns, without waiting on any callback, so true only
     * means the stop request was issued.
     */
    public static void stopActivatingDevice(final MethodChannel.Result result) {
        SmartHomeSdk.getInstance().stopActivatingDevice();
        replyBool(result, true);
    }

    /**
     * Posts result.success(v) to the main looper and returns at once, so the reply arrives
     * asynchronously. The null check inside the Runnable lets callers pass a null Result without
     * failing.
     */
    public static void replyBool(final MethodChannel.Result result, final boolean v) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    result.success(v);
                }
            }
        });
    }

    /**
     * Same posting as replyBool but sends the map. Its "result" value is a long, boolean or String
     * depending on the caller, and "code" is 0 or -1.
     */
    public static void replyMap(final MethodChannel.Result result, final Map<String, Object> v) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    result.success(v);
                }
            }
        });
    }
}
