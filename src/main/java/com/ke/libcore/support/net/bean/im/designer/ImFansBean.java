/*
 * Holds one page of ListBean entries with the same six paging counters as ImCommentBean and
 * ImPraiseBean in this package.
 */
package com.ke.libcore.support.net.bean.im.designer;

import java.util.List;

public class ImFansBean {

    public int total;
    public int currentPage;
    public int startIndex;
    public int pageSize;
    public int isMore;
    public int totalPage;
    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String name;
        public String avatar;
        /**
         * followTime is kept as a string, not a number.
         */
        public String followTime;

    }
}
