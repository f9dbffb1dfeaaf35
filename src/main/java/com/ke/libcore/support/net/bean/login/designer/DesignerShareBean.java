/*
 * Holds share title, description, image and link strings plus miniprogram settings. The designer
 * UserDetailBean embeds it as its share field.
 */
package com.ke.libcore.support.net.bean.login.designer;

public class DesignerShareBean {

    public String title;
    public String desc;
    public String imageUrl;
    public String webUrl;
    public int miniprogramType;
    public String miniprogramAppId;
    public String miniprogramPath;

}
