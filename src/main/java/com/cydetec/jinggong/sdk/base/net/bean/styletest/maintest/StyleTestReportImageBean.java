package com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest;

/**
 * One swiped card of the style test: the image's content id and the action (0 liked, 1 not).
 */
public class StyleTestReportImageBean {
    public String contentId;
    public int action;

    public StyleTestReportImageBean(String contentId, int action) {
        this.contentId = contentId;
        this.action = action;
    }
}
