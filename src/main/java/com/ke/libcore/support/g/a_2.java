package com.ke.libcore.support.g;

import com.ke.libcore.support.location.LocationManager;

/**
 * The location facts the construction cards ask for, under the names they call; the answers come
 * from LocationManager.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 nv() {
        return INSTANCE;
    }

    /** Whether a location fix has arrived. */
    public boolean nw() {
        return LocationManager.getInstance().getBDLocation() != null;
    }

    /** Metres from the last fix to the point. */
    public double e(double lat, double lng) {
        return LocationManager.getInstance().getDistance(lat, lng);
    }
}
