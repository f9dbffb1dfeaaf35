package com.prinotix.ocr.network.base;

/**
 * The file server's answer to an image upload: where the image is stored (data.uri).
 */
public class UploadImageBean {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public String uri;
    }
}
