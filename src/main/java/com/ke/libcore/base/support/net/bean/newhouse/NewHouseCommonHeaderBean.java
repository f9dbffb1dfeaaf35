/*
 * Holds the shared page-header strings: title, address, resblock text and the switch-site link.
 * NewHouseAfterBean.HeadInfoBean inherits them. The class extends BaseItemDto so that it can act
 * as an adapter item.
 */
package com.ke.libcore.base.support.net.bean.newhouse;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 头名字和地址，切换按钮
 */
public class NewHouseCommonHeaderBean extends BaseItemDto {
    public String title;
    public String frameDescription;
    public String address;
    public String switchSiteText;
    public String area;
    public String resblockDesc;
    public String greetContent;
    public String resblockName;
    public String switchSiteSchema;
    public static class InviteFamilyBean {
        /**
         * A static field of the Robust library's ChangeQuickRedirect type, shared by every
         * instance; it holds no invite data.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These fields are private and read only through getters. No setter or constructor in this
         * class assigns them, so unless something writes the fields directly, the getters return
         * null.
         */
        private String button;
        private String schema;
        private String explain;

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
