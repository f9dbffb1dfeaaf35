/*
 * Holds a result flag and a message; the designer SmsCodeBean carries securityCode instead of
 * message.
 */
package com.ke.libcore.support.net.bean.login;

public class SmsCodeBean {

    public boolean result;
    public String message;

}
