/*
 * A page of similar-frame entries with a title and paging ints. Each ListBean holds ids, an image,
 * a title, a schema, designer info, tags and text tags.
 */
package com.ke.libcore.base.support.net.bean.frame;

import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

public class SimilarFrameBean {
    public int totalPage;
    public int currentPage;
    public int startIndex;
    public int pageSize;
    public int total;
    public String title;
    public List<ListBean> list;
    /**
     * isMore is an int rather than a boolean, and nothing here checks the paging ints against the
     * list size.
     */
    public int isMore;


    /**
     * This class is also the base of FrameClassicDetailReceivedBean.ExpertAnalysisItem, so any
     * field change here reaches that class too.
     */
    public static class ListBean {

        public String caseId;
        public String imageUrl;
        public String title;
        public String schema;
        public FrameDetailBean.ProposalInfoBean.DesignerInfoBean designerInfo;
        public List<String> tags;
        public String description;
        public String tag;
        public String leftCornerTag;
        public String  type;
        public String vrDesignBrand;
    }
}
