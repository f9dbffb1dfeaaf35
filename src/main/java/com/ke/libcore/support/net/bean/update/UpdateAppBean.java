package com.ke.libcore.support.net.bean.update;

/** A newer version of the app: its id, the download url, the notes, and isForce "1" when it must be installed. */
public class UpdateAppBean {
    public String id;
    public String url;
    public String content;
    public String isForce;
}
