/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map search service
 * here: see README, "Stand-ins".
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** The answer to an address-to-point request. */
public class GeoCodeResult {
    private LatLng location;
    private String address;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
