/*
 * Splash settings: an image, a showTime, a schema, and a beginTime to endTime window, all stored
 * as longs.
 */
package com.ke.libcore.support.net.bean.splash;

public class SplashConfigBean {
    public String image;
    public long showTime;
    public String schema;
    public long beginTime;
    public long endTime;
}
