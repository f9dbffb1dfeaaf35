/*
 * Holds a single userHouseId string, which is null unless assigned.
 */
package com.ke.libcore.base.support.net.bean.frame;

public class FrameHouseIdBean {
    public String userHouseId;
}
