/*
 * A result pair: a certification flag and a message string.
 */
package com.ke.libcore.support.net.bean.user;

public class CertificationBean {
    public boolean certification;
    public String message;
}
