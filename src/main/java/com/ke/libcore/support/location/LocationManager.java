/*
 * Wraps a Baidu LocationClient in a process-wide singleton that asks for location permission, runs
 * location requests and passes results to listeners. Callers use requestPermissionAndLocate or its
 * two shorter forms. It checks coarse and fine location permission, shows a go-to-settings dialog
 * once the system stops prompting, and calls start when permission is held. start builds the
 * client on demand; the client's listener copies each usable fix into the shared fields read by
 * the getters, then notifies update listeners, or passes the location type to error listeners.
 * Unless needRefresh is set, the first callback stops and discards the client, so each request
 * yields one fix.
 */
package com.ke.libcore.support.location;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.store.BaseSharedPreferences;
import com.ke.libcore.core.ui.dialog.CustomDialog;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.Logger;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LocationManager {
    /**
     * Passed to the PatchProxy.proxy calls in this class; when a proxied call reports isSupported,
     * the method returns early or returns the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last usable fix, set only in onReceiveLocation; while it is null, getLastLonLat returns
     * zeros.
     */
    private BDLocation bdLocation;
    /**
     * Null until start builds it and null again after stop, so start must recreate it for each new
     * one-shot request.
     */
    private LocationClient locationClient;
    /**
     * Kept so showPermissionDialog does not stack a second dialog while one is showing; each
     * button's handler clears it.
     */
    private CustomDialog dialog;
    private static volatile LocationManager sInstance;
    /**
     * Read in two places: initLocationClient sets a scan span only when it is true, and
     * onReceiveLocation stops the client after the first callback when it is false. It changes
     * scanning only when a new client is built.
     */
    private boolean needRefresh = false;
    /**
     * Interval handed to setScanSpan, used only when needRefresh is true.
     */
    private int scanSpan = 1000;
    /**
     * The add methods reject null and any entry already present by equals, so each listener is
     * called once per callback.
     */
    private List<OnLocationUpdateListener> mListeners = new ArrayList<>();
    private List<OnLocationErrorListener> errorListeners = new ArrayList<>();
    private String cityId;
    private String cityName;
    /**
     * Latitude and longitude stay 0.0 until the first usable fix arrives.
     */
    private double latitude;
    private double longitude;
    private String addr;
    /**
     * Registered on each new client in initLocationClient and unregistered in stop.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4738, new Class[]{BDLocation.class}, Void.TYPE).isSupported)
                return;
            // Stopping first makes a non-refreshing request end after exactly one callback; stop
            // also nulls locationClient, so the next start builds a fresh client with the current
            // options.
            if (!needRefresh) {
                stop();
            }
            final int locType = location.getLocType();
            // Only these location types carry a usable position
            if (locType == 61 || locType == 161 || locType == 66) {
                // The radius is overwritten before the location is kept, so getBDLocation always
                // reports a radius of 100 for a stored fix.
                location.setRadius(100f);
                // Fields are filled before notifying because update listeners receive no arguments
                // and read the values through the getters.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                addr = location.getAddrStr();
                cityId = location.getAdCode();
                cityName = location.getCity();
                bdLocation = location;
                notifyLocationUpdate();
                Logger.e("LocationManager", "定位成功：latitude = " + latitude + "，longitude = " + longitude + "，addr = "
                        + addr + "，cityId = " + cityId);
            } else {
                // Error listeners get the raw location type; the previous fix and fields are left
                // unchanged.
                notifyLocationError(locType);
            }
        }
    };

    /**
     * Double-checked locking: the volatile field lets the unsynchronized check see a fully built
     * instance, and the second check inside the lock stops two threads from each constructing one.
     */
    public static LocationManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4717, new Class[0], LocationManager.class);
        if (patchProxyResult.isSupported) {
            return (LocationManager) patchProxyResult.result;
        } else {
            if (sInstance == null) {
                synchronized (LocationManager.class) {
                    if (sInstance == null) {
                        sInstance = new LocationManager();
                    }
                }
            }
            return sInstance;
        }
    }

    private LocationManager() {
    }

    public void addLocationListener(OnLocationUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4718, new Class[]{OnLocationUpdateListener.class}, Void.TYPE).isSupported)
            return;
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void addErrorListener(OnLocationErrorListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4719, new Class[]{OnLocationErrorListener.class}, Void.TYPE).isSupported)
            return;
        if (listener != null && !errorListeners.contains(listener)) {
            errorListeners.add(listener);
        }
    }

    public void removeErrorListener(OnLocationErrorListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4720, new Class[]{OnLocationErrorListener.class}, Void.TYPE).isSupported)
            return;
        if (listener != null) {
            // Removing a listener that was never added changes nothing.
            errorListeners.remove(listener);
        }
    }

    public void removeLocationListener(OnLocationUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4721, new Class[]{OnLocationUpdateListener.class}, Void.TYPE).isSupported)
            return;
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /** The city's national (GB) code, as the IM card and the appointment form send it. */
    public String getGbCode() {
        // Falls back to getCityCode while no fix has set cityId.
        return cityId != null ? cityId : getCityCode();
    }

    public String getCityCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4723, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } else if (BaseSharedPreferences.isCityBJ()) {
            return "110000";
        } else {
            return "666666";
        }
    }

    public double[] getLastLonLat() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4724, new Class[0], double[].class);
        if (patchProxyResult.isSupported) {
            return (double[]) patchProxyResult.result;
        } else {
            // Longitude is index 0 and latitude index 1; both stay 0.0 when no fix has arrived.
            double[] doubles = new double[2];
            if (bdLocation != null) {
                doubles[0] = bdLocation.getLongitude();
                doubles[1] = bdLocation.getLatitude();
            }
            return doubles;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public BDLocation getBDLocation() {
        return bdLocation;
    }

    public void requestLocationWithPermission(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4725, new Class[]{Activity.class}, Void.TYPE).isSupported)
            return;
        // One-shot request that uses the default location hint as the settings-dialog text.
        requestLocationPermission(activity, false);
    }

    public void requestLocationPermission(Activity activity, boolean needRefresh) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(needRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4726, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        requestPermissionAndLocate(activity, needRefresh, R.string.permission_location_hint);
    }

    public void requestPermissionAndLocate(final Activity activity, boolean needRefresh, int messageResId) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(needRefresh ? (byte) 1 : (byte) 0), new Integer(messageResId)}, this, changeQuickRedirect, false, 4727, new Class[]{Activity.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // A null activity ends the call with no location attempt and no listener callback.
        if (activity == null)
            return;
        this.needRefresh = needRefresh;
        List<String> requestPermissions = new ArrayList<String>();
        // On devices below Android M, or for an app targeting below M, the runtime checks are
        // skipped and the list stays empty, so locating starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if (!PermissionRequester.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (!PermissionRequester.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        if (requestPermissions.size() == 0) {
            start();
            return;
        }
        // Only the fine permission's rationale flag is read, even when only coarse is missing.
        // Trace: on the first call the stored flag is false, so the user is prompted. If the user
        // then denies with "don't ask again", the next call sees the flag true and showReason
        // false and shows the settings dialog. After a plain denial showReason is true, so the
        // user is prompted again.
        boolean showReason = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        // Asked before and the system will not show the request again: point the user to the settings
        if (LocationPreferences.hasRequestedPermission() && !showReason) {
            showPermissionDialog(activity, messageResId);
            return;
        }
        // Recorded before prompting so later calls can tell a never-asked state from one the
        // system now suppresses.
        LocationPreferences.setRequestedPermission(true);
        PermissionRequester.with(activity).permissions(requestPermissions).callback(new PermissionRequester.PermissionResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionResult(List<String> grantedPermissions, List<String> deniedPermissions) {
                if (PatchProxy.proxy(new Object[]{grantedPermissions, deniedPermissions}, this, changeQuickRedirect, false, 4735, new Class[]{List.class, List.class}, Void.TYPE).isSupported)
                    return;
                // A partial grant, such as coarse granted but fine denied, starts nothing and
                // notifies no listener.
                if (deniedPermissions == null || deniedPermissions.size() == 0) {
                    start();
                }
            }
        }).begin();
    }

    private void showPermissionDialog(final Activity activity, int messageResId) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(messageResId)}, this, changeQuickRedirect, false, 4728, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // When the activity is not alive the call does nothing.
        boolean canShow = ConfirmDialog.isActivityAlive(activity);
        if (canShow) {
            if (this.dialog != null && this.dialog.isShowing()) {
                return;
            }
            this.dialog = ConfirmDialog.create(activity, activity.getString(messageResId),
                    activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4736, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                                return;
                            // When the bridge returns 1, the handler returns before dismissing,
                            // and the dialog field stays set.
                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                return;
                            }
                            dialog.dismiss();
                            // Clearing the field lets the next showPermissionDialog create a new
                            // dialog.
                            LocationManager.this.dialog = null;
                        }
                    },
                    activity.getString(R.string.go_settings), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4737, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                                return;
                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                return;
                            }
                            dialog.dismiss();
                            // The settings screen opens only after this dialog is dismissed.
                            PermissionRequester.gotoSettings(activity);
                            LocationManager.this.dialog = null;
                        }
                    });
            // Neither back nor an outside touch closes the dialog, so the field is cleared only
            // through one of the two buttons.
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
        }
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4729, new Class[0], Void.TYPE).isSupported)
            return;
        // A client that is running and has options is left alone, so repeated calls do not restart
        // it.
        if (locationClient != null && locationClient.isStarted() && locationClient.getLocOption() != null) {
            return;
        }
        if (locationClient == null) {
            // A client that exists but is stopped is restarted with the options it was built with,
            // so a changed needRefresh takes effect only after stop discards it.
            initLocationClient();
        }
        Logger.e("LocationManager", "开始定位……");
        locationClient.start();
    }

    public double getDistance(double lat, double lng) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{lat, lng}, this, changeQuickRedirect, false, 4730, new Class[]{double.class, double.class}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return (Double) patchProxyResult.result;
        } else {
            // Measures from the given point to the latitude and longitude fields; before any fix
            // those are 0.0, so the distance is taken to the point (0, 0).
            return DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(getLatitude(), getLongitude()));
        }
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4731, new Class[0], Void.TYPE).isSupported)
            return;
        if (locationClient != null) {
            // The listener is unregistered and the reference dropped even when the client was not
            // started.
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            Logger.e("LocationManager", "停止定位……");
            locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }
    }

    private void initLocationClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4732, new Class[0], Void.TYPE).isSupported)
            return;
        // Built on the application context, so the client holds no reference to an activity passed
        // to the permission methods.
        locationClient = new LocationClient(EngineApplication.getInstance());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // Without a scan span the client is configured for a single request, which matches the
        // one-shot stop in onReceiveLocation.
        if (needRefresh) {
            option.setScanSpan(scanSpan);
        }
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        // Needed so the address, city and adcode read in onReceiveLocation are filled in.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    private void notifyLocationUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4733, new Class[0], Void.TYPE).isSupported)
            return;
        for (OnLocationUpdateListener listener : mListeners) {
            listener.onLocationUpdate();
        }
    }

    private void notifyLocationError(final int errorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorId)}, this, changeQuickRedirect, false, 4734, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The error listener's method is also named onLocationUpdate; it receives the location
        // type that failed the check.
        for (OnLocationErrorListener listener : errorListeners) {
            listener.onLocationUpdate(errorId);
        }
    }

    public interface OnLocationErrorListener {
        void onLocationUpdate(int errorId);
    }

    public interface OnLocationUpdateListener {
        void onLocationUpdate();
    }

    /**
     * Persists whether location permission has ever been requested; requestPermissionAndLocate
     * combines this flag with the rationale flag to choose between prompting and showing the
     * settings dialog.
     */
    public static class LocationPreferences extends BaseSharedPreferences {
        public static ChangeQuickRedirect changeQuickRedirect;

        static void setRequestedPermission(boolean selected) {
            if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4739, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
                return;
            BaseSharedPreferences.putBoolean("has_request_location_permission", selected);
        }

        static boolean hasRequestedPermission() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4740, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            } else {
                return BaseSharedPreferences.getBoolean("has_request_location_permission");
            }
        }
    }
}
