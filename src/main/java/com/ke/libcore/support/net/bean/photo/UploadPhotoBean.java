package com.ke.libcore.support.net.bean.photo;

/** The url of a photo uploaded by the designer app's uploader. */
public class UploadPhotoBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
