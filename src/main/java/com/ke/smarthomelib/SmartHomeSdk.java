/*
 * Wraps the Tuya home SDK in a singleton facade that offers login, QR authorisation, EZ-mode
 * device activation, ZigBee group management and command sending, each through its own callback
 * interfaces. The static init must run first. It starts TuyaHomeSdk and registers the
 * SmartHomeLifecycleListener singleton, which activation later uses to stop itself when its
 * activity is destroyed. Each public method forwards to a Tuya API and turns that API's async
 * success or error into a call on the caller's callback, skipping that call when the callback is
 * null. Group creation and group update chain several async Tuya calls, and each call starts only
 * in the success branch of the one before. Every method first runs a PatchProxy check that can
 * replace its body.
 */
package com.ke.smarthomelib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ke.smarthomelib.callback.IShActivateCallback;
import com.ke.smarthomelib.callback.IShBoolCallback;
import com.ke.smarthomelib.callback.IShCreateDeviceGroupCallback;
import com.ke.smarthomelib.callback.IShGetTokenCallback;
import com.ke.smarthomelib.callback.IShGroupDeviceCallback;
import com.ke.smarthomelib.callback.IShLoginCallback;
import com.ke.smarthomelib.callback.IShUpdateDeviceGroupCallback;
import com.ke.smarthomelib.core.ShActivatorCenter;
import com.cydetec.ljlog.protocol.KeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tuya Sdk 封装
 */
public class SmartHomeSdk {

    /**
     * Passed to PatchProxy.proxy at the top of every method in this class. When the returned
     * result reports isSupported, the method returns that result (or returns at once if it is
     * void) instead of running its own body. Each anonymous callback below declares its own static
     * field of this type and checks it the same way.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so a thread that passes the first null check in getInstance sees a fully
     * constructed instance rather than a partly published one.
     */
    private static volatile SmartHomeSdk sInstance;

    /**
     * Private, so getInstance is the only way to obtain the instance and every caller shares it.
     */
    private SmartHomeSdk() {
    }

    public static SmartHomeSdk getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7468, new Class[0], SmartHomeSdk.class);
        if (proxy.isSupported) {
            return (SmartHomeSdk) proxy.result;
        }
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (SmartHomeSdk.class) {
                if (sInstance == null) {
                    sInstance = new SmartHomeSdk();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the Tuya SDK with the application alone and with debug mode off. The three-argument
     * overload instead passes an app key and secret and turns debug mode on. Both overloads log
     * the package name and register the same lifecycle listener.
     */
    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 7469, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        TuyaHomeSdk.init(application);
        TuyaHomeSdk.setDebugMode(false);
        String packageName;
        StringBuilder message = new StringBuilder().append("SmartHomeSDK 初始化,packageName:");
        // A null package name is logged as an empty string, so the message never ends in the text
        // "null".
        if (application.getPackageName() == null) {
            packageName = "";
        } else {
            packageName = application.getPackageName();
        }
        log(message.append(packageName).toString());
        // Registers the listener singleton for every activity of the app. startActivatingDeviceEZ
        // and stopActivatingDevice later add and clear observed activities on this same instance.
        application.registerActivityLifecycleCallbacks(SmartHomeLifecycleListener.getInstance());
    }

    /**
     * Same flow as the single-argument init, except that the app key and secret go to
     * TuyaHomeSdk.init and debug mode is enabled instead of disabled.
     */
    public static void init(Application application, String appKey, String appSecret) {
        if (PatchProxy.proxy(new Object[]{application, appKey, appSecret}, null, changeQuickRedirect, true, 7470, new Class[]{Application.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TuyaHomeSdk.init(application, appKey, appSecret);
        TuyaHomeSdk.setDebugMode(true);
        String packageName;
        StringBuilder message = new StringBuilder().append("SmartHomeSDK 初始化,packageName:");
        if (application.getPackageName() == null) {
            packageName = "";
        } else {
            packageName = application.getPackageName();
        }
        log(message.append(packageName).toString());
        application.registerActivityLifecycleCallbacks(SmartHomeLifecycleListener.getInstance());
    }

    /**
     * Forwards only to TuyaHomeSdk.onDestroy. The lifecycle listener registered by init is not
     * unregistered here.
     */
    public static void onDestroy() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TuyaHomeSdk.onDestroy();
    }

    /**
     * Returns true only when the Tuya user instance holds a user whose username equals uid
     * exactly, using case-sensitive String.equals. A null or empty uid, a null user and an empty
     * username each return false before any comparison. For example, uid "abc" against the stored
     * username "ABC" gives false.
     */
    public boolean isLogin(String uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 7472, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        log("Method isLogin called");
        if (TextUtils.isEmpty(uid)) {
            log("Input uid is empty");
            return false;
        }
        // The user is fetched once and reused for both the null check and the username checks
        // below.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            log("Current user is null");
            return false;
        } else if (TextUtils.isEmpty(user.getUsername())) {
            log("Current user is empty");
            return false;
        } else {
            log("Current user is" + user.getUsername());
            return user.getUsername().equals(uid);
        }
    }

    /**
     * When isLogin(uid) already holds, reports success at once with no Tuya call. Otherwise, any
     * user currently held is logged out first so that the SDK switches accounts, and then Tuya's
     * loginOrRegisterWithUid runs with the given country code, uid and password.
     */
    public void loginOrRegisterWithUid(String countryCode, final String uid, String password, final IShLoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{countryCode, uid, password, callback}, this, changeQuickRedirect, false, 7473, new Class[]{String.class, String.class, String.class, IShLoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log("Method loginOrRegisterWithUid called");
        if (isLogin(uid)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (TuyaHomeSdk.getUserInstance().getUser() != null) {
            log("logout current user");
            // The logout gets a null callback and is not awaited, so the login below is requested
            // straight after it.
            TuyaHomeSdk.getUserInstance().logout(null);
        }
        // The outcome is relayed as received: success becomes a bare onSuccess, and errors keep
        // Tuya's code and message.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid(countryCode, uid, password, new ILoginCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The returned User is not passed on. Callers only learn that login succeeded and can
            // use isLogin(uid) to check which account is active.
            public void onSuccess(User user) {
                if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 7489, new Class[]{User.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("login success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void onError(String code, String error) {
                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7490, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("login error code:" + code + " error:" + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Forwards the QR-code authorisation for homeId and the scanned token to the Tuya user
     * instance without checking any argument, then relays the result and logs each outcome.
     */
    public void QRcodeAuth(String countryCode, long homeId, String token, final IShBoolCallback callback) {
        if (PatchProxy.proxy(new Object[]{countryCode, new Long(homeId), token, callback}, this, changeQuickRedirect, false, 7474, new Class[]{String.class, Long.TYPE, String.class, IShBoolCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log("Method QRcodeAuth called homeId:" + homeId);
        TuyaHomeSdk.getUserInstance().QRcodeAuth(countryCode, homeId, token, new IBooleanCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Success carries no data; it is logged and then forwarded as a bare onSuccess.
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7503, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("auth success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void onError(String code, String error) {
                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7504, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("auth error code:" + code + " error:" + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Requests an activator token for homeId from Tuya and passes the token string unchanged to
     * callback.onSuccess. Tuya reports failure through onFailure, which is relayed as onError with
     * the same code and message. Unlike most methods here, it writes no log line.
     */
    public void getActivatorToken(long homeId, final IShGetTokenCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(homeId), callback}, this, changeQuickRedirect, false, 7475, new Class[]{Long.TYPE, IShGetTokenCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaActivatorGetToken() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(String token) {
                if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 7505, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }

            public void onFailure(String code, String error) {
                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7506, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Starts EZ-mode activation through ShActivatorCenter with the Wi-Fi ssid and password, the
     * home and the token. When context is an Activity, the observer is added before activation
     * starts, so it is already in place when activation begins. A non-Activity context, such as
     * the application context, is not observed, so the caller must call stopActivatingDevice
     * itself.
     */
    public void startActivatingDeviceEZ(Context context, String ssid, String password, long homeId, String token, IShActivateCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, ssid, password, new Long(homeId), token, callback}, this, changeQuickRedirect, false, 7476, new Class[]{Context.class, String.class, String.class, Long.TYPE, String.class, IShActivateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stop activation automatically once the hosting activity is destroyed
        if (context instanceof Activity) {
            SmartHomeLifecycleListener.getInstance().addObservedActivity((Activity) context, new SmartHomeLifecycleListener.ObserveCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivityDestroyed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7507, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Goes through the public stop method, which also clears the observed
                    // activity, so the observation does not outlive this call.
                    SmartHomeSdk.this.stopActivatingDevice();
                }
            });
        }
        ShActivatorCenter.getInstance().startActivatingDeviceEZ(context, ssid, password, homeId, token, callback);
    }

    /**
     * Serves both as the public stop and as the action of the destroy observer set up above. It
     * clears the observed activity first and then tells ShActivatorCenter to stop activating.
     */
    public void stopActivatingDevice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SmartHomeLifecycleListener.getInstance().clearObservedActivity();
        ShActivatorCenter.getInstance().stopActivating();
    }

    /**
     * Loads the detail of homeId and, only after that succeeds, reads the devices of groupId from
     * the Tuya data instance and returns their devIds. The HomeBean itself is not used. A failed
     * home load is reported as onError and the group list is never read.
     */
    public void queryZigBeeDeviceGroupList(long homeId, final long groupId, final IShGroupDeviceCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(homeId), new Long(groupId), callback}, this, changeQuickRedirect, false, 7478, new Class[]{Long.TYPE, Long.TYPE, IShGroupDeviceCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log("Method queryZigBeeDeviceGroupList called homeId:" + homeId + "groupId:" + groupId);
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(HomeBean homeBean) {
                if (PatchProxy.proxy(new Object[]{homeBean}, this, changeQuickRedirect, false, 7508, new Class[]{HomeBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("getHomeDetail success");
                // The read uses groupId alone; homeId only selects which home's detail is loaded
                // first.
                List<DeviceBean> groupDeviceList = TuyaHomeSdk.getDataInstance().getGroupDeviceList(groupId);
                // A null list is reported as an empty list through onSuccess, not as an error.
                if (groupDeviceList != null) {
                    if (callback != null) {
                        ArrayList deviceIds = new ArrayList(groupDeviceList.size());
                        // Null entries are skipped, so the result can be shorter than the group
                        // list. For example, entries [d1, null, d2] give ["d1", "d2"].
                        for (int i = 0; i < groupDeviceList.size(); i++) {
                            if (groupDeviceList.get(i) != null) {
                                deviceIds.add(groupDeviceList.get(i).devId);
                            }
                        }
                        callback.onSuccess(deviceIds);
                    }
                } else if (callback != null) {
                    callback.onSuccess(new ArrayList());
                }
            }

            public void onError(String code, String error) {
                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7509, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("getHomeDetail error code:" + code + " error:" + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Creates a ZigBee group in the cloud, adds every id in deviceIds to it over meshId, then
     * saves the group's device list for homeId. Each step starts only in the success branch of the
     * one before, and the first error ends the flow. On success the callback gets the new groupId
     * and the added ids. deviceIds must not be null, because it is logged here and its size is
     * compared later.
     */
    public void createZigBeeDeviceGroup(final long homeId, String productId, final String meshId, String groupName, final List<String> deviceIds, final IShCreateDeviceGroupCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(homeId), productId, meshId, groupName, deviceIds, callback}, this, changeQuickRedirect, false, 7479, new Class[]{Long.TYPE, String.class, String.class, String.class, List.class, IShCreateDeviceGroupCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log("Method createZigBeeDeviceGroup called homeId:" + homeId + " productId:" + productId + " meshId:" + meshId + " groupName" + groupName + "deviceIds" + deviceIds.toString());
        TuyaHomeSdk.newHomeInstance(homeId).createZigbeeGroup(productId, meshId, groupName, new ITuyaResultCallback<CloudZigbeeGroupCreateBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(CloudZigbeeGroupCreateBean cloudZigbeeGroupCreateBean) {
                if (PatchProxy.proxy(new Object[]{cloudZigbeeGroupCreateBean}, this, changeQuickRedirect, false, 7510, new Class[]{CloudZigbeeGroupCreateBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("Tuya createZigbeeGroup success");
                // Both ids come from the cloud create result: groupId picks the group instances
                // below, and localId is passed with meshId to addDeviceToGroup.
                final long groupId = cloudZigbeeGroupCreateBean.getGroupId();
                String localId = cloudZigbeeGroupCreateBean.getLocalId();
                SmartHomeSdk.log("Tuya group localId:" + localId);
                // Collects the ids that the add step reports as successful. This is both the list
                // that updateGroupDeviceList stores and the list that onSuccess returns.
                final ArrayList addSuccessDeviceIds = new ArrayList();
                TuyaHomeSdk.newGroupInstance(groupId);
                // The ZigBee-specific handle for the new group, used both to add devices and to
                // save the resulting device list.
                final ITuyaZigbeeGroup zigbeeGroup = TuyaHomeSdk.newZigbeeGroupInstance(groupId);
                zigbeeGroup.addDeviceToGroup(meshId, deviceIds, localId, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onSuccess(ZigbeeGroupCreateResultBean zigbeeGroupCreateResultBean) {
                        if (PatchProxy.proxy(new Object[]{zigbeeGroupCreateResultBean}, this, changeQuickRedirect, false, 7512, new Class[]{ZigbeeGroupCreateResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (zigbeeGroupCreateResultBean != null) {
                            SmartHomeSdk.log("Tuya add device to group success callback");
                            // A null or empty success list adds nothing, leaving the collected
                            // list empty.
                            if (zigbeeGroupCreateResultBean.getSuccess() != null && zigbeeGroupCreateResultBean.getSuccess().size() > 0) {
                                addSuccessDeviceIds.addAll(zigbeeGroupCreateResultBean.getSuccess());
                            }
                            // The check is all or nothing and goes by count. For example, 3
                            // requested and 2 reported gives the custom error "部分添加成功", and no
                            // device list is saved. The cloud group created above is not dismissed
                            // on this path. With an empty deviceIds, 0 equals 0, so the flow goes
                            // on and saves an empty list.
                            if (addSuccessDeviceIds.size() != deviceIds.size()) {
                                SmartHomeSdk.log("add device to group fail due to partially success");
                                if (callback != null) {
                                    callback.onError("自定义错误", "部分添加成功");
                                }
                            } else {
                                SmartHomeSdk.log("add device to group success");
                                // Saves exactly the ids that were reported as added, so the stored
                                // list matches the add result.
                                zigbeeGroup.updateGroupDeviceList(homeId, addSuccessDeviceIds, new IResultCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void onError(String code, String error) {
                                        if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7514, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        SmartHomeSdk.log("update group error code:" + code + " error:" + error);
                                        if (callback != null) {
                                            callback.onError(code, error);
                                        }
                                    }

                                    public void onSuccess() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7515, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        SmartHomeSdk.log("update group success");
                                        if (callback != null) {
                                            // groupId here is the cloud group id captured from the
                                            // create step, not an argument of this method.
                                            callback.onSuccess(groupId, addSuccessDeviceIds);
                                        }
                                    }
                                });
                            }
                        }
                    }

                    // Errors from the add step keep Tuya's code and message, and no device list is
                    // saved.
                    public void onError(String code, String error) {
                        if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7513, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SmartHomeSdk.log("Tuya add device to group error, code:" + code + " error:" + error);
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }
                });
            }

            // A failed create ends the flow before any device is added.
            public void onError(String code, String error) {
                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7511, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("Tuya create group error, code:" + code + " error:" + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Changes an existing group in three chained async steps through the private helpers below;
     * each step starts only when the previous one succeeds. The first error is relayed and ends
     * the chain. onSuccess returns only groupId, after all three steps. A group with no cached
     * GroupBean, or with an empty localId, is rejected at once.
     */
    public void updateZigBeeDeviceGroup(final long homeId, final long groupId, final String meshId, final String groupName, final List<String> toAddDeviceIds, final List<String> toDeleteDeviceIds, final IShUpdateDeviceGroupCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(homeId), new Long(groupId), meshId, groupName, toAddDeviceIds, toDeleteDeviceIds, callback}, this, changeQuickRedirect, false, 7480, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, List.class, List.class, IShUpdateDeviceGroupCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log("Method updateZigBeeDeviceGroup called homeId:" + homeId + " groupId:" + groupId + " meshId:" + meshId + " groupName" + groupName);
        // The group is looked up by groupId in the Tuya data instance. homeId is used only later,
        // when the device lists are saved.
        final GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        // localId is passed to both the add step and the delete step, so it is checked here before
        // any change is made, including the rename.
        if (groupBean == null || TextUtils.isEmpty(groupBean.getLocalId())) {
            log("Tuya get null group bean");
            if (callback != null) {
                callback.onError("自定义错误", "GroupBean返回空");
                return;
            }
            return;
        }
        // A working copy of the group's current device ids. The add helper appends to it and the
        // delete helper removes from it, and each saves it as the group's full device list.
        // Copying leaves GroupBean's own list untouched.
        final ArrayList finalDevIds = new ArrayList();
        if (!(groupBean.getDevIds() == null || groupBean.getDevIds().size() <= 0)) {
            finalDevIds.addAll(groupBean.getDevIds());
        }
        // Rename, then add devices, then remove devices, one after another
        updateZigBeeGroupName(TuyaHomeSdk.newGroupInstance(groupId), groupName, new IBooleanCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7516, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("update group name success");
                // The same finalDevIds object goes to both helpers, so the delete step starts from
                // the list the add step has already extended.
                SmartHomeSdk.this.addDeviceToZibBeeGroup(groupId, homeId, groupBean.getLocalId(), meshId, toAddDeviceIds, finalDevIds, new IBooleanCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7518, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        SmartHomeSdk.log("add device to group success");
                        // Reached only after the add step succeeded or had nothing to add. Removal
                        // works on the merged list.
                        SmartHomeSdk.this.deleteDeviceFromZibBeeGroup(groupId, homeId, groupBean.getLocalId(), meshId, toDeleteDeviceIds, finalDevIds, new IBooleanCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onSuccess() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7520, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                SmartHomeSdk.log("delete device from group success");
                                if (callback != null) {
                                    // Only groupId is reported; the final device list is not
                                    // returned to the caller.
                                    callback.onSuccess(groupId);
                                }
                            }

                            public void onError(String code, String error) {
                                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7521, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                SmartHomeSdk.log("delete device from group error,code:" + code + " error:" + error);
                                if (callback != null) {
                                    callback.onError(code, error);
                                }
                            }
                        });
                    }

                    public void onError(String code, String error) {
                        if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7519, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SmartHomeSdk.log("add device to group error,code:" + code + " error:" + error);
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }
                });
            }

            public void onError(String code, String error) {
                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7517, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("update group name error,code:" + code + " error:" + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * A null or empty groupName skips the rename and reports success, so callers can pass no name
     * to keep the current one and still continue the chain.
     */
    private void updateZigBeeGroupName(ITuyaGroup group, String groupName, final IBooleanCallback callback) {
        if (PatchProxy.proxy(new Object[]{group, groupName, callback}, this, changeQuickRedirect, false, 7481, new Class[]{ITuyaGroup.class, String.class, IBooleanCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(groupName)) {
            // The rename result is relayed unchanged to the chain's callback.
            group.renameGroup(groupName, new IResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onError(String code, String error) {
                    if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7522, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7523, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Reports success at once when toAddDeviceIds is null or empty. Otherwise it merges the new
     * ids into currentDeviceIds, asks the mesh to add only toAddDeviceIds, and saves the merged
     * list through updateGroupDeviceList once every requested id comes back as added.
     * currentDeviceIds must not be null when there is something to add.
     */
    private void addDeviceToZibBeeGroup(final long groupId, final long homeId, final String localId, final String meshId, final List<String> toAddDeviceIds, final List<String> currentDeviceIds, final IBooleanCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(groupId), new Long(homeId), localId, meshId, toAddDeviceIds, currentDeviceIds, callback}, this, changeQuickRedirect, false, 7482, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, List.class, List.class, IBooleanCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (toAddDeviceIds != null && toAddDeviceIds.size() > 0) {
            final ITuyaZigbeeGroup zigbeeGroup = TuyaHomeSdk.newZigbeeGroupInstance(groupId);
            // The caller's list is changed in place before the add call and stays changed if the
            // call fails. Ids already present are skipped, so there are no duplicates. For
            // example, current [a, b] with toAdd [b, c] becomes [a, b, c], while only [b, c] is
            // sent to addDeviceToGroup.
            for (int i = 0; i < toAddDeviceIds.size(); i++) {
                if (!currentDeviceIds.contains(toAddDeviceIds.get(i))) {
                    currentDeviceIds.add(toAddDeviceIds.get(i));
                }
            }
            zigbeeGroup.addDeviceToGroup(meshId, toAddDeviceIds, localId, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(ZigbeeGroupCreateResultBean zigbeeGroupCreateResultBean) {
                    if (PatchProxy.proxy(new Object[]{zigbeeGroupCreateResultBean}, this, changeQuickRedirect, false, 7524, new Class[]{ZigbeeGroupCreateResultBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (zigbeeGroupCreateResultBean != null) {
                        // The success count must equal the requested count. For example, toAdd [b,
                        // c] with success [c] gives "添加设备到设备组中失败". Because toAdd is non-empty
                        // here, a null or empty success list always fails.
                        if (zigbeeGroupCreateResultBean.getSuccess() == null || zigbeeGroupCreateResultBean.getSuccess().size() <= 0 || toAddDeviceIds.size() != zigbeeGroupCreateResultBean.getSuccess().size()) {
                            if (callback != null) {
                                callback.onError("自定义错误", "添加设备到设备组中失败");
                                return;
                            }
                            return;
                        }
                        // Saves the full merged list, not just the additions, as the group's
                        // device list for homeId.
                        zigbeeGroup.updateGroupDeviceList(homeId, currentDeviceIds, new IResultCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onError(String code, String error) {
                                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7526, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (callback != null) {
                                    callback.onError(code, error);
                                }
                            }

                            public void onSuccess() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7527, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    }
                }

                // A transport or cloud error from addDeviceToGroup is relayed with Tuya's code and
                // message.
                public void onError(String code, String error) {
                    if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7525, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Mirrors the add helper. With nothing to delete it reports success at once. Otherwise it
     * removes each id from currentDeviceIds, asks the mesh to remove toDelDeviceIds, and saves the
     * remaining list once every requested id comes back as removed.
     */
    private void deleteDeviceFromZibBeeGroup(final long groupId, final long homeId, final String localId, final String meshId, final List<String> toDelDeviceIds, final List<String> currentDeviceIds, final IBooleanCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(groupId), new Long(homeId), localId, meshId, toDelDeviceIds, currentDeviceIds, callback}, this, changeQuickRedirect, false, 7483, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, List.class, List.class, IBooleanCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (toDelDeviceIds != null && toDelDeviceIds.size() > 0) {
            // List.remove(Object) drops the first equal entry and ignores ids that are absent. For
            // example, current [a, b, c] with toDel [b, x] becomes [a, c], while both b and x are
            // sent to delDeviceToGroup. The list is changed before the call and stays changed on
            // failure.
            for (int i = 0; i < toDelDeviceIds.size(); i++) {
                currentDeviceIds.remove(toDelDeviceIds.get(i));
            }
            final ITuyaZigbeeGroup zigbeeGroup = TuyaHomeSdk.newZigbeeGroupInstance(groupId);
            zigbeeGroup.delDeviceToGroup(meshId, toDelDeviceIds, localId, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(ZigbeeGroupCreateResultBean zigbeeGroupCreateResultBean) {
                    if (PatchProxy.proxy(new Object[]{zigbeeGroupCreateResultBean}, this, changeQuickRedirect, false, 7491, new Class[]{ZigbeeGroupCreateResultBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (zigbeeGroupCreateResultBean != null) {
                        // Same count rule as adding. For example, 2 requested and 1 reported gives
                        // "删除设备到设备组中失败", and the remaining list is not saved.
                        if (zigbeeGroupCreateResultBean.getSuccess() == null || zigbeeGroupCreateResultBean.getSuccess().size() <= 0 || toDelDeviceIds.size() != zigbeeGroupCreateResultBean.getSuccess().size()) {
                            if (callback != null) {
                                callback.onError("自定义错误", "删除设备到设备组中失败");
                                return;
                            }
                            return;
                        }
                        // Stores what is left after removal as the group's full device list for
                        // homeId.
                        zigbeeGroup.updateGroupDeviceList(homeId, currentDeviceIds, new IResultCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onError(String code, String error) {
                                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7493, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (callback != null) {
                                    callback.onError(code, error);
                                }
                            }

                            public void onSuccess() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7494, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    }
                }

                public void onError(String code, String error) {
                    if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7492, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Dismisses the group through a plain group instance for groupId and relays the result. Unlike
     * the update path, it does not look up a cached GroupBean first.
     */
    public void deleteDeviceGroup(long groupId, final IBooleanCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(groupId), callback}, this, changeQuickRedirect, false, 7484, new Class[]{Long.TYPE, IBooleanCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log("Method deleteDeviceGroup called, groupId:" + groupId);
        TuyaHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onError(String code, String error) {
                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7495, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("delete group error, code:" + code + " error:" + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7496, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("delete group success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Publishes the command string unchanged as data points to groupId through the group instance.
     * The string is neither parsed nor checked here, so its format must already match what
     * publishDps accepts.
     */
    public void sendDeviceGroupCommand(long groupId, String command, final IBooleanCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(groupId), command, callback}, this, changeQuickRedirect, false, 7485, new Class[]{Long.TYPE, String.class, IBooleanCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log("Method sendDeviceGroupCommand called, groupId:" + groupId + " command:" + command);
        TuyaHomeSdk.newGroupInstance(groupId).publishDps(command, new IResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onError(String code, String error) {
                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7497, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("send group command error, code:" + code + " error:" + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7498, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("send group command success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Same as the group command, but addressed to the single device devId and without log lines.
     */
    public void sendDeviceCommand(String devId, String command, final IBooleanCallback callback) {
        if (PatchProxy.proxy(new Object[]{devId, command, callback}, this, changeQuickRedirect, false, 7486, new Class[]{String.class, String.class, IBooleanCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(command, new IResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onError(String code, String error) {
                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7499, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7500, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Loads the detail of homeId and reports only whether that worked. The HomeBean is discarded,
     * and no other step runs after success.
     */
    public void initHome(long homeId, final IBooleanCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(homeId), callback}, this, changeQuickRedirect, false, 7487, new Class[]{Long.TYPE, IBooleanCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        log("Method initHome called, homeId:" + homeId);
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(HomeBean homeBean) {
                if (PatchProxy.proxy(new Object[]{homeBean}, this, changeQuickRedirect, false, 7501, new Class[]{HomeBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("initHome success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void onError(String code, String error) {
                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 7502, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SmartHomeSdk.log("initHome error, code:" + code + " error:" + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Writes through KeLog.release under the tag "IoTSHSDK". It is static, so the anonymous
     * callbacks reach it as SmartHomeSdk.log. The PatchProxy guard can also suppress the write.
     */
    private static void log(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 7488, new Class[]{String.class}, Void.TYPE).isSupported) {
            KeLog.release(1, 1, "IoTSHSDK", message);
        }
    }
}
