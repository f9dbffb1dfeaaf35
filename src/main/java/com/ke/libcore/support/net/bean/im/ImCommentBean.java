/*
 * Maps one page of IM-related comments from ApiService.getImComment, with paging counters at the
 * top level and each comment in list carrying nested origin, creator and reply summary objects.
 */
package com.ke.libcore.support.net.bean.im;

import java.util.List;

/**
 * IM 会话评论分页类
 */
public class ImCommentBean {

    /**
     * total : 86
     * currentPage : 1
     * pageSize : 10
     * totalPage : 9
     * isMore : 1
     */

    public int total;
    public int currentPage;
    public int pageSize;
    /**
     * In the sample, 86 items at 10 per page give 9 pages, because 86 / 10 rounds up to 9.
     */
    public int totalPage;
    public int startIndex;
    /**
     * This is an int, not a boolean, and the sample carries 1.
     */
    public int isMore;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * authorLabel : 最新评论
         * type : album_image
         * remark :
         * publishTime : 1547110013462
         * isAuthorSelf : false
         * comment : 这个评论很可以
         * replySummary : {"comment":"回复123"}
         */

        public String authorLabel;
        public String type;
        public OriginBean origin;
        public String schema;
        public String remark;
        public CreatorBean creator;
        /**
         * This is a long because the sample value 1547110013462 is past the int limit of about 2.1
         * billion.
         */
        public long publishTime;
        public boolean isAuthorSelf;
        public String comment;
        public ReplySummaryBean replySummary;

        public static class OriginBean {
            public String type;
            public String schema;
            public AlbumImageBean albumImage;

            public static class AlbumImageBean {
                /**
                 * height : 0
                 * albumImageId : 22890569
                 * width : 0
                 */

                public String imageUrl;
                public int height;
                /**
                 * The id is a String even though the sample value is numeric. Height and width are
                 * ints, so an unset size stays 0, the same value the sample carries.
                 */
                public String albumImageId;
                public int width;
            }
        }

        public static class CreatorBean {
            /**
             * name : 用户
             * type :
             */

            public String avatar;
            public String id;
            public String name;
            public String type;
        }

        public static class ReplySummaryBean {
            /**
             * comment : 回复123
             */

            public String comment;
        }
    }
}
