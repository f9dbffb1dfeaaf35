/*
 * Holds one page of IM comments with paging counters, a more flag and comment entries; each entry
 * nests its creator, its origin with an optional album image, and a reply summary.
 */
package com.cydetec.jinggong.sdk.base.net.bean.im;

import java.util.List;

public class ImCommentBean {

    public int total;
    public int pageSize;
    public int currentPage;
    public int totalPage;
    public int startIndex;
    public int isMore;
    public List<ListBean> list;

    public static class ListBean {

        public CreatorBean creator;
        public String type;
        public String comment;
        /**
         * Stored as a long; this class does not fix the unit of the timestamp.
         */
        public long publishTime;
        public String authorLabel;
        public boolean isAuthorSelf;
        public String schema;
        public OriginBean origin;
        public ReplySummaryBean replySummary;
        public String remark;

        public static class CreatorBean {

            public String avatar;
            public String name;
            public String id;
            public String type;

        }

        public static class OriginBean {

            public String type;
            public String schema;
            public AlbumImageBean albumImage;

            public static class AlbumImageBean {

                public String imageUrl;
                /**
                 * width and height stay 0 when unset, so code that computes an aspect ratio from
                 * them must guard against division by zero.
                 */
                public int width;
                public int height;
                public String albumImageId;

            }
        }

        public static class ReplySummaryBean {
            public String comment;
        }
    }
}
