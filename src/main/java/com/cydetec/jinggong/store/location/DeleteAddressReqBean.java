/*
 * Request bean holding a single public id string.
 */
package com.cydetec.jinggong.store.location;

public class DeleteAddressReqBean {
    public String id;
}
