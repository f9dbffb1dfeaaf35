/*
 * Holds the credential verification outcome as a single string code.
 */
package com.ke.libcore.base.support.net.bean.credential;

public class CredentialVerifyResult {
    public String verifyCode; // 1：通过
}
