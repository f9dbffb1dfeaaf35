/*
 * Flat holder for one construction record: community name and room counts plus the same order,
 * people and progress fields as a search entry. Here the homeowner, assistant and foreman ids are
 * long rather than int.
 */
package com.ke.libcore.support.net.bean.admin;

public class AdminCurrentConstructionBean {

    public String resblockName;
    public int roomCnt;
    public int cookroomCnt;
    public int parlorCnt;
    public int toiletCnt;

    public String projectOrderId;
    public int status;
    public int brandId;
    public String brandName;
    public String customerCode;
    public long homeownerId;
    public String homeownerName;
    public String address;
    public String resblockId;
    public String houseId;
    public String startWorkDate;
    public long assistantId;
    public String assistantName;
    public long foremanId;
    public String foremanName;
    public int progress;

}
