package com.cydetec.jinggong.onlineworksite.ezplayer.utils;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * Helpers over the EZ SDK's device beans.
 */
public class EZUtils {

    /**
     * The camera at the given index of the device's camera list, or null when the device or that
     * index has none.
     */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int index) {
        if (deviceInfo == null) {
            return null;
        }
        List<EZCameraInfo> cameras = deviceInfo.getCameraInfoList();
        if (cameras == null || index < 0 || index >= cameras.size()) {
            return null;
        }
        return cameras.get(index);
    }
}
