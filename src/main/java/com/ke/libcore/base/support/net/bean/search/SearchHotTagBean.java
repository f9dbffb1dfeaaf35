/*
 * One hot-search tag: the query text, a hot flag and the icon to show.
 */
package com.ke.libcore.base.support.net.bean.search;

public class SearchHotTagBean {
    public String query;
    public int isHotMark; // 0非热门item，1热门item
    public String icon; // isHotMark=1：热门图标（buyer-hot.png） isHotMark=0:普通图标
}
