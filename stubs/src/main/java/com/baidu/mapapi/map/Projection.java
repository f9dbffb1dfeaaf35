/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map renderer or map
 * service here: see README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Map points to view pixels on a Web-Mercator-like plane: the status centre sits at the view's
 * centre, and one degree spans 256 * 2^zoom / 360 pixels.
 */
public class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = 256 * Math.pow(2, status.zoom) / 360.0;
        int x = (int) Math.round(width / 2.0 + (latLng.longitude - status.target.longitude) * scale);
        int y = (int) Math.round(height / 2.0 - (latLng.latitude - status.target.latitude) * scale);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = 256 * Math.pow(2, status.zoom) / 360.0;
        double lng = status.target.longitude + (point.x - width / 2.0) / scale;
        double lat = status.target.latitude - (point.y - height / 2.0) / scale;
        return new LatLng(lat, lng);
    }
}
