package com.cydetec.sdk.im.net.response;

/** A conversation's settings of the account on the server: sticky on top and do not disturb (1 on). */
public class ConvConfigInfo {
    public int stick_top;
    public int no_disturb;
}
