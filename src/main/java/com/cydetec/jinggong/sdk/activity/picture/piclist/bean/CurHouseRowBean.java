/*
 * Groups up to three house items that one picker row shows together.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.bean;

import com.ke.libcore.base.support.net.bean.myhome.na.CurHouseItemBean;

public class CurHouseRowBean {
    public CurHouseItemBean item1;
    public CurHouseItemBean item2;
    public CurHouseItemBean item3;
}
