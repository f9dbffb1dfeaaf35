/*
 * Holds the user house id for a frame, kept as a string.
 */
package com.ke.libcore.support.net.bean.frame;

public class FrameHouseIdBean {
    public String userHouseId;
}
