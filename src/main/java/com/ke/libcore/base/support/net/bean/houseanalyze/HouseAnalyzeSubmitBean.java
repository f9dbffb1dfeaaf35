/*
 * Request body submitting a house analysis: contact name and phone, residential block, room
 * counts, gbCode, a whole-number area, content, frame data and liveId.
 */
package com.ke.libcore.base.support.net.bean.houseanalyze;

public class HouseAnalyzeSubmitBean {
    public String name;
    public String phone;
    public String resblockId;
    public String resblockName;
    public int roomCount;
    public int parlorCount;
    public int cookroomCount;
    public int toiletCount;
    public String gbCode;
    public int area;
    public String content;
    public String frameId;
    public String frameImageUrl;
    public String liveId;
}
