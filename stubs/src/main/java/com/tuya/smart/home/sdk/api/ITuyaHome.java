/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): one home of the signed-in user.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;

public interface ITuyaHome {
    void getHomeDetail(ITuyaHomeResultCallback callback);

    void createZigbeeGroup(String productId, String meshId, String name, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback);
}
