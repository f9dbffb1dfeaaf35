/*
 * Holds one page of ListBean entries with the same six paging counters as the designer
 * ImCommentBean. Its entries are simpler, with no id fields beyond id itself.
 */
package com.ke.libcore.support.net.bean.im.designer;

import java.util.List;

public class ImPraiseBean {

    public int total;
    public int totalPage;
    public int startIndex;
    public int currentPage;
    public int pageSize;
    public int isMore;
    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String name;
        public String avatar;
        public String picUrl;
        /**
         * showTime is a String, not a number or timestamp.
         */
        public String showTime;
        public String doc;
        public String detailUrl;

    }
}
