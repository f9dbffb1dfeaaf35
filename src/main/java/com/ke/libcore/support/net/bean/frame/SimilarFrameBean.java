/*
 * Holds one page of similar frames: total counts, page position and size, and the items
 * themselves. ListBean is also reused by the expert analysis items of the classic detail page.
 */
package com.ke.libcore.support.net.bean.frame;

import java.util.List;

public class SimilarFrameBean {

    public int total;
    public int totalPage;
    /**
     * isMore is an int rather than a boolean.
     */
    public int isMore;
    public String title;
    public int currentPage;
    public int pageSize;
    public int startIndex;
    public List<ListBean> list;

    public static class ListBean {
        public String title;
        public String caseId;
        public String schema;
        public String imageUrl;
        public String tag;
        public String leftCornerTag;
        public String description;
        public String type; /**类型，4-VR3D */
        public String vrDesignBrand;
        public FrameDetailBean.ProposalInfoBean.DesignerInfoBean designerInfo;
        public List<String> tags;
    }
}
