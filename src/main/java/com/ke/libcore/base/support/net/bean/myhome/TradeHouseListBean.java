/*
 * One page of a paged trade-house list: the paging counters plus the houses on this page, each
 * with its ids, community, image, area, type and room counts.
 */
package com.ke.libcore.base.support.net.bean.myhome;

import java.util.List;

public class TradeHouseListBean {
    public int currentPage;
    public int pageSize;
    public int total;
    public int totalPage;
    public int startIndex;
    public int isMore;

    public List<TradeHouseBean> list;

    public static class TradeHouseBean {
        public String houseId;
        public String myHouseId;
        public String frameId;
        public String resblockName;
        public String imageUrl;
        public float buildArea;
        public String type;

        public int parlorCount;
        public int roomCount;
        public int toiletCount;
    }
}
