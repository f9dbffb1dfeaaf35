/*
 * Carries the schema string that ApiService.getBookMarkUrl returns for the bookmark entry.
 */
package com.ke.libcore.support.net.bean.im;

/**
 * 收藏点击返回数据
 */
public class ImBookMarkBean {
    public String schema;
}
