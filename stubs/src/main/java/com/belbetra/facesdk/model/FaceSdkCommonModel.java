/*
 * Stand-in for the wallet's face and card recognition SDK (not served by any registry): the
 * request of a session (its type and the business JSON). See README, "Stand-ins".
 */
package com.belbetra.facesdk.model;

public class FaceSdkCommonModel {
    public String type;
    public String businessJson;
}
