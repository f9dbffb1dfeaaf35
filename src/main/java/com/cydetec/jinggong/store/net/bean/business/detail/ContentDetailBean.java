package com.cydetec.jinggong.store.net.bean.business.detail;

/**
 * 详情组合数据
 */
public class ContentDetailBean {
}
