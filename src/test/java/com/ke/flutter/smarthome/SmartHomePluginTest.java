/*
 * Drives the smart home plugin's channel as Dart would, on an engine attached to a Robolectric
 * activity. It logs in, gets an activation token, pairs two devices put into pairing mode and
 * groups them. The group is then listed straight through SmartHomeSdk. TuyaStandInCloud keeps its
 * state statically, so tearDown resets it after each test.
 */
package com.ke.flutter.smarthome;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ke.smarthomelib.SmartHomeSdk;
import com.ke.smarthomelib.callback.IShGroupDeviceCallback;
import com.tuya.smart.home.sdk.TuyaStandInCloud;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SmartHomePluginTest {
    private static final String CHANNEL = "bk_smart_home_plugin";
    private DartExecutor dart;

    /**
     * Idles the main looper once and returns whatever was set by then. Unlike a polling helper, a
     * reply that comes later reads as null.
     */
    private Object call(String method, Map<String, Object> args) {
        final Object[] reply = new Object[1];
        dart.invokeMethodFromDart(CHANNEL, method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                reply[0] = "error " + code;
            }

            @Override
            public void notImplemented() {
                reply[0] = "not implemented";
            }
        });
        ShadowLooper.idleMainLooper();
        return reply[0];
    }

    /**
     * Pairs alternating keys and values into a map. Keys must be Strings and the count even.
     */
    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    @After
    public void tearDown() {
        TuyaStandInCloud.reset();
    }

    @Test
    public void pairedDevicesAreGroupedAndTheGroupListsThem() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getActivityControlSurface().attachToActivity(activity);
        dart = engine.getDartExecutor();

        // Before login the uid reads as not logged in; after loginOrRegisterWithUid it does.
        assertEquals(false, call("isLogin", args("uid", "u1")));
        assertEquals(true, call("loginOrRegisterWithUid", args("uid", "u1", "password", "pw")));
        assertEquals(true, call("isLogin", args("uid", "u1")));

        // The token's result is what the pairing call takes. homeId 7 is reused for the group and
        // its listing.
        Map<?, ?> token = (Map<?, ?>) call("getActivateToken", args("homeId", 7));
        assertEquals(0, token.get("code"));
        // Both devices are put in pairing mode before the pairing call, so it finds them.
        TuyaStandInCloud.addDeviceInPairingMode("lamp-1", "Lamp");
        TuyaStandInCloud.addDeviceInPairingMode("plug-2", "Plug");
        Map<?, ?> paired = (Map<?, ?>) call("startActivatingDeviceEZ", args("ssid", "home-wifi", "password", "x",
                "timeout", 60, "token", token.get("result")));
        assertEquals(0, paired.get("code"));

        Map<?, ?> group = (Map<?, ?>) call("createZigBeeDeviceGroup", args("homeId", 7, "productId", "p", "gatewayId", "gw",
                "groupName", "Living room", "groupAddDevices", Arrays.asList("lamp-1", "plug-2")));
        assertEquals(0, group.get("code"));

        final List<String> listed = new ArrayList<>();
        // The group id comes back as a Long in the result. The callback has to run before this
        // call returns, since the list is checked right after with no idling.
        SmartHomeSdk.getInstance().queryZigBeeDeviceGroupList(7, (Long) group.get("result"), new IShGroupDeviceCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                listed.add("error " + errorCode);
            }

            @Override
            public void onSuccess(List<String> deviceIds) {
                listed.addAll(deviceIds);
            }
        });
        // The devices are listed in the order they were added to the group.
        assertEquals(Arrays.asList("lamp-1", "plug-2"), listed);

        // "ghost" was never put in pairing mode, so a group naming it fails with code -1.
        Map<?, ?> unknownDevice = (Map<?, ?>) call("createZigBeeDeviceGroup", args("homeId", 7, "productId", "p", "gatewayId", "gw",
                "groupName", "Hall", "groupAddDevices", Arrays.asList("lamp-1", "ghost")));
        assertEquals(-1, unknownDevice.get("code"));
    }
}
