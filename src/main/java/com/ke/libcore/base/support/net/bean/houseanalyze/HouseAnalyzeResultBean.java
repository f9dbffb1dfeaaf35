/*
 * House analysis result texts: title, content, button title, wechatNumber and toast.
 */
package com.ke.libcore.base.support.net.bean.houseanalyze;

public class HouseAnalyzeResultBean {
    public String buttonTitle;
    public String title;
    public String content;
    public String wechatNumber;
    public String toastText;
}
