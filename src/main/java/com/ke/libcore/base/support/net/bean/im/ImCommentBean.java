/*
 * Holds one page of comments with paging counters at the top level. Each entry in list carries the
 * comment text, its author, the item it belongs to and a reply summary. Nothing here sets the list
 * or the nested objects, so any of them may be null.
 */
package com.ke.libcore.base.support.net.bean.im;

import java.util.List;

/**
 * 类描述：评论Bean
 */
public class ImCommentBean {
    public int    currentPage;
    /**
     * isMore is an int, not a boolean; nothing in this class gives its values a meaning.
     */
    public int    isMore;
    public int    pageSize;
    public int    startIndex;
    public int    total;
    public int    totalPage;
    public List<ListBean> list;

    public static class ListBean {
        public String type;
        public String comment;
        public String remark;//评价内容
        public String schema;
        public String authorLabel;
        public boolean isAuthorSelf;//是否是作者本人
        public long publishTime;

        public CreatorBean creator;
        public OriginBean  origin;
        public ReplySummaryBean replySummary;

        public static class CreatorBean {
            public String id;
            public String name;
            public String avatar;
            public String type;
        }

        /**
         * Describes the item a comment belongs to; albumImage carries that image's id, URL and
         * pixel size.
         */
        public static class OriginBean {
            public String type;
            public String schema;
            public AlbumImageBean albumImage;

            public static class AlbumImageBean {
                public String albumImageId;
                public String imageUrl;
                public int    width;
                public int    height;
            }
        }

        public static class ReplySummaryBean {
            public String comment;
        }
    }
}
