/*
 * Request fields for adding a delivery area: province, city and district codes with names, plus
 * street.
 */
package com.cydetec.jinggong.store.location.sendtodialog;

/**
 * Desc: 新增送货区域请求参数
 */
public class AddDeliverAreaBean {
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String districtCode;
    public String districtName;
    public String street;
}
