package com.videogo.openapi.bean;

/**
 * Stand-in for the EZ open video SDK (com.videogo): one camera (channel) of a device.
 */
public class EZCameraInfo {
    private String deviceSerial;
    private int cameraNo;
    private String cameraName;
    private int isShared;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getIsShared() {
        return isShared;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }
}
