package com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest;

import java.util.List;

/**
 * Answer of the style test's report request: more cards, whether the test is over, and the
 * session id that the next report and the submit carry.
 */
public class StyleTestReportImageResponse {
    public List<StyleTestResponse.StyleTestImageBean> imageList;
    public int isEnd;
    public String sessionId;
}
