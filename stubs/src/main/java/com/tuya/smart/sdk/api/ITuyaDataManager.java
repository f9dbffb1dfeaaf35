/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): the local copy of the cloud's data.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface ITuyaDataManager {
    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    List<DeviceBean> getGroupDeviceList(long groupId);

    List<DeviceBean> getHomeDeviceList(long homeId);
}
