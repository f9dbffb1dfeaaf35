/*
 * Detail for a single day: a stop flag, a title, image URLs and content text.
 */
package com.cydetec.jinggong.sdk.base.net.bean.main;

import java.util.List;

public class ScheduleDayDetailBean {

    public int isStop;//是否停工，1-停工
    public String title;
    public List<String> imgUrls;
    public String content;

}
