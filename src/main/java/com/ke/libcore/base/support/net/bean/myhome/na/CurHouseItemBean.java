package com.ke.libcore.base.support.net.bean.myhome.na;

import com.ke.libcore.support.net.bean.filter.FilterItemBean;

/**
 * 添加房间和装修类型的信息
 *
 */
public class CurHouseItemBean extends FilterItemBean {

}
