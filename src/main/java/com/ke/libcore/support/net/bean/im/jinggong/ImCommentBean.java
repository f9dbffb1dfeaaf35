/*
 * Holds one page of comment entries alongside the same six paging counters as the designer
 * ImCommentBean. Each entry nests a creator, an origin with an album image, and a reply summary.
 * The entry shape differs from the designer class of the same name, so the package in an import
 * decides which one is used.
 */
package com.ke.libcore.support.net.bean.im.jinggong;

import java.util.List;

public class ImCommentBean {
    public int total;
    public List<ListBean> list;
    public int totalPage;
    public int startIndex;
    public int currentPage;
    public int pageSize;
    public int isMore;

    public static class ListBean {

        public String comment;
        public CreatorBean creator;
        public String schema;
        /**
         * comment	设计师评论过的IM动态,评论给我们专家的评论
         * praise	设计师点过赞的IM动态,点赞专家的评论
         */
        public String type;
        public String remark;
        public String authorLabel;
        public boolean isAuthorSelf;
        public OriginBean origin;
        public ReplySummaryBean replySummary;
        /**
         * publishTime is a long, unlike the string time fields in the designer page types.
         */
        public long publishTime;

        public static class CreatorBean {

            public String id;
            public String name;
            public String avatar;
            public String type;

        }

        public static class OriginBean {

            public String type;
            public String schema;
            /**
             * The album image keeps width and height as ints, which stay 0 when they are not set.
             */
            public AlbumImageBean albumImage;

            public static class AlbumImageBean {

                public String albumImageId;
                public String imageUrl;
                public int width;
                public int height;

            }
        }
        public static class ReplySummaryBean {

            public String comment;

        }
    }

}
