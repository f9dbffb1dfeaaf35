package com.cydetec.jglive.popwindow.bean;

import java.util.List;

/** Data of the designer card of a room (queryDesigner). Field names are the JSON keys. */
public class DesingerHomeData {
    public String designerUserId;
    public String displayName;
    public String avatar;
    /** 1: the designer is certified. */
    public int certificationStatus;
    public List<String> tags;
    /** Whether this user follows the designer. */
    public boolean isAttention;
    /** The designer's page. */
    public String schema;
    public List<AlbumCaseListBean> albumCaseList;

    public static class AlbumCaseListBean {
        public String title;
        public String appSchema;
        public DisplayResourcesBean displayResources;
    }

    public static class DisplayResourcesBean {
        public ImageBean medium;
    }

    public static class ImageBean {
        public String url;
    }
}
