/*
 * Plain holder for a login result: a token, a process id and free-form extra info. Each is set and
 * read through a getter and setter with no checks, so any of them may be null.
 */
package com.ke.libcore.base.support.login;

public class LoginInfo {
    private String token;
    private String processId;
    private String extraInfo;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessId() {
        return processId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
