/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map renderer or map
 * service here: see README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a {@link MapView}: it holds the map status (centre and zoom) and the overlays the app
 * adds. A status update tells the status listener start, change and finish at once, as a finished
 * move would.
 */
public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);

        /** Reasons a status change starts: a user's gesture, or an animation the app started. */
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** The reason code of a move the app made (not a gesture). */
    public static final int REASON_DEVELOPER = 3;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new com.baidu.mapapi.model.LatLng(39.915, 116.404), 12f);
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.loadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    void notifyLoaded() {
        loaded = true;
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        status = update.applyTo(status);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, REASON_DEVELOPER);
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build(this);
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    private final List<InfoWindow> infoWindows = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** A user's tap on a marker: the marker click listener hears it. Returns what it answers. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    private int topCount;

    /**
     * Draws the overlay above all others, those added later too; the last one raised is highest.
     */
    void toTop(Overlay overlay) {
        overlay.zIndex = Integer.MAX_VALUE / 2 + (++topCount);
    }

    /** Shows this info window alone: its view is put over the map. */
    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        addInfoWindow(infoWindow);
    }

    public void showInfoWindows(List<InfoWindow> windows) {
        if (windows == null) {
            return;
        }
        for (InfoWindow window : windows) {
            addInfoWindow(window);
        }
    }

    private void addInfoWindow(InfoWindow infoWindow) {
        if (infoWindow == null || infoWindows.contains(infoWindow)) {
            return;
        }
        infoWindows.add(infoWindow);
        android.view.View v = infoWindow.getView();
        if (v != null) {
            if (v.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) v.getParent()).removeView(v);
            }
            view.addView(v);
        }
    }

    public void hideInfoWindow() {
        for (InfoWindow window : new ArrayList<>(infoWindows)) {
            hideInfoWindow(window);
        }
    }

    public void hideInfoWindow(InfoWindow infoWindow) {
        if (infoWindow != null && infoWindows.remove(infoWindow) && infoWindow.getView() != null) {
            view.removeView(infoWindow.getView());
        }
    }

    /** The info windows shown, in the order they were shown. */
    public List<InfoWindow> getInfoWindows() {
        return new ArrayList<>(infoWindows);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return myLocationConfiguration;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }
}
