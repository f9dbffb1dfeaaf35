/*
 * PTZ, zoom and talk have no setters, so they stay off; the camera count is the list's size.
 */
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants.EZTalkbackCapability;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EZ open video SDK (com.videogo): a device, its status (1 online, 2 offline),
 * its capabilities and its cameras.
 */
public class EZDeviceInfo {
    private String deviceSerial;
    private int status = 1;
    private boolean supportPTZ;
    private boolean supportZoom;
    private EZTalkbackCapability supportTalk = EZTalkbackCapability.EZTalkbackNoSupport;
    private List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSupportPTZ() {
        return supportPTZ;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }

    public EZTalkbackCapability isSupportTalk() {
        return supportTalk;
    }

    public int getCameraNum() {
        return cameraInfoList.size();
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}
