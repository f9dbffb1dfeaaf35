/*
 * Stand-in for the Baidu location SDK (not served by any registry): the options of a location
 * client; they are kept and read back, nothing else. See README, "Stand-ins".
 */
package com.baidu.location;

public class LocationClientOption {
    private String coorType;
    private boolean openGps;
    private int scanSpan;
    private boolean ignoreKillProcess;
    private boolean ignoreCacheException;
    private boolean needAddress;
    private LocationMode locationMode;
    private boolean onceLocation;

    /** The positioning modes the app asks for. */
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public LocationMode getLocationMode() { return locationMode; }
    public void setOnceLocation(boolean once) { this.onceLocation = once; }
    public boolean isOnceLocation() { return onceLocation; }

    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCoorType() { return coorType; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }
    public void setIgnoreKillProcess(boolean ignore) { this.ignoreKillProcess = ignore; }
    public void SetIgnoreCacheException(boolean ignore) { this.ignoreCacheException = ignore; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
}
