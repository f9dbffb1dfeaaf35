/*
 * Stand-in for the wallet's face and card recognition SDK (not served by any registry): the
 * result of one session, as the SDK's JSON text. See README, "Stand-ins".
 */
package com.belbetra.facesdk;

public interface FaceSdkCallBack {
    void onFaceSdkResult(String result);
}
