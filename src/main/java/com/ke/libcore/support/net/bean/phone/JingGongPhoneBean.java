/*
 * Holds a virtual phone number together with the number to display.
 */
package com.ke.libcore.support.net.bean.phone;

public class JingGongPhoneBean {

    public String virtualNumber;
    public String displayNumber;
}
