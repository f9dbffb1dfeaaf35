/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map renderer or map
 * service here: see README, "Stand-ins".
 */
package com.baidu.mapapi.map;

/** Something drawn on the map; removing it takes it off its map. */
public class Overlay {
    BaiduMap map;
    int zIndex;
    private boolean removed;
    private android.os.Bundle extraInfo;

    public void setExtraInfo(android.os.Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public android.os.Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        removed = true;
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public int getZIndex() {
        return zIndex;
    }
}
