/*
 * Splash screen config: an image, a schema to follow, a begin and end time window, and a show
 * time.
 */
package com.ke.libcore.base.support.net.bean.splash;

public class SplashConfigBean {
    public String image;
    public String schema;
    public long beginTime;
    public long endTime;
    public long showTime;
}
