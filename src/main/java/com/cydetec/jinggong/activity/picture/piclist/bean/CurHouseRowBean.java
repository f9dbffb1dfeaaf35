/*
 * Groups up to three house items into one row; a slot never assigned stays null.
 */
package com.cydetec.jinggong.activity.picture.piclist.bean;

import com.ke.libcore.support.net.bean.myhome.na.CurHouseItemBean;

/**
 * 当前我的房子一行
 */
public class CurHouseRowBean {
    public CurHouseItemBean item1;
    public CurHouseItemBean item2;
    public CurHouseItemBean item3;
}
