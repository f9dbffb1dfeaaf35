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
        addMapChildren(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addMapChildren(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addMapChildren(context);
    }

    private boolean scaleControl = true;
    private boolean customStyle;
    private String customStylePath;

    /** The map's own children as the SDK lays them out: the map's (blank) drawing surface, then the logo. */
    private void addMapChildren(Context context) {
        addView(new android.view.SurfaceView(context));
        addView(new android.widget.ImageView(context));
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public boolean isScaleControlShown() {
        return scaleControl;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyle = enable;
    }

    public void setMapCustomStylePath(String path) {
        customStylePath = path;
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
