/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map search service
 * here: see README, "Stand-ins".
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/** The answer to a point-to-address request: the places near the point and its address parts. */
public class ReverseGeoCodeResult {
    /** The parts of an address. */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    private final LatLng location;
    private final List<PoiInfo> poiList;
    private final AddressComponent addressDetail;

    public ReverseGeoCodeResult(LatLng location, List<PoiInfo> poiList, AddressComponent addressDetail) {
        this.location = location;
        this.poiList = poiList == null ? new ArrayList<PoiInfo>() : new ArrayList<>(poiList);
        this.addressDetail = addressDetail == null ? new AddressComponent() : addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
