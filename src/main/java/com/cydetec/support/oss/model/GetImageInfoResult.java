/*
 * Image lookup result holding one path, URL, width and height entry per image.
 */
package com.cydetec.support.oss.model;

import java.util.List;

/**
 * 图片信息查询结果，按请求的 path 顺序
 */
public class GetImageInfoResult extends OSSResult {
    public List<ImageInfo> list;

    public static class ImageInfo {
        public String path;
        public String url;
        public int width;
        public int height;
    }
}
