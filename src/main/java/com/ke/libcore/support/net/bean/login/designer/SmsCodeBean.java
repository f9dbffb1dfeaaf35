/*
 * Holds a result flag and a securityCode string, with no logic.
 */
package com.ke.libcore.support.net.bean.login.designer;

public class SmsCodeBean {

    public boolean result;
    public String securityCode;

}
