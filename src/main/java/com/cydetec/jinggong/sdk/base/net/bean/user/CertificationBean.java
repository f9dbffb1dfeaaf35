/*
 * Carries a certification flag and its message as public fields.
 */
package com.cydetec.jinggong.sdk.base.net.bean.user;

public class CertificationBean {
    public boolean certification;
    public String message;
}
