/*
 * Holds the shared header text for a site or community page as public fields on a BaseItemDto
 * subclass, which HeadInfoBean extends.
 */
package com.cydetec.jinggong.sdk.base.net.bean.newhouse;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class NewHouseCommonHeaderBean extends BaseItemDto {

    public String title; // 工地名称 or 小区名称
    public String resblockName;// 楼盘名
    public String area;// 面积
    public String frameDescription;// 工地描述
    public String resblockDesc; // 楼盘描述
    public String address;// 位置
    public String switchSiteSchema; // 切换工地
    public String switchSiteText;// 工地切换文字
    public String greetContent;// 欢迎语

    public static class InviteFamilyBean {
        /**
         * No setters or constructor are declared, so code outside NewHouseCommonHeaderBean cannot
         * assign these fields directly.
         */
        private String explain;
        private String button;
        private String schema;

        public String getExplain() {
            return explain;
        }

        public String getButton() {
            return button;
        }

        public String getSchema() {
            return schema;
        }
    }
}
