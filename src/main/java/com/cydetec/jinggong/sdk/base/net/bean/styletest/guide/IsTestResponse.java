package com.cydetec.jinggong.sdk.base.net.bean.styletest.guide;

/**
 * Answer of the style test's start-up request: whether the user has taken the test, and the
 * schema to open (the result when taken, the test when not).
 */
public class IsTestResponse {
    public boolean isTested;
    public String schema;
}
