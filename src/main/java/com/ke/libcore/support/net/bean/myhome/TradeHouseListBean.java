/*
 * Carries one page of a resale-house list: paging counters and the page's entries, each a flat
 * record of house ids, size, room counts and image.
 */
package com.ke.libcore.support.net.bean.myhome;

import java.util.List;

/**
 * 二手房列表
 */
public class TradeHouseListBean {

    public int currentPage;
    /**
     * isMore is an int, not a boolean.
     */
    public int isMore;
    public int pageSize;
    public int startIndex;
    public int total;
    public int totalPage;
    public List<TradeHouseBean> list;


    public static class TradeHouseBean {

        public float buildArea;
        public String frameId;
        public String houseId;
        public String imageUrl;
        public String myHouseId;
        public int parlorCount;
        public String resblockName;
        public int roomCount;
        public int toiletCount;
        public String type;
    }
}
