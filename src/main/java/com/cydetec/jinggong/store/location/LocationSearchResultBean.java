/*
 * List item for one location search hit, pairing its address data with a distance in metres.
 */
package com.cydetec.jinggong.store.location;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class LocationSearchResultBean extends BaseItemDto {
    public ReceiverAddressBean receiverAddressBean = new ReceiverAddressBean();
    public double distance;
}
