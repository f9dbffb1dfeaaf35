/*
 * Details of one construction project: room counts, resblock and address, brand, status, progress,
 * and the homeowner, assistant and foreman.
 */
package com.cydetec.jinggong.sdk.base.net.bean.admin;

public class AdminCurrentConstructionBean {

    public int status;
    public String startWorkDate;
    public String resblockId;
    public String address;
    public int parlorCnt;
    public String houseId;
    public int toiletCnt;
    public String projectOrderId;
    public int roomCnt;
    public String resblockName;
    public int cookroomCnt;
    /**
     * brandId is an int and the person ids are longs here, so the String ids from the search bean
     * must be parsed before comparing.
     */
    public int brandId;
    public String brandName;
    public String customerCode;
    public long homeownerId;
    public String homeownerName;
    public long assistantId;
    public String assistantName;
    public long foremanId;
    public String foremanName;
    public int progress;
}
