/*
 * Empty subclass of the filter item type, shared as a base by the current-house bean and its
 * cells.
 */
package com.ke.libcore.support.net.bean.myhome.na;

import com.ke.libcore.support.net.bean.filter.FilterItemBean;

/**
 * 当前房屋 与 选择房屋 共用基类
 */
public class CurHouseItemBean extends FilterItemBean {

    public CurHouseItemBean() {
    }

}
