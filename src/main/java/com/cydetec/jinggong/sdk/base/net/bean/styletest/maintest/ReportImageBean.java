package com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest;

import java.util.List;

/**
 * Body of the style test's report request: the session, the page and every card swiped so far.
 */
public class ReportImageBean {
    public String sessionId;
    public int page;
    public List<StyleTestReportImageBean> imageList;

    public ReportImageBean(String sessionId, int page, List<StyleTestReportImageBean> imageList) {
        this.sessionId = sessionId;
        this.page = page;
        this.imageList = imageList;
    }
}
