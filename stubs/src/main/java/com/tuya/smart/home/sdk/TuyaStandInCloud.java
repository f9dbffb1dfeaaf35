/*
 * Stand-in for the Tuya smart home cloud and its devices (the Tuya SDK's service, which no registry
 * serves and this machine cannot reach). It keeps, in memory: accounts (registered on first login),
 * pairing tokens, the devices of each home, device groups and the last data points sent to each
 * device. Devices join a home only through a pairing run; the host (or a test) says which devices
 * are waiting to be paired with addDeviceInPairingMode.
 */
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TuyaStandInCloud {
    static final Map<String, String> accounts = new HashMap<>();
    static final Map<String, String> devicesInPairingMode = new LinkedHashMap<>();
    static final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    static final Map<String, Long> tokens = new HashMap<>();
    static final Map<Long, GroupBean> groups = new LinkedHashMap<>();
    static User currentUser;
    static long nextGroupId = 1000;
    static int nextLocalId = 0x8001;
    static int nextToken = 1;

    private TuyaStandInCloud() {
    }

    /** A device powered on in pairing mode, found by the next pairing run. */
    public static synchronized void addDeviceInPairingMode(String devId, String name) {
        devicesInPairingMode.put(devId, name);
    }

    /** Forgets every account, device, token and group. */
    public static synchronized void reset() {
        accounts.clear();
        devicesInPairingMode.clear();
        devices.clear();
        tokens.clear();
        groups.clear();
        currentUser = null;
        TuyaHomeSdk.application = null;
    }

    static List<DeviceBean> devicesOfHome(long homeId) {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean d : devices.values()) {
            if (d.homeId == homeId) {
                list.add(d);
            }
        }
        return list;
    }
}
