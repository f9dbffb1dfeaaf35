/*
 * Path, width and height of an uploaded image, which updateImageInfo sends as its JSON body.
 */
package com.cydetec.support.oss.model;

/**
 * 更新一张已上传图片的信息（宽高）
 */
public class UpdateImageInfoRequest extends OSSRequest {
    public String path;
    public int width;
    public int height;

    public UpdateImageInfoRequest(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
