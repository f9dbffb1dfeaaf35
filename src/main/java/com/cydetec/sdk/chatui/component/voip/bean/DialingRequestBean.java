package com.cydetec.sdk.chatui.component.voip.bean;

/**
 * A one-to-one call invitation: who calls whom, the kind of call, its RTC room once the server
 * made the call, and how long (s) it rings (popup_duration).
 */
public class DialingRequestBean {
    public String call_id;
    public int room_id;
    public String calling_ucid;
    public String calling_name;
    public String calling_avatar;
    public String called_ucid;
    public String calling_type;
    public long conv_id;
    public int popup_duration;
}
