/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map renderer or map
 * service here: see README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng, null);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(latLng, zoom);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, Float.isNaN(status.zoom) ? null : status.zoom);
    }

    /** Centres the bounds and zooms so their larger span fits (about 360 degrees at zoom 1). */
    public static MapStatusUpdate newLatLngBounds(com.baidu.mapapi.model.LatLngBounds bounds, int width, int height) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = span <= 0 ? 18f : (float) Math.max(3, Math.min(21, Math.log(360 / span) / Math.log(2)));
        return new MapStatusUpdate(bounds.getCenter(), zoom);
    }
}
