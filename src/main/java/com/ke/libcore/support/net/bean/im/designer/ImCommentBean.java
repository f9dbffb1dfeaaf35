/*
 * Holds one page of comment entries together with six paging counters, as public fields with no
 * logic.
 */
package com.ke.libcore.support.net.bean.im.designer;

import java.util.List;

/**
 * A class with the same simple name exists in the im.jinggong package with a different entry
 * shape, so the import decides which one is used.
 */
public class ImCommentBean {

    public int total;
    public int totalPage;
    public int startIndex;
    public int currentPage;
    public int pageSize;
    /**
     * isMore is an int, not a boolean, so callers test it as a number.
     */
    public int isMore;
    public List<ListBean> list;


    /**
     * Each entry keeps all of its identifiers as strings; status is its only numeric field.
     */
    public static class ListBean {

        public String id;
        public String commentId;
        public String parentId;
        public String entityId;
        public String entityType;
        public String authorId;
        public String name;
        public String avatar;
        public String picUrl;
        public String showTime;
        public String contentDoc;
        public String replyId;
        public int status;//0:未审核，1:通过，2:未通过
        public String detailUrl;
        public String replied;
        public String replyContentDoc;
        public String signDoc;

    }
}
