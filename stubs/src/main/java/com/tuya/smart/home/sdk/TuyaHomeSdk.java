/*
 * Stand-in for the Tuya smart home SDK's entry point (com.tuya.smart.home.sdk.TuyaHomeSdk; no
 * registry serves the SDK). It answers from the in-memory cloud of TuyaStandInCloud: sign-in,
 * homes, pairing (a run pairs the devices waiting in pairing mode into the token's home, or times
 * out), Zigbee groups and device commands. Every call but pairing answers at once; a call that
 * needs a signed-in user answers USER_SESSION_LOSS without one.
 */
package com.tuya.smart.home.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.ITuyaUser;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaActivatorInstance;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataManager;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TuyaHomeSdk {
    static final String NO_SESSION = "USER_SESSION_LOSS";
    static Application application;
    private static boolean debugMode;

    private TuyaHomeSdk() {
    }

    public static void init(Application app) {
        application = app;
    }

    /**
     * The key and secret are ignored here, while the real SDK uses them to identify the app to its
     * cloud.
     */
    public static void init(Application app, String appKey, String appSecret) {
        application = app;
    }

    /**
     * Only stores the flag, which nothing in this class reads, while the real SDK turns its
     * logging on or off with it.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onDestroy() {
        TuyaStandInCloud.currentUser = null;
    }

    private static boolean signedIn() {
        return TuyaStandInCloud.currentUser != null;
    }

    public static ITuyaUser getUserInstance() {
        return new ITuyaUser() {
            @Override
            public User getUser() {
                return TuyaStandInCloud.currentUser;
            }

            @Override
            public boolean isLogin() {
                return signedIn();
            }

            @Override
            public void logout(ILogoutCallback callback) {
                TuyaStandInCloud.currentUser = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, ILoginCallback callback) {
                if (application == null) {
                    callback.onError("SDK_NOT_INIT", "TuyaHomeSdk.init was not called");
                    return;
                }
                String known = TuyaStandInCloud.accounts.get(uid);
                if (known != null && !known.equals(passwd)) {
                    callback.onError("USER_PASSWD_WRONG", "password is wrong");
                    return;
                }
                TuyaStandInCloud.accounts.put(uid, passwd);
                User user = new User();
                user.setUid(uid);
                user.setUsername(uid);
                user.setPhoneCode(countryCode);
                TuyaStandInCloud.currentUser = user;
                callback.onSuccess(user);
            }

            @Override
            public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
                if (!signedIn()) {
                    callback.onError(NO_SESSION, "not signed in");
                } else if (token == null || token.isEmpty()) {
                    callback.onError("QR_TOKEN_INVALID", "empty token");
                } else {
                    callback.onSuccess();
                }
            }
        };
    }

    public static ITuyaHome newHomeInstance(final long homeId) {
        return new ITuyaHome() {
            @Override
            public void getHomeDetail(ITuyaHomeResultCallback callback) {
                if (!signedIn()) {
                    callback.onError(NO_SESSION, "not signed in");
                    return;
                }
                HomeBean home = new HomeBean();
                home.setHomeId(homeId);
                // The home gets a fixed name built from its id (home 7 is named "home 7"), while
                // the real SDK returns the name the user gave the home.
                home.setName("home " + homeId);
                home.setDeviceList(TuyaStandInCloud.devicesOfHome(homeId));
                callback.onSuccess(home);
            }

            @Override
            public void createZigbeeGroup(String productId, String meshId, String name, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
                if (!signedIn()) {
                    callback.onError(NO_SESSION, "not signed in");
                    return;
                }
                GroupBean group = new GroupBean();
                // Group and local ids come from counters kept in memory, while the real SDK gets
                // them from its cloud.
                group.setId(TuyaStandInCloud.nextGroupId++);
                group.setName(name);
                group.setMeshId(meshId);
                group.setHomeId(homeId);
                group.setLocalId(Integer.toHexString(TuyaStandInCloud.nextLocalId++));
                TuyaStandInCloud.groups.put(group.getId(), group);
                CloudZigbeeGroupCreateBean created = new CloudZigbeeGroupCreateBean();
                created.setGroupId(group.getId());
                created.setLocalId(group.getLocalId());
                callback.onSuccess(created);
            }
        };
    }

    public static ITuyaDataManager getDataInstance() {
        return new ITuyaDataManager() {
            @Override
            public DeviceBean getDeviceBean(String devId) {
                return TuyaStandInCloud.devices.get(devId);
            }

            @Override
            public GroupBean getGroupBean(long groupId) {
                return TuyaStandInCloud.groups.get(groupId);
            }

            @Override
            public List<DeviceBean> getGroupDeviceList(long groupId) {
                GroupBean group = TuyaStandInCloud.groups.get(groupId);
                if (group == null) {
                    return null;
                }
                List<DeviceBean> list = new ArrayList<>();
                for (String devId : group.getDevIds()) {
                    DeviceBean device = TuyaStandInCloud.devices.get(devId);
                    if (device != null) {
                        list.add(device);
                    }
                }
                return list;
            }

            @Override
            public List<DeviceBean> getHomeDeviceList(long homeId) {
                return TuyaStandInCloud.devicesOfHome(homeId);
            }
        };
    }

    public static ITuyaActivatorInstance getActivatorInstance() {
        return new ITuyaActivatorInstance() {
            @Override
            public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
                if (!signedIn()) {
                    callback.onFailure(NO_SESSION, "not signed in");
                    return;
                }
                // The token is built here from the home id and a counter, so home 12 with the
                // counter at 3 gets EZ12x3, while the real SDK fetches a token from its cloud.
                String token = "EZ" + homeId + "x" + TuyaStandInCloud.nextToken++;
                TuyaStandInCloud.tokens.put(token, homeId);
                callback.onSuccess(token);
            }

            @Override
            public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
                return new StandInActivator(builder);
            }
        };
    }

    /** A pairing run: the waiting devices join the token's home, or the run times out. */
    private static final class StandInActivator implements ITuyaActivator {
        private final ActivatorBuilder builder;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                builder.getListener().onError("TIMEOUT", "no device was found before the time ran out");
            }
        };

        StandInActivator(ActivatorBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void start() {
            final Long homeId = TuyaStandInCloud.tokens.get(builder.getToken());
            if (homeId == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        builder.getListener().onError("TOKEN_INVALID", "unknown pairing token");
                    }
                });
                return;
            }
            if (TuyaStandInCloud.devicesInPairingMode.isEmpty()) {
                handler.postDelayed(timeout, builder.getTimeOut() * 1000);
                return;
            }
            Iterator<Map.Entry<String, String>> waiting = TuyaStandInCloud.devicesInPairingMode.entrySet().iterator();
            while (waiting.hasNext()) {
                Map.Entry<String, String> e = waiting.next();
                waiting.remove();
                final DeviceBean device = new DeviceBean();
                device.devId = e.getKey();
                device.name = e.getValue();
                device.homeId = homeId;
                TuyaStandInCloud.devices.put(device.devId, device);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        builder.getListener().onActiveSuccess(device);
                    }
                });
            }
        }

        @Override
        public void stop() {
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }

    public static ITuyaGroup newGroupInstance(final long groupId) {
        return new ITuyaGroup() {
            @Override
            public void renameGroup(String name, IResultCallback callback) {
                GroupBean group = TuyaStandInCloud.groups.get(groupId);
                if (group == null) {
                    callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                    return;
                }
                group.setName(name);
                callback.onSuccess();
            }

            @Override
            public void dismissGroup(IResultCallback callback) {
                if (TuyaStandInCloud.groups.remove(groupId) == null) {
                    callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public void publishDps(String command, IResultCallback callback) {
                GroupBean group = TuyaStandInCloud.groups.get(groupId);
                if (group == null) {
                    callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                    return;
                }
                for (String devId : group.getDevIds()) {
                    DeviceBean device = TuyaStandInCloud.devices.get(devId);
                    if (device != null && !applyDps(device, command)) {
                        callback.onError("DPS_INVALID", "command is not a JSON object");
                        return;
                    }
                }
                callback.onSuccess();
            }
        };
    }

    public static ITuyaZigbeeGroup newZigbeeGroupInstance(final long groupId) {
        return new ITuyaZigbeeGroup() {
            @Override
            public void addDeviceToGroup(String meshId, List<String> devIds, String localId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
                GroupBean group = TuyaStandInCloud.groups.get(groupId);
                if (group == null) {
                    callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                    return;
                }
                ZigbeeGroupCreateResultBean result = new ZigbeeGroupCreateResultBean();
                for (String devId : devIds) {
                    DeviceBean device = TuyaStandInCloud.devices.get(devId);
                    if (device != null && device.homeId == group.getHomeId()) {
                        result.getSuccess().add(devId);
                    } else {
                        result.getFailure().add(devId);
                    }
                }
                callback.onSuccess(result);
            }

            @Override
            public void delDeviceToGroup(String meshId, List<String> devIds, String localId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
                GroupBean group = TuyaStandInCloud.groups.get(groupId);
                if (group == null) {
                    callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                    return;
                }
                ZigbeeGroupCreateResultBean result = new ZigbeeGroupCreateResultBean();
                for (String devId : devIds) {
                    if (group.getDevIds().contains(devId)) {
                        result.getSuccess().add(devId);
                    } else {
                        result.getFailure().add(devId);
                    }
                }
                callback.onSuccess(result);
            }

            @Override
            public void updateGroupDeviceList(long homeId, List<String> devIds, IResultCallback callback) {
                GroupBean group = TuyaStandInCloud.groups.get(groupId);
                if (group == null) {
                    callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                    return;
                }
                group.setDevIds(new ArrayList<>(devIds));
                callback.onSuccess();
            }
        };
    }

    public static ITuyaDevice newDeviceInstance(final String devId) {
        return new ITuyaDevice() {
            @Override
            public void publishDps(String command, IResultCallback callback) {
                DeviceBean device = TuyaStandInCloud.devices.get(devId);
                if (device == null) {
                    callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
                } else if (!applyDps(device, command)) {
                    callback.onError("DPS_INVALID", "command is not a JSON object");
                } else {
                    callback.onSuccess();
                }
            }
        };
    }

    /**
     * Writes every key of the command straight into the device bean's dps and reports at once,
     * while the real SDK only sends the command and the device reports its new values afterwards.
     */
    private static boolean applyDps(DeviceBean device, String command) {
        try {
            JSONObject dps = new JSONObject(command);
            Iterator<String> keys = dps.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                device.getDps().put(key, dps.get(key));
            }
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}
