package com.ke.libcore.support.net.bean.photo;

import java.io.Serializable;
import java.util.List;

/**
 * Photos with tags on them, as a web page hands them to the tag viewer and the add-tag screen: per
 * photo its url, its size in pixels, and the tags with their position on it in those pixels.
 */
public class ImageTagBean implements Serializable {
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public ContentBean content;
    }

    public static class ContentBean implements Serializable {
        public String url;
        public MetaBean meta;
        public List<LabelBean> labels;
    }

    /** The photo's size in pixels; tag positions are given in it. */
    public static class MetaBean implements Serializable {
        public int width;
        public int height;
    }

    public static class LabelBean implements Serializable {
        public String value;
        public int positionX;
        public int positionY;
        /** Set when the tag stands on the right half of the photo (it is drawn to its left). */
        public boolean na_right_half;
    }
}
