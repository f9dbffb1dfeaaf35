/*
 * Groups a list of DistrictBean entries under one groupId.
 */
package com.cydetec.jinggong.store.location.sendtodialog;

import java.util.List;

/**
 * Desc: 所有的区域
 */
public class AreaBean {
    public String groupId;
    public List<DistrictBean> list;
}
