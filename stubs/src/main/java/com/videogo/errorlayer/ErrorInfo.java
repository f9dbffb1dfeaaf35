package com.videogo.errorlayer;

/**
 * Stand-in for the EZ open video SDK (com.videogo; no registry reachable here serves it): the
 * error of a failed SDK call, its numeric code and description.
 */
public class ErrorInfo {
    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", description=" + description + "}";
    }
}
