/*
 * Gets one device location fix asynchronously and reports it, or a reason for failure, through
 * LocationCallBack. getCurrentLocation checks the context and permissions, picks a provider, and
 * registers a private listener. That listener delivers the first update and then unregisters
 * itself, so each call yields at most one onSuccess or onFail from the listener.
 */
package com.renrevio.walletsdk.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;

public class BKJFWalletLocationUtils {

    /**
     * Registers through the requestLocationUpdates overload that takes no Looper, so it must be
     * called on a thread with a Looper, such as the main thread; the callback then runs on that
     * thread.
     */
    public static void getCurrentLocation(Context context, final LocationCallBack back) {
        // With no callback there is nobody to report to, so it returns without any work.
        if (back == null) {
            return;
        }
        try {
            if (context == null) {
                back.onFail("请确保传入的参数context不为null");
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Fails only when both fine and coarse permission are denied; either one is
                // enough. Before API 23, permissions are granted at install, so the check is
                // skipped.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    back.onFail("请确保已经获取定位权限");
                    return;
                }
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            BKJFLocationListener locationListener = new BKJFLocationListener(locationManager, back);
            // 网络定位优先、GPS定位其次、定位不可用最后
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                BKJFWalletLog.e("network可用");
                // Minimum time and distance of 0 ask for the first available fix; the listener
                // removes itself after it.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                BKJFWalletLog.e("gps可用");
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            } else {
                BKJFWalletLog.e("定位不可用，提示打开GPS");
                // No listener is registered here, so this onFail is the only callback for this
                // call.
                back.onFail("无可用的定位方式，请打开GPS");
            }
        } catch (Exception e) {
            back.onFail("请确保已经获取定位权限");
        }
    }


    public interface LocationCallBack {
        void onSuccess(Location location);

        void onFail(String reason);
    }

    /**
     * Keeps the LocationManager so it can unregister itself after the first update.
     */
    private static class BKJFLocationListener implements LocationListener {
        private LocationManager mLocationManager;
        private LocationCallBack mLocationCallBack;

        public BKJFLocationListener(LocationManager locationManager, final LocationCallBack locationCallBack) {
            mLocationManager = locationManager;
            mLocationCallBack = locationCallBack;
        }


        @Override
        public void onLocationChanged(final Location location) {
            BKJFWalletLog.e("location========" + location);
            if (location != null) {
                if (mLocationCallBack != null) {
                    mLocationCallBack.onSuccess(location);
                }
            } else {
                if (mLocationCallBack != null) {
                    mLocationCallBack.onFail("location == null");
                }
            }

            if (mLocationManager != null) {
                mLocationManager.removeUpdates(this);
            }
        }

        @Override
        public void onStatusChanged(final String provider, final int status, final Bundle extras) {
            // Status and provider changes are only logged; a provider that becomes disabled
            // triggers no onFail, so the callback may never be called.
            BKJFWalletLog.e("location========onStatusChanged");
        }

        @Override
        public void onProviderEnabled(final String provider) {
            BKJFWalletLog.e("location========onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(final String provider) {
            BKJFWalletLog.e("location========onProviderDisabled");
        }
    }

}
