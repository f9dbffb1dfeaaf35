/*
 * Extends BaseListBean with a list of house entries. Each entry is a flat set of public fields,
 * and the field doc inside it lists sample values.
 */
package com.ke.libcore.support.net.bean.authorizehouse;

import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class AuthorizeHouseBean extends BaseListBean {


    public List<ListBean> list;

    public static class ListBean {
        /**
         * type : house
         * frameId : 10a5e70759638cb5
         * myHouseId : 1a308c3eac27536f
         * houseId : 101114411617
         * buildArea : 480
         * resblockName : 盘古九天
         * roomCount : 5
         * parlorCount : 1
         * cookroomCount : 1
         * toiletCount : 1
         */

        public String type;
        public String frameId;
        public String myHouseId;
        public String houseId;
        /**
         * buildArea is a float, so fractional areas fit, though the sample value 480 is whole.
         */
        public float buildArea;
        public String frameImage;
        public String resblockName;
        public int roomCount;
        public int parlorCount;
        public int cookroomCount;
        public int toiletCount;
        /**
         * gbCode and frameImage do not appear in the sample values listed above.
         */
        public int gbCode;
    }
}
