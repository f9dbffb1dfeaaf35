package com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest;

/**
 * Answer of the style test's submit: whether a result was made, and the schema to open.
 */
public class StyleTestSubmitResponse {
    public boolean result;
    public String schema;
}
