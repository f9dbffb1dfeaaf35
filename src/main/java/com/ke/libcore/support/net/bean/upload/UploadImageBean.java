package com.ke.libcore.support.net.bean.upload;

/** The url of an uploaded image. */
public class UploadImageBean {
    public String imageUrl;
}
