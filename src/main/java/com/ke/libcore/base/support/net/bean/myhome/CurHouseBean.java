/*
 * Holds the current house returned by the server: its ids, floor-plan image, community name, area,
 * room counts, and a list of cells that each pair a type label with an area.
 */
package com.ke.libcore.base.support.net.bean.myhome;

import com.ke.libcore.base.support.net.bean.myhome.na.CurHouseItemBean;

import java.util.List;

public class CurHouseBean extends CurHouseItemBean {

    public String houseId;
    public String myHouseId;
    public String frameId;
    public String frameImage;
    public String resblockName;
    public String gbCode;
    public float buildArea;

    public int parlorCount;
    public int roomCount;
    public int toiletCount;
    public List<CellsBean> cells;

    /**
     * The house and each cell both extend CurHouseItemBean, so either one can be handled as that
     * item type.
     */
    public static class CellsBean extends CurHouseItemBean {
        /**
         * type : 客厅
         * area : 16.3
         */

        public String type;
        public float area;
    }
}
