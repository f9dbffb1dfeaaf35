/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map renderer or map
 * service here: see README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A blank map view: it draws no tiles. Its {@link BaiduMap} keeps the status the app sets and
 * reports "map loaded" once the view is attached to a window.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControls = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControls;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::notifyLoaded);
    }
}
