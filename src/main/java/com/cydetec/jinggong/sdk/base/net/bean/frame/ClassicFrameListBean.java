/*
 * Describes a titled list of classic frames shown over a background image; each entry has its own
 * title, subtitle, tag, image and schema string.
 */
package com.cydetec.jinggong.sdk.base.net.bean.frame;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;

import java.util.List;

public class ClassicFrameListBean {
    public String title;
    public String subtitle;
    public ImgDisplayBean backgroundImageDisplayResources;
    public List<ClassicFrameItemBean> list;

    public class ClassicFrameItemBean {
        public String title;
        public String subtitle;
        public String tag;
        public ImgDisplayBean imageDisplayResources;
        public String schema;
    }
}
