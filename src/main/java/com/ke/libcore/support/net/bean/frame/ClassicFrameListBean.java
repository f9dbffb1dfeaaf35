/*
 * Holds a titled list of classic frames with a background image; each entry carries a schema,
 * title, subtitle, tag and display images.
 */
package com.ke.libcore.support.net.bean.frame;

import com.ke.libcore.support.net.bean.img.ImgDisplayBean;

import java.util.List;

public class ClassicFrameListBean {

    public String title;
    public String subtitle;
    public ImgDisplayBean backgroundImageDisplayResources;
    public List<ClassicFrameItemBean> list;

    public class ClassicFrameItemBean {
        public String schema;
        public String title;
        public String subtitle;
        public String tag;
        public ImgDisplayBean imageDisplayResources;
    }

}
