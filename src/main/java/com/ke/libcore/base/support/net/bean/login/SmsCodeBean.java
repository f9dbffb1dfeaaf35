/*
 * Reports an SMS code request as a result flag plus message.
 */
package com.ke.libcore.base.support.net.bean.login;

public class SmsCodeBean {
    public boolean result;
    public String message;
}
