/*
 * House list response that extends BaseListBean with one ListBean per house: its resblock,
 * floor-plan image and id, area, and room counts.
 */
package com.cydetec.jinggong.sdk.base.net.bean.authorizehouse;

import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class AuthorizeHouseBean extends BaseListBean {

    public List<ListBean> list;

    public static class ListBean {
        public String resblockName;
        public String houseId;
        public String frameImage;
        public String frameId;
        /**
         * Area is a float, while each room count is an int.
         */
        public float buildArea;
        public int roomCount;
        public int parlorCount;
        public int cookroomCount;
        public int toiletCount;
        public int gbCode;
        public String type;
        public String myHouseId;
    }
}
