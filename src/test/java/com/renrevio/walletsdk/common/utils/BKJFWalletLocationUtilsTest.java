/*
 * These tests cover BKJFWalletLocationUtils.getCurrentLocation against Robolectric's location
 * manager. In the first, both location permissions are granted and the network provider is
 * enabled, and a simulated fix then reaches onSuccess. In the second, the network and GPS
 * providers are both disabled, so onFail gets a reason and onSuccess is never called. JUnit
 * creates a new instance for each test, so the got and failed fields start null every time.
 */
package com.renrevio.walletsdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BKJFWalletLocationUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private Location got;
    private String failed;

    /**
     * This is the shared callback. It keeps the last location or failure reason so the assertions
     * can read them after the call.
     */
    private final BKJFWalletLocationUtils.LocationCallBack back = new BKJFWalletLocationUtils.LocationCallBack() {
        @Override
        public void onSuccess(Location location) {
            got = location;
        }

        @Override
        public void onFail(String reason) {
            failed = reason;
        }
    };

    @Test
    public void reportsTheFixTheNetworkProviderGives() {
        // Both permissions are granted in each test, so the second test fails only because of the
        // disabled providers.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        BKJFWalletLocationUtils.getCurrentLocation(app, back);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // The fix is simulated after getCurrentLocation, so it can reach only listeners the call
        // has already registered. Idling then runs any callbacks queued on the main looper.
        shadowOf(locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        assertNull(failed);
        assertEquals(39.9, got.getLatitude(), 1e-9);
        assertEquals(116.4, got.getLongitude(), 1e-9);
    }

    @Test
    public void noProviderAsksForGps() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        // No idle follows this call, so the failure is reported before getCurrentLocation returns.
        BKJFWalletLocationUtils.getCurrentLocation(app, back);

        assertEquals("无可用的定位方式，请打开GPS", failed);
        assertNull(got);
    }
}
