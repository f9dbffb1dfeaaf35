/*
 * Response data for the praise barrage list: a page of text strings with paging fields and a
 * request id.
 */
package com.cydetec.jinggong.onlineworksite.net.bean;

import java.util.List;

public class EzBoastListBean {
    public int currentPage;
    public int pageSize;
    public String requestId;
    public List<String> list;
}
