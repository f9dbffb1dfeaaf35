/*
 * Request body for adding or updating an address; the presenter sets id only for updates.
 */
package com.cydetec.jinggong.store.location;

public class AddAddressReqBean {
    public String addressAll;
    public String addressDetail;
    public String receiverName;
    public String receiverPhone;
    public int isDefault;
    public double latitude;
    public double longitude;
    public String id;
}
