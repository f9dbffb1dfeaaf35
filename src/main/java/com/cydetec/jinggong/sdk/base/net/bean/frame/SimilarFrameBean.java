/*
 * Holds one page of similar frames: paging counters, a title, a more flag and the list entries,
 * each a case summary with tags, image, schema and optional designer info.
 */
package com.cydetec.jinggong.sdk.base.net.bean.frame;

import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

public class SimilarFrameBean {
    public int total;
    public int pageSize;
    public int currentPage;
    public int totalPage;
    public int startIndex;
    public String title;
    /**
     * isMore is an int flag, not a boolean, and its values are passed through as received.
     */
    public int isMore;
    public List<ListBean> list;

    public static class ListBean {
        public String caseId;
        public String title;
        public String description;
        public String tag;//暂时只有“同户型”（样式为灰框白字）和“推荐”（有效果图为粉底白字，无效果图为灰底白字）
        public String imageUrl;
        public String vrDesignBrand;//仅当存在授权且已上架VR内容时字段才存在
        public String leftCornerTag;//场景左上角角标
        public String type;//消费品类场景type值为product
        public FrameDetailBean.ProposalInfoBean.DesignerInfoBean designerInfo;//消费品类场景type值为product时该字段存在
        public List<String> tags;
        public String schema;
    }
}
