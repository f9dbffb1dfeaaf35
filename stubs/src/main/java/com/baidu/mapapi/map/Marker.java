/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map renderer or map
 * service here: see README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** A marker made from {@link MarkerOptions}. */
public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    Point fixedScreenPosition;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Point getFixedScreenPosition() {
        return fixedScreenPosition;
    }

    /** Draws this marker over the others: its z-index goes above theirs. */
    public void setToTop() {
        if (map != null) {
            map.toTop(this);
        }
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        if (map != null) {
            map.showInfoWindow(infoWindow);
        }
    }

    public void hideInfoWindow() {
        if (map != null) {
            map.hideInfoWindow();
        }
    }
}
