package com.cydetec.sdk.chatui.component.voip.event;

/** The phone number to offer instead of the call. */
public class PhoneNumEvent implements IEvent {
    public String phoneNum;

    public PhoneNumEvent(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
