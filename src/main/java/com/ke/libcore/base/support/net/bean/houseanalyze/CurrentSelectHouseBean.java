/*
 * Currently selected house: its ids and names, residential block, frame id and image, build area
 * as a float, and counts of rooms, parlors, cookrooms and toilets.
 */
package com.ke.libcore.base.support.net.bean.houseanalyze;

public class CurrentSelectHouseBean {
    public String id;
    public String name;
    public int myHouseId;
    public float buildArea;
    public String frameId;
    public String frameImage;
    public String houseId;
    public String resblockId;
    public String resblockName;
    public int roomCount;
    public int parlorCount;
    public int cookroomCount;
    public int toiletCount;
}
