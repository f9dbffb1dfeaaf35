/*
 * Holds the current house as plain public fields: ids, area, room counts, community, floor-plan
 * image and a list of per-room cells.
 */
package com.ke.libcore.support.net.bean.myhome;

import com.ke.libcore.support.net.bean.myhome.na.CurHouseItemBean;

import java.util.List;

/**
 * 当前房屋
 */
public class CurHouseBean extends CurHouseItemBean {

    public String myHouseId;
    public String houseId;
    public float buildArea;
    public int parlorCount;
    public int roomCount;
    public int toiletCount;
    public String resblockName;
    public String frameImage;
    public String frameId;
    public List<CellsBean> cells; // 下面是扩展参数
    public String gbCode;

    /**
     * A cell extends the same base type as the house, so both fit wherever that base type is
     * expected.
     */
    public static class CellsBean extends CurHouseItemBean {
        /**
         * area : 14
         * type : bedroom
         */

        public float area;
        public String type;
    }
}
