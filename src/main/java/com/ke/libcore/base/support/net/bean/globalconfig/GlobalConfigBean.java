/*
 * Serializable app-wide settings. They include customer service and designer working hours as
 * strings, switches for IM, logging, one-click login, tracking and other features, a native cache
 * clear flag and an optional popup.
 */
package com.ke.libcore.base.support.net.bean.globalconfig;

import java.io.Serializable;

public class GlobalConfigBean implements Serializable {

    public String beiWoQualifications;
    public boolean contentComponentEnable;
    public String customerServiceEndTime;
    public String customerServicePhone;
    public String customerServiceStartTime;
    public String designerWorkEndTime; // 设计师工作结束时间
    public String designerWorkStartTime; // 设计师工作开始时间
    public boolean imEnable;
    /**
     * 是否清除原生缓存
     * 0不清除
     * 1清除
     */
    public int isForceClearNativeCache;
    public boolean logEnable;
    public Popup popup;
    public String logoutPhone;
    public boolean oneClickLoginEnable;

    public boolean pageSwitch;
    public boolean mmallProductSearchTabEnable;

    /**
     * im错误提示
     */
    public String imErrorMessage;
    /**
     * 是否开启埋点
     */
    public boolean trackingEnable;


    /**
     * 是否拉群到clue
     */
    public boolean imToClueEnable;

    /**
     * Must stay Serializable, or serializing a config whose popup is non-null would fail.
     */
    public static class Popup implements Serializable {
        /**
         * title : 标题
         * content : 内容
         * buttonText : 按钮
         * schema : 路由
         * hideCloseButton: 是否隐藏叉叉
         */
        public String title;
        public String content;
        public String buttonText;
        public String schema;
        /**
         * hideCloseButton is kept as a string, not a boolean.
         */
        public String hideCloseButton;
    }
}
