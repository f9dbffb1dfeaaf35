/*
 * Stand-in for the Baidu location SDK (not served by any registry). There is no positioning
 * device here: a started client reports, on the main thread, the fix set with setDeviceFix, and
 * without one a failed fix (type 62). Only a test or a host may set a fix. See README, "Stand-ins".
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static volatile BDLocation sDeviceFix;

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** What the (absent) device reports; null means it finds no position. */
    public static void setDeviceFix(BDLocation fix) {
        sDeviceFix = fix;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) {
                return;
            }
            BDLocation fix = sDeviceFix;
            BDLocation report = new BDLocation();
            if (fix != null) {
                report.setLocType(fix.getLocType());
                report.setLatitude(fix.getLatitude());
                report.setLongitude(fix.getLongitude());
                report.setRadius(fix.getRadius());
                report.setAddrStr(fix.getAddrStr());
                report.setAdCode(fix.getAdCode());
                report.setCity(fix.getCity());
            }
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(report);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
