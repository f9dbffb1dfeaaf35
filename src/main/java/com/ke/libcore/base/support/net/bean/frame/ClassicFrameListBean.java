/*
 * Carries a titled list of classic frame entries plus a background image, and each entry has its
 * own image, tag and schema string.
 */
package com.ke.libcore.base.support.net.bean.frame;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;

import java.util.List;

public class ClassicFrameListBean {
    public String title;
    public String subtitle;
    public ImgDisplayBean backgroundImageDisplayResources;
    public List<ClassicFrameItemBean> list;

    /**
     * As a non-static inner class, every instance needs an enclosing ClassicFrameListBean and
     * cannot be created on its own.
     */
    public class ClassicFrameItemBean {
        public String title;
        public String subtitle;
        public String tag;
        public ImgDisplayBean imageDisplayResources;
        public String schema;
    }
}
