/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map search service
 * here: see README, "Stand-ins".
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Point-to-address search. With no map service, a request is answered (on the main thread) with
 * what {@link #setServiceAnswer} set: those places and address parts, or, when nothing is set, no
 * places and empty address parts. Only a test or a host may set an answer.
 */
public class GeoCoder {
    private static volatile List<PoiInfo> sPlaces;
    private static volatile ReverseGeoCodeResult.AddressComponent sAddress;

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** What the (absent) service answers to every point; null clears it. */
    public static void setServiceAnswer(List<PoiInfo> places, ReverseGeoCodeResult.AddressComponent address) {
        sPlaces = places;
        sAddress = address;
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, sPlaces, sAddress);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
