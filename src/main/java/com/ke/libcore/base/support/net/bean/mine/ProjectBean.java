package com.ke.libcore.base.support.net.bean.mine;

/**
 * description ：我的页面项目
 */
public class ProjectBean {
    /**
     * progress : 0
     * status : 200
     * statusText : 装大师进场
     * statusTextColor : #FFFFFF
     * textbgColor : #00C679
     * switchText :
     * switchIcon :
     * switchSchema :
     */

    public int progress;
    /**
     * Status code as an int, e.g. 200. statusText, statusTextColor and textbgColor carry the label
     * shown with it.
     */
    public int status;
    public String statusText;
    public String statusTextColor;
    public String textbgColor;
    public String switchText;
    public String switchIcon;
    public String switchSchema;
}
